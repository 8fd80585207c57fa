// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout); the library is not on Maven Central.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A FlowLayout whose children come from a TagAdapter. Tags the adapter marks selected start in
 * the selected state. The layout itself takes the touches (the tags are not clickable), so an
 * OnTouchListener set on it sees the whole gesture; a touch it leaves to the layout and that ends
 * on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces all tags with the adapter's views. */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    private <T> void addTag(TagAdapter<T> adapter, int position) {
        T item = adapter.getItem(position);
        View tag = adapter.getView(this, position, item);
        tag.setSelected(adapter.setSelected(position, item));
        tag.setClickable(false);
        addView(tag);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = tagAt((int) event.getX(), (int) event.getY());
            if (position >= 0 && onTagClickListener != null) {
                onTagClickListener.onTagClick(getChildAt(position), position, this);
            }
        }
        return true;
    }

    /** Index of the visible tag under the point, or -1. */
    private int tagAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    public interface OnTagClickListener {
        /** Returns true when the click was handled. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
