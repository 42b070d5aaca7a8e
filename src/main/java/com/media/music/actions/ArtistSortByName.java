/*
 * Click handler that selects name as the artist sort order: it checks the name radio and clears
 * both count radios, saves NAME, requests an artist refresh by name and dismisses the popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.ArtistSort;

class ArtistSortByName implements View.OnClickListener {

    final SortMenu sortMenu;

    ArtistSortByName(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.artistArtistsRadio.setChecked(true);
        sortMenu.artistAlbumCountRadio.setChecked(false);
        sortMenu.artistTrackCountRadio.setChecked(false);
        AppPreferences.setArtistSortBy(sortMenu.context, ArtistSort.NAME);
        sortMenu.refresher.requestArtistSortByName();
        sortMenu.popup.dismiss();
    }
}
