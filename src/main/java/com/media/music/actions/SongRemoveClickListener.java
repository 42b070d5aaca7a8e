/*
 * Deletes a song or defers it: when StorageUtils reports the song needs SD card permission, a
 * DELETE MenuActionRequest is set as pending on the BaseActivity and an overlay view is added;
 * otherwise MusicPlayer.deleteSong runs at once. The menu's dialog closes in every case.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.storage.StorageUtils;

class SongRemoveClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongRemoveClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (StorageUtils.needsSdCardPermission(menu.context, song)) {
            // If the context is not a BaseActivity, a song needing SD card permission is neither
            // deleted nor queued; only the dialog closes.
            if (menu.context instanceof BaseActivity) {
                ((BaseActivity) menu.context).setPendingAction(new MenuActionRequest(MenuActionRequest.RequestType.DELETE, song));
                StorageUtils.addOverlayView(menu.context);
            }
        } else {
            MusicPlayer.deleteSong(menu.context, song);
        }
        menu.dialog.dismiss();
    }
}
