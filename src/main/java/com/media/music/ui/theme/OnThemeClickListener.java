package com.media.music.ui.theme;

/**
 * Clicks on a theme tile, passed on by ThemeAdapter's listeners. ChangeThemeActivity implements it.
 */
public interface OnThemeClickListener {

    /** The add button of an empty custom slot. */
    void onAddThemeClick(Theme theme, int position);

    /** The delete button of a custom theme whose image path is themeName. */
    void onDeleteThemeClick(String themeName, Theme theme);

    /** The tile itself: use this theme. */
    void onApplyThemeClick(Theme theme);
}
