/*
 * View contract through which a folder presenter passes a path and its loaded entries to the UI.
 */
package com.media.music.ui.folder.tree;

import com.media.music.data.models.FileInfo;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface FolderDataView extends FragmentView {
    void showFolderData(String path, List<FileInfo> items);
}
