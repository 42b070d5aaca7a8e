/*
 * What FolderPresenter may call on its view: showFolders plus the row callbacks, so one fragment
 * acts as both the view and the row listener.
 */
package com.media.music.ui.folder.list;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface FolderListView extends FragmentView, FolderActionListener {
    void showFolders(List<Folder> folders);
}
