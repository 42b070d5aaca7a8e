/*
 * Starts dragging a queue row the moment a finger touches down on its attached view, using the
 * ItemTouchHelper that must already be set on the row's adapter.
 */
package com.media.music.ui.player.fragments.playing;

import android.view.MotionEvent;
import android.view.View;

class HolderTouchListener implements View.OnTouchListener {

    final PlayingAdapter.ViewHolder holder;

    HolderTouchListener(PlayingAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.adapter.itemTouchHelper.startDrag(holder);
        }
        return false;
    }
}
