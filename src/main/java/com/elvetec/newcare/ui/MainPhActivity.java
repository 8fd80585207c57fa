package com.elvetec.newcare.ui;

/** Opened by the main2_peihu_lin row of MainFragment2. */
public class MainPhActivity extends MainServiceActivity {
}
