// Stand-in for the unserved com.lib.rate library: counts calls and now and then asks the user to
// rate the app on Google Play.
package com.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateHelper {

    private static final String PREFS = "rate_helper";
    private static final String KEY_CALLS = "calls";
    private static final String KEY_PROMPTS = "prompts";
    private static final String KEY_LAST_PROMPT = "last_prompt";
    private static final String KEY_DONE = "done";

    /**
     * Counts this call and shows the rate prompt when it is due. The app calls it on back press as
     * showIfNeeded(this, 1, -1, 3, 1000):
     *
     * @param firstCall  the call (1-based) on which the prompt first shows
     * @param maxPrompts how many times the prompt may show in all; negative means no limit
     * @param everyCalls after the first time, the prompt shows again on every everyCalls-th call
     * @param minGapMs   the prompt never shows again within this many ms of the last one
     * @return true if the prompt was shown (the caller then stops handling the back press)
     */
    public static boolean showIfNeeded(Activity activity, int firstCall, int maxPrompts, int everyCalls, int minGapMs) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        int calls = prefs.getInt(KEY_CALLS, 0) + 1;
        int prompts = prefs.getInt(KEY_PROMPTS, 0);
        long now = System.currentTimeMillis();
        prefs.edit().putInt(KEY_CALLS, calls).apply();
        boolean due = calls >= firstCall && (calls - firstCall) % Math.max(everyCalls, 1) == 0;
        if (prefs.getBoolean(KEY_DONE, false) || !due || (maxPrompts >= 0 && prompts >= maxPrompts)
                || now - prefs.getLong(KEY_LAST_PROMPT, 0) < minGapMs) {
            return false;
        }
        prefs.edit().putInt(KEY_PROMPTS, prompts + 1).putLong(KEY_LAST_PROMPT, now).apply();
        showPrompt(activity, prefs);
        return true;
    }

    private static void showPrompt(final Activity activity, final SharedPreferences prefs) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it on Google Play.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        openStore(activity);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .show();
    }

    /** Opens the app's page in the Play Store app, or in the browser when there is none. */
    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
