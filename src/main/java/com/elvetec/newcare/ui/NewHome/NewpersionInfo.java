/*
 * Read-only detail screen for a cared-for person, showing the photo, name and phone from the
 * GetCareMyselfUserBean passed in the "xinxi" extra. initview runs once from onCreate and does all
 * the setup, including a back control that closes the screen.
 */
package com.elvetec.newcare.ui.NewHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
import com.elvetec.newcare.util.utils;

public class NewpersionInfo extends AppCompatActivity {
    TextView back;
    TextView sex;
    TextView idcard;
    TextView diqu;
    ImageView Avatar;
    TextView name;
    TextView phone;
    private GetCareMyselfUserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpersion_info);
        initview();
    }

    private void initview() {
        sex = (TextView) findViewById(R.id.personal_sex);
        idcard = (TextView) findViewById(R.id.personal_idcard);
        diqu = (TextView) findViewById(R.id.personal_diqu);
        Avatar = (ImageView) findViewById(R.id.Avatar);
        name = (TextView) findViewById(R.id.personal_name);
        phone = (TextView) findViewById(R.id.personal_phonenum);

        back = (TextView) findViewById(R.id.personal_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The extra must be present, because the bean is dereferenced right away.
        bean = (GetCareMyselfUserBean) intent.getSerializableExtra("xinxi");
        // Each value is applied only when it is non-null, otherwise the layout's default content
        // stays. An empty, non-null photo path is still passed to utils.uploadimageview.
        if (bean.getCareUserHeadPhoto() != null) {
            utils.uploadimageview(Avatar, bean
                    .getCareUserHeadPhoto(), "", this);
        }
        if (bean.getCareUserRealName() != null) {
            name.setText(bean.getCareUserRealName());
        }
        if (bean.getCareUserPhone() != null) {
            phone.setText(bean.getCareUserPhone());
        }
    }

}
