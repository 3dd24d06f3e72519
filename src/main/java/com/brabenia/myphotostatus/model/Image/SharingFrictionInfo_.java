/*
 * Holds the same two JSON keys as SharingFrictionInfo in a distinct type; ShortcodeMedia's
 * sharingFrictionInfo field uses SharingFrictionInfo, not this one.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo_ {

    @SerializedName("bloks_app_url")
    @Expose
    private Object bloksAppUrl;
    /**
     * Boxed Boolean with three states (true, false, or null when the key is absent), so test it
     * with Boolean.TRUE.equals rather than by unboxing.
     */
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
