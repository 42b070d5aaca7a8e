/*
 * Connects AboutActivity's view fields and click handlers to the inflated layout, and undoes this
 * on unbind. The constructor looks up each required view by id, which fails with the quoted
 * description if a view is missing. It fills three fields and attaches a debouncing listener to
 * five clickable views, each calling the matching activity method. Each clickable view is kept in
 * a field so unbind can clear its listener; unbind may run only once.
 */
package com.media.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Nulled at the start of unbind; a null value marks the bindings as cleared.
     */
    private com.media.music.ui.AboutActivity target;

    private View viewBack;

    private View viewShareApp;

    private View viewSendFeedback;

    private View viewReportProblem;

    private View viewPrivacy;

    public AboutActivity_ViewBinding(final com.media.music.ui.AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType also checks that the view has the given class, and the quoted
        // text names the field in the error.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.mainScreen = Utils.findRequiredView(source, R.id.main_content, "field 'mainScreen'");
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'setBackClick'");
        viewBack = view;
        // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a
        // double tap starts only one back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareApp, "method 'share'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSendFeedback, "method 'sendFeedback'");
        viewSendFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.llReportProblem, "method 'reportProblem'");
        viewReportProblem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reportProblem();
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'privacy'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privacy();
            }
        });
    }

    @Override
    public void unbind() {
        com.media.music.ui.AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind hit the check above and throw
        // instead of clearing twice.
        this.target = null;

        target.ivMain = null;
        target.mainScreen = null;
        target.llBannerBottom = null;

        // Listeners are removed so the views stop referring to the unbound activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewSendFeedback.setOnClickListener(null);
        viewSendFeedback = null;
        viewReportProblem.setOnClickListener(null);
        viewReportProblem = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;

        // The base binding is released only after this class has cleared its own fields.
        super.unbind();
    }
}
