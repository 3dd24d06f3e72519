/*
 * One comment record parsed by Gson from snake_case keys. It holds its author as an Owner, its
 * text, creation time and id, flags about the viewer and moderation, a liked-by edge, and an
 * EdgeThreadedComments holding replies. It is reached through Edge__, and its replies lead on to
 * Node___, which repeats these fields except the thread. Getters and setters pass values through
 * unchanged.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node__ {

    /**
     * Kept as the boxed Integer received, with no unit conversion in this class; null when the key
     * is missing.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("did_report_as_spam")
    @Expose
    private Boolean didReportAsSpam;
    @SerializedName("edge_liked_by")
    @Expose
    private EdgeLikedBy edgeLikedBy;
    /**
     * This is the only field that Node___ lacks; it links this comment to its nested replies.
     */
    @SerializedName("edge_threaded_comments")
    @Expose
    private EdgeThreadedComments edgeThreadedComments;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_restricted_pending")
    @Expose
    private Boolean isRestrictedPending;
    /**
     * This type is Owner, while Node___ uses Owner_. The two classes have identical fields but are
     * separate types, so code handling both levels needs a path for each.
     */
    @SerializedName("owner")
    @Expose
    private Owner owner;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Like the other Boolean fields here, this is boxed, so a missing key gives null rather than
     * false.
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

    public EdgeLikedBy getEdgeLikedBy() {
        return edgeLikedBy;
    }

    public EdgeThreadedComments getEdgeThreadedComments() {
        return edgeThreadedComments;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsRestrictedPending() {
        return isRestrictedPending;
    }

    public Owner getOwner() {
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

    public void setEdgeLikedBy(EdgeLikedBy edgeLikedBy) {
        this.edgeLikedBy = edgeLikedBy;
    }

    public void setEdgeThreadedComments(EdgeThreadedComments edgeThreadedComments) {
        this.edgeThreadedComments = edgeThreadedComments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRestrictedPending(Boolean isRestrictedPending) {
        this.isRestrictedPending = isRestrictedPending;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        this.viewerHasLiked = viewerHasLiked;
    }
}
