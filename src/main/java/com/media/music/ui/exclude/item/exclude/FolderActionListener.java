/*
 * Handles row actions from the exclude list's adapter. The show action wraps the single folder in
 * a new list and sends it through the presenter's excludeFolders, the same path a bulk selection
 * takes. The info action opens the folder's songs in a dialog on the fragment's child fragment
 * manager.
 */
package com.media.music.ui.exclude.item.exclude;

import android.support.v4.app.Fragment;

import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.SongsIncludeExclueFragment;
import com.media.music.ui.exclude.item.FolderSelectListener;

import java.util.ArrayList;
import java.util.List;

class FolderActionListener implements FolderSelectListener {
    final ExcludeFoldersFragment fragment;

    FolderActionListener(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void includeFolder(int position, Folder folder) {
        List<Folder> folders = new ArrayList<>();
        folders.add(folder);
        fragment.presenter.excludeFolders(folders);
    }

    @Override
    public void showFolderSongs(int position, Folder folder) {
        Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog");

        // Any earlier fragment tagged dialog is removed first, so the new one replaces it under
        // the same tag.
        if (prev != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(prev).commit();
        }

        SongsIncludeExclueFragment newFragment = SongsIncludeExclueFragment.newInstance(folder);
        newFragment.show(fragment.getChildFragmentManager(), "dialog");
    }
}
