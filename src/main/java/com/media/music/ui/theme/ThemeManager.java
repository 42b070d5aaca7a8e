package com.media.music.ui.theme;

import android.content.Context;

import com.media.music.BaseApplication;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.SharedPreference;

/**
 * Keeps the selected theme and the custom theme list in the preferences. The custom list is one
 * string of image paths joined with ";" (ThemeAdapter splits and rebuilds it). With nothing saved
 * the selected theme is the built-in bg_1.
 */
public class ThemeManager {

    private static final String KEY_THEME_NAME = "com.ultimate.music.mp3.musicplayerTHEME_NAME";
    private static final String KEY_THEME_TYPE = "com.ultimate.music.mp3.musicplayerTHEME_TYPE";
    private static final String KEY_CUSTOM_THEMES = "com.ultimate.music.mp3.musicplayerCUSTOM_THEMES";

    private static final String[] BUILT_IN_NAMES = {"bg_1", "bg_2", "bg_3", "bg_4", "bg_5", "bg_6"};
    private static final int[] BUILT_IN_RES_IDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6};

    private static ThemeManager instance;

    private Theme selectedTheme;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Read once from the preferences through the application context, then kept in memory.
     */
    public Theme getSelectedTheme() {
        if (selectedTheme == null) {
            Context context = BaseApplication.appContext;
            String name = context == null ? BUILT_IN_NAMES[0]
                    : SharedPreference.getString(context, KEY_THEME_NAME, BUILT_IN_NAMES[0]);
            int type = context == null ? 0 : SharedPreference.getInt(context, KEY_THEME_TYPE, 0);
            selectedTheme = createTheme(name, type);
        }
        return selectedTheme;
    }

    public void setSelectedTheme(Context context, Theme theme) {
        selectedTheme = createTheme(theme.getName(), theme.type);
        SharedPreference.setString(context, KEY_THEME_NAME, selectedTheme.getName());
        SharedPreference.setInt(context, KEY_THEME_TYPE, selectedTheme.type);
    }

    public String getCustomTheme(Context context) {
        return SharedPreference.getString(context, KEY_CUSTOM_THEMES, "");
    }

    public void setCustomTheme(Context context, String customThemes) {
        SharedPreference.setString(context, KEY_CUSTOM_THEMES, customThemes);
    }

    /**
     * A built-in name gets its drawable id; an unknown built-in name falls back to bg_1.
     */
    private static Theme createTheme(String name, int type) {
        if (type == 2 && name != null) {
            return new Theme(name, 2);
        }
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            if (BUILT_IN_NAMES[i].equals(name)) {
                Theme theme = new Theme(name, i < 3 ? 0 : 1);
                theme.setResId(BUILT_IN_RES_IDS[i]);
                return theme;
            }
        }
        Theme theme = new Theme(BUILT_IN_NAMES[0], 0);
        theme.setResId(BUILT_IN_RES_IDS[0]);
        return theme;
    }
}
