/*
 * Holds a category name, title, path, size and an online flag for one item, with a progress
 * counter, and passes itself through Android parcels. writeToParcel writes the four strings and
 * then the flag as one byte, and the Parcel constructor reads them back in that order. progress is
 * not part of that sequence and restarts at 0.
 */
package com.brabenia.myphotostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MBOtherData implements Parcelable {

    private String categoryname;
    private String title;
    private String path;
    private String size;
    private boolean isOnline;
    /**
     * Public and unparceled, unlike the private fields above; it starts at 0.
     */
    public long progress=0;

    public MBOtherData() {
    }
    /**
     * size is kept as a String, so no numeric check or conversion happens here.
     */
    public MBOtherData(String categoryname,String title, String path, String size ,boolean isOnline) {
        this.categoryname = categoryname;
        this.title = title;
        this.path = path;
        this.size = size;
        this.isOnline = isOnline;
    }

    protected MBOtherData(Parcel in) {

        categoryname = in.readString();
        title = in.readString();
        path = in.readString();
        size = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        isOnline = in.readByte() != 0;
    }

    public static final Creator<MBOtherData> CREATOR = new Creator<MBOtherData>() {
        @Override
        public MBOtherData createFromParcel(Parcel in) {
            return new MBOtherData(in);
        }

        @Override
        public MBOtherData[] newArray(int size) {
            return new MBOtherData[size];
        }
    };


    public String getcategoryname() {
        return categoryname;
    }

    public void setcategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {

        dest.writeString(categoryname);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }
}
