package com.elvetec.newcare.ui;

/** Opened by the main2_yongche_lin row of MainFragment2. */
public class MainYcActivity extends MainServiceActivity {
}
