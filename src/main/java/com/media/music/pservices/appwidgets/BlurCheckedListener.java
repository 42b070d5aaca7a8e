/*
 * Forwards check changes of the round-corner checkbox to the dialog activity. The binding that
 * installs this listener in its constructor also removes it on unbind.
 */
package com.media.music.pservices.appwidgets;

import android.widget.CompoundButton;

class BlurCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final DialogBlurActivity_ViewBinding binding;
        final DialogBlurActivity activity;

        BlurCheckedListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.onCheckedChanged(buttonView, isChecked);
        }
    }
