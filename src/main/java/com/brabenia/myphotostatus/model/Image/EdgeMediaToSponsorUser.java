package com.brabenia.myphotostatus.model.Image;

/**
 * Gson model: a part of the post that the app does not read.
 */
public class EdgeMediaToSponsorUser {
}
