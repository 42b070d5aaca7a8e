/*
 * Keeps MainActivity in step with its ViewPager. On each page selection it stores the page index
 * in pendingRetries, refreshes the current fragment, then updates the bottom tabs if an adapter
 * exists. Scroll callbacks are ignored.
 */
package com.media.music.ui.main;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity activity;

  MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int type) {
    this.activity.pendingRetries = type;
    this.activity.refreshCurrentFragment();
    if (this.activity.pagerAdapter != null) {
      activity.pagerAdapter.updateTabSelection(type, this.activity.llBottomTabs);
    }
  }
}
