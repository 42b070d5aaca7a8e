/*
 * Animates the height of the fragment's rootOnAccess view with a duration argument of 200.
 * Collapse shrinks it to 0 and expand grows it to the toolbar height dimension.
 */
package com.media.music.ui.folder.tree;

import com.media.music.ui.custom.AnimationCallback;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

final
class ToolbarAnimationCallback
    extends AnimationCallback {
  final AudioFragment  fragment;

  ToolbarAnimationCallback(AudioFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onCollapse() {
    UtilsLib.startResizeHeightViewAnimation(fragment.rootOnAccess, 200, 0);
  }

  @Override
  public void onExpand() {
    // The expanded height is read as a pixel offset from toolbar_height each time, so it follows
    // the current resources.
    UtilsLib.startResizeHeightViewAnimation(fragment.rootOnAccess, 200, fragment.getResources().getDimensionPixelOffset(
        R.dimen.toolbar_height));
  }
}
