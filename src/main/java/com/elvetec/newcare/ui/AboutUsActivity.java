package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.BuildConfig;
import com.elvetec.newcare.R;

/**
 * 关于我们, opened from SetUpActivity's setup_guanyu row: the app's name and version, and a row
 * that opens the version list (AboutVersonListActivity, which nothing else opens).
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        ((TextView) findViewById(R.id.about_us_version)).setText("V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.about_us_back).setOnClickListener(this);
        findViewById(R.id.about_us_versonlist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us_back:
                finish();
                break;
            case R.id.about_us_versonlist:
                startActivity(new Intent(this, AboutVersonListActivity.class));
                break;
            default:
                break;
        }
    }
}
