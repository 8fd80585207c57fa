/*
 * Shows the renewal_top_up layout and closes the screen when the renewal_back view is tapped.
 * Nothing else on the screen is wired.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class RenewalTopUpActivity extends Activity implements View.OnClickListener{
    TextView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_top_up);
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
    }

    private void initView() {
        back=(TextView)findViewById(R.id.renewal_back);
    }

    @Override
    public void onClick(View v) {
        // renewal_back is the only view registered with this listener, so no other ID reaches this
        // switch.
        switch (v.getId()){
            case R.id.renewal_back:
                finish();
                break;
        }
    }
}
