/*
 * Click handler for the by-name choice in the album sort menu: it checks that radio and clears the
 * other, stores NAME as the album sort preference, asks for an album refresh by name and closes
 * the popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.AlbumSort;

class AlbumSortByName implements View.OnClickListener {
    final SortMenu sortMenu;

    AlbumSortByName(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.albumAlbumsRadio.setChecked(true);
        sortMenu.albumTracksRadio.setChecked(false);
        AppPreferences.setAlbumSortBy(this.sortMenu.context, AlbumSort.NAME);
        this.sortMenu.refresher.requestAlbumSortByName();
        this.sortMenu.popup.dismiss();
    }
}
