/*
 * Forwards a debounced click to the fragment's onCancel, so ButterKnife's
 * DebouncingOnClickListener filters out rapid repeat taps; the binding is stored alongside the
 * fragment.
 */
package com.media.music.ui.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogCancelClickListener extends DebouncingOnClickListener {
    final DialogAddPlaylistFragment_ViewBinding binding;
    final DialogAddPlaylistFragment fragment;


    @Override
    public void doClick(View v) {
        fragment.onCancel();
    }

    DialogCancelClickListener(DialogAddPlaylistFragment_ViewBinding binding, DialogAddPlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;

    }

}
