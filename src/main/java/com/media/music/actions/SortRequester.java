/*
 * Turns sort menu choices into EventBus broadcasts. Each method posts a BusEvent that carries only
 * a category: SONG_SORT, ALBUM_SORT, ARTIST_SORT, GENRES_SORT or PLAYLIST_SORT. Variants for one
 * category post identical events, and the chosen order is not part of the message.
 * requestSortForTag picks the category from a screen tag and is the only method here that posts
 * PLAYLIST_SORT.
 */
package com.media.music.actions;

import android.content.Context;
import android.util.Log;

import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;

public class SortRequester {

    /**
     * Stored by the constructor; the methods here post through the default bus without using it.
     */
    private Context context;

    public SortRequester(Context context) {
        this.context = context;
    }

    /**
     * Identical to the other artist requests; nothing in the event tells default apart from name,
     * count, genre, date or duration.
     */
    public void requestArtistSortDefault() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestArtistSortByName() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestArtistSortByCount() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * This and the two other album requests all post the same ALBUM_SORT event.
     */
    public void requestAlbumSort() {
        BusEvent busEvent = new BusEvent(MusicEvent.ALBUM_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestArtistSortByGenre() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestGenresSort() {
        BusEvent busEvent = new BusEvent(MusicEvent.GENRES_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestArtistSortByDate() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestAlbumSortByDate() {
        BusEvent busEvent = new BusEvent(MusicEvent.ALBUM_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestArtistSortByDuration() {
        BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * As with artists, all six song requests post the same SONG_SORT event.
     */
    public void requestSongSortDefault() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestSongSortByName() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestSongSortByArtist() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestSongSortByAlbum() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestSongSortByDuration() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestSongSortByDate() {
        BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
        EventBus.getDefault().post(busEvent);
    }

    public void requestAlbumSortByName() {
        BusEvent busEvent = new BusEvent(MusicEvent.ALBUM_SORT);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Tags are compared exactly and case-sensitively: "ALBUM" posts ALBUM_SORT, while "album" or
     * an unknown tag posts nothing and is only logged. The tags differ, so at most one event is
     * sent per call. A null tag throws at the first equals.
     */
    public void requestSortForTag(String fragmentTAg) {

        if (fragmentTAg.equals("SONG")) {
            BusEvent busEvent = new BusEvent(MusicEvent.SONG_SORT);
            EventBus.getDefault().post(busEvent);
        }
        // Logs every tag, matched or not, before the remaining checks.
        Log.d("jdoe", "fragmentTAg :: " + fragmentTAg);
        if (fragmentTAg.equals("ALBUM")) {
            BusEvent busEvent = new BusEvent(MusicEvent.ALBUM_SORT);
            EventBus.getDefault().post(busEvent);
        }


        if (fragmentTAg.equals("ARTIST")) {
            BusEvent busEvent = new BusEvent(MusicEvent.ARTIST_SORT);
            EventBus.getDefault().post(busEvent);
        }

        if (fragmentTAg.equals("PLAYLIST")) {
            BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_SORT);
            EventBus.getDefault().post(busEvent);
        }

        if (fragmentTAg.equals("GENRES")) {
            BusEvent busEvent = new BusEvent(MusicEvent.GENRES_SORT);
            EventBus.getDefault().post(busEvent);
        }

    }


}
