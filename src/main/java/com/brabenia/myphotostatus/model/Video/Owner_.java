/*
 * Has the same four JSON keys as Owner (id, is_verified, profile_pic_url and username) in a
 * distinct class that Node___ uses for a reply's author. The values are neither checked nor
 * converted on the way in or out.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner_ {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed like the string fields, so a missing is_verified key leaves null here, and unboxing it
     * throws NullPointerException.
     */
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("username")
    @Expose
    private String username;

    public String getId() {
        return id;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
