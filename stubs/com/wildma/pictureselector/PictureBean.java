// Small stand-in for the PictureSelector library, which the Maven registry doesn't serve. It
// holds only the members this app calls.
package com.wildma.pictureselector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The picked image: its file path, its uri as text, and whether it was cropped.
 */
public class PictureBean implements Parcelable {
    private final String path;
    private final String uri;
    private final boolean cut;

    public PictureBean(String path, String uri, boolean cut) {
        this.path = path;
        this.uri = uri;
        this.cut = cut;
    }

    protected PictureBean(Parcel in) {
        path = in.readString();
        uri = in.readString();
        cut = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public boolean isCut() {
        return cut;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(uri);
        dest.writeByte((byte) (cut ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
