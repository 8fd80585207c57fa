package com.elvetec.newcare.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from res/raw in a loop (the camera connection and firmware-upgrade
 * screens). setMovieResource(R.raw.x) loads the GIF and starts it from its first frame. The GIF
 * is scaled, keeping its shape, to fit inside the padding and centred; with wrap_content the view
 * takes the GIF's own size. An ImageView, because HardGradExceptionActivity also looks it up as one.
 */
public class GifView extends ImageView {

    private Movie movie;
    /** Uptime at which the current GIF started, 0 until its first frame is drawn. */
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Shows the GIF in res/raw with this id, replacing any GIF shown before. */
    public void setMovieResource(int rawId) {
        InputStream in = getResources().openRawResource(rawId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = movie.width() + getPaddingLeft() + getPaddingRight();
        int h = movie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // A single-frame GIF reports no duration: it stays on frame 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (innerW <= 0 || innerH <= 0) {
            return;
        }
        float scale = Math.min(innerW / (float) movie.width(), innerH / (float) movie.height());
        float dx = getPaddingLeft() + (innerW - movie.width() * scale) / 2f;
        float dy = getPaddingTop() + (innerH - movie.height() * scale) / 2f;
        int save = canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);

        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
