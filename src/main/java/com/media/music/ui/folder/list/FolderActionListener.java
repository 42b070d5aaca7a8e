/*
 * Callback contract for folder rows: the overflow button reports its anchor view and row position,
 * while a row tap reports only the folder.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import com.media.music.data.models.Folder;

public interface FolderActionListener {

    void onMoreClick(View view, Folder folder, int position);

    void onItemClick(Folder folder);
}
