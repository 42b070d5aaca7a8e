/*
 * Debounced click listener that the folder-details binding attaches to the back button; each
 * accepted click calls the fragment's onBack, which asks the activity to go back.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment fragment;

  BackClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onBack();
  }
}
