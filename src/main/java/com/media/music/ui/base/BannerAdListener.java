package com.media.music.ui.base;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.media.music.utils.BannerHolder;

/**
 * Hides the shared primary banner when an ad fails to load and shows it again from onAdLoaded(). Nothing
 * happens while primaryBanner is null.
 */
class BannerAdListener extends AdListener {
	final BaseActivity activity;
	BannerAdListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int error) {
		super.onAdFailedToLoad(error);
		if (BannerHolder.primaryBanner != null) {
			BannerHolder.primaryBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (BannerHolder.primaryBanner != null) {
			BannerHolder.primaryBanner.setVisibility(View.VISIBLE);
		}

	}
}
