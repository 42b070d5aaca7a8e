package com.media.music.pservices;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

class WidgetCommandReceiver extends BroadcastReceiver {

    final MusicService service;

    WidgetCommandReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "app_widget_4x2_new" widget is handled, and only while it has placed instances.
        // The ids extra is null when the intent lacks it.
        String widgetName = intent.getStringExtra("com.ultimate.music.mp3.musicplayerapp_widget_name");
        DebugLog.loge("command: " + widgetName);
        if ("app_widget_4x2_new".equals(widgetName)) {
            if (service.appWidget.hasInstances(context)) {
                int[] intArrayExtra = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget.performUpdate(service, intArrayExtra);
            }
        }
    }
}
