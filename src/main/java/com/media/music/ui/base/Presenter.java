/*
 * Empty presenter type bounded to MvpView views; BasePresenter implements it.
 */
package com.media.music.ui.base;

public interface Presenter<V extends MvpView> { }
