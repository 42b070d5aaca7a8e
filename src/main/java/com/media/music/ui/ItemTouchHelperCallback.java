/*
 * Adapts ItemTouchHelper callbacks to a small adapter interface so a list can be reordered by
 * dragging. Drags start only when code calls startDrag, for example from
 * ChangeItemPosTouchListener. Moves and dismissals are passed on as adapter positions, and the
 * swipe branch of onChildDraw fades the row in proportion to its horizontal travel.
 */
package com.media.music.ui;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class ItemTouchHelperCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

  /**
   * The receiver of the move and dismiss events. The caller supplies it, and the helper only calls
   * into it.
   */
  private ItemTouchAdapter adapter;

  /**
   * The list adapter implements this interface. Positions are adapter positions taken when the
   * event fires.
   */
  public interface ItemTouchAdapter {
    void onItemDismissed(int position);

    void onItemMoved(int fromPosition, int toPosition);
  }

  public ItemTouchHelperCallback(ItemTouchAdapter adapter) {
    this.adapter = adapter;
  }

  // Long-press dragging is disabled
  @Override public boolean isLongPressDragEnabled() {
    // With long-press off, a drag begins only through an explicit ItemTouchHelper.startDrag call.
    return false;
  }

  // Movement flags: drag up and down, no swipe
  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // 3 is ItemTouchHelper.UP (1) ORed with DOWN (2).
    final int dragFlags = 3;
    final int swipeFlags = 0;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  // Item moved
  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView
      .ViewHolder target) {
    // Returning true tells the helper the move happened, so dragging continues from the target's
    // slot. Each step past a neighbour produces one onItemMoved call.
    adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  // Item swiped away
  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    adapter.onItemDismissed(viewHolder.getAdapterPosition());
  }


  // Child drawn: fades the item while it is swiped
  @Override
  public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean
      isCurrentlyActive) {
    // Action state 1 is ItemTouchHelper.ACTION_STATE_SWIPE, so drags keep full opacity. With width
    // 1000 and dX -250, alpha is 1 - 0.25 = 0.75.
    if (actionState == 1) {
      float alpha = 1 - (Math.abs(dX) / recyclerView.getWidth());
      viewHolder.itemView.setAlpha(alpha);
    }

    // The superclass call still has to run, because it translates the view by dX and dY.
    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState,
        isCurrentlyActive);
  }
}
