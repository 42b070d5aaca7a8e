/*
 * Lays out a bubble and a handle side by side in a horizontal row. A touch on the handle's column
 * shows the bubble at full opacity and moves both to the finger, each clamped inside the view.
 * Release starts a 300 ms fade of the bubble. The running fade is kept in fadeAnimator so the next
 * touch can cancel it.
 */
package com.media.music.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A fast-scroll strip: a handle that follows the finger and a bubble beside it that shows while
 * the handle is held and fades out after release (FastScrollerAnimatorListener then hides it).
 */
public class FastScroller extends LinearLayout {
    public View bubble;
    public Animator fadeAnimator;
    private final View handle;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Turns off clipping of the children to their bounds.
        setClipChildren(false);
        float density = getResources().getDisplayMetrics().density;
        TextView bubbleText = new TextView(context);
        bubbleText.setTextColor(Color.WHITE);
        bubbleText.setBackgroundColor(Color.parseColor("#FF0288D1"));
        bubbleText.setGravity(Gravity.CENTER);
        bubbleText.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        bubbleText.setVisibility(INVISIBLE);
        bubble = bubbleText;
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        handle = new View(context);
        handle.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        addView(handle, new LayoutParams((int) (6 * density), (int) (48 * density)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's column starts a drag.
                if (event.getX() < handle.getX()) {
                    // Returning false on the down event leaves the whole gesture to other views.
                    return false;
                }
                if (fadeAnimator != null) {
                    // Stops a running fade so it does not hide the bubble just shown again.
                    fadeAnimator.cancel();
                }
                bubble.setAlpha(1f);
                bubble.setVisibility(VISIBLE);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Centres the handle on the finger within 0..height - handle height; with height
                // 500 and handle 48, a touch at y 10 gives 0 and one at 490 gives 452.
                float y = Math.max(0, Math.min(getHeight() - handle.getHeight(), event.getY() - handle.getHeight() / 2f));
                handle.setY(y);
                // The bubble takes the handle's top but is clamped by its own height.
                bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), y)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A new animator is built for each release.
                fadeAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(300);
                fadeAnimator.addListener(new FastScrollerAnimatorListener(this));
                fadeAnimator.start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
