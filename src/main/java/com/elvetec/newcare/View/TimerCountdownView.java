package com.elvetec.newcare.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring that empties as a countdown of whole seconds runs (DisleafActivity: 5 seconds).
 * setMaxTime sets the length and updateView (re)starts the countdown. Listeners hear
 * onCountDown with the seconds left, as text ("5", "4", ... "0"), first right after updateView
 * (on the next pass of the main loop, so a listener added just after updateView hears "5") and
 * then once a second; with "0" comes onTimeArrive(true) and the countdown stops.
 */
public class TimerCountdownView extends View {

    /** Told of each second of the countdown and of its end. */
    public interface CountdownTimerListener {
        void onCountDown(String time);

        void onTimeArrive(boolean isArrive);
    }

    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountdownTimerListener> listeners = new ArrayList<CountdownTimerListener>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int maxTime = 5;
    private int remaining = 5;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String time = String.valueOf(remaining);
            for (CountdownTimerListener l : new ArrayList<CountdownTimerListener>(listeners)) {
                l.onCountDown(time);
            }
            invalidate();
            if (remaining <= 0) {
                for (CountdownTimerListener l : new ArrayList<CountdownTimerListener>(listeners)) {
                    l.onTimeArrive(true);
                }
                return;
            }
            remaining--;
            handler.postDelayed(this, TICK_MS);
        }
    };

    public TimerCountdownView(Context context) {
        this(context, null);
    }

    public TimerCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(230, 230, 230));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(255, 102, 0));
    }

    /** The length of the countdown in seconds, used from the next updateView. */
    public void setMaxTime(int seconds) {
        maxTime = Math.max(0, seconds);
    }

    /** Starts the countdown from the max time, dropping one that is running. */
    public void updateView() {
        handler.removeCallbacks(tick);
        remaining = maxTime;
        invalidate();
        handler.post(tick);
    }

    public void addCountdownTimerListener(CountdownTimerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone: no more ticks.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        float half = trackPaint.getStrokeWidth() / 2f;
        float d = Math.min(innerW, innerH) - 2 * half;
        if (d <= 0) {
            return;
        }
        float left = getPaddingLeft() + (innerW - d) / 2f;
        float top = getPaddingTop() + (innerH - d) / 2f;
        oval.set(left, top, left + d, top + d);
        canvas.drawOval(oval, trackPaint);
        if (maxTime > 0 && remaining > 0) {
            canvas.drawArc(oval, -90, 360f * remaining / maxTime, false, arcPaint);
        }
    }
}
