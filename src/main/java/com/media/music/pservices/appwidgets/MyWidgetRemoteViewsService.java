/*
 * Gives the widget host a new song-list factory for each request. The latest factory is kept in a
 * static field, which replaces the previous one.
 */
package com.media.music.pservices.appwidgets;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class MyWidgetRemoteViewsService extends RemoteViewsService {
    public static SongListViewsFactory factory;
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.d("WidgetService", "onGetViewFactory: Service called");
        factory = new SongListViewsFactory(this);
        return factory;
    }
}
