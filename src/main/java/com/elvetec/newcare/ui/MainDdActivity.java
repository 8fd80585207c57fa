package com.elvetec.newcare.ui;

/** Opened by the main5_dingdan_lin row of MainFragment5. */
public class MainDdActivity extends MainServiceActivity {
}
