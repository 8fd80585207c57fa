package com.elvetec.newcare.ui;

/** Opened by the main5_bli_lin row of MainFragment5. */
public class MainCasesActivity extends MainServiceActivity {
}
