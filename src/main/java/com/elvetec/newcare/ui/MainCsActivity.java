package com.elvetec.newcare.ui;

/** Opened by the main2_chaoshi_lin row of MainFragment2. */
public class MainCsActivity extends MainServiceActivity {
}
