/*
 * Holds one owner record as Gson reads it from JSON. Each private field is bound to a snake_case
 * key through @SerializedName, and the getters and setters only read and write those fields, with
 * no checks or conversion. Gson sets the fields directly by reflection, so the setters do not run
 * during parsing. Two keys hold nested objects that Gson parses recursively into EdgeFollowedBy
 * and EdgeOwnerToTimelineMedia. Any key missing from the input leaves its field null.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ShortcodeMedia's owner field is declared with this exact name, trailing underscores included, so
 * renaming the class means changing that field and its accessors too.
 */
public class Owner___ {

    @SerializedName("blocked_by_viewer")
    @Expose
    private Boolean blockedByViewer;
    /**
     * Nested object. A missing key leaves it null, so the result of getEdgeFollowedBy() must be
     * checked before calling anything on it.
     */
    @SerializedName("edge_followed_by")
    @Expose
    private EdgeFollowedBy edgeFollowedBy;
    @SerializedName("edge_owner_to_timeline_media")
    @Expose
    private EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia;
    @SerializedName("followed_by_viewer")
    @Expose
    private Boolean followedByViewer;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("has_blocked_viewer")
    @Expose
    private Boolean hasBlockedViewer;
    /**
     * Kept as String. Gson's String adapter also accepts a bare JSON number here and stores its
     * text, so 123 becomes "123".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_private")
    @Expose
    private Boolean isPrivate;
    @SerializedName("is_unpublished")
    @Expose
    private Boolean isUnpublished;
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified;
    @SerializedName("pass_tiering_recommendation")
    @Expose
    private Boolean passTieringRecommendation;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("requested_by_viewer")
    @Expose
    private Boolean requestedByViewer;
    @SerializedName("restricted_by_viewer")
    @Expose
    private Boolean restrictedByViewer;
    @SerializedName("username")
    @Expose
    private String username;

    public Boolean getBlockedByViewer() {
        return blockedByViewer;
    }

    public EdgeFollowedBy getEdgeFollowedBy() {
        return edgeFollowedBy;
    }

    public EdgeOwnerToTimelineMedia getEdgeOwnerToTimelineMedia() {
        return edgeOwnerToTimelineMedia;
    }

    public Boolean getFollowedByViewer() {
        return followedByViewer;
    }

    public String getFullName() {
        return fullName;
    }

    public Boolean getHasBlockedViewer() {
        return hasBlockedViewer;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value, so if (owner.getIsPrivate()) throws NullPointerException when
     * is_private was missing or JSON null.
     */
    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getIsUnpublished() {
        return isUnpublished;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public Boolean getPassTieringRecommendation() {
        return passTieringRecommendation;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public Boolean getRequestedByViewer() {
        return requestedByViewer;
    }

    public Boolean getRestrictedByViewer() {
        return restrictedByViewer;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the argument as given, null included, and nothing validates it.
     */
    public void setBlockedByViewer(Boolean blockedByViewer) {
        this.blockedByViewer = blockedByViewer;
    }

    public void setEdgeFollowedBy(EdgeFollowedBy edgeFollowedBy) {
        this.edgeFollowedBy = edgeFollowedBy;
    }

    public void setEdgeOwnerToTimelineMedia(EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia) {
        this.edgeOwnerToTimelineMedia = edgeOwnerToTimelineMedia;
    }

    public void setFollowedByViewer(Boolean followedByViewer) {
        this.followedByViewer = followedByViewer;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasBlockedViewer(Boolean hasBlockedViewer) {
        this.hasBlockedViewer = hasBlockedViewer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsUnpublished(Boolean isUnpublished) {
        this.isUnpublished = isUnpublished;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setPassTieringRecommendation(Boolean passTieringRecommendation) {
        this.passTieringRecommendation = passTieringRecommendation;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setRequestedByViewer(Boolean requestedByViewer) {
        this.requestedByViewer = requestedByViewer;
    }

    public void setRestrictedByViewer(Boolean restrictedByViewer) {
        this.restrictedByViewer = restrictedByViewer;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
