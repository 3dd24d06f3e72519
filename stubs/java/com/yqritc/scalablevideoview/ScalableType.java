/*
 * Small replacement for the scalable-video-view library's scale types: the ones the app uses.
 */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    NONE,
    FIT_XY,
    CENTER_CROP
}
