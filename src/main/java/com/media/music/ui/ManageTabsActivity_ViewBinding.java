/*
 * Connects ManageTabsActivity's annotated fields and click handlers to views in the inflated
 * layout, and undoes that later. The constructor looks up each required view, failing with the
 * quoted description if one is missing, and puts click listeners on the back and save views that
 * call into the activity. unbind nulls the fields, removes both listeners and then calls the base
 * unbind.
 */
package com.media.music.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class ManageTabsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ManageTabsActivity target;

    /**
     * The two clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131362180;
    private View view2131362059;

    public ManageTabsActivity_ViewBinding(ManageTabsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.mainScreen = Utils.findRequiredView(source, R.id.rlMain, "field 'mainScreen'");
        target.bottomTabsList = Utils.findRequiredViewAsType(source, R.id.bottomTabsList, "field 'bottomTabsList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'setBackClick'");
        view2131362180 = view;
        view.setOnClickListener(new ManageTabsBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.flSaveRearrangement, "method 'save'");
        view2131362059 = view;
        view.setOnClickListener(new ManageTabsSaveClickListener(this, target));
    }

    @Override
    public void unbind() {
        ManageTabsActivity target = this.target;
        // A second unbind throws here; target is nulled before the fields so any repeat call trips
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.mainScreen = null;
        target.bottomTabsList = null;

        view2131362180.setOnClickListener(null);
        view2131362180 = null;
        view2131362059.setOnClickListener(null);
        view2131362059 = null;

        super.unbind();
    }
}
