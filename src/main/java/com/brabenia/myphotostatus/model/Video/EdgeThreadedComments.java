/*
 * Holds the nested replies under a Node__, parsed from JSON as a count, a PageInfo_ and a list of
 * Edge___ wrappers. Each Edge___ holds a Node___, which has no threaded-comments field of its own,
 * so nesting stops at this level.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeThreadedComments {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("page_info")
    @Expose
    private PageInfo_ pageInfo;
    /**
     * Null when the JSON has no edges key, even if count is set.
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

    public PageInfo_ getPageInfo() {
        return pageInfo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge___> edges) {
        this.edges = edges;
    }

    public void setPageInfo(PageInfo_ pageInfo) {
        this.pageInfo = pageInfo;
    }
}
