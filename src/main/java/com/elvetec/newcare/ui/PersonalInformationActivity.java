package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.util.utils;

/**
 * 个人资料 of a cared-for person: what personalActivity is for the logged-in user, on the same
 * layout. CarePersonalMessageActivity passes the person's settings as "xinxi". When they allow
 * it (isEditHisInfo), the rows open ReailNameActivity / SeleceSexActivity with
 * "getCareUserInfoReturnValue", which makes those screens update this person; the QR row opens
 * QRCodeActivity's care-user path (id 5, "user").
 */
public class PersonalInformationActivity extends Activity implements View.OnClickListener {

    TextView back, name, phone, sex, idcard, diqu;
    ImageView Avatar;
    /** May be null when CarePersonalMessageActivity has not loaded it yet: then nothing shows. */
    GetCareUserSetInfoRetuenValue value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data);
        value = (GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("xinxi");
        initView();
        initClick();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.personal_back);
        name = (TextView) findViewById(R.id.personal_name);
        phone = (TextView) findViewById(R.id.personal_phonenum);
        sex = (TextView) findViewById(R.id.personal_sex);
        idcard = (TextView) findViewById(R.id.personal_idcard);
        diqu = (TextView) findViewById(R.id.personal_diqu);
        Avatar = (ImageView) findViewById(R.id.Avatar);
        if (value == null) {
            return;
        }
        if (value.getCareUserHeadPhoto() != null) {
            utils.uploadimageview(Avatar, value.getCareUserHeadPhoto(), "", this);
        }
        if (value.getCareUserRealName() != null) {
            name.setText(value.getCareUserRealName());
        }
        if (value.getCareUserPhone() != null) {
            phone.setText(value.getCareUserPhone());
        }
        if (value.getCareUserIDNumber() != null) {
            idcard.setText(value.getCareUserIDNumber());
        }
        // Same sex codes as personalActivity: 0 unset, 1 男, anything else 女.
        if (value.getCareUserSex() != 0) {
            sex.setText(value.getCareUserSex() == 1 ? "男" : "女");
        }
        if (value.getCareUserRegion() != null) {
            diqu.setText(value.getCareUserRegion());
        }
    }

    private void initClick() {
        back.setOnClickListener(this);
        if (value == null) {
            return;
        }
        findViewById(R.id.personal_myewm).setOnClickListener(this);
        if (value.isEditHisInfo()) {
            findViewById(R.id.Upload_Name).setOnClickListener(this);
            findViewById(R.id.Upload_Phone).setOnClickListener(this);
            findViewById(R.id.Upload_sex).setOnClickListener(this);
            findViewById(R.id.Upload_idcard).setOnClickListener(this);
            findViewById(R.id.Upload_diqu).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_back:
                finish();
                break;
            case R.id.personal_myewm:
                Intent in = new Intent(this, QRCodeActivity.class);
                in.putExtra("id", 5);
                in.putExtra("user", value);
                startActivity(in);
                break;
            // Request codes as in personalActivity (0 name, 222 sex, 999 ID card, 666 region);
            // 111 for the phone, which only a cared-for person's page edits.
            case R.id.Upload_Name:
                edit(ReailNameActivity.class, "name", 0);
                break;
            case R.id.Upload_Phone:
                edit(ReailNameActivity.class, "phone", 111);
                break;
            case R.id.Upload_sex:
                edit(SeleceSexActivity.class, "sex", 222);
                break;
            case R.id.Upload_idcard:
                edit(ReailNameActivity.class, "idcard", 999);
                break;
            case R.id.Upload_diqu:
                edit(ReailNameActivity.class, "diqu", 666);
                break;
            default:
                break;
        }
    }

    private void edit(Class<?> screen, String resettype, int requestCode) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("resettype", resettype);
        intent.putExtra("getCareUserInfoReturnValue", value);
        startActivityForResult(intent, requestCode);
    }

    /** The edit screens return the saved text as "names"; it is shown and kept in value. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String names = data.getStringExtra("names");
        if (requestCode == 999) {
            // As in personalActivity, the ID number is applied even when empty.
            idcard.setText(names);
            value.setCareUserIDNumber(names);
        } else if (names == null || names.length() == 0) {
            return;
        } else if (requestCode == 0) {
            name.setText(names);
            value.setCareUserRealName(names);
        } else if (requestCode == 111) {
            phone.setText(names);
            value.setCareUserPhone(names);
        } else if (requestCode == 222) {
            sex.setText(names);
            value.setCareUserSex("男".equals(names) ? 1 : 2);
        } else if (requestCode == 666) {
            diqu.setText(names);
            value.setCareUserRegion(names);
        }
    }
}
