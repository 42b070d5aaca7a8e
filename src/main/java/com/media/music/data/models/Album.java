/*
 * Album model that can be passed between Android components as a Parcelable. It keeps a nullable
 * database id apart from the cursor id, and holds the art URI as a String that its accessors
 * convert to and from Uri.
 */
package com.media.music.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * artistName and albumYearRelease are written to the parcel after albumArtUri. A copy made from a
 * parcel keeps their values.
 */
public class Album implements Parcelable {

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
    /**
     * Nullable database key; parcels encode a null id as a lone 0 byte.
     */
    private Long id;
    private long cursorId;
    private String albumName = "";
    private String artistName = "";
    private String albumInfo = "";
    private int noOfTracks;
    public int albumYearRelease = 0;
    public String albumArtUri;

    public Album(long cursorId, String albumName, String artistName, int noOfTracks, Uri albumArtUri) {
        this.cursorId = cursorId;
        this.albumName = albumName;
        this.artistName = artistName;
        this.noOfTracks = noOfTracks;
        // A null Uri leaves albumArtUri null, so getAlbumArtUri then returns null.
        if (albumArtUri != null)
            this.albumArtUri = albumArtUri.toString();
    }

    /**
     * Parses the stored string on each call, so every call builds a new Uri object.
     */
    public Uri getAlbumArtUri() {
        if (albumArtUri != null)
            return Uri.parse(albumArtUri);
        return null;
    }

    public String getAlbumInfo() {
        return albumInfo;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public long getCursorId() {
        return cursorId;
    }

    public Long getId() {
        return id;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    /**
     * A null argument is ignored, so once set, the art URI cannot be cleared through this setter.
     */
    public void setAlbumArtUri(Uri albumArtUri) {
        if (albumArtUri != null)
            this.albumArtUri = albumArtUri.toString();
    }

    public void setAlbumInfo(String albumInfo) {
        this.albumInfo = albumInfo;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCursorId(long cursorId) {
        this.cursorId = cursorId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNoOfTracks(int noOfTracks) {
        this.noOfTracks = noOfTracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because reading in another order
     * shifts every later value. Example: id 7 writes byte 1 then long 7, while a null id writes
     * only byte 0 and no long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeLong(this.cursorId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumInfo);
        dest.writeInt(this.noOfTracks);
        dest.writeString(this.albumArtUri);
        dest.writeString(this.artistName);
        dest.writeInt(this.albumYearRelease);
    }

    /**
     * Reads the presence byte first to decide whether a long id follows. readString can return
     * null for strings that were null when written, and such a null replaces the empty-string
     * defaults.
     */
    protected Album(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.cursorId = in.readLong();
        this.albumName = in.readString();
        this.albumInfo = in.readString();
        this.noOfTracks = in.readInt();
        this.albumArtUri = in.readString();
        this.artistName = in.readString();
        this.albumYearRelease = in.readInt();
    }
}
