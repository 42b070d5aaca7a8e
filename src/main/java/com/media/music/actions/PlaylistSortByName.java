/*
 * Click handler that makes name the playlist sort order. All three radios are set explicitly, so
 * exactly one stays checked whatever was chosen before. It then saves NAME and refreshes the
 * PLAYLIST tab.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.PlaylistSort;

class PlaylistSortByName implements View.OnClickListener {

    final SortMenu sortMenu;

    PlaylistSortByName(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.playlistNameRadio.setChecked(true);
        sortMenu.playlistDateAddedRadio.setChecked(false);
        sortMenu.playlistDateModifiedRadio.setChecked(false);
        AppPreferences.setPlaylistSortBy(sortMenu.context, PlaylistSort.NAME);
        sortMenu.refresher.requestSortForTag("PLAYLIST");
        sortMenu.popup.dismiss();
    }
}
