package com.brabenia.myphotostatus.model.Video;

/**
 * Gson model: where a paged list goes on, the same fields as the image posts' PageInfo.
 */
public class PageInfo extends com.brabenia.myphotostatus.model.Image.PageInfo {
}
