/*
 * Shows the current song's artwork in a circular image that rotates while playback runs. The
 * fragment adds itself to the hosting PlayerActivity's playback listeners on resume and removes
 * itself on pause; the pause, stop, skipPrevious and toggleShuffle callbacks reload the art or
 * update the spin. The rotation object is rebuilt on every layout change of the root view and then
 * started or cleared to match MusicPlayer.isPlaying(). The fragment is also registered on the
 * default EventBus from view creation until view destruction.
 */
package com.media.music.ui.player.fragments.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.data.models.Song;
import com.media.music.event.MusicEventHolder;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.custom.CircleImageView;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingPlayerFragment extends BaseFragment implements PlaybackControls {

    @BindView(R.id.iv_song_avatar)
    CircleImageView ivSongAvatar;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmpty;

    private Unbinder unbinder;
    /**
     * Full-turn rotation about the avatar's centre; it is created only in initAvatarAnimation,
     * which only the root view's layout listener calls.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Stored in onCreate for the PlayerActivity casts in onResume and onPause, so the fragment
     * must be hosted by that activity.
     */
    private Context context;

    private void initAvatarAnimation() {
        // The pivot sits at 0.5 of the view's own width and height, so the image turns around its
        // centre; one turn takes 30 000 ms, repeats without end and runs at constant speed.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(30 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Requests spinning while the player is playing; otherwise it clears any running rotation.
     */
    public void updateAvatarAnimation() {
        if (MusicPlayer.isPlaying()) {
            setAvatarSpinning(true);
        } else {
            setAvatarSpinning(false);
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playing_player, container, false);
        // Binding fills ivSongAvatar and llAdsContainerEmpty; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // Paired with the unregister in onDestroyView; the default bus rejects a second
        // registration of the same subscriber, so both calls must stay in the same view lifecycle.
        EventBus.getDefault().register(this);
        // Every layout pass of the root view replaces the rotation object and reapplies the play
        // state, so the spin restarts after resizing.
        v.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            initAvatarAnimation();
            updateAvatarAnimation();
        });
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why setAvatarSpinning checks ivSongAvatar before use.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void play() {

    }


    @Override
    public void pause() {
        // Pausing only clears the rotation, because setAvatarSpinning(false) never posts a
        // restart.
        setAvatarSpinning(false);
    }

    /**
     * Removes this fragment from the activity's playback listeners, the counterpart of the add in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((PlayerActivity) context).removeListener(this);
    }

    @Override
    public void stop() {
        // Reloads the art for whatever MusicPlayer now reports as current; a null song falls back
        // to the default image.
        loadSongArt(MusicPlayer.getCurrentSong());
    }

    @Override
    public void onResume() {
        // Re-adds the listener on each resume and refreshes the art, because the song may have
        // changed while the fragment was paused.
        super.onResume();
        ((PlayerActivity) context).addLifecycleListener((PlaybackControls) this);
        loadSongArt(MusicPlayer.getCurrentSong());
    }

    @Override
    public void skipNext() {

    }

    @Override
    public void skipPrevious() {
        // Reloads the art for the song that is current after stepping back.
        loadSongArt(MusicPlayer.getCurrentSong());
    }

    @Override
    public void toggleShuffle() {
        // Re-checks the play state and then restarts or clears the rotation.
        updateAvatarAnimation();
    }

    @Override
    public void toggleRepeat() {

    }

    @Override
    public void release() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicEventHolder event) {
        event.getState();
        throw null;
    }


    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
    }

    /**
     * Always clears the current rotation first. With spinning true, it schedules a start 200 ms
     * later on a Handler bound to the calling thread's looper. The delayed task checks again that
     * the player is still playing and the avatar is still bound and visible, so a pause or view
     * teardown within those 200 ms prevents the start.
     */
    public void setAvatarSpinning(boolean spinning) {
        if (ivSongAvatar == null) {
            return;
        }

        ivSongAvatar.clearAnimation();
        if (spinning) {
            new Handler().postDelayed(() -> {
                if (MusicPlayer.isPlaying() && ivSongAvatar != null && ivSongAvatar.getVisibility() == View.VISIBLE) {
                    ivSongAvatar.startAnimation(rotateAnimation);
                }
            }, 200);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the art as soon as the view exists, before any playback callback arrives.
        loadSongArt(MusicPlayer.getCurrentSong());
        onLayoutReady();
    }

    /**
     * Uses the song's data field as the file path for a sized thumbnail; without a song it loads
     * the default drawable, and that drawable is also the fallback argument in both calls.
     */
    public void loadSongArt(Song song) {
        if (song != null) {
            String imagePath = song.data;
            MediaUtils.loadFileThumbnailSized(getContext(), imagePath, R.drawable.default_image_1, ivSongAvatar);
        } else {
            MediaUtils.loadImage(getContext(), Integer.valueOf(R.drawable.default_image_1), R.drawable.default_image_1, ivSongAvatar);
        }

    }

}
