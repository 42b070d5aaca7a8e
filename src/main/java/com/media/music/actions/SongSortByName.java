/*
 * Click handler that makes the title the song sort order. All five radios are set explicitly so
 * only the title radio stays checked, NAME is saved, a by-name refresh is requested and the popup
 * is dismissed.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.SongSort;

class SongSortByName implements View.OnClickListener {

    final SortMenu sortMenu;

    SongSortByName(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.titleRadio.setChecked(true);
        sortMenu.albumRadio.setChecked(false);
        sortMenu.artistsRadio.setChecked(false);
        sortMenu.durationRadio.setChecked(false);
        sortMenu.songDateModifiedRadio.setChecked(false);
        AppPreferences.setSongSortBy(sortMenu.context, SongSort.NAME);
        sortMenu.refresher.requestSongSortByName();
        sortMenu.popup.dismiss();
    }
}
