/*
 * Shows that the firmware is current. The status texts and upgrade button are hidden, and the main
 * text shows the version from the "FirmwareVersionDisplay" extra. The back control closes the
 * screen. A click on the button opens NurseSetting_Firmware_Activity and finishes this screen.
 */
package com.elvetec.newcare.ui.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

/**********
 * 实现：护工状态固件升级无需升级状态
 ***************/
public class NurseSetting_Updata_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView text;
    private Button updatabtn;
    private TextView isupdatatext;
    private TextView updatatext;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_updata);
        intlayout();
        intlistener();
    }

    private void intlayout() {
        text = (TextView) findViewById(R.id.nurse_updata_text);
        isupdatatext = (TextView) findViewById(R.id.nurse_updata_isupdata_text);
        updatatext = (TextView) findViewById(R.id.nurse_updata_updata_text);
        back = (TextView) findViewById(R.id.device_binding_back);
        updatabtn = (Button) findViewById(R.id.nurse_updata_updata_btn);
    }

    private void intlistener() {
        Intent intent = getIntent();
        back.setOnClickListener(this);
        updatabtn.setOnClickListener(this);
        // Hiding these three views leaves only the version text and the back control on screen,
        // whatever the layout sets.
        updatatext.setVisibility(View.INVISIBLE);
        isupdatatext.setVisibility(View.INVISIBLE);
        updatabtn.setVisibility(View.INVISIBLE);
        String name=intent.getStringExtra("FirmwareVersionDisplay");
        text.setText("当前固件版本： "+name);
        text.setText("当前已是最新版本： "+name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_binding_back:
                finish();
                break;
            case R.id.nurse_updata_updata_btn:
                Intent intent = new Intent(this, NurseSetting_Firmware_Activity.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so going back from the
                // firmware screen skips past it.
                finish();
                break;
        }
    }
}
