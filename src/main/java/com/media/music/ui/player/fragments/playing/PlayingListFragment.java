/*
 * Shows the play queue in a RecyclerView and keeps it in step with the player. After view creation
 * the fragment registers with PlayerActivity as a PlaybackControls listener and fills the list.
 * Every playback callback except play rebuilds the list from MusicPlayer's original queue and may
 * scroll to the current song. EventBus events instead hand the adapter the playing queue and
 * scroll to the current position. Both registrations last until onDestroyView.
 */
package com.media.music.ui.player.fragments.playing;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.data.models.Song;
import com.media.music.event.MusicEventHolder;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.player.PlayerActivity;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingListFragment extends BaseFragment implements PlaybackControls {
    @BindView(R.id.rv_playing_songs)
    RecyclerView rvPlayingSongs;
    private Unbinder unbinder;
    private Context context;
    private PlayingAdapter adapter;
    /**
     * The list object handed to the adapter; refreshSongs refills it in place, and the adapter
     * shows it until an event switches the adapter to the playing queue list.
     */
    private List<Song> songs = new ArrayList<>();

    private void refreshSongs() {
        // Clear followed by addAll keeps the same list instance the adapter holds.
        songs.clear();
        songs.addAll(MusicPlayer.getOriginalQueue());
        // The adapter is created once and kept in the fragment field, so it is reused when the
        // view is recreated.
        if (adapter == null) {
            adapter = new PlayingAdapter(context, songs);
        }
        // A fresh RecyclerView has no adapter yet, so the layout manager and the adapter are
        // attached; otherwise a full data refresh is enough.
        if (rvPlayingSongs.getAdapter() == null) {
            rvPlayingSongs.setLayoutManager(new LinearLayoutManager(context));
            rvPlayingSongs.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvPlayingSongs.getLayoutManager();
        int currentPosition = MusicPlayer.getQueuePosition();

        // Scrolling happens only in shuffle mode 0 with a current position above 0, and only when
        // that row or a neighbour is off screen. With rows 4..9 visible and position 12, last
        // visible 9 < 13, so it scrolls row 12 to the top; with rows 10..14 visible, nothing
        // moves.
        if (MusicPlayer.getShuffleMode() == 0) {
            if (currentPosition > 0) {
                if (linearLayoutManager.findLastVisibleItemPosition() < currentPosition + 1
                        || linearLayoutManager.findFirstVisibleItemPosition() > currentPosition - 1) {
                    linearLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
                }
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playing_songs, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so a recreated view registers again only
        // after the previous unregister.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for creating the adapter and for the PlayerActivity casts, which require that
        // activity as host.
        context = getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why onMessageEvent checks rvPlayingSongs before
        // scrolling.
        unbinder.unbind();
        ((PlayerActivity) context).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {
        refreshSongs();
    }

    @Override
    public void stop() {
        refreshSongs();
    }

    @Override
    public void skipNext() {
        refreshSongs();
    }

    @Override
    public void skipPrevious() {
        refreshSongs();
    }

    @Override
    public void toggleShuffle() {
        refreshSongs();
    }

    @Override
    public void toggleRepeat() {
        refreshSongs();
    }

    @Override
    public void release() {
        refreshSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicEventHolder event) {
        // Points the adapter at the playing queue list in place of the songs list it was given.
        adapter.updateSongs(MusicPlayer.getPlayingQueue());
        adapter.notifyDataSetChanged();
        // Unlike refreshSongs, this scrolls whatever the shuffle mode and whether or not the row
        // is visible, but never for position 0.
        if (rvPlayingSongs != null && MusicPlayer.getQueuePosition() > 0)
            ((LinearLayoutManager) rvPlayingSongs.getLayoutManager()).scrollToPositionWithOffset(MusicPlayer.getQueuePosition(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PlayerActivity) context).addLifecycleListener((PlaybackControls) this);
        refreshSongs();
        // Keeps the current song in view when the list's height changes; the listener is attached
        // after the first fill.
        rvPlayingSongs.addOnLayoutChangeListener(new RecyclerScrollListener(this));
    }

}
