/*
 * Sends a debounced tap on the about screen's share entry to AboutActivity.share. The ButterKnife
 * base class filters out taps that repeat too quickly.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutShareClickListener extends DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;
  final AboutActivity activity;

  AboutShareClickListener(final AboutActivity_ViewBinding binding,
      final AboutActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.share();
  }
}
