/*
 * Shows the same kind of centered loading dialog as progress, but with the CustomProgressDialog2
 * style and a wider window, and it is dismissed whenever it loses focus.
 */
package com.elvetec.newcare.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class progress2 extends Dialog {
    public progress2(Context context, String strMessage) {
        this(context, R.style.CustomProgressDialog2, strMessage);
    }

    public progress2(Context context, int theme, String strMessage) {
        super(context, theme);
        this.setContentView(R.layout.cusprogress);
        TextView mMessageView = (TextView) findViewById(R.id.loadingtx);
        mMessageView.setTextColor(Color.rgb(204, 204, 204));
        mMessageView.setText(strMessage);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        // Half the width and a fifth of the height; a 1080 by 1920 screen gives 540 by 384 pixels.
        getWindow().getAttributes().width = screenWidth / 2 ;
        getWindow().getAttributes().height = screenHeigh / 5;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Losing focus to any other window closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
}
