/*
 * Forwards every text change in the playlist search field to the fragment's onPlayListTextChanged;
 * the before and after callbacks have empty bodies.
 */
package com.media.music.ui.playlist.list;

import android.text.Editable;
import android.text.TextWatcher;

class PlaylistSearchTextWatcher implements TextWatcher {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    PlaylistSearchTextWatcher(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable p0) {

    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Arguments pass through unchanged: the text, start, count replaced and count added.
        fragment.onPlayListTextChanged(p0, p1, p2, p3);
    }
}
