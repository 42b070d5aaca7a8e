package com.media.music.utils;

import android.view.View;

/**
 * Click listener base: a click goes to onViewClicked unless a subclass overrides onClick itself.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
    }
}
