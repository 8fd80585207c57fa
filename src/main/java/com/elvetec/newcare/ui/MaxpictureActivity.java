/*
 * Shows a swipeable gallery of images whose identifiers arrive in the launching intent. getintents
 * reads the "imageid" array and the 1-based "index" string. onCreate builds one ImageView per
 * identifier and hands the list to a ViewPager adapter. It then jumps to the requested page and
 * keeps a "current/total" label in step while swiping.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.MaxPictureViewpagerAdapater;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;
import java.util.List;

public class MaxpictureActivity extends Activity {

    TextView back,index;
    ViewPager viewPager;
    Intent intent;
    String[] imageids;
    String indexs;
    List<View> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maxpicture);
        initView();
        // getintents must run before the loop and the label code, since both read imageids and
        // indexs.
        getintents();
        Log.e("laile", indexs);
        if (imageids!=null&&imageids.length>0) {
            for (int i = 0; i < imageids.length; i++) {
                ImageView imagea = new ImageView(this);
                // Each page gets a near-black background behind the image loaded by
                // utils.uploadimageview.
                imagea.setBackgroundColor(Color.rgb(12, 11, 11));
                utils.uploadimageview(imagea, imageids[i], "800", this);
                list.add(imagea);

            }
        }
        MaxPictureViewpagerAdapater adapater=new MaxPictureViewpagerAdapater(list);
        viewPager.setAdapter(adapater);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The label changes as soon as scrolling reports a position and uses 1-based
                // numbering, so position 0 of 4 shows "1/4".
                index.setText((position+1)+"/"+imageids.length);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The index extra is 1-based while pager items are 0-based. For example, index "3" with
        // five images selects item 2 and the label shows "3/5".
        viewPager.setCurrentItem(Integer.parseInt(indexs)-1);
        index.setText(indexs+"/"+imageids.length);

       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
    }

    private void initView() {
        index=(TextView) findViewById(R.id.indexorAll);
        viewPager=(ViewPager) findViewById(R.id.maxpicture_viewpager);
        back=(TextView) findViewById(R.id.maxpicture_back_tv);
    }

    public void getintents(){
        intent=getIntent();
        imageids=intent.getStringArrayExtra("imageid");
        indexs=intent.getStringExtra("index");
    }


}
