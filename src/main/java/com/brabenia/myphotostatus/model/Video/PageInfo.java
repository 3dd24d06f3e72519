package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model: where a paged list goes on.
 */
public class PageInfo {
    @SerializedName("has_next_page")
    @Expose
    private Boolean hasNextPage;

    @SerializedName("end_cursor")
    @Expose
    private String endCursor;

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public String getEndCursor() {
        return endCursor;
    }
}
