/*
 * When the search dialog is dismissed, either consumes the fragment's initialized flag or clears
 * focus from the search field and hides the soft keyboard. SearchEditorActionListener sets that
 * flag, so the two listeners share state through the fragment.
 */
package com.media.music.ui.playlist.list;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
    final PlaylistFragment fragment;
    final EditText searchInput;
    SearchDialogDismissListener(PlaylistFragment fragment, EditText searchInput) {
        this.fragment = fragment;
        this.searchInput = searchInput;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A dismissal right after the Done action only resets the flag and leaves the keyboard as
        // it is.
        if (fragment.initialized) {
            fragment.initialized = false;
        } else {
            searchInput.clearFocus();
            InputMethodManager imm = (InputMethodManager)
                    fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
}
