/*
 * Click handler that only closes the fragment's preset dialog.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    DismissClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presetDialog.dismiss();
    }
}
