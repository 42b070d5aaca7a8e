package com.media.music.ui.settings;

import com.media.music.ui.base.BasePresenter;

/**
 * Presenter of the settings screen. SettingsFragment writes every option itself, so this adds
 * nothing to BasePresenter.
 */
public class SettingsPresenter extends BasePresenter<SettingsFragment> {
}
