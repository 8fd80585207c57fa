package com.elvetec.newcare.ui;

/** Opened by the main2_zhuyu_lin row of MainFragment2. */
public class MainZyActivity extends MainServiceActivity {
}
