/*
 * Stores one audio entry's name, path, duration and size strings, a position, an album id and a
 * selection flag. setSelected is its only setter, though every field is public and can also be
 * written directly.
 */
package com.brabenia.myphotostatus.model;

public class MKAudioData {
    public String Audioname;
    public String Audiopath;
    public String ADuration;
    public String ASize;
    public int Aposition;
    public Long album_id;
    public boolean AChecked = false;

    /**
     * AD and AS become duration and size, isselect overrides the false initial value of AChecked,
     * and aid may be null because album_id is a boxed Long.
     */
    public MKAudioData(String audioname, String audiopath, String AD, String AS, int position, boolean isselect,Long aid) {
        this.Audioname = audioname;
        this.Audiopath = audiopath;
        this.ADuration = AD;
        this.ASize = AS;
        this.Aposition = position;
        this.AChecked = isselect;
        this.album_id = aid;
    }


    public String getAudioName() {
        return Audioname;
    }


    public String getAudioPath() {
        return Audiopath;
    }


    public String getDuration() {
        return ADuration;
    }


    public String getSize() {
        return ASize;
    }


    public int getPosition() {
        return Aposition;
    }



    public boolean isSelected() {
        return AChecked;
    }


    public void setSelected(boolean selectedObj) {
        AChecked = selectedObj;
    }

    public Long getAlbumid() {
        return album_id;
    }
}
