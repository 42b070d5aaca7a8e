/*
 * Saved playback record for one track, holding a seek position, a status code and a nullable
 * database id. It is parcelable for passing between Android components, and AudioBookDao builds it
 * from table rows.
 */
package com.media.music.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBook implements Parcelable {

    public static final Parcelable.Creator<AudioBook> CREATOR = new Parcelable.Creator<AudioBook>() {
        @Override
        public AudioBook createFromParcel(Parcel source) {
            return new AudioBook(source);
        }

        @Override
        public AudioBook[] newArray(int size) {
            return new AudioBook[size];
        }
    };
    private Long id;
    private long seekPos;
    private int status;
    private long trackId;

    /**
     * Argument order here is trackId, seekPos, status. The four-argument constructor below puts id
     * first and trackId last, matching the table's column order.
     */
    public AudioBook(long trackId, long seekPos, int status) {
        this.trackId = trackId;
        this.seekPos = seekPos;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at trackId, so records with a different id, seekPos or status count
        // as equal when they refer to the same track.
        if (o instanceof AudioBook) {
            return ((AudioBook) o).trackId == this.trackId;
        }
        return false;
    }

    public Long getId() {
        return id;
    }

    public long getSeekPos() {
        return seekPos;
    }

    public int getStatus() {
        return status;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSeekPos(long seekPos) {
        this.seekPos = seekPos;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue carries a type tag, which lets a null id survive the round trip; the
        // constructor reads it back with readValue in the same order.
        dest.writeValue(this.id);
        dest.writeLong(this.seekPos);
        dest.writeInt(this.status);
        dest.writeLong(this.trackId);
    }

    protected AudioBook(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.seekPos = in.readLong();
        this.status = in.readInt();
        this.trackId = in.readLong();
    }

    public AudioBook() {
    }

    public AudioBook(Long id, long seekPos, int status, long trackId) {
        this.id = id;
        this.seekPos = seekPos;
        this.status = status;
        this.trackId = trackId;
    }
}
