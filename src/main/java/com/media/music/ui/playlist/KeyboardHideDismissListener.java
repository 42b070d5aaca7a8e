/*
 * Hides the soft keyboard when a dialog closes, after taking focus off its name field.
 */
package com.media.music.ui.playlist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardHideDismissListener implements DialogInterface.OnDismissListener {

    final AddSongToPlaylistPresenter owner;
    final EditText editText;
    final AddSongToPlayListActivity activity;

    KeyboardHideDismissListener(AddSongToPlaylistPresenter owner, EditText editText, AddSongToPlayListActivity activity) {
        this.owner = owner;
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Two tokens are used, the field's from the dialog window and the activity decor view's,
        // so the keyboard is hidden whichever of the two windows it is attached to.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
