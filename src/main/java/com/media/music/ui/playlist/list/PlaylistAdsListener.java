/*
 * Ad listener for a banner row of PlaylistAdapter that keeps the banner and its container hidden
 * after a failed load and visible after a loaded one.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows or hides the banner together with its container, so a failed ad leaves no empty gap.
 */
class PlaylistAdsListener extends AdListener {
    final PlaylistAdapter.ViewHolderAds ads;
    final PlaylistAdapter adapter;

    PlaylistAdsListener(PlaylistAdapter.ViewHolderAds ads, PlaylistAdapter adapter) {
        this.ads = ads;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The error code i is not read, so any failure hides both views.
        ads.bannerAd.setVisibility(View.GONE);
        ads.llAdsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The container is shown before the banner inside it.
        ads.llAdsContainer.setVisibility(View.VISIBLE);
        ads.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }
}
