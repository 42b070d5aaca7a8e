/*
 * Debounced click handler wired up by the exit dialog's view binding. Each accepted tap calls the
 * fragment's onExitApp(), and the clicked view is ignored.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogExitAppClickListener extends DebouncingOnClickListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  DialogExitAppClickListener(DialogExitFragment_ViewBinding binding, DialogExitFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onExitApp();
  }
}
