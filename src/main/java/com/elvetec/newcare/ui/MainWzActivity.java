package com.elvetec.newcare.ui;

/** Opened by the main3_zaixianwenzhen_lin row of MainFragment3. */
public class MainWzActivity extends MainServiceActivity {
}
