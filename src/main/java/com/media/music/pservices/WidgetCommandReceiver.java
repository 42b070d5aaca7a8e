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
        // "app_widget_4x2_new" is handled only while it has placed instances; the other names go to
        // the service's widget of that name. The ids extra is null when the intent lacks it.
        String widgetName = intent.getStringExtra("com.ultimate.music.mp3.musicplayerapp_widget_name");
        DebugLog.loge("command: " + widgetName);
        if ("app_widget_4x2_new".equals(widgetName)) {
            if (service.appWidget.hasWidgets(context)) {
                int[] intArrayExtra = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                service.appWidget.updateWidgets(service, intArrayExtra);
            }
        } else if (widgetName != null) {
            service.updateWidget(widgetName, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    }
}
