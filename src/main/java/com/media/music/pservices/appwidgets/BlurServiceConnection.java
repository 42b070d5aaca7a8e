/*
 * Service connection for the blur dialog. Once the bound service connects, the activity refreshes
 * the widget; a disconnect is ignored and changes nothing.
 */
package com.media.music.pservices.appwidgets;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BlurServiceConnection implements ServiceConnection {
        final DialogBlurActivity activity;
        BlurServiceConnection(DialogBlurActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            activity.refreshWidget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
