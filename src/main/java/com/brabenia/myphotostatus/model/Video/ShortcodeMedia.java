/*
 * Holds one media item as Gson reads it from JSON, binding each snake_case key to a private field
 * through @SerializedName, with plain getters and setters for each field. Nested keys are parsed
 * in the same pass into their own classes, including Owner___, SharingFrictionInfo, Dimensions and
 * a List of DisplayResource, so one parse yields the whole object graph. Gson writes the fields
 * directly by reflection, so the setters only matter to code that builds or edits an instance. A
 * key absent from the JSON leaves its field null.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates each instance through the implicit no-argument constructor before filling the
 * fields, so adding a constructor with parameters alone would remove the one it relies on.
 */
public class ShortcodeMedia {

    /**
     * Gson matches keys by exact string, so the two leading underscores must stay in this
     * annotation. The Java field name can differ freely because only the annotation decides the
     * binding.
     */
    @SerializedName("__typename")
    @Expose
    private String typename;
    /**
     * Typed Object, as are several fields below. Gson's default handling gives a String, Double,
     * Boolean, ArrayList, LinkedTreeMap or null depending on the JSON value, so callers must test
     * with instanceof before casting.
     */
    @SerializedName("accessibility_caption")
    @Expose
    private Object accessibilityCaption;
    /**
     * Every boolean key here uses the boxed Boolean, so a missing key can be told apart from
     * false: the field stays null rather than defaulting to false.
     */
    @SerializedName("caption_is_edited")
    @Expose
    private Boolean captionIsEdited;
    @SerializedName("clips_music_attribution_info")
    @Expose
    private Object clipsMusicAttributionInfo;
    @SerializedName("commenting_disabled_for_viewer")
    @Expose
    private Boolean commentingDisabledForViewer;
    @SerializedName("comments_disabled")
    @Expose
    private Boolean commentsDisabled;
    /**
     * Nested object parsed recursively into DashInfo. A JSON null or a missing key leaves the
     * field null rather than holding an empty DashInfo.
     */
    @SerializedName("dash_info")
    @Expose
    private DashInfo dashInfo;
    @SerializedName("dimensions")
    @Expose
    private Dimensions dimensions;
    /**
     * The explicit null matches the default. Gson replaces it with an ArrayList built from the
     * JSON array, so the field is null when the key is absent and an empty list when the value is
     * [].
     */
    @SerializedName("display_resources")
    @Expose
    private List<DisplayResource> displayResources = null;
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    /**
     * Each edge_ key from here to edge_web_media_to_related_media maps to its own class, and each
     * may be null independently. Reaching a nested value therefore needs a null check at every
     * step.
     */
    @SerializedName("edge_media_preview_comment")
    @Expose
    private EdgeMediaPreviewComment edgeMediaPreviewComment;
    @SerializedName("edge_media_preview_like")
    @Expose
    private EdgeMediaPreviewLike edgeMediaPreviewLike;
    @SerializedName("edge_media_to_caption")
    @Expose
    private EdgeMediaToCaption edgeMediaToCaption;
    @SerializedName("edge_media_to_hoisted_comment")
    @Expose
    private EdgeMediaToHoistedComment edgeMediaToHoistedComment;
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
    @SerializedName("edge_web_media_to_related_media")
    @Expose
    private EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia;
    /**
     * Untyped like accessibilityCaption, so a JSON number here comes back as Double, not Integer.
     */
    @SerializedName("encoding_status")
    @Expose
    private Object encodingStatus;
    @SerializedName("fact_check_information")
    @Expose
    private Object factCheckInformation;
    @SerializedName("fact_check_overall_rating")
    @Expose
    private Object factCheckOverallRating;
    @SerializedName("gating_info")
    @Expose
    private Object gatingInfo;
    /**
     * Boxed, so if (media.getHasAudio()) throws NullPointerException when has_audio was missing or
     * JSON null.
     */
    @SerializedName("has_audio")
    @Expose
    private Boolean hasAudio;
    @SerializedName("has_ranked_comments")
    @Expose
    private Boolean hasRankedComments;
    /**
     * Kept as String. A bare JSON number here is still accepted and stored as its text, so 123
     * becomes "123".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_ad")
    @Expose
    private Boolean isAd;
    @SerializedName("is_published")
    @Expose
    private Boolean isPublished;
    /**
     * Boolean.TRUE.equals(getIsVideo()) treats a null value as false, whereas unboxing it in a
     * plain if throws NullPointerException.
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
    private String mediaPreview;
    /**
     * Parsed into Owner___ in the same pass, together with that class's own nested objects.
     */
    @SerializedName("owner")
    @Expose
    private Owner___ owner;
    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("sensitivity_friction_info")
    @Expose
    private Object sensitivityFrictionInfo;
    @SerializedName("sharing_friction_info")
    @Expose
    private SharingFrictionInfo sharingFrictionInfo;
    /**
     * Held exactly as received, with no check of its format or length.
     */
    @SerializedName("shortcode")
    @Expose
    private String shortcode;
    /**
     * Held in a 32-bit Integer. A JSON number with a fraction, or one outside the int range such
     * as 2147483648, makes Gson throw JsonSyntaxException, and the whole parse fails rather than
     * just this field.
     */
    @SerializedName("taken_at_timestamp")
    @Expose
    private Integer takenAtTimestamp;
    @SerializedName("thumbnail_src")
    @Expose
    private String thumbnailSrc;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("tracking_token")
    @Expose
    private String trackingToken;
    /**
     * Double keeps fractional values, and a whole JSON number such as 12 is read as 12.0.
     */
    @SerializedName("video_duration")
    @Expose
    private Double videoDuration;
    /**
     * Unlike videoViewCount, this is Object, so a numeric value comes back as a Double (for
     * example 1500 as 1500.0) and the caller must cast and convert it. A JSON null stays null.
     */
    @SerializedName("video_play_count")
    @Expose
    private Object videoPlayCount;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Same int limit as takenAtTimestamp: a value above 2147483647 fails the whole parse.
     */
    @SerializedName("video_view_count")
    @Expose
    private Integer videoViewCount;
    /**
     * The viewer_ flags, like the others, are null when their key is absent, not false.
     */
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
     * Getters return each field as stored, with no conversion or default. For Object fields the
     * caller gets Gson's runtime class unchanged.
     */
    public Object getAccessibilityCaption() {
        return accessibilityCaption;
    }

    public Boolean getCaptionIsEdited() {
        return captionIsEdited;
    }

    public Object getClipsMusicAttributionInfo() {
        return clipsMusicAttributionInfo;
    }

    public Boolean getCommentingDisabledForViewer() {
        return commentingDisabledForViewer;
    }

    public Boolean getCommentsDisabled() {
        return commentsDisabled;
    }

    public DashInfo getDashInfo() {
        return dashInfo;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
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

    public EdgeWebMediaToRelatedMedia getEdgeWebMediaToRelatedMedia() {
        return edgeWebMediaToRelatedMedia;
    }

    public Object getEncodingStatus() {
        return encodingStatus;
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

    public Boolean getHasAudio() {
        return hasAudio;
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

    public Boolean getIsPublished() {
        return isPublished;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public Object getLocation() {
        return location;
    }

    public Object getMediaOverlayInfo() {
        return mediaOverlayInfo;
    }

    public String getMediaPreview() {
        return mediaPreview;
    }

    /**
     * May return null when the owner key was absent, so a chain such as getOwner().getUsername()
     * needs a check first.
     */
    public Owner___ getOwner() {
        return owner;
    }

    public String getProductType() {
        return productType;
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
     * Returns null for a missing key, and assigning that result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getTakenAtTimestamp() {
        return takenAtTimestamp;
    }

    public String getThumbnailSrc() {
        return thumbnailSrc;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackingToken() {
        return trackingToken;
    }

    /**
     * Reads the value bound to the __typename key. This class enforces no fixed set of values, so
     * any comparison must cope with unexpected text or null.
     */
    public String getTypename() {
        return typename;
    }

    public Double getVideoDuration() {
        return videoDuration;
    }

    public Object getVideoPlayCount() {
        return videoPlayCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the boxed count, which is null when video_view_count was missing, so check it before
     * unboxing.
     */
    public Integer getVideoViewCount() {
        return videoViewCount;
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
     * Setters store the argument as given, null included, with no validation. Gson never calls
     * them while parsing, so logic added to a setter would not run for parsed objects.
     */
    public void setAccessibilityCaption(Object accessibilityCaption) {
        this.accessibilityCaption = accessibilityCaption;
    }

    public void setCaptionIsEdited(Boolean captionIsEdited) {
        this.captionIsEdited = captionIsEdited;
    }

    public void setClipsMusicAttributionInfo(Object clipsMusicAttributionInfo) {
        this.clipsMusicAttributionInfo = clipsMusicAttributionInfo;
    }

    public void setCommentingDisabledForViewer(Boolean commentingDisabledForViewer) {
        this.commentingDisabledForViewer = commentingDisabledForViewer;
    }

    public void setCommentsDisabled(Boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public void setDashInfo(DashInfo dashInfo) {
        this.dashInfo = dashInfo;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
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

    public void setEdgeWebMediaToRelatedMedia(EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia) {
        this.edgeWebMediaToRelatedMedia = edgeWebMediaToRelatedMedia;
    }

    public void setEncodingStatus(Object encodingStatus) {
        this.encodingStatus = encodingStatus;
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

    public void setHasAudio(Boolean hasAudio) {
        this.hasAudio = hasAudio;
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

    public void setIsPublished(Boolean isPublished) {
        this.isPublished = isPublished;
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

    public void setMediaPreview(String mediaPreview) {
        this.mediaPreview = mediaPreview;
    }

    /**
     * Replaces the nested owner wholesale and leaves the previous Owner___ instance unmodified.
     */
    public void setOwner(Owner___ owner) {
        this.owner = owner;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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
     * Accepts null, which getTakenAtTimestamp then returns, and makes no range check.
     */
    public void setTakenAtTimestamp(Integer takenAtTimestamp) {
        this.takenAtTimestamp = takenAtTimestamp;
    }

    public void setThumbnailSrc(String thumbnailSrc) {
        this.thumbnailSrc = thumbnailSrc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackingToken(String trackingToken) {
        this.trackingToken = trackingToken;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setVideoDuration(Double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoPlayCount(Object videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoViewCount(Integer videoViewCount) {
        this.videoViewCount = videoViewCount;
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
