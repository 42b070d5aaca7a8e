/*
 * Records on the fragment whether the latest editor action in the search field was Done;
 * SearchDialogDismissListener reads this on dismissal.
 */
package com.media.music.ui.playlist.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PlaylistFragment fragment;
    SearchEditorActionListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        fragment.initialized = false;
        // Only the low eight bits of actionId are compared with IME_ACTION_DONE.
        int lowbyte = actionId & 0xff;
        if (lowbyte == EditorInfo.IME_ACTION_DONE) {
            fragment.initialized = true;
        }
        // Returning false leaves the action to the field's default handling.
        return false;
    }
}
