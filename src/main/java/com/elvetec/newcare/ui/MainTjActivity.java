package com.elvetec.newcare.ui;

/** Opened by the main3_yuyuetijian_lin row of MainFragment3. */
public class MainTjActivity extends MainServiceActivity {
}
