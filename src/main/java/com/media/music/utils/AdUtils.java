/*
 * Builds AdMob requests, interstitials and banners, and places banners into layout containers.
 * Every ad unit id passes through AppConfig.testMode, which swaps in the test id from resources
 * and has buildAdRequest mark this device as a test device. Both banner factories return null in
 * landscape and otherwise return a view set to GONE whose load has already started.
 * attachBannerToGroup moves such a view into a container, consulting AppConfig.adsEnabled and
 * BannerHolder.primaryBanner, and shows or hides the container and an enclosing fl_ads_area view
 * to match.
 */
package com.media.music.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.media.music.AppConfig;
import com.ultimate.music.mp3.musicplayer.R;

public class AdUtils {

    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AppConfig.testMode) {
            // In test mode the hashed device id is registered, so this device is served test ads.
            builder.addTestDevice(MediaUtils.getDeviceIdHash(context));
        }
        return builder.build();
    }

    public static InterstitialAd createInterstitialAd(final Context context, String interstitialAdId, AdListener adListener) {
        String interstitialAdUnitId = AppConfig.testMode ? context.getString(R.string.interstitial_test_id) : interstitialAdId;

        // The ad keeps the application context rather than the caller's. The listener is set
        // before loadAd so load callbacks reach it, and the returned ad may still be loading.
        InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        if (adListener != null) {
            interstitialAd.setAdListener(adListener);
        }

        AdRequest adRequest = buildAdRequest(context);
        interstitialAd.loadAd(adRequest);

        return interstitialAd;
    }

    /**
     * @return a hidden banner view, or null in landscape mode
     */
    public static AdView createBannerAd(Context context, String bannerId, final AdListener adListener) {
        // Do not create the view if in landscape mode.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return null;

        String bannerAdUnitId = AppConfig.testMode ? context.getString(R.string.banner_test_id) : bannerId;

        AdView adView = new AdView(context.getApplicationContext());
        // Medium rectangle size. createStandardBannerAd follows the same flow with the standard
        // BANNER size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(bannerAdUnitId);
        // Returned hidden; nothing in this class makes it visible.
        adView.setVisibility(View.GONE);

        AdRequest adRequest = buildAdRequest(context);
        adView.loadAd(adRequest);

        if (adListener != null) {
            adView.setAdListener(adListener);
        }

        return adView;
    }

    public static void attachBannerToGroup(ViewGroup groupBanner, AdView adView, View.OnClickListener onClickListener) {
        try {
            if (AppConfig.adsEnabled && adView != null) {
                // A view can have only one parent, so one still attached elsewhere must be
                // detached before addView, which would otherwise throw.
                if (adView.getParent() != null) {
                    // Remove current adView from old parent if not the new parent
                    if (adView.getParent() == groupBanner)
                        return;
                    // The primary banner may sit three levels below groupBanner. Finding
                    // groupBanner as its great-grandparent means it is already inside this
                    // container, so it is left where it is.
                    if (adView == BannerHolder.primaryBanner && adView.getParent() != null && adView.getParent().getParent() != null && adView.getParent().getParent().getParent() == groupBanner)
                        return;
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }

                groupBanner.setVisibility(View.VISIBLE);
                // When the container sits directly inside the fl_ads_area view, that wrapper is
                // shown too, so the banner is not hidden by its parent.
                if (groupBanner.getParent() != null && ((View) groupBanner.getParent()).getId() == R.id.fl_ads_area) {
                    ((View) groupBanner.getParent()).setVisibility(View.VISIBLE);
                }

                // Clears whatever the container held, so it ends up holding just this banner.
                groupBanner.removeAllViews();
                groupBanner.addView(adView);
            } else {
                // Ads are disabled or there is no banner, so the container and any fl_ads_area
                // wrapper collapse to GONE.
                groupBanner.setVisibility(View.GONE);
                if (groupBanner.getParent() != null && ((View) groupBanner.getParent()).getId() == R.id.fl_ads_area) {
                    ((View) groupBanner.getParent()).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so callers never see an exception from here.
            e.printStackTrace();
        }
    }
    public static void attachBanner(ViewGroup groupBanner, AdView adView) {
        if(groupBanner != null)
            attachBannerToGroup(groupBanner, adView, null);
    }

    public static AdView createStandardBannerAd(Context context, String bannerId, final AdListener adListener) {
        // Do not create the view if in landscape mode.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return null;

        String standardBannerAdUnitId = AppConfig.testMode ? context.getString(R.string.banner_test_id) : bannerId;

        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(standardBannerAdUnitId);

        if (adListener != null) {
            adView.setAdListener(adListener);
        }

        adView.setVisibility(View.GONE);

        AdRequest adRequest = buildAdRequest(context);
        adView.loadAd(adRequest);

        return adView;
    }
}
