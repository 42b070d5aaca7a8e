/*
 * Callback contract for click and long-click on a folder-tree row, passing the row's view,
 * FileInfo and position.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import com.media.music.data.models.FileInfo;

public interface FolderItemListener {
    void onItemClick(View view, FileInfo fileInfo, int position);

    void onItemLongClick(View view, FileInfo fileInfo, int position);
}
