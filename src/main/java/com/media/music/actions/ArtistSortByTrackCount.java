/*
 * Click handler that selects track count as the artist sort order and closes the sort popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.ArtistSort;

class ArtistSortByTrackCount implements View.OnClickListener {

    final SortMenu sortMenu;

    ArtistSortByTrackCount(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.artistArtistsRadio.setChecked(false);
        sortMenu.artistAlbumCountRadio.setChecked(false);
        sortMenu.artistTrackCountRadio.setChecked(true);
        // Saved before the refresh because requestArtistSortByCount is shared with the album-count
        // choice, and only this stored value differs.
        AppPreferences.setArtistSortBy(sortMenu.context, ArtistSort.NO_OF_TRACKS);
        sortMenu.refresher.requestArtistSortByCount();
        sortMenu.popup.dismiss();
    }
}
