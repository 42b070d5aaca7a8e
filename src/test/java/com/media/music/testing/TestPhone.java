package com.media.music.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import com.media.music.pservices.MusicService;
import com.media.music.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The phone the app runs on under Robolectric: the user's permission grants, the launcher's start
 * of MainActivity, the passing of time (the main looper's clock plus the real background threads
 * that AsyncTask uses) and screenshots of a window.
 */
public final class TestPhone {

    private TestPhone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants storage access as the user does in the system dialog. */
    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Robolectric runs no service on bindService/startService: the phone creates MusicService when
     * the app first binds it. Creates it, hands its binder to bindService, and returns it; call
     * {@link #deliverServiceStarts} to pass it the startService intents the app sent.
     */
    public static ServiceController<MusicService> installMusicService() {
        ServiceController<MusicService> c = Robolectric.buildService(MusicService.class).create();
        // A phone calls onServiceDisconnected only when the service's process dies, never on unbind.
        shadowOf(app()).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent bind = new Intent(app(), MusicService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MusicService.class),
                c.get().onBind(bind));
        musicService = c;
        return c;
    }

    private static ServiceController<MusicService> musicService;
    private static int startId;

    /** Hands the startService intents sent so far to MusicService's onStartCommand, as the system does. */
    public static void deliverServiceStarts() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (musicService != null && MusicService.class.getName().equals(i.getComponent().getClassName())) {
                musicService.withIntent(i).startCommand(0, ++startId);
            }
        }
    }

    /** The MusicService that {@link #launchMain} created. */
    public static MusicService musicService() {
        return musicService.get();
    }

    /**
     * Starts MainActivity as the launcher does (ACTION_MAIN, CATEGORY_LAUNCHER): create, start,
     * resume, visible, with MusicService ready for its binding. With -Dlogcat=true the app's log
     * goes to standard output.
     */
    public static ActivityController<MainActivity> launchMain() {
        if (Boolean.getBoolean("logcat")) ShadowLog.stream = System.out;
        // A new process has a new EventBus: drop subscribers that earlier tests in this JVM left.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        installMusicService();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launch(MainActivity.class, intent);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity with the intent the app sent (e.g. getNextStartedActivity()), to be closed by {@link #close}. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    /**
     * The user leaves the app: the activities started here are finished (newest first) and
     * MusicService is destroyed, so their presenters unregister from EventBus and stop using the
     * database, which Robolectric closes after each test; the media provider's database is closed.
     * Call it in an @After.
     */
    public static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
        if (musicService != null) musicService.destroy();
        musicService = null;
        shadowOf(Looper.getMainLooper()).idle();
        TestMediaStore.shutdownCurrent();
    }

    /** Lets ms of clock time pass on the main looper in small steps, giving background threads time to post. */
    public static void pass(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - t)));
            settle();
        }
        settle();
    }

    /** Runs what the main looper has due, after giving background threads (AsyncTasks) a moment to post. */
    public static void settle() {
        deliverServiceStarts();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, up to timeoutMs of real time; returns the last value. */
    public static boolean waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            settle();
            if (condition.call()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /**
     * Lets ms pass while the window draws a frame every 50 ms, as a phone's screen does: view
     * animations, drawer slides and other scrollers (which move in computeScroll) run on frames.
     */
    public static void frames(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        frames(decor, Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888), ms);
    }

    private static void frames(View decor, Bitmap bitmap, long ms) {
        for (long t = 0; t < ms; t += 50) {
            drawFrame(decor, bitmap);
            pass(50);
        }
    }

    /**
     * Draws one frame at the clock's time: a phone's frame sets the window's drawing time, which
     * view animations run on; Robolectric's window has no surface and never sets it.
     */
    private static void drawFrame(View decor, Bitmap bitmap) {
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
    }

    /**
     * Draws the activity's window (its decor view) into a bitmap and writes it as a PNG, after a
     * second of frames, so view animations that start on their first draw (list rows sliding in)
     * have ended.
     */
    public static File screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frames(decor, bitmap, 1000);
        drawFrame(decor, bitmap);
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsoluteFile();
    }

    /** The row of the list that shows text, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The view under root whose text is text, or null. */
    public static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static boolean hasText(View v, String text) {
        return viewWithText(v, text) != null;
    }
}
