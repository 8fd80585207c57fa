/*
 * Shows the activity_nurse_setting_delete layout and nothing more: no views are looked up and no
 * listeners are attached.
 */
package com.elvetec.newcare.ui.nurse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvetec.newcare.R;

public class NurseSetting_Delete_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_delete);
    }
}
