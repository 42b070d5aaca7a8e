/*
 * Dismiss listener for a dialog holding a text field: when the dialog closes, it clears the
 * field's focus and asks the input method manager to hide the soft keyboard for that field's
 * window.
 */
package com.media.music.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    final MediaActions actions;
    final EditText editText;

    KeyboardDismissListener(MediaActions actions, EditText edittext) {
        this.actions = actions;
        editText = edittext;
    }

    // hide the soft keyboard once the dialog is closed
    @Override
    public void onDismiss(DialogInterface dialog) {
        editText.clearFocus();
        InputMethodManager inputMethodmanager = (InputMethodManager) actions.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 asks for the keyboard to be hidden with no conditions.
        inputMethodmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
