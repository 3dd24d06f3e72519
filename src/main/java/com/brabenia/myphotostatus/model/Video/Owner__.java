/*
 * Another class with the id, is_verified, profile_pic_url and username keys. It is structurally
 * identical to Owner and Owner_ but unrelated to them by type, so an instance cannot be passed
 * where either of those is expected.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner__ {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Like the id, username and URL strings, this is left null when its key is absent; since it is
     * boxed, unboxing that null throws NullPointerException.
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
