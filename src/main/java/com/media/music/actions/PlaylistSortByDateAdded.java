/*
 * Click handler that makes date added the playlist sort order: it checks its radio, clears the
 * name and date-modified radios, saves DATE_ADDED and refreshes the PLAYLIST tab before dismissing
 * the popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.PlaylistSort;

class PlaylistSortByDateAdded implements View.OnClickListener {

    final SortMenu sortMenu;

    PlaylistSortByDateAdded(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.playlistNameRadio.setChecked(false);
        sortMenu.playlistDateAddedRadio.setChecked(true);
        sortMenu.playlistDateModifiedRadio.setChecked(false);
        AppPreferences.setPlaylistSortBy(sortMenu.context, PlaylistSort.DATE_ADDED);
        sortMenu.refresher.requestSortForTag("PLAYLIST");
        sortMenu.popup.dismiss();
    }
}
