/*
 * On each edit of the search field, shows or hides the clear button and filters the song list by
 * the current text.
 */
package com.media.music.ui.playlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final AddSongToPlayListActivity activity;

    SearchTextWatcher(AddSongToPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String charSequence = activity.edSearch.getText().toString();
        // INVISIBLE keeps the close button's space in the layout, so the search bar does not shift
        // as text comes and goes.
        if (charSequence.length() > 0) {
            activity.btSearchClose.setVisibility(View.VISIBLE);
        } else {
            activity.btSearchClose.setVisibility(View.INVISIBLE);
        }
        // Exceptions from filterSongs are caught here and do not propagate out of the text
        // watcher.
        try {
            activity.filterSongs(charSequence);
        } catch (Exception ignored) {
        }
    }
}
