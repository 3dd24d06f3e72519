/*
 * Groups one saved post's id, name, caption, profile URL, a list of MediaData thumbnails and a
 * list of video URI strings, each exposed through a getter and setter.
 */
package com.brabenia.myphotostatus.model;

import java.util.ArrayList;

public class MySaveModel {

    ArrayList<String> allvideoUri;
    ArrayList<MediaData> allthumb;
    /**
     * Only postId has an initial value, the empty string; name, caption, profileUrl and both lists
     * start null.
     */
    String  postId="";

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

    public String getCaption() {

        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    String caption;

    public String getProfileUrl() {

        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    String profileUrl;

    public ArrayList<MediaData> getAllthumb() {
        return allthumb;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAllthumb; the same holds for setAllvideoUri.
     */
    public void setAllthumb(ArrayList<MediaData> allthumb) {
        this.allthumb = allthumb;
    }



    public ArrayList<String> getAllvideoUri() {
        return allvideoUri;
    }

    public void setAllvideoUri(ArrayList<String> allvideoUri) {
        this.allvideoUri = allvideoUri;
    }
}
