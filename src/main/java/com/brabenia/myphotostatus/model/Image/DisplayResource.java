/*
 * Holds one element of a JSON "display_resources" array as Gson reads it, mapping config_width,
 * config_height and src onto fields; ShortcodeMedia keeps a list of these.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayResource {

    /**
     * Boxed Integer, so a missing key stays null, and unboxing that null to int throws
     * NullPointerException.
     */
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
