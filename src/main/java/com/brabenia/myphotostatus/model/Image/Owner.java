/*
 * Maps four JSON keys (id, is_verified, profile_pic_url and username) onto fields;
 * ShortcodeMedia's owner uses Owner___ from the Video package, not this class.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner {

    /**
     * A JSON number under "id" is still accepted, since Gson's String adapter returns a number
     * token as its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null when the key is missing, and unboxing it then throws NullPointerException.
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
