/*
 * Click handler that makes album the song sort order: it checks the album radio and clears the
 * title, artist, duration and date-modified radios, saves ALBUM, requests a refresh and dismisses
 * the popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.SongSort;

class SongSortByAlbum implements View.OnClickListener {

    final SortMenu sortMenu;

    SongSortByAlbum(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.titleRadio.setChecked(false);
        sortMenu.albumRadio.setChecked(true);
        sortMenu.artistsRadio.setChecked(false);
        sortMenu.durationRadio.setChecked(false);
        sortMenu.songDateModifiedRadio.setChecked(false);
        AppPreferences.setSongSortBy(sortMenu.context, SongSort.ALBUM);
        sortMenu.refresher.requestSongSortByAlbum();
        sortMenu.popup.dismiss();
    }
}
