/*
 * Sends the user out of the app: to a store page, to an email app for feedback, or to a share
 * chooser offering a fixed set of apps. Store links try the market: scheme first and fall back to
 * the web URL when no app handles it. shareApp asks createShareIntent for one intent per target
 * name. Each intent is pinned to the first installed activity whose package or class name contains
 * that name, and carries appName as subject and storeUrl as text.
 */
package com.media.music.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class AppShareUtils {
    // *** Contact Feedback ***
    public static String feedbackEmail = "feedback@mail.example";
    // *** Package of This App ***
    public static String appPackage = "com.media.music.mp3.mp3playerpro";
    // *** Name of This App ***
    public static String appName = "Music Player";
    // *** Store Url of This App ***
    public static String storeUrl = "http://play.google.com/store/apps/details?id=" + "com.ultimate.music.mp3.musicplayer";

    // Open store app to app
    public static void openStoreListing(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Uses the mutable appPackage field, whereas openStoreListingById always uses its own
            // fixed id.
            intent.setData(Uri.parse("market://details?id=" + appPackage));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // Reached when no installed app handles market: links. A failure here is
                // swallowed, so the call then does nothing.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }
    public static void openStoreListingById(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String appPackage = "com.ultimate.music.mp3.musicplayer";
        try {
            intent.setData(Uri.parse("market://details?id=" + appPackage));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }
    // Create a popup box to choose which email app to use -> create email in mail app
    public static void sendFeedback(Context context) {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a mailto: URI narrows the chooser to apps that handle email addresses,
        // prefilled with the feedback address and subject.
        emailIntent.setData(Uri.parse("mailto:" + feedbackEmail));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title));

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.lbl_send_feedback)));
        } catch (ActivityNotFoundException ex) {
            // When no email app is installed, a toast is shown instead.
            MediaUtils.showToastFromResource(context, R.string.msg_no_email_app);
        }
    }

    // Open popup box. Open app picker to choose an app to share or share to email, g+
    public static void shareApp(Context context) {
        if (context == null) {
            return;
        }

        final List<Intent> shareIntents = new ArrayList<Intent>();
        // createShareIntent matches these names as lowercase substrings, not as exact package
        // names.
        final String[] shareTargets = new String[] {"facebook", "twitter", "plus", "line", "zalo", "gmail"};

        for (String app : shareTargets) {
            Intent shareIntent = createShareIntent(context, app);
            if (shareIntent != null) {
                shareIntents.add(shareIntent);
            }
        }

        if(!shareIntents.isEmpty()) {
            try {
                //convert intent to array
                Intent chooserIntent = Intent.createChooser(shareIntents.remove(0), context.getString(R.string.lbl_share_app));
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The first found intent, removed from the list, becomes the chooser's base, and
                // the rest become extra entries. For example, if only the first and last targets
                // resolve, the first is the base and the last is listed through
                // EXTRA_INITIAL_INTENTS, with no duplicate.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[shareIntents.size()]));

                context.startActivity(chooserIntent);
            }catch (Exception ex){}
        }
    }

    private static Intent createShareIntent(Context context, String pkg) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        if(pkg.equals("gmail")) { // Let all email app have a chance
            // The wildcard type widens the activity query beyond activities registered for
            // text/plain.
            intent.setType("*/*");
        } else {
            intent.setType("text/plain");
        }

        PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> candidates = packageManager.queryIntentActivities(intent, 0);
        if (candidates.isEmpty()) {
            return null;
        }

        for (final ResolveInfo ri : candidates) {
            // Candidates are checked in the order queryIntentActivities returns them, and the
            // first whose lowercased package or activity name contains pkg wins. pkg is compared
            // as given, so it must already be lowercase.
            if (ri.activityInfo.packageName.toLowerCase().contains(pkg) || ri.activityInfo.name.toLowerCase().contains(pkg)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                intent.putExtra(Intent.EXTRA_TEXT, storeUrl);
                intent.setPackage(ri.activityInfo.packageName);

                return intent;
            }
        }
        // Null when no installed activity matched, and shareApp then skips that target.
        return null;
    }
}
