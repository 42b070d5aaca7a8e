package com.media.music.ui.songs;

import android.view.View;

import com.google.android.gms.ads.a_2;

/**
 * Toggles a row's ad view and its container together: a(int) hides both, d() shows both.
 */
class SongAdsListener extends a_2 {
    final SongAdapter.ViewHolderAds ads;
    final SongAdapter adapter;

    SongAdsListener(SongAdapter.ViewHolderAds ads, SongAdapter adapter) {
        this.ads = ads;
        this.adapter = adapter;
    }

    @Override
    public void a(int i) {
        super.a(i);
        ads.adView.setVisibility(View.GONE);
        ads.llAdsContainer.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        super.d();
        ads.llAdsContainer.setVisibility(View.VISIBLE);
        ads.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a() {
        super.a();
    }
}
