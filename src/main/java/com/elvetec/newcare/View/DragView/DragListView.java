/*
 * A ListView that lets the user reorder rows by pressing in the right quarter of a row and
 * dragging it up or down. onTouchEvent drives the drag. ACTION_DOWN calls startDrag, which
 * snapshots the row into a bitmap and shows it in a separate overlay window. Each ACTION_MOVE
 * calls updateDragView to move that overlay, then updateItemView to swap adapter data and
 * auto-scroll near the edges. ACTION_UP or ACTION_CANCEL calls stopDrag and then the static
 * callback with the start and final positions. The adapter must be a DragListViewAdapter, because
 * swaps go through its swapData.
 */
package com.elvetec.newcare.View.DragView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可拖动交换位置的ListView
 */
public class DragListView extends ListView {
    private static final String LOG_TAG = "DragListView";

    private static final float DRAG_PHOTO_VIEW_ALPHA = 0.80f; // HOLD 时直接影响图片的透明度

    private static final int SMOOTH_SCROLL_DURATION = 100; // 自动滚动的时间，即滚动一次的间隔

    private int mDownX; // 按下点的X
    private int mDownY; // 按下点的Y
    /**
     * Largest scroll step in pixels per move event, reached when the dragged row is pushed fully
     * against the top or bottom edge.
     */
    private int mMaxDistance = 30; // 拖到列表边缘时自动滚动的最大距离
    private int mItemOffsetX; // 点击位置在Item中的相对位置（以下皆为相对位置）
    private int mItemOffsetY;

    /**
     * Where the list itself sits on screen: raw screen coordinate minus the coordinate inside the
     * list. The overlay window uses screen coordinates, so this offset is added back when placing
     * it.
     */
    private int mRawOffsetX; // 点击位置和Raw的偏移量
    private int mRawOffsetY;


    private int mMinDragY;   //可拖动View的最小Y值 移动范围逻辑范围 即ListView可移动区域的上y坐标
    private int mMaxDragY;  //可拖动View的最大Y值 移动范围逻辑范围 即ListView可移动区域的y下坐标

    private int mFromPosition; // 当前位置
    /**
     * Last valid row under the finger during a drag; it keeps its value while the finger is over
     * no row.
     */
    private int mToPosition; // 换至横纵坐标处的位置
    private int mDragPosition; // 点击的位置

    private int mDragItemHeight; // 被拖动Item的高度
    private boolean mIsDraging; // 是否在拖动状态
    private Bitmap mDragPhotoBitmap; // 拖动时的图片
    private WindowManager mWindowManager; // 控制拖动图片在屏幕上显示
    private WindowManager.LayoutParams mWindowLayoutParams;
    private ImageView mDragPhotoView; // 拖动时根据 HOLD 的Item 创建的图片View

    /**
     * Latest ACTION_MOVE coordinates relative to this list, read by updateItemView for hit-testing
     * and auto-scroll.
     */
    private int mMoveX;
    private int mMoveY;


    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mDragPosition = this.pointToPosition(mDownX, mDownY);

                // Integer arithmetic sets the threshold, e.g. a width of 400 requires x ≥ 300; a
                // press anywhere else is handled as a normal list touch.
                if (mDragPosition != INVALID_POSITION && mDownX >= getWidth() * 3 / 4) { // 判断是否点击在了列表右侧四分之一区域
                    mIsDraging = true;
                    mFromPosition = mDragPosition;
                    mToPosition = mFromPosition;

                    mRawOffsetX = (int) (ev.getRawX() - mDownX);
                    mRawOffsetY = (int) (ev.getRawY() - mDownY);
                    // If startDrag finds no row view it returns false and creates no overlay; the
                    // move handlers then skip the overlay update because mDragPhotoView is null.
                    startDrag();
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDraging) {
                    stopDrag();
                    // mDragPosition still holds the row first pressed and mToPosition the last row
                    // reached; the adapter data has already been swapped step by step during the
                    // moves.
                    changePostion.onChangeOver(mDragPosition, mToPosition);
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                if (mIsDraging) {
                    updateDragView();
                    updateItemView();
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                break;
            // Cancel ends the drag the same way as lifting the finger, so the overlay window is
            // removed in both cases.
            case MotionEvent.ACTION_CANCEL:
                if (mIsDraging) {
                    stopDrag();
                    changePostion.onChangeOver(mDragPosition, mToPosition);
                }
                result = true;
                break;
            // Other actions are consumed without changing the drag state.
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * 创建图片 和 计算拖动相关位置
     */
    private boolean startDrag() {
        boolean result = false;
        final View itemView = getItemView(mDragPosition);
        if (itemView == null) {
            return result;
        }
        itemView.setDrawingCacheEnabled(true);
        // The snapshot is taken while the drawing cache is enabled; the bitmap is recycled later
        // in stopDrag.
        mDragPhotoBitmap = Bitmap.createBitmap(itemView.getDrawingCache()); // 获取项目View的图片
        itemView.setDrawingCacheEnabled(false);

        // A 50 ms fade toward the overlay's alpha. When it ends, the row is hidden so only the
        // snapshot shows, unless a swap has already happened, in which case updateItemView
        // controls visibility.
        Animation aAnim = new AlphaAnimation(1.0f, DRAG_PHOTO_VIEW_ALPHA); // 获取隐藏的动画
        aAnim.setDuration(50);
        aAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsDraging && mToPosition == mDragPosition) { // 仍在拖动且尚未换位时才隐藏
                    itemView.setVisibility(View.INVISIBLE); // 隐藏项目，让用户只看得到图片
                }
            }
        });
        itemView.startAnimation(aAnim);

        // Touch point relative to the row's top-left, so the snapshot keeps the same grip point
        // under the finger.
        mItemOffsetX = mDownX - itemView.getLeft();
        mItemOffsetY = mDownY - itemView.getTop();
        mDragItemHeight = itemView.getHeight();

        // Overlay y is clamped between the list's screen top and either the last row's top (when
        // all rows fit) or the list height minus one row height. E.g. list at screen y 200, height
        // 800, rows 100 high: y stays within 200..900.
        mMinDragY = mRawOffsetY;
        if (isShowAll()) { // 如果列表项目显示不满屏幕,拖动不超过子项目的事件区域
            mMaxDragY = mRawOffsetY + getChildAt(getAdapter().getCount() - 1).getTop();
        } else {
            mMaxDragY = mRawOffsetY + getHeight() - mDragItemHeight;
        }

        createDragPhotoView(); // 创建拖动图片
        result = true;
        return result;
    }

    /**
     * 判断 ListView 的全部项目是否都能在列表内显示（未铺满列表）
     *
     * @return 是否全部显示
     */
    private boolean isShowAll() {
        boolean result = true;
        // With no children the list counts as showing everything. Otherwise every row is assumed
        // to be as tall as the first. E.g. 5 rows of 90 px plus a 10 px divider give 500, which is
        // below a 600 px list, so all rows fit.
        if (getChildCount() != 0) {
            View firstChild = getChildAt(0);
            int itemAllHeight = firstChild.getBottom() - firstChild.getTop() + getDividerHeight(); // Item的底部和顶部的差再加上
            // Divider的高度，即为Item的实际占用高度
            if (getAdapter().getCount() * itemAllHeight >= getHeight()) { // 列表项目数量 * 项目高度 >= 列表高度
                result = false;
            }
        }
        return result;
    }

    /**
     * 创建拖动的View的快照
     */
    private void createDragPhotoView() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The overlay cannot take focus or touches, so move and up events keep arriving at this
        // list while the snapshot follows the finger.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 当前View不处理Touch消息
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowLayoutParams.windowAnimations = 0;
        mWindowLayoutParams.alpha = DRAG_PHOTO_VIEW_ALPHA;
        // 修正图像位置
        mWindowLayoutParams.x = mDownX + mRawOffsetX - mItemOffsetX;
        mWindowLayoutParams.y = adjustDragY(mDownY + mRawOffsetY - mItemOffsetY);

        mDragPhotoView = new ImageView(getContext());
        mDragPhotoView.setImageBitmap(mDragPhotoBitmap);
        mWindowManager.addView(mDragPhotoView, mWindowLayoutParams); // 添加快照
    }

    /**
     * @param y 当前移动的Y值 校正之后的Y值
     */
    private int adjustDragY(int y) {
        // 不能超出当前列表可拖动的范围
        if (y < mMinDragY) {
            y = mMinDragY;
        } else if (y > mMaxDragY) {
            y = mMaxDragY;
        }
        return y;
    }

    /**
     * 获取指定位置的View
     *
     * @param position 列表位置
     * @return 指定位置的View
     */
    private View getItemView(int position) {
        View view = null;
        if (position >= 0 && position < getAdapter().getCount()) {
            // Positions outside the adapter range return null. Otherwise the position becomes a
            // child index by subtracting the first visible position, and getChildAt gives null for
            // an index outside the visible children.
            int itemIndex = position - getFirstVisiblePosition();
            view = getChildAt(itemIndex);
        }
        return view;
    }

    /**
     * 根据当前TouchX,Y 更新拖动的快照位置
     */
    private void updateDragView() {
        if (mDragPhotoView != null) {
            // 修正图像位置
            mWindowLayoutParams.y = adjustDragY(mMoveY + mRawOffsetY - mItemOffsetY);
            mWindowManager.updateViewLayout(mDragPhotoView, mWindowLayoutParams); // 更新位置
        }
    }

    /**
     * 根据当前TouchX,Y 更新项目View 的位置
     */
    private void updateItemView() {
        int position = pointToPosition(mMoveX, mMoveY); // 获取当前触碰位置
        // Over a divider or empty space pointToPosition gives INVALID_POSITION, and the previous
        // target is kept.
        if (position != AdapterView.INVALID_POSITION) {
            mToPosition = position;
        }
        if (mFromPosition != mToPosition) { // 如果当前拖动到别的位置
            // The two rows' data are swapped directly, so a fast jump from row 2 to row 5 swaps
            // rows 2 and 5 rather than shifting rows 3 and 4. The vacated row is shown again, and
            // the row now holding the dragged data is hidden so only the snapshot shows it.
            if (exchangePosition()) { // 交换成功
                View fromView = getItemView(mFromPosition);
                if (fromView != null) {
                    fromView.setVisibility(View.VISIBLE); // 显示原始的View
                }

                View toView = getItemView(mToPosition);
                if (toView != null) {
                    // 隐藏拖动到的View
                    toView.setVisibility(View.INVISIBLE);
                }
                mFromPosition = mToPosition; // 更换位置
            }
        }
		/* 处理上下滑动 */
        int offsetH = mMoveY - mItemOffsetY;
        if (offsetH < mDragItemHeight) { // ITEM 上升
            int nVOffsetH = Math.max(0, offsetH);
            // estimatePercent(h, 0, v) evaluates to (h - v) / h. E.g. row height 100 and offsetH
            // 25 give percent 0.75, so the list scrolls -22 px after truncation toward zero.
            float fPercent = estimatePercent(mDragItemHeight, 0, nVOffsetH); // 计算百分比
            int firstItemTop = estimateInt(0, -mMaxDistance, fPercent); // 按百分比计算滚动距离
            smoothScrollBy(firstItemTop, SMOOTH_SCROLL_DURATION); // 根据百分比滚动列表
        } else if (offsetH > getHeight() - mDragItemHeight * 2) { // ITEM 下降
            // Distance from the row's bottom to the list's bottom. E.g. list 1000, row 100,
            // offsetH 850 give v 50 and percent 0.5, so the list scrolls down 15 px.
            int nVOffsetH = Math.max(0, getHeight() - offsetH - mDragItemHeight);
            float fPercent = estimatePercent(mDragItemHeight, 0, nVOffsetH); // 计算百分比
            int firstItemTop = estimateInt(0, mMaxDistance, fPercent); // 按百分比计算滚动距离
            smoothScrollBy(firstItemTop, SMOOTH_SCROLL_DURATION); // 根据百分比滚动列表
        }
    }

    /**
     * 停止移动，删除快照，显示Item
     */
    private void stopDrag() {
        // The row at the final target holds the dragged data and was hidden, so it is made visible
        // again.
        View view = getItemView(mToPosition);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (mDragPhotoView != null) { // 删除图片
            // The overlay is removed and its drawable cleared before the bitmap is recycled, so
            // the ImageView no longer references the recycled bitmap.
            mWindowManager.removeView(mDragPhotoView);
            mDragPhotoView.setImageDrawable(null);

            mDragPhotoBitmap.recycle();
            mDragPhotoBitmap = null;
            mDragPhotoView = null;
        }
        mIsDraging = false;
    }

    /**
     * 交换位置
     *
     * @return 是否交换成功
     */
    private boolean exchangePosition() {
        int count = getAdapter().getCount();
        boolean result = false;
        // Both positions must lie inside the adapter range. Otherwise nothing is swapped, and
        // updateItemView leaves mFromPosition and visibility unchanged.
        if (mFromPosition >= 0 && mFromPosition < count && mToPosition >= 0 && mToPosition < count) {
            getAdapter().swapData(mFromPosition, mToPosition);
            result = true;
        }
        return result;
    }

	/* 计算 */

    /**
     * 根据百分比[0 - 1]计算中间值
     *
     * @param start   起始
     * @param end     终点
     * @param percent 百分比
     * @return 百分比位置的值
     */
    public static int estimateInt(int start, int end, @FloatRange(from = 0.0, to = 1.0) float percent) {
        // Linear interpolation; the int cast truncates toward zero, e.g. start 0, end 30, percent
        // 0.5 gives 15.
        return (int) (start + (end - start) * percent);
    }

    /**
     * 根据当前值算百分比[0 - 1]，范围在不断变化时可以不用
     *
     * @param start 起始
     * @param end   终点
     * @param value 值
     * @return 百分比
     */
    public static float estimatePercent(float start, float end, float value) {
        float percent;
        // Returns -1 when the range is empty or the value lies outside it. The range may run in
        // either direction, e.g. start 100, end 0, value 25 gives 0.75.
        if (start == end) { // 无效的范围
            percent = -1;
        } else if (value < start && value < end) { // 值在开始之前
            percent = -1;
        } else if (value > start && value > end) { // 值在结束之后
            percent = -1;
        } else {
            percent = (value - start) / (end - start);
        }
        return percent;
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter casts to DragListViewAdapter and swaps call its swapData, so any other
        // adapter type throws a RuntimeException here.
        if (adapter instanceof DragListViewAdapter) { // 判断是否可以交换
            super.setAdapter(adapter);
        } else {
            throw new RuntimeException("请使用自带的Adapter");
        }
    }

    @Override
    public DragListViewAdapter getAdapter() {
        return (DragListViewAdapter) super.getAdapter();
    }

    /**
     * Static, so the last listener set applies to every DragListView; it is invoked when a drag
     * ends by ACTION_UP or ACTION_CANCEL.
     */
    private static SetOnItemChangePosition changePostion;

    public static void setOnChangePostion(SetOnItemChangePosition changePosition) {
        // The setcallback constructor stores the listener in the static field; the created object
        // itself is discarded.
        new setcallback(changePosition);
    }


    static class setcallback {
        setcallback(SetOnItemChangePosition changePosition) {
            changePostion = changePosition;
        }
    }

}
