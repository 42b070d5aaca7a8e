/*
 * Contract the presenter calls to show an ordered, possibly filtered playlist list, plus the item
 * callbacks it inherits.
 */
package com.media.music.ui.playlist.list;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface PlaylistView extends FragmentView, PlaylistItemListener {

    void showPlaylists(List<Playlist> pls);
}
