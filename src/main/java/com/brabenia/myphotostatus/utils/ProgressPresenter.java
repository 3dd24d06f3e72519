package com.brabenia.myphotostatus.utils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.brabenia.myphotostatus.R;

/**
 * Sets up a progress view from its CustomBar attributes: the layered drawable (the default one
 * when none is given) and the highest level (the drawable's own 10000 when none is given).
 */
public class ProgressPresenter {
    private final ProgressView view;

    public ProgressPresenter(ProgressView view) {
        this.view = view;
    }

    public void onCreate(TypedArray attributes, LayerDrawable defaultDrawable) {
        Drawable drawable = attributes.getDrawable(R.styleable.CustomBar_layerDrawable);
        view.setMainLayoutXmlDrawable(drawable instanceof LayerDrawable ? (LayerDrawable) drawable : defaultDrawable);
        view.setMaxLevel(attributes.getInt(R.styleable.CustomBar_maxLevel, 10000));
    }
}
