/*
 * Hides the exclude screen's floating button by sliding it down by its own height while fading it
 * out over 300 ms. Shows it by reversing both. Listeners set the button's final visibility once
 * each animation ends.
 */
package com.media.music.ui.exclude.item.exclude;

import com.media.music.ui.custom.AnimationCallback;

class FabAnimator extends AnimationCallback {
    final ExcludeFoldersFragment fragment;

    FabAnimator(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHide() {
        fragment.fab.animate().translationY(fragment.fab.getHeight()).alpha(0.0f).setDuration(300).setListener(new HideFabListener(this));
    }

    @Override
    public void onShow() {
        fragment.fab.animate().translationY(0).alpha(1.0f).setDuration(300).setListener(new ShowFabListener(this));
    }
}
