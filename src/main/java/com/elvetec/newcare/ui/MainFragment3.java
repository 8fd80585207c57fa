/*
 * Shows a layout of six tappable rows and opens a different activity for each tap. onCreateView
 * inflates the layout, initView stores each row in a field, and initClick then makes this fragment
 * their shared listener. That order matters, because initClick would hit null fields without
 * initView. onClick picks the target activity class from the clicked view's id and starts it from
 * the host activity.
 */
package com.elvetec.newcare.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvetec.newcare.R;

public class MainFragment3 extends Fragment implements View.OnClickListener{

    LinearLayout Yyao_lin,Gh_lin,Ys_lin,Yy_lin,Wz_lin,Jb_lin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.main_heanlthcenter_fragment, null);
        initView(view);
        initClick();
        return view;
    }

    /**
     * The registration order differs from the lookup order in initView. This has no effect, since
     * every row receives the same listener.
     */
    private void initClick() {
        Gh_lin.setOnClickListener(this);
        Ys_lin.setOnClickListener(this);
        Yy_lin.setOnClickListener(this);
        Wz_lin.setOnClickListener(this);
        Jb_lin.setOnClickListener(this);
        Yyao_lin.setOnClickListener(this);
    }

    private void initView(View view) {
        Gh_lin= (LinearLayout) view.findViewById(R.id.main3_yuyueguahao_lin);
        Ys_lin= (LinearLayout) view.findViewById(R.id.main3_baojianyisheng_lin);
        Yy_lin= (LinearLayout) view.findViewById(R.id.main3_yuyuetijian_lin);
        Wz_lin= (LinearLayout) view.findViewById(R.id.main3_zaixianwenzhen_lin);
        Jb_lin= (LinearLayout) view.findViewById(R.id.main3_jibingchaxun_lin);
        Yyao_lin= (LinearLayout) view.findViewById(R.id.main3_yongyaochaxun_lin);
    }

    /**
     * The body is empty, so hide and show leave the rows and listeners as they were.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Only the six ids bound in initView have a case. Any other id falls through the switch
        // and no intent is started.
        switch (v.getId())
        {
            case R.id.main3_yuyueguahao_lin:in = new Intent(getActivity(),MainGhActivity.class);startActivity(in);break;
            case R.id.main3_baojianyisheng_lin:in = new Intent(getActivity(),MainYSActivity.class);startActivity(in);break;
            case R.id.main3_yuyuetijian_lin:in = new Intent(getActivity(),MainTjActivity.class);startActivity(in);break;
            case R.id.main3_zaixianwenzhen_lin:in = new Intent(getActivity(),MainWzActivity.class);startActivity(in);break;
            case R.id.main3_jibingchaxun_lin:in = new Intent(getActivity(),MainJbActivity.class);startActivity(in);break;
            case R.id.main3_yongyaochaxun_lin:in = new Intent(getActivity(),MainYyActivity.class);startActivity(in);break;
        }
    }

}
