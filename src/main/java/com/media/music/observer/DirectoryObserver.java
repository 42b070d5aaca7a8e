/*
 * FileObserver for one directory that turns file-system events into commands for ObserverService.
 * New or finished-writing files are sent as ADD_PATH with their full path, and deletion of the
 * watched directory is sent as REMOVE_PATH with the directory's own path. Moves are only logged.
 * The switch matches exact event values, so an event that carries extra flag bits matches no case
 * and is ignored.
 */
package com.media.music.observer;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import com.utility.DebugLog;

public class DirectoryObserver extends FileObserver {

    /**
     * The watched directory; the path passed to onEvent is only the child name relative to it.
     */
    String path;
    Context context;

    public DirectoryObserver(Context context, String path) {
        super(path);
        this.path = path;
        this.context = context;
    }

    @Override
    public void onEvent(int event, String path) {
        // The application context is used to address the service, and the same context starts it.
        Intent receiverIntent = new Intent(context.getApplicationContext(), ObserverService.class);
        switch (event){
            case FileObserver.CREATE: // 256
                DebugLog.loge("Observe Event : " + event + "\nPath : " + path);
                receiverIntent.setAction(ObserverService.ACTION_ADD_PATH);
                // The full path is the directory plus the child name, e.g.
                // "/storage/emulated/0/Music" + "/" + "song.mp3".
                receiverIntent.putExtra("path", this.path + "/" + path);
                context.startService(receiverIntent);
                break;
            case FileObserver.DELETE_SELF: // 1024
                DebugLog.loge("Observe Event : " + event + "\nPath : " + path);
                receiverIntent.setAction(ObserverService.ACTION_REMOVE_PATH);
                // For DELETE_SELF the watched directory itself is removed, so the stored path is
                // sent rather than the event's.
                receiverIntent.putExtra("path", this.path);
                context.startService(receiverIntent);
                break;
            case FileObserver.MOVED_FROM: // 64
                DebugLog.loge("Observe Event : " + event + "\nPath : " + path);
                break;
            case FileObserver.MOVED_TO: // 128
                DebugLog.loge("Observe Event : " + event + "\nPath : " + path);
                break;
            // 8 is the value of FileObserver.CLOSE_WRITE; it is handled like CREATE so the path is
            // resent once writing has finished.
            case 8: // CLOSE_WRITE
                DebugLog.loge("Observe Event : " + event + "\nPath : " + path);
                receiverIntent.setAction(ObserverService.ACTION_ADD_PATH);
                receiverIntent.putExtra("path", this.path + "/" + path);
                context.startService(receiverIntent);
                break;
        }
    }
}
