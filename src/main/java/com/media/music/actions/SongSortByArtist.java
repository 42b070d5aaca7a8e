/*
 * Click handler that makes artist the song sort order: only the artist radio is checked, ARTIST is
 * saved as the song sort preference, an artist-sorted refresh is requested and the popup is
 * dismissed.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.SongSort;

class SongSortByArtist implements View.OnClickListener {

    final SortMenu sortMenu;

    SongSortByArtist(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        // The local variable shadows the field, so every later line reads the same SortMenu.
        SortMenu sortMenu = this.sortMenu;
        sortMenu.titleRadio.setChecked(false);
        sortMenu.artistsRadio.setChecked(true);
        sortMenu.albumRadio.setChecked(false);
        sortMenu.durationRadio.setChecked(false);
        sortMenu.songDateModifiedRadio.setChecked(false);
        AppPreferences.setSongSortBy(sortMenu.context, SongSort.ARTIST);
        sortMenu.refresher.requestSongSortByArtist();
        sortMenu.popup.dismiss();
    }
}
