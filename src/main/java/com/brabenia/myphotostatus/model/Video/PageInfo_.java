/*
 * Holds a cursor and a has-next flag that Gson parses from the end_cursor and has_next_page keys.
 * endCursor is typed Object, so its runtime class follows the JSON value.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo_ {

    @SerializedName("end_cursor")
    @Expose
    private Object endCursor;
    @SerializedName("has_next_page")
    @Expose
    private Boolean hasNextPage;

    public Object getEndCursor() {
        return endCursor;
    }

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setEndCursor(Object endCursor) {
        this.endCursor = endCursor;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

}
