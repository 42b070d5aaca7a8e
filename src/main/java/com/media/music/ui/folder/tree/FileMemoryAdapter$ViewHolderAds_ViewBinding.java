/*
 * ButterKnife binding that finds the ad row's container by id when the holder is built and clears
 * that field again on unbind.
 */
package com.media.music.ui.folder.tree;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class FileMemoryAdapter$ViewHolderAds_ViewBinding implements Unbinder {
  private FileMemoryAdapter.ViewHolderAds target;

  public FileMemoryAdapter$ViewHolderAds_ViewBinding(FileMemoryAdapter.ViewHolderAds target,
      View source) {
    this.target = target;

    // A required lookup throws if ads_container is missing from the inflated layout, so
    // llAdsContainer is never null afterward.
    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'llAdsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileMemoryAdapter.ViewHolderAds target = this.target;
    // Target was set to null by the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsContainer = null;
  }
}
