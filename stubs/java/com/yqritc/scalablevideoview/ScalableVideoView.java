/*
 * Small replacement for the scalable-video-view library's view: a TextureView that plays the
 * given video through android.media.MediaPlayer, scaled as its ScalableType says.
 */
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private ScalableType scalableType = ScalableType.NONE;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            if (isAvailable()) {
                player.setSurface(new Surface(getSurfaceTexture()));
            }
        }
        return player;
    }

    public void setDataSource(String path) throws IOException {
        player().setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player().setDataSource(context, uri);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        applyScale();
    }

    /**
     * Only CENTER_CROP is computed: the short axis is enlarged so the video covers the view
     * (100x100 view, 200x100 video: sx 0.5, sy 1, x stretched by 2 about the centre). NONE and
     * FIT_XY keep the identity, which stretches the video to the view, whereas the library shows
     * NONE at the video's own size.
     */
    private void applyScale() {
        Matrix matrix = new Matrix();
        if (scalableType == ScalableType.CENTER_CROP && player != null
                && player.getVideoWidth() > 0 && getWidth() > 0) {
            float sx = (float) getWidth() / player.getVideoWidth();
            float sy = (float) getHeight() / player.getVideoHeight();
            float scale = Math.max(sx, sy);
            matrix.setScale(scale / sx, scale / sy, getWidth() / 2f, getHeight() / 2f);
        }
        setTransform(matrix);
    }

    public void prepareAsync(final MediaPlayer.OnPreparedListener listener) {
        player().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                applyScale();
                listener.onPrepared(mp);
            }
        });
        player().prepareAsync();
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player().setOnErrorListener(listener);
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    public void start() {
        player().start();
    }

    public void pause() {
        player().pause();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void reset() {
        player().reset();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
