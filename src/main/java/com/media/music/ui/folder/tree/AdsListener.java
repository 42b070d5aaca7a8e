/*
 * Shows or hides a list row's banner ad based on how the ad load ends. A failed load collapses
 * both the banner and its container to GONE, and a successful load makes both visible, always
 * acting on the holder that built this listener.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdsListener extends AdListener {
    final FileMemoryAdapter.ViewHolderAds holder;
    final FileMemoryAdapter adapter;

                AdsListener(FileMemoryAdapter.ViewHolderAds holder,FileMemoryAdapter adapter){
        this.holder=holder;
                this.adapter=adapter;
                        }


                                @Override
                                public void onAdFailedToLoad(int errorCode){
                super.onAdFailedToLoad(errorCode);
                        // GONE rather than INVISIBLE, so a failed ad row takes up no space above
                        // the file rows.
                        holder.bannerAdView.setVisibility(View.GONE);
                        holder.llAdsContainer.setVisibility(View.GONE);
                        }


@Override
public void onAdLoaded(){
        super.onAdLoaded();
        holder.llAdsContainer.setVisibility(View.VISIBLE);
        holder.bannerAdView.setVisibility(View.VISIBLE);
        }

@Override
public void onAdClosed(){
        super.onAdClosed();
        }
}
