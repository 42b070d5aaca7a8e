package com.media.music.googlesearchapi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text. The search itself runs on Enter
 * (EnterKeyListener).
 */
class SearchTextWatcher implements TextWatcher {
    final SearchAlbumArtActivity activity;

    SearchTextWatcher(SearchAlbumArtActivity activity) {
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
        // INVISIBLE keeps the button's space, so the search field does not resize.
        if (activity.edSearch.getText().length() > 0) {
            activity.btSearchClose.setVisibility(View.VISIBLE);
        } else {
            activity.btSearchClose.setVisibility(View.INVISIBLE);
        }
    }
}
