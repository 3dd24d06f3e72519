/*
 * Receives the "shortcode_media" object that Graphql wraps, with one field per JSON key named in
 * its @SerializedName annotation. Gson fills these fields by reflection, so the getters and
 * setters matter only to code that reads or builds the object by hand, and nothing here checks or
 * derives values. Nested objects come from two packages: most helper types resolve to this package
 * because no import names them, while owner uses Owner___ from the Video package. Every field is a
 * reference type, so any key absent from the JSON leaves null behind, including each Boolean and
 * the timestamp.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabenia.myphotostatus.model.Video.Owner___;

import java.util.List;

public class ShortcodeMedia {

    /**
     * Copied verbatim from "__typename"; nothing in this class compares it against a fixed set of
     * values.
     */
    @SerializedName("__typename")
    @Expose
    private String typename;

    /**
     * This flag and the other Boolean fields below are wrappers rather than boolean, so an absent
     * key reads as null and a bare if (getX()) would throw NullPointerException.
     */
    @SerializedName("caption_is_edited")
    @Expose
    private Boolean captionIsEdited;
    @SerializedName("commenting_disabled_for_viewer")
    @Expose
    private Boolean commentingDisabledForViewer;
    @SerializedName("comments_disabled")
    @Expose
    private Boolean commentsDisabled;
    /**
     * Dimensions resolves to this package's class; a missing "dimensions" object leaves null, so
     * reading its members needs a guard.
     */
    @SerializedName("dimensions")
    @Expose
    private Dimensions dimensions;
    /**
     * A single URL string, separate from the per-size list below; Gson does not check that it
     * matches any src in displayResources.
     */
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    /**
     * Each array element becomes a DisplayResource, not a DisplayResource_; for example,
     * {"config_width":640,"config_height":800} gives configWidth 640 and configHeight 800. The
     * list keeps the JSON order and is null when the key is absent.
     */
    @SerializedName("display_resources")
    @Expose
    private List<DisplayResource> displayResources = null;
    /**
     * Its edges use Edge___ while the parent-comment edges below use Edge_, so the two lists hold
     * different element types.
     */
    @SerializedName("edge_media_preview_comment")
    @Expose
    private EdgeMediaPreviewComment edgeMediaPreviewComment;
    @SerializedName("edge_media_preview_like")
    @Expose
    private EdgeMediaPreviewLike edgeMediaPreviewLike;
    /**
     * The edge types from here down to edgeWebMediaToRelatedMedia have no import, so they resolve
     * to classes of this package.
     */
    @SerializedName("edge_media_to_caption")
    @Expose
    private EdgeMediaToCaption edgeMediaToCaption;
    @SerializedName("edge_media_to_hoisted_comment")
    @Expose
    private EdgeMediaToHoistedComment edgeMediaToHoistedComment;
    /**
     * Carries a PageInfo alongside its edges, which EdgeMediaPreviewComment does not.
     */
    @SerializedName("edge_media_to_parent_comment")
    @Expose
    private EdgeMediaToParentComment edgeMediaToParentComment;
    @SerializedName("edge_media_to_sponsor_user")
    @Expose
    private EdgeMediaToSponsorUser edgeMediaToSponsorUser;
    @SerializedName("edge_media_to_tagged_user")
    @Expose
    private EdgeMediaToTaggedUser edgeMediaToTaggedUser;
    @SerializedName("edge_related_profiles")
    @Expose
    private EdgeRelatedProfiles edgeRelatedProfiles;
    /**
     * Null if the key is absent or is JSON null; otherwise Gson builds the object even when the
     * edges inside it are empty.
     */
    @SerializedName("edge_sidecar_to_children")
    @Expose
    private EdgeSidecarToChildren edgeSidecarToChildren;
    @SerializedName("edge_web_media_to_related_media")
    @Expose
    private EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia;
    /**
     * factCheckInformation, factCheckOverallRating, gatingInfo, location, mediaOverlayInfo,
     * mediaPreview and sensitivityFrictionInfo are untyped. Gson gives each a String, Double,
     * Boolean, map, list or null to match the JSON token, so callers must test instanceof before
     * using them.
     */
    @SerializedName("fact_check_information")
    @Expose
    private Object factCheckInformation;
    @SerializedName("fact_check_overall_rating")
    @Expose
    private Object factCheckOverallRating;
    @SerializedName("gating_info")
    @Expose
    private Object gatingInfo;
    @SerializedName("has_ranked_comments")
    @Expose
    private Boolean hasRankedComments;
    /**
     * A JSON number under "id" is still accepted, since Gson's String adapter returns a number
     * token as its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_ad")
    @Expose
    private Boolean isAd;
    /**
     * isVideo and videoUrl are independent fields; Gson fills each from its own key without
     * checking that they agree.
     */
    @SerializedName("is_video")
    @Expose
    private Boolean isVideo;
    @SerializedName("location")
    @Expose
    private Object location;
    @SerializedName("media_overlay_info")
    @Expose
    private Object mediaOverlayInfo;
    @SerializedName("media_preview")
    @Expose
    private Object mediaPreview;
    /**
     * Typed as Owner___ from the Video package, so this package's Owner class is not used for the
     * "owner" key.
     */
    @SerializedName("owner")
    @Expose
    private Owner___ owner;
    @SerializedName("sensitivity_friction_info")
    @Expose
    private Object sensitivityFrictionInfo;
    /**
     * Uses SharingFrictionInfo, not SharingFrictionInfo_, for this nested object.
     */
    @SerializedName("sharing_friction_info")
    @Expose
    private SharingFrictionInfo sharingFrictionInfo;
    @SerializedName("shortcode")
    @Expose
    private String shortcode;
    /**
     * A 32-bit Integer, so Gson fails the whole parse with an exception if the JSON number is
     * outside int range or has a fractional part; for example 2147483647 fits, while 2147483648
     * makes Gson throw.
     */
    @SerializedName("taken_at_timestamp")
    @Expose
    private Integer takenAtTimestamp;
    @SerializedName("tracking_token")
    @Expose
    private String trackingToken;
    @SerializedName("viewer_can_reshare")
    @Expose
    private Boolean viewerCanReshare;
    @SerializedName("viewer_has_liked")
    @Expose
    private Boolean viewerHasLiked;
    @SerializedName("viewer_has_saved")
    @Expose
    private Boolean viewerHasSaved;
    @SerializedName("viewer_has_saved_to_collection")
    @Expose
    private Boolean viewerHasSavedToCollection;
    @SerializedName("viewer_in_photo_of_you")
    @Expose
    private Boolean viewerInPhotoOfYou;

    /**
     * Read like any other key; for a JSON object without "video_url", the field stays null.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    /**
     * Getters return the stored references as they are, so a caller that changes a returned list,
     * such as the one from getDisplayResources, changes this object's list too.
     */
    public Boolean getCaptionIsEdited() {
        return captionIsEdited;
    }

    public Boolean getCommentingDisabledForViewer() {
        return commentingDisabledForViewer;
    }

    public Boolean getCommentsDisabled() {
        return commentsDisabled;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    /**
     * Returns null rather than an empty list when display_resources was missing.
     */
    public List<DisplayResource> getDisplayResources() {
        return displayResources;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public EdgeMediaPreviewComment getEdgeMediaPreviewComment() {
        return edgeMediaPreviewComment;
    }

    public EdgeMediaPreviewLike getEdgeMediaPreviewLike() {
        return edgeMediaPreviewLike;
    }

    public EdgeMediaToCaption getEdgeMediaToCaption() {
        return edgeMediaToCaption;
    }

    public EdgeMediaToHoistedComment getEdgeMediaToHoistedComment() {
        return edgeMediaToHoistedComment;
    }

    public EdgeMediaToParentComment getEdgeMediaToParentComment() {
        return edgeMediaToParentComment;
    }

    public EdgeMediaToSponsorUser getEdgeMediaToSponsorUser() {
        return edgeMediaToSponsorUser;
    }

    public EdgeMediaToTaggedUser getEdgeMediaToTaggedUser() {
        return edgeMediaToTaggedUser;
    }

    public EdgeRelatedProfiles getEdgeRelatedProfiles() {
        return edgeRelatedProfiles;
    }

    public EdgeSidecarToChildren getEdgeSidecarToChildren() {
        return edgeSidecarToChildren;
    }

    public EdgeWebMediaToRelatedMedia getEdgeWebMediaToRelatedMedia() {
        return edgeWebMediaToRelatedMedia;
    }

    public Object getFactCheckInformation() {
        return factCheckInformation;
    }

    public Object getFactCheckOverallRating() {
        return factCheckOverallRating;
    }

    public Object getGatingInfo() {
        return gatingInfo;
    }

    public Boolean getHasRankedComments() {
        return hasRankedComments;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsAd() {
        return isAd;
    }

    /**
     * Returns a Boolean; comparing with Boolean.TRUE.equals(...) treats null as false instead of
     * throwing on unboxing.
     */
    public Boolean getIsVideo() {
        return isVideo;
    }

    public Object getLocation() {
        return location;
    }

    public Object getMediaOverlayInfo() {
        return mediaOverlayInfo;
    }

    public Object getMediaPreview() {
        return mediaPreview;
    }

    public Owner___ getOwner() {
        return owner;
    }

    public Object getSensitivityFrictionInfo() {
        return sensitivityFrictionInfo;
    }

    public SharingFrictionInfo getSharingFrictionInfo() {
        return sharingFrictionInfo;
    }

    public String getShortcode() {
        return shortcode;
    }

    /**
     * Auto-unboxing this into an int or long throws NullPointerException when taken_at_timestamp
     * was absent.
     */
    public Integer getTakenAtTimestamp() {
        return takenAtTimestamp;
    }

    public String getTrackingToken() {
        return trackingToken;
    }

    public String getTypename() {
        return typename;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Boolean getViewerCanReshare() {
        return viewerCanReshare;
    }

    public Boolean getViewerHasLiked() {
        return viewerHasLiked;
    }

    public Boolean getViewerHasSaved() {
        return viewerHasSaved;
    }

    public Boolean getViewerHasSavedToCollection() {
        return viewerHasSavedToCollection;
    }

    public Boolean getViewerInPhotoOfYou() {
        return viewerInPhotoOfYou;
    }

    /**
     * Setters assign without validation or copying; code that builds a ShortcodeMedia by hand must
     * set nested lists and objects itself, since no constructor or initializer creates them.
     */
    public void setCaptionIsEdited(Boolean captionIsEdited) {
        this.captionIsEdited = captionIsEdited;
    }

    public void setCommentingDisabledForViewer(Boolean commentingDisabledForViewer) {
        this.commentingDisabledForViewer = commentingDisabledForViewer;
    }

    public void setCommentsDisabled(Boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getDisplayResources.
     */
    public void setDisplayResources(List<DisplayResource> displayResources) {
        this.displayResources = displayResources;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setEdgeMediaPreviewComment(EdgeMediaPreviewComment edgeMediaPreviewComment) {
        this.edgeMediaPreviewComment = edgeMediaPreviewComment;
    }

    public void setEdgeMediaPreviewLike(EdgeMediaPreviewLike edgeMediaPreviewLike) {
        this.edgeMediaPreviewLike = edgeMediaPreviewLike;
    }

    public void setEdgeMediaToCaption(EdgeMediaToCaption edgeMediaToCaption) {
        this.edgeMediaToCaption = edgeMediaToCaption;
    }

    public void setEdgeMediaToHoistedComment(EdgeMediaToHoistedComment edgeMediaToHoistedComment) {
        this.edgeMediaToHoistedComment = edgeMediaToHoistedComment;
    }

    public void setEdgeMediaToParentComment(EdgeMediaToParentComment edgeMediaToParentComment) {
        this.edgeMediaToParentComment = edgeMediaToParentComment;
    }

    public void setEdgeMediaToSponsorUser(EdgeMediaToSponsorUser edgeMediaToSponsorUser) {
        this.edgeMediaToSponsorUser = edgeMediaToSponsorUser;
    }

    public void setEdgeMediaToTaggedUser(EdgeMediaToTaggedUser edgeMediaToTaggedUser) {
        this.edgeMediaToTaggedUser = edgeMediaToTaggedUser;
    }

    public void setEdgeRelatedProfiles(EdgeRelatedProfiles edgeRelatedProfiles) {
        this.edgeRelatedProfiles = edgeRelatedProfiles;
    }

    public void setEdgeSidecarToChildren(EdgeSidecarToChildren edgeSidecarToChildren) {
        this.edgeSidecarToChildren = edgeSidecarToChildren;
    }

    public void setEdgeWebMediaToRelatedMedia(EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia) {
        this.edgeWebMediaToRelatedMedia = edgeWebMediaToRelatedMedia;
    }

    public void setFactCheckInformation(Object factCheckInformation) {
        this.factCheckInformation = factCheckInformation;
    }

    public void setFactCheckOverallRating(Object factCheckOverallRating) {
        this.factCheckOverallRating = factCheckOverallRating;
    }

    public void setGatingInfo(Object gatingInfo) {
        this.gatingInfo = gatingInfo;
    }

    public void setHasRankedComments(Boolean hasRankedComments) {
        this.hasRankedComments = hasRankedComments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAd(Boolean isAd) {
        this.isAd = isAd;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public void setMediaOverlayInfo(Object mediaOverlayInfo) {
        this.mediaOverlayInfo = mediaOverlayInfo;
    }

    public void setMediaPreview(Object mediaPreview) {
        this.mediaPreview = mediaPreview;
    }

    public void setOwner(Owner___ owner) {
        this.owner = owner;
    }

    public void setSensitivityFrictionInfo(Object sensitivityFrictionInfo) {
        this.sensitivityFrictionInfo = sensitivityFrictionInfo;
    }

    public void setSharingFrictionInfo(SharingFrictionInfo sharingFrictionInfo) {
        this.sharingFrictionInfo = sharingFrictionInfo;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    /**
     * Accepts any Integer, including null or a negative value; nothing here enforces a range.
     */
    public void setTakenAtTimestamp(Integer takenAtTimestamp) {
        this.takenAtTimestamp = takenAtTimestamp;
    }

    public void setTrackingToken(String trackingToken) {
        this.trackingToken = trackingToken;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * Sets videoUrl without touching isVideo, so the two can disagree if they are set separately.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewerCanReshare(Boolean viewerCanReshare) {
        this.viewerCanReshare = viewerCanReshare;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        this.viewerHasLiked = viewerHasLiked;
    }

    public void setViewerHasSaved(Boolean viewerHasSaved) {
        this.viewerHasSaved = viewerHasSaved;
    }

    public void setViewerHasSavedToCollection(Boolean viewerHasSavedToCollection) {
        this.viewerHasSavedToCollection = viewerHasSavedToCollection;
    }

    public void setViewerInPhotoOfYou(Boolean viewerInPhotoOfYou) {
        this.viewerInPhotoOfYou = viewerInPhotoOfYou;
    }

}
