/*
 * Empty root type for views a BasePresenter can attach.
 */
package com.media.music.ui.base;

public interface MvpView {}
