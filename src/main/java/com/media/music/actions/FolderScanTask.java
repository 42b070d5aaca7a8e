/*
 * Finds files on primary external storage and, when an SD card path is non-empty, on the SD card
 * too, then asks the media scanner to index every found path not already in the song library. Only
 * a matching count keeps the loaded songs; any other result yields an empty list. On the main
 * thread, onPostExecute uses that emptiness to choose between owner.scanSongs and
 * owner.onSongsLoaded.
 */
package com.media.music.actions;

import android.os.AsyncTask;
import android.os.Environment;

import com.media.music.data.models.Song;
import com.media.music.utils.storage.FileOperations;
import com.media.music.utils.storage.StorageUtils;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FolderScanTask extends AsyncTask<Void, Void, List<Song>> {
    final SongLoader owner;

    FolderScanTask(SongLoader songLoader) {
        owner = songLoader;
    }

    @Override
    protected List<Song> doInBackground(Void... voids) {
        List<String> listFile = new ArrayList<>();
        // A failure in either scan is only logged, so the paths gathered before it are still
        // checked below.
        try {
            File primaryPath = Environment.getExternalStorageDirectory();
            String sdCardPath = StorageUtils.getSdCardPath(owner.context);
            owner.scanFolder(primaryPath, listFile);
            if (sdCardPath != null && !sdCardPath.isEmpty()) {
                owner.scanFolder(new File(sdCardPath), listFile);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        List<Song> songList = owner.loadSongs();
        if (songList != null) {
            List<String> addedFilePathInMusics = new ArrayList<>();

            for (int i = 0; i < songList.size(); i++) {
                addedFilePathInMusics.add(songList.get(i).getData());
            }

            for (int j = 0; j < listFile.size(); j++) {
                if (!addedFilePathInMusics.contains(listFile.get(j))) {
                    DebugLog.logd("tellAndroidAboutFile:\n" + listFile.get(j));
                    FileOperations.notifyMediaScanner(owner.context, listFile.get(j));
                }
            }
        }
        // Example: 5 scanned paths and 3 library songs give 5 != 3, so an empty list is returned
        // and onPostExecute calls scanSongs.
        if (songList != null && listFile.size() == songList.size()) {
            return songList;
        }
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<Song> list) {
        if (list.isEmpty()) {
            owner.scanSongs();
        } else {
            owner.onSongsLoaded(list);
        }
    }
}
