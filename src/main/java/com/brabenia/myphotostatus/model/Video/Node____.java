/*
 * One media item parsed from JSON and reached through Edge____. It carries an id, shortcode, type
 * name, image and video URLs, sized renditions, dimensions, tagged users, caption text, a tracking
 * token and several info blocks. Gson fills each field from the key in its SerializedName, and
 * getters and setters then pass references through unchanged. Fields typed Object take whatever
 * JSON shape arrives as Gson's generic values, and any key absent from the JSON leaves its field
 * null.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Node____ {

    @SerializedName("accessibility_caption")
    @Expose
    private String accessibilityCaption;
    @SerializedName("dimensions")
    @Expose
    private Dimensions dimensions;
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    /**
     * Each DisplayResource gives one src URL with its configured width and height. The list is
     * null, not empty, when display_resources is absent, and its order is whatever the JSON gives.
     */
    @SerializedName("display_resources")
    @Expose
    private List<DisplayResource> displayResources = null;
    @SerializedName("edge_media_to_tagged_user")
    @Expose
    private EdgeMediaToTaggedUser edgeMediaToTaggedUser;
    /**
     * This field and the other Object-typed ones (fact-check rating, gating info, media overlay
     * info and sensitivity friction info) are not bound to model types. A JSON null leaves them
     * null, and a JSON object arrives as a Gson map that callers must cast and walk themselves.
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
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed, so null when is_video is missing; comparing it with Boolean.TRUE avoids unboxing a
     * null.
     */
    @SerializedName("is_video")
    @Expose
    private Boolean isVideo;
    @SerializedName("media_overlay_info")
    @Expose
    private Object mediaOverlayInfo;
    @SerializedName("media_preview")
    @Expose
    private String mediaPreview;
    @SerializedName("sensitivity_friction_info")
    @Expose
    private Object sensitivityFrictionInfo;
    @SerializedName("sharing_friction_info")
    @Expose
    private SharingFrictionInfo sharingFrictionInfo;
    @SerializedName("shortcode")
    @Expose
    private String shortcode;
    @SerializedName("tracking_token")
    @Expose
    private String trackingToken;
    /**
     * Read from the __typename key; the leading double underscore is part of the JSON key, so
     * changing the annotation value would stop the field from being filled.
     */
    @SerializedName("__typename")
    @Expose
    private String typename;
    /**
     * Stays null when video_url is absent from the JSON; nothing in this class ties its presence
     * to isVideo.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getAccessibilityCaption() {
        return accessibilityCaption;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    /**
     * Returns the held list itself, so changes made through it also change this object.
     */
    public List<DisplayResource> getDisplayResources() {
        return displayResources;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public EdgeMediaToTaggedUser getEdgeMediaToTaggedUser() {
        return edgeMediaToTaggedUser;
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

    public String getId() {
        return id;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public Object getMediaOverlayInfo() {
        return mediaOverlayInfo;
    }

    public String getMediaPreview() {
        return mediaPreview;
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

    public String getTrackingToken() {
        return trackingToken;
    }

    public String getTypename() {
        return typename;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAccessibilityCaption(String accessibilityCaption) {
        this.accessibilityCaption = accessibilityCaption;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public void setDisplayResources(List<DisplayResource> displayResources) {
        this.displayResources = displayResources;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setEdgeMediaToTaggedUser(EdgeMediaToTaggedUser edgeMediaToTaggedUser) {
        this.edgeMediaToTaggedUser = edgeMediaToTaggedUser;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setMediaOverlayInfo(Object mediaOverlayInfo) {
        this.mediaOverlayInfo = mediaOverlayInfo;
    }

    public void setMediaPreview(String mediaPreview) {
        this.mediaPreview = mediaPreview;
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

    public void setTrackingToken(String trackingToken) {
        this.trackingToken = trackingToken;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
