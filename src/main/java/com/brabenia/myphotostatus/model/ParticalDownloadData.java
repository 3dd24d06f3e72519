/*
 * Describes one item by name, position and online/offline string pairs for video, mask and frame,
 * with in-memory progress fields, and moves it between Android components as a Parcelable. Its
 * fields and parcel layout match MBDownloadData without the bundle fields: position, name, then
 * video, mask and frame, Online before Offline. CREATOR rebuilds instances through the Parcel
 * constructor. sizedone and size are not carried, so a rebuilt copy has 0 and 0.0.
 */
package com.brabenia.myphotostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParticalDownloadData implements Parcelable {

    /**
     * All seven strings are public and may be null; Parcel.writeString and readString carry null
     * through unchanged.
     */
    public String name,  VideoOnline,VideoOffline,MaskOnline,MaskOffline,FrameOnline,FrameOffline;
    /**
     * Progress values set by callers; no method here reads or updates them.
     */
    public long sizedone = 0;
    public double size;

    public ParticalDownloadData() {

    }
    /**
     * Parameter order matches the parcel order exactly, which makes positional arguments easy to
     * check against writeToParcel.
     */
    public ParticalDownloadData(int position, String name, String videoOnline, String videoOffline, String maskOnline, String maskOffline, String frameOnline, String frameOffline) {
        this.position = position;
        this.name = name;
        VideoOnline = videoOnline;
        VideoOffline = videoOffline;
        MaskOnline = maskOnline;
        MaskOffline = maskOffline;
        FrameOnline = frameOnline;
        FrameOffline = frameOffline;
    }

    /**
     * Reads mirror writeToParcel one for one; because the last seven values are all Strings, a
     * misordered read swaps fields without any error.
     */
    protected ParticalDownloadData(Parcel in) {
        position = in.readInt();
        name = in.readString();
        VideoOnline = in.readString();
        VideoOffline = in.readString();
        MaskOnline = in.readString();
        MaskOffline = in.readString();
        FrameOnline = in.readString();
        FrameOffline = in.readString();
    }

    public static final Creator<ParticalDownloadData> CREATOR = new Creator<ParticalDownloadData>() {
        @Override
        public ParticalDownloadData createFromParcel(Parcel in) {
            return new ParticalDownloadData(in);
        }

        @Override
        public ParticalDownloadData[] newArray(int size) {
            return new ParticalDownloadData[size];
        }
    };

    public String getFrameOffline() {
        return FrameOffline;
    }

    public String getFrameOnline() {
        return FrameOnline;
    }

    public String getMaskOffline() {
        return MaskOffline;
    }

    public String getMaskOnline() {
        return MaskOnline;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }


    public String getVideoOffline() {
        return VideoOffline;
    }

    public String getVideoOnline() {
        return VideoOnline;
    }

    public void setFrameOffline(String frameOffline) {
        FrameOffline = frameOffline;
    }

    public void setFrameOnline(String frameOnline) {
        FrameOnline = frameOnline;
    }

    public void setMaskOffline(String maskOffline) {
        MaskOffline = maskOffline;
    }

    public void setMaskOnline(String maskOnline) {
        MaskOnline = maskOnline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setVideoOffline(String videoOffline) {
        VideoOffline = videoOffline;
    }

    public void setVideoOnline(String videoOnline) {
        VideoOnline = videoOnline;
    }

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int position;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(position);
        dest.writeString(name);
        dest.writeString(VideoOnline);
        dest.writeString(VideoOffline);
        dest.writeString(MaskOnline);
        dest.writeString(MaskOffline);
        dest.writeString(FrameOnline);
        dest.writeString(FrameOffline);
    }
}
