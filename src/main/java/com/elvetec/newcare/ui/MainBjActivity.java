package com.elvetec.newcare.ui;

/** Opened by the main2_baojie_lin row of MainFragment2. */
public class MainBjActivity extends MainServiceActivity {
}
