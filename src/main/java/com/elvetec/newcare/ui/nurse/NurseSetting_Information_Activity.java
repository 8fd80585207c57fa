/*
 * Shows a device's details in read-only text views, all taken from intent extras, with a back
 * control that closes the screen. intlayout binds the views first, and intlestin then fills them
 * and attaches the back listener.
 */
package com.elvetec.newcare.ui.nurse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;

/**********
 * 实现：护工间设备信息
 ***************/
public class NurseSetting_Information_Activity extends AppCompatActivity {

    TextView brand, name, eqname, eqid, sn, fedition, hedition, Back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_information);
        intlayout();
        intlestin();

    }

    private void intlayout() {
        brand=findViewById(R.id.setting_info_brand);
        name=findViewById(R.id.setting_info_name);
        eqname=findViewById(R.id.setting_info_eqname);
        eqid=findViewById(R.id.setting_info_eqid);
        sn=findViewById(R.id.setting_info_sn);
        fedition=findViewById(R.id.setting_info_firmedition);
        hedition=findViewById(R.id.setting_info_hardedition);
        Back=findViewById(R.id.device_binding_back);
    }

    @SuppressLint("SetTextI18n")
    private void intlestin() {
        // All values come from intent extras. "brand", "name", "eqid", "sn", "fedition" and
        // "hedition" are strings, and "eqname" is an int device type.
        Intent intent = getIntent();
        // Concatenating with an empty string makes a missing brand extra log as the text "null"
        // instead of failing.
        Log.e("brand1",""+intent.getStringExtra("brand"));
        Log.e("getDeviceType1",""+intent.getIntExtra("eqname",0));
        brand.setText(intent.getStringExtra("brand"));
        name.setText(intent.getStringExtra("name"));
        // Type codes 2, 3 and 4 map to fixed labels. Any other code, including 0 when the extra is
        // missing, leaves eqname with the text the layout gave it.
        int type = intent.getIntExtra("eqname",0);
        switch (type) {
            case 2:
                eqname.setText("SmartWatch");
                break;
            case 3:
                eqname.setText("CareCamera");
                break;
            case 4:
                eqname.setText("eCWorker");
                break;
        }
        eqid.setText(intent.getStringExtra("eqid"));
        sn.setText(intent.getStringExtra("sn"));
        fedition.setText(intent.getStringExtra("fedition"));
        hedition.setText(intent.getStringExtra("hedition"));
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
