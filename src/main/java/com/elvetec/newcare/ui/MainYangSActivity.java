package com.elvetec.newcare.ui;

/** Opened by the main4_yangsheng_lin row of MainFragment4. */
public class MainYangSActivity extends MainServiceActivity {
}
