/*
 * Shows and edits the logged-in user's profile, which arrives as the serializable extra
 * getLoginUserInfo. onCreate must read that object before initView, because initView fills the
 * avatar and text views from it. Each field row opens an editor activity with
 * startActivityForResult under its own request code. onActivityResult writes the returned names
 * extra back both to the view and to that shared object. A new avatar comes from the camera or the
 * gallery: its file path is kept in localPhotoUrl, a downscaled preview is shown, and the file is
 * uploaded on a worker thread that reports back through mHandler.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.UploadFileClient;
import com.elvetec.newcare.util.utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人资料
 */
public class personalActivity extends Activity implements View.OnClickListener {

	/**
	 * Decides the back label: 1 and 2 each set their own text, and any other value, including the
	 * default 0, keeps the label from the layout.
	 */
	int whointent;

	TextView back, name, diqu, sex, idcard, phone;
	ImageView Avatar;

	LinearLayout Upload_sex_Lin, idcard_lin, diqu_lin, Name_lin, Phone_lin,
			Ewm_Lin;
	/**
	 * Camera results use TAKE_PICTURE and gallery results use RESULT. The editors use the literal
	 * codes 0 for name, 222 for sex, 999 for ID number and 666 for region.
	 */
	public static final int TAKE_PICTURE = 333;
	public static final int RESULT = 444;
	GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
	LinearLayout Upload_Lin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data);

		getLoginUserInfoReturnValue = (GetLoginUserInfoReturnValue) getIntent()
				.getSerializableExtra("getLoginUserInfo");
		whointent = getIntent().getIntExtra("whointent", 0);
		initView();
		initClick();
		// This view is the anchor for the avatar popup. It is only read inside onClick, so setting
		// it after initClick still works.
		contentview = findViewById(android.R.id.content);

	}

	private void initClick() {
		back.setOnClickListener(this);
		Upload_Lin.setOnClickListener(this);
		Name_lin.setOnClickListener(this);
		Phone_lin.setOnClickListener(this);
		Ewm_Lin.setOnClickListener(this);
		Upload_sex_Lin.setOnClickListener(this);
		idcard_lin.setOnClickListener(this);
		diqu_lin.setOnClickListener(this);
	}

	private void initView() {
		Upload_Lin = (LinearLayout) findViewById(R.id.Upload_Avatar);
		Upload_sex_Lin = (LinearLayout) findViewById(R.id.Upload_sex);
		idcard_lin = (LinearLayout) findViewById(R.id.Upload_idcard);
		diqu_lin = (LinearLayout) findViewById(R.id.Upload_diqu);
		sex = (TextView) findViewById(R.id.personal_sex);
		idcard = (TextView) findViewById(R.id.personal_idcard);
		diqu = (TextView) findViewById(R.id.personal_diqu);
		Name_lin = (LinearLayout) findViewById(R.id.Upload_Name);
		Ewm_Lin = (LinearLayout) findViewById(R.id.personal_myewm);
		Avatar = (ImageView) findViewById(R.id.Avatar);
		name = (TextView) findViewById(R.id.personal_name);
		phone = (TextView) findViewById(R.id.personal_phonenum);
		back = (TextView) findViewById(R.id.personal_back);
		if (whointent == 1) {
			back.setText("我");
		} else if (whointent == 2) {
			back.setText("返回");
		}

		Phone_lin = (LinearLayout) findViewById(R.id.Upload_Phone);
		// Each field is filled only when its value is non-null; otherwise the text from the layout
		// stays.
		if (getLoginUserInfoReturnValue.getLoginUserHeadPhoto() != null) {
			utils.uploadimageview(Avatar,
					getLoginUserInfoReturnValue.getLoginUserHeadPhoto(), "",
					personalActivity.this);
		}
		if (getLoginUserInfoReturnValue.getLoginUserRealName() != null) {
			name.setText(getLoginUserInfoReturnValue.getLoginUserRealName());
		}
		if (getLoginUserInfoReturnValue.getLoginUserPhone() != null) {
			phone.setText(getLoginUserInfoReturnValue.getLoginUserPhone());
		}
		if (getLoginUserInfoReturnValue.getLoginUserIDNumber() != null) {
			idcard.setText(getLoginUserInfoReturnValue.getLoginUserIDNumber());
		}
		// A sex code of 0 leaves the label untouched. A code of 1 shows the male label, and any
		// other non-zero code, for example 2, shows the female label.
		if (getLoginUserInfoReturnValue.getLoginUserSex() != 0) {
			if (getLoginUserInfoReturnValue.getLoginUserSex() == 1) {
				sex.setText("男");
			} else {
				sex.setText("女");
			}
		}

		if (getLoginUserInfoReturnValue.getLoginUserRegion() != null) {
			diqu.setText(getLoginUserInfoReturnValue.getLoginUserRegion());
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.personal_back:// 返回上个页面
			finish();
			break;
		case R.id.Upload_Avatar:
			// The avatar row builds a full-width popup from login_pop and relabels its three
			// buttons as camera, gallery and cancel.
			final PopupWindow pop = new PopupWindow(this);
			View view = getLayoutInflater().inflate(R.layout.login_pop, null);

			final LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);

			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			// On PopupWindow, a non-null background together with focusable and outside-touchable
			// lets a tap outside the popup or the back key dismiss it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setContentView(view);

			RelativeLayout parent = (RelativeLayout) view
					.findViewById(R.id.parent);
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setText("拍照");
			bt2.setText("从手机相册选取");
			bt3.setText("取消");
			// Tapping the surrounding parent area closes the popup in the same way as the cancel
			// button.
			parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// photo() creates the target file and sets localPhotoUrl before the camera
					// opens, which the TAKE_PICTURE result branch relies on.
					photo();
					pop.dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, RESULT);
					pop.dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			pop.showAtLocation(contentview, Gravity.BOTTOM, 0, -15);
			break;
		case R.id.Upload_Name: {
			Intent intent = new Intent(this, ReailNameActivity.class);
			intent.putExtra("resettype", "name");
			intent.putExtra("getLoginUserInfoReturnValue",
					getLoginUserInfoReturnValue);
			// The care-user extra is stored as an explicitly typed null, so the editor receives
			// the key with no care user.
			intent.putExtra("getCareUserInfoReturnValue", (GetCareUserSetInfoRetuenValue) null);
			startActivityForResult(intent, 0);
		}
			break;
		case R.id.Upload_sex: {

			Intent intent = new Intent(this, SeleceSexActivity.class);
			intent.putExtra("resettype", "sex");
			intent.putExtra("getLoginUserInfoReturnValue",
					getLoginUserInfoReturnValue);
			intent.putExtra("getCareUserInfoReturnValue", (GetCareUserSetInfoRetuenValue) null);
			startActivityForResult(intent, 222);
		}
			break;
		case R.id.Upload_idcard: {
			Intent intent = new Intent(this, ReailNameActivity.class);
			intent.putExtra("resettype", "idcard");
			intent.putExtra("getLoginUserInfoReturnValue",
					getLoginUserInfoReturnValue);
			intent.putExtra("getCareUserInfoReturnValue", (GetCareUserSetInfoRetuenValue) null);
			startActivityForResult(intent, 999);
			break;
		}
		case R.id.personal_myewm: {
			Intent in = new Intent(personalActivity.this,
					QRCodeActivity.class);
			// The QR code screen receives id 0 and the whole login user object under the key
			// userid.
			in.putExtra("id", 0);
			in.putExtra("userid", getLoginUserInfoReturnValue);
			startActivity(in);
		}
			break;
		case R.id.Upload_diqu:
			Intent intent = new Intent(this, ReailNameActivity.class);
			intent.putExtra("resettype", "diqu");
			intent.putExtra("getLoginUserInfoReturnValue",
					getLoginUserInfoReturnValue);
			intent.putExtra("getCareUserInfoReturnValue", (GetCareUserSetInfoRetuenValue) null);
			startActivityForResult(intent, 666);
			break;
		default:
			break;
		}

	}

	String localPhotoUrl;
	View contentview;

	/**
	 * Passing EXTRA_OUTPUT makes the camera write the full image into the prepared file, so the
	 * result intent is not needed to find the photo.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		Uri fileUri = getOutputMediaPhotoUri();

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}

	private Uri getOutputMediaPhotoUri() {
		return Uri.fromFile(getOutputMediaPhoto());
	}

	/**
	 * Builds a path under the public DCIM/Camera directory, creating the directory if needed, and
	 * creates an empty file there only when none exists. If creation throws an IOException, the
	 * error is printed and the path is still returned.
	 */
	private File getOutputMediaPhoto() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"Camera");

		// 检查存放数据的目录是否存在。
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		// 生成文件名称，格式为IMG_yyyyMMdd_HHmmss.jpg。
		// 此命名规则下，就要注意同名的文件覆盖问题。
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		if (!mediaFile.exists()) {
			try {
				mediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// As a side effect, this records the path for the later preview and upload.
		localPhotoUrl = mediaFile.getAbsolutePath();
		return mediaFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a gallery pick with data present, the chosen URI is queried for the MediaStore DATA
		// column to get a file path. The image is then previewed at a size bounded by 800 by 800
		// through utils.getSmallBitmap, and the upload starts.
		if (requestCode == RESULT && resultCode == RESULT_OK && null != data) {

			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			localPhotoUrl = cursor.getString(columnIndex);
			Bitmap bm = utils.getSmallBitmap(localPhotoUrl, 800, 800);

			Avatar.setImageBitmap(bm);
			new Thread(readUn).start();

			// The cursor is closed only after the upload thread starts; the thread reads
			// localPhotoUrl, not the cursor.
			cursor.close();

		} else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {

			// The camera branch ignores the intent data and reads the path stored by
			// getOutputMediaPhoto.
			Bitmap bm = utils.getSmallBitmap(localPhotoUrl, 800, 800);
			Avatar.setImageBitmap(bm);
			new Thread(readUn).start();
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			String names = data.getStringExtra("names");

			// Only a non-empty name updates both the user object and the label.
			if (names.length() > 0) {
				getLoginUserInfoReturnValue.setLoginUserRealName(names);
				name.setText(names);
			}
		} else if (requestCode == 222 && resultCode == RESULT_OK) {
			// The returned sex label is mapped back to a code: the male label gives 1, the female
			// label gives 2, and anything else gives 0. This mirrors the mapping in initView.
			if (data.getStringExtra("names").length() > 0) {
				sex.setText(data.getStringExtra("names"));
				if (data.getStringExtra("names").equals("男")) {
					getLoginUserInfoReturnValue.setLoginUserSex(1);
				} else if (data.getStringExtra("names").equals("女")) {
					getLoginUserInfoReturnValue.setLoginUserSex(2);
				} else {
					getLoginUserInfoReturnValue.setLoginUserSex(0);
				}
			}

		} else if (requestCode == 999 && resultCode == RESULT_OK) {

			// The ID number is applied without a length check, so an empty result clears both the
			// label and the stored value.
			idcard.setText(data.getStringExtra("names"));
			getLoginUserInfoReturnValue.setLoginUserIDNumber(data
					.getStringExtra("names"));

		} else if (requestCode == 666 && resultCode == RESULT_OK) {
			if (data.getStringExtra("names").length() > 0) {
				diqu.setText(data.getStringExtra("names"));
				getLoginUserInfoReturnValue.setLoginUserRegion(data
						.getStringExtra("names"));
			}
		}

	}

	/**
	 * Built during field initialization on the main thread, so messages are handled there. A
	 * message with what 1 loads the image from msg.obj into the avatar, passing "200", and a
	 * message with what 2 restores the default head image.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				utils.uploadimageview(Avatar, msg.obj.toString(), "200",
						personalActivity.this);
				break;
			case 2:
				Avatar.setImageResource(R.mipmap.defaulthead);
				break;
			}
		}
	};

	/**
	 * Runs on the worker thread started from onActivityResult. It builds the upload URL from
	 * Config.OpenUrl plus the app, sc, sv, stored user name, access token, jpg extension and the
	 * login user's ID.
	 */
	Runnable readUn = new Runnable() {

		@Override
		public void run() {
			String uploadIimage = String.format("%s/api/UploadHeadImage?App=", Config.OpenUrl)
					+ "Care"
					+ "&sc="
					+ "YOUR_UPLOAD_SC"
					+ "&sv="
					+ "YOUR_UPLOAD_SV" + "&UN="
					+ SharedPreference.readUn(personalActivity.this)
					+ "&AccessToken="
					+ SharedPreference.readToken(personalActivity.this)
					+ "&Ext=jpg" + "&CareUserID="
					+ getLoginUserInfoReturnValue.getLoginUserID();

			// Sends the file at localPhotoUrl as it stands when the thread runs, passing mHandler
			// and the value 1 to UploadFileClient.uploadFile.
			UploadFileClient.uploadFile(uploadIimage, localPhotoUrl, mHandler,
					1, true);

		}
	};

}
