/*
 * Keeps result counts for the song, artist and album search tabs and writes them into the tab
 * titles. onItemAdded stores the song count and onItemRemoved the artist count without touching
 * the titles; onSelectionChanged stores the album count and rebuilds all three titles.
 */
package com.media.music.ui;

import com.ultimate.music.mp3.musicplayer.R;

class SearchTabCountTracker implements SearchActivity.SearchFragmentListener {
    int songCount;
    int artistCount;
    int albumCount;
    final SearchActivity searchActivity;
    final SearchActivity.TabPagerAdapter tabsHolder;

    SearchTabCountTracker(SearchActivity activity, SearchActivity.TabPagerAdapter tabsAdapter) {
        tabsHolder = tabsAdapter;
        searchActivity = activity;
        songCount = 0;
        artistCount = 0;
        albumCount = 0;
    }

    @Override
    public void onSelectionChanged(int count) {
        albumCount = count;
        String songTitle = searchActivity.getString(R.string.tab_song_title) + "  [" + songCount + "]";
        String artistTitle = searchActivity.getString(R.string.tab_artist_title) + "  [" + artistCount + "]";
        String albumTitle = searchActivity.getString(R.string.tab_album_title) + "  [" + albumCount + "]";
        tabsHolder.updateTitles(songTitle, artistTitle, albumTitle);
    }

    @Override
    public void onItemRemoved(int count) {
        artistCount = count;
    }

    @Override
    public void onItemAdded(int count) {
        songCount = count;
    }
}
