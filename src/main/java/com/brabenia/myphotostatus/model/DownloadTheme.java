/*
 * Carries one theme's name, list position and online/offline strings for audio, mask and frame,
 * and lets it pass between Android components as a Parcelable. writeToParcel writes position
 * first, then name and the six strings in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The progress fields sizedone and size are outside
 * that sequence, so a copy rebuilt from a parcel has sizedone 0 and size 0.0 whatever the sender
 * held.
 */
package com.brabenia.myphotostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadTheme implements Parcelable {


    /**
     * Each asset kind has an Online and an Offline string, and the getters and setters pair with
     * them one to one; all are public, so callers may also write them directly.
     */
    public String name, AudioOnline, AudioOffline, MaskOnline, MaskOffline, FrameOnline, FrameOffline;
    /**
     * sizedone starts at 0 and size at 0.0; only callers update them, since no method here touches
     * either.
     */
    public long sizedone = 0;
    public double size;

    public DownloadTheme() {

    }

    public DownloadTheme(int position, String name, String audioOnline, String audioOffline, String maskOnline, String maskOffline, String frameOnline, String frameOffline) {
        this.position = position;
        this.name = name;
        AudioOnline = audioOnline;
        AudioOffline = audioOffline;
        MaskOnline = maskOnline;
        MaskOffline = maskOffline;
        FrameOnline = frameOnline;
        FrameOffline = frameOffline;
    }

    /**
     * Each read must match writeToParcel's order one for one: swapping two readString calls here
     * would silently swap those fields, because every value after position is a String.
     */
    protected DownloadTheme(Parcel in) {
        position = in.readInt();
        name = in.readString();
        AudioOnline = in.readString();
        AudioOffline = in.readString();
        MaskOnline = in.readString();
        MaskOffline = in.readString();
        FrameOnline = in.readString();
        FrameOffline = in.readString();
    }

    public static final Creator<DownloadTheme> CREATOR = new Creator<DownloadTheme>() {
        @Override
        public DownloadTheme createFromParcel(Parcel in) {
            return new DownloadTheme(in);
        }

        @Override
        public DownloadTheme[] newArray(int size) {
            return new DownloadTheme[size];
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

    /**
     * Declared after the accessors but still an ordinary instance field; it stays 0 when the
     * no-argument constructor is used.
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
        dest.writeString(AudioOnline);
        dest.writeString(AudioOffline);
        dest.writeString(MaskOnline);
        dest.writeString(MaskOffline);
        dest.writeString(FrameOnline);
        dest.writeString(FrameOffline);
    }
}
