/*
 * Maps a "count" number and an "edges" array whose elements have no declared type.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaPreviewLike {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Elements are declared Object, so Gson turns each JSON object into a map and each number into
     * a Double rather than a typed class.
     */
    @SerializedName("edges")
    @Expose
    private List<Object> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Object> getEdges() {
        return edges;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Object> edges) {
        this.edges = edges;
    }

}
