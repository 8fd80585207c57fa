package com.elvetec.newcare.adapater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A ViewPager over ready-made views, one page per view in list order (MainJbActivity's crowd
 * pages; MaxpictureActivity's images through MaxPictureViewpagerAdapater).
 */
public class MyPagerAdapter extends PagerAdapter {

    List<View> views;

    public MyPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // MainJbActivity builds a new adapter over the same views each time; a view still held by
        // an old parent must leave it before it can be added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
