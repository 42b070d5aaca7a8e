/*
 * Collects static helpers for the music player with no fields of their own: Glide image loading in
 * several variants, duration and text formatting, toasts and soft-keyboard control, file and
 * SD-card URI resolution, sharing and ringtone assignment, and fade-animated navigation to the
 * app's screens. Persistent state lives only in SharedPreferences: saveBannerShowTime writes the
 * timestamp that shouldShowBanner reads, and getDocumentUriForPath and getPathAfterSdCardName read
 * the stored SD card tree URI and folder name. getFileUri builds on those two for SD card files on
 * API 24 and later. setAsRingtone writes a system setting, which hasWriteSettingsPermission checks
 * and requestWriteSettings asks for.
 */
package com.media.music.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.pservices.appwidgets.AppWidget_4x2_new;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.Equalizer.EqualizerActivity;
import com.media.music.ui.ScanActivity;
import com.media.music.ui.SettingActivity;
import com.media.music.ui.SleepTimerActivity;
import com.media.music.ui.audiobooks.AudioBooksListActivity;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.custom.glide.model.FileModel;
import com.media.music.ui.genres.list.GenresActivity;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.ui.theme.ChangeThemeActivity;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaUtils {
    /**
     * Reports whether the app may change system settings, which setAsRingtone needs.
     */
    public static boolean hasWriteSettingsPermission(Context context) {
        boolean result = true;
        // The runtime write-settings check exists only from API 23, so older versions always
        // answer true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (!Settings.System.canWrite(context)) {
            result = false;
        }
        return result;
    }

    /**
     * Opens the system screen where the user grants write-settings access, with request code 10
     * for the caller's onActivityResult; a non-Activity context does nothing, because only an
     * Activity can start for a result.
     */
    public static void requestWriteSettings(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 10);
        }
    }

    /**
     * Same as loadImage, but the cacheKey becomes the Glide signature, so a new key forces a fresh
     * load for the same model. A null model or context returns without touching the view, so no
     * placeholder is set either.
     */
    public static void loadImageWithSignature(Context context, Object model, int placeholderResID, ImageView imageView, String cacheKey) {
        if (model != null) {
            if (context != null) {
                com.bumptech.glide.DrawableRequestBuilder thumbnailRequest = com.bumptech.glide.Glide.with(context).load(model);
                thumbnailRequest.placeholder(placeholderResID);
                thumbnailRequest.error(placeholderResID);
                thumbnailRequest.dontAnimate();
                thumbnailRequest.centerCrop();
                // Glide adds the signature to its cache key, so entries stored under an older
                // cacheKey are not reused.
                thumbnailRequest.signature(new com.bumptech.glide.signature.StringSignature(cacheKey));
                thumbnailRequest.into(imageView);
            }
        }
    }

    /**
     * Loads any Glide model into the view center-cropped without a fade, showing the placeholder
     * resource while loading and also on error; nothing happens if model or context is null.
     */
    public static void loadImage(Context context, Object model, int placeholderResID, ImageView imageView) {
        if (model != null) {
            if (context != null) {
                com.bumptech.glide.DrawableRequestBuilder thumbnailRequest = com.bumptech.glide.Glide.with(context).load(model);
                thumbnailRequest.placeholder(placeholderResID);
                thumbnailRequest.error(placeholderResID);
                thumbnailRequest.dontAnimate();
                thumbnailRequest.centerCrop();
                thumbnailRequest.into(imageView);
            }
        }
    }

    /**
     * Decodes a local file as a bitmap resized to width by height and center-cropped, then hands
     * it to an AvatarBitmapTarget wrapping the view instead of loading into the view directly. A
     * null context returns early.
     */
    public static void loadFileImage(Context context, String path, ImageView image, int width, int height) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        com.bumptech.glide.BitmapTypeRequest<Uri> drawableTypeRequest = com.bumptech.glide.Glide.with(context).load(uri).asBitmap();
        drawableTypeRequest.override(width, height);
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.centerCrop();
        // The custom target decides how the bitmap reaches the view.
        drawableTypeRequest.into(new AvatarBitmapTarget(image));
    }

    /**
     * Loads a thumbnail for a file through the app's FileModel, fading it in and reporting through
     * an ImageLoadRequestListener. Unlike loadFileThumbnailSized it sets no placeholder or error
     * image. Exceptions raised while building the request are logged, not thrown.
     */
    public static void loadFileThumbnail(Context context, String path, ImageView image) {
        try {
            File file = new File(path);
            com.bumptech.glide.BitmapTypeRequest drawableTypeRequest = com.bumptech.glide.Glide.with(context).load(new FileModel(path)).asBitmap();
            // Nothing goes to the disk cache, so only the memory cache keyed by the signature
            // below can skip a reload.
            drawableTypeRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            drawableTypeRequest.animate(android.R.anim.fade_in);
            // the file's modification time invalidates cached thumbnails
            drawableTypeRequest.signature(new com.bumptech.glide.signature.MediaStoreSignature("", file.lastModified(), 0));
            drawableTypeRequest.listener(new ImageLoadRequestListener());
            drawableTypeRequest.into(new ThumbnailBitmapTarget(image));
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Drawable variant of loadFileThumbnail that loads straight into the view and shows
     * placeholderId while loading and on failure; it also skips the disk cache and keys on the
     * file's modification time.
     */
    public static void loadFileThumbnailSized(Context context, String path, int placeholderId, ImageView image) {
        try {
            File file = new File(path);
            com.bumptech.glide.DrawableRequestBuilder drawableTypeRequest = com.bumptech.glide.Glide.with(context).load(new FileModel(path));
            drawableTypeRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            drawableTypeRequest.error(placeholderId);
            drawableTypeRequest.placeholder(placeholderId);
            drawableTypeRequest.animate(android.R.anim.fade_in);
            drawableTypeRequest.signature(new com.bumptech.glide.signature.MediaStoreSignature("", file.lastModified(), 0));
            drawableTypeRequest.into(image);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Turns milliseconds into "mm:ss", or "hh:mm:ss" from one hour up, padding each field to two
     * digits; the fallback "0" is returned only if formatting throws.
     */
    public static String formatDuration(long mills) {
        try {
            String timeString = "0";
            // Anything under one second, including negative values, shows as "00:00".
            if (mills < 1000) {
                timeString = "00:00";
            } else if (mills >= 1000 * 60 * 60) {
                long hours = TimeUnit.MILLISECONDS.toHours(mills);
                mills -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(mills);
                mills -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(mills);
                timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                // Below one hour only minutes and seconds are shown: 65,000 ms gives 1 min and 5
                // s, formatted "01:05"; minutes never reach 60 here.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(mills);
                mills -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(mills);
                timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            }
            return timeString;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Divides in double and truncates toward zero: a = 1 and b = 3 give 33.33, returned as 33. A b
     * of zero gives NaN or infinity, which the int cast turns into 0, Integer.MAX_VALUE or
     * Integer.MIN_VALUE.
     */
    public static int calculatePercent(long a, long b) {
        return (int) (((double) a / (double) b) * 100);
    }

    /**
     * Shows or hides the soft keyboard for the activity and also sets the window's soft-input
     * mode, so the choice still holds when the window regains focus; a null activity does nothing.
     */
    @SuppressLint("WrongConstant")
    public static void setKeyboardVisible(Activity context, boolean show) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // The forced toggle and showSoftInput on the focused view both try to open the
            // keyboard.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            imm.showSoftInput(context.getCurrentFocus(), InputMethodManager.SHOW_FORCED);

            //forces the keyboard to be shown
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            // The keyboard is only dismissed when a view has focus, but the always-hidden mode
            // below is set either way.
            if (context.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
            }

            //force the keyboard to be hidden
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Shows the text as a long toast centered on screen, shifted down by 230 pixels; a null
     * context or empty text shows nothing.
     */
    public static void showCenterToast(Context context, String content) {
        if (context == null) {
            return;
        }

        if (!content.isEmpty()) {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            // The offset is in raw pixels, so the on-screen shift varies with screen density.
            toast.setGravity(Gravity.CENTER, 0, 230);
            toast.show();
        }
    }

    /**
     * Shows the text as a short toast at the bottom, raised by 80 dp converted to pixels; a null
     * context or empty text shows nothing.
     */
    public static void showToastAtBottom(Context context, String content) {
        if (context == null) {
            return;
        }

        if (!content.isEmpty()) {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, UtilsLib.convertDPtoPixel(context, 80));
            toast.show();
        }
    }

    /**
     * Looks the string up through the context from LocaleHelper.getLocalizedContext, then shows it
     * through showToastAtBottom.
     */
    public static void showToastFromResource(Context context, int resourceId) {
        if (context == null) {
            return;
        }

        showToastAtBottom(context, LocaleHelper.getLocalizedContext(context).getString(resourceId));
    }

    /**
     * Maps the display's rotation to degrees (90 to -90 and 270 to 90) and uses only whether that
     * is nonzero to set the resources' orientation to landscape or portrait, copying the result to
     * BaseActivity.orientation.
     */
    public static void setOrientationFromRotation(Activity context) {
        Display getOrient = context.getWindowManager().getDefaultDisplay();
        int degrees = 0;
        switch (getOrient.getRotation()) {
            case Surface.ROTATION_0:
            default:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = -90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }

        Configuration config = context.getResources().getConfiguration();
        // Only zero degrees gives portrait; every other rotation value gives landscape.
        if (degrees != 0) {
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            config.orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        try {
            // If updateConfiguration throws, the exception is ignored and the orientation is still
            // copied below.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        try {
            // The cast throws for an activity that is not a BaseActivity, and the empty catch
            // skips the field update in that case.
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.orientation = config.orientation;
        } catch (Exception e) {
        }
    }

    /**
     * Builds a MaterialDialog with only an OK button that a touch outside dismisses; the caller
     * adds the title and content before showing it.
     */
    public static com.afollestad.materialdialogs.MaterialDialog createOkDialog(Context context) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.canceledOnTouchOutside(true);
        builder.positiveText(context.getString(R.string.lbl_ok));
        return builder.build();
    }

    /**
     * Returns a shareable URI for a local path, or null if the path is null or empty, or if
     * resolving it throws.
     */
    @Nullable
    public static Uri getFileUri(Context context, String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            Uri uri = null;
            try {
                // Before API 24 a plain file URI is returned; from 24 on other apps get a content
                // URI instead.
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(new File(filePath));
                } else {
                    // SD card files go through the stored document tree, which can return null
                    // when access is missing or a path segment is not found.
                    if (StorageUtils.isOnSdCard(context, filePath)) {
                        uri = getDocumentUriForPath(context, filePath);
                    } else {
                        // Other files use the FileProvider authority built from the package name
                        // plus ".provider"; a path outside the provider's configured roots throws
                        // and ends up as null.
                        uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filePath));
                    }
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
            return uri;
        }
        return null;
    }

    // walks the stored SD card tree URI down to the document for the given path
    public static Uri getDocumentUriForPath(Context context, String constructPath) {
        // Without granted SD card access there is no tree to walk, so null is returned.
        if (!StorageUtils.isSdCardAccessGranted(context)) {
            return null;
        }

        String relativePath = getPathAfterSdCardName(context, constructPath);
        // The tree URI saved in SharedPreferences is the root of the walk; each path segment is
        // looked up below it.
        String sdcardTreeUri = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerTREE_URI", "");
        android.support.v4.provider.DocumentFile document = android.support.v4.provider.DocumentFile.fromTreeUri(context, Uri.parse(sdcardTreeUri));
        if (document == null) {
            return null;
        }

        // An empty relative path stops at the tree root and returns its URI.
        if (!relativePath.isEmpty()) {
            String[] parts = relativePath.split("\\/");
            for (int i = 0; i < parts.length; i++) {
                // Each findFile call moves one level down by display name, so "Music/a.mp3" finds
                // "Music" under the root and then "a.mp3" inside it; any missing segment returns
                // null.
                document = document.findFile(parts[i]);
                if (document == null) {
                    return null;
                }
            }
        }
        return document.getUri();
    }

    /**
     * Returns the part of the path after the stored SD card folder name, which defaults to
     * "extSdCard". For "/storage/extSdCard/Music/a.mp3" the index is 9, the substring from 18 is
     * "/Music/a.mp3", and dropping the leading slash gives "Music/a.mp3". Errors are logged and
     * yield an empty string.
     */
    public static String getPathAfterSdCardName(Context context, String constructPath) {
        try {
            String sdCardDirName = SharedPreference.getString(context,
                    "com.ultimate.music.mp3.musicplayerSDCARD_NAME", "extSdCard");
            int index = constructPath.indexOf(sdCardDirName);
            String path = "";

            try {
                path = constructPath.substring(index + sdCardDirName.length()).trim();
            } catch (Exception e) {
            }

            // Only the first character is removed, which is the separator right after the folder
            // name; a path ending at the folder name stays empty.
            if (path.length() > 0) {
                path = path.substring(1).trim();//remove char '/'
            }
            return path;
        } catch (Exception e) {
            DebugLog.loge(e);
            return "";
        }
    }

    /**
     * Returns true when more than 120,000 ms (two minutes) have passed since the time saved by
     * saveBannerShowTime; with nothing saved the last time reads as 0, so the answer is true.
     */
    public static boolean shouldShowBanner(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MEDPLAYERBANNER_SHOW_TIME", 0);
        long lastShowTime = pref.getLong("MEDPLAYERBANNER_SHOW_TIME", 0);
        long duration = 120000L;

        // The limit is strict, so exactly two minutes after the saved time still gives false.
        if ((System.currentTimeMillis() - lastShowTime) > duration) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any context; the argument is never read.
     */
    public static boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Returns true for any context; the argument is never read.
     */
    public static boolean isSupportedDevice(Context context) {
        return true;
    }

    /**
     * Opens the system audio-effect control panel for the given audio session; if no installed app
     * handles the action, a short toast is shown instead.
     */
    @SuppressLint("WrongConstant")
    public static void openEqualizerPanel(Activity activity, long sessionId) {
        try {
            Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sessionId);
            activity.startActivityForResult(intent, 0x29a);
        } catch (ActivityNotFoundException e) {
            // The toast text is a fixed English string, not a string resource.
            Toast.makeText(activity, "Equalizer not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the song's folder id from the first folder whose path exactly equals the given path and
     * returns true; a null or empty path, an empty list or no exact match returns false and leaves
     * the song unchanged.
     */
    public static boolean assignFolderId(String path, List<Folder> foldersList, Song song) {
        if (path != null && !path.isEmpty() && !foldersList.isEmpty()) {
            for (Folder folder : foldersList) {
                if (folder.getPath().equals(path)) {
                    song.setFolderId(folder.getId());
                    return true;
                }
            }
        }
        return false;
    }

    // setTouchModal is hidden in the SDK, so it is called through reflection
    public static void setPopupTouchModal(PopupWindow popupWindow, boolean touchable) {
        if (popupWindow == null) {
            return;
        }

        // Any failure in the lookup or the call is only printed, so the popup keeps its current
        // modal setting.
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the song the default ringtone through its content URI, built by appending
     * song.cursorId to the external audio URI, then shows a toast naming the song title.
     */
    public static void setAsRingtone(Context context, Song song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.cursorId));

            MediaUtils.showToastAtBottom(context, "[" + song.getTitle() + "] " +
                    context.getString(R.string.msg_set_as_ringtone));
        } catch (Exception e) {
            // Any exception, such as missing write-settings access, shows the failure toast
            // instead.
            MediaUtils.showToastAtBottom(context, context.getString(R.string.msg_set_as_ringtone_failed));
        }
    }

    /**
     * Shares one song through a chooser, first as a FileProvider content URI, then as a URI parsed
     * from the raw path if building or starting that intent throws.
     */
    public static void shareSong(Context context, Song song) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            String authority = "com.ultimate.music.mp3.musicplayer.provider";
            Uri contentUri = FileProvider.getUriForFile(context, authority, new File(song.getData()));
            // The read grant lets the receiving app open the content URI, which is not readable
            // from outside the app without it.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to sharing the raw path
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.data));
                share.setType("audio/*");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shares several songs in one chooser, building a content URI for each; the fallback parses
     * each raw path instead.
     */
    public static void shareSongs(Context context, List<Song> list) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("audio/*");
            ArrayList uris = new ArrayList();
            // All URIs are built before anything starts, so one failing song switches the whole
            // list to the raw-path fallback; an empty list sends an empty stream list.
            for (Song song : list) {
                String authority = "com.ultimate.music.mp3.musicplayer.provider";
                Uri contentUri = FileProvider.getUriForFile(context, authority, new File(song.getData()));
                uris.add(contentUri);
            }

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to sharing the raw paths
            try {
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("audio/*");
                ArrayList uris = new ArrayList();
                for (Song song : list) {
                    uris.add(Uri.parse(song.getData()));
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Stores the time that shouldShowBanner later measures from, using the same private
     * preferences file and key.
     */
    public static void saveBannerShowTime(Context context, long showTime) {
        SharedPreferences pref = context.getSharedPreferences("MEDPLAYERBANNER_SHOW_TIME", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("MEDPLAYERBANNER_SHOW_TIME", showTime);
        // commit writes synchronously, so a shouldShowBanner call right after sees the new value.
        editor.commit();
    }

    /**
     * Hides the soft keyboard using the focused view's window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            // With nothing focused, a new unattached view is used, and its window token is null.
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Looks up the MIME type from the URL's file extension through MimeTypeMap; returns null when
     * no type maps to the extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Gives the search menu item an empty placeholder action view that collapses when closed, with
     * expand and collapse handled by a MenuExpandListener. Always returns false.
     */
    public static boolean setupSearchActionView(MenuItem item, Context context) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        View dummyView = new View(context);
        item.setActionView(dummyView);
        item.setOnActionExpandListener(new MenuExpandListener());
        return false;
    }

    /**
     * Opens DetailActivity with the album under "DATA" and 2 under "CURRENT_TAG"; openArtistDetail
     * uses the same key with 1, so this value marks the parcel as an album.
     */
    public static void openAlbumDetail(Activity activity, Album album) {
        Intent i = new Intent(activity, DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", album);
        bundle.putInt("CURRENT_TAG", 2);
        i.putExtras(bundle);

        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        // The fade is passed both in the options bundle and again through
        // overridePendingTransition right after the start.
        activity.startActivity(i, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens DetailActivity with the artist under "DATA" and 1 under "CURRENT_TAG", with the same
     * double fade as openAlbumDetail.
     */
    public static void openArtistDetail(Activity activity, Artist artist) {
        Intent i2 = new Intent(activity, DetailActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("DATA", artist);
        bundle2.putInt("CURRENT_TAG", 1);
        i2.putExtras(bundle2);

        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        activity.startActivity(i2, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reports whether at least one activity can handle the intent; a missing PackageManager or
     * anything thrown gives false.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set
            // startActivity can reach for an implicit intent.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves a drawable's id from its name in this package; getIdentifier gives 0 for an unknown
     * name, and -1 is returned only if the lookup throws.
     */
    public static int getDrawableResourceId(Context context, String resourceName) {
        try {
            int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Starts AudioBooksListActivity with a fade in and out, applied through the options bundle and
     * again through overridePendingTransition.
     */
    public static void openAudioBooksActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, AudioBooksListActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts GenresActivity with the same fade pattern as the other open methods.
     */
    public static void openGenresActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, GenresActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts the app's own EqualizerActivity, not the system panel that openEqualizerPanel opens.
     */
    public static void openEqualizerActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, EqualizerActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts SleepTimerActivity with the shared fade transition.
     */
    public static void openSleepTimerActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, SleepTimerActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts ScanActivity with the shared fade transition.
     */
    public static void openScanActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts SettingActivity with the shared fade transition.
     */
    public static void openSettingsActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts ChangeThemeActivity with the shared fade transition.
     */
    public static void openThemeActivity(Activity activity) {
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in,
                R.anim.fade_out).toBundle();
        Intent intent = new Intent(activity, ChangeThemeActivity.class);
        activity.startActivity(intent, animation);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Asks every placed instance of the AppWidget_4x2_new widget to refresh by sending the
     * standard update broadcast straight to that provider class; errors are logged.
     */
    public static void updateAppWidgets(Context context) {
        try {
            DebugLog.loge("");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName appWidget4x1C = new ComponentName(context, AppWidget_4x2_new.class);
            int[] appWidget4X1Ids = appWidgetManager.getAppWidgetIds(appWidget4x1C);
            // With no instances placed, no broadcast is sent.
            if (appWidget4X1Ids != null && appWidget4X1Ids.length > 0) {
                Intent appwidgetIntent = new Intent(context, AppWidget_4x2_new.class);
                appwidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                appwidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidget4X1Ids);
                context.sendBroadcast(appwidgetIntent);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Title-cases text: the first character and each one after a space, apostrophe, hyphen or
     * slash is upper-cased and every other one lower-cased. "mY o'neil-song" becomes "My
     * O'Neil-Song"; an empty string gives an empty string.
     */
    public static String capitalizeWords(String strWords) {
        StringBuilder strBuilder = new StringBuilder();
        char[] arrayChar = strWords.toCharArray();
        boolean foundSpace = true;
        for (int i = 0; i < arrayChar.length; i++) {
            if (foundSpace) {
                strBuilder.append(Character.toUpperCase(arrayChar[i]));
                foundSpace = false;
            } else strBuilder.append(Character.toLowerCase(arrayChar[i]));

            //If a special character it follows, capitalize the next char
            if (" '-/".indexOf(arrayChar[i]) >= 0)
                foundSpace = true;
        }
        return (strBuilder.toString());
    }

    /**
     * Returns the device's ANDROID_ID hashed with MD5 as 32 upper-case hex characters, or an empty
     * string if MD5 is unavailable.
     */
    public static String getDeviceIdHash(Context context) {
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(android_id.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hex;
                // Masking with 0xFF reads the signed byte as 0 to 255; a byte of -1 becomes 255,
                // which is "ff".
                int k = digest[i] & 0xFF;
                hex = Integer.toHexString(k);
                while (hex.length() < 2) hex = "0" + hex;
                // Single-digit values are padded first, so 10 appends "0a", which the final
                // upper-casing turns into "0A".
                sb.append(hex);
            }
            return sb.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Loads a drawable resource as a bitmap resized to width by height and center-cropped, without
     * animation, into an ImageBitmapTarget wrapping the view; a null context does nothing.
     */
    public static void loadResourceImage(Context context, int resourceId, ImageView image, int width, int height) {
        if (context == null) {
            return;
        }
        com.bumptech.glide.BitmapTypeRequest<Integer> drawableTypeRequest = com.bumptech.glide.Glide.with(context).load(Integer.valueOf(resourceId)).asBitmap();
        drawableTypeRequest.override(width, height);
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.centerCrop();
        drawableTypeRequest.into(new ImageBitmapTarget(image));
    }
}
