/*
 * Sets the floating button to GONE once its hide animation ends, so after fading out it takes no
 * space and receives no touches.
 */
package com.media.music.ui.exclude.item.exclude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideFabListener extends AnimatorListenerAdapter {
    final FabAnimator fabAnimator;

    HideFabListener(FabAnimator fabAnimator) {
        this.fabAnimator = fabAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fabAnimator.fragment.fab.setVisibility(View.GONE);
    }
}
