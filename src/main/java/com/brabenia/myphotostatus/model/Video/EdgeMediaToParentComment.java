/*
 * A page of comments parsed from JSON: a total count, a PageInfo for paging, and Edge__ wrappers
 * whose Node__ carries each comment's text, owner and time. Getters and setters hand the same
 * references in and out.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaToParentComment {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("page_info")
    @Expose
    private PageInfo pageInfo;
    /**
     * Each element wraps one Node__, whose edge_threaded_comments field nests further replies; the
     * list stays null when the key is absent.
     */
    @SerializedName("edges")
    @Expose
    private List<Edge__> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Edge__> getEdges() {
        return edges;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge__> edges) {
        this.edges = edges;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
