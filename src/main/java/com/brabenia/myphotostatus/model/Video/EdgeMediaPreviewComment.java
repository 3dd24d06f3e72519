/*
 * Pairs a count with a list of Edge____ wrappers, both parsed from the count and edges keys; each
 * getter returns the stored reference directly.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaPreviewComment {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Stays null, not empty, when the JSON has no edges key, so callers must check it before
     * iterating.
     */
    @SerializedName("edges")
    @Expose
    private List<Edge____> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Edge____> getEdges() {
        return edges;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge____> edges) {
        this.edges = edges;
    }
}
