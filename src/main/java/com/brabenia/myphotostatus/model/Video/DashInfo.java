/*
 * Holds the DASH details of a video record parsed from JSON by Gson. Each field is filled from the
 * snake_case key in its SerializedName annotation, and plain getters and setters read or replace
 * the values without checking them.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashInfo {

    /**
     * All three fields are boxed types, so a key missing from the JSON leaves the field null
     * instead of false or zero, and unboxing such a value throws NullPointerException.
     */
    @SerializedName("is_dash_eligible")
    @Expose
    private Boolean isDashEligible;
    @SerializedName("number_of_qualities")
    @Expose
    private Integer numberOfQualities;
    @SerializedName("video_dash_manifest")
    @Expose
    private String videoDashManifest;

    public Boolean getIsDashEligible() {
        return isDashEligible;
    }

    public Integer getNumberOfQualities() {
        return numberOfQualities;
    }

    public String getVideoDashManifest() {
        return videoDashManifest;
    }

    public void setIsDashEligible(Boolean isDashEligible) {
        this.isDashEligible = isDashEligible;
    }

    public void setNumberOfQualities(Integer numberOfQualities) {
        this.numberOfQualities = numberOfQualities;
    }

    public void setVideoDashManifest(String videoDashManifest) {
        this.videoDashManifest = videoDashManifest;
    }

}
