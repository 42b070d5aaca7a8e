/*
 * Takes a list of folders out of exclusion on a background thread. Each folder's path is removed
 * from FolderSettings, then the DAO updates all of them in one call. The view hears of the finish
 * only if it is still attached.
 */
package com.media.music.ui.exclude.item.exclude;

import android.os.AsyncTask;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Folder;

import java.util.List;

class ExcludeFoldersTask extends AsyncTask<Void, Void, Boolean> {
    final List folders;
    final ExcludeFoldersPresenter presenter;

    ExcludeFoldersTask(ExcludeFoldersPresenter presenter, List folders) {
        this.presenter = presenter;
        this.folders = folders;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        for (Object noDb : folders) {
            // Each element is cast to Folder, so any other element throws ClassCastException.
            Folder folder = (Folder) noDb;
            FolderSettings.removeExcludeFolder(presenter.context, folder.getPath());
        }
        presenter.dao.excludeFolders(folders, false);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (presenter.getView() != null) {
            presenter.getView().onExcludeFinished();
        }
    }
}
