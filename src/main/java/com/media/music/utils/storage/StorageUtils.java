package com.media.music.utils.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.folder.tree.FolderTreePresenter;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Storage helpers: where the SD card is, whether the app holds write access to it (a persisted
 * document-tree grant that BaseActivity stores under TREE_URI after request 1006), renaming and
 * deleting through that grant, folder listings and file details.
 */
public class StorageUtils {

    static final String KEY_TREE_URI = "com.ultimate.music.mp3.musicplayerTREE_URI";
    /** Read by MediaUtils.getPathAfterSdCardName to find a path's place inside the tree. */
    static final String KEY_SDCARD_NAME = "com.ultimate.music.mp3.musicplayerSDCARD_NAME";
    /** The request code BaseActivity.onActivityResult handles. */
    static final int REQUEST_SD_CARD_ACCESS = 1006;

    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".oga",
            ".opus", ".flac", ".wma", ".amr", ".mid", ".midi", ".3gp", ".mka", ".ape"};

    private static boolean sdCardChecked;
    private static String sdCardPath;

    /**
     * Deletes a file or a whole folder, through the SD card grant when the path is on the card.
     * The MediaStore rows under the path are removed too.
     */
    public FileOperationResult deleteFile(Context context, File file) {
        boolean success;
        DocumentFile document = needsDocumentAccess(context, file.getPath()) ? getDocumentFile(context, file.getPath()) : null;
        if (document != null) {
            success = document.delete();
        } else {
            success = deleteRecursively(file);
        }
        if (success) {
            FileOperations.removeFromMediaStore(context, file.getPath());
        }
        return new FileOperationResult(success);
    }

    /**
     * Renames the file or folder at path to newName in the same parent folder, and has the media
     * scanner look at the old and new paths. An existing file of that name is never replaced.
     */
    public static FileOperationResult renameFile(Context context, String newName, String path) {
        File from = new File(path);
        File to = new File(from.getParentFile(), newName);
        boolean success;
        DocumentFile document = needsDocumentAccess(context, path) ? getDocumentFile(context, path) : null;
        if (document != null) {
            success = document.renameTo(newName);
        } else {
            success = !to.exists() && from.renameTo(to);
        }
        if (success) {
            FileOperations.notifyMediaScanner(context, path);
            FileOperations.notifyMediaScanner(context, to.getPath());
        }
        return new FileOperationResult(success);
    }

    /**
     * True when the item (a Song, Folder, FileInfo, File, path, or the songs of an Album or
     * Artist) lies on the SD card and the app has no write access to the card yet. Always false
     * before Lollipop, where no such access can be granted.
     */
    public static boolean needsSdCardPermission(Context context, Object item) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || getSdCardPath(context) == null
                || isSdCardAccessGranted(context)) {
            return false;
        }
        for (String path : pathsOf(item)) {
            if (isOnSdCard(context, path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the user for write access to the SD card: a hint, then the system folder picker. The
     * result comes back to the activity as request 1006.
     */
    public static void addOverlayView(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Toast.makeText(context, R.string.msg_select_sd_card_root, Toast.LENGTH_LONG).show();
        try {
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD_ACCESS);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static boolean isOnSdCard(Context context, String path) {
        String sdCard = getSdCardPath(context);
        return sdCard != null && path != null && (path.equals(sdCard) || path.startsWith(sdCard + "/"));
    }

    /**
     * True when the stored tree grant is still held with write access.
     */
    public static boolean isSdCardAccessGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        String treeUri = SharedPreference.getString(context, KEY_TREE_URI, "");
        if (treeUri.isEmpty()) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(treeUri) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the picked tree is the root of a removable volume ("XXXX-XXXX:"), not a folder
     * inside it and not the internal storage.
     */
    public static boolean isTreeUriRoot(String treeUri) {
        try {
            String documentId = DocumentsContract.getTreeDocumentId(Uri.parse(treeUri));
            return documentId.endsWith(":") && !documentId.startsWith("primary");
        } catch (Exception e) {
            DebugLog.loge(e);
            return false;
        }
    }

    /**
     * The SD card's root folder, e.g. "/storage/1234-5678", or null when there is none. Found
     * once per process from the app's external files folders; the card's folder name is stored
     * for MediaUtils.getPathAfterSdCardName.
     */
    public static synchronized String getSdCardPath(Context context) {
        if (!sdCardChecked) {
            sdCardChecked = true;
            File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] == null) continue;
                String path = dirs[i].getAbsolutePath();
                int index = path.indexOf("/Android/data");
                if (index > 0) {
                    sdCardPath = path.substring(0, index);
                    SharedPreference.setString(context, KEY_SDCARD_NAME, new File(sdCardPath).getName());
                    break;
                }
            }
        }
        return sdCardPath;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The sub-folders holding songs and the songs directly inside path, from the MediaStore.
     * Folders come first, by name.
     */
    public static List<FileInfo> getFolderContents(Context context, String path) {
        List<FileInfo> folders = new ArrayList<>();
        List<FileInfo> songs = new ArrayList<>();
        List<String> folderPaths = new ArrayList<>();
        List<Song> list = FolderTreePresenter.querySongs(context, path);
        if (list != null) {
            String pattern = getDateTimeFormatPattern(context);
            for (Song song : list) {
                if (song.data == null || !song.data.startsWith(path + "/")) continue;
                String subPath = song.data.substring(path.length() + 1);
                if (subPath.contains("/")) {
                    String folderPath = path + "/" + subPath.substring(0, subPath.indexOf("/"));
                    if (!folderPaths.contains(folderPath)) {
                        folderPaths.add(folderPath);
                        File folder = new File(folderPath);
                        FileInfo info = new FileInfo(folderPath, folder.getName(), getFormattedModifiedDate(folderPath, pattern));
                        info.isDirectory = true;
                        info.modifyTime = folder.lastModified();
                        folders.add(info);
                    }
                } else {
                    FileInfo info = new FileInfo(song.data, song.title, getFormattedModifiedDate(song.data, pattern));
                    info.isDirectory = false;
                    info.modifyTime = new File(song.data).lastModified();
                    info.song = song;
                    songs.add(info);
                }
            }
        }
        Collator collator = Collator.getInstance();
        Collections.sort(folders, (a, b) -> collator.compare(a.getName(), b.getName()));
        folders.addAll(songs);
        return folders;
    }

    /**
     * The user's date format followed by a 24-hour or 12-hour time, for getFormattedModifiedDate.
     */
    public static String getDateTimeFormatPattern(Context context) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        String date = dateFormat instanceof SimpleDateFormat ? ((SimpleDateFormat) dateFormat).toPattern() : "dd/MM/yyyy";
        return date + (android.text.format.DateFormat.is24HourFormat(context) ? " HH:mm" : " hh:mm a");
    }

    public static String getFormattedModifiedDate(String path, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(new File(path).lastModified()));
    }

    /**
     * For example 1536 gives "1.50 KB" and 5242880 gives "5.00 MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.2f %s", value, units[unit]);
    }

    /**
     * The MIME type for the file's extension, e.g. "audio/mpeg"; the bare extension when the
     * type is unknown.
     */
    public static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : extension;
    }

    /**
     * lowerName must already be lower case.
     */
    public static boolean isAudioFile(String lowerName) {
        for (String extension : AUDIO_EXTENSIONS) {
            if (lowerName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPlayableFile(File file) {
        return file.isFile() && isAudioFile(file.getName().toLowerCase(Locale.US));
    }

    public static boolean isVisibleDirectory(File file) {
        return file.isDirectory() && !file.isHidden() && file.canRead();
    }

    /**
     * Writes song.title into the file's title tag. Failures are logged.
     */
    public static void writeTitleTag(Song song) {
        try {
            AudioFile audioFile = AudioFileIO.read(new File(song.data));
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            tag.setField(FieldKey.TITLE, song.title);
            audioFile.commit();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * True when path is on the SD card and the tree grant is held, so java.io cannot write there
     * but the document tree can.
     */
    static boolean needsDocumentAccess(Context context, String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnSdCard(context, path)
                && isSdCardAccessGranted(context);
    }

    /**
     * Walks the granted tree down to path; null when a part of it is missing.
     */
    static DocumentFile getDocumentFile(Context context, String path) {
        String treeUri = SharedPreference.getString(context, KEY_TREE_URI, "");
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
        String relativePath = MediaUtils.getPathAfterSdCardName(context, path);
        if (document == null || relativePath.isEmpty()) {
            return document;
        }
        for (String part : relativePath.split("/")) {
            document = document.findFile(part);
            if (document == null) {
                return null;
            }
        }
        return document;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    private static List<String> pathsOf(Object item) {
        List<String> paths = new ArrayList<>();
        if (item instanceof Song) {
            paths.add(((Song) item).getData());
        } else if (item instanceof Folder) {
            paths.add(((Folder) item).getPath());
        } else if (item instanceof FileInfo) {
            paths.add(((FileInfo) item).getPath());
        } else if (item instanceof File) {
            paths.add(((File) item).getPath());
        } else if (item instanceof String) {
            paths.add((String) item);
        } else if (item instanceof Album || item instanceof Artist) {
            List<Song> songs = item instanceof Album
                    ? DatabaseManager.getInstance().getHelper().getSongListInAlbum(((Album) item).getAlbumName(), SongSort.NAME, true)
                    : DatabaseManager.getInstance().getHelper().getSongListOfArtist(((Artist) item).getArtistName(), SongSort.NAME, true);
            if (songs != null) {
                for (Song song : songs) {
                    paths.add(song.getData());
                }
            }
        }
        return paths;
    }
}
