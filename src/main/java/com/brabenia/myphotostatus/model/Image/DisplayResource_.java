/*
 * Carries the same three JSON keys as DisplayResource (config_height, config_width, src) in a
 * separate type, so code expecting one cannot take the other without copying fields.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayResource_ {

    @SerializedName("config_height")
    @Expose
    private Integer configHeight;
    @SerializedName("config_width")
    @Expose
    private Integer configWidth;
    @SerializedName("src")
    @Expose
    private String src;

    public Integer getConfigHeight() {
        return configHeight;
    }

    public Integer getConfigWidth() {
        return configWidth;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Gson fills fields by reflection and bypasses these setters, so a check added here would not
     * run on parsed data.
     */
    public void setConfigHeight(Integer configHeight) {
        this.configHeight = configHeight;
    }

    public void setConfigWidth(Integer configWidth) {
        this.configWidth = configWidth;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
