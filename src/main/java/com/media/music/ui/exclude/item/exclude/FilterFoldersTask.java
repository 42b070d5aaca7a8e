/*
 * Filters folders on a background thread, keeping those that hold at least one song longer than
 * the hide-duration preference. It then shows the result if the view is still attached.
 */
package com.media.music.ui.exclude.item.exclude;

import android.os.AsyncTask;

import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

class FilterFoldersTask extends AsyncTask<Void, Void, List<Folder>> {
    final List folders;
    final ExcludeFoldersPresenter presenter;

    FilterFoldersTask(ExcludeFoldersPresenter presenter, List folders) {
        this.presenter = presenter;
        this.folders = folders;
    }

    @Override
    protected List<Folder> doInBackground(Void... voids) {
        List<Folder> filtered = new ArrayList<>();

        // Keep only folders with at least one song longer than the hide-duration setting
        for (Object noDb : folders) {
            Folder folder = (Folder) noDb;

            for (Song song : folder.getSongList()) {
                // The comparison is strict. With a setting of 30000, a folder whose songs last
                // 12000 and 45000 is kept at the second song. A folder whose longest song lasts
                // exactly 30000 is dropped, and a folder with no songs is always dropped.
                if (song.getDuration() > AppPreferences.getDurationHideSong(presenter.context)) {
                    filtered.add(folder);
                    // Stopping at the first match adds each folder at most once.
                    break;
                }
            }
        }

        return filtered;
    }

    @Override
    protected void onPostExecute(List<Folder> noDb) {
        if (presenter.getView() != null) {
            presenter.getView().showFolders(noDb);
        }
    }
}
