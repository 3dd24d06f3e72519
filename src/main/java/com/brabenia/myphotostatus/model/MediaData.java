/*
 * Pairs a thumbnail string with a video URI string and a Boolean video flag; the flag is boxed, so
 * getVideo returns null until setVideo is called.
 */
package com.brabenia.myphotostatus.model;

public class MediaData {

    String dataThumb;
    Boolean video;

    public String getDataThumb() {
        return dataThumb;
    }

    public void setDataThumb(String dataThumb) {
        this.dataThumb = dataThumb;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    String videoUri;
    public Boolean getVideo() {
        return video;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }
}
