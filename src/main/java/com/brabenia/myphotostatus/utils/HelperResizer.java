/*
 * Turns design units into pixels for this screen and writes them into a view's layout params or
 * padding. The screen size is read once into the static width and height, on the first resize or
 * an explicit getheightandwidth, and every later call reuses it. Widths and horizontal margins or
 * padding scale by width / 1080, heights and vertical ones by height / 1920, with integer division
 * that drops the fraction.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from design units: the designs are drawn on a 1080 x 1920 screen and scaled to
 * this one. Works before layout: missing layout params are made.
 */
public class HelperResizer {
    /**
     * Screen width in pixels, shared by every caller; while it or height is 0, ensure reads the
     * display again.
     */
    public static int width;
    public static int height;

    public static void getheightandwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    private static void ensure(View view) {
        if (width == 0 || height == 0) {
            getheightandwidth(view.getContext());
        }
    }

    static int scaleWidth(int units) {
        // Multiplies before dividing so small values keep precision; for example 100 units on a
        // 720 px wide screen give 100 * 720 / 1080 = 66.
        return units * width / 1080;
    }

    static int scaleHeight(int units) {
        return units * height / 1920;
    }

    private static ViewGroup.MarginLayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Margin params are changed in place; otherwise width and height are copied into new
        // margin params set on the view, and a view with none gets wrap_content both ways.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        ViewGroup.MarginLayoutParams margins = params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
        view.setLayoutParams(margins);
        return margins;
    }

    /**
     * Sets width and height; with sameRatio the height is scaled by the width's ratio, so the
     * design's proportions stay.
     */
    public static void setSize(View view, int w, int h, boolean sameRatio) {
        ensure(view);
        ViewGroup.LayoutParams params = params(view);
        params.width = scaleWidth(w);
        // With sameRatio, h is scaled like a width: on a 720 x 1600 screen 200 units give 133 px
        // instead of 166, keeping the design's shape.
        params.height = sameRatio ? scaleWidth(h) : scaleHeight(h);
        // Setting the params again makes the view request a new layout, so the change shows even
        // though the object was edited in place.
        view.setLayoutParams(params);
    }

    public static void setHeight(Context context, View view, int h) {
        ensure(view);
        ViewGroup.LayoutParams params = params(view);
        params.height = scaleHeight(h);
        view.setLayoutParams(params);
    }

    public static void setWidth(Context context, View view, int w) {
        ensure(view);
        ViewGroup.LayoutParams params = params(view);
        params.width = scaleWidth(w);
        view.setLayoutParams(params);
    }

    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ensure(view);
        ViewGroup.MarginLayoutParams params = params(view);
        params.setMargins(scaleWidth(left), scaleHeight(top), scaleWidth(right), scaleHeight(bottom));
        view.setLayoutParams(params);
    }

    public static void setPadding(Context context, View view, int left, int top, int right, int bottom) {
        setPadding(view, left, top, right, bottom);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        ensure(view);
        view.setPadding(scaleWidth(left), scaleHeight(top), scaleWidth(right), scaleHeight(bottom));
    }
}
