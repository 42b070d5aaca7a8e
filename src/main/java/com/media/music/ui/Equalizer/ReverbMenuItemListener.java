/*
 * Handles the overflow menu items. The reverb item opens the preset dialog, and the system
 * equalizer item opens the platform equalizer panel for the service's audio session.
 */
package com.media.music.ui.Equalizer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class ReverbMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MoreMenuClickListener menuListener;

    ReverbMenuItemListener(MoreMenuClickListener moreMenuClickListener) {
        this.menuListener = moreMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_reverb:
                // The dialog opens only when the fragment's equalizer exists and its enabled flag
                // is set.
                if (menuListener.fragment.equalizer == null || !menuListener.fragment.equalizer.enabled)
                    return false;
                menuListener.fragment.showPresetDialog();
                break;

            case R.id.popup_sys_eq:
                BaseMusicActivity activity = menuListener.fragment.activity;
                MediaUtils.openEqualizerPanel(activity, activity.service.getAudioSessionId());
                break;
        }

        // Returns false in every case, including the items it handled.
        return false;
    }
}
