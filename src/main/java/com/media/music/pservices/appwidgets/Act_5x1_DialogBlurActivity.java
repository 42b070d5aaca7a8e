/*
 * Configures the blur of the classic 5x1 widget: DialogBlurActivity gets its preview layout and
 * sizes, and refreshWidget pushes updates after confirmation. After 50 ms it broadcasts the
 * app_widget_5x1_classic name with the configured id. Then, if any exist, it sends
 * ACTION_APPWIDGET_UPDATE with all Classic5x1WidgetProvider ids.
 */
package com.media.music.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

public class Act_5x1_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.app_widget_classic_5x1;
    }

    @Override
    protected int[] applyFadeTransition() {
        // Same blur size as the 4x1 card: width 350, height 80, corner radius 4 dp.
        return new int[]{350, 80, 4};
    }

    @Override
    protected void refreshWidget() {
        // Queued rather than run inline, so initDialog in onClickOk saves the WidgetBlur before
        // either broadcast.
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.ultimate.music.mp3.musicplayer.appwidgetupdate");
                intent.putExtra("com.ultimate.music.mp3.musicplayerapp_widget_name", "app_widget_5x1_classic");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                intent.addFlags(0x40000000);
                context.sendBroadcast(intent);

                Intent updateIntent = new Intent(context, Classic5x1WidgetProvider.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, Classic5x1WidgetProvider.class);
                int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
                if (ids != null && ids.length > 0) {
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(updateIntent);
                }
            } catch (Exception e) {
                // Exceptions from the id lookup or either broadcast are logged and dropped.
                DebugLog.loge(e);
            }
        }, 50);
    }
}
