// Stand-in for FlycoDialog's BasePopup (com.flyco.dialog.widget.popup.base); the library is not on Maven Central.
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A popup dialog hung from an anchor view. The subclass builds the content in onCreatePopupView,
 * which runs on the first show(); setUiBeforShow runs right after it. The popup hangs below the
 * anchor, centred on it and kept on screen; without an anchor it sits in the middle of the screen.
 *
 * @param <T> the subclass, so that the chained setters return it
 */
public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {
    protected Context mContext;
    private View anchorView;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
    }

    /** Creates the popup's content view. */
    public abstract View onCreatePopupView();

    /** Fills the content view before the popup is first shown. */
    public abstract void setUiBeforShow();

    /** The view the popup hangs from. */
    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreatePopupView());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        placeAtAnchor();
    }

    /** Positions the window below the anchor, centred on it, kept on screen. */
    private void placeAtAnchor() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (anchorView == null) {
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        View content = window.getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int popupWidth = content.getMeasuredWidth();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0] + (anchorView.getWidth() - popupWidth) / 2;
        x = Math.max(0, Math.min(x, metrics.widthPixels - popupWidth));
        int y = location[1] + anchorView.getHeight();
        // Screen coordinates, so that the status bar does not shift the popup.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
