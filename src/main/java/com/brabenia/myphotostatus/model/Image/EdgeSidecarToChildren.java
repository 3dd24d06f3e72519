/*
 * Gson model of a carousel post's child items, read from the edges array into Edge____ objects; it
 * is null when the key is absent.
 */
package com.brabenia.myphotostatus.model.Image;

import com.brabenia.myphotostatus.model.Video.Edge____;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model: the items of a carousel post.
 */
public class EdgeSidecarToChildren {
    @SerializedName("edges")
    @Expose
    private List<Edge____> edges;

    public List<Edge____> getEdges() {
        return edges;
    }
}
