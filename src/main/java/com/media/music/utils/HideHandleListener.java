/*
 * Animator listener that finishes hiding the fast scroller's handle. Whether the animation ends or
 * is cancelled, the handle becomes invisible and the scroller's handleAnimator field is set back
 * to null.
 */
package com.media.music.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideHandleListener extends AnimatorListenerAdapter {

    HideHandleListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled hide runs this work
        // twice, which causes no harm.
        scroller.handle.setVisibility(View.INVISIBLE);
        scroller.handleAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.handle.setVisibility(View.INVISIBLE);
        scroller.handleAnimator = null;
    }

    final RecyclerViewFastScroller scroller;

}
