/*
 * Forwards clicks from the view bound in MainActivity_ViewBinding to nav_invite; the debouncing
 * base class ignores repeat clicks arriving too soon after one is handled.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  InviteClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.nav_invite();
  }
}
