/*
 * wrap moves an activity's content views into a TouchLayout. On each touch-down, that layout hides
 * the keyboard when an EditText has focus and the touch lands on no visible EditText. The event
 * then reaches the children as usual.
 */
package com.elvetec.newcare.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Hides the soft keyboard when the user touches outside an EditText.
 */
public class HideIMEUtil {

    /** Call after setContentView: the content is moved into a layout that watches touches. */
    public static void wrap(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Returns early when the content is already wrapped, so a second call does not nest
        // layouts.
        if (content == null || (content.getChildCount() == 1 && content.getChildAt(0) instanceof TouchLayout)) {
            return;
        }
        TouchLayout layout = new TouchLayout(activity);
        // Always takes child 0, because removing it shifts the rest down; each child keeps its own
        // layout params.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            layout.addView(child, lp);
        }
        content.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class TouchLayout extends FrameLayout {

        TouchLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only touch-down is checked, so the moves and the lift of the same gesture do not
            // hide the keyboard again.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View focus = findFocus();
                // Raw coordinates match the screen positions hitsEditText compares against;
                // touching another EditText keeps the keyboard up while focus moves.
                if (focus instanceof EditText && !hitsEditText(this, (int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
            // Always passes the event on, so hiding the keyboard never swallows the touch.
            return super.dispatchTouchEvent(ev);
        }

        /** Whether the screen point lies on a visible EditText inside {@code view}. */
        private static boolean hitsEditText(View view, int x, int y) {
            if (view.getVisibility() != VISIBLE) {
                return false;
            }
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            // Half-open bounds: a view at x 100 with width 50 covers x 100 to 149.
            if (x < loc[0] || y < loc[1] || x >= loc[0] + view.getWidth() || y >= loc[1] + view.getHeight()) {
                return false;
            }
            if (view instanceof EditText) {
                return true;
            }
            // The search only descends into groups that are visible and contain the point.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (hitsEditText(group.getChildAt(i), x, y)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
