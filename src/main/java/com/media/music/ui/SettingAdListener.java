/*
 * Shows SettingActivity's banner only after an ad loads and hides it when loading fails, skipping
 * either step while bannerAd is null.
 */
package com.media.music.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SettingAdListener extends AdListener {
    final SettingActivity settingActivity;

    SettingAdListener(SettingActivity activity) {
        super();
        settingActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (settingActivity.bannerAd != null) {
            settingActivity.bannerAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (settingActivity.bannerAd != null) {
            settingActivity.bannerAd.setVisibility(View.VISIBLE);
        }
        // Only a successful load resets pendingCount to 0; failures leave it as it was.
        settingActivity.pendingCount = 0;
    }
}
