/*
 * Contract the folder-details presenter calls to deliver a loaded folder; it also carries the song
 * row callbacks from SongActionListener.
 */
package com.media.music.ui.folder.details;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.songs.SongActionListener;

public interface FolderDetailsView extends FragmentView, SongActionListener {
    void showFolder(Folder folder);
}
