/*
 * Describes one downloadable item by name, position and online/offline string pairs for video,
 * mask and frame, plus bundle fields, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one order: position, name, then video, mask and
 * frame, Online before Offline. Only those eight values travel. sizedone, size, isHaveBundle,
 * bundleOnlne, bundleOfline and isOnlineTheme are left at their field defaults in a copy rebuilt
 * from a parcel.
 */
package com.brabenia.myphotostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MBDownloadData implements Parcelable {

    public String  VideoOnline,VideoOffline,MaskOnline,MaskOffline,FrameOnline,FrameOffline;
    public long sizedone = 0;
    public double size;

    /**
     * These have initial values rather than null: isHaveBundle starts as "0" and both bundle
     * strings as "", so after unparceling they hold those values whatever the sender set.
     */
    public String isHaveBundle="0";
    public String bundleOnlne="";
    public String bundleOfline="";
    /**
     * Unlike the bundle fields it has no initial value, so it is null until a caller assigns it.
     */
    public String isOnlineTheme;

    public MBDownloadData(){

    }

    /**
     * Leaves the bundle fields at their initial values and isOnlineTheme null; the no-argument
     * constructor also leaves name, position and every pair unset.
     */
    public MBDownloadData(int position, String name, String videoOnline, String videoOffline, String maskOnline, String maskOffline, String frameOnline, String frameOffline) {
        this.position = position;
        this.name = name;
        VideoOnline = videoOnline;
        VideoOffline = videoOffline;
        MaskOnline = maskOnline;
        MaskOffline = maskOffline;
        FrameOnline = frameOnline;
        FrameOffline = frameOffline;
    }

    protected MBDownloadData(Parcel in) {
        position = in.readInt();
        name = in.readString();
        VideoOnline = in.readString();
        VideoOffline = in.readString();
        MaskOnline = in.readString();
        MaskOffline = in.readString();
        FrameOnline = in.readString();
        FrameOffline = in.readString();
    }

    public static final Creator<MBDownloadData> CREATOR = new Creator<MBDownloadData>() {
        @Override
        public MBDownloadData createFromParcel(Parcel in) {
            return new MBDownloadData(in);
        }

        @Override
        public MBDownloadData[] newArray(int size) {
            return new MBDownloadData[size];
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
     * name and position sit below the accessors but are the first two values written to and read
     * from the parcel.
     */
    public String name;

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
