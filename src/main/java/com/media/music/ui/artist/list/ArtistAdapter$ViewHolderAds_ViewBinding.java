/*
 * Binds the ad row holder's container field to the ads_container view of its row and clears it on
 * unbind. The target is nulled first, so unbind works once and a second call throws.
 */
package com.media.music.ui.artist.list;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class ArtistAdapter$ViewHolderAds_ViewBinding implements Unbinder {
  private ArtistAdapter.ViewHolderAds target;

  public ArtistAdapter$ViewHolderAds_ViewBinding(ArtistAdapter.ViewHolderAds target, View source) {
    this.target = target;

    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'llAdsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArtistAdapter.ViewHolderAds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsContainer = null;
  }
}
