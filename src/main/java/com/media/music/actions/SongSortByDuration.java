/*
 * Click handler that makes duration the song sort order; DURATION is saved before
 * requestSongSortByDuration, and then the popup closes.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.SongSort;

class SongSortByDuration implements View.OnClickListener {

    final SortMenu sortMenu;

    SongSortByDuration(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        // All five radios are set explicitly, so exactly one stays checked whatever was selected
        // before.
        sortMenu.titleRadio.setChecked(false);
        sortMenu.albumRadio.setChecked(false);
        sortMenu.artistsRadio.setChecked(false);
        sortMenu.durationRadio.setChecked(true);
        sortMenu.songDateModifiedRadio.setChecked(false);
        AppPreferences.setSongSortBy(sortMenu.context, SongSort.DURATION);
        sortMenu.refresher.requestSongSortByDuration();
        sortMenu.popup.dismiss();
    }
}
