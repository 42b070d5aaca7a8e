/*
 * Builds and shows a popup sort menu for the song, album, artist or playlist list and stores the
 * user's choices in AppPreferences. showSortMenu inflates the layout, places it with showPopup and
 * binds its radio buttons and ascending checkbox to fields. It then shows only the section for the
 * given tab, reads the saved sort keys and that tab's ascending flag into boolean fields, and
 * copies them onto the widgets. Listener objects receive this menu and call its public setters;
 * each setter writes one preference and then makes a call on the SortRequester built from the same
 * context. Tabs are identified by the exact strings SONG, ALBUM, ARTIST, PLAYLIST and GENRES.
 */
package com.media.music.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.data.models.sorts.GenresSort;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.ultimate.music.mp3.musicplayer.R;

public class SortMenu {

    /**
     * Section containers inside the popup, reassigned on every showSortMenu call; only the section
     * for the current tab is made visible.
     */
    private LinearLayout songMenuLayout;
    private LinearLayout artistMenuLayout;
    private LinearLayout playlistMenuLayout;
    private LinearLayout albumMenuLayout;

    /**
     * Widget references bound in showSortMenu; they are null until the first call, and after that
     * they point at the most recently inflated popup.
     */
    RadioButton titleRadio;
    RadioButton albumRadio;
    RadioButton artistsRadio;
    RadioButton durationRadio;
    RadioButton albumAlbumsRadio;
    RadioButton albumTracksRadio;
    RadioButton artistArtistsRadio;
    RadioButton artistAlbumCountRadio;
    RadioButton artistTrackCountRadio;
    RadioButton playlistNameRadio;
    RadioButton playlistDateAddedRadio;
    RadioButton playlistDateModifiedRadio;
    RadioButton songDateModifiedRadio;


    /**
     * The popup currently shown, kept so that the next showSortMenu call can dismiss it before
     * showing a new one.
     */
    PopupWindow popup;
    /**
     * Ascending flag of the tab the menu was last opened for; loadAscendingForTab sets it from
     * preferences, and showSortMenu copies it onto the checkbox.
     */
    boolean ascending = false;
    /**
     * One flag per radio button, filled by loadSortChoices. They can all be false in a group: a
     * saved song sort of SIZE or DATE_ADDED matches none of the song constants tested, so no song
     * radio is checked.
     */
    private boolean songByName = false;
    private boolean songByAlbum = false;
    private boolean songByArtist = false;
    private boolean songByDuration = false;
    private boolean songByDateModified = false;

    private boolean albumByName = false;
    private boolean albumByTrackCount = false;

    private boolean artistByName = false;
    private boolean artistByAlbumCount = false;
    private boolean artistByTrackCount = false;

    private boolean playlistByName = false;
    private boolean playlistByDateAdded = false;
    private boolean playlistByDateModified = false;

    /**
     * Must be an Activity when showPopup runs, because it is cast to Activity to read the display
     * size.
     */
    Context context;
    SortRequester refresher;

    public SortMenu(Context context) {
        this.context = context;
        refresher = new SortRequester(this.context);
    }

    /**
     * Reads each saved sort key fresh from AppPreferences and compares it with the constant each
     * radio stands for. It fills the flags for all four sections, whichever tab is showing.
     */
    private void loadSortChoices() {

        songByName = AppPreferences.getSongSortBy(context).equals(SongSort.NAME);
        songByAlbum = AppPreferences.getSongSortBy(context).equals(SongSort.ALBUM);
        songByArtist = AppPreferences.getSongSortBy(context).equals(SongSort.ARTIST);
        songByDuration = AppPreferences.getSongSortBy(context).equals(SongSort.DURATION);
        songByDateModified = AppPreferences.getSongSortBy(context).equals(SongSort.DATE_MODIFIED);

        albumByName = AppPreferences.getAlbumSortBy(context).equals(AlbumSort.NAME);
        albumByTrackCount = AppPreferences.getAlbumSortBy(context).equals(AlbumSort.NO_OF_TRACKS);

        artistByName = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NAME);
        artistByAlbumCount = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NO_OF_ALBUMS);
        artistByTrackCount = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NO_OF_TRACKS);

        playlistByName = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.NAME);
        playlistByDateAdded = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.DATE_ADDED);
        playlistByDateModified = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.DATE_MODIFIED);

    }

    /**
     * Copies the flags onto the radios; the widget fields must already be bound by showSortMenu,
     * or this throws NullPointerException.
     */
    private void applyChoicesToRadios() {
        titleRadio.setChecked(songByName);

        albumRadio.setChecked(songByAlbum);

        artistsRadio.setChecked(songByArtist);

        durationRadio.setChecked(songByDuration);

        songDateModifiedRadio.setChecked(songByDateModified);

        albumAlbumsRadio.setChecked(albumByName);

        albumTracksRadio.setChecked(albumByTrackCount);

        artistArtistsRadio.setChecked(artistByName);

        artistAlbumCountRadio.setChecked(artistByAlbumCount);

        artistTrackCountRadio.setChecked(artistByTrackCount);

        playlistNameRadio.setChecked(playlistByName);

        playlistDateAddedRadio.setChecked(playlistByDateAdded);

        playlistDateModifiedRadio.setChecked(playlistByDateModified);

    }

    public void setSongSort(SongSort songSort) {
        AppPreferences.setSongSortAudiobooksBy(context, songSort);
        refresher.requestSongSortByDuration();
    }

    public void setAlbumYearSort() {
        AppPreferences.setAlbumSortBy(context, AlbumSort.YEAR_OF_RELEASE);
        refresher.requestAlbumSortByName();
    }

    public void setArtistNameSort() {
        AppPreferences.setArtistSortBy(context, ArtistSort.NAME);
        refresher.requestArtistSortByGenre();
    }

    public void setArtistAlbumCountSort() {
        AppPreferences.setArtistSortBy(context, ArtistSort.NO_OF_ALBUMS);
        refresher.requestArtistSortDefault();
    }

    public void setArtistTrackCountSort() {
        AppPreferences.setArtistSortBy(context, ArtistSort.NO_OF_TRACKS);
        refresher.requestArtistSortByDuration();
    }

    public void setGenreNameSort() {
        AppPreferences.setGenresSortBy(context, GenresSort.NAME);
        refresher.requestGenresSort();
    }

    public void setGenreTrackCountSort() {
        AppPreferences.setGenresSortBy(context, GenresSort.NO_OF_TRACKS);
        refresher.requestGenresSort();
    }

    public void setSongAlbumSort() {
        AppPreferences.setSongSortBy(context, SongSort.ALBUM);
        refresher.requestSongSortDefault();
    }

    public void setSongArtistSort() {
        AppPreferences.setSongSortBy(context, SongSort.ARTIST);
        refresher.requestSongSortByName();
    }

    public void setSongDateAddedSort() {
        AppPreferences.setSongSortBy(context, SongSort.DATE_ADDED);
        refresher.requestSongSortByArtist();
    }

    public void setSongDurationSort() {
        AppPreferences.setSongSortBy(context, SongSort.DURATION);
        refresher.requestSongSortByAlbum();
    }

    public void setSongNameSort() {
        AppPreferences.setSongSortBy(context, SongSort.NAME);
        refresher.requestSongSortByDuration();
    }

    public void setSongSizeSort() {
        AppPreferences.setSongSortBy(context, SongSort.SIZE);
        refresher.requestSongSortByDate();
    }


    /**
     * Creates a wrap-content popup that closes on an outside touch and places it under or over the
     * anchor, depending on the room above it.
     */
    private void showPopup(View anchorView, View contentView) {

        popup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        //Remove default background of popup menu
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The anchor bounds are taken in screen coordinates so they can be compared with the
        // screen height and passed to showAtLocation.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                        + anchorView.getHeight());
        // The display height is used only in the branch that shows the popup above the anchor,
        // where the y offset counts up from the screen bottom.
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenHeight = d.heightPixels;

        // maxHeight is an estimate of the popup's height: four times the single-item dimension,
        // e.g. 4 × 48px = 192px.
        int maxHeight = (int) (context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item)) * 4;
        int arrowSize = (int) (context.getResources().getDimension(R.dimen.dp_popup_arrow));
        // Example: an anchor 100px tall with its top at 250 and maxHeight 192 gives 250 < 292, so
        // the popup opens below, with its top arrowSize above the anchor's bottom.
        if (anchorRect.top < (anchorView.getHeight() + maxHeight)) {
            //not enough room above the anchor: show popup below it
            popup.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, anchorView.getWidth() / 2,
                    anchorRect.bottom - arrowSize);
        } else {
            // With Gravity.BOTTOM the y offset counts up from the screen bottom, so screenHeight -
            // top - arrowSize puts the popup's bottom edge arrowSize below the anchor's top. With
            // Gravity.RIGHT the x offset of half the anchor width counts in from the right edge.
            popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, anchorView.getWidth() / 2,
                    screenHeight - anchorRect.top - arrowSize);
        }
    }

    public void setSongAscending(boolean ascending) {
        AppPreferences.setSongSortAudiobooksAscending(context, ascending);
        refresher.requestSortForTag("SONG");
    }

    public void setAlbumTrackCountSort() {
        AppPreferences.setAlbumSortBy(context, AlbumSort.NO_OF_TRACKS);
        refresher.requestAlbumSortByDate();
    }

    /**
     * Stores the flag only for the tab whose tag matches. The tests are independent,
     * case-sensitive string comparisons, so an unknown tag stores nothing and is only logged, and
     * a null tag throws NullPointerException.
     */
    final void applyAscendingForTab(String fragmentTAg, boolean isAscending) {
        if (fragmentTAg.equals("SONG")) {
            AppPreferences.setSongSortAscending(context, isAscending);
        }
        Log.d("devtag", "fragmentTAg :: " + fragmentTAg);
        if (fragmentTAg.equals("ALBUM")) {
            AppPreferences.setAlbumSortAscending(context, isAscending);
        }
        if (fragmentTAg.equals("ARTIST")) {
            AppPreferences.setArtistSortAscending(context, isAscending);
        }
        if (fragmentTAg.equals("PLAYLIST")) {
            AppPreferences.setPlaylistSortAscending(context, isAscending);
        }
        if (fragmentTAg.equals("GENRES")) {
            AppPreferences.setGenresSortAscending(context, isAscending);
        }
    }

    /**
     * Shows one section and hides the other three. A tag with no branch, such as GENRES, leaves
     * every section at the visibility set in the layout.
     */
    private void showMenuForTab(String fragmentTAg) {
        if (fragmentTAg.equals("SONG")) {
            songMenuLayout.setVisibility(View.VISIBLE);
            artistMenuLayout.setVisibility(View.GONE);
            playlistMenuLayout.setVisibility(View.GONE);
            albumMenuLayout.setVisibility(View.GONE);
        }
        if (fragmentTAg.equals("ALBUM")) {
            songMenuLayout.setVisibility(View.GONE);
            albumMenuLayout.setVisibility(View.VISIBLE);
            playlistMenuLayout.setVisibility(View.GONE);
            artistMenuLayout.setVisibility(View.GONE);
        }
        if (fragmentTAg.equals("ARTIST")) {
            songMenuLayout.setVisibility(View.GONE);
            artistMenuLayout.setVisibility(View.VISIBLE);
            playlistMenuLayout.setVisibility(View.GONE);
            albumMenuLayout.setVisibility(View.GONE);
        }
        if (fragmentTAg.equals("PLAYLIST")) {
            songMenuLayout.setVisibility(View.GONE);
            playlistMenuLayout.setVisibility(View.VISIBLE);
            artistMenuLayout.setVisibility(View.GONE);
            albumMenuLayout.setVisibility(View.GONE);
        }
    }

    public void setSongSortAndRefresh(SongSort sort) {
        AppPreferences.setSongSortAddAudiobooksBy(context, sort);
        refresher.requestSongSortByDuration();
    }

    /**
     * Saves the flag before calling the refresher, so the preference already holds the new value
     * when the request is made with the same tag.
     */
    public void setAscendingForTab(String fragmentTag, boolean isAscending) {
        applyAscendingForTab(fragmentTag, isAscending);
        refresher.requestSortForTag(fragmentTag);
    }

    public void setAscending(boolean isAscending) {
        AppPreferences.setSongSortAddAudiobooksAscending(context, isAscending);
        refresher.requestSortForTag("SONG");
    }

    public void setAlbumNameSort() {
        AppPreferences.setAlbumSortBy(context, AlbumSort.NAME);
        refresher.requestAlbumSort();
    }

    /**
     * Dismissing the previous popup first keeps at most one sort menu on screen. The popup is
     * shown before its widgets are bound and set, which works because the state is applied to the
     * same inflated view it displays.
     */
    public void showSortMenu(View anchorView, String fragmentTag) {
        if (popup != null) {
            popup.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, because the view becomes the content of a popup window
        // rather than a child of an existing layout.
        View view = inflater.inflate(R.layout.popup_more_sort,null);
        showPopup(anchorView, view);

        songMenuLayout = (LinearLayout) view.findViewById(R.id.ll_layout_menu_song);
        albumMenuLayout = (LinearLayout) view.findViewById(R.id.ll_layout_menu_album);
        artistMenuLayout = (LinearLayout) view.findViewById(R.id.ll_layout_menu_artists);
        playlistMenuLayout = (LinearLayout) view.findViewById(R.id.ll_layout_menu_playlist);
        titleRadio = (RadioButton) view.findViewById(R.id.rb_sort_title);
        albumRadio = (RadioButton) view.findViewById(R.id.rb_sort_album);
        artistsRadio = (RadioButton) view.findViewById(R.id.rb_sort_artists);
        durationRadio = (RadioButton) view.findViewById(R.id.rb_sort_duration);
        albumAlbumsRadio = (RadioButton) view.findViewById(R.id.rb_sort_album_albums);
        albumTracksRadio = (RadioButton) view.findViewById(R.id.rb_sort_no_tracks_albums);
        artistArtistsRadio = (RadioButton) view.findViewById(R.id.rb_sort_artist_artists);
        artistAlbumCountRadio = (RadioButton) view.findViewById(R.id.rb_no_of_album_artist);
        artistTrackCountRadio = (RadioButton) view.findViewById(R.id.rb_no_of_tracks_artist);
        playlistNameRadio = (RadioButton) view.findViewById(R.id.rb_sort_playlist);
        playlistDateAddedRadio = (RadioButton) view.findViewById(R.id.rb_sort_date_added);
        playlistDateModifiedRadio = (RadioButton) view.findViewById(R.id.rb_sort_date_modified);
        songDateModifiedRadio = (RadioButton) view.findViewById(R.id.rb_sort_song_date_modified);

        CheckBox ascendingCheckbox = (CheckBox) view.findViewById(R.id.chk_ascending);

        // The order is required: loadSortChoices must fill the flags before applyChoicesToRadios
        // copies them, and loadAscendingForTab must set ascending before the checkbox reads it.
        showMenuForTab(fragmentTag);
        loadSortChoices();
        loadAscendingForTab(fragmentTag);
        ascendingCheckbox.setChecked(ascending);
        applyChoicesToRadios();
        // Each listener gets this menu so it can call the setters; new listener objects are
        // created on every showSortMenu call.
        titleRadio.setOnClickListener(new SongSortByName(this));
        artistsRadio.setOnClickListener(new SongSortByArtist(this));
        albumRadio.setOnClickListener(new SongSortByAlbum(this));
        durationRadio.setOnClickListener(new SongSortByDuration(this));
        songDateModifiedRadio.setOnClickListener(new SongSortByDateModified(this));
        albumAlbumsRadio.setOnClickListener(new AlbumSortByName(this));
        albumTracksRadio.setOnClickListener(new AlbumSortByTrackCount(this));
        artistArtistsRadio.setOnClickListener(new ArtistSortByName(this));
        artistAlbumCountRadio.setOnClickListener(new ArtistSortByAlbumCount(this));
        artistTrackCountRadio.setOnClickListener(new ArtistSortByTrackCount(this));
        playlistNameRadio.setOnClickListener(new PlaylistSortByName(this));
        playlistDateAddedRadio.setOnClickListener(new PlaylistSortByDateAdded(this));
        playlistDateModifiedRadio.setOnClickListener(new PlaylistSortByDateModified(this));
        // The checkbox listener also gets the tag, so a toggle is tied to the tab the menu was
        // opened for.
        ascendingCheckbox.setOnClickListener(new ToggleOptionListener(this, ascendingCheckbox, fragmentTag));

    }

    /**
     * Reads the ascending preference for the matching tag. For an unknown tag, ascending keeps its
     * value from the previous call, which starts as false.
     */
    private void loadAscendingForTab(String fragmentTag) {
        Log.d("devtag", "checkSortAscendingByTab :: " + fragmentTag);
        if (fragmentTag.equals("SONG")) {
            ascending = AppPreferences.isSongSortAscending(context);
        }
        if (fragmentTag.equals("ALBUM")) {
            ascending = AppPreferences.isAlbumSortAscending(context);
        }
        if (fragmentTag.equals("ARTIST")) {
            ascending = AppPreferences.isArtistSortAscending(context);
        }
        if (fragmentTag.equals("PLAYLIST")) {
            ascending = AppPreferences.isPlaylistSortAscending(context);
        }
        if (fragmentTag.equals("GENRES")) {
            ascending = AppPreferences.isGenresSortAscending(context);
        }
    }
}
