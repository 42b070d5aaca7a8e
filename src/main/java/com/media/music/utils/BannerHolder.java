/*
 * Static slots shared by all callers; attachBannerToGroup treats primaryBanner specially.
 */
package com.media.music.utils;

import com.google.android.gms.ads.AdView;

public class BannerHolder {
    public static AdView reusableBanner;
    public static AdView primaryBanner;
}
