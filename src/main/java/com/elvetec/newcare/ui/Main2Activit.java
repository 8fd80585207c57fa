/*
 * Empty AppCompat activity: onCreate only calls the superclass and sets no layout.
 */
package com.elvetec.newcare.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Main2Activit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
