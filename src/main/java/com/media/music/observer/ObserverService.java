/*
 * Background service that keeps a FileObserver on every visible directory of internal and SD-card
 * storage and reacts to Intent actions. ACTION_START_OBSERVE walks the storage tree and attaches
 * DirectoryObserver instances, which send ADD_PATH and REMOVE_PATH back to this service. ADD_PATH
 * starts watching a new directory or passes a playable file to the media scanner, unless the file
 * was marked with UNTRACK_PATH. The observer map and the observing flag are the state all handlers
 * share.
 */
package com.media.music.observer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.storage.FileOperations;
import com.media.music.utils.storage.StorageUtils;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class ObserverService extends Service {

    /**
     * Active watchers keyed by absolute directory path; created on the first startObserving and
     * cleared by stopObserving.
     */
    private HashMap<String, FileObserver> observers;
    private boolean observing = false;
    /**
     * Files excluded from media-scanner notification until ACTION_REMOVE_UNTRACK_PATH clears the
     * list.
     */
    private List<String> untrackedPaths = new ArrayList<>();
    /**
     * Any absolute path containing "/." has a component starting with a dot and counts as hidden.
     */
    String hiddenPathMarker = "/.";

    /**
     * Starts the service watching storage. From Android 8 a process started in the background
     * (a widget update, a media button) may not start services; the next start in the foreground
     * does it.
     */
    public static void initialize(Context context) {
        try {
            context.startService(new Intent(context, ObserverService.class).setAction(ACTION_START_OBSERVE));
        } catch (IllegalStateException e) {
            DebugLog.loge(e);
        }
    }

    private void addObserver(String path) {
        // When nothing is being watched, a full walk is started instead and this path gets no
        // separate handling; without storage permission nothing happens.
        if (!observing) {
            startObserving();
            return;
        }

        if (path == null) {
            return;
        }

        File file = new File(path);

        if (file.isDirectory()) {
            DebugLog.loge("addObserve : " + path);

            FileObserver newObserver = new DirectoryObserver(this, path);
            newObserver.startWatching();
            observers.put(path, newObserver);

        } else if (!isUntracked(path) && StorageUtils.isPlayableFile(file)) {
            FileOperations.notifyMediaScanner(this, path);
        }
    }

    private void untrackPath(String path) {
        DebugLog.loge("ACTION_UNTRACK_PATH:" + path);
        // Duplicates are skipped, so the list holds each path once.
        if (!untrackedPaths.contains(path)) {
            untrackedPaths.add(path);
        }
    }

    private boolean isUntracked(String path) {
        return untrackedPaths.contains(path);
    }

    private void removeObserver(String path) {
        // A null path, a map not yet created or an unknown path is ignored.
        if (path != null && observers != null &&
                observers.containsKey(path)) {
            FileObserver observer = observers.get(path);
            observer.stopWatching();
            observers.remove(path);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The localized context makes resources resolve in the app's chosen language.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent, which is treated as a start
        // request.
        String action = intent != null ? intent.getAction()
                : ObserverService.ACTION_START_OBSERVE;
        if (ACTION_START_OBSERVE.equals(action)) {
            startObserving();
        } else if (ACTION_STOP_OBSERVE.equals(action)) {
            stopObserving();
        } else if (ACTION_ADD_PATH.equals(action)) {
            // A missing extra gives null, which addObserver ignores once watching is active.
            addObserver(intent.getStringExtra("path"));
        } else if (ACTION_REMOVE_PATH.equals(action)) {
            removeObserver(intent.getStringExtra("path"));
        } else if (ACTION_UNTRACK_PATH.equals(action)) {
            untrackPath(intent.getStringExtra("path"));
        } else if (ACTION_REMOVE_UNTRACK_PATH.equals(action)) {
            if (untrackedPaths != null) {
                untrackedPaths.clear();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the walk then
        // reruns through the null-intent branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopObserving();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopObserving() {
        DebugLog.loge("stopObserve");
        // Clearing the flag lets the next start request rebuild everything from scratch.
        observing = false;
        if (observers != null) {
            for (FileObserver obs : observers.values()) {
                obs.stopWatching();
            }
            observers.clear();
        }

    }

    private void startObserving() {
        // Repeated start requests are ignored while watching is active.
        if (observing) {
            return;
        }
        if (!RuntimePermissions.checkAccessStoragePermission(this)) {
            return;
        }

        DebugLog.loge("startObserve");
        observing = true;

        if (observers == null) {
            observers = new HashMap<>();
        }

        // The SD-card path may be null, and then only internal storage is walked.
        final String rootPath = StorageUtils.getSdCardPath(this);
        final String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Depth-first walk with an explicit stack; the SD card, pushed last, is walked first.
        Stack<String> dirs = new Stack<>();
        dirs.push(internalPath);
        if (rootPath != null) {
            dirs.push(rootPath);
        }

        List<String> scannedPaths = new ArrayList<>();
        // This filter accepts every name for which constructing a File succeeds.
        FilenameFilter mediaAudioOnlyFilter = (d, name) -> {
            try {
                new File(d, name);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }

        };
        do {
            String topDir = dirs.pop();
            // Every popped path gets an observer, but watching starts only after the walk
            // finishes.
            observers.put(topDir, new DirectoryObserver(this, topDir));
            File topDirFile = new File(topDir);
            try {
                // Any error in one directory is logged at the catch below and the walk continues
                // with the next.
                if (topDirFile.isDirectory() && (topDirFile.list(mediaAudioOnlyFilter) != null)) {
                    for (String file : topDirFile.list(mediaAudioOnlyFilter)) {
                        File readFile = new File(topDirFile, file);
                        String absPath = readFile.getAbsolutePath();

                        // skip hidden files and folders
                        if (absPath.contains(hiddenPathMarker)) {
                            continue;
                        }

                        if (readFile.isDirectory() && StorageUtils.isVisibleDirectory(readFile)) {
                            // A directory already in scannedPaths or needing SD-card permission is
                            // recorded there and not descended into, so it gets no observer.
                            if (scannedPaths.contains(absPath) || StorageUtils.needsSdCardPermission(this, readFile)) {
                                scannedPaths.add(absPath);
                            } else {
                                dirs.push(absPath);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        } while (!dirs.isEmpty());

        // All watchers start together once the map is complete.
        for (FileObserver obs : observers.values()) {
            obs.startWatching();
        }

    }

    /**
     * These action strings are matched in onStartCommand; DirectoryObserver sends ADD_PATH and
     * REMOVE_PATH.
     */
    public final static String ACTION_START_OBSERVE =
            "com.media.filemanager.start_observe";

    public final static String ACTION_STOP_OBSERVE =
            "com.media.filemanager.stop_observe";

    public final static String ACTION_ADD_PATH =
            "com.media.filemanager.add_path";

    public final static String ACTION_REMOVE_PATH =
            "com.media.filemanager.remove_path";

    public final static String ACTION_REMOVE_UNTRACK_PATH =
            "com.media.filemanager.remove_untrack_path";

    public final static String ACTION_UNTRACK_PATH =
            "com.media.filemanager.untrack_path";
}
