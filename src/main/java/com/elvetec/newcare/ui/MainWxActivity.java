package com.elvetec.newcare.ui;

/** Opened by the main2_weixiu_lin row of MainFragment2. */
public class MainWxActivity extends MainServiceActivity {
}
