/*
 * Tests theme choice, custom theme pictures, language switching and pinned home-screen shortcuts
 * through the screens a user reaches. openFromDrawer taps a drawer row and launches the recorded
 * intent after checking its target class. cropAndReturn runs the crop screen to a RESULT_OK
 * finish. languageList and findRecycler locate the first shown RecyclerView in a dialog or window,
 * and pinnedShortcut reads ShortcutManager's pinned list by label. Persistence is checked by
 * clearing ThemeManager's static instance, and shortcut intents are replayed on the same
 * controller or on a fresh activity.
 */
package com.media.music.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.PhoneTest;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.settings.LocaleHelper;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/**
 * Themes, language and home-screen shortcuts, each as a user reaches them: the theme screen from
 * the drawer (built-in and custom pictures, cropped in CropThemectivity), the language picker in
 * the drawer, and "add to home" on a folder and on an album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppearanceTest extends PhoneTest {

    /** Taps a drawer row of MainActivity and starts the screen it asks for. */
    private static <T extends Activity> T openFromDrawer(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checking the component here makes a drawer row that opens the wrong screen fail at once,
        // before any cast or view lookup.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = TestPhone.launch(screen, started).get();
        TestPhone.pass(500);
        return activity;
    }

    /**
     * getChildAt indexes the attached children, so it returns null for a tile that is not laid
     * out.
     */
    private static View tile(Activity themes, int listId, int index) {
        RecyclerView list = themes.findViewById(listId);
        return list.getChildAt(index);
    }

    @Test
    public void builtInTheme_isAppliedToTheMainScreenAndKept() throws Exception {
        MainActivity main = start();
        // A fresh start uses the bg_1 theme.
        assertEquals("bg_1", main.getCurrentTheme().getName());
        // Kept only for an identity compare after the theme changes.
        Object before = main.findViewById(R.id.main_layout).getBackground();
        ChangeThemeActivity themes = openFromDrawer(main, R.id.llTheme, ChangeThemeActivity.class);
        assertEquals(View.VISIBLE, tile(themes, R.id.rv_theme_group_1, 0).findViewById(R.id.ivTickIcon).getVisibility());

        tile(themes, R.id.rv_theme_group_2, 0).findViewById(R.id.preview).performClick();   // bg_4
        TestPhone.pass(200);

        assertEquals(new Theme("bg_4", 1), ThemeManager.getInstance().getSelectedTheme());
        assertEquals(View.VISIBLE, tile(themes, R.id.rv_theme_group_2, 0).findViewById(R.id.ivTickIcon).getVisibility());
        assertEquals(View.GONE, tile(themes, R.id.rv_theme_group_1, 0).findViewById(R.id.ivTickIcon).getVisibility());
        // MainActivity got CHANGE_THEME and drew the new background.
        assertEquals(new Theme("bg_4", 1), main.getCurrentTheme());
        // assertNotSame compares identity, so any newly set background object passes.
        assertNotSame(before, main.findViewById(R.id.main_layout).getBackground());
        // A new process reads the choice back from the preferences.
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        // The fresh instance can only know bg_4 from the stored preferences.
        assertEquals(R.drawable.bg_4, ThemeManager.getInstance().getSelectedTheme().getResId());
    }

    @Test
    public void customTheme_isPickedCroppedSavedAndDeleted() throws Exception {
        ChangeThemeActivity themes = TestPhone.launch(ChangeThemeActivity.class,
                new Intent(TestPhone.app(), ChangeThemeActivity.class)).get();
        TestPhone.pass(2000);
        View slot = tile(themes, R.id.rv_theme_custom, 0);
        // An empty custom slot shows the add icon.
        assertEquals(View.VISIBLE, slot.findViewById(R.id.ivAddIcon).getVisibility());

        // The user taps "add" and picks a picture in the gallery.
        slot.findViewById(R.id.ivAddIcon).performClick();
        Intent pick = shadowOf(themes).getNextStartedActivityForResult().intent;
        File picture = TestSongs.writeArt("holiday", 0x40A060);
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The crop screen opens with that picture; the user taps Done.
        Intent crop = shadowOf(themes).getNextStartedActivityForResult().intent;
        assertEquals(CropThemectivity.class.getName(), crop.getComponent().getClassName());
        CropThemectivity cropper = cropAndReturn(crop);
        Intent cropResult = shadowOf(cropper).getResultIntent();
        // imagePath names the crop output, which must exist before the theme screen takes it.
        File cropped = new File(cropResult.getStringExtra("imagePath"));
        assertTrue(cropped.exists());
        shadowOf(themes).receiveResult(crop, shadowOf(cropper).getResultCode(), cropResult);
        TestPhone.pass(500);

        // The copy in the app's files is the new custom theme; the crop's temporary file is gone.
        String saved = ThemeManager.getInstance().getCustomTheme(themes);
        // The stored value is ';' followed by the absolute path of
        // files/themes/theme_<digits>.jpg, for example ";…/files/themes/theme_42.jpg".
        assertTrue(saved, saved.matches(";" + new File(themes.getFilesDir(), "themes").getAbsolutePath() + "/theme_\\d+\\.jpg"));
        // substring(1) drops the leading ';' to get the file path.
        File copy = new File(saved.substring(1));
        assertTrue(copy.length() > 0);
        // Once copied, the crop output is deleted.
        assertFalse(cropped.exists());
        slot = tile(themes, R.id.rv_theme_custom, 0);
        assertEquals(View.GONE, slot.findViewById(R.id.ivAddIcon).getVisibility());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.ivDeleteIcon).getVisibility());

        // Delete: the picture and the saved entry go, the slot is empty again.
        slot.findViewById(R.id.ivDeleteIcon).performClick();
        TestPhone.pass(200);
        assertFalse(copy.exists());
        // After delete the stored value is the empty string.
        assertEquals("", ThemeManager.getInstance().getCustomTheme(themes));
        assertEquals(View.VISIBLE, tile(themes, R.id.rv_theme_custom, 0).findViewById(R.id.ivAddIcon).getVisibility());
    }

    /** Runs the crop screen for the intent the app built: the picture loads, the user taps Done. */
    static CropThemectivity cropAndReturn(Intent crop) throws Exception {
        CropThemectivity cropper = TestPhone.launch(CropThemectivity.class, crop).get();
        TestPhone.pass(2000);    // the picture loads; Done ignores taps within 1.5 s of boot
        cropper.findViewById(R.id.tvDone).performClick();
        assertTrue(TestPhone.waitUntil(cropper::isFinishing, 5000));
        // Every caller gets a cropper that has already finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        return cropper;
    }

    @Test
    @Config(qualifiers = "fr-w360dp-h640dp-xhdpi")
    public void languagePicker_English_recreatesTheAppInEnglish() {
        ActivityController<MainActivity> controller = TestPhone.launchMain();
        // Waits 7.5 s of TestPhone time for the main screen to finish starting.
        TestPhone.pass(7500);
        MainActivity main = controller.get();
        // The fr qualifier in @Config starts the app in French.
        assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Tapping llRateApp opens the dialog whose list languageList returns.
        main.findViewById(R.id.llRateApp).performClick();
        RecyclerView items = languageList();
        assertEquals(2, items.getAdapter().getItemCount());
        // Entry 1 of the two is English.
        items.getChildAt(1).performClick();   // "English"
        TestPhone.pass(500);

        assertEquals("English", LocaleHelper.getLanguage(TestPhone.app()));
        // After recreation the controller returns a new instance, so assertNotSame proves the
        // activity was rebuilt.
        MainActivity recreated = controller.get();
        assertNotSame(main, recreated);
        assertEquals("en", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static RecyclerView languageList() {
        // Waits 200 ms for the dialog, then searches the latest dialog's view tree.
        TestPhone.pass(200);
        RecyclerView list = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(list);
        return list;
    }

    @Test
    public void folderShortcut_opensTheAppAtThatFolder() {
        ActivityController<MainActivity> controller = TestPhone.launchMain();
        TestPhone.pass(7500);
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager_main);
        // Page 4 is the Folders tab.
        pager.setCurrentItem(4, false);        // Folders
        TestPhone.pass(500);
        RecyclerView folders = main.findViewById(R.id.rv_audio);
        // Opens the music directory's parent folder, then the Music folder inside it, so the
        // shortcut is made for that folder.
        rowWithText(folders, TestSongs.musicDir().getParentFile().getName()).performClick();
        TestPhone.pass(500);
        rowWithText(folders, "Music").performClick();
        TestPhone.pass(500);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_add_to_home));
        // The shortcut is looked up by the folder name, "Music".
        ShortcutInfo shortcut = pinnedShortcut("Music");
        Intent launch = shortcut.getIntent();
        assertEquals("com.intent.action.FOLDER", launch.getAction());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(TestSongs.musicDir().getAbsolutePath(), launch.getStringExtra("SHORTCUT_FOLDER_PATH_KEY"));

        // Back on the home screen, the user taps the shortcut: the app shows that folder's songs.
        ((ViewPager) main.findViewById(R.id.pager_main)).setCurrentItem(1, false);
        controller.pause().stop();
        // newIntent delivers the shortcut intent to the same stopped activity, as a launcher tap
        // would while the app is in the background.
        controller.newIntent(launch).start().resume();
        TestPhone.pass(1500);
        ViewPager pager2 = main.findViewById(R.id.pager_main);
        assertEquals(4, pager2.getCurrentItem());
        RecyclerView shown = main.findViewById(R.id.rv_audio);
        // The Music folder's song is listed and no "Music" row appears, so the app shows that
        // folder's contents, not its parent.
        assertNotNull(rowWithText(shown, "Harbor Lights"));
        assertNull(rowWithText(shown, "Music"));
    }

    @Test
    public void albumShortcut_opensTheAlbumDetail() throws Exception {
        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.pager_main)).setCurrentItem(3, false);   // Albums
        TestPhone.pass(500);
        rowWithText(main.findViewById(R.id.rv_albums), "First Light").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        DetailActivity detail = TestPhone.launch(DetailActivity.class, open).get();
        TestPhone.pass(1000);

        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_add_to_home));
        Intent launch = pinnedShortcut("First Light").getIntent();
        assertEquals("com.intent.action.DETAIL", launch.getAction());
        assertEquals(DetailActivity.class.getName(), launch.getComponent().getClassName());
        // The default of 0 means a missing CURRENT_TAG extra fails the assert.
        assertEquals(2, launch.getIntExtra("CURRENT_TAG", 0));

        // The launcher starts the shortcut: the album's two songs are listed.
        DetailActivity fromHome = TestPhone.launch(DetailActivity.class, launch).get();
        TestPhone.pass(1500);
        // The first shown RecyclerView in the detail screen must list both songs of the album.
        assertNotNull(rowWithText(findRecycler(fromHome.getWindow().getDecorView()), "Blue Morning"));
        assertNotNull(rowWithText(findRecycler(fromHome.getWindow().getDecorView()), "Evening Tide"));
    }

    private static ShortcutInfo pinnedShortcut(String label) {
        // Waits 200 ms for the pin request to finish, then matches the short label as a String,
        // since getShortLabel returns a CharSequence. When nothing matches, the error lists every
        // pinned shortcut.
        TestPhone.pass(200);
        List<ShortcutInfo> pinned = TestPhone.app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        for (ShortcutInfo s : pinned) {
            if (label.equals(String.valueOf(s.getShortLabel()))) return s;
        }
        throw new AssertionError("no pinned shortcut " + label + " in " + pinned);
    }

    private static RecyclerView findRecycler(View v) {
        // Depth-first search: the first RecyclerView that isShown wins. A hidden one is not
        // returned, but its children are still searched. Returns null when the tree holds none.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
