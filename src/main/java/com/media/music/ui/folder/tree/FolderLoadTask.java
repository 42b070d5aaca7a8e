/*
 * Loads a folder's entries through StorageUtils on a background thread. On the main thread it then
 * stores them in the presenter and shows them in the view, if one is attached.
 */
package com.media.music.ui.folder.tree;

import android.os.AsyncTask;

import com.media.music.data.models.FileInfo;
import com.media.music.utils.storage.StorageUtils;

import java.util.List;

final
class FolderLoadTask
    extends AsyncTask<String, Void, List<FileInfo>> {
  final FolderTreePresenter presenter;
  final String              path;

  FolderLoadTask(FolderTreePresenter presenter, String path) {
    super();
    this.presenter = presenter;
    this.path = path;
  }

  @Override
  protected List<FileInfo> doInBackground(String... params) {
    return StorageUtils.getFolderContents(presenter.context, path);
  }

  @Override
  protected void onPostExecute(List<FileInfo> fileInfos) {
    presenter.fileInfos = fileInfos;
    // The view may be detached by the time loading finishes, but the results are still kept in the
    // presenter.
    if (presenter.getView() != null) {
      presenter.getView().showFolderData(path, fileInfos);
    }
  }
}
