/*
 * Renames the nurse device. The current name arrives as the "nursename" extra and fills the edit
 * field. The confirm control checks the trimmed input, and if it passes, updatainfo posts the new
 * name with the stored account fields as Gson JSON under "content". A success reply shows an alert
 * and closes the screen, and the clear icon only empties the field.
 */
package com.elvetec.newcare.ui.nurse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiAddBean;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**********
 * 实现：护工更名
 ***************/
public class NurseSetting_Name_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView tetle_add;
    private TextView device_binding_back;
    private EditText nurse_editext;
    private ImageView nurse_delet;
    Gson gson = new Gson();
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_name);
        intlyout();
        intlisten();

    }

    private void intlyout() {
        tetle_add = (TextView) findViewById(R.id.tetle_add);
        device_binding_back = (TextView) findViewById(R.id.device_binding_back);
        nurse_editext = (EditText) findViewById(R.id.nurse_editext);
        nurse_delet = (ImageView) findViewById(R.id.nurse_delet);
    }

    private void intlisten() {
        tetle_add.setOnClickListener(this);
        device_binding_back.setOnClickListener(this);
        nurse_delet.setOnClickListener(this);
        //动态的获取名称
        Intent inte = getIntent();
        // The caller must pass "nursename", because the length call two lines down needs a
        // non-null string. setSelection puts the cursor after the last character.
        name = inte.getStringExtra("nursename");
        nurse_editext.setText(name);
        nurse_editext.setSelection(name.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_binding_back:
                finish();
                break;
            case R.id.tetle_add:
                // An empty or all-space entry and one longer than 10 trimmed characters open the
                // same dialog, and neither sends a request.
                if ("".equals(nurse_editext.getText().toString().trim())) {
                    showlog();
                    break;
                }
                // The 10-char limit counts the trimmed text, which is what gets sent.
                if (nurse_editext.getText().toString().trim().length() > 10) {
                    showlog();
                    break;
                }
                updatainfo();
                break;
            case R.id.nurse_delet:
                // Clearing only empties the field. Nothing is sent until confirm is tapped again.
                nurse_editext.setText("");
                break;
        }
    }

    /**
     * A single-button dialog that just dismisses itself. The typed text stays in the field so it
     * can be corrected.
     */
    private void showlog() {
        new AlertDialog.Builder(this).setMessage("名称不得为空").setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void updatainfo() {
        String url = RequestUrl.getMNurse_UpdateNurseInfo();
        com.loopj.android.http.RequestParams request = new com.loopj.android.http.RequestParams();
        WifiAddBean wifiBean = new WifiAddBean();
        wifiBean.setSC("YOUR_SC");
        wifiBean.setSV("a9159252ccc54b6594d3afc2dec17d34");
        wifiBean.setUN(SharedPreference.readUn(NurseSetting_Name_Activity.this));
        wifiBean.setNurseID(SharedPreference.readNurseID(NurseSetting_Name_Activity.this));
        wifiBean.setCareUserID(SharedPreference.readCareUserID(NurseSetting_Name_Activity.this));
        wifiBean.setAccessToken(SharedPreference.readToken(NurseSetting_Name_Activity.this));
        // The name is trimmed here as well, so the value sent is the one the 10-character rule
        // measured.
        wifiBean.setNamed(nurse_editext.getText().toString().trim());
        String re = gson.toJson(wifiBean);
        request.add("content", re);
        Log.e("更新wifi--infoBean: ", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                Log.e("0000", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // Only ResultMessage "1000" counts as success. Unlike the Wi-Fi and firmware
                    // screens, this reply is not passed to ResultDealWith, and any other code
                    // leaves the screen open with no message.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        utils.alert("更新成功",NurseSetting_Name_Activity.this);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // The edited text is kept on failure, so the user can tap confirm again to resend
                // it.
                utils.alert("更新失败，请重新尝试",NurseSetting_Name_Activity.this);
            }
        });
    }
}
