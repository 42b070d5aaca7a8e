/*
 * Fills and clears the three ad layout fields of BaseActivity from a view tree. Each lookup is
 * optional, so a layout without those ids leaves the fields null, and unbind sets them to null
 * again.
 */
package com.media.music.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.llAdsRoot = Utils.findOptionalViewAsType(source, R.id.ll_ads_root, "field 'llAdsRoot'", LinearLayout.class);
    target.llAdsMsg = Utils.findOptionalViewAsType(source, R.id.ll_ads_msg, "field 'llAdsMsg'", LinearLayout.class);
    target.flAdsArea = Utils.findOptionalViewAsType(source, R.id.fl_ads_area, "field 'flAdsArea'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsRoot = null;
    target.llAdsMsg = null;
    target.flAdsArea = null;
  }
}
