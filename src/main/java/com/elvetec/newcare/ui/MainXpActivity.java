package com.elvetec.newcare.ui;

/** Opened by the main4_guanaixinpin_lin row of MainFragment4. */
public class MainXpActivity extends MainServiceActivity {
}
