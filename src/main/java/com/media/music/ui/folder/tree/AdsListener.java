package com.media.music.ui.folder.tree;

import android.view.View;

import com.google.android.gms.ads.a_2;

class AdsListener extends a_2 {
    final FileMemoryAdapter.ViewHolderAds holder;
    final FileMemoryAdapter adapter;

                AdsListener(FileMemoryAdapter.ViewHolderAds holder,FileMemoryAdapter adapter){
        this.holder=holder;
                this.adapter=adapter;
                        }


                                /**
                                 * Hides the banner and its container so the ad row collapses.
                                 * holder.bannerAdView must already be assigned.
                                 */
                                @Override
                                public void a(int errorCode){
                super.a(errorCode);
                        holder.bannerAdView.setVisibility(View.GONE);
                        holder.llAdsContainer.setVisibility(View.GONE);
                        }


/**
 * Shows the container and the banner again.
 */
@Override
public void d(){
        super.d();
        holder.llAdsContainer.setVisibility(View.VISIBLE);
        holder.bannerAdView.setVisibility(View.VISIBLE);
        }

@Override
public void a(){
        super.a();
        }
}
