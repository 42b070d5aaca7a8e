/*
 * Connects ArtistDetailsFragment's annotated fields and click handlers to the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts the typed
 * ones into the fragment's fields. It gives the four clickable views listener objects that call
 * back into the fragment. References to those four views are kept here only so unbind can remove
 * their listeners.
 */
package com.media.music.ui.artist.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class ArtistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ArtistDetailsFragment target;
    private View shuffleView;
    private View sortView;
    private View backView;
    private View rootContainerView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type; the text
     * argument names the field or method for that error.
     */
    public ArtistDetailsFragment_ViewBinding(final ArtistDetailsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.rvArtistDetail = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_artist_detail, "field 'rvArtistDetail'", RecyclerView.class);
        target.swipeRefreshArtistDetail = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.swipe_refresh_artist_detail, "field 'swipeRefreshArtistDetail'", SwipeRefreshLayout.class);
        target.tvArtistDetailTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_artist_detail_title, "field 'tvArtistDetailTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
        target.btnShuffleAll = view;
        this.shuffleView = view;
        view.setOnClickListener(new ShuffleClickListener(this, target));
        View view2 = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
        this.sortView = view2;
        view2.setOnClickListener(new SortClickListener(this, target));
        View view3 = Utils.findRequiredView(source, R.id.ib_artist_detail_back, "method 'onBack'");
        this.backView = view3;
        view3.setOnClickListener(new BackClickListener(this, target));
        View view4 = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
        this.rootContainerView = view4;
        view4.setOnClickListener(new RootClickListener(this, target));
    }

    /**
     * Nulls the fragment's view fields, detaches all four listeners, then lets the base class
     * clear its own bindings. A second call finds target null and throws.
     */
    @Override
    public void unbind() {
        ArtistDetailsFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rvArtistDetail = null;
            target.swipeRefreshArtistDetail = null;
            target.tvArtistDetailTitle = null;
            target.btnShuffleAll = null;
            this.shuffleView.setOnClickListener(null);
            this.shuffleView = null;
            this.sortView.setOnClickListener(null);
            this.sortView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rootContainerView.setOnClickListener(null);
            this.rootContainerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
