package com.media.music.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to crash_log.txt in the app's files folder
 * (covered by the FileProvider's files-path), then hands the exception on to the handler that
 * was installed before, so the app still stops as usual. AboutActivity attaches the file to
 * problem reports.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String FILE_NAME = "crash_log.txt";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // MainActivity installs one per creation; chaining to an earlier CrashHandler is skipped.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    /**
     * Returns null when no crash has been logged yet.
     */
    public static File getCrashLogFile(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        return file.exists() ? file : null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Only the latest crash is kept.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), FILE_NAME), false))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            writer.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (" + Build.VERSION.SDK_INT + ")");
            writer.println("Thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
