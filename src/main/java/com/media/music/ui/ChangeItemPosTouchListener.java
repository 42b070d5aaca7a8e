/*
 * Starts a drag through the owning adapter's ItemTouchHelper as soon as a finger touches a row's
 * handle. This is needed because ItemTouchHelperCallback turns long-press dragging off.
 */
package com.media.music.ui;

import android.view.MotionEvent;
import android.view.View;

class ChangeItemPosTouchListener implements View.OnTouchListener {
  final ChangeItemPosAdapter.ViewHolder holder;

  ChangeItemPosTouchListener(final ChangeItemPosAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      holder.adapter.itemTouchHelper.startDrag(holder);
    }
    // Returning false leaves the touch unconsumed, so the view's normal touch handling still runs
    // after the drag starts.
    return false;
  }
}
