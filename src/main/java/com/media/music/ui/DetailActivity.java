package com.media.music.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Genres;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.album.details.AlbumDetailsFragment;
import com.media.music.ui.artist.details.ArtistDetailsFragment;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.genres.details.GenresDetailsFragment;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.playlist.details.PlaylistDetailsFragment;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Host of the playlist, artist, album and genre details. The extra "CURRENT_TAG" picks the
 * fragment: 0 playlist (with the long "PLAYLIST_ID"), 1 artist, 2 album, 3 genre, each of the last
 * three given under "DATA", as a Parcelable or, from a home-screen shortcut, as its Gson text. The
 * collapsing header shows the art the fragment chooses and a shuffle-all row over its songs.
 */
public class DetailActivity extends BaseMusicActivity {

    public Context context;

    // Bound by DetailActivity_ViewBinding, together with its click handler shuffleClick.
    LinearLayout llShuffle;

    private ImageView ivDetailArt;

    /**
     * The hosted fragment's own song list, which it refills in place.
     */
    private List<Song> songs = new ArrayList<>();

    private ShortcutCreatedReceiver shortcutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is drawn behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        context = this;
        applyThemeBackground((ImageView) findViewById(R.id.ivMain), findViewById(R.id.main_layout));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivDetailArt = (ImageView) findViewById(R.id.iv_detail_art);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(
                new DetailAppBarOffsetListener(this, (RelativeLayout) findViewById(R.id.rl_detail_header)));

        // The shortcut helpers broadcast this action once a home-screen shortcut is in place.
        shortcutReceiver = new ShortcutCreatedReceiver(this);
        IntentFilter filter = new IntentFilter("com.intent.action.SHORTCUT_ADDED");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(shortcutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shortcutReceiver, filter);
        }

        // Always a new fragment, so it is linked to this activity also after a recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fr_detail_content, createDetailsFragment(getIntent().getExtras()))
                .commit();
    }

    private Fragment createDetailsFragment(Bundle extras) {
        Object data = extras.get("DATA");
        Gson gson = new Gson();
        switch (extras.getInt("CURRENT_TAG")) {
            case 1: {
                Artist artist = data instanceof String ? gson.fromJson((String) data, Artist.class) : (Artist) data;
                ArtistDetailsFragment fragment = ArtistDetailsFragment.newInstance(artist);
                fragment.setDetailActivity(this);
                songs = fragment.songs;
                return fragment;
            }
            case 2: {
                Album album = data instanceof String ? gson.fromJson((String) data, Album.class) : (Album) data;
                AlbumDetailsFragment fragment = AlbumDetailsFragment.newInstance(album);
                fragment.setActivity(this);
                songs = fragment.songs;
                return fragment;
            }
            case 3: {
                Genres genres = data instanceof String ? gson.fromJson((String) data, Genres.class) : (Genres) data;
                GenresDetailsFragment fragment = GenresDetailsFragment.newInstance(genres);
                fragment.setDetailActivity(this);
                songs = fragment.songs;
                return fragment;
            }
            default: {
                PlaylistDetailsFragment fragment = PlaylistDetailsFragment.newInstance(extras.getLong("PLAYLIST_ID"));
                fragment.setActivity(this);
                songs = fragment.songs;
                return fragment;
            }
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Shows the art of song in the header: the saved cover file when there is one, else the
     * MediaStore album art. position picks the placeholder; a null song shows only that.
     */
    public void showSongArt(Song song, int position) {
        int placeholder = AlbumArtPlaceholder.getPlaceholderDrawableId(this, position);
        if (song == null) {
            ivDetailArt.setImageResource(placeholder);
            return;
        }
        String path = PlayerActivity.getAlbumArtPath(this, song);
        File cover = new File(path);
        if (cover.exists()) {
            MediaUtils.loadImageWithSignature(this, path, placeholder, ivDetailArt, String.valueOf(cover.lastModified()));
        } else {
            MediaUtils.loadImage(this, ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId),
                    placeholder, ivDetailArt);
        }
    }

    // Shuffle row of the header: plays the hosted list in shuffle mode.
    void shuffleClick() {
        MusicPlayer.playShuffled(songs, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(shortcutReceiver);
        super.onDestroy();
    }
}
