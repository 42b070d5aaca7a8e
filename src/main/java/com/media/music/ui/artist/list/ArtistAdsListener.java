/*
 * Hides an ad row's banner and container when the banner fails to load and shows both when it
 * loads. It reads the holder's adView and llAdsContainer, which must already be set when these
 * callbacks arrive.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ArtistAdsListener extends AdListener {
    final ArtistAdapter.ViewHolderAds ads;
    final ArtistAdapter adapter;

    ArtistAdsListener(ArtistAdapter.ViewHolderAds ads, ArtistAdapter adapter) {
        this.ads = ads;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int i) {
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
        super.onAdClosed();
    }
}
