package com.media.music.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An artist read from MediaStore. It travels in Bundles under "DATA" and "data". id is the
 * MediaStore artist id.
 */
public class Artist implements Parcelable {

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
    private Long id;
    private String artistName;
    private int noOfTracks;
    private int noOfAlbums;
    /**
     * Kept as a String so it can go into a parcel. getAlbumArtUri parses it.
     */
    public String albumArtUri;

    public Artist(String artistName, int noOfTracks, int noOfAlbums, Uri albumArtUri) {
        this.artistName = artistName;
        this.noOfTracks = noOfTracks;
        this.noOfAlbums = noOfAlbums;
        if (albumArtUri != null)
            this.albumArtUri = albumArtUri.toString();
    }

    public Uri getAlbumArtUri() {
        if (albumArtUri != null)
            return Uri.parse(albumArtUri);
        return null;
    }

    public String getArtistName() {
        return artistName;
    }

    public Long getId() {
        return id;
    }

    public int getNoOfAlbums() {
        return noOfAlbums;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoOfAlbums(int noOfAlbums) {
        this.noOfAlbums = noOfAlbums;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte records whether id is null, as in Album.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.artistName);
        dest.writeInt(this.noOfTracks);
        dest.writeInt(this.noOfAlbums);
        dest.writeString(this.albumArtUri);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Artist(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.artistName = in.readString();
        this.noOfTracks = in.readInt();
        this.noOfAlbums = in.readInt();
        this.albumArtUri = in.readString();
    }
}
