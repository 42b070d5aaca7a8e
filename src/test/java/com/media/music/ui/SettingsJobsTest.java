/*
 * Changes settings through the screens and checks both the stored value and what the main screen
 * shows afterwards. The stored values are read from FolderSettings, AppPreferences and
 * AudioEffectsManager's live Equalizer. It covers hidden folders (ExcludeSongActivity and the
 * folder tab's blacklist), the bottom tabs' order and selection, and the equalizer. Two tests
 * destroy MainActivity through its ActivityController and start it again to show that a setting
 * survives a new start. liveEqualizer reads private fields of AudioEffectsManager's static
 * instance and asserts that it is bound to the session under test.
 */
package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.media.music.actions.FolderSettings;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.Equalizer.AudioEffectsManager;
import com.media.music.ui.Equalizer.EqualizerActivity;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.main.MainActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

/**
 * Settings jobs: hidden folders (ExcludeSongActivity, the folder menu's blacklist and its dialog),
 * the bottom tabs (ManageTabsActivity) and the equalizer on the service's audio session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest extends PhoneTest {

    /** ExcludeSongActivity: a folder's info lists its songs; the include list hides the Music folder's songs; the exclude list brings them back. */
    @Test
    public void hiddenFolders_excludeAndIncludeTheMusicFolder() throws Exception {
        MainActivity main = start();
        scanned();
        RecyclerView songsList = main.findViewById(R.id.rv_songs);
        // Launched with an intent from main so the main screen stays alive and its songs list can
        // be watched while folders change.
        ExcludeSongActivity screen = TestPhone.launch(ExcludeSongActivity.class, new Intent(main, ExcludeSongActivity.class)).get();
        TestPhone.pass(500);
        // No folder is excluded yet, so the empty-state view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());

        // The FAB switches to the list of folders that can be excluded.
        screen.findViewById(R.id.fab_add_exclude_folder).performClick();
        TestPhone.pass(500);
        RecyclerView included = screen.findViewById(R.id.rv_ex_in_songs);
        assertShows(included, "Music");
        // btn_info opens a dialog listing the folder's songs; its window's decor view is searched
        // for the titles.
        rowWithText(included, "Music").findViewById(R.id.btn_info).performClick();
        TestPhone.pass(500);
        android.app.Dialog songsOfFolder = ShadowDialog.getLatestDialog();
        assertShows((android.view.ViewGroup) songsOfFolder.getWindow().getDecorView(), "Blue Morning", "Evening Tide", "Harbor Lights");
        songsOfFolder.dismiss();
        // The tap selects Music; the save action puts it on the exclude list.
        rowWithText(included, "Music").performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // Main's list drops Harbor Lights within 5000 ms, and exactly one path, the music
        // directory, is stored.
        assertTrue(TestPhone.waitUntil(() -> rowWithText(songsList, "Harbor Lights") == null, 5000));
        assertEquals(Arrays.asList(TestSongs.musicDir().getPath()), FolderSettings.getExcludeFolders(main));

        // Back shows the list of excluded folders again; selecting Music there and saving takes it
        // off.
        screen.onBackPressed();
        TestPhone.pass(500);
        RecyclerView excluded = screen.findViewById(R.id.rv_ex_in_songs);
        assertShows(excluded, "Music");
        rowWithText(excluded, "Music").performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertShows(songsList, "Blue Morning", "Harbor Lights");
        // After the second save no folder is excluded and the songs show again.
        assertTrue(FolderSettings.getExcludeFolders(main).isEmpty());
    }

    /** The folder menu's blacklist hides the folder's songs; the settings' blacklist dialog lists it and takes it off. */
    @Test
    public void blacklist_folderMenuHidesAndTheDialogRestores() throws Exception {
        MainActivity main = start();
        scanned();
        tab(main, 4);
        RecyclerView folders = main.findViewById(R.id.rv_audio);
        // The music directory's parent folder name is the first row shown; tapping it opens its
        // subfolders.
        String storage = TestSongs.musicDir().getParentFile().getName();
        assertShows(folders, storage);
        rowWithText(folders, storage).performClick();
        assertShows(folders, "Music");
        // The Music row's more button opens the PopupMenu, and the blacklist item is then fired
        // directly.
        rowWithText(folders, "Music").findViewById(R.id.item_more_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_add_to_blacklist));
        // The blacklist confirmation dialog's btnOk is clicked; the Music row must then leave the
        // folder list within 5000 ms.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btnOk).performClick();
        assertTrue(TestPhone.waitUntil(() -> rowWithText(folders, "Music") == null, 5000));
        // Tab index 1 holds rv_songs, which must lose Harbor Lights too.
        tab(main, 1);
        RecyclerView songsList = main.findViewById(R.id.rv_songs);
        assertTrue(TestPhone.waitUntil(() -> rowWithText(songsList, "Harbor Lights") == null, 5000));

        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        settings.findViewById(R.id.llRemoveBlackList).performClick();
        TestPhone.pass(500);
        // The blacklist dialog is the first DialogFragment in SettingActivity's fragment manager.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        RecyclerView list = dialog.getDialog().findViewById(R.id.rvFilesList);
        assertShows(list, "Music");
        // flRemove takes the folder off at once, with no save step, and main's songs list shows
        // the songs again.
        rowWithText(list, "Music").findViewById(R.id.flRemove).performClick();
        assertTrue(FolderSettings.getExcludeFolders(main).isEmpty());
        assertShows(songsList, "Blue Morning", "Harbor Lights");
    }

    /** ManageTabsActivity from the settings: a moved tab is saved in TAB_SHOWED and the main screen's tabs follow. */
    @Test
    public void manageTabs_movedTabIsSavedAndShown() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        settings.findViewById(R.id.llManageTabs).performClick();
        ManageTabsActivity tabs = opened(settings, ManageTabsActivity.class);
        RecyclerView rows = tabs.findViewById(R.id.bottomTabsList);
        String[] titles = main.getResources().getStringArray(R.array.titles);
        // Tab titles come from the R.array.titles resource, indexed like the stored tab order.
        assertShows(rows, titles[0], titles[1]);
        ((ChangeItemPosAdapter) rows.getAdapter()).onItemMoved(0, 1);
        tabs.findViewById(R.id.flSaveRearrangement).performClick();
        assertTrue(tabs.isFinishing());
        // getTabShowed holds tab indices in display order, so the swap gives 1, 0, 2, 3, 4 for the
        // five tabs.
        assertEquals(Arrays.asList(1, 0, 2, 3, 4), Arrays.asList(AppPreferences.getTabShowed(main)));
        TestPhone.pass(500);
        // After 500 ms the strip's first two children must carry the swapped titles.
        LinearLayout strip = main.findViewById(R.id.llBottom);
        assertEquals(titles[1], tabTitle(strip, 0));
        assertEquals(titles[0], tabTitle(strip, 1));
    }

    /** The settings' "Tabs to show": an unticked tab leaves a strip of the tabs shown, and the app starts again with them. */
    @Test
    public void tabsToShow_untickedTabLeavesTheOthers_andTheAppStartsAgain() throws Exception {
        ActivityController<MainActivity> app = TestPhone.launchMain();
        // The controller is kept so the first MainActivity can be destroyed later; 7500 ms pass
        // before the settings are opened.
        TestPhone.pass(7500);
        app.get().findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(app.get(), SettingActivity.class);
        settings.findViewById(R.id.ll_settings_tabs).performClick();
        TestPhone.pass(300);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String[] titles = settings.getResources().getStringArray(R.array.titles);
        // Tapping titles[2] unticks the third tab; the positive button saves the choice.
        rowWithText(dialog.getRecyclerView(), titles[2]).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestPhone.pass(500);
        List<String> shown = Arrays.asList(titles[0], titles[1], titles[3], titles[4]);
        // The strip keeps the four ticked tabs in their order.
        assertEquals(shown, texts(app.get().findViewById(R.id.llBottom)));
        leave(settings);
        // The first MainActivity is destroyed, and start() then makes a new one that must read the
        // stored choice.
        app.pause().stop().destroy();
        assertEquals(shown, texts(start().findViewById(R.id.llBottom)));
    }

    /**
     * EqualizerActivity from the drawer shows the bands of the equalizer it runs on MusicService's
     * audio session; switching it on enables the equalizer on MusicService's audio session;
     * after the app starts again it is on the new service's session before the screen is opened,
     * the next visit finds it on, and switching it off disables it there.
     */
    @Test
    public void equalizer_switchAppliesToTheServiceSessionAndIsKept() throws Exception {
        ActivityController<MainActivity> app = TestPhone.launchMain();
        TestPhone.pass(7500);
        app.get().findViewById(R.id.llEqualizer).performClick();
        EqualizerActivity eq = opened(app.get(), EqualizerActivity.class);
        // The equalizer is checked on the session id of the running music service.
        int session = TestPhone.musicService().getAudioSessionId();
        for (int band : new int[]{R.id.freq_band1, R.id.freq_band5}) {
            String label = ((TextView) eq.findViewById(band)).getText().toString();
            // Each band label must be a number followed by Hz or KHz, e.g. "60Hz" or "3.6KHz".
            assertTrue(label, label.matches("[\\d.]+K?Hz"));
        }
        // The equalizer starts disabled; clicking icOff enables it and shows the equalizer body.
        assertFalse(liveEqualizer(session).getEnabled());
        eq.findViewById(R.id.icOff).performClick();
        assertTrue(liveEqualizer(session).getEnabled());
        assertEquals(View.VISIBLE, eq.findViewById(R.id.equalizer_body).getVisibility());

        leave(eq);
        // After destroying the app, start() brings a new service whose session id is read again.
        app.pause().stop().destroy();
        MainActivity main = start();
        session = TestPhone.musicService().getAudioSessionId();
        // The equalizer must already be enabled on the new session before the equalizer screen is
        // opened.
        assertTrue(liveEqualizer(session).getEnabled());
        main.findViewById(R.id.llEqualizer).performClick();
        EqualizerActivity again = opened(main, EqualizerActivity.class);
        // The screen shows icOn for the enabled state, and clicking it disables the equalizer on
        // the session.
        assertEquals(View.VISIBLE, again.findViewById(R.id.icOn).getVisibility());
        assertTrue(liveEqualizer(session).getEnabled());
        again.findViewById(R.id.icOn).performClick();
        assertFalse(liveEqualizer(session).getEnabled());
    }

    /**
     * The Equalizer the app runs on the session (AudioEffectsManager's own, as Robolectric's
     * AudioEffect shadow does not list effects made on SDK 35).
     */
    private static Equalizer liveEqualizer(int session) {
        Object manager = ReflectionHelpers.getStaticField(AudioEffectsManager.class, "instance");
        // Asserts that the manager holds the session passed in, so the Equalizer returned belongs
        // to that session.
        assertEquals(session, (int) ReflectionHelpers.getField(manager, "audioSessionId"));
        return ReflectionHelpers.getField(manager, "equalizer");
    }

    private static String tabTitle(LinearLayout strip, int i) {
        // Each strip child is a RelativeLayout whose first child is a LinearLayout; that layout's
        // second child is the title TextView.
        return ((TextView) ((LinearLayout) ((RelativeLayout) strip.getChildAt(i)).getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
