/*
 * Inflates a layout of eleven tappable rows and opens a different activity for each tap.
 * onCreateView inflates the layout. initView then stores each row in a field, and initClick makes
 * this fragment the shared click listener of each row. initClick reads those fields, so it must
 * run after initView. onClick chooses the target activity class from the clicked view's id and
 * starts it with an explicit intent built from the host activity.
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

public class MainFragment2 extends Fragment implements View.OnClickListener{

    /**
     * Each field holds one row of the inflated layout. They stay null until initView runs and are
     * reassigned on every new onCreateView.
     */
    LinearLayout Cs_Lin,Yd_Lin,PT_Lin,Dc_Lin,Zy_Lin,Lf_Lin,Kf_Lin,Ph_Lin,Bj_Lin,Wx_Lin,Yc_Lin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the layout comes back unattached, and the fragment framework adds the
        // returned view to its container. Layout parameters on the XML root element are therefore
        // not applied here.
        View view=inflater.inflate(R.layout.main_lifeservice_fragment, null);
        initView(view);
        initClick();
        return view;
    }

    private void initClick() {
        Cs_Lin.setOnClickListener(this);
        Yd_Lin.setOnClickListener(this);
        PT_Lin.setOnClickListener(this);
        Dc_Lin.setOnClickListener(this);
        Zy_Lin.setOnClickListener(this);
        Lf_Lin.setOnClickListener(this);
        Kf_Lin.setOnClickListener(this);
        Ph_Lin.setOnClickListener(this);
        Bj_Lin.setOnClickListener(this);
        Wx_Lin.setOnClickListener(this);
        Yc_Lin.setOnClickListener(this);
    }

    private void initView(View view) {
        Cs_Lin= (LinearLayout) view.findViewById(R.id.main2_chaoshi_lin);
        Yd_Lin= (LinearLayout) view.findViewById(R.id.main2_yaodian_lin);
        PT_Lin= (LinearLayout) view.findViewById(R.id.main2_paotui_lin);
        Dc_Lin= (LinearLayout) view.findViewById(R.id.main2_dingcan_lin);
        Zy_Lin= (LinearLayout) view.findViewById(R.id.main2_zhuyu_lin);
        Lf_Lin= (LinearLayout) view.findViewById(R.id.main2_lifa_lin);
        Kf_Lin= (LinearLayout) view.findViewById(R.id.main2_kangfu_lin);
        Ph_Lin= (LinearLayout) view.findViewById(R.id.main2_peihu_lin);
        Bj_Lin= (LinearLayout) view.findViewById(R.id.main2_baojie_lin);
        Wx_Lin= (LinearLayout) view.findViewById(R.id.main2_weixiu_lin);
        Yc_Lin= (LinearLayout) view.findViewById(R.id.main2_yongche_lin);
    }

    /**
     * The body is empty, so hiding and showing this fragment through a transaction leaves the rows
     * and listeners unchanged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Every id registered in initClick has its own case. A click from any other view matches
        // no case and starts nothing. getActivity() supplies the context, so each new screen is
        // launched from the host activity.
        switch (v.getId())
        {
            case R.id.main2_chaoshi_lin:in = new Intent(getActivity(),MainCsActivity.class);startActivity(in);break;
            case R.id.main2_yaodian_lin:in = new Intent(getActivity(),MainYdActivity.class);startActivity(in);break;
            case R.id.main2_paotui_lin:in = new Intent(getActivity(),MainPtActivity.class);startActivity(in);break;
            case R.id.main2_dingcan_lin:in = new Intent(getActivity(),MainDcActivity.class);startActivity(in);break;
            case R.id.main2_zhuyu_lin:in = new Intent(getActivity(),MainZyActivity.class);startActivity(in);break;
            case R.id.main2_lifa_lin:in = new Intent(getActivity(),MainLfActivity.class);startActivity(in);break;
            case R.id.main2_kangfu_lin:in = new Intent(getActivity(),MainKfActivity.class);startActivity(in);break;
            case R.id.main2_peihu_lin:in = new Intent(getActivity(),MainPhActivity.class);startActivity(in);break;
            case R.id.main2_baojie_lin:in = new Intent(getActivity(),MainBjActivity.class);startActivity(in);break;
            case R.id.main2_weixiu_lin:in = new Intent(getActivity(),MainWxActivity.class);startActivity(in);break;
            case R.id.main2_yongche_lin:in = new Intent(getActivity(),MainYcActivity.class);startActivity(in);break;
        }
    }
}
