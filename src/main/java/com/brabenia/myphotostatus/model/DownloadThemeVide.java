/*
 * Holds one theme's name, position and online/offline string pairs for audio, mask, frame and
 * video, and moves them across Android parcels. It mirrors DownloadTheme field for field and adds
 * the video pair. writeToParcel appends that pair after the other eight values, and the Parcel
 * constructor reads it last. CREATOR is the entry point Android uses to rebuild single instances
 * and arrays. sizedone and size are not written, so a rebuilt copy starts with sizedone 0 and size
 * 0.0.
 */
package com.brabenia.myphotostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadThemeVide implements Parcelable {


    /**
     * Nine public strings: a name plus four Online/Offline pairs; any of them may be null, since
     * the no-argument constructor sets none and Parcel.writeString accepts null.
     */
    public String name, AudioOnline, AudioOffline, MaskOnline, MaskOffline, FrameOnline, FrameOffline, VideoOnline, VideoOffline;
    /**
     * Progress values kept in memory only: sizedone starts at 0 and size at 0.0, and no method
     * here changes either.
     */
    public long sizedone = 0;
    public double size;

    public DownloadThemeVide() {

    }

    /**
     * Argument order is position, name, then each pair Online before Offline in the order audio,
     * mask, frame, video; passing two strings in each other's slot compiles without complaint.
     */
    public DownloadThemeVide(int position, String name, String audioOnline, String audioOffline, String maskOnline, String maskOffline, String frameOnline, String frameOffline, String videoOnline, String videoOffline) {
        this.position = position;
        this.name = name;
        AudioOnline = audioOnline;
        AudioOffline = audioOffline;
        MaskOnline = maskOnline;
        MaskOffline = maskOffline;
        FrameOnline = frameOnline;
        FrameOffline = frameOffline;
        VideoOnline = videoOnline;
        VideoOffline = videoOffline;
    }


    /**
     * Reads in the exact order writeToParcel writes: the eight values that DownloadTheme also
     * writes, then the video pair.
     */
    protected DownloadThemeVide(Parcel in) {
        position = in.readInt();
        name = in.readString();
        AudioOnline = in.readString();
        AudioOffline = in.readString();
        MaskOnline = in.readString();
        MaskOffline = in.readString();
        FrameOnline = in.readString();
        FrameOffline = in.readString();
        VideoOnline = in.readString();
        VideoOffline = in.readString();
    }

    public static final Creator<DownloadThemeVide> CREATOR = new Creator<DownloadThemeVide>() {
        @Override
        public DownloadThemeVide createFromParcel(Parcel in) {
            return new DownloadThemeVide(in);
        }

        @Override
        public DownloadThemeVide[] newArray(int size) {
            return new DownloadThemeVide[size];
        }
    };

    public String getAudioOffline() {
        return AudioOffline;
    }

    public String getAudioOnline() {
        return AudioOnline;
    }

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

    public void setAudioOffline(String audioOffline) {
        AudioOffline = audioOffline;
    }

    public void setAudioOnline(String audioOnline) {
        AudioOnline = audioOnline;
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

    public int position;

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order is the contract with the Parcel constructor: position, name, audio, mask,
        // frame, then video, each Online before Offline. A new field must be added at the same
        // point in both places.
        dest.writeInt(position);
        dest.writeString(name);
        dest.writeString(AudioOnline);
        dest.writeString(AudioOffline);
        dest.writeString(MaskOnline);
        dest.writeString(MaskOffline);
        dest.writeString(FrameOnline);
        dest.writeString(FrameOffline);
        dest.writeString(VideoOnline);
        dest.writeString(VideoOffline);
    }
}
