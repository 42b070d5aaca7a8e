/*
 * Runnable that runs on the service's progress handler and reposts itself every 100 ms. While an
 * audiobook song plays, it saves the progress to the database on every tick. Once 5000 ms or less
 * remain in the track, it notifies the track-end listener and clears all pending callbacks and
 * messages on the handler, which ends the loop.
 */
package com.media.music.pservices;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;

class PositionTracker implements Runnable {

    final MusicService service;

    PositionTracker(MusicService s) {
        service = s;
    }

    public void run() {
        Song currentSong = service.getCurrentSong();

        //audio book song
        if (service.isPlaying() && currentSong != null && currentSong.isAudioBook == 1) {
            DatabaseManager.getInstance().getHelper().updateSongInAudioBookPosition(
                    currentSong.cursorId, service.getSongProgressMillis());
        }

        // With a duration of 180000 and progress of 175500, 4500 remain, so the loop stops here. A
        // null progressHandler also stops it, because nothing is reposted.
        if (service.getSongDurationMillis() - service.getSongProgressMillis()
                <= 5000) {
            if (service.trackEndListener != null) {
                service.trackEndListener.onTrackNearEnd();
            }
            if (service.progressHandler != null) {
                service.progressHandler.removeCallbacksAndMessages(null);
            }
        } else {
            if (service.progressHandler != null) {
                service.progressHandler.postDelayed(this,
                        100);
            }
        }
    }
}
