/*
 * One reply record parsed from JSON and reached through Edge___ inside EdgeThreadedComments. It
 * has the same keys as Node__ except edge_threaded_comments, so a reply holds no further replies.
 * It uses EdgeLikedBy_ and Owner_ where Node__ uses EdgeLikedBy and Owner. Values pass in and out
 * of the getters and setters unchanged.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node___ {

    /**
     * A boxed Integer taken as-is from created_at; null when the key is absent.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("did_report_as_spam")
    @Expose
    private Boolean didReportAsSpam;
    @SerializedName("edge_liked_by")
    @Expose
    private EdgeLikedBy_ edgeLikedBy;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_restricted_pending")
    @Expose
    private Boolean isRestrictedPending;
    /**
     * Owner_ has the same four fields as Owner, but the types are unrelated, so shared handling
     * code needs an overload or a separate path for each.
     */
    @SerializedName("owner")
    @Expose
    private Owner_ owner;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Like the other Boolean fields, this is null rather than false when the key is missing.
     */
    @SerializedName("viewer_has_liked")
    @Expose
    private Boolean viewerHasLiked;

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Boolean getDidReportAsSpam() {
        return didReportAsSpam;
    }

    public EdgeLikedBy_ getEdgeLikedBy() {
        return edgeLikedBy;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsRestrictedPending() {
        return isRestrictedPending;
    }

    public Owner_ getOwner() {
        return owner;
    }

    public String getText() {
        return text;
    }

    public Boolean getViewerHasLiked() {
        return viewerHasLiked;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDidReportAsSpam(Boolean didReportAsSpam) {
        this.didReportAsSpam = didReportAsSpam;
    }

    public void setEdgeLikedBy(EdgeLikedBy_ edgeLikedBy) {
        this.edgeLikedBy = edgeLikedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRestrictedPending(Boolean isRestrictedPending) {
        this.isRestrictedPending = isRestrictedPending;
    }

    public void setOwner(Owner_ owner) {
        this.owner = owner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        this.viewerHasLiked = viewerHasLiked;
    }

}
