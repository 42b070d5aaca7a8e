/*
 * Connection used when onResume rebinds after the service was lost, with the same connect and
 * disconnect steps as the first bind.
 */
package com.media.music.ui.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.media.music.pservices.MusicService;

class ConnectOnResume implements ServiceConnection {
	final BaseMusicActivity activity;
	ConnectOnResume(BaseMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName classname, IBinder service) {
		MusicService.MusicServiceBinder binder = (MusicService.MusicServiceBinder) service;
		activity.service = binder.getService();
		activity.skipPrevious();
		activity.connecting = false;
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		// Leaving service null and connecting false is what lets the next onResume start a fresh
		// bind.
		activity.service = null;
		activity.pause();
		activity.connecting = false;
	}
}
