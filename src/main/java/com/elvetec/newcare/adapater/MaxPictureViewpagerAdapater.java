package com.elvetec.newcare.adapater;

import android.view.View;

import java.util.List;

/**
 * MaxpictureActivity's full-size image pager, one ImageView page per image. The same pager over
 * ready-made views as MyPagerAdapter; this only gives it the name the screen uses.
 */
public class MaxPictureViewpagerAdapater extends MyPagerAdapter {

    public MaxPictureViewpagerAdapater(List<View> views) {
        super(views);
    }
}
