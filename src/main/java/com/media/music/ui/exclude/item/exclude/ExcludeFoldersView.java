/*
 * Callbacks the exclude-folders presenter and its tasks use to show results on screen.
 */
package com.media.music.ui.exclude.item.exclude;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface ExcludeFoldersView extends FragmentView {
    void showFolders(List<Folder> folders);

    void onExcludeFinished();
}
