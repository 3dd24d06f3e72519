package com.brabenia.myphotostatus.utils;

/**
 * Two no-argument callbacks, one for a home press and one for a long home press.
 */
public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
