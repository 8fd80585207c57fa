package com.elvetec.newcare.ui;

/** Opened by the main3_baojianyisheng_lin row of MainFragment3. */
public class MainYSActivity extends MainServiceActivity {
}
