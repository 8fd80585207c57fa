/*
 * Shows the result of a camera firmware upgrade from the boolean extra "res", which defaults to
 * false when absent. On success the retry button is hidden and the layout's own title and image
 * stay. On failure the title and image change to the failure versions, and the retry button
 * reopens HardIsUpGradingActivity with the versions held in its static fields. The back text and
 * the hardware back key both return to CameraSettingActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class HardGradFailAndSuccessActivity extends Activity {

    TextView Title,back;
    ImageView ig;
    Button btn;
    boolean isupsucces;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardgradsuccesorfail);
        // Read before initView, because initView picks the success or failure look from this flag.
        isupsucces=getIntent().getBooleanExtra("res",false);
        initView();
        initClick();
    }

    private void initClick(){
       btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent in=new Intent(HardGradFailAndSuccessActivity.this, HardIsUpGradingActivity.class);
               // These are the static values that HardIsUpGradingActivity.getIntents last stored
               // in this process, so a retry reuses the same current and target versions.
               in.putExtra("curVersion",HardIsUpGradingActivity.curVersion);
               in.putExtra("updateVersion",HardIsUpGradingActivity.updateVersion);
               // With CLEAR_TOP, an existing upgrade screen in the back stack is reused and the
               // screens above it are removed.
               in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(in);
           }
       });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HardGradFailAndSuccessActivity.this, CameraSettingActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
    }

    private void initView(){
        back=(TextView)findViewById(R.id.successandfail_back);
        Title=(TextView)findViewById(R.id.successandfail_title);
        ig=(ImageView)findViewById(R.id.successandfail_ig);
        btn=(Button)findViewById(R.id.successandfail_btn);
        // Only the failure case edits the views; the success case relies on the layout's defaults
        // apart from hiding the button.
        if (isupsucces){
            btn.setVisibility(View.GONE);
        }else {
            Title.setText("升级失败");
            btn.setVisibility(View.VISIBLE);
            ig.setImageResource(R.mipmap.hardgradfail_03);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held-down key act once; super is still called, so the
        // default back handling also runs after the settings screen starts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent in=new Intent(HardGradFailAndSuccessActivity.this, CameraSettingActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
        return super.onKeyDown(keyCode, event);
    }
}
