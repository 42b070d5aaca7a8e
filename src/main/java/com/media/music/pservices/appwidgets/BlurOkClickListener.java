/*
 * Relays OK-button taps to the dialog activity's onClickOk. Because it extends ButterKnife's
 * debouncing listener, doClick runs in place of onClick and closely repeated taps are dropped.
 */
package com.media.music.pservices.appwidgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlurOkClickListener extends DebouncingOnClickListener {
        final DialogBlurActivity_ViewBinding binding;
        final DialogBlurActivity activity;

        BlurOkClickListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View p0) {
            activity.onClickOk();
        }
    }
