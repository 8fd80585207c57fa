package com.elvetec.newcare.ui;

/** Opened by the main2_lifa_lin row of MainFragment2. */
public class MainLfActivity extends MainServiceActivity {
}
