/*
 * Checks the network on each click: when connected the menu's popup closes; when not, a toast from
 * a string resource appears at the bottom of the screen and the popup stays open.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;

class ShareSongClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    ShareSongClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (UtilsLib.isNetworkConnect(menu.context)) {
            menu.popupWindow.dismiss();
            File file = new File(song.getData());
        } else {
            MediaUtils.showToastAtBottom(menu.context, menu.context.getResources().getString(R.string.smartshare_no_network));
        }
    }
}
