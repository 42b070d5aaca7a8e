/*
 * Activity base that binds to MusicService through MusicPlayer, fans playback events out to
 * registered PlaybackControls listeners, and hosts a bottom sheet showing the current play queue.
 * Binding starts in onCreate with ConnectOnCreate. onResume retries it with ConnectOnResume when
 * no bind is pending and no service is held. Both connections call skipPrevious on connect, which
 * registers a PlaybackReceiver, and pause on disconnect, which unregisters it. The receiver turns
 * each broadcast into one listener callback. A PlaylistDialogPresenter, with this activity
 * attached as its view, backs the add-to-playlist menu.
 */
package com.media.music.ui.base;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.ItemTouchHelperCallback;
import com.media.music.ui.SearchActivity;
import com.media.music.ui.player.PlayerView;
import com.media.music.ui.player.PlaylistDialogPresenter;
import com.media.music.ui.player.fragments.playing.PlayingAdapter;
import com.ultimate.music.mp3.musicplayer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for playback activities. Binds to the {@link MusicService} once and forwards
 * its callbacks to all registered listeners.
 */
public abstract class BaseMusicActivity extends BaseActivity implements PlayerView, PlaybackControls {
	/**
	 * Duplicates are allowed and nulls are rejected on add, so a listener added twice gets every
	 * callback twice. A listener must not add or remove itself inside a callback, or the for-each
	 * loop throws ConcurrentModificationException.
	 */
	private final ArrayList<PlaybackControls> listeners = new ArrayList<>();
	/**
	 * True from a bind request until either connection callback runs; package-private so
	 * ConnectOnCreate and ConnectOnResume can reset it.
	 */
	boolean connecting = false;
	/**
	 * Null before the first connection and after a disconnect; onResume uses that to decide
	 * whether to rebind.
	 */
	public MusicService service;
	/**
	 * Needed by unbindFromService in onDestroy and before every rebind in onResume.
	 */
	private MusicPlayer.ServiceToken serviceToken;
	private PlaybackReceiver receiver;
	/**
	 * Keeps registration and unregistration paired, since unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered;

	private RecyclerView playlistView;
	private PlayingAdapter adapter;
	private List<Song> songs;

	private BottomSheetDialog bottomSheet;
	private PlaylistDialogPresenter player;
	/**
	 * showPlaylists refills this same list rather than replacing it, so showSongMenu always passes
	 * one stable reference.
	 */
	private List<Playlist> playlists = new ArrayList<>();
	private ImageView albumArt;
	private RelativeLayout rootLayout;

	/**
	 * The first call builds the sheet and its list. Later calls only reload the queue and pass the
	 * queue position to playlistView.scrollToPosition.
	 */
	private void setupBottomSheet() {
		if (bottomSheet == null) {
			View view = getLayoutInflater().inflate(R.layout.bottom_sheet_song_list, null);
			albumArt = view.findViewById(R.id.ivMain);
			rootLayout = view.findViewById(R.id.flMain);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			bottomSheet = new BottomSheetDialog(this);
			bottomSheet.setContentView(view);
			// A view inflated with a null root has no layout params; setContentView must run first
			// so the sheet's container gives the view params to resize.
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// The sheet takes 65% of the screen height, e.g. 1920 px gives 1248 px.
			layoutParams.height = (int) (0.65 * metrics.heightPixels);
			setupPlaylistView(view);
		} else {
			// Re-reads the queue on each later show, so the sheet reflects queue changes made
			// while it was closed.
			songs = MusicPlayer.getPlayingQueue();
			adapter.updateSongs(songs);
			playlistView.scrollToPosition(MusicPlayer.getQueuePosition());
		}
	}

	public void initDialog() {
		setupBottomSheet();
		bottomSheet.show();
		// Must come after setupBottomSheet, which assigns albumArt and rootLayout on its first
		// run.
		applyThemeImage(albumArt, rootLayout);
	}

	public void removeListener(PlaybackControls listener) {
		// Removes only the first matching entry, so each add needs its own remove.
		if (listener != null) listeners.remove(listener);
	}

	@Override
	public void play() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.play();
		}
	}

	@Override
	public void pause() {
		// The connections call pause on disconnect, so broadcast delivery stops when the service
		// drops, before listeners are notified.
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.pause();
		}
	}

	@Override
	public void stop() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.stop();
		}
	}

	@Override
	public void skipNext() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.skipNext();
		}
	}

	@Override
	public void skipPrevious() {
		// The connections call skipPrevious on connect; the flag ensures only one receiver is
		// registered per connection, however often this runs.
		if (!receiverRegistered) {
			receiver = new PlaybackReceiver(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.ultimate.music.mp3.musicplayer.playstatechanged");
			filter.addAction("com.ultimate.music.mp3.musicplayer.shufflemodechanged");
			filter.addAction("com.ultimate.music.mp3.musicplayer.repeatmodechanged");
			filter.addAction("com.ultimate.music.mp3.musicplayer.metachanged");
			filter.addAction("com.ultimate.music.mp3.musicplayer.queuechanged");
			filter.addAction("com.ultimate.music.mp3.musicplayer.mediastorechanged");

			registerReceiver(receiver, filter);

			receiverRegistered = true;
		}
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.skipPrevious();
		}
	}

	@Override
	public void toggleRepeat() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.toggleRepeat();
		}
	}

	@Override
	public void toggleShuffle() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.toggleShuffle();
		}
	}

	@Override
	public void release() {
		for (PlaybackControls listener : listeners) if (listener != null) {
			listener.release();
		}
	}

	private static final class PlaybackReceiver extends BroadcastReceiver {

		/**
		 * A weak reference means the registered receiver does not keep the activity alive, and
		 * broadcasts are dropped once it is collected.
		 */
		private final WeakReference<BaseMusicActivity> activityRef;

		public PlaybackReceiver(final BaseMusicActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			final BaseMusicActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Each action maps to one listener callback; for example metachanged calls stop, which
			// makes a SongListFragment listener reload its adapter.
			switch (action) {
				case "com.ultimate.music.mp3.musicplayer.metachanged":
					activity.stop();
					break;
				case "com.ultimate.music.mp3.musicplayer.queuechanged":
					activity.toggleShuffle();
					break;
				case "com.ultimate.music.mp3.musicplayer.playstatechanged":
					activity.toggleRepeat();
					break;
				case "com.ultimate.music.mp3.musicplayer.repeatmodechanged":
					activity.play();
					break;
				case "com.ultimate.music.mp3.musicplayer.shufflemodechanged":
					activity.skipNext();
					break;
				case "com.ultimate.music.mp3.musicplayer.mediastorechanged":
					activity.release();
					break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before binding, so the onResume that follows onCreate does not start a second bind
		// while this one is pending.
		connecting = true;
		serviceToken = MusicPlayer.bindToService(this, new ConnectOnCreate(this));

		player = new PlaylistDialogPresenter(this);
		player.attachView(this);
		// The presenter is detached again in onDestroy.
		player.refreshView();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding and the receiver check run after super.onDestroy, so a receiver still
		// registered from the last connection is removed here.
		player.detachView();
		MusicPlayer.unbindFromService(serviceToken);
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.action_search) {
			startActivity(
					new Intent(this, SearchActivity.class),
					ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle());
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds only when no bind is pending and no service is held. After a disconnect, for
		// example, the next resume unbinds the stale token and binds again with ConnectOnResume.
		if (!connecting && service == null) {
			if (serviceToken != null) {
				MusicPlayer.unbindFromService(serviceToken);
				serviceToken = null;
			}
			this.connecting = true;
			serviceToken = MusicPlayer.bindToService(this, new ConnectOnResume(this));
		}
	}

	@Override
	public void showPlaylists(List<Playlist> playlists) {
		// A null list is ignored, leaving the previous playlists in place.
		if (playlists != null) {
			this.playlists.clear();
			this.playlists.addAll(playlists);
		}
	}

	private void setupPlaylistView(View view) {
		playlistView = view.findViewById(R.id.playlist_view);
		songs = MusicPlayer.getPlayingQueue();
		adapter = new PlayingAdapter(BaseMusicActivity.this, songs);
		// Drag and swipe gestures go through the callback to the adapter, which also keeps the
		// helper; the helper is attached only after the adapter is set.
		ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		adapter.setItemTouchHelper(touchHelper);
		LayoutAnimationController animationController =
				AnimationUtils.loadLayoutAnimation(getActivityContext(), R.anim.layout_animation_up_to_down);
		playlistView.setLayoutAnimation(animationController);
		playlistView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		playlistView.setAdapter(adapter);
		touchHelper.attachToRecyclerView(playlistView);
		// Plays the top-to-bottom item animation on the list's first layout.
		playlistView.scheduleLayoutAnimation();
	}

	public void addLifecycleListener(PlaybackControls listener) {
		if (listener != null) listeners.add(listener);
	}

	public void showSongMenu(View view, List<Song> list, Song song) {
		player.showAddToPlaylistDialog(BaseMusicActivity.this, view, playlists, list, song);
	}

    @Override
    public void setBackground(int resId) {
	    //Do nothing
    }

}
