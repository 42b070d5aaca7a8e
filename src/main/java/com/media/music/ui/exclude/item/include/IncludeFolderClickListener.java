/*
 * Turns row actions from the included-folders list into fragment work. One action wraps a single
 * folder in a list and sends it down the presenter's exclude path. The other opens a song dialog
 * for the folder, or shows a toast when the folder has no songs.
 */
package com.media.music.ui.exclude.item.include;

import android.support.v4.app.Fragment;

import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.SongsIncludeExclueFragment;
import com.media.music.ui.exclude.item.FolderSelectListener;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

class IncludeFolderClickListener implements FolderSelectListener {
    final IncludeFoldersFragment fragment;

    IncludeFolderClickListener(IncludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void includeFolder(int position, Folder folder) {
        // The presenter's exclude path takes a list, so the one tapped folder is wrapped in a new
        // single-element list.
        List<Folder> folders = new ArrayList<>();
        folders.add(folder);
        fragment.presenter.excludeFolders(folders);
    }

    @Override
    public void showFolderSongs(int position, Folder folder) {
        if (folder.getSongList().size() > 0) {
            // Any dialog already shown under the "dialog" tag is removed first, so at most one
            // song dialog is on screen.
            Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragment.getChildFragmentManager().beginTransaction().remove(prev).commit();
            }
            SongsIncludeExclueFragment.newInstance(folder).show(fragment.getChildFragmentManager(), "dialog");
        } else {
            MediaUtils.showToastFromResource(fragment.getActivity(), R.string.no_song_folder);
        }
    }
}
