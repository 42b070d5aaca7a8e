// Stand-in for Google Mobile Ads (play-services-ads), a service that is not rebuilt here: the
// callbacks of an ad. No ad ever loads, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
