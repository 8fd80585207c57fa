/*
 * Screen where the user picks one of two camera Wi-Fi setup routes. Each option first writes its
 * route number into the shared static CFLConfig.CameraSetWiFiType and then starts that route's
 * setup screen, which can read the choice from there. The back text only finishes this screen.
 * initView must run before initClick, because the listeners are attached to the views it looks up.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;

public class CameraSelectWiFiActivity extends Activity implements
        OnClickListener {
    LinearLayout fujin, yuzhi;
    TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cameraselectwifi);
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        fujin.setOnClickListener(this);
        yuzhi.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.backs);
        fujin = (LinearLayout) findViewById(R.id.fujin);
        yuzhi = (LinearLayout) findViewById(R.id.yuzhi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backs:
                finish();
                break;
            case R.id.fujin:
                // Set before startActivity, so the next screen already sees type 1; the other
                // option writes 2.
                CFLConfig.CameraSetWiFiType = 1;
                Intent in = new Intent(CameraSelectWiFiActivity.this, ByCameraSeletWiFiActivity.class);
                startActivity(in);
                break;
            case R.id.yuzhi:
                CFLConfig.CameraSetWiFiType = 2;
                Intent preset = new Intent(CameraSelectWiFiActivity.this, ByCameraSeletWiFiPreSetActivity.class);
                startActivity(preset);
                break;
        }
    }
}
