/*
 * Shows a centered loading dialog with a grey message. Its size is taken from the screen, and it
 * closes itself whenever its window loses focus.
 */
package com.elvetec.newcare.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class progress extends Dialog{  
    
	  public progress(Context context, String strMessage) {  
	        this(context,R.style.CustomProgressDialog, strMessage);  
	    }  
	      
	    public progress(Context context, int theme,  String strMessage) {  
	        super(context, theme);  
	        this.setContentView(R.layout.cusprogress);
	        TextView mMessageView = (TextView) findViewById(R.id.loadingtx);  
	        mMessageView.setTextColor(Color.rgb(204, 204, 204));  
	        mMessageView.setText(strMessage);  
	        this.getWindow().getAttributes().gravity = Gravity.CENTER;
	        DisplayMetrics dm = new DisplayMetrics();  
	    	getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    	int screenWidth = dm.widthPixels;  
	    	int screenHeigh= dm.heightPixels;  
	    	// A third of the width and a fifth of the height; a 1080 by 1920 screen gives 360 by
	    	// 384 pixels.
	    	getWindow().getAttributes().width = screenWidth / 3;
	    	getWindow().getAttributes().height = screenHeigh / 5; 
	    }  

	    @Override  
	    public void onWindowFocusChanged(boolean hasFocus) {  
	          
	        // Any loss of focus, such as another window coming on top, dismisses the dialog, so it
	        // does not stay open once another window takes focus.
	        if (!hasFocus) {  
	            dismiss();  
	        }  
	    }  
}
