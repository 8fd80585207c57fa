/*
 * Shows a screen with a back label that finishes this activity and a row that opens
 * DisleafActivity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class MainPtActivity extends Activity {

    TextView back;
    LinearLayout needcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2_paotui);
        initView();
        initClick();
    }

    private void initClick() {
        // finish() closes only this activity and returns to whichever screen started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        needcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each tap starts a new DisleafActivity with no extras.
                Intent in=new Intent(MainPtActivity.this,DisleafActivity.class);
                startActivity(in);
            }
        });
    }

    private void initView() {
        back=(TextView) findViewById(R.id.back);
        needcall=(LinearLayout) findViewById(R.id.needcall);
    }
}
