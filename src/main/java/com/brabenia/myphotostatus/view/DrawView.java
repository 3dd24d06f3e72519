/*
 * Lets the user draw freehand strokes and erase parts of them by touch, and tracks the outline and
 * bounding box of the latest drawn stroke. For each gesture, onTouchEvent appends a new Holder
 * (its own Paint and Path) to holderList. onDraw paints every holder in list order, so eraser
 * holders with CLEAR mode wipe the strokes painted before them. In parallel, drawn points go into
 * xs/ys and eraser points into eraserXs/eraserYs. From those lists, the touch_* helpers build a
 * smoothed path and an erase path, which getPath and undo rebuild. The bounds fields hold the
 * extremes of the drawn points after each lift.
 */
package com.brabenia.myphotostatus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class DrawView extends View
{
    /**
     * Minimum movement in pixels, on either axis, before the smoothed path adds a segment; the raw
     * holder paths ignore it.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private int color = Color.parseColor("#0000FF");
    private float width = 15f;
    public Paint paint;
    private Paint erasePaint;
    private Path path,erasePath;
    private float mX, mY,mEraserX,mEraserY;
    /**
     * Gets one entry per touch-down and is never shrunk. Drawing order follows list order, which
     * is what lets eraser strokes clear earlier ones.
     */
    private List<Holder> holderList = new ArrayList<>();
    private boolean zooming = false;
    private Matrix matrix;
    private BitmapShader shader;
    /**
     * These are package-private and never assigned in this class, so they stay 0 unless another
     * class sets them; onTouchEvent compares the touch point against them to pick xpos.
     */
    int limitX,limitY;
    private float xpos = 50;
    private Bitmap bitmapOriginal;
    private int minimumX;
    private int minimumY;
    /**
     * Set to -500 on each drawn touch-down so that the first move always exceeds it.
     */
    private int maximumX = 0;
    private int maximumY = 0;
    private int cuttingWidth;
    private int cuttingHeight;
    private int thumby;
    private int thumbX;
    /**
     * Integer points of the current drawn stroke. They are cleared on each drawn touch-down and
     * read by getPath and undo.
     */
    public ArrayList<Integer> xs = new ArrayList<>();
    public ArrayList<Integer> ys = new ArrayList<>();
    /**
     * Eraser points. They persist across eraser strokes and are cleared only when a drawn stroke
     * starts.
     */
    public ArrayList<Integer> eraserXs = new ArrayList<>();
    public ArrayList<Integer> eraserYs = new ArrayList<>();
    private PointF zoomPos;
    private boolean touchup = true;
    private boolean showPath = true;
    private int lastTransparentPosition = -1;
    private PorterDuffXfermode mEraserXefferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private boolean eraser = false;

    private boolean touchable = true;



    public DrawView(Context c, AttributeSet a)
    {
        super(c, a);
        init();
    }

    private void init()
    {
        // Software rendering makes the blur mask filter and the CLEAR transfer mode of eraser
        // holders take effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        zoomPos = new PointF(0, 0);
        matrix = new Matrix();
        path = new Path();
        erasePath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Only this field paint gets the blur; each holder creates its own paint without it.
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(Color.BLUE);

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(width);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(10);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setColor(Color.TRANSPARENT);



    }


    /**
     * When not erasing, appends a raw line to the newest holder. It also extends the smoothed path
     * with a quadratic curve that uses the last kept point as control and ends halfway to the new
     * one. Example: with mX=10, a move to x=12 (dx=2) is skipped, while a move to x=16 adds a
     * curve ending at 13 and makes 16 the new mX.
     */
    private void touch_move(float x, float y)
    {
        if (!eraser) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            holderList.get(holderList.size() - 1).path.lineTo(x, y);
        }



        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
        {

            path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }


    }

    /**
     * Raw points always go to the newest holder, but erasePath gets a straight segment only once
     * the movement passes the tolerance.
     */
    private void touch_move_eraser(float x,float y)
    {

        float dx = Math.abs(x - mEraserX);
        float dy = Math.abs(y - mEraserY);
        holderList.get(holderList.size() - 1).path.lineTo(x, y);

        if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
        {
            erasePath.lineTo(x,y);
            mEraserX = x;
            mEraserY = y;
        }





    }

    /**
     * Starts the smoothed path, and also the newest holder's path when not erasing, at the touch
     * point; mX/mY become the first control point.
     */
    private void touch_start(float x, float y)
    {

            if(!eraser) {
                path.reset();
                path.moveTo(x, y);
                mX = x;
                mY = y;

                holderList.get(holderList.size() - 1).path.moveTo(x, y);
            }


        path.reset();
        path.moveTo(x, y);
        mX = x;
        mY = y;

    }

    private void touch_start_eraser(float x,float y)
    {
        erasePath.reset();
        erasePath.moveTo(x,y);
        mEraserX = x;
        mEraserY = y;

        holderList.get(holderList.size() - 1).path.moveTo(x, y);


    }

    /**
     * Closing the smoothed path joins its end back to its start, so it outlines a closed region;
     * the holder path only gets a final segment.
     */
    private void touch_up()
    {
        if(!eraser)
        {
            path.lineTo(mX, mY);
            path.close();
        }
            holderList.get(holderList.size() - 1).path.lineTo(mX, mY);



    }

    private void touch_up_eraser()
    {
        erasePath.lineTo(mEraserX,mEraserY);
        erasePath.close();



    }

    public int getCuttingHeight() { return cuttingHeight; }

    public int getCuttingWidth() {
        return cuttingWidth;
    }

    public int getMaximumX() {
        return maximumX;
    }

    public int getMaximumY() {
        return maximumY;
    }

    public int getMinimumX() {
        return minimumX;
    }

    public int getMinimumY() {
        return minimumY;
    }

    /**
     * Rebuilds the closed, smoothed path from the recorded drawn points. xs must hold a point and
     * holderList an entry, or an IndexOutOfBoundsException is thrown. While not erasing, the
     * helpers also append every point again to the newest holder's path.
     */
    public Path  getPath()
    {
        path.reset();
        touch_start(xs.get(0),ys.get(0));
        for(int i= 1;i<xs.size();i++)
        {
            touch_move(xs.get(i),ys.get(i));
        }
        touch_up();
        return path;

    }

    public float getStroke() {
        return width;
    }

    public boolean isEraser() {
        return eraser;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {

        for (Holder h : holderList)
        {

            canvas.drawPath(h.path, h.paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // While the view is not touchable, events are consumed, so views underneath don't receive
        // them.
        if (!touchable) {
            return  true;
        }


            int action = event.getAction();
            zoomPos.x = event.getX();
            zoomPos.y = event.getY();
            int x = (int) event.getX();
            int y = (int) event.getY() ;
            // Touches outside the view bounds are consumed but ignored; a lift there still ends
            // the stroke.
            if ((x < 0 || x > getWidth() || y < 0 || y > getHeight()) && action != MotionEvent.ACTION_UP)
                return true;
            if(!showPath)
                return true;

            // Inside the top-left region bounded by limitX/limitY, xpos becomes 200 px left of the
            // drawing cache's right edge; elsewhere it becomes 50. getDrawingCache can return
            // null, and then the exception is caught and xpos keeps its old value.
            if (x < limitX && y < limitY) {
                try {

                    xpos = this.getDrawingCache().getWidth() - 200;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("III : left gone" + x +" : " + y);



            } else {
                xpos = 50;
                System.out.println("III : right gone" + x +" : " + y);
            }
            thumbX = x;
            thumby = y;
            // Other actions, such as ACTION_CANCEL, change no stroke and only trigger a redraw.
            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    touchup = false;
                    if(!eraser)
                    {
                        // A new drawn stroke drops all earlier points, eraser points included, so
                        // undo and getPath see only this stroke.
                        xs.clear();
                        ys.clear();
                        eraserXs.clear();
                        eraserYs.clear();
                    }
                    zooming = true;
                    // The holder copies the color, width and eraser flag at this moment, so later
                    // setter calls affect only the next stroke.
                    holderList.add(new Holder(color, width,eraser));



                    if(eraser)
                    {

                        erasePath.moveTo(x,y);
                        holderList.get(holderList.size() - 1).path.moveTo(x, y);


                    }
                    else{
                        touch_start(event.getX(), event.getY());
                    }
                    // An eraser stroke keeps the bounds of the drawn shape.
                    if (!eraser) {
                        minimumX = (int) event.getX();
                        minimumY = (int) event.getY();
                        maximumX = -500;
                        maximumY = -500;
                        cuttingHeight = 0;
                        cuttingWidth = 0;
                    }
                    this.destroyDrawingCache();

                    if (!eraser){
                        xs.add((int) (event.getX()));
                        ys.add((int)(event.getY()));
                    }
                    else {
                        eraserXs.add((int) (event.getX()));
                        eraserYs.add((int)(event.getY()));
                    }



                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:

                    this.destroyDrawingCache();
                    if(!eraser)
                        touch_move(x, y);
                    zooming = true;


                    if(eraser)
                    touch_move_eraser(x,y);


                    if (!eraser) {
                        if (event.getX() < minimumX) {
                            minimumX = (int) event.getX();
                        }
                        if (event.getX() > maximumX) {
                            maximumX = (int) event.getX();
                        }

                        if (event.getY() < minimumY) {
                            minimumY = (int) event.getY();
                        }
                        if (event.getY() > maximumY) {
                            maximumY = (int) event.getY();
                        }
                    }

                   if(!eraser)
                   {
                       xs.add((int )(event.getX()));
                       ys.add((int)(event.getY()));
                   }
                   else
                   {
                       eraserXs.add((int) (event.getX()));
                       eraserYs.add((int)(event.getY()));
                   }


                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touchup = true;

                   this.destroyDrawingCache();

                    zooming = false;
                    if(!eraser)
                    {
                        // Sorted copies give the extremes without reordering xs/ys. Example: xs
                        // [30, 10, 20] sorts to [10, 20, 30], which gives minimumX=10, maximumX=30
                        // and cuttingWidth=20. These values replace the running bounds kept during
                        // moves.
                        ArrayList<Integer> arrayX = new ArrayList<>();
                        arrayX.addAll(xs);
                        ArrayList<Integer> arrayy = new ArrayList<>();
                        arrayy.addAll(ys);

                        Collections.sort(arrayX);
                        Collections.sort(arrayy);

                        minimumX = (int) arrayX.get(0);
                        maximumX = (int) arrayX.get(arrayX.size() - 1);
                        minimumY = (int) arrayy.get(0);
                        maximumY = (int) arrayy.get(arrayy.size() - 1);
                        cuttingWidth = maximumX - minimumX;
                        cuttingHeight = maximumY - minimumY;
                        Log.d("PATH WIDTH", String.valueOf(cuttingWidth));
                        Log.d("PATH HEIGHT", String.valueOf(cuttingHeight));

                        // Only drawn strokes end with touch_up; eraser strokes end without calling
                        // touch_up_eraser.
                        touch_up();
                    }




                    invalidate();
                    break;
            }
            // Invalidated again after the switch so that actions the switch skips still redraw.
            invalidate();


        return true;
    }

    /**
     * Empties each holder's path but keeps the holders, so new strokes are still appended after
     * them.
     */
    public void resetPaths()
    {
        for(Holder h:holderList)
        {
            h.path.reset();
        }
        invalidate();
    }


    /**
     * Takes effect at the next touch-down, when a Holder copies it.
     */
    public void setBrushColor(int c)
    {
        color = c;
    }

    public void setCuttingHeight(int cuttingHeight) {
        this.cuttingHeight = cuttingHeight;
    }

    public void setCuttingWidth(int cuttingWidth) {
        this.cuttingWidth = cuttingWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    /**
     * Stores the bitmap and clears the smoothed and erase paths; onDraw paints only the holders.
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        this.bitmapOriginal = bitmap;
        path.reset();
        erasePath.reset();
        invalidate();
    }

    public void setMaximumX(int maximumX) {
        this.maximumX = maximumX;
    }

    public void setMaximumY(int maximumY) {
        this.maximumY = maximumY;
    }

    public void setMinimumX(int minimumX) {
        this.minimumX = minimumX;
    }

    public void setMinimumY(int minimumY) {
        this.minimumY = minimumY;
    }

    public void setTouchable(boolean isTouchable)
    {
        touchable = isTouchable;
    }

    public void setWidth(float w)
    {
        width = w;
    }

    public void setWidth(int w)
    {
        width=w;
    }

    public void showPath(boolean show)
    {
        this.showPath = show;

    }

    /**
     * Removes the last recorded point, from the eraser lists if they hold any and otherwise from
     * the drawn lists. It then rebuilds erasePath or path from the first remaining point to the
     * second-to-last one. Example: with 4 points left, it starts at point 0 and moves to points 1
     * and 2; with one point or none left, the path stays empty. The helpers also append to the
     * newest holder's path. Nothing happens while showPath is false.
     */
    public void undo() {
        if (showPath) {


            if (eraserXs.size() > 0) {
                eraserXs.remove(eraserXs.size() - 1);
                eraserYs.remove(eraserYs.size() - 1);
                erasePath.reset();

                if(eraserXs.size()>1)
                {
                    touch_start_eraser(eraserXs.get(0),eraserYs.get(0));


                    for(int i=1;i<eraserXs.size()-1;i++)
                    {
                        touch_move_eraser(eraserXs.get(i),eraserYs.get(i));
                    }
                }
            }
            else
                {
                Log.d("drawingsize", "" + xs.size());
                if (xs.size() > 0) {
                    xs.remove(xs.size() - 1);
                    ys.remove(ys.size() - 1);
                }
                path.reset();
                if (xs.size() > 1) {

                    touch_start(xs.get(0), ys.get(0));

                    for (int i = 1; i < xs.size() - 1; i++) {
                        touch_move(xs.get(i), ys.get(i));
                    }
                }
            }

            Log.d("drawingsize", "" + xs.size());
            invalidate();
        }
    }


    /**
     * Pairs a path with the paint used to draw it. Eraser holders use a transparent color with
     * CLEAR mode, so their strokes remove pixels instead of adding them.
     */
    public class Holder {
        Paint paint;
        Path path = new Path();
        Holder(int color, float strokeWidth, boolean eraser)
        {
            paint = new Paint(Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);


            Log.d("eraser", String.valueOf(eraser));
            if(eraser)
            {
                paint.setColor(Color.TRANSPARENT);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            else
            {
                paint.setColor(color);
            }


            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Round caps and joins give each raw polyline smooth ends and corners.
            paint.setStrokeCap(Paint.Cap.ROUND);

        }
    }
}
