/*
 * Carries one chapter between screens, either packed into a Parcel through CREATOR or by Java
 * serialization, and marks which chapter is now playing.
 */
package com.alvimex.sekt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One chapter of a course. paid chapters play only once the course is bought; duration is in
 * milliseconds. Two chapters are equal when their ids are.
 */
public class Chapter implements Parcelable, Serializable {
    private long id;
    private String name;
    private String coverUrl;
    private boolean paid;
    private long duration;
    /**
     * Transient, so Java serialization drops it and it comes back false, while the Parcel path
     * keeps it.
     */
    private transient boolean playing;

    public Chapter() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both, or every later field shifts.
     */
    protected Chapter(Parcel in) {
        id = in.readLong();
        name = in.readString();
        coverUrl = in.readString();
        paid = in.readByte() != 0;
        duration = in.readLong();
        playing = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(coverUrl);
        // Booleans travel as one byte, 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeLong(duration);
        dest.writeByte((byte) (playing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isPaid() {
        return paid;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts, and the instanceof test lets a ChapterModel equal a Chapter with the
        // same id; paid and playing never affect equality.
        return o instanceof Chapter && ((Chapter) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
