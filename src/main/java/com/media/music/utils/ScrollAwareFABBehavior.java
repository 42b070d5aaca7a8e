/*
 * A FloatingActionButton behavior that hides the button when content scrolls toward its end and
 * shows it when content scrolls back. It also declares a layout dependency on any RecyclerView
 * sibling.
 */
package com.media.music.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout needs this two-argument constructor to create the behavior when it is
     * named in layout XML.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts nested scrolls on every axis, so onNestedScroll receives all of them.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Depending on the scroll direction and the current visibility, this calls either
        // child.hide() or child.show().
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Any RecyclerView in the same CoordinatorLayout counts as a dependency, which triggers
        // dependent-view callbacks when it changes.
        if (dependency instanceof RecyclerView) {
            return true;
        }
        return false;
    }
}
