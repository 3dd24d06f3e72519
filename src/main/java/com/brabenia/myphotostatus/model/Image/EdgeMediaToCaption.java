/*
 * Gson model of a post's caption list, read from its edges array; it is null when edges is absent.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model: the post's captions.
 */
public class EdgeMediaToCaption {
    @SerializedName("edges")
    @Expose
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
