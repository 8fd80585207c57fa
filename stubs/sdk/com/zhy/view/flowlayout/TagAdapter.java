// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout); the library is not on Maven Central.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies the tags of a TagFlowLayout, one view per item. */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /** A null list counts as empty. */
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts out selected; none do unless overridden. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
