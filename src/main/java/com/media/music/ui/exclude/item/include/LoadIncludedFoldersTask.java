/*
 * Filters folders on a background thread, keeping only those with at least one song longer than
 * the hide-duration preference. The result goes to the presenter's view if one is still attached.
 */
package com.media.music.ui.exclude.item.include;

import android.os.AsyncTask;

import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

class LoadIncludedFoldersTask extends AsyncTask<Void, Void, List<Folder>> {
    final IncludeFoldersPresenter presenter;
    final List folders;

    LoadIncludedFoldersTask(IncludeFoldersPresenter presenter, List folders) {
        this.presenter = presenter;
        this.folders = folders;
    }

    @Override
    protected List<Folder> doInBackground(Void... voids) {
        List<Folder> result = new ArrayList<>();
        List<Folder> data = this.folders;
        // Each folder is added at most once, because the inner loop breaks at the first qualifying
        // song. The threshold is read from preferences again for every song checked. Example: with
        // a threshold of 30 and durations 10 and 45, the folder is kept when 45 is reached; with
        // 10 and 30 it is dropped, since the test is strictly greater.
        for (Folder folder : data) {
            for (Song song : folder.getSongList()) {
                if (song.getDuration() > AppPreferences.getDurationHideSong(presenter.context)) {
                    result.add(folder);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Folder> folders) {
        Object view = presenter.getView();
        if (view != null) {
            ((IncludeFoldersView) view).showFolders(folders);
        }
    }
}
