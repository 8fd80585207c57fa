/*
 * Inflates a layout with four tappable rows. initView binds them, initClick makes this fragment
 * their click listener, and onClick starts one activity per row id.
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

public class MainFragment4 extends Fragment implements View.OnClickListener{

    LinearLayout Xp_lin,Hd_lin,YS_lin,News_Lin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.main_find_fragment, null);
        initView(view);
        initClick();
        return view;
    }

    private void initClick() {
        Xp_lin.setOnClickListener(this);
        Hd_lin.setOnClickListener(this);
        YS_lin.setOnClickListener(this);
        News_Lin.setOnClickListener(this);
    }

    private void initView(View view) {
        // No cast is needed because findViewById is generic on API 26 and later, so the result is
        // inferred as LinearLayout. The lookups only resolve because they run on the freshly
        // inflated view.
        Xp_lin=view.findViewById(R.id.main4_guanaixinpin_lin);
        Hd_lin=view.findViewById(R.id.main4_laonianhuodong_lin);
        YS_lin=view.findViewById(R.id.main4_yangsheng_lin);
        News_Lin=view.findViewById(R.id.main4_news_lin);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Each case declares its own intent variable with a distinct name. All cases share one
            // switch scope, where two declarations with the same name would not compile.
            case R.id.main4_guanaixinpin_lin:Intent in1 = new Intent(getActivity(),MainXpActivity.class);startActivity(in1);break;
            case R.id.main4_laonianhuodong_lin:Intent in2 = new Intent(getActivity(),MainHdActivity.class);startActivity(in2);break;
            case R.id.main4_yangsheng_lin:Intent in3 = new Intent(getActivity(),MainYangSActivity.class);startActivity(in3);break;
            case R.id.main4_news_lin:Intent in4 = new Intent(getActivity(),MainnewsActivity.class);startActivity(in4);break;
        }
    }
}
