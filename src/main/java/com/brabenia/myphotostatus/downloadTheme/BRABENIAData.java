/*
 * Holds one theme entry (a display title, a file path, a size string and an online flag) and lets
 * it be passed between Android components as a Parcelable. The parcel constructor reads the fields
 * in the same order that writeToParcel writes them: title, path, size, then the flag as one byte.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.os.Parcel;
import android.os.Parcelable;

public class BRABENIAData implements Parcelable {
    private String title;
    private String path;
    private String size;
    private boolean isOnline;
    /**
     * This field is not written to the parcel, so every constructor resets it to 0 and any value
     * set here is lost when the object goes through a Parcel.
     */
    public long progress;


    protected BRABENIAData(Parcel in) {
        progress = 0;
        title = in.readString();
        path = in.readString();
        size = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        isOnline = in.readByte() != 0;
    }

    public BRABENIAData() {
        progress = 0;
    }

    /**
     * The platform uses this Creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<BRABENIAData> CREATOR = new Creator<BRABENIAData>() {
        @Override
        public BRABENIAData createFromParcel(Parcel in) {
            return new BRABENIAData(in);
        }

        @Override
        public BRABENIAData[] newArray(int size) {
            return new BRABENIAData[size];
        }
    };

    public BRABENIAData(String title, String path, String size, boolean isOnline) {
        progress = 0;
        this.title = title;
        this.path = path;
        this.size = size;
        this.isOnline = isOnline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the parcel constructor, or values will be read back
        // into the wrong fields.
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }
}
