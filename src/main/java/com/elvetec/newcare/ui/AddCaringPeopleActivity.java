/*
 * Lets the signed-in user ask another user, named by an 11-digit phone number, to become one of
 * their caring people. The number is either typed or picked from the device contacts:
 * onActivityResult reads the picked contact's numbers and writes one, cut to its last 11
 * characters, into the phone field. A text watcher keeps the add button enabled only while that
 * field holds non-blank text. Pressing add checks the length, serialises an AddCaringPeople bean
 * with every permission flag true into one "content" form field, and posts it to AddCareUser. The
 * numeric Result then picks between a confirmation dialog and ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.adapater.PhoneAdapater;
import com.elvetec.newcare.bean.AddCaringPeople;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//添加关心人
public class AddCaringPeopleActivity extends Activity implements View.OnClickListener {
    EditText tishi;
    Button add_btn;
    ImageView select;
    TextView back;

    TextView add_go;

    /**
     * Target phone number, either typed or written by the contact-pick code; the add handler reads
     * it and strips spaces before checking it.
     */
    AutoCompleteTextView phone;
    Boolean EditMyHealthData, EditMyInfo, ViewMyDevice, ViewMyHealthData
            , EditMyRemind,IsAddVirtualUser;

    /**
     * Shown only after the number passes validation, and dismissed in both the success and failure
     * callbacks.
     */
    progress progressDialog;
    Gson gson = new Gson();

    /**
     * Assigned at the end of onCreate to the newest instance; nothing in this class clears it.
     */
    public static AddCaringPeopleActivity addCaringPeopleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_caring_people);

        progressDialog = new progress(AddCaringPeopleActivity.this, "");
        // initView must run before initClick, because initClick attaches listeners to the views
        // that initView looks up.
        initView();
        initClick();

        addCaringPeopleActivity = this;
    }


    private void initClick() {

        add_go.setOnClickListener(this);
        add_btn.setOnClickListener(this);
        select.setOnClickListener(this);
        back.setOnClickListener(this);


        // Only onTextChanged acts, and it reads the field itself, trimmed, so "   " counts as
        // empty. Setting the text from the contact picker fires this watcher too, which enables
        // the button.
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (phone.getText().toString().trim()
                        .length() > 0) {
                    add_btn.setEnabled(true);
                    add_btn.setBackgroundResource(R.drawable.button_istrue);

                } else {
                    add_btn.setEnabled(false);
                    add_btn.setBackgroundResource(R.drawable.button_cheng);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        add_go = (TextView) findViewById(R.id.add_go);
        add_btn = (Button) findViewById(R.id.add_btn);
        phone = (AutoCompleteTextView) findViewById(R.id.AddCaringPeople_phone);
        tishi = (EditText) findViewById(R.id.AddCaringPeople_tishi);
        select = (ImageView) findViewById(R.id.AddCaringPeople_select);
        back = (TextView) findViewById(R.id.add_forget_back);

        // The button starts disabled because the field starts empty; only the watcher turns it on.
        add_btn.setEnabled(false);
        add_btn.setBackgroundResource(R.drawable.button_cheng);

        // Prefers the real name and falls back to the phone. If the user info or both values are
        // null, the layout's default text stays.
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            if (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName() != null) {
                tishi.setText("我是" + HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName());
            } else {
                if (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserPhone() != null) {
                    tishi.setText("我是" + HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserPhone());
                }
            }
        }

    }


    @Override
    public void onClick(View v) {

        // Dispatches on the ids of the four views registered in initClick.
        switch (v.getId()) {
            case R.id.add_forget_back:
                finish();
                break;
            case R.id.AddCaringPeople_select://打开电话簿
                // Request code 0 is the case onActivityResult matches to read the picked contact.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 0);
                break;

            case R.id.add_btn://绑定关注人
                String ph = phone.getText().toString().trim();
                // Only spaces are removed: "138 0013 8000" becomes "13800138000" (11 characters,
                // accepted), while "+8613800138000" (14) or "138-0013-8000" (13) is rejected.
                ph = ph.replace(" ", "");
                if (ph.length() != 11) {
                    utils.alert("请输入正确的手机号", AddCaringPeopleActivity.this);
                    return;
                }
                // Shown after validation, so the early return above never leaves a spinner on
                // screen.
                progressDialog.show();
                Log.e("9889", "dsda");
                String url = String.format("%s/api/AddCareUser?App=Care", Config.OpenUrl);
                RequestParams request = new RequestParams();
                // All five permission flags are granted and the target is marked as a real user,
                // not a virtual one.
                AddCaringPeople AddCaringPeople = new AddCaringPeople();
                AddCaringPeople.setSc("YOUR_APP_SC");
                AddCaringPeople.setSv("YOUR_APP_SV");
                AddCaringPeople.setPhone(ph);
                // Token and user name stored in SharedPreference identify the caller to the
                // server.
                AddCaringPeople.setAccessToken(SharedPreference.readToken(AddCaringPeopleActivity.this));
                AddCaringPeople.setUN(SharedPreference.readUn(AddCaringPeopleActivity.this));
                AddCaringPeople.setMessage(tishi.getText().toString().trim());
                AddCaringPeople.setAddVirtualUser(false);
                AddCaringPeople.setEditMyHealthData(true);
                AddCaringPeople.setEditMyInfo(true);
                AddCaringPeople.setViewMyDevice(true);
                AddCaringPeople.setViewMyHealthData(true);
                AddCaringPeople.setEditMyRemind(true);
                // The whole bean travels as one JSON string in the "content" form parameter.
                String re = gson.toJson(AddCaringPeople);
                request.add("content", re);
                // The post is asynchronous; onClick returns at once, and the handler below runs
                // when the response or error arrives.
                InnovationClient.getInstance().post(AddCaringPeopleActivity.this, url, request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        Log.e("9889", new String(responseBody));
                        final String resulet = new String(responseBody);
                        // Dismissed before parsing, so the spinner also goes away when the body is
                        // not valid JSON.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(resulet);
                            Log.e("6556", resulet);
                            Integer keyi = jsonObject.getInt("Result");
                            // Result 1 means the request was accepted. Any other value makes the
                            // code read ResultMessage as a number and pass it to ResultDealWith.
                            if (keyi == 1) {
                                final AlertDialog alert = new AlertDialog.Builder(AddCaringPeopleActivity.this).create();
                                // The window's default background becomes an empty drawable, so
                                // only the inflated ysalert layout is visible.
                                alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                View view = LayoutInflater.from(AddCaringPeopleActivity.this).inflate(R.layout.ysalert, null);
                                TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                                hao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // CLEAR_TOP brings an existing MainActivity forward and
                                        // drops the activities stacked above it; this one is then
                                        // finished as well.
                                        Intent intent = new Intent(AddCaringPeopleActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                        alert.dismiss();
                                        finish();
                                    }
                                });
                                content.setText("申请已发出，等待对方验证");
                                alert.setView(view);
                                alert.show();
                                AddCaringPeopleActivity context = AddCaringPeopleActivity.this;
                                WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

                                int width = wm.getDefaultDisplay().getWidth();
                                int heigh = wm.getDefaultDisplay().getHeight();

                                // The size is applied after show(), once the dialog window exists.
                                // On a 1080x1920 screen it comes to 756x384 pixels.
                                WindowManager.LayoutParams params = alert.getWindow().getAttributes();

                                // 宽度为屏幕宽度的70%
                                params.width = (int) (width * 0.7);
                                //高度为屏幕高度的20%
                                params.height = (int) (heigh * 0.2);
                                alert.getWindow().setAttributes(params);

                                return;
                            } else {
                                // Non-success path: the server's ResultMessage is expected to be a
                                // numeric code that ResultDealWith turns into feedback.
                                String resultmessage = jsonObject.getString("ResultMessage");
                                double a = Double.parseDouble(resultmessage);
                                ResultDealWith.resultDeailWith(a, AddCaringPeopleActivity.this);
                            }
                        } catch (JSONException e) {
                            // Only logged; the spinner is already dismissed, so the screen stays
                            // usable but shows no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        progressDialog.dismiss();
                        utils.alert("网络不可用，请检查网络环境", AddCaringPeopleActivity.this);
                    }
                });


                break;

            case R.id.add_go:
                // This screen is not finished, so Back returns here.
                Intent in = new Intent(AddCaringPeopleActivity.this, AddCaringPeopleTwoActivity.class);
                startActivity(in);
                break;


            default:
                break;
        }
    }

    /**
     * Handles the contact pick started with request code 0; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // data is null when the user backs out of the picker, and then nothing changes.
                if (data != null) {
                    String phoneNumber = "";
                    ArrayList<String> list = new ArrayList<String>();
                    //取得联系人名字
                    Uri contactData = data.getData();
                    Cursor phoneCursor = null;
                    // The picked contact's row supplies its _ID, which selects that contact's
                    // phone rows below.
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {

                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Queries the Phone table for this contact and reads HAS_PHONE_NUMBER from
                        // its first row.
                        Cursor hasPhoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                null, null);
                        hasPhoneCursor.moveToFirst();
                        int hasPhone;
                        // If that read throws (for example when the query returned no rows), the
                        // two open cursors are closed and break leaves the switch, so the field
                        // stays unchanged.
                        try {
                            hasPhone = hasPhoneCursor.getInt(hasPhoneCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));//获取是否要获取电话号码
                        } catch (Exception e) {
                            e.printStackTrace();
                            hasPhoneCursor.close();
                            cursor.close();
                            break;
                        }
                        // When numbers exist, a second query over the same phone rows collects
                        // every NUMBER, in cursor order, into list.
                        if (hasPhone > 0) {//判断是不是大于0 来进入判断语句
                            phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                    null, null);
                            if (phoneCursor.moveToFirst()) {
                                do {
                                    phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                    list.add(phoneNumber);
                                }
                                while (phoneCursor.moveToNext());
                            }
                        }
                        // Two or more numbers: the user picks one from a dialog. Exactly one is
                        // used directly. With none, the field is left as it was.
                        if (list.size() > 1) {
                            //说明该联系人有多个电话，用对话框显示电话号码
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            View view = LayoutInflater.from(this).inflate(R.layout.phonedialog, null);
                            ListView hao = (ListView) view.findViewById(R.id.phone_num_list);
                            hao.setAdapter(new PhoneAdapater(list, this));
                            hao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Adapter adapter = parent.getAdapter();
                                    String pho = (String) adapter.getItem(position);
                                    pho = pho.replace(" ", "");
                                    // Keeps the trailing 11 characters. For example "+86 138 0013
                                    // 8000" loses its spaces to become "+8613800138000" (14), then
                                    // substring(3) gives "13800138000"; shorter numbers are kept
                                    // as they are and meet the length check on add.
                                    if (pho.length() > 11) {
                                        // 只保留最后11位手机号
                                        String a = pho.substring(pho.length() - 11, pho.length());
                                        phone.setText(a);
                                    } else {
                                        phone.setText(pho);
                                    }
                                    alert.dismiss();
                                }
                            });


                            alert.setView(view);
                            alert.show();

                            // Same 70% by 20% sizing as the success dialog, applied after show().
                            WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);

                            int width = wm.getDefaultDisplay().getWidth();
                            int heigh = wm.getDefaultDisplay().getHeight();

                            WindowManager.LayoutParams params = alert.getWindow().getAttributes();

                            // 宽度为屏幕宽度的70%
                            params.width = (int) (width * 0.7);
                            //高度为屏幕高度的20%
                            params.height = (int) (heigh * 0.2);
                            alert.getWindow().setAttributes(params);
                        } else if (list.size() == 1) {
                            String doubleNumberStr = list.get(0);
                            doubleNumberStr = doubleNumberStr.replace(" ", "");
                            Log.e("85285", doubleNumberStr);
                            // Same space removal and trailing-11 cut as the dialog branch, for a
                            // contact with a single number.
                            if (doubleNumberStr.length() > 11) {
                                String a = doubleNumberStr.substring(doubleNumberStr.length() - 11, doubleNumberStr.length());
                                phone.setText(a);
                            } else {
                                phone.setText(doubleNumberStr);
                            }
                        }
                        // Closes all three cursors on the normal path; the catch above handles its
                        // own early exit.
                        phoneCursor.close();
                        hasPhoneCursor.close();
                        cursor.close();
                    } else {
                        // The picked URI returned no contact row, so handling falls back to the
                        // superclass.
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                break;
        }
    }

}
