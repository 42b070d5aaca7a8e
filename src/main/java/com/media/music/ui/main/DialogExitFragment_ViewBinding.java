/*
 * Binds DialogExitFragment's views: it finds the ad container and the three controls in the
 * inflated layout, and wires the checkbox and both buttons to listener objects that call back into
 * the fragment. It keeps each control so unbind can detach its listener.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogExitFragment_ViewBinding implements Unbinder {
  private DialogExitFragment target;

  private View neverShowAgainView;

  private View exitView;

  private View cancelView;

  public DialogExitFragment_ViewBinding(final DialogExitFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the layout lacks the id, and the message names the field or
    // method.
    target.llAdsContainerExit = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_exit, "field 'llAdsContainerExit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_never_show_again, "method 'onCheckedChanged'");
    neverShowAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new DialogExitCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitApp'");
    exitView = view;
    view.setOnClickListener(new DialogExitAppClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DialogExitCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    DialogExitFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsContainerExit = null;

    ((CompoundButton) neverShowAgainView).setOnCheckedChangeListener(null);
    neverShowAgainView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
