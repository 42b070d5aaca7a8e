/*
 * Reacts to load results for one ad row of the song list by changing only that row's ViewHolderAds
 * views; the adapter is stored alongside it.
 */
package com.media.music.ui.songs;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Toggles a row's ad view and its container together: onAdFailedToLoad hides both, onAdLoaded shows both.
 */
class SongAdsListener extends AdListener {
    final SongAdapter.ViewHolderAds ads;
    final SongAdapter adapter;

    SongAdsListener(SongAdapter.ViewHolderAds ads, SongAdapter adapter) {
        this.ads = ads;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Each callback calls AdListener first, then adjusts the row's views.
        super.onAdFailedToLoad(i);
        ads.adView.setVisibility(View.GONE);
        ads.llAdsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        ads.llAdsContainer.setVisibility(View.VISIBLE);
        ads.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        // Closing an ad leaves the row's views as they are.
        super.onAdClosed();
    }
}
