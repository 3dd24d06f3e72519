package com.brabenia.myphotostatus.model.Video;

/**
 * Gson model: a part of the post that the app does not read.
 */
public class EdgeFollowedBy {
}
