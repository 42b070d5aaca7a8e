package com.media.music.ui;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Drag-and-drop callback that forwards moves and dismissals to an ItemTouchAdapter.
 */
public class ItemTouchHelperCallback extends android.support.v7.widget.a.h.a_2 {

  private ItemTouchAdapter adapter;

  public interface ItemTouchAdapter {
    void onItemDismissed(int position);

    void onItemMoved(int fromPosition, int toPosition);
  }

  public ItemTouchHelperCallback(ItemTouchAdapter adapter) {
    this.adapter = adapter;
  }

  // Long-press dragging is disabled
  @Override public boolean c() {
    return false;
  }

  // Movement flags: drag up and down, no swipe
  @Override public int c(RecyclerView recyclerView, RecyclerView.w viewHolder) {
    final int dragFlags = 3;
    final int swipeFlags = 0;
    return d(dragFlags, swipeFlags);
  }

  // Item moved
  @Override
  public boolean b(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView
      .w target) {
    // Always returns true, so every requested move is accepted. The dragged holder's value is
    // passed first, the target's second.
    adapter.onItemMoved(viewHolder.f(), target.f());
    return true;
  }

  // Item swiped away
  @Override public void b(RecyclerView.w viewHolder, int direction) {
    adapter.onItemDismissed(viewHolder.f());
  }


  // Child drawn: fades the item while it is swiped
  @Override
  public void a(Canvas canvas, RecyclerView recyclerView,
      RecyclerView.w viewHolder, float dX, float dY, int actionState, boolean
      isCurrentlyActive) {
    if (actionState == 1) {
      // Fades linearly with horizontal distance. Example: width 1000 and dX -250 give alpha 0.75,
      // and a full width gives 0.
      float alpha = 1 - (Math.abs(dX) / recyclerView.getWidth());
      viewHolder.b_4.setAlpha(alpha);
    }

    // The base drawing still runs after the alpha change, so the item keeps moving with the
    // finger.
    super.a(canvas, recyclerView, viewHolder, dX, dY, actionState,
        isCurrentlyActive);
  }
}
