/*
 * Click handler for the track-count choice in the album sort menu. It stores NO_OF_TRACKS before
 * calling requestAlbumSort, so a refresh that reads the stored preference sees the new order.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.AlbumSort;

class AlbumSortByTrackCount implements View.OnClickListener {
    final SortMenu sortMenu;

    AlbumSortByTrackCount(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.albumAlbumsRadio.setChecked(false);
        sortMenu.albumTracksRadio.setChecked(true);
        AppPreferences.setAlbumSortBy(this.sortMenu.context, AlbumSort.NO_OF_TRACKS);
        this.sortMenu.refresher.requestAlbumSort();
        this.sortMenu.popup.dismiss();
    }
}
