package com.media.music.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A genre read from MediaStore. It travels in Bundles under "DATA" and "data".
 */
public class Genres implements Parcelable {

    public static final Parcelable.Creator<Genres> CREATOR = new Parcelable.Creator<Genres>() {
        @Override
        public Genres createFromParcel(Parcel source) {
            return new Genres(source);
        }

        @Override
        public Genres[] newArray(int size) {
            return new Genres[size];
        }
    };
    private String genreName;
    private long genreId;
    private int noOfTracks;
    /**
     * GenresPresenter stores the genre's list index here as text, which picks a placeholder;
     * otherwise it holds an image URI.
     */
    public String albumArtUri;

    public Genres(String genreName, long genreId, int noOfTracks) {
        this.genreName = genreName;
        this.genreId = genreId;
        this.noOfTracks = noOfTracks;
    }

    public Uri getAlbumArtUri() {
        if (albumArtUri != null)
            return Uri.parse(albumArtUri);
        return null;
    }

    public long getGenreID() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.genreName);
        dest.writeLong(this.genreId);
        dest.writeInt(this.noOfTracks);
        dest.writeString(this.albumArtUri);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Genres(Parcel in) {
        this.genreName = in.readString();
        this.genreId = in.readLong();
        this.noOfTracks = in.readInt();
        this.albumArtUri = in.readString();
    }
}
