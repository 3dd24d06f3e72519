/*
 * Holds a Boolean flag and an untyped value that Gson parses from two snake_case keys. The getters
 * and setters only read and write the fields.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo {

    /**
     * Typed Object, so Gson stores a String, Double, Boolean, list, map or null, according to the
     * JSON value.
     */
    @SerializedName("bloks_app_url")
    @Expose
    private Object bloksAppUrl;
    @SerializedName("should_have_sharing_friction")
    @Expose
    private Boolean shouldHaveSharingFriction;

    public Object getBloksAppUrl() {
        return bloksAppUrl;
    }

    public Boolean getShouldHaveSharingFriction() {
        return shouldHaveSharingFriction;
    }

    public void setBloksAppUrl(Object bloksAppUrl) {
        this.bloksAppUrl = bloksAppUrl;
    }

    public void setShouldHaveSharingFriction(Boolean shouldHaveSharingFriction) {
        this.shouldHaveSharingFriction = shouldHaveSharingFriction;
    }

}
