/*
 * Binds PlaylistArrangementActivity's image, main screen and playlist list fields to layout views,
 * and makes ivBack and tvSaveRearrangement call into the activity through BackClickListener and
 * SaveClickListener. Each required lookup fails with its quoted description when the view is
 * absent. unbind reverses all of this and then calls the base unbind.
 */
package com.media.music.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistArrangementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlaylistArrangementActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View view2131362180;
    private View view2131362888;

    public PlaylistArrangementActivity_ViewBinding(PlaylistArrangementActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.mainScreen = Utils.findRequiredView(source, R.id.rlMain, "field 'mainScreen'");
        target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rvPlayList, "field 'rvPlayList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'setBackClick'");
        view2131362180 = view;
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvSaveRearrangement, "method 'save'");
        view2131362888 = view;
        view.setOnClickListener(new SaveClickListener(this, target));
    }

    @Override
    public void unbind() {
        PlaylistArrangementActivity target = this.target;
        // A second unbind throws; target is nulled before the fields so repeat calls trip this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.mainScreen = null;
        target.rvPlayList = null;

        view2131362180.setOnClickListener(null);
        view2131362180 = null;
        view2131362888.setOnClickListener(null);
        view2131362888 = null;

        super.unbind();
    }
}
