/*
 * Touch handler that passes the touched view, cast to SwitchCompat, and the event to the
 * fragment's switchStatus. It returns that result, which decides whether the touch is consumed.
 */
package com.media.music.ui.folder.tree;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

final
class SwitchTouchListener
    implements View.OnTouchListener {
  final AudioFragment_ViewBinding  binding;
  final AudioFragment              fragment;

  SwitchTouchListener(AudioFragment_ViewBinding binding, AudioFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // castParam throws with a message naming the onTouch and switchStatus parameters if the view
    // is not a SwitchCompat.
    return fragment.switchStatus(Utils.castParam(view, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), event);
  }
}
