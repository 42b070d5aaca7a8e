/*
 * Holds the attached view; getView returns null before attachView or after detachView.
 */
package com.media.music.ui.base;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

	private V view;

	public void attachView(V view) {
		this.view = view;
	}

	public V getView() {
		return view;
	}

	public void detachView() {
		this.view = null;
	}
}
