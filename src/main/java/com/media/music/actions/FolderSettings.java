/*
 * Stores the excluded, pinned and root folder lists as JSON array strings in shared preferences,
 * each under its own key, with "[]" as the default when nothing is stored. Add and remove methods
 * read the whole array, change it and write the whole string back. Getters rebuild a List<String>
 * from the stored array on every call, and no list is cached between calls. The root list is only
 * read here.
 */
package com.media.music.actions;

import android.content.Context;

import com.utility.DebugLog;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FolderSettings {
    /**
     * Appends without checking whether the folder is already present, so adding the same path
     * twice stores it twice. A null context or folder makes the call a no-op, and unparsable
     * stored JSON is logged and left as it was.
     */
    public static void addExcludeFolder(Context context, String folder) {
        if (context == null || folder == null) return;
        String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerEXCLUDE_FOLDERS", "[]");
        try {
            JSONArray jsonArray = new JSONArray(listFolderJson);
            jsonArray.put(folder);
            SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerEXCLUDE_FOLDERS", jsonArray.toString());
        } catch (JSONException e) {DebugLog.loge(e);}
    }

    /**
     * Same append behaviour as addExcludeFolder, applied to the pinned-folder key.
     */
    public static void addPinFolder(Context context, String folder) {
        if (context == null || folder == null) return;
        String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerPIN_FOLDERS", "[]");
        try {
            JSONArray jsonArray = new JSONArray(listFolderJson);
            jsonArray.put(folder);
            SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerPIN_FOLDERS", jsonArray.toString());
        } catch (JSONException e) {DebugLog.loge(e);}
    }

    /**
     * Rebuilds the array without every entry equal to folderPath, so all duplicates go in one
     * call: ["/a","/b","/a"] minus "/a" becomes ["/b"]. A path that is not present leaves the
     * contents unchanged but still rewrites the preference.
     */
    public static void removeExcludeFolder(Context context, String folderPath) {
        if (context == null || folderPath == null) return;
        String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerEXCLUDE_FOLDERS", "[]");
        try {
            JSONArray jsonArray = new JSONArray(listFolderJson);
            JSONArray newList = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Comparison uses equals on the stored object, so a path only matches an entry
                // with exactly the same characters, including any trailing slash.
                if (!jsonArray.get(i).equals(folderPath)) {
                    newList.put(jsonArray.get(i));
                }
            }
            SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerEXCLUDE_FOLDERS", newList.toString());
        } catch (JSONException e) {DebugLog.loge(e);}
    }

    /**
     * Same filtering as removeExcludeFolder, applied to the pinned-folder key.
     */
    public static void removePinFolder(Context context, String folderPath) {
        if (context == null || folderPath == null) return;
        String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerPIN_FOLDERS", "[]");
        try {
            JSONArray jsonArray = new JSONArray(listFolderJson);
            JSONArray newList = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!jsonArray.get(i).equals(folderPath)) {
                    newList.put(jsonArray.get(i));
                }
            }
            SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerPIN_FOLDERS", newList.toString());
        } catch (JSONException e) {DebugLog.loge(e);}
    }

    /**
     * A null context gives an empty list. If the stored string cannot be parsed, the error is
     * printed and an empty list is returned. If getString fails midway, the entries read before it
     * are returned.
     */
    public static List<String> getExcludeFolders(Context context) {
        List<String> folders = new ArrayList<>();
        if (context != null) {
            String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerEXCLUDE_FOLDERS", "[]");
            try {
                JSONArray jsonArray = new JSONArray(listFolderJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    DebugLog.loge("folder: " + jsonArray.getString(i));
                    folders.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return folders;
    }

    /**
     * Reads the pinned-folder key with the same null and error handling as getExcludeFolders.
     */
    public static List<String> getPinFolders(Context context) {
        List<String> folders = new ArrayList<>();
        if (context != null) {
            String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerPIN_FOLDERS", "[]");
            try {
                JSONArray jsonArray = new JSONArray(listFolderJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    DebugLog.loge("folder: " + jsonArray.getString(i));
                    folders.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return folders;
    }

    /**
     * Reads the root-folder key with the same handling; no method in this class writes that key.
     */
    public static List<String> getRootFolders(Context context) {
        List<String> folders = new ArrayList<>();
        if (context != null) {
            String listFolderJson = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerROOT_FOLDERS", "[]");
            try {
                JSONArray jsonArray = new JSONArray(listFolderJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    DebugLog.loge("folder: " + jsonArray.getString(i));
                    folders.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return folders;
    }
}
