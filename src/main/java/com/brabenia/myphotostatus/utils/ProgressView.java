/*
 * Receives a layered drawable and the highest level it may use.
 */
package com.brabenia.myphotostatus.utils;

import android.graphics.drawable.LayerDrawable;

public interface ProgressView {
    void setMainLayoutXmlDrawable(LayerDrawable xmlDrawableLayout);

    void setMaxLevel(int layoutDrawableMaxLevel);
}
