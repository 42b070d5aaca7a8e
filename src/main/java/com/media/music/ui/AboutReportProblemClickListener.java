/*
 * Sends a debounced tap on the about screen's report entry to AboutActivity.reportProblem. The
 * binding that installed it is stored, but doClick reads only the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutReportProblemClickListener extends DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;
  final AboutActivity activity;

  AboutReportProblemClickListener(final AboutActivity_ViewBinding binding,
      final AboutActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.reportProblem();
  }
}
