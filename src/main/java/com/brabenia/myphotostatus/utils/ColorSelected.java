/*
 * Callback that delivers a chosen color as an int.
 */
package com.brabenia.myphotostatus.utils;

public interface ColorSelected {
    void colorSelected(int color);
}
