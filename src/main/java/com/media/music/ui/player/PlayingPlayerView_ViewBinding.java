/*
 * Binds the player view's widgets and click handlers to views inside a source layout, and undoes
 * it on request. The constructor finds each required view by id, stores it in the target's fields,
 * and attaches a listener that calls the matching handler on the target. The view behind each
 * listener is also kept here, so that unbind can detach the listeners and clear the target's
 * fields. Binding must come first and unbind may run only once, because the second call throws.
 */
package com.media.music.ui.player;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PlayingPlayerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PlayingPlayerView target;

  /**
   * The view fields that follow hold the clicked views themselves, because some controls, such as
   * previous, next and the seek-step buttons, have no field on the target.
   */
  private View viewPlay;

  private View viewShuffle;

  private View viewRepeat;

  private View viewAddSongToPlaylist;

  private View viewSliding;

  private View viewPrev;

  private View viewNext;

  private View viewMinus2s;

  private View viewMinus5s;

  private View viewMinus20s;

  private View viewAdd2s;

  private View viewAdd5s;

  private View viewAdd20s;

  /**
   * ButterKnife's findRequired helpers throw if an id is missing or the view has the wrong type.
   * The quoted description names the field or method in that error.
   */
  public PlayingPlayerView_ViewBinding(PlayingPlayerView target, View source) {
    this.target = target;

    View view;
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tvSongArtist'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // Views that both fill a field and take a click are found once as a plain View and then cast.
    // The same instance becomes the field, the saved view and the click source.
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onPlayCurrentSong'");
    target.ibPlay = Utils.castView(view, R.id.ib_play, "field 'ibPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new PlayCurrentSongListener(this, target));
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_shuffle, "field 'ibShuffle' and method 'onSetShuffleMode'");
    target.ibShuffle = Utils.castView(view, R.id.ib_shuffle, "field 'ibShuffle'", AppCompatImageView.class);
    viewShuffle = view;
    view.setOnClickListener(new ShuffleModeListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_repeat, "field 'ibRepeat' and method 'onSetRepeatMode'");
    target.ibRepeat = Utils.castView(view, R.id.ib_repeat, "field 'ibRepeat'", AppCompatImageView.class);
    viewRepeat = view;
    view.setOnClickListener(new RepeatModeListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_add_song_to_playlist, "field 'ivAddSongToPlaylist' and method 'onAddSongToPlaylist'");
    target.ivAddSongToPlaylist = Utils.castView(view, R.id.ib_add_song_to_playlist, "field 'ivAddSongToPlaylist'", ImageView.class);
    viewAddSongToPlaylist = view;
    view.setOnClickListener(new AddSongToPlaylistListener(this, target));
    target.rlControlMusic = Utils.findRequiredViewAsType(source, R.id.rl_control_music, "field 'rlControlMusic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_lst_player, "field 'slidingBtn' and method 'onBtnSliding'");
    target.slidingBtn = Utils.castView(view, R.id.ib_lst_player, "field 'slidingBtn'", ImageView.class);
    viewSliding = view;
    view.setOnClickListener(new SlidingButtonListener(this, target));
    target.llAudioBooks = Utils.findRequiredViewAsType(source, R.id.llAudioBooks, "field 'llAudioBooks'", LinearLayout.class);
    // From here on the buttons only get click handlers. Nothing on the target is assigned, so only
    // this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.ib_prev, "method 'onPlayPrevSong'");
    viewPrev = view;
    view.setOnClickListener(new PrevSongListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_next, "method 'onPlayNextSong'");
    viewNext = view;
    view.setOnClickListener(new NextSongListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_minus2s, "method 'onMinus2s'");
    viewMinus2s = view;
    view.setOnClickListener(new Minus2sListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_minus5s, "method 'onMinus5s'");
    viewMinus5s = view;
    view.setOnClickListener(new Minus5sListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_minus20s, "method 'onMinus20s'");
    viewMinus20s = view;
    view.setOnClickListener(new MinusTwentySecondsListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_2s, "method 'onAdd2s'");
    viewAdd2s = view;
    view.setOnClickListener(new Add2sListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_5s, "method 'onAdd5s'");
    viewAdd5s = view;
    view.setOnClickListener(new Add5sListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_20s, "method 'onAdd20s'");
    viewAdd20s = view;
    view.setOnClickListener(new Add20sListener(this, target));
  }

  /**
   * Reverses the constructor. It clears the target's fields and removes every listener so the
   * views stop holding references back to the target.
   */
  @Override
  public void unbind() {
    PlayingPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a second call fail at the null check instead
    // of working on views already cleared.
    this.target = null;

    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.tvPosition = null;
    target.sbProgress = null;
    target.tvDuration = null;
    target.ibPlay = null;
    target.progressBar = null;
    target.ibShuffle = null;
    target.ibRepeat = null;
    target.ivAddSongToPlaylist = null;
    target.rlControlMusic = null;
    target.slidingBtn = null;
    target.llAudioBooks = null;

    // Each listener holds the target, so it has to be detached before the saved view reference is
    // dropped.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewShuffle.setOnClickListener(null);
    viewShuffle = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewAddSongToPlaylist.setOnClickListener(null);
    viewAddSongToPlaylist = null;
    viewSliding.setOnClickListener(null);
    viewSliding = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewMinus2s.setOnClickListener(null);
    viewMinus2s = null;
    viewMinus5s.setOnClickListener(null);
    viewMinus5s = null;
    viewMinus20s.setOnClickListener(null);
    viewMinus20s = null;
    viewAdd2s.setOnClickListener(null);
    viewAdd2s = null;
    viewAdd5s.setOnClickListener(null);
    viewAdd5s = null;
    viewAdd20s.setOnClickListener(null);
    viewAdd20s = null;
  }
}
