/*
 * Forwards debounced clicks on the root container to the fragment's empty fakeClick(), so those
 * clicks are consumed and trigger nothing. The view binding creates and removes it.
 */
package com.media.music.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;
  final AlbumDetailsFragment fragment;

  FakeClickListener(AlbumDetailsFragment_ViewBinding binding,
      AlbumDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.fakeClick();
  }
}
