/*
 * Shows the read-only details of a camera passed in the "device" extra, filling every field once
 * in initView; the back text view simply finishes the activity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCameraInfoResulet;

public class DeviceInfoActivity2 extends Activity {
    TextView Brand,Named,DeviceTtpe,DeviceID,Sn,HardwareVerson,FirmwareVerson ;
    GetCameraInfoResulet getCameraInfoResulet ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_deviceinfo);
        // Not null-checked; initView dereferences it directly.
        getCameraInfoResulet = (GetCameraInfoResulet) getIntent().getSerializableExtra("device") ;
        initView() ;
    }

    private void initView() {
        Brand = (TextView) findViewById(R.id.deviceinfo_type);
        Named = (TextView) findViewById(R.id.deviceinfo_name);
        DeviceTtpe= (TextView) findViewById(R.id.deviceinfo_leixing);
        DeviceID = (TextView) findViewById(R.id.deviceinfo_deviceid);
        Sn = (TextView) findViewById(R.id.deviceinfo_sn);
        HardwareVerson= (TextView) findViewById(R.id.deviceinfo_yingjian);
        FirmwareVerson= (TextView) findViewById(R.id.deviceinfo_gujian);
        Brand.setText(getCameraInfoResulet.getBrand());
        Named.setText(getCameraInfoResulet.getNamed());
        // Only type 3 gets a label; any other type leaves the field as laid out.
        if (getCameraInfoResulet.getDeviceType() == 3){
            DeviceTtpe.setText("Care Camera");
        }
        DeviceID.setText(getCameraInfoResulet.getCameraID());
        Sn.setText(getCameraInfoResulet.getSN());
        // Concatenation turns the version values into text before they are set.
        HardwareVerson.setText(""+getCameraInfoResulet.getHversion());
        FirmwareVerson.setText(""+getCameraInfoResulet.getFVersion());
        TextView back = (TextView) findViewById(R.id.Camera_deviceinfo_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
