package com.media.music.ui.custom;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that reports once when the list starts moving down (onHide, onCollapse) and once
 * when it starts moving back up (onShow, onExpand). A direction counts after 20 px of travel.
 */
public abstract class AnimationCallback extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean shown = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only travel in the direction that would change the state is summed.
        if ((shown && dy > 0) || (!shown && dy < 0)) {
            scrolledDistance += dy;
        }
        if (shown && scrolledDistance > THRESHOLD) {
            shown = false;
            scrolledDistance = 0;
            onHide();
            onCollapse();
        } else if (!shown && scrolledDistance < -THRESHOLD) {
            shown = true;
            scrolledDistance = 0;
            onShow();
            onExpand();
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onCollapse() {
    }

    public void onExpand() {
    }
}
