package com.media.music.pservices;

import android.os.AsyncTask;

import com.media.music.data.models.Song;
import com.utility.DebugLog;

import java.util.List;

class SongListUpdateTask extends AsyncTask<String, Void, Boolean> {

    final List songs;
    final MusicService service;

    SongListUpdateTask(MusicService musicService, List songList) {
        this.service = musicService;
        this.songs = songList;
    }

    /**
     * Checks the input off the main thread; the queues are updated on the main thread in
     * onPostExecute. Each given song replaces the first entry with the same cursorId in
     * both queues, and songs that are not queued are skipped. Null or empty input, or any
     * exception, gives false, so there is no refresh or broadcast.
     */
    protected Boolean doInBackground(String... params) {
        if (songs == null || songs.isEmpty()) {
            return false;
        }
        return true;
    }

    protected void onPostExecute(Boolean s) {
        if (s) {
            s = updateQueues();
        }
        if (s) {
            service.refreshMetadata();
            service.broadcastStateChange("com.ultimate.music.mp3.musicplayer.playstatechanged");
        }
    }

    private boolean updateQueues() {
        try {
            for (Song s : (List<Song>) songs) {
                for (int i = 0; i < service.playingQueue.size(); i++) {
                    if (service.playingQueue.get(i).cursorId == s.cursorId) {
                        service.playingQueue.set(i, s);
                        break;
                    }
                }
                for (int i = 0; i < service.originalPlayingQueue.size(); i++) {
                    if (service.originalPlayingQueue.get(i).cursorId == s.cursorId) {
                        service.originalPlayingQueue.set(i, s);
                        break;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return false;
    }
}
