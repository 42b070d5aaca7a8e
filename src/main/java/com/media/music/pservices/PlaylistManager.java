/*
 * Saves and restores two song lists, the playing queue and the original queue, as Gson JSON in two
 * files under the app's files directory. One shared instance owns both files, and its synchronized
 * methods lock on it, so a load never runs while a save on this instance is half done. saveQueue
 * writes both lists, and each load reads one back.
 */
package com.media.music.pservices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.media.music.data.models.Song;
import com.utility.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved play queue: the playing order and the original (unshuffled) order, each as a
 * JSON file in the app's files directory. Missing or unreadable files give an empty queue.
 */
public class PlaylistManager {

    private static PlaylistManager instance;

    private final File playingQueueFile;
    private final File originalQueueFile;

    private PlaylistManager(Context context) {
        // The application context keeps the singleton from holding an activity, and the directory
        // is fixed when the instance is first created.
        File dir = context.getApplicationContext().getFilesDir();
        playingQueueFile = new File(dir, "playing_queue.json");
        originalQueueFile = new File(dir, "original_playing_queue.json");
    }

    public static synchronized PlaylistManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlaylistManager(context);
        }
        return instance;
    }

    public synchronized ArrayList<Song> loadPlayingQueue() {
        return read(playingQueueFile);
    }

    public synchronized ArrayList<Song> loadOriginalQueue() {
        return read(originalQueueFile);
    }

    public synchronized void saveQueue(List<Song> playingQueue, List<Song> originalQueue) {
        // Each write catches its own errors, so a failed playing-queue write still lets the
        // original queue be written.
        write(playingQueueFile, playingQueue);
        write(originalQueueFile, originalQueue);
    }

    private static ArrayList<Song> read(File file) {
        ArrayList<Song> songs = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                songs = new Gson().fromJson(reader, new TypeToken<ArrayList<Song>>() {
                }.getType());
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
        // Gson gives null for an empty file, so a missing, empty or unparsable file each comes
        // back as a new empty list, never null.
        return songs != null ? songs : new ArrayList<Song>();
    }

    private static void write(File file, List<Song> songs) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(songs, writer);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }
}
