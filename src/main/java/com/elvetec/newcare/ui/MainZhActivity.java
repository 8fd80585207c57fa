package com.elvetec.newcare.ui;

/** Opened by the main5_zhanghu_lin row of MainFragment5. */
public class MainZhActivity extends MainServiceActivity {
}
