package com.elvetec.newcare.ui;

/** Opened by the main4_laonianhuodong_lin row of MainFragment4. */
public class MainHdActivity extends MainServiceActivity {
}
