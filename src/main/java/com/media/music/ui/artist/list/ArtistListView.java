/*
 * Contract the presenter drives: show an artist list and its count and set the refreshing state,
 * plus fragment and artist-item callbacks.
 */
package com.media.music.ui.artist.list;

import com.media.music.data.models.Artist;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface ArtistListView extends FragmentView, ArtistItemListener {

    void showArtists(List<Artist> artists);
    void showArtistCount(int count);
    void setRefreshing(boolean refreshing);
}
