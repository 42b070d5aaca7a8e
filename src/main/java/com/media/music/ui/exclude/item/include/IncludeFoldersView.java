/*
 * Callbacks the include-folders presenter and its tasks use to deliver the folder list and report
 * a finished exclusion.
 */
package com.media.music.ui.exclude.item.include;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface IncludeFoldersView extends FragmentView {
    void showFolders(List<Folder> folders);

    void onFoldersExcluded();
}
