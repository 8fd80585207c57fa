package com.elvetec.newcare.ui;

/** Opened by the main2_dingcan_lin row of MainFragment2. */
public class MainDcActivity extends MainServiceActivity {
}
