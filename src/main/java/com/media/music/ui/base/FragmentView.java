/*
 * Empty MvpView subtype; BaseFragment implements it.
 */
package com.media.music.ui.base;

public interface FragmentView extends MvpView {}
