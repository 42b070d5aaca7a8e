/*
 * Save handler for the lyrics edit dialog. It writes the trimmed input to PlayerActivity's lyrics
 * state, storage and views, shows an "updated" toast, and closes dialog2.
 */
package com.media.music.ui.player;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

class SaveLyricsClickListener implements View.OnClickListener {

    final PlayerActivity activity;
    final EditText input;

    SaveLyricsClickListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        final String result = input.getText().toString().trim();
        // Blank or whitespace-only input does nothing, and the dialog stays open.
        if (result.isEmpty())
            return;
        // If the existing lyrics are submitted unchanged, the toast is shown and the dialog closes
        // without saving again.
        if (activity.hasLyrics && result.equals(activity.lyricsText)) {

            MediaUtils.showToastFromResource((Context) activity.context, R.string.updated);

            UtilsLib.hideKeyboard(activity.context, input);
            activity.dialog2.dismiss();
            return;
        }

        // The field is updated first because the save call and the label below both read
        // lyricsText; hasLyrics is set last, which makes the next identical submission take the
        // no-save path.
        activity.lyricsText = result;
        activity.saveLyrics(activity.lyricsText);
        activity.tvLyrics.setText(activity.lyricsText);
        activity.tvAddLyrics.setText(activity.getResources().getString(R.string.edit_intent));
        activity.hasLyrics = true;

        MediaUtils.showToastFromResource((Context) activity.context, R.string.updated);

        UtilsLib.hideKeyboard(activity.context, input);
        activity.dialog2.dismiss();
    }
}
