/*
 * Runs folder exclusion off the main thread. Each folder's path is recorded through
 * FolderSettings, then the DAO helper marks the whole list excluded in one call. When the task
 * finishes, the presenter's view is notified if it is still attached.
 */
package com.media.music.ui.exclude.item.include;

import android.os.AsyncTask;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Folder;

import java.util.List;

class ExcludeFoldersTask extends AsyncTask<Void, Void, Boolean> {

    final IncludeFoldersPresenter presenter;
    final List folders;

    ExcludeFoldersTask(IncludeFoldersPresenter presenter, List folders) {
        this.presenter = presenter;
        this.folders = folders;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        for (Folder folder : (List<Folder>) folders) {
            FolderSettings.addExcludeFolder(presenter.context, folder.getPath());
        }
        presenter.daoHelper.excludeFolders(folders, true);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The view may have been detached while the task ran, so the callback is skipped rather
        // than called on null.
        if (presenter.getView() != null) {
            presenter.getView().onFoldersExcluded();
        }
    }
}
