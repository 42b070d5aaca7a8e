/*
 * Both menu fields used here, popupWindow and ringtoneHelper, are read only when the click
 * happens, so they must be set on the SongMenu by then.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;

/**
 * Closes the popup and hands the song to ringtoneHelper.requestWriteSettings.
 */
class SongAddClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongAddClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        menu.ringtoneHelper.requestWriteSettings(song);
    }
}
