/*
 * Final screen after camera Wi-Fi setup succeeds, with the hardware Back key disabled. The back
 * text returns to DeviceBindingActivity, carrying its static value or values. The other button
 * opens RealTimeActivity for CFLConfig.camera, passing its link ID, password, message key, camera
 * ID, owner user ID and a tiyan flag of true, and then finishes. If no camera is set, that button
 * falls back to DeviceBindingActivity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;

public class CameraSetWiFiSuccessActivity extends Activity implements
        OnClickListener {
    TextView back;
    Button gotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setwifitsuccess);
        initVIew();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        gotos.setOnClickListener(this);
    }

    private void initVIew() {
        back = (TextView) findViewById(R.id.banding_camera_success_back);
        gotos = (Button) findViewById(R.id.qutiyan);
    }

    /**
     * A first Back press skips super, so the default back handling is never started and the screen
     * stays open. Repeats and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banding_camera_success_back:
                Intent sucessback = new Intent(CameraSetWiFiSuccessActivity.this,
                        DeviceBindingActivity.class);
                // Unlike the troubleshooting screen, the else branch puts values whenever value is
                // null, without checking values itself.
                if (DeviceBindingActivity.value != null) {
                    sucessback.putExtra("value", DeviceBindingActivity.value);
                } else {
                    sucessback.putExtra("values", DeviceBindingActivity.values);
                }
                sucessback.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(sucessback);
                break;
            case R.id.qutiyan:
                // Without a camera there is nothing to open in RealTimeActivity, so this button
                // behaves like the back text.
                if (CFLConfig.camera == null) {
                    Intent sucessbacks = new Intent(CameraSetWiFiSuccessActivity.this,
                            DeviceBindingActivity.class);
                    if (DeviceBindingActivity.value != null) {
                        sucessbacks.putExtra("value", DeviceBindingActivity.value);
                    } else {
                        sucessbacks.putExtra("values", DeviceBindingActivity.values);
                    }
                    sucessbacks.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sucessbacks);
                } else {
                    Intent sucessbacks = new Intent(CameraSetWiFiSuccessActivity.this,
                            RealTimeActivity.class);
                    sucessbacks.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Every camera field is read from the shared CFLConfig.camera at click time.
                    // Changing it earlier changes what RealTimeActivity receives.
                    sucessbacks.putExtra("goolinkID", CFLConfig.camera.getGoolinkID());
                    sucessbacks.putExtra("goolinkPassword",
                            CFLConfig.camera.getGoolinkPassword());
                    sucessbacks.putExtra("messageKey", CFLConfig.camera.getMessageKey());
                    sucessbacks.putExtra("cameraid", CFLConfig.camera.getCameraID());
                    // value's CareUserID wins over values' LoginUserID. If both are null, the
                    // owueruserid extra is left out entirely.
                    if (DeviceBindingActivity.value != null) {
                        sucessbacks.putExtra("owueruserid",
                                DeviceBindingActivity.value.getCareUserID());
                    } else if (DeviceBindingActivity.values != null) {
                        sucessbacks.putExtra("owueruserid",
                                DeviceBindingActivity.values.getLoginUserID());
                    }
                    sucessbacks.putExtra("tiyan", true);
                    startActivity(sucessbacks);
                    // Finishing here removes the success screen, so leaving RealTimeActivity does
                    // not come back to it.
                    finish();
                }

                break;
        }
    }
}
