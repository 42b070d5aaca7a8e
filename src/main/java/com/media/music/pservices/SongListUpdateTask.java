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
     * Runs off the main thread. Each given song replaces the first entry with the same cursorId in
     * both queues, and songs that are not queued are skipped. Null or empty input, or any
     * exception, gives false, so there is no refresh or broadcast.
     */
    protected Boolean doInBackground(String... params) {
        if (songs == null || songs.isEmpty()) {
            return false;
        }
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

    protected void onPostExecute(Boolean s) {
        if (s) {
            service.refreshMetadata();
            service.broadcastStateChange("com.ultimate.music.mp3.musicplayer.playstatechanged");
        }
    }
}
