/*
 * Shows an about screen whose rows send a feedback mail, send a problem report, share the app or
 * go back with a fade. onCreate must run first: it inflates the layout, binds the views with
 * ButterKnife and stores the activity context in the context field, which both mail builders and
 * share() read. initDialog and applyFadeTransition build the same ACTION_SEND intent, with device,
 * OS and app version details in an HTML body; the report variant also attaches the crash log
 * through a FileProvider. Each one points the intent at a matching mail app if one is found, then
 * opens a chooser, and shows a toast if no activity can take it.
 */
package com.media.music.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.crash.CrashHandler;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AppShareUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.main_content)
    View mainScreen;
    @BindView(R.id.ivMain)
    ImageView ivMain;

    /**
     * Assigned from getActivityContext() in onCreate and null before that, so the mail builders
     * and share() depend on onCreate having run.
     */
    private Context context;
    int sourceIndex = 0;

    /**
     * Builds and launches the feedback mail; clicking the llSendFeedback row reaches it through
     * sendFeedback.
     */
    public void initDialog() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        final String recipientName = "support";
        final String emailDomain = "mail.example";
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientName + "@" + emailDomain});
        String subject = "";
        try {
            // If the package lookup fails, the subject keeps only its fixed text, ending in "music
            // player ".
            subject += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback and suggestion" + " music player " + subject);
        intent.setType("text/plain");

        final String phoneModel = Build.MANUFACTURER + " " + Build.MODEL;
        // Joins the API level and release name, for example API 28 with release 9 gives "28(9)".
        final String androidVersion = Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")";

        String body = "";
        body += "<html><body>";
        // The line breaks leave empty lines at the top of the message, above the separator and the
        // device details.
        body += "<br/><br/><br/><br/><br/>";
        body += "-------------------------------------------------------";
        body += "<br/>" + getString(R.string.feedback_gmail_content);

        body += "<br/><br/>Device Name: " + phoneModel;
        body += "<br/>OS Version: " + androidVersion;
        String appVersion = "";
        try {
            // Name and code are read in separate try blocks and appended in turn, so versionName
            // "1.2" with versionCode 12 gives "1.2(12)"; a failed lookup leaves the matching part
            // out.
            appVersion += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        try {
            appVersion += "(" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")";
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        body += "<br/>App Version: " + appVersion;
        // Reads the stored previous version code through the context field set in onCreate.
        body += "<br/>Updated from: " + AppPreferences.getAppLastVersionCode(context);

        body += "<br/><br/>Sincerely, Music Player Team";

        body += "</body></html>";
        // Html.fromHtml turns the markup into styled text, so the mail app receives line breaks
        // rather than literal tags.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Prefer the Gmail app when it can handle the intent
        final PackageManager pm = getPackageManager();
        // Lists every activity that can take the intent; the loop keeps the last entry whose
        // package ends in ".gm" or whose activity name contains "gmail".
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if ((info.activityInfo.packageName.endsWith(".gm")) || (info.activityInfo.name != null
                    && info.activityInfo.name.toLowerCase().contains("gmail")))
                best = info;

        // With a match, the intent is made explicit for that component before it is wrapped in the
        // chooser; without one, it stays implicit.
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            // If no activity can handle the chooser, the ActivityNotFoundException is caught and a
            // toast reports that no mail app exists.
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_txt)));
        } catch (ActivityNotFoundException ex) {
            MediaUtils.showToastFromResource(this, R.string.msg_no_email_app);
        }
    }

    /**
     * Builds the problem-report mail in the same steps as initDialog, but with a "Report problem"
     * subject, an optional crash log attachment and the report_txt chooser title; reached through
     * reportProblem.
     */
    public void applyFadeTransition() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        final String recipientName = "support";
        final String emailDomain = "mail.example";
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientName + "@" + emailDomain});
        String subject = "";
        try {
            subject += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "Report problem" + " music player " + subject);
        // The crash log may be missing, in which case the mail goes out without an attachment.
        File crashLogFile = CrashHandler.getCrashLogFile(this);
        if (crashLogFile != null) {
            try {
                // The FileProvider authority is the package name plus ".provider", which has to
                // match the provider declared for the app. Any exception here is swallowed, so a
                // failed attachment still leaves a sendable mail.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", crashLogFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } catch (Exception ignore) {
            }
        }
        intent.setType("text/plain");

        final String phoneModel = Build.MANUFACTURER + " " + Build.MODEL;
        final String androidVersion = Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")";

        String body = "";
        body += "<html><body>";
        body += "<br/><br/><br/><br/><br/>";
        body += "-------------------------------------------------------";
        body += "<br/>" + getString(R.string.feedback_gmail_content);

        body += "<br/><br/>Device Name: " + phoneModel;
        body += "<br/>OS Version: " + androidVersion;
        String appVersion = "";
        try {
            appVersion += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        try {
            appVersion += "(" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")";
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        body += "<br/>App Version: " + appVersion;
        body += "<br/>Updated from: " + AppPreferences.getAppLastVersionCode(context);

        body += "<br/><br/>Sincerely, Music Player Team";

        body += "</body></html>";
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Prefer the Gmail app when it can handle the intent
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if ((info.activityInfo.packageName.endsWith(".gm")) || (info.activityInfo.name != null
                    && info.activityInfo.name.toLowerCase().contains("gmail")))
                best = info;

        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.report_txt)));
        } catch (ActivityNotFoundException ex) {
            MediaUtils.showToastFromResource(this, R.string.msg_no_email_app);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the finishing activity fades out instead of using
        // the default animation.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under a transparent status bar; older versions
        // instead set the orientation from the current rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(this);
        }
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        context = getActivityContext();
        // Applies the theme background to the main image and the content view, both of which are
        // set by the bind call above.
        applyThemeBackground(ivMain, mainScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.ivBack)
    void setBackClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.llReportProblem)
    void reportProblem() {
        applyFadeTransition();
    }

    @OnClick(R.id.llSendFeedback)
    void sendFeedback() {
        initDialog();
    }

    @OnClick(R.id.llShareApp)
    void share() {
        AppShareUtils.shareApp(context);
    }

    /**
     * Click handler for the llPrivacy row, attached by the view binding like the other rows.
     */
    @OnClick(R.id.llPrivacy)
    void privacy() {
    }
}
