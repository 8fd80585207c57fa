package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;

/**
 * The screens that the rows of MainFragment2..5 open with a bare intent (MainCsActivity and the
 * others): like MainPtActivity, a title and a back control, nothing more. Each screen is a
 * subclass with no body. The title is the activity's label (getTitle(): its android:label in the
 * manifest, else the application's), because the code gives these screens no text of their own.
 */
public abstract class MainServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_service);
        ((TextView) findViewById(R.id.main_service_title)).setText(getTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
