/*
 * Turns one QR code into the follow-up that the "type" extra picks, taking the text from camera
 * preview frames or from the text field. Frames pass from the camera callback through
 * onPreviewFrame to a background decode thread, and any decoded text comes back on the main thread
 * to onScanned. The handling flag is set there and cleared only by restartScan; while it is set,
 * further frames and manual submissions are ignored. Types 2 to 4 go through post: ResultMessage
 * 1000 runs the type's callback, which starts the next screen and finishes, and any other outcome
 * re-arms scanning. The camera opens only once both the surface and the permission are present, in
 * either order, and is released on pause or when the surface goes.
 */
package com.elvetec.newcare.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.AddCamera;
import com.elvetec.newcare.bean.AddCameraResulet;
import com.elvetec.newcare.bean.Camera;
import com.elvetec.newcare.bean.GetDeviceInfoByQRCode;
import com.elvetec.newcare.bean.GetDeviceInfoByQRCodeReturn;
import com.elvetec.newcare.bean.Nurse.NurseBindRequest;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.ui.nurse.Nurse_BindSucess;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫
 * <p>
 * Reads a QR code from the camera preview (or from the text field, where there is no camera) and
 * acts on it by the int extra "type"; the starters use startActivity, so nothing is returned:
 * <ul>
 * <li>1 (MailListActivity): a person's code, looked up by AddCaringPeopleThreeActivity
 * (type 1, QrCode).</li>
 * <li>2 (BandingPromptActivity): a watch; GetDeviceInfoByQRCode, then DeviceInfoActivity
 * (value) to bind it.</li>
 * <li>3 (BindCameraPromptActivity, iscamera 1): a camera; AddCamera fills CFLConfig.camera, then
 * CameraSelectWiFiActivity gives it the home WiFi.</li>
 * <li>4 (BindCameraPromptActivity, otherwise): a nurse robot, the code being its NurseID;
 * MNurse_Add, then Nurse_BindSucess.</li>
 * </ul>
 * CareUserID (types 3, 4) is the device list's user (DeviceBindingActivity.value, else values).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, android.hardware.Camera.PreviewCallback,
        View.OnClickListener {
    private static final String TAG = "CaptureActivity";
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are passed
     * over.
     */
    private static final int REQUEST_CAMERA = 1;

    private int type;
    private SurfaceView preview;
    private EditText input;
    private progress progressDialog;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private android.hardware.Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera returns early while it is
     * false, because setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady = false;
    /**
     * Set before the first request and never cleared, so the permission is requested at most once
     * per activity instance.
     */
    private boolean permissionAsked = false;
    /**
     * Read back from the camera in openCamera; decode needs it to know where the luminance plane
     * ends.
     */
    private int previewWidth;
    private int previewHeight;
    /** A scanned code is being acted on; frames are ignored until restartScan. */
    private boolean handling = false;
    /** A frame is being decoded; later frames are dropped meanwhile. */
    private volatile boolean decoding = false;
    /**
     * Keeps zxing work off both the main thread and the camera callback; it is quit in onDestroy.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        // A missing or unknown type reads as 0 and falls to onScanned's default branch, which
        // alerts and re-arms scanning.
        type = getIntent().getIntExtra("type", 0);
        progressDialog = new progress(this, "");
        preview = (SurfaceView) findViewById(R.id.capture_preview);
        input = (EditText) findViewById(R.id.capture_input);
        TextView title = (TextView) findViewById(R.id.capture_title);
        // Type 1 keeps the layout's own title.
        if (type == 2 || type == 3 || type == 4) {
            title.setText("扫描设备二维码");
        }
        findViewById(R.id.capture_back).setOnClickListener(this);
        findViewById(R.id.capture_input_ok).setOnClickListener(this);
        // surfaceCreated and surfaceDestroyed drive surfaceReady, which gates openCamera.
        preview.getHolder().addCallback(this);

        // The decode thread lives across pause and resume, so onPreviewFrame can always post to
        // decodeHandler.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_back:
                finish();
                break;
            case R.id.capture_input_ok:
                // Manual entry takes the same onScanned path as a scanned code; while handling is
                // set the press is ignored, so one code is not sent twice.
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    utils.alert("请输入二维码内容", this);
                } else if (!handling) {
                    onScanned(text);
                }
                break;
        }
    }

    // ------------------------------------------------------------------ camera

    @Override
    protected void onResume() {
        super.onResume();
        // Both this and surfaceCreated call openCamera, because either the surface or the
        // permission may arrive last.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!permissionAsked) {
            // Asked once: the answer resumes this screen, and a refusal leaves the text field.
            permissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                utils.alert("没有相机权限，请手动输入二维码内容", this);
            }
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause; the next resume or surfaceCreated opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops decoded texts still queued for onScanned, so none can start a screen after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null);
        // Stops the decode looper; frames still queued there are not decoded.
        decodeThread.quit();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    /** Opens the back camera on the preview surface once both the surface and the permission are there. */
    private void openCamera() {
        // onResume, surfaceCreated and the permission result can all arrive here, so a second open
        // is skipped.
        if (camera != null || !surfaceReady) {
            return;
        }
        try {
            camera = android.hardware.Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                utils.alert("没有可用的相机，请手动输入二维码内容", this);
                return;
            }
            android.hardware.Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only where the camera lists it; otherwise the default mode
            // stays.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The size is read back rather than chosen, so decode matches what the frames actually
            // hold.
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // Rotates only the on-screen preview; the frame bytes keep the sensor orientation and
            // previewWidth/previewHeight.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(preview.getHolder());
            // After a reopen while a code is still being handled, no frames are delivered until
            // restartScan sets the callback again.
            if (!handling) {
                camera.setPreviewCallback(this);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure releases a half-opened camera and leaves manual entry as the way in.
            Log.e(TAG, "openCamera::" + e);
            closeCamera();
            utils.alert("无法打开相机，请手动输入二维码内容", this);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, and camera is nulled so that
            // openCamera can open again later.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Preview frames (NV21) go to the decode thread one at a time. */
    @Override
    public void onPreviewFrame(final byte[] data, android.hardware.Camera cam) {
        // Frames that arrive during a decode or while a code is handled are dropped, not queued,
        // so at most one decode job is pending.
        if (handling || decoding || data == null) {
            return;
        }
        // Set on the camera callback and cleared on the decode thread, hence the volatile field.
        decoding = true;
        // The size is copied now, so the job uses the size that belonged to this frame even if the
        // camera is reopened.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Cleared before the result is posted, so the next frame can already decode.
                decoding = false;
                if (text != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Several decoded texts can be queued before the first one sets
                            // handling, so the flag is checked again here on the main thread.
                            if (!handling && !isFinishing()) {
                                onScanned(text);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The QR text in one preview frame, or null when there is none. frame is a YUV frame (NV21
     * as the camera gives it, or any format whose first width*height bytes are the luminance).
     */
    public static String decode(byte[] frame, int width, int height) {
        // Only the Y plane is read, and a shorter array cannot hold it. Example: 640x480 needs at
        // least 307200 bytes, while a full NV21 frame holds 460800.
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return null;
        }
        // The crop is the whole frame (left 0, top 0, full width and height) and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // The hints limit the reader to QR codes and read byte segments as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // A new reader is built for each call, so decode keeps no state between frames.
            reader.reset();
        }
    }

    /** Scanning again after a code the server refused. */
    private void restartScan() {
        // With no open camera, the next openCamera sets the callback, because handling is now
        // false.
        handling = false;
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    // ------------------------------------------------------------------ the code

    private void onScanned(String text) {
        // Set before acting, so neither frames nor the input button can start a second request.
        // Success paths finish the activity instead of clearing it.
        handling = true;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
        Log.e(TAG, "scanned type::" + type + " text::" + text);
        switch (type) {
            // Type 1 makes no server call here; the next screen gets the raw text.
            case 1: {
                Intent intent = new Intent(this, AddCaringPeopleThreeActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("QrCode", text);
                startActivity(intent);
                finish();
                break;
            }
            case 2:
                getDeviceInfoByQRCode(text);
                break;
            case 3:
                addCamera(text);
                break;
            case 4:
                addNurse(text);
                break;
            default:
                utils.alert("无法识别的二维码", this);
                restartScan();
                break;
        }
    }

    /**
     * Tries the device list's cared-for person, then its logged-in user, then the home screen's
     * logged-in user. If all three are null the result is 0, and the request carries 0.
     */
    private int careUserID() {
        if (DeviceBindingActivity.value != null) {
            return DeviceBindingActivity.value.getCareUserID();
        }
        if (DeviceBindingActivity.values != null) {
            return DeviceBindingActivity.values.getLoginUserID();
        }
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            return HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID();
        }
        return 0;
    }

    /** GetDeviceInfoByQRCode {SC, SV, UN, AccessToken, QRCode} -> ReturnValue GetDeviceInfoByQRCodeReturn. */
    private void getDeviceInfoByQRCode(String text) {
        // The ReturnValue text is parsed into the device bean and handed on as the "value" extra.
        String url = String.format("%s/api/GetDeviceInfoByQRCode?App=Care", Config.OpenUrl);
        GetDeviceInfoByQRCode request = new GetDeviceInfoByQRCode();
        request.setSc("YOUR_SC");
        request.setSv("YOUR_SV_GET_DEVICE_INFO_BY_QRCODE");
        request.setUN(SharedPreference.readUn(this));
        request.setAccessToken(SharedPreference.readToken(this));
        request.setQRCode(text);
        post(url, gson.toJson(request), new OnReturnValue() {
            @Override
            public void onReturnValue(String returnValue) {
                GetDeviceInfoByQRCodeReturn device = gson.fromJson(returnValue, GetDeviceInfoByQRCodeReturn.class);
                Intent intent = new Intent(CaptureActivity.this, DeviceInfoActivity.class);
                intent.putExtra("value", device);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * AddCamera {SC, SV, UN, AccessToken, CareUserID, QRCode} -> ReturnValue AddCameraResulet, kept
     * in CFLConfig.camera for the WiFi set-up screens (as DeviceBindingActivity does for a camera
     * whose set-up was cut short).
     */
    private void addCamera(String text) {
        String url = String.format("%s/api/AddCamera?App=Care", Config.OpenUrl);
        AddCamera request = new AddCamera();
        request.setSc("YOUR_SC");
        request.setSv("YOUR_SV_ADD_CAMERA");
        request.setUN(SharedPreference.readUn(this));
        request.setAccessToken(SharedPreference.readToken(this));
        request.setCareUserID(careUserID());
        request.setQRCode(text);
        post(url, gson.toJson(request), new OnReturnValue() {
            @Override
            public void onReturnValue(String returnValue) {
                AddCameraResulet added = gson.fromJson(returnValue, AddCameraResulet.class);
                // Both statics are filled before the WiFi screen starts, so they are in place for
                // it.
                CFLConfig.camera = toCamera(added);
                DeviceBindingActivity.deviceid = added.getCameraID();
                startActivity(new Intent(CaptureActivity.this, CameraSelectWiFiActivity.class));
                finish();
            }
        });
    }

    /**
     * Copies the AddCamera reply field by field into a Camera bean. Hversion goes into
     * BrandHversion, the only field whose name changes.
     */
    static Camera toCamera(AddCameraResulet added) {
        Camera camera = new Camera();
        camera.setCameraID(added.getCameraID());
        camera.setNamed(added.getNamed());
        camera.setBrand(added.getBrand());
        camera.setBrandHversion(added.getHversion());
        camera.setHInfo(added.getHInfo());
        camera.setFVersion(added.getFVersion());
        camera.setFInfo(added.getFInfo());
        camera.setCameraSSID(added.getCameraSSID());
        camera.setCameraPassword(added.getCameraPassword());
        camera.setSN(added.getSN());
        camera.setGoolinkID(added.getGoolinkID());
        camera.setFtpPassword(added.getFtpPassword());
        camera.setGoolinkPassword(added.getGoolinkPassword());
        camera.setBiVerKey(added.getBiVerKey());
        camera.setBindingKey(added.getBindingKey());
        camera.setMessageKey(added.getMessageKey());
        return camera;
    }

    /**
     * MNurse_Add {SC, SV, UN, AccessToken, CareUserID, NurseID}: binds the robot to the care
     * user; NurseMain_Activity and the nurse tabs then read both IDs from SharedPreference.
     */
    private void addNurse(final String nurseID) {
        // The bean supplies NurseID, and the common fields are added to its JSON tree, so one
        // object carries all of them.
        NurseBindRequest bind = new NurseBindRequest();
        bind.setNurseID(nurseID);
        JsonObject content = gson.toJsonTree(bind).getAsJsonObject();
        content.addProperty("SC", "YOUR_SC");
        content.addProperty("SV", "YOUR_SV_NURSE_ADD");
        content.addProperty("UN", SharedPreference.readUn(this));
        content.addProperty("AccessToken", SharedPreference.readToken(this));
        // Kept in a final local, so the success callback stores the same ID that was sent.
        final int careUserID = careUserID();
        content.addProperty("CareUserID", careUserID);
        post(RequestUrl.getMNurse_Add(), gson.toJson(content), new OnReturnValue() {
            @Override
            public void onReturnValue(String returnValue) {
                SharedPreference.writeNurseID(CaptureActivity.this, nurseID);
                SharedPreference.writeCareUserID(CaptureActivity.this, careUserID);
                startActivity(new Intent(CaptureActivity.this, Nurse_BindSucess.class));
                finish();
            }
        });
    }

    /**
     * Receives the ReturnValue text; post calls it only on ResultMessage 1000.
     */
    private interface OnReturnValue {
        void onReturnValue(String returnValue);
    }

    /** Posts content; ResultMessage 1000 hands ReturnValue on, anything else lets the user scan again. */
    private void post(String url, String content, final OnReturnValue onSuccess) {
        // The whole request JSON travels as one form field named "content".
        RequestParams request = new RequestParams();
        request.add("content", content);
        // Both handlers dismiss the dialog first.
        progressDialog.show();
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.dismiss();
                Log.e(TAG, new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String resultmessage = jsonObject.getString("ResultMessage");
                    // ResultMessage is compared as text; a missing ReturnValue is passed on as an
                    // empty string.
                    if (resultmessage.equals("1000")) {
                        onSuccess.onReturnValue(jsonObject.optString("ReturnValue", ""));
                        return;
                    }
                    // Other codes go to ResultDealWith as numbers. A non-numeric code or bad JSON
                    // shows the invalid-code alert instead.
                    ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CaptureActivity.this);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    utils.alert("二维码无效，请重新扫描", CaptureActivity.this);
                }
                // Reached for every reply other than 1000, so a refused code never leaves scanning
                // stopped.
                restartScan();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CaptureActivity.this);
                // A network failure re-arms scanning as well.
                restartScan();
            }
        });
    }
}
