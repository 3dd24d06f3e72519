/*
 * Maps a JSON object holding a "count", a "page_info" object read into PageInfo, and an "edges"
 * array read into Edge_ elements from the Video package.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabenia.myphotostatus.model.Video.Edge_;

import java.util.List;

public class EdgeMediaToParentComment {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * PageInfo has no import, so it resolves to this package's class.
     */
    @SerializedName("page_info")
    @Expose
    private PageInfo pageInfo;
    /**
     * Null when the key is absent, since Gson then leaves this initializer in place.
     */
    @SerializedName("edges")
    @Expose
    private List<Edge_> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Edge_> getEdges() {
        return edges;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge_> edges) {
        this.edges = edges;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

}
