/*
 * Shows one cared-for person, passed in as a serialized GetCareMyselfUserBean, and lets the user
 * open their details, delete them, or leave while saving two permission switches. onCreate reads
 * the bean, and initView fills in the name and photo and routes clicks to onClick, which handles
 * the back, title and delete controls. Pressing back posts the current switch states through
 * SetCareUserPurview and closes the screen without waiting for the reply. Delete asks for
 * confirmation in a custom dialog before posting the removal, and the reply code decides whether
 * the screen closes, a blocking explanation appears, or ResultDealWith handles it.
 */
package com.elvetec.newcare.ui.NewHome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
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

public class CareMeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView caringforpeople_back;
    private TextView shezhi;
    private TextView name_no;
    private ImageView headphoto_no;
    private LinearLayout title_name;
    /**
     * Set once in onCreate from the "beans" extra; every method here reads it without a null
     * check, so the starting intent must carry it.
     */
    private GetCareMyselfUserBean bean;
    private Button caringforpeople_shanchu_btn;

    /**
     * Both switches are read only when back is pressed; nothing in this class sets them from bean,
     * so they start in the state the layout gives them.
     */
    private Switch chakanjilu;
    private Switch weihujilu;
    private int flag;

    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caring_for_people);
        Intent intent = getIntent();
        bean = (GetCareMyselfUserBean) intent.getSerializableExtra("beans");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        caringforpeople_back = (TextView) findViewById(R.id.caringforpeople_back);

        shezhi = (TextView) findViewById(R.id.shezhi);
        name_no = (TextView) findViewById(R.id.name_no);
        headphoto_no = (ImageView) findViewById(R.id.headphoto_no);
        title_name = (LinearLayout) findViewById(R.id.title_name);
        caringforpeople_shanchu_btn = (Button) findViewById(R.id.caringforpeople_shanchu_btn);

        chakanjilu = (Switch) findViewById(R.id.caringforpeople_chakanjilu);
        weihujilu = (Switch) findViewById(R.id.caringforpeople_weihujilu);

        // Only a null real name falls back to the phone number; an empty, non-null name is shown
        // as it is.
        if (bean.getCareUserRealName() == null) {
            name_no.setText(bean.getCareUserPhone());
        } else {
            name_no.setText(bean.getCareUserRealName());
        }

        // The photo loads only when the path is non-null and non-empty, so a path of "" falls
        // through to the default head image.
        if (bean.getCareUserHeadPhoto() != null && bean.getCareUserHeadPhoto().length() != 0) {
            utils.uploadimageview(headphoto_no, bean
                    .getCareUserHeadPhoto(), "", this);
        } else {
            headphoto_no.setImageResource(R.mipmap.defaulthead);
        }

        // The two switches get no listener; their values are collected later, in
        // SetCareUserPurview.
        caringforpeople_back.setOnClickListener(this);
        caringforpeople_shanchu_btn.setOnClickListener(this);

        title_name.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caringforpeople_back:
                // The update is only posted before finish(), and its callbacks run after the
                // screen has closed, so leaving never waits on the network.
                SetCareUserPurview();
                finish();
                break;
            case R.id.title_name:
                // NewpersionInfo reads the same bean back from the "xinxi" extra.
                Intent intent2 = new Intent(this, NewpersionInfo.class);
                intent2.putExtra("xinxi", bean);
                startActivity(intent2);
                break;
            case R.id.caringforpeople_shanchu_btn:
                Delete();
                break;
        }
    }

    /**
     * 更改浏览权限
     */
    public void SetCareUserPurview() {
        // Builds the permission payload, serializes it with Gson, sends it as the single form
        // field "content", and only logs the reply.
        String url = String.format("%s/api/SetCareUserPurview?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();

        SetCareUserPurview sort = new SetCareUserPurview();
        sort.setSv("YOUR_SV_SET_CARE_USER_PURVIEW");
        sort.setSc("YOUR_SC");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setCareUserID(bean.getCareUserID());
        // Editing info, viewing devices and editing reminders are always granted; only the two
        // health-data permissions follow the switches.
        sort.setEditMyInfo(true);
        sort.setViewMyDevice(true);
        sort.setEditMyRemind(true);
        sort.setViewMyHealthData(chakanjilu.isChecked());
        sort.setEditMyHealthData(weihujilu.isChecked());
        String re = gson.toJson(sort);

        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("7777", new String(bytes));
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CareMeActivity.this);
            }
        });
    }

    //删除关爱人
    public void Delete() {
        // Confirmation uses a custom layout inside an AlertDialog: the positive view posts
        // DeleteCareUser and the negative view only dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Replaces the window background with an empty drawable so that only the inflated layout
        // is drawn.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(R.layout.dialogs, null);
        TextView content = (TextView) view.findViewById(R.id.msg);
        TextView fou = (TextView) view.findViewById(R.id.negative);
        TextView shi = (TextView) view.findViewById(R.id.positive);
        content.setText("您是否确认删除关爱人");
        fou.setText("取消");
        shi.setText("确认");
        shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String url = String.format("%s/api/DeleteCareUser?App=Care", Config.OpenUrl);
                RequestParams request = new RequestParams();

                // Reuses the permission bean with only credentials and the care user ID filled in;
                // none of the permission setters are called for the delete request.
                SetCareUserPurview sort = new SetCareUserPurview();
                sort.setSv("YOUR_SV_DELETE_CARE_USER");
                sort.setSc("YOUR_SC");
                sort.setUN(SharedPreference.readUn(CareMeActivity.this));
                sort.setAccessToken(SharedPreference.readToken(CareMeActivity.this));
                sort.setCareUserID(bean.getCareUserID());
                String re = gson.toJson(sort);

                request.add("content", re);
                InnovationClient.getInstance().post(CareMeActivity.this, url, request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        Log.e("3234", new String(bytes));
                        String returnValue = new String(bytes);
                        try {
                            JSONObject object = new JSONObject(returnValue);
                            // "1000" closes this screen. "2016" shows a message saying the user
                            // holds management rights over this person and must return them or
                            // pass them to another member before deleting.
                            if (object.getString("ResultMessage").equals("1000")) {
                                finish();
                            } else if (object.getString("ResultMessage").equals("2016")) {
                                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CareMeActivity.this)
                                        .setMessage("由于您对该关爱人有管理权限，暂时无法删除，您可以:\n\n1.该关爱人已有怡生活账户：将管理权限归还给该关爱人\n\n2.该关爱人没有怡生活账户：将管理权限转给其他关爱该用户的成员")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                // Not cancelable, so only the button closes the explanation.
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                // Any other code is parsed as a number and handed to
                                // ResultDealWith; a JSON parsing error is only printed.
                                String resultmessage = object.getString("ResultMessage");
                                ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CareMeActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境", CareMeActivity.this);
                    }
                });
            }
        });
        fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sizes the dialog to 80% of the display width and 20% of its height; on a 1080 x 1920
        // display that gives 864 x 384 pixels.
        params.width = (int) (width * 0.8);
        params.height = (int) (height * 0.2);
        dialog.getWindow().setAttributes(params);
    }

}
