/*
 * Opens the overflow popup menu anchored to the clicked view, and hands item clicks to
 * ReverbMenuItemListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;
import android.widget.PopupMenu;

import com.ultimate.music.mp3.musicplayer.R;

class MoreMenuClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    MoreMenuClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.fragment.activity, view);
        popupMenu.setOnMenuItemClickListener(new ReverbMenuItemListener(this));
        popupMenu.inflate(R.menu.popup_sys_eq);
        popupMenu.show();
        // The system equalizer item is hidden after show(), so only the other items of this menu
        // appear.
        popupMenu.getMenu().findItem(R.id.popup_sys_eq).setVisible(false);
    }
}
