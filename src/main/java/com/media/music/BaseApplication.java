/*
 * Sets up process-wide services when the app process starts. MultiDex is installed in
 * attachBaseContext, which runs before onCreate. onCreate then publishes the static context,
 * initializes the database, registers the Glide loader for FileModel, enables lock screen support
 * if the preference is on, and starts the observers. Each later configuration change re-runs the
 * locale update.
 */
package com.media.music;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.observer.ObserverService;
import com.media.music.ui.custom.glide.model.FileModel;
import com.media.music.ui.custom.glide.model.FileModelLoader;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.settings.LocaleHelper;
import com.utility.DebugLog;

public class BaseApplication extends Application {

    /**
     * Stays null until onCreate assigns it, so code running earlier must not read it.
     */
    public static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // API 21 and later load multiple dex files natively, so MultiDex is only needed below
        // that. It has to run this early, before classes from secondary dex files are touched.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Disable debugging
        DebugLog.DEBUG = false;

        // This is assigned before the initializers below, so anything they start can already read
        // appContext.
        appContext = this;

        // Init the database
        DatabaseManager.getInstance().init(getApplicationContext());

        // Lets Glide load the pictures embedded in audio files (MediaUtils, AlbumArtLoader)
        com.bumptech.glide.Glide.get(this).register(FileModel.class, java.io.InputStream.class, new FileModelLoader.Factory());

        // Start the lock screen support when it is enabled in the preferences
        if (AppPreferences.isPlayLockscreenOn(this)) {
            LockScreenManager.enableLockScreen(this);
        }

        // Init callback observers
        ObserverService.initialize(this);

        initExtras();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initExtras() {
    }
}
