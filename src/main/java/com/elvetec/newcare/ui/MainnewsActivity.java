package com.elvetec.newcare.ui;

/** Opened by the main4_news_lin row of MainFragment4. */
public class MainnewsActivity extends MainServiceActivity {
}
