/*
 * On each debounced click, calls onCancel on the DialogBlacListFolderFragment it was built with.
 * The clicked view is not passed on, and doClick reads only the target.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on R.id.ivSearch to onCancel().
 */
class CancelClickListener extends DebouncingOnClickListener {
  final DialogBlacListFolderFragment_ViewBinding binding;
  final DialogBlacListFolderFragment target;

  CancelClickListener(DialogBlacListFolderFragment_ViewBinding binding, DialogBlacListFolderFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onCancel();
  }
}
