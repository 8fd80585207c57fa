package com.elvetec.newcare.ui;

/** Opened by the main5_yisheng_lin row of MainFragment5. */
public class Main5YSActivity extends MainServiceActivity {
}
