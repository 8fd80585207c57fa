/*
 * Shows a menu of three device types and opens the matching binding flow for each. Watch binding
 * goes to BandingPromptActivity, while camera and nursing devices share BindCameraPromptActivity
 * and are told apart by an "iscamera" extra of 1 or 2. The latest created instance is kept in a
 * static field.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class AddDeviceActivity extends Activity implements View.OnClickListener{
    LinearLayout Watch;                 //智能手表的 线性布局
    LinearLayout pickuphead;            //绑定摄像头的 线性布局
    LinearLayout Nurse;                 //绑定护理设备的 线性布局
    TextView back;                      //返回按钮
    /**
     * Set to the latest instance created in onCreate and never cleared here, so it can still point
     * to an already-finished screen.
     */
    public static AddDeviceActivity activity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device);
        initView();
        initClick();
        // Assigned after the views and listeners are set up; any code that reads this field sees a
        // fully initialized screen.
        activity = this;
    }

    private void initClick() {
        Watch.setOnClickListener(this);
        pickuphead.setOnClickListener(this);
        back.setOnClickListener(this);
        Nurse.setOnClickListener(this);
    }

    private void initView() {
        Watch=(LinearLayout) findViewById(R.id.banding_shoubiao);                //智能手表的 线性布局 绑定手表
        pickuphead=(LinearLayout) findViewById(R.id.banding_shexiang);           //绑定摄像头
        Nurse=(LinearLayout) findViewById(R.id.banding_nures);                   //绑定护理设备
        back=(TextView) findViewById(R.id.add_device_back);                      //返回按钮
    }


    @Override
    public void onClick(View v) {                     //点击事件
        switch (v.getId()){
            case R.id.add_device_back:               //返回按钮
                finish();                            //销毁这个activity
                break;
            case R.id.banding_shoubiao:              //绑定手表
                Intent intent=new Intent(this,BandingPromptActivity.class);       //进入绑定手表的页面
                startActivity(intent);
                break;
            // Camera and nursing-device binding open the same guide screen; iscamera 1 means
            // camera and 2 means nursing device, and that screen chooses its content from this
            // value.
            case R.id.banding_shexiang:              //绑定摄像头 进入绑定摄像头的指引页面
                Intent intent1=new Intent(this,BindCameraPromptActivity.class);
                intent1.putExtra("iscamera",1);
                startActivity(intent1);
                break;
            case R.id.banding_nures:                 //绑定护理设备
                Intent intent2=new Intent(this,BindCameraPromptActivity.class);
                intent2.putExtra("iscamera",2);
                startActivity(intent2);
                break;
        }
    }
}
