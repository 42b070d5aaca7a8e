/*
 * Click handler that makes date modified the playlist sort order and dismisses the sort popup.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.PlaylistSort;

class PlaylistSortByDateModified implements View.OnClickListener {

    final SortMenu sortMenu;

    PlaylistSortByDateModified(SortMenu sortMenu) {
        this.sortMenu = sortMenu;
    }

    @Override
    public void onClick(View view) {
        sortMenu.playlistNameRadio.setChecked(false);
        sortMenu.playlistDateAddedRadio.setChecked(false);
        sortMenu.playlistDateModifiedRadio.setChecked(true);
        // All three playlist choices send the same PLAYLIST refresh request, so the saved
        // preference is the only thing that carries the chosen order.
        AppPreferences.setPlaylistSortBy(sortMenu.context, PlaylistSort.DATE_MODIFIED);
        sortMenu.refresher.requestSortForTag("PLAYLIST");
        sortMenu.popup.dismiss();
    }
}
