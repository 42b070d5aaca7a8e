/*
 * View binding for PlayerSongView, found by its naming convention when ButterKnife.bind is called.
 * The constructor looks up each required view, stores it in the target's fields and attaches click
 * listeners that forward to onPlay, onPlayNext, onPlayPrev and onOpenPlayerScreen. unbind clears
 * the fields and detaches the listeners.
 */
package com.media.music.ui.main;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.music.ui.custom.CircleImageView;
import com.ultimate.music.mp3.musicplayer.R;

public class PlayerSongView_ViewBinding implements Unbinder {
  private PlayerSongView target;

  /**
   * Clicked views are also kept here, so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View viewPlay;

  private View viewPlayNext;

  private View viewPlayPrev;

  private View viewPlayerContainer;

  public PlayerSongView_ViewBinding(final PlayerSongView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.pbPlayingSong = Utils.findRequiredViewAsType(source, R.id.pb_playing_song, "field 'pbPlayingSong'", ProgressBar.class);
    target.ivCoverPlayingSong = Utils.findRequiredViewAsType(source, R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong'", CircleImageView.class);
    target.tvPlayingSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_title, "field 'tvPlayingSongTitle'", TextView.class);
    target.tvPlayingSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_author, "field 'tvPlayingSongAuthor'", TextView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    // The view is looked up once as a plain View, then cast for the field and also used to attach
    // its click listener.
    view = Utils.findRequiredView(source, R.id.iv_playing_play, "field 'ivPlayingPlay' and method 'onPlay'");
    target.ivPlayingPlay = Utils.castView(view, R.id.iv_playing_play, "field 'ivPlayingPlay'", AppCompatImageView.class);
    viewPlay = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_playing_next, "field 'ivPlayingNext' and method 'onPlayNext'");
    target.ivPlayingNext = Utils.castView(view, R.id.iv_playing_next, "field 'ivPlayingNext'", AppCompatImageView.class);
    viewPlayNext = view;
    view.setOnClickListener(new PlayNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_playing_prev, "field 'ivPlayingPrev' and method 'onPlayPrev'");
    target.ivPlayingPrev = Utils.castView(view, R.id.iv_playing_prev, "field 'ivPlayingPrev'", AppCompatImageView.class);
    viewPlayPrev = view;
    view.setOnClickListener(new PlayPrevClickListener(this, target));
    // The container only receives a click listener; no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.rl_home_player_container, "method 'onOpenPlayerScreen'");
    viewPlayerContainer = view;
    view.setOnClickListener(new OpenPlayerClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlayerSongView target = this.target;
    // target is nulled on the first call, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbPlayingSong = null;
    target.ivCoverPlayingSong = null;
    target.tvPlayingSongTitle = null;
    target.tvPlayingSongAuthor = null;
    target.pbProgressbar = null;
    target.ivPlayingPlay = null;
    target.ivPlayingNext = null;
    target.ivPlayingPrev = null;

    // Detaching the listeners stops the views from holding objects that reference this binding and
    // the target.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewPlayNext.setOnClickListener(null);
    viewPlayNext = null;
    viewPlayPrev.setOnClickListener(null);
    viewPlayPrev = null;
    viewPlayerContainer.setOnClickListener(null);
    viewPlayerContainer = null;
  }
}
