/*
 * Final screen of a device binding. Both buttons close the add-device and camera-prompt screens
 * through their static activity fields and then finish this one. The second button also opens the
 * nurse main screen first, so the user lands there rather than on the screen beneath.
 */
package com.elvetec.newcare.ui.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.ui.AddDeviceActivity;
import com.elvetec.newcare.ui.BindCameraPromptActivity;

public class Nurse_BindSucess extends AppCompatActivity {
    private TextView back;
    private Button gomusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_bind_sucess);
        intlayout();
        inilisten();
    }

    private void intlayout() {
        back = (TextView) findViewById(R.id.device_binding_back);
        gomusic = (Button) findViewById(R.id.nurse_gomusic);
    }

    private void inilisten() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both static fields must already hold their activities when this runs, since they
                // are dereferenced without a check.
                AddDeviceActivity.activity.finish();
                BindCameraPromptActivity.activity.finish();
                finish();
            }
        });
        gomusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Nurse_BindSucess.this, NurseMain_Activity.class);
                startActivity(intent);
                AddDeviceActivity.activity.finish();
                BindCameraPromptActivity.activity.finish();
                finish();
            }
        });
    }
}
