package com.media.music.utils;

import android.support.v7.widget.RecyclerView;

class FastScrollListener extends RecyclerView.OnScrollListener {
  final RecyclerViewFastScroller scroller;

  FastScrollListener(RecyclerViewFastScroller scroller) {
    this.scroller = scroller;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    //this is where I sync the scroll with the scroller position
    scroller.syncWithScroll();
  }
}
