/*
 * A text button whose background shows a bar for a progress value from 0 to 100; setProgress
 * stores the value and redraws, and onDraw paints the bar before the text.
 */
package com.brabenia.myphotostatus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The download button of the notification theme screen: it fills from the left with the download
 * progress and shows its text ("N%").
 */
public class ProgressButton extends AppCompatTextView {
    private final Paint fill = new Paint();
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0x6A, 0x1B, 0x9A));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x9E, 0x9E, 0x9E));
        if (getText().length() == 0) {
            setText("Download");
        }
    }

    public void setProgress(int progress) {
        // Clamps, so 130 becomes 100 and -5 becomes 0, keeping the bar inside the view.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text stays on top; at width 300 and progress 40 the bar
        // covers 0 to 120 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
        super.onDraw(canvas);
    }
}
