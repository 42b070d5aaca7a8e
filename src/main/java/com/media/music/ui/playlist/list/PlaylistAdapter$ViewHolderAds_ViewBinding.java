/*
 * Binds the adapter's ad-row holder to its layout by looking up the one required ads container
 * view, and clears that field on unbind, which throws if it is called twice.
 */
package com.media.music.ui.playlist.list;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistAdapter$ViewHolderAds_ViewBinding implements Unbinder {
    private PlaylistAdapter.ViewHolderAds target;

    public PlaylistAdapter$ViewHolderAds_ViewBinding(PlaylistAdapter.ViewHolderAds target, View source) {
        this.target = target;

        target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'llAdsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaylistAdapter.ViewHolderAds target = this.target;
        // A repeated call throws because the first call already nulled the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAdsContainer = null;
    }
}
