/*
 * Ties header opacity to how far the detail screen's app bar has scrolled. It also makes the
 * shuffle control unclickable once the control is mostly faded.
 */
package com.media.music.ui;

import android.support.design.widget.AppBarLayout;
import android.widget.RelativeLayout;

class DetailAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  final DetailActivity activity;
  final RelativeLayout layout;

  DetailAppBarOffsetListener(final DetailActivity activity, final
                             RelativeLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  // Fades the header and shuffle button as the app bar collapses
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    // Uses the bar's Y position, not the offset argument. With a scroll range of 300 and Y at -90:
    // -90/300 = -0.3, times -1 gives 0.3, so alpha is 0.7. Fully collapsed (Y -300) gives 0.
    float y = 1 - ((appBarLayout.getY() / appBarLayout.getTotalScrollRange()) * -1f);
    layout.setAlpha(y);
    activity.llShuffle.setAlpha(y);
    // At 0.7 or below, the shuffle control still shows faintly but no longer takes taps.
    if (y <= 0.7) {
      activity.llShuffle.setClickable(false);
    } else {
      activity.llShuffle.setClickable(true);
    }
  }
}
