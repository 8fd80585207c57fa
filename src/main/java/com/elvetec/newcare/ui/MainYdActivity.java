package com.elvetec.newcare.ui;

/** Opened by the main2_yaodian_lin row of MainFragment2. */
public class MainYdActivity extends MainServiceActivity {
}
