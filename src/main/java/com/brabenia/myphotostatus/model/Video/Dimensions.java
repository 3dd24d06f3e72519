package com.brabenia.myphotostatus.model.Video;

/**
 * Gson model: a media item's size, the same fields as the image posts' Dimensions.
 */
public class Dimensions extends com.brabenia.myphotostatus.model.Image.Dimensions {
}
