/*
 * Callbacks a folder row raises, each with the row position and its folder.
 */
package com.media.music.ui.exclude.item;

import com.media.music.data.models.Folder;

/**
 * Row button callbacks of FolderSelectAdapter.
 */
public interface FolderSelectListener {
    void includeFolder(int position, Folder folder);

    void showFolderSongs(int position, Folder folder);
}
