/*
 * UI flows for account tasks, driven through real activities under Robolectric against the shared
 * CareServer. They cover password reset by SMS code, password change, logout, profile edits, the
 * QR code, the about and version screens, and the update check. Flow helpers open screens, type
 * into fields and wait for background replies, and tests then check both the screen and the
 * server's account record. Because the server and its seeded u1001 account outlive each test,
 * setUp snapshots the editable fields and restore writes them back. The version tests remove the
 * entries they publish in finally blocks.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.util.SharedPreference;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import careserver.Account;
import careserver.AccountEditEndpoints;
import careserver.CareServer;
import careserver.StartEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of the login screen and the me tab, against the stand-in server (u1001 = 13800000001). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private CareServer server;
    /**
     * The seeded account object in the server's store. Tests read its fields directly to see what
     * the app's requests changed.
     */
    private Account me;
    private String password;
    private String realName;
    private int sex;
    private String photo;

    @Before
    public void setUp() {
        server = StandInServer.start();
        me = server.store().byUN("u1001");
        // The fields are read under the store's lock, because server threads write them while
        // handling requests.
        synchronized (server.store()) {
            password = me.Password;
            realName = me.RealName;
            sex = me.Sex;
            photo = me.HeadPhoto;
        }
    }

    /** Other tests share the server and its seeded account. */
    @After
    public void restore() {
        // Puts back every field a test can change, so a changed password or name does not break
        // the next test's login.
        synchronized (server.store()) {
            me.Password = password;
            me.RealName = realName;
            me.Sex = sex;
            me.HeadPhoto = photo;
        }
    }

    /**
     * Clears the saved credentials so the login screen opens, then requests a reset code. It
     * returns once the expected toast text appears, by which time the server has issued a code.
     */
    private ForgetPasswordActivity forgetScreen() throws Exception {
        SharedPreference.write(RuntimeEnvironment.getApplication(), "", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_tv).performClick();
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        type(forget, R.id.forget_phone_num, "13800000001");
        forget.findViewById(R.id.forget_huoqu).performClick();
        waitFor(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return forget;
    }

    @Test
    public void resetForgottenPasswordLogsInAndTheNewPasswordWorks() throws Exception {
        ForgetPasswordActivity forget = forgetScreen();
        // Reads the code the server issued for that phone, as the user would from the SMS.
        type(forget, R.id.forget_yanzheng, StartEndpoints.lastCode(server.store(), "13800000001"));
        forget.findViewById(R.id.forget_resetpass).performClick();
        ForgetPasswordOkActivity ok = open(forget, ForgetPasswordOkActivity.class);
        type(ok, R.id.forget_ok_newpass, "newpass1");
        type(ok, R.id.forget_ok_confirmpass, "newpass1");
        ok.findViewById(R.id.forget_ok_complete).performClick();
        // Completing the reset logs the user in, so the saved token must equal the one the server
        // holds for the account.
        assertEquals(MainActivity.class.getName(), next(ok).getComponent().getClassName());
        assertEquals(me.AccessToken, SharedPreference.readToken(ok));

        // A fresh login with the new password shows that the server accepts it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_password_et, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void wrongResetCodeIsRefused() throws Exception {
        ForgetPasswordActivity forget = forgetScreen();
        String code = StartEndpoints.lastCode(server.store(), "13800000001");
        // Picks a code that always differs from the issued one, whatever its digits are.
        type(forget, R.id.forget_yanzheng, "000000".equals(code) ? "111111" : "000000");
        forget.findViewById(R.id.forget_resetpass).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the user stays on the reset screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void refusedResetClosesItsSpinner() throws Exception {
        // Starts the final reset step directly, with another account's phone and no verified code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordOkActivity.class)
                .putExtra("phone", "13800000002");
        ForgetPasswordOkActivity ok = Robolectric.buildActivity(ForgetPasswordOkActivity.class, intent).setup().get();
        type(ok, R.id.forget_ok_newpass, "newpass1");
        type(ok, R.id.forget_ok_confirmpass, "newpass1");
        ok.findViewById(R.id.forget_ok_complete).performClick();
        // The spinner is taken right after the click. It must be showing, and it must close once
        // the refused reply arrives.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> !spinner.isShowing());
        // u1002's password keeps its seeded value.
        assertEquals("123456", server.store().byUN("u1002").Password);
    }

    /**
     * Opens the me tab and taps setup. fragment5 or its view may still be null right after the
     * click, so both are polled.
     */
    private static SetUpActivity setUpScreen(MainActivity main) throws Exception {
        main.findViewById(R.id.text_5).performClick();
        waitFor(() -> main.fragment5 != null && main.fragment5.getView() != null);
        main.fragment5.getView().findViewById(R.id.my_setup).performClick();
        return open(main, SetUpActivity.class);
    }

    /**
     * Walks from main through setup and account security to the password screen, fills the old,
     * new and confirm fields, and taps OK. It returns without waiting for the reply.
     */
    private PasswordModificationActivity changePassword(String old, String changed) throws Exception {
        SetUpActivity setUp = setUpScreen(loggedIn("u1001"));
        setUp.findViewById(R.id.setup_anquan).performClick();
        AccountSecurityActivity security = open(setUp, AccountSecurityActivity.class);
        security.findViewById(R.id.resetpass_retpass_lin).performClick();
        PasswordModificationActivity change = open(security, PasswordModificationActivity.class);
        type(change, R.id.oldpass, old);
        type(change, R.id.newpass, changed);
        type(change, R.id.configpass, changed);
        change.findViewById(R.id.password_modifcation_ok).performClick();
        return change;
    }

    @Test
    public void changePassword() throws Exception {
        PasswordModificationActivity change = changePassword("123456", "654321");
        // Finishing marks a successful reply. After it, the server holds the new password and the
        // saved token still matches.
        waitFor(change::isFinishing);
        assertEquals("654321", me.Password);
        assertEquals(me.AccessToken, SharedPreference.readToken(change));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        PasswordModificationActivity change = changePassword("000000", "654321");
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and the stored password is still the seeded one.
        assertFalse(change.isFinishing());
        assertEquals("123456", me.Password);
    }

    @Test
    public void logoutOpensTheLoginScreenAndEndsTheToken() throws Exception {
        MainActivity main = loggedIn("u1001");
        String token = me.AccessToken;
        SetUpActivity setUp = setUpScreen(main);
        setUp.findViewById(R.id.out_login).performClick();
        // Confirms the logout dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(LoginActivity.class.getName(), next(setUp).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreference.readToken(setUp));
        // The server has replaced the token, so the old one no longer matches.
        assertNotEquals(token, me.AccessToken);
    }

    private static personalActivity personalScreen(MainActivity main) throws Exception {
        main.findViewById(R.id.text_5).performClick();
        // Waits until the me tab has loaded the user info before tapping through to the personal
        // screen.
        waitFor(() -> main.fragment5 != null && main.fragment5.getLoginUserInfoReturnValue != null);
        main.fragment5.getView().findViewById(R.id.my_lin).performClick();
        return open(main, personalActivity.class);
    }

    /**
     * Returns the shown Bitmap, or null while the ImageView has no bitmap drawable yet.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void editOwnProfileShowsOnTheMeTab() throws Exception {
        final MainActivity main = loggedIn("u1001");
        final personalActivity personal = personalScreen(main);

        personal.findViewById(R.id.Upload_Name).performClick();
        Intent toName = next(personal);
        // Builds the name screen from the intent personal started, then feeds its result back with
        // receiveResult, as the system would on return. The sex step below follows the same
        // pattern.
        ReailNameActivity name = Robolectric.buildActivity(ReailNameActivity.class, toName).setup().get();
        type(name, R.id.reailname_edit, "张小三");
        name.findViewById(R.id.reailname_ok).performClick();
        waitFor(name::isFinishing);
        shadowOf(personal).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("张小三", ((TextView) personal.findViewById(R.id.personal_name)).getText().toString());

        personal.findViewById(R.id.Upload_sex).performClick();
        Intent toSex = next(personal);
        SeleceSexActivity sexScreen = Robolectric.buildActivity(SeleceSexActivity.class, toSex).setup().get();
        ((CheckBox) sexScreen.findViewById(R.id.nv)).setChecked(true);
        sexScreen.findViewById(R.id.select_sex_ok).performClick();
        waitFor(sexScreen::isFinishing);
        shadowOf(personal).receiveResult(toSex, Activity.RESULT_OK, shadowOf(sexScreen).getResultIntent());
        assertEquals("女", ((TextView) personal.findViewById(R.id.personal_sex)).getText().toString());
        assertEquals(2, me.Sex);

        // The avatar: take a photo (the camera writes it where the screen asked) and upload it.
        personal.findViewById(R.id.Upload_Avatar).performClick();
        // The avatar click opens a popup window, and its camera item starts a capture activity for
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(personal).getNextStartedActivityForResult().intent;
        // The intent's EXTRA_OUTPUT Uri is where the screen expects the photo. Writing a 40 px PNG
        // there plays the part of the camera.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), png(40));
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
        // HeadPhoto becomes non-null once the upload reaches the server.
        waitFor(() -> me.HeadPhoto != null);

        // Calling onResume directly makes the me tab reload, after which it shows the new name and
        // a 40 px wide avatar.
        main.fragment5.onResume();
        final View meTab = main.fragment5.getView();
        waitFor(() -> "张小三".equals(((TextView) meTab.findViewById(R.id.my_name)).getText().toString()));
        waitFor(() -> shown((ImageView) meTab.findViewById(R.id.my_image)) != null);
        assertEquals(40, shown((ImageView) meTab.findViewById(R.id.my_image)).getWidth());
    }

    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes an all-black square PNG of the given side with ImageIO, which runs on the plain
        // JVM.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void myQrCodeShowsTheUsersCode() throws Exception {
        personalActivity personal = personalScreen(loggedIn("u1001"));
        personal.findViewById(R.id.personal_myewm).performClick();
        QRCodeActivity qr = open(personal, QRCodeActivity.class);
        final ImageView image = (ImageView) qr.findViewById(R.id.erw_ewm);
        waitFor(() -> shown(image) != null);
        Bitmap bitmap = shown(image);
        // Copies the displayed bitmap's pixels into a ZXing luminance source and decodes it. The
        // decoded text must carry user id 1001.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("CareUser:1001", new QRCodeReader().decode(bits).getText());
    }

    @Test
    public void aboutAndVersions() throws Exception {
        SetUpActivity setUp = setUpScreen(loggedIn("u1001"));
        setUp.findViewById(R.id.setup_guanyu).performClick();
        AboutUsActivity about = open(setUp, AboutUsActivity.class);
        about.findViewById(R.id.about_us_versonlist).performClick();
        AboutVersonListActivity list = open(about, AboutVersonListActivity.class);
        final ListView versions = (ListView) list.findViewById(R.id.about_versonlist_list);
        waitFor(() -> versions.getAdapter() != null);
        // The server lists two versions here. Tapping the first opens its details screen.
        assertEquals(2, versions.getAdapter().getCount());
        versions.performItemClick(versions.getAdapter().getView(0, null, versions), 0, 0);
        VersonDetailsActivity details = open(list, VersonDetailsActivity.class);
        final WebView web = (WebView) details.findViewById(R.id.verson_details_web);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The details page is loaded as HTML data and must include that version's number.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("0.9.0"));
    }

    @Test
    public void aForcedUpdateShowsNothingOverTheLoginOfSomeoneNotLoggedIn() throws Exception {
        // The versions the server publishes under this key. Tests add to the list under the store
        // lock and remove their entry in finally.
        List<Map<String, Object>> published = AccountEditEndpoints.state(server.store()).versions.get("YOUR_UNIQUEKEY_ANDROID");
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("VersionNum", 16);
        v.put("DisplayNum", "1.0.0");
        v.put("IsForce", 1);
        v.put("Remark", "必须升级");
        synchronized (server.store()) {
            published.add(v);
        }
        try {
            // Empty saved credentials make MainActivity forward to the login screen.
            SharedPreference.write(RuntimeEnvironment.getApplication(), "", "");
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Activity main = Robolectric.buildActivity(MainActivity.class, next(launcher)).setup().get();
            assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
            // The forced branch of the update check's reply has run.
            waitFor(() -> !ShadowLog.getLogsForTag("gengxin").isEmpty());
            // No dialog at all has been shown over the login screen.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            synchronized (server.store()) {
                published.remove(v);
            }
        }
    }

    @Test
    public void newerVersionOnTheServerOffersItsDownload() throws Exception {
        // Publishes a non-forced entry. The dialog title is built from its DisplayNum.
        List<Map<String, Object>> published = AccountEditEndpoints.state(server.store()).versions.get("YOUR_UNIQUEKEY_ANDROID");
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("VersionID", 3);
        v.put("VersionNum", 16);
        v.put("DisplayNum", "1.0.0");
        v.put("CreateTS", 1710000000000L);
        v.put("IsForce", 0);
        v.put("Remark", "新版本");
        v.put("Goto", "https://careservice.example/download/newcare-1.0.0.apk");
        v.put("VersionHtml", "<p>1.0.0</p>");
        synchronized (server.store()) {
            published.add(v);
        }
        try {
            final MainActivity main = loggedIn("u1001");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有更新! 1.0.0", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final Intent[] view = new Intent[1];
            // The poll keeps the latest started intent and stops only at an ACTION_VIEW one,
            // skipping any other activity starts.
            waitFor(() -> (view[0] = shadowOf(main).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(view[0].getAction()));
            assertEquals("https://careservice.example/download/newcare-1.0.0.apk", view[0].getDataString());
        } finally {
            synchronized (server.store()) {
                published.remove(v);
            }
        }
    }
}
