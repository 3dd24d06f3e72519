/*
 * Gson model holding a caption's text string; getText returns null when the text key is missing.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model: a caption's text.
 */
public class Node {
    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
