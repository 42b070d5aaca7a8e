/*
 * Supplies the 5x2 layout, also used by Widget5x2Provider, and its blur sizes to
 * DialogBlurActivity, and refreshes that widget once the settings are confirmed. The refresh
 * broadcasts app_widget_5x2, the name Widget5x2Provider returns from getWidgetName, with the
 * configured id. It then sends an ACTION_APPWIDGET_UPDATE to Widget5x2Provider with all its ids.
 */
package com.media.music.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

public class Act_5x2_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.app_widget_5x2;
    }

    @Override
    protected int[] applyFadeTransition() {
        // Width 350, height 250, corner radius 4 dp.
        return new int[]{350, 250, 4};
    }

    @Override
    protected void refreshWidget() {
        // Posted 50 ms later so initDialog, called next in onClickOk, has saved the blur first.
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.ultimate.music.mp3.musicplayer.appwidgetupdate");
                intent.putExtra("com.ultimate.music.mp3.musicplayerapp_widget_name", "app_widget_5x2");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                intent.addFlags(0x40000000);
                context.sendBroadcast(intent);

                Intent updateIntent = new Intent(context, Widget5x2Provider.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, Widget5x2Provider.class);
                int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
                // No broadcast to the provider when none of its widgets are placed.
                if (ids != null && ids.length > 0) {
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(updateIntent);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }, 50);
    }
}
