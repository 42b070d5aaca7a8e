// Stand-in for Google Mobile Ads (play-services-ads), a service that is not rebuilt here: a banner
// view that loads no ad. Each loadAd reports onAdFailedToLoad to the listener on the main thread,
// so the app takes its no-ad branches.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportFailure = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the failure is reported, so one set after loadAd hears it too. */
    public void loadAd(AdRequest request) {
        handler.post(reportFailure);
    }

    public void destroy() {
        handler.removeCallbacks(reportFailure);
        adListener = null;
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
