/*
 * Failure screen with two exits. The back text finishes this screen. The reconnect button restarts
 * the flow at ByCameraSeletWiFiActivity, and CLEAR_TOP closes the screens above an existing
 * instance of it, so this one does not stay underneath.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class CameraSetWiFiFailActivity extends Activity implements
        OnClickListener {
    TextView back;
    Button Reconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setwififail);
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        Reconnect.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.banding_camera_fail_back);
        Reconnect = (Button) findViewById(R.id.banding_camera_fail_Reconnect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banding_camera_fail_back:
                finish();
                break;
            case R.id.banding_camera_fail_Reconnect:
                Intent in = new Intent(CameraSetWiFiFailActivity.this, ByCameraSeletWiFiActivity.class);
                // Without CLEAR_TOP, each retry would push another selection screen on top of the
                // failed attempt.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
        }
    }
}
