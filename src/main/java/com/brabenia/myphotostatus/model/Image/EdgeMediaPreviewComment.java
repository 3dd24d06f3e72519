/*
 * Maps a JSON object with a "count" number and an "edges" array whose elements Gson builds as
 * Edge___ from the Video package.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabenia.myphotostatus.model.Video.Edge___;

import java.util.List;

public class EdgeMediaPreviewComment {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Stays null, not empty, when the key is absent, so callers must check before iterating.
     */
    @SerializedName("edges")
    @Expose
    private List<Edge___> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Edge___> getEdges() {
        return edges;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge___> edges) {
        this.edges = edges;
    }

}
