package com.elvetec.newcare.ui;

/** Opened by the main3_yongyaochaxun_lin row of MainFragment3. */
public class MainYyActivity extends MainServiceActivity {
}
