/*
 * Handles a tab-strip cell click by smoothly scrolling the pager to the index captured when
 * setupTab wired that cell.
 */
package com.media.music.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabClickListener implements View.OnClickListener {
  final MainPagerAdapter adapter;
  final ViewPager pager;
  final int position;

  TabClickListener(MainPagerAdapter adapter, ViewPager pager, int position) {
    this.adapter = adapter;
    this.pager = pager;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    pager.setCurrentItem(position, true);
  }
}
