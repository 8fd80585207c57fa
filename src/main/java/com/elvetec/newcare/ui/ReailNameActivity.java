/*
 * Edits one field of either a care user or the logged-in user, chosen by the "resettype" extra.
 * The accepted values are "phone", "sex", "idcard" and "diqu"; any other value is treated as the
 * real name. The care-user record ("getCareUserInfoReturnValue") takes priority, and the
 * login-user record is read only when the care-user record is absent. initView sets the title and
 * prefills from whichever record exists. On OK, the keyboard is hidden, a name is length-checked,
 * and updateInfo posts an UpdateUserInfo request with only the matching field set. A "1000" reply
 * returns the text as "names" with RESULT_OK, "2003" shows an explanatory dialog, and other codes
 * go to ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.UpdateUserInfo;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReailNameActivity extends Activity implements View.OnClickListener{
    TextView back,ok,reail_title;
    /**
     * Value of the "resettype" extra; it must be present, because type.equals is called without a
     * null check in initView, onClick and updateInfo.
     */
    String type;
    EditText editText;
    Gson gson=new Gson();
    GetCareUserSetInfoRetuenValue value;
    GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reailname);
        value=(GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("getCareUserInfoReturnValue");
        // At most one of the two records is loaded, so the later checks of
        // getLoginUserInfoReturnValue and value never both find data.
        if (value==null) {
        	getLoginUserInfoReturnValue=(GetLoginUserInfoReturnValue) getIntent().getSerializableExtra("getLoginUserInfoReturnValue");
		}
        type=getIntent().getStringExtra("resettype");
        
        initView();
        initClick();
    }
    private void initClick() {
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    private void initView() {
        editText=(EditText) findViewById(R.id.reailname_edit);
        back=(TextView) findViewById(R.id.reailname_back);
        ok=(TextView) findViewById(R.id.reailname_ok);
        reail_title=(TextView) findViewById(R.id.reail_title);
        // Each branch sets the title and prefills from the loaded record; if neither record
        // exists, the field stays empty.
        if (type.equals("phone")) {
            reail_title.setText("修改手机号");
            if (getLoginUserInfoReturnValue!=null) {
            	editText.setText(getLoginUserInfoReturnValue.getLoginUserPhone() );
			}else if (value!=null) {
				editText.setText(value.getCareUserPhone());
			}
            
        }else if (type.equals("sex")) {
            // "sex" only changes the title: no prefill here, and updateInfo sets no field for it.
            reail_title.setText("修改性别");
        }else if (type.equals("idcard")) {
            reail_title.setText("修改身份证号");
            if (getLoginUserInfoReturnValue!=null) {
            	editText.setText(getLoginUserInfoReturnValue.getLoginUserIDNumber() );
			}else if (value!=null) {
				editText.setText(value.getCareUserIDNumber());
			}
            
        }else if (type.equals("diqu")) {
            reail_title.setText("修改地区");
            if (getLoginUserInfoReturnValue!=null) {
            	editText.setText(getLoginUserInfoReturnValue.getLoginUserRegion() );
			}else if (value!=null) {
				editText.setText(value.getCareUserRegion());
			}
            
        }else {
            if (getLoginUserInfoReturnValue!=null) {
            	editText.setText(getLoginUserInfoReturnValue.getLoginUserRealName() );
			}else if (value!=null) {
				editText.setText(value.getCareUserRealName());
			}
        }
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reailname_back:
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the window's soft-input mode is exactly
            // SOFT_INPUT_STATE_UNSPECIFIED and the input method is active.
            if (ReailNameActivity.this.getWindow().getAttributes().softInputMode == 
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            
            ReailNameActivity.this.finish();
            break;
        case R.id.reailname_ok:
            InputMethodManager imm1 = (InputMethodManager) getApplicationContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (ReailNameActivity.this.getWindow().getAttributes().softInputMode == 
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Only the exact type "name" is validated, although initView shows the real name for
            // any unknown type as well.
            if (type.equals("name")) {
                // Length is counted on the trimmed text, so seven characters are rejected and six
                // pass; break skips updateInfo.
                if ( editText.getText().toString().trim().length()>6 ) {
                    utils.alert("姓名不得超过6个字", ReailNameActivity.this);
                    break;
                }
            }else if (type.equals("idcard")) {
                
            }
            updateInfo();
            break;

        default:
            break;
        }
    }
    private void updateInfo() {
        String url = String.format("%s/api/UpdateUserInfo?App=Care", Config.OpenUrl);
        final RequestParams request = new RequestParams();
        UpdateUserInfo sort = new UpdateUserInfo();
        sort.setSv("YOUR_SV_UPDATE_USER_INFO");
        sort.setSc("YOUR_SC");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        // The ID comes from the login record when present, otherwise from the care record; one of
        // the two must have been loaded.
        if (getLoginUserInfoReturnValue!=null) {
        	sort.setCareUserID(getLoginUserInfoReturnValue.getLoginUserID());
		}else {
			sort.setCareUserID(value.getCareUserID());
		}
        // The type strings match those in initView, and exactly one field, or none for "sex", is
        // set on the request.
        if (type.equals("phone")) {
            sort.setPhone(editText.getText().toString().trim());
        }else if (type.equals("sex")) {
            // sex is not sent from this screen
        }else if (type.equals("diqu")) {
            sort.setRegion(editText.getText().toString().trim());
        }else if (type.equals("idcard")) {
            sort.setIDNumber(editText.getText().toString().trim());
        }else {
            sort.setRealName(editText.getText().toString().trim());
        }
        String re = gson.toJson(sort);
        // The JSON is posted as the single form field "content", as on the other edit screens.
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        Log.e("4646", new String(responseBody));
                        String resulet=new String(responseBody);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(resulet);
                            // On success, the trimmed field text is handed back to the caller
                            // under "names".
                            if (jsonObject.getString("ResultMessage").equals("1000")) {
                                Intent mIntent = new Intent();
                                mIntent.putExtra("names", editText.getText().toString().trim());
                                ReailNameActivity.this.setResult(Activity.RESULT_OK,mIntent);
                                ReailNameActivity.this.finish();
                            }else if (jsonObject.getString("ResultMessage").equals("2003")) {
                            	final AlertDialog dialog = new AlertDialog.Builder(ReailNameActivity.this).create();
                    			// The BitmapDrawable has no bitmap, so it draws nothing and only
                    			// the inflated layout's own background shows.
                    			dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    			View view = LayoutInflater.from(
                    					ReailNameActivity.this).inflate(
                    					R.layout.dialog_title_dia, null);
                    			TextView fou = (TextView) view 
                    					.findViewById(R.id.tit_negative);
                    			TextView shi = (TextView) view
                    					.findViewById(R.id.tit_positive);
                    			TextView title = (TextView) view
                    					.findViewById(R.id.tit_title);
                    			LinearLayout shu = (LinearLayout) view.findViewById(R.id.shuxian);
                    			// Hiding the divider, title and positive button leaves a message
                    			// and one "好的" button that just dismisses the dialog.
                    			shu.setVisibility(View.GONE);
                    			title.setVisibility(View.GONE);
                    			TextView message = (TextView) view
                    					.findViewById(R.id.tit_message);
                    			message.setText("该手机号的用户已开通使用关爱APP，如您的关爱人确为该手机号的用户，请在稍候上线的用户合并功能中处理，感谢配合,给您带来的不便，深表歉意"); 
                    			fou.setText("好的");
                    			shi.setVisibility(View.GONE);
                    			fou.setOnClickListener(new View.OnClickListener() {
                    				@Override
                    				public void onClick(View v) {
                    					dialog.dismiss();				
                    				}
                    			});
                    			// The window changes and setContentView come after show(), so they
                    			// act on the dialog's created window and replace the AlertDialog's
                    			// default content with the inflated view.
                    			dialog.show();
                    			// Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM, then
                    			// requesting SOFT_INPUT_STATE_VISIBLE, lets the dialog window take
                    			// input-method focus.
                    			dialog.getWindow().clearFlags(
                    					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    			dialog.getWindow()
                    					.setSoftInputMode(
                    							WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    			dialog.setContentView(view);
                    			WindowManager wm = (WindowManager) ReailNameActivity.this
                    					.getSystemService(Context.WINDOW_SERVICE);
                    			// 获取屏幕的分辨率
                    			int width = wm.getDefaultDisplay().getWidth();
                    			int height = wm.getDefaultDisplay().getHeight();
                    			// 获取window的属性
                    			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    			// The dialog is sized from the default display, for example
                    			// 1080×1920 gives 864×480 pixels.
                    			params.width = (int) (width * 0.8);
                    			params.height = (int) (height * 0.25);
                    			dialog.getWindow().setAttributes(params);
                    		
                            }else {
                                // Other codes are converted with Double.parseDouble before being
                                // handed over.
                                ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), 
                                        ReailNameActivity.this);
                            }
                        } catch (JSONException e) {
                            // JSON errors are only printed, and the screen stays as it was.
                            e.printStackTrace();
                        }
                        
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // Network failure only logs and shows an alert.
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境",
                                ReailNameActivity.this);
                    }
                });
    }
}
