/*
 * Plain click handler for the lyrics dialog's search action: it hides the keyboard, sets
 * PlayerActivity.pendingLyricsSearch before calling onSearchLyrics, and then dismisses dialog2.
 */
package com.media.music.ui.player;

import android.view.View;
import android.widget.EditText;

import com.utility.UtilsLib;

class LyricsSearchClickListener implements View.OnClickListener {

    final PlayerActivity activity;
    final EditText input;

    LyricsSearchClickListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        UtilsLib.hideKeyboard(activity.context, input);
        activity.pendingLyricsSearch = true;
        activity.onSearchLyrics();
        activity.dialog2.dismiss();
    }
}
