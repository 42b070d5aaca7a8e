/*
 * Wires the ad row's container view into a SongAdapter.ViewHolderAds and clears it again. The
 * constructor looks up the required view by id and assigns it to the holder field, and unbind
 * drops that reference.
 */
package com.media.music.ui.songs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class SongAdapter$ViewHolderAds_ViewBinding implements Unbinder {
    private SongAdapter.ViewHolderAds target;

    public SongAdapter$ViewHolderAds_ViewBinding(SongAdapter.ViewHolderAds target, View source) {
        this.target = target;

        target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'llAdsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SongAdapter.ViewHolderAds target = this.target;
        // A second unbind finds the target already nulled and fails here, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAdsContainer = null;
    }
}
