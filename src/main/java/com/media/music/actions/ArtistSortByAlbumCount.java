/*
 * Click handler that selects album count as the artist sort order and closes the sort popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.ArtistSort;

class ArtistSortByAlbumCount implements View.OnClickListener {
    final SortMenu sortMenu;

    ArtistSortByAlbumCount(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.artistArtistsRadio.setChecked(false);
        sortMenu.artistAlbumCountRadio.setChecked(true);
        sortMenu.artistTrackCountRadio.setChecked(false);
        // The track-count handler calls the same requestArtistSortByCount, so this stored value is
        // what tells the two choices apart.
        AppPreferences.setArtistSortBy(sortMenu.context, ArtistSort.NO_OF_ALBUMS);
        sortMenu.refresher.requestArtistSortByCount();
        sortMenu.popup.dismiss();
    }
}
