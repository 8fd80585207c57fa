package com.elvetec.newcare.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (head photos). The image is first drawn as ImageView would draw
 * it, so scaleType and padding apply, and then painted as the largest circle centred in the area
 * inside the padding. setImageResource/setImageBitmap (and utils.uploadimageview) work as on any
 * ImageView.
 */
public class XCRoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The square image drawn off screen, reused while the view keeps its size. */
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerW = w - left - getPaddingRight();
        int innerH = h - top - getPaddingBottom();
        if (innerW <= 0 || innerH <= 0) {
            return;
        }
        // A new shader each time, so the freshly drawn pixels are the ones painted.
        paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(left + innerW / 2f, top + innerH / 2f, Math.min(innerW, innerH) / 2f, paint);
    }
}
