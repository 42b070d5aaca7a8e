/*
 * Click handler that makes date modified the song sort order; DATE_MODIFIED is saved before
 * requestSongSortByDate, and then the popup closes.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.SongSort;

class SongSortByDateModified implements View.OnClickListener {

    final SortMenu sortMenu;

    SongSortByDateModified(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        // All five radios are set explicitly, so exactly one stays checked whatever was selected
        // before.
        sortMenu.titleRadio.setChecked(false);
        sortMenu.albumRadio.setChecked(false);
        sortMenu.artistsRadio.setChecked(false);
        sortMenu.durationRadio.setChecked(false);
        sortMenu.songDateModifiedRadio.setChecked(true);
        AppPreferences.setSongSortBy(sortMenu.context, SongSort.DATE_MODIFIED);
        sortMenu.refresher.requestSongSortByDate();
        sortMenu.popup.dismiss();
    }
}
