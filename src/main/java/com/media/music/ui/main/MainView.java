/*
 * Callbacks MainPresenter uses to refresh songs and request storage permission.
 */
package com.media.music.ui.main;

import com.media.music.ui.base.FragmentView;

public interface MainView extends FragmentView {
    void refreshSongList();

    void showPermissionRequest();
}
