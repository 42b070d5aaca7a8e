/*
 * Animator listener that finishes hiding the fast scroller's bubble. Whether the animation ends or
 * is cancelled, the bubble becomes invisible and the scroller's bubbleAnimator field is set back
 * to null.
 */
package com.media.music.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideBubbleListener extends AnimatorListenerAdapter {

    HideBubbleListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled hide runs this work
        // twice, which causes no harm.
        scroller.bubble.setVisibility(View.INVISIBLE);
        scroller.bubbleAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.bubble.setVisibility(View.INVISIBLE);
        scroller.bubbleAnimator = null;
    }

    final RecyclerViewFastScroller scroller;

}
