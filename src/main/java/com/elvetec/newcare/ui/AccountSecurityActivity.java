/*
 * Account security screen whose only actions are going back and opening the password change
 * screen. initView finds both views in the resetpass layout and attaches their click handlers, so
 * it must run after setContentView.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class AccountSecurityActivity extends Activity{

	LinearLayout resetpasslin;//修改密码
	TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpass);
		initView();
	}

	private void initView() {
		resetpasslin=(LinearLayout) findViewById(R.id.resetpass_retpass_lin);
		back=(TextView)findViewById(R.id.resetpass_retpass_back);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Tapping the row opens PasswordModificationActivity and keeps this screen on the back
		// stack.
		resetpasslin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AccountSecurityActivity.this,PasswordModificationActivity.class);
				startActivity(intent);
			}
		});
	}

}
