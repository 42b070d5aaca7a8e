/*
 * Connection for the first bind, started in onCreate. On connect it stores the MusicService taken
 * from the binder and calls skipPrevious. On disconnect it clears the service and calls pause.
 */
package com.media.music.ui.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.media.music.pservices.MusicService;

class ConnectOnCreate implements ServiceConnection {
	final BaseMusicActivity activity;
	ConnectOnCreate(BaseMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName classname, IBinder service) {
		MusicService.MusicServiceBinder binder = (MusicService.MusicServiceBinder) service;
		activity.service = binder.getService();
		activity.skipPrevious();
		// connecting is cleared only after the listeners have been notified.
		activity.connecting = false;
	}


	@Override
	public void onServiceDisconnected(ComponentName classname) {
		activity.service = null;
		activity.pause();
		activity.connecting = false;
	}
}
