/*
 * Finds BaseFragment's three ad-layout views in the given root and assigns them to its
 * package-private fields; unbind sets them back to null.
 */
package com.media.music.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // The optional lookup yields null instead of throwing when the id is absent, which is why
    // BaseFragment checks llAdsRoot.
    target.llAdsRoot = Utils.findOptionalViewAsType(source, R.id.ll_ads_root, "field 'llAdsRoot'", LinearLayout.class);
    target.llAdsMsg = Utils.findOptionalViewAsType(source, R.id.ll_ads_msg, "field 'llAdsMsg'", LinearLayout.class);
    target.flAdsArea = Utils.findOptionalViewAsType(source, R.id.fl_ads_area, "field 'flAdsArea'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // Unbinding is single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsRoot = null;
    target.llAdsMsg = null;
    target.flAdsArea = null;
  }
}
