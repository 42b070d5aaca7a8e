/*
 * Restores saved playback state on a background thread. It loads both queues, then reads the queue
 * index and the in-track position from default shared preferences, using -1 when a value is
 * missing. The state is applied only when the original queue is non-empty, both queues have the
 * same length and an index was saved. Otherwise nothing changes, but the task still reports
 * success. onPostExecute does nothing if the service was destroyed meanwhile. In both outcomes it
 * clears restoringQueues and runs the pending command, and only on success does it set
 * queuesRestored and update the app widgets.
 */
package com.media.music.pservices;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.media.music.data.models.Song;
import com.media.music.pservices.PlaylistManager;
import com.media.music.utils.MediaUtils;
import com.utility.DebugLog;

import java.util.ArrayList;

/***
 * AsyncTask used to restore the saved queues and playback position
 */
class QueueRestoreTask extends AsyncTask<String, Void, Boolean> {

    final String pendingAction;
    final MusicService service;

    QueueRestoreTask(MusicService service, String pendingAction) {
        this.service = service;
        this.pendingAction = pendingAction;
    }

    protected Boolean doInBackground(String... params) {
        try {
            ArrayList<Song> restoredOriginalQueue = PlaylistManager.getInstance(service).loadOriginalQueue();
            ArrayList<Song> restoredPlayingQueue = PlaylistManager.getInstance(service).loadPlayingQueue();
            int restoredQueuePosition = PreferenceManager.getDefaultSharedPreferences(service)
                    .getInt("POSITION", -1);

            int restoredInTrackPosition = PreferenceManager.getDefaultSharedPreferences(service)
                    .getInt("POSITION_IN_TRACK", -1);

            if (restoredOriginalQueue.size() > 0
                    && restoredOriginalQueue.size() == restoredPlayingQueue.size()
                    && restoredQueuePosition != -1) {
                service.playingQueue = restoredPlayingQueue;
                service.originalPlayingQueue = restoredOriginalQueue;
                service.position = restoredQueuePosition;

                service.openCurrentSong();
                service.prepareNextSong();

                // A saved position of 0 or the -1 default makes no seek call.
                if (restoredInTrackPosition > 0) {
                    service.seek(restoredInTrackPosition);
                }

                // Set only after the song is opened, the next song prepared and any seek done. The
                // metadata and queue change notifications follow, and handleRestoredQueue runs
                // last.
                service.stateRestored = true;
                service.notifyChange("com.ultimate.music.mp3.musicplayer.metachanged");
                service.notifyChange("com.ultimate.music.mp3.musicplayer.queuechanged");

                service.handleRestoredQueue();
            }
            // True also when the saved state fails the check above; false only when an exception
            // is thrown.
            return true;
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return false;
    }

    protected void onPostExecute(Boolean s) {
        if (service.destroyed) {//destroyed
            return;
        }
        if (s) {
            service.queuesRestored = true;
            service.restoringQueues = false;
            service.handlePendingCommand(pendingAction);

            MediaUtils.updateAppWidgets(service);
        } else {
            service.restoringQueues = false;
            service.handlePendingCommand(pendingAction);
        }
    }
}
