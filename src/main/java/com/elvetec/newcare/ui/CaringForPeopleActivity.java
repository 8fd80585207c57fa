/*
 * Shows the care permissions one user grants another as five switches and lets the user save them
 * or remove the care link. onCreate reads flag, flags, isfromhome and a serialized "returnValue"
 * extra. That extra is a GetCareMyselfUserBean when flag is 2 and a GetCareUserSetInfoRetuenValue
 * otherwise. initView fills the switches from the latter, and initClick wires the back button,
 * delete button, name row and the switch linkage. SetCareUserPurview posts the current switch
 * states whenever the back button or any key is pressed. Delete asks for confirmation, posts
 * DeleteCareUser and picks where to go next from the result code and flag/flags.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.SetCareUserPurview;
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

/**
 * @Description:关爱他人设置界面
 */
public class CaringForPeopleActivity extends Activity {

    /**
     * View references, all assigned in initView from R.layout.activity_care_me before any listener
     * uses them.
     */
    TextView back, name_no, beizhu, chengwei;//返回按钮
    Switch geren, chanpin, tixing, chakanjilu, weihujilu;
    Button shanchu;
    LinearLayout who_care_me, chengwei_lin, tomyfriend, title_name;
    ImageView headphoto_no;
    /**
     * flag picks which extra was passed and which sections are shown: 2 uses bean and hides the
     * name row, 1 shows who_care_me. flags is read only after a successful delete, where 3 routes
     * back to MainActivity.
     */
    public int flag, flags;
    private String isfromhome;
    /**
     * Set only when flag is not 2, so it is null in the flag 2 path.
     */
    GetCareUserSetInfoRetuenValue value;
    /**
     * Set only when flag is 2; its getCareUserID supplies the ID for both requests in that path.
     */
    GetCareMyselfUserBean bean;
    Gson gson = new Gson();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_me);
        flag = getIntent().getIntExtra("flag", 0);
        flags = getIntent().getIntExtra("flags", 0);
        isfromhome = getIntent().getStringExtra("isfromhome");
        // The same "returnValue" key carries a different class depending on flag, so the cast must
        // match the caller's flag.
        if (flag == 2) {
            bean = (GetCareMyselfUserBean) getIntent().getSerializableExtra("returnValue");
        } else {
            value = (GetCareUserSetInfoRetuenValue) getIntent()
                    .getSerializableExtra("returnValue");
        }
        // initView runs before initClick, so the switches are prefilled before the linkage
        // listeners exist. A stored state such as weihujilu on with chakanjilu off is therefore
        // shown as is and not adjusted.
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before finish(). The post is asynchronous and its success body is only
                // logged, so the screen closes without waiting for the result.
                SetCareUserPurview();
                finish();
            }

        });

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete();
            }

        });

        chengwei_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaringForPeopleActivity.this,
                        ReailCwActivity.class);
                // Hands the current value to ReailCwActivity; the 666 request code is matched in
                // onActivityResult to receive the edited name.
                intent.putExtra("value", value);
                startActivityForResult(intent, 666);
            }

        });

        //查看记录和维护记录的联动关系，单独执行查看记录不需要维护记录，维护记录就要查看记录
        chakanjilu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                } else {
                    // Turning chakanjilu off forces weihujilu off. That fires weihujilu's listener
                    // with false, which does nothing, so the two listeners cannot loop.
                    if (weihujilu.isChecked()) {
                        weihujilu.setChecked(false);
                    }
                }
            }
        });

        weihujilu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Turning weihujilu on forces chakanjilu on. chakanjilu's listener then
                    // receives true and does nothing.
                    if (!chakanjilu.isChecked()) {
                        chakanjilu.setChecked(true);
                    }
                } else {

                }
            }
        });
    }

    private void initView() {
        chengwei_lin = (LinearLayout) findViewById(R.id.caringforpeople_chenwei_lin);
        who_care_me = (LinearLayout) findViewById(R.id.who_care_me);
        title_name = (LinearLayout) findViewById(R.id.title_name);
        tomyfriend = (LinearLayout) findViewById(R.id.tomyfriend);
        beizhu = (TextView) findViewById(R.id.caringforpeople_beizhu);
        chengwei = (TextView) findViewById(R.id.caringforpeople_chengwei);
        geren = (Switch) findViewById(R.id.caringforpeople_weihugeren);
        chanpin = (Switch) findViewById(R.id.caringforpeople_weihuchanpin);
        tixing = (Switch) findViewById(R.id.caringforpeople_weihutixing);
        chakanjilu = (Switch) findViewById(R.id.caringforpeople_chakanjilu);
        weihujilu = (Switch) findViewById(R.id.caringforpeople_weihujilu);
        shanchu = (Button) findViewById(R.id.caringforpeople_shanchu_btn);
        back = (TextView) findViewById(R.id.caringforpeople_back);
        name_no = (TextView) findViewById(R.id.name_no);
        headphoto_no = (ImageView) findViewById(R.id.headphoto_no);
        // Only ever checks switches, never unchecks them, so each switch starts from its layout
        // default unless the stored permission is true. In the flag 2 path value is null and
        // nothing is prefilled.
        if (value != null) {
            if (value.isEditMyInfo()) {//如果你有权限就给他权限
                geren.setChecked(true);
            }
            if (value.isViewMyDevice()) {
                chanpin.setChecked(true);
            }
            if (value.isEditMyRemind()) {
                tixing.setChecked(true);
            }
            if (value.isViewMyHealthData()) {
                chakanjilu.setChecked(true);
            }
            if (value.isEditMyHealthData()) {
                weihujilu.setChecked(true);
            }
            if (value.getNamed() != null)
                chengwei.setText(value.getNamed());
        }
        // flag 1 and flag 2 both reveal who_care_me; flag 2 additionally swaps title_name in and
        // hides the name row and tomyfriend.
        if (flag == 1) {
            who_care_me.setVisibility(View.VISIBLE);
        }
        if (flag == 2) {
            title_name.setVisibility(View.VISIBLE);
            chengwei_lin.setVisibility(View.GONE);
            tomyfriend.setVisibility(View.GONE);
            who_care_me.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a SetCareUserPurview object with account name, token, target ID and the five switch
     * states. It serializes it with Gson and sends the JSON as the single form field "content".
     * The same envelope shape is reused by Delete.
     */
    public void SetCareUserPurview() {


        String url = String.format("%s/api/SetCareUserPurview?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        SetCareUserPurview sort = new SetCareUserPurview();
        sort.setSv("SV_SET_CARE_USER_PURVIEW_PLACEHOLDER");
        sort.setSc("SC_APP_KEY_PLACEHOLDER");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        // The target ID comes from bean or value according to the same flag test used in onCreate.
        if (flag == 2) {
            sort.setCareUserID(bean.getCareUserID());
        } else {
            sort.setCareUserID(value.getCareUserID());
        }
        // The switch order here is the field mapping: geren to EditMyInfo, chanpin to
        // ViewMyDevice, tixing to EditMyRemind, chakanjilu to ViewMyHealthData, weihujilu to
        // EditMyHealthData.
        sort.setEditMyInfo(geren.isChecked());
        sort.setViewMyDevice(chanpin.isChecked());
        sort.setEditMyRemind(tixing.isChecked());
        sort.setViewMyHealthData(chakanjilu.isChecked());
        sort.setEditMyHealthData(weihujilu.isChecked());
        String re = gson.toJson(sort);
        request.add("content", re);
        InnovationClient.getInstance().post(CaringForPeopleActivity.this, url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response is logged but not inspected, so a server-side rejection is not
                // shown to the user.
                Log.e("7777", new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Only transport failures reach this alert.
                utils.alert("网络不可用，请检查网络环境", CaringForPeopleActivity.this);

            }


        });
    }

    /**
     * Shows a custom confirm dialog. On confirm it posts DeleteCareUser with the same envelope as
     * SetCareUserPurview but without permission fields, then acts on ResultMessage. "1000"
     * navigates away, "2016" explains why deletion is refused, and any other code is parsed as a
     * number and handed to ResultDealWith.
     */
    public void Delete() {
        AlertDialog dialog = new AlertDialog.Builder(CaringForPeopleActivity.this)
                .create();
        // An empty BitmapDrawable replaces the default dialog window background so only the
        // inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // A final alias so the anonymous button listeners below can dismiss the dialog.
        final AlertDialog dialogg = dialog;
        View view = LayoutInflater.from(CaringForPeopleActivity.this).inflate(
                R.layout.dialogs, null);
        TextView content, fou, shi;
        content = (TextView) view.findViewById(R.id.msg);
        fou = (TextView) view.findViewById(R.id.negative);
        shi = (TextView) view.findViewById(R.id.positive);
        content.setText("您将无法继续关爱TA，确定执行此操作?");
        fou.setText("取消");
        shi.setText("确定");

        shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismisses first so the dialog is gone before the asynchronous request returns.
                dialogg.dismiss();
                String url = String.format("%s/api/DeleteCareUser?App=Care", Config.OpenUrl);
                RequestParams request = new RequestParams();
                SetCareUserPurview sort = new SetCareUserPurview();
                sort.setSv("SV_DELETE_CARE_USER_PLACEHOLDER");
                sort.setSc("SC_APP_KEY_PLACEHOLDER");
                sort.setUN(SharedPreference.readUn(CaringForPeopleActivity.this));
                sort.setAccessToken(SharedPreference.readToken(CaringForPeopleActivity.this));
                if (flag == 2) {
                    sort.setCareUserID(bean.getCareUserID());
                } else {
                    sort.setCareUserID(value.getCareUserID());
                }
                String re = gson.toJson(sort);
                request.add("content", re);
                InnovationClient.getInstance().post(CaringForPeopleActivity.this, url, request, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.e("3234", new String(responseBody));
                        String returnValue = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(returnValue);

                            // On "1000", flag 1, flags 3 and flag 0 all return to MainActivity
                            // with CLEAR_TOP and finish this screen. For example, flag 2 with
                            // flags 0 falls through to MailListActivity with carepergoto 1, and
                            // this activity is not finished there.
                            if (jsonObject.getString("ResultMessage").equals("1000")) {
                                if ("1".equals(isfromhome)) {
                                }
                                if (flag == 1) {
                                    Intent intent = new Intent(CaringForPeopleActivity.this,
                                            MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (flags == 3) {
                                    Intent intent = new Intent(CaringForPeopleActivity.this,
                                            MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (flag == 0) {
                                    Intent intent = new Intent(CaringForPeopleActivity.this,
                                            MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    //返回通讯录或者回到通讯录
                                    Intent intent = new Intent(CaringForPeopleActivity.this,
                                            MailListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("carepergoto", 1);
                                    startActivity(intent);
                                }

                            } else if (jsonObject.getString("ResultMessage").equals("2016")) {
                                // "2016" means the server refused because this user holds
                                // management rights over the cared-for person; the message lists
                                // the two ways to hand those rights back or on.
                                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CaringForPeopleActivity.this)
                                        .setMessage("由于您对该关爱人有管理权限，暂时无法删除，您可以:\n\n1.该关爱人已有怡生活账户：将管理权限归还给该关爱人\n\n2.该关爱人没有怡生活账户：将管理权限转给其他关爱该用户的成员")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                // Not cancelable, so the user must press the single button to
                                // dismiss it.
                                dialog.setCancelable(false);
                                dialog.show();

                            } else {
                                String resultmessage = jsonObject.getString("ResultMessage");
                                // Any code other than "1000" and "2016" goes to the shared handler
                                // as a double, so it must be numeric text.
                                ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CaringForPeopleActivity.this);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境", CaringForPeopleActivity.this);

                    }


                });

            }
        });

        fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialogg.dismiss();

            }
        });
        // The custom view is installed after show(), replacing the default alert content in the
        // dialog's window.
        dialog.show();
        dialogg.setContentView(view);


		/* 调整dialog背景大小 */
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = dialogg.getWindow()
                .getAttributes();
        // The dialog is sized from the display. For example, 1080 by 1920 gives 864 by 384 pixels:
        // 80% of the width and 20% of the height.
        params.width = (int) ((float) (width) * 0.8);
        params.height = (int) ((float) (height) * 0.2);
        dialogg.getWindow().setAttributes(params);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, posts the current permissions before the default key
        // handling runs. The back key then closes the screen as usual.
        SetCareUserPurview();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the 666 request from the name row is handled. It stores the
        // returned "names" in value and shows it, so the label and value stay in step.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            String names = data.getStringExtra("names");
            value.setNamed(names);
            chengwei.setText(names);
        }
    }

}
