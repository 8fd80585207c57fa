package com.elvetec.newcare.ui;

/** Opened by the main3_yuyueguahao_lin row of MainFragment3. */
public class MainGhActivity extends MainServiceActivity {
}
