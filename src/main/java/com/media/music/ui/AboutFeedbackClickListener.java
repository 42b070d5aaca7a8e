/*
 * Sends a debounced tap on the about screen's feedback entry to AboutActivity.sendFeedback. The
 * stored binding is kept alongside the activity, but doClick reads only the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutFeedbackClickListener extends DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;
  final AboutActivity activity;

  AboutFeedbackClickListener(final AboutActivity_ViewBinding binding,
      final AboutActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.sendFeedback();
  }
}
