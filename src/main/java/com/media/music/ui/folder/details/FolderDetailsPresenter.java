/*
 * Loads one folder by path and hands it to the view. It reloads that folder when the event bus
 * reports deleted songs, folder changes, sort changes or list changes. The presenter registers on
 * the bus in the constructor and unregisters in detachView. The last path passed to loadFolder is
 * remembered for event-driven reloads; before the first load that path is null, so events do
 * nothing.
 */
package com.media.music.ui.folder.details;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.database.DatabaseManager;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderDetailsPresenter extends BasePresenter<FolderDetailsView> {
    private Context context;
    private GreenDAOHelper daoHelper;
    private String folderPath;

    public FolderDetailsPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if(event.getType() == MusicEvent.SONG_DELETED
                || event.getType() == MusicEvent.FOLDER_CHANGED
                || event.getType() == MusicEvent.SONG_SORT
            || event.getType() == MusicEvent.SONG_LIST_CHANGED){
            loadFolder(folderPath);
        }
    }

    public void loadFolder(String folderPath) {
        if (folderPath == null) {
            return;
        }
        // Stored only after the null check, so an event always reloads the last non-null path.
        this.folderPath = folderPath;
        Folder folder = daoHelper.getFolderByPath(folderPath);
        // When the folder no longer exists or no view is attached, the view is not called, so
        // showFolder never receives null from here.
        if (folder != null && getView() != null) {
            folder.resetSongList();
            getView().showFolder(folder);
        }
    }
}
