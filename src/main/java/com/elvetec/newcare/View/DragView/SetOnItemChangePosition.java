/*
 * Callback that DragListView invokes when a drag ends, passing the start and final positions.
 */
package com.elvetec.newcare.View.DragView;

/**
 *  拖动换位结束时的回调
 */
public interface SetOnItemChangePosition {
    public void onChangeOver(int fistpossition,int lastpossition);
}
