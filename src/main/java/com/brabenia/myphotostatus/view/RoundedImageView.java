/*
 * Clips the image to a rounded rectangle the size of the view each time it draws; the radius
 * starts at 12 dp and setRadius changes it.
 */
package com.brabenia.myphotostatus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels: on a screen of density 2 the radius is 24 px.
        radius = 12 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // Rebuilt on every draw so the clip follows size changes.
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saved and restored around the image so the clip does not apply to what is drawn after
        // onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
