/*
 * Maps two JSON keys: "bloks_app_url", kept as an untyped Object, and
 * "should_have_sharing_friction" as a Boolean.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo {

    /**
     * Declared Object, so Gson yields a String, Double, Boolean, map, list or null depending on
     * the JSON token, and callers must check the runtime type.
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
