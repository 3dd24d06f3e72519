/*
 * Holds a small user record that Gson parses from five snake_case keys, all of which Owner___ also
 * maps, though neither class converts to the other. The getters and setters only read and write
 * the fields, and a missing key leaves its field null.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("username")
    @Expose
    private String username;

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    /**
     * Boxed flag, so unboxing it throws NullPointerException when is_verified was absent or JSON
     * null.
     */
    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * Stored as the raw string, with no URL parsing or validation.
     */
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
