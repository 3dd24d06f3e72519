/*
 * Pairs a count with an edges list parsed from JSON. The edges are typed as Object, so Gson fills
 * them with its generic maps, lists, strings or numbers rather than model classes.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaPreviewLike {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Null unless the JSON supplies an edges array.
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
