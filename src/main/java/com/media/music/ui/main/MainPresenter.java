/*
 * Loads the song library for the main screen and relays the results to MainView. It registers with
 * the default EventBus on construction and unregisters in detachView. SongLoader scans and calls
 * back onResult, which posts SONG_LIST_CHANGED and asks the view to refresh. On the bus,
 * GET_DATA_SUCCESS refreshes the view and SCAN_DONE makes MainActivity re-sync its pager.
 */
package com.media.music.ui.main;

import android.content.Context;

import com.media.music.actions.SongLoader;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;
import com.utility.RuntimePermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenter extends BasePresenter<MainView>
        implements SongLoader.LoadListener {

    private final GreenDAOHelper daoHelper;
    private final Context context;

    public MainPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing without a context. With storage permission it posts GET_DATA and saves the songs
     * and folders to the database; otherwise it asks an attached view to request permission.
     */
    public void loadSongsIfPermitted() {
        if (context == null) {
            return;
        }
        if (RuntimePermissions.checkAccessStoragePermission(context)) {
            postGetDataEvent();
        } else if (getView() != null) {
            getView().showPermissionRequest();
        }
    }

    public void postGetDataEvent() {
        EventBus.getDefault().post(new BusEvent(MusicEvent.GET_DATA));
        // GET_DATA is posted before the scan starts, so subscribers hear of the load first.
        new SongLoader(context, this).scanSongs();
    }

    @Override
    public void onResult(List<Song> songList) {
        // Results arriving after the view detaches are dropped, including the SONG_LIST_CHANGED
        // post.
        if (getView() != null) {
            EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
            getView().refreshSongList();
        }
    }

    @Override
    public void onPathFound(String path) {

    }

    @Override
    public void onCountFound(int songCount) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // Delivered on the main thread, so the view calls here run on the UI thread.
        if (event.getType() == MusicEvent.GET_DATA_SUCCESS) {
            if (getView() != null) {
                getView().refreshSongList();
            }
        } else if (event.getType() == MusicEvent.SCAN_DONE) {
            // The context is cast to MainActivity; any exception from the cast or the sync is
            // swallowed, so a non-activity context skips the re-sync.
            try {
                ((MainActivity)context).syncPagerToTab();
            } catch (Exception ex) {

            }
        }
    }
}
