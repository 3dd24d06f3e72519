/*
 * Draws each mask into a new transparent bitmap the size of the shared rect, with an opaque black
 * shape whose size follows the frame. initBitmaps or reintRect must run first: they set rect from
 * the app's video size, and while rect is empty no bitmap can be created. Frame f maps to progress
 * (f + 1) / 15, so frames 0 to 14 run from 1/15 to exactly 1. DIAMOND_OUT and SQUARE_OUT shrink a
 * shape and then invert the mask.
 */
package moreapps.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.brabenia.myphotostatus.BRABENIA_MyApplication;

/**
 * The transition masks between two photos. Each effect gives, for a frame of the transition, a
 * mask the size of the video: opaque where the first photo is cut away so the second shows.
 */
public class PVMWS_FinalMaskBitmap3D {
    /** Frames in one transition. */
    public static final float ANIMATED_FRAME = 15.0f;
    private static final RectF rect = new RectF();

    /** Resets the shared drawing rectangle to the whole video. */
    public static void reintRect() {
        rect.set(0, 0, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
    }

    public enum EFFECT {
        CIRCLE_IN {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                // Half the diagonal reaches the corners, so at progress 1 the circle covers the
                // frame; for 720 x 1280 that is about 734 px, and frame 7 (progress 8/15) gives
                // about 392 px.
                float radius = (float) Math.hypot(rect.width(), rect.height()) / 2 * progress;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            }
        },
        DIAMOND_IN {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                canvas.drawPath(diamond(progress), paint);
            }
        },
        DIAMOND_OUT {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                // The diamond shrinks as progress rises and is then inverted, so the opaque area
                // grows in from the corners; at progress 1 the diamond is a point and the whole
                // mask is opaque.
                canvas.drawPath(diamond(1 - progress), paint);
                inverse(canvas, paint);
            }
        },
        ECLIPSE_IN {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                // These are half-axes: the ellipse reaches the corners once progress is at least
                // the square root of 1/2, about 0.707, which is frame 10 (progress 11/15).
                float w = rect.width() * progress;
                float h = rect.height() * progress;
                canvas.drawOval(rect.centerX() - w, rect.centerY() - h, rect.centerX() + w, rect.centerY() + h, paint);
            }
        },
        LEAF {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                float r = (float) Math.hypot(rect.width(), rect.height()) * progress;
                canvas.drawRoundRect(rect.centerX() - r / 2, rect.centerY() - r / 2, rect.centerX() + r / 2,
                        rect.centerY() + r / 2, r / 2, 0, paint);
            }
        },
        SQUARE_OUT {
            @Override
            void drawShape(Canvas canvas, Paint paint, float progress) {
                float w = rect.width() / 2 * (1 - progress);
                float h = rect.height() / 2 * (1 - progress);
                canvas.drawRect(rect.centerX() - w, rect.centerY() - h, rect.centerX() + w, rect.centerY() + h, paint);
                inverse(canvas, paint);
            }
        };

        abstract void drawShape(Canvas canvas, Paint paint, float progress);

        public void initBitmaps(Bitmap first, Bitmap second) {
            reintRect();
        }

        /** The mask of the given frame of the transition. */
        public Bitmap getMask(Bitmap first, Bitmap second, float frame) {
            Bitmap mask = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            drawShape(new Canvas(mask), paint, (frame + 1) / ANIMATED_FRAME);
            return mask;
        }

        static Path diamond(float progress) {
            // Half-diagonals are the full width and height times progress, so the diamond's edges
            // pass through the frame's corners exactly at progress 1.
            float w = rect.width() * progress;
            float h = rect.height() * progress;
            Path path = new Path();
            path.moveTo(rect.centerX(), rect.centerY() - h);
            path.lineTo(rect.centerX() + w, rect.centerY());
            path.lineTo(rect.centerX(), rect.centerY() + h);
            path.lineTo(rect.centerX() - w, rect.centerY());
            path.close();
            return path;
        }

        /** Turns what was drawn into its opposite: the shape clear, the rest opaque. */
        static void inverse(Canvas canvas, Paint paint) {
            Paint xor = new Paint(paint);
            xor.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.XOR));
            // XOR over the whole frame clears pixels where the shape is opaque and fills the clear
            // ones, so anti-aliased edges come out partly transparent.
            canvas.drawRect(rect, xor);
        }
    }
}
