package com.elvetec.newcare.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge (count or dot) drawn over the top-right corner of a target view. The target
 * is moved into a FrameLayout that takes its place and layout params; the badge sits on top.
 * It starts hidden: set the text, then call show().
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dip(5);
        setPadding(pad, 0, pad, 0);
        float r = dip(8);
        ShapeDrawable background = new ShapeDrawable(
                new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(Color.parseColor("#CCFF0000"));
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
        if (target != null) {
            applyTo(target);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private void applyTo(View target) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return; // not in a layout yet: nothing to draw on
        }
        ViewGroup group = (ViewGroup) parent;
        BadgeFrame frame;
        if (group instanceof BadgeFrame) {
            // The target already carries a badge (e.g. a recycled list row): replace it.
            frame = (BadgeFrame) group;
            for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                if (frame.getChildAt(i) instanceof BadgeView) {
                    frame.removeViewAt(i);
                }
            }
        } else {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = group.indexOfChild(target);
            group.removeView(target);
            frame = new BadgeFrame(getContext());
            group.addView(frame, index, lp);
            // The frame takes over size, weight and margins; the target fills or wraps inside it.
            int w = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : innerSize(lp.width);
            int h = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : innerSize(lp.height);
            frame.addView(target, new FrameLayout.LayoutParams(w, h));
        }
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        group.invalidate();
    }

    /** 0 (weighted) and MATCH_PARENT fill the frame; WRAP_CONTENT and fixed sizes are kept. */
    private static int innerSize(int size) {
        return size == 0 || size == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : size;
    }

    private int dip(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /** The container a badged target is moved into. */
    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
