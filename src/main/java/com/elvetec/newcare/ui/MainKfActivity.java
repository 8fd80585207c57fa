package com.elvetec.newcare.ui;

/** Opened by the main2_kangfu_lin row of MainFragment2. */
public class MainKfActivity extends MainServiceActivity {
}
