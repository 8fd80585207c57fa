/*
 * Tests the people a user cares for and who care for them, through the home tab and the screens
 * behind it. A test makes fresh accounts with person(), writes relations and requests straight
 * into HomeEndpoints' state with cares() and asks(), signs in through Flow, drives the screens,
 * then reads the same lists back to check what the app sent. The navigation helpers chain one
 * Flow.open after another, and open checks the class of each screen that was started. Helpers that
 * read or write the store's lists hold the store's monitor, and most checks wait because the
 * screens only update once the server's reply comes in.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.Flow;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.ui.NewHome.CareMeActivity;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.ui.NewHome.NewpersionInfo;
import com.elvetec.newcare.ui.weight.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import careserver.Account;
import careserver.CareEndpoints;
import careserver.CareServer;
import careserver.DeviceEndpoints;
import careserver.HomeEndpoints;
import careserver.RemindEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The people a user cares for and who care for them, as the home tab and the screens behind it
 * reach them, against the stand-in server. Each test makes its own accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class CareRelationsTest {

    private CareServer server;
    /**
     * The home endpoints' state of this test's server: careRelations, addRequests and
     * messageGroups are the lists the tests write and read.
     */
    private HomeEndpoints.State st;

    @Before
    public void setUp() {
        server = StandInServer.start();
        st = HomeEndpoints.state(server.store());
    }

    // ------------------------------------------------------------------ 1. home tab

    @Test
    public void homeShowsMyPeopleTheWaitingRequestsAndTheUnreadBadge() throws Exception {
        Account me = person("周一");
        Account mum = person("周母");
        Account friend = person("吴友");
        cares(me, mum, "妈妈", false);
        asks(friend, me);
        // One message group for me with 3 unread messages, built the way the server keeps groups.
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("UN", me.UN);
        group.put("Side", "care");
        group.put("MessageID", "g-" + me.ID);
        group.put("Title", "妈妈的手表");
        group.put("IsRead", 1);
        group.put("GroupType", 5);
        group.put("NoReadCount", 3);
        group.put("TS", 1700000000000L);
        synchronized (server.store()) {
            st.messageGroups.add(group);
        }

        final MainActivity main = loggedIn(me.UN);
        // Three cells: position 0 is the signed-in user, 1 is the one cared-for person, and the
        // last cell opens the full list (see mailList).
        assertEquals(3, grid(main).getCount());
        assertEquals("妈妈", ((TextView) cell(main, 1).findViewById(R.id.care_mail_text)).getText().toString());
        // Only the friend's request waits, so the count reads 1.
        waitFor(() -> "1 条新的关爱申请".equals(text(main, R.id.home_add_request_text)));
        waitFor(() -> {
            ListView list = (ListView) main.findViewById(R.id.home_care_list);
            return list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        // Binding a row does not announce new data (which would lay the list out again, every frame).
        final int[] changes = new int[1];
        ListView groups = (ListView) main.findViewById(R.id.home_care_list);
        groups.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        groups.getAdapter().getView(0, null, groups);
        assertEquals(0, changes[0]);
        ViewGroup tab = (ViewGroup) main.findViewById(R.id.text_1_2).getParent();
        // The badge is the last child added to the tab that holds text_1_2.
        final BadgeView badge = (BadgeView) tab.getChildAt(tab.getChildCount() - 1);
        // The badge text must be exactly "1 ", trailing space included.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1 ".equals(badge.getText().toString()));
    }

    // ------------------------------------------------------------------ 2. care requests

    @Test
    public void careRequestsAreAcceptedWithAllOrChosenRightsOrRejected() throws Exception {
        Account me = person("郑一");
        final Account all = person("郑甲");
        final Account some = person("郑乙");
        final Account no = person("郑丙");
        // The requests are made in this order, and rows 0, 1 and 2 below are taken to be all, some
        // and no in that order.
        asks(all, me);
        asks(some, me);
        asks(no, me);
        final MainActivity main = loggedIn(me.UN);
        waitFor(() -> "3 条新的关爱申请".equals(text(main, R.id.home_add_request_text)));
        main.findViewById(R.id.home_add_request).performClick();
        AuthenticationMessageActivity requests = open(main, AuthenticationMessageActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.authentication_list);

        // The row's own button accepts at once with every right, without opening the choice
        // screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.authentication_item_btn).performClick();
        dialogShowing("您已同意此申请，可以在关爱我的人中找到TA哦~");
        assertRights(relation(all, me), true, true, true, true);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DisposeAddRequestActivity choose = open(requests, DisposeAddRequestActivity.class);
        // Switching weihu off removes the info right, which assertRights confirms below.
        choose.findViewById(R.id.disposeaddrequest_weihu).performClick();
        final boolean[] refreshed = {false};
        // The receiver on the local "flushcareuser" broadcast tells the test when the answer has
        // been handled.
        LocalBroadcastManager.getInstance(choose).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("flushcareuser"));
        // The latest dialog is kept so the test can tell if the answer shows a new one after the
        // screen has closed.
        Dialog shown = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.disposeaddrequest_ok).performClick();
        choose.findViewById(R.id.dis_forget_back).performClick(); // back before the answer: no dialog on the closed screen
        waitFor(() -> refreshed[0]);
        // The same dialog is still the latest, so nothing showed on the closed screen.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertRights(relation(some, me), false, true, true, true);

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        final DisposeAddRequestActivity reject = open(requests, DisposeAddRequestActivity.class);
        reject.findViewById(R.id.disposeaddrequest_no).performClick();
        waitFor(reject::isFinishing);
        assertNull(relation(no, me));
        // A rejected request is removed from the list, not just marked.
        assertTrue(st.addRequests.stream().noneMatch(q -> id(q.get("CareUserID")) == me.ID));

        // Back to the home tab, tapped once more: still one home page.
        requests.findViewById(R.id.authentication_back).performClick();
        main.findViewById(R.id.text_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back and tapping the home tab once more must not add a second HomeFragmentNew.
        assertEquals(1, main.getFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragmentNew).count());

        // The requester now finds the person among those they care for.
        MainActivity theirs = loggedIn(all.UN);
        // No nickname was set, so the requester's cell shows my real name.
        assertEquals(me.RealName, ((TextView) cell(theirs, 1).findViewById(R.id.care_mail_text)).getText().toString());
    }

    // ------------------------------------------------------------------ 3. add by phone

    /** The phone book as the contact picker reads it: contact 7 with two numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Set by the test before the picker queries; static because Robolectric, not the test,
         * creates the provider instance.
         */
        static String[] numbers;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries under the phone-number URI get one row per number, each with
            // HAS_PHONE_NUMBER 1; any other query gets contact 7 with its name.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.HAS_PHONE_NUMBER,
                        ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (String n : numbers) {
                    c.addRow(new Object[]{1, n});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{7, "王二"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addACaredForPersonByAPhoneFromTheContacts() throws Exception {
        final Account me = person("王一");
        final Account wang = person("王二");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The second number is the account's phone written with "+86" and spaces, for example
        // 13900000012 as "+86 139 00000012"; the screen must reduce it to the bare 11 digits.
        Contacts.numbers = new String[]{"010 8888 6666", "+86 " + wang.Phone.substring(0, 3) + " " + wang.Phone.substring(3)};
        final AddCaringPeopleActivity add = addScreen(loggedIn(me.UN));

        add.findViewById(R.id.AddCaringPeople_select).performClick();
        ShadowActivity.IntentForResult pick;
        // Other screens started for a result are skipped until the contact picker's ACTION_PICK
        // request comes up.
        do {
            pick = shadowOf(add).getNextStartedActivityForResult();
        } while (!Intent.ACTION_PICK.equals(pick.intent.getAction()));
        // The picker's answer points at contact 7, the only id the provider serves.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.phone_num_list);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        assertEquals(wang.Phone, text(add, R.id.AddCaringPeople_phone));

        add.findViewById(R.id.add_btn).performClick();
        dialogShowing("申请已发出，等待对方验证");
        // The request's message is "我是" followed by the sender's name, as asks() also builds it.
        assertEquals("我是王一", request(me, wang).get("AddMessage"));

        // Typed with spaces, the number goes out as the 11 digits the screen checked.
        Account li = person("王三");
        // For example, 13900000013 typed as "139 00000013".
        type(add, R.id.AddCaringPeople_phone, li.Phone.substring(0, 3) + " " + li.Phone.substring(3));
        add.findViewById(R.id.add_btn).performClick();
        assertNotNull(request(me, li));

        // Nobody has this number.
        type(add, R.id.AddCaringPeople_phone, "10000000000");
        add.findViewById(R.id.add_btn).performClick();
        // 2010 is the error code the server returns for an unknown user, shown as a toast.
        waitFor(() -> "错误代码：2010".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ 4. virtual person

    @Test
    public void addAVirtualPersonWithoutAnAccount() throws Exception {
        Account me = person("孙一");
        // Prefix 137 cannot clash with the 139 numbers person() hands out.
        String phone = String.format("137%08d", me.ID);
        final AddCaringPeopleActivity add = addScreen(loggedIn(me.UN));
        add.findViewById(R.id.add_go).performClick();
        final AddCaringPeopleTwoActivity two = open(add, AddCaringPeopleTwoActivity.class);
        type(two, R.id.AddCaringPeopleTwo_name, "孙爷爷");
        type(two, R.id.AddCaringPeopleTwo_phone, phone);
        ((CompoundButton) two.findViewById(R.id.AddCaringPeopleTwo_check)).setChecked(true);
        two.findViewById(R.id.add_two_btn).performClick();

        // Confirming closes both add screens at once.
        dialogShowing("成功添加一个虚拟关爱人").findViewById(R.id.msg_positive_alertsys).performClick();
        assertTrue(add.isFinishing() && two.isFinishing());
        Account grandpa = server.store().byPhone(phone);
        assertEquals("孙爷爷", grandpa.RealName);
        // No access token, because the new account has never signed in.
        assertNull(grandpa.AccessToken);
        // Whoever adds a person without an account becomes that person's replacer.
        assertEquals(true, relation(me, grandpa).get("IsReplacer"));
        assertEquals("孙爷爷", relation(me, grandpa).get("CareUserNamed"));
    }

    // ------------------------------------------------------------------ 5. request to a user found by ID number or QR code

    @Test
    public void sendARequestToAUserFoundByIdNumberOrByTheirQrCode() throws Exception {
        Account me = person("钱一");
        Account byId = person("钱二");
        final Account byQr = person("钱三");
        MainActivity main = loggedIn(me.UN);
        AddCaringPeopleActivity add = addScreen(main);
        add.findViewById(R.id.add_go).performClick();
        AddCaringPeopleTwoActivity two = open(add, AddCaringPeopleTwoActivity.class);
        type(two, R.id.AddCaringPeopleTwo_idcard, byId.IDNumber);
        two.findViewById(R.id.add_two_btn).performClick();
        // The ID number matches an account, so the screen offers to send a request instead of
        // adding a new person.
        dialogShowing("您添加的关爱人已开通账号，请您发送添加申请添加关爱人").findViewById(R.id.positive).performClick();
        AddCaringPeopleThreeActivity three = open(two, AddCaringPeopleThreeActivity.class);
        assertEquals(byId.RealName, text(three, R.id.AddCaringPeopleThree_name));
        three.findViewById(R.id.AddCaringPeopleThree_btn).performClick();
        dialogShowing("申请已发出，等待对方验证");
        assertNotNull(request(me, byId));

        // The code is the one CareEndpoints.qrCode makes for that account, typed where the camera
        // would read it.
        final AddCaringPeopleThreeActivity scanned = scan(main, CareEndpoints.qrCode(byQr));
        waitFor(() -> byQr.Phone.equals(text(scanned, R.id.AddCaringPeopleThree_phone)));
        assertEquals(byQr.RealName, text(scanned, R.id.AddCaringPeopleThree_name));
        scanned.findViewById(R.id.AddCaringPeopleThree_btn).performClick();
        dialogShowing("申请已发出，等待对方验证");
        assertNotNull(request(me, byQr));

        // A code that no account matches gets the same 2010 error as an unknown phone.
        scan(main, "CareUser:0");
        waitFor(() -> "错误代码：2010".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ 6. care back a carer

    @Test
    public void careBackSomeoneWhoCaresForMe() throws Exception {
        Account me = person("冯一");
        Account carer = person("冯二");
        cares(carer, me, null, false);
        CareformActivity carers = whoCaresForMe(loggedIn(me.UN));
        ListView list = (ListView) carers.findViewById(R.id.mail_details_list);
        // The row's text button starts a request back to the carer instead of opening their page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.text).performClick();
        AddCaringPeopleFourActivity four = open(carers, AddCaringPeopleFourActivity.class);
        assertEquals(carer.RealName, text(four, R.id.AddCaringPeopleThree_name));
        assertEquals(carer.Phone, text(four, R.id.AddCaringPeopleThree_phone));
        four.findViewById(R.id.AddCaringPeopleThree_btn).performClick();
        dialogShowing("申请已发出，等待对方验证");
        // The message to the carer is built from my own name.
        assertEquals("我是冯一", request(me, carer).get("AddMessage"));
    }

    // ------------------------------------------------------------------ 7. a carer's rights, removing a carer

    @Test
    public void limitWhatACarerMaySeeThenRemoveThem() throws Exception {
        final Account me = person("陈一");
        final Account carer = person("陈二");
        cares(carer, me, null, false);
        CareformActivity carers = whoCaresForMe(loggedIn(me.UN));
        ListView list = (ListView) carers.findViewById(R.id.mail_details_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.linear_privilege).performClick();
        CareMeActivity page = open(carers, CareMeActivity.class);
        assertEquals(carer.RealName, text(page, R.id.name_no));
        page.findViewById(R.id.title_name).performClick();
        assertEquals(carer.Phone, text(open(page, NewpersionInfo.class), R.id.personal_phonenum));

        ((CompoundButton) page.findViewById(R.id.caringforpeople_chakanjilu)).setChecked(true);
        page.findViewById(R.id.caringforpeople_back).performClick();
        waitFor(() -> !(Boolean) relation(carer, me).get("EditMyHealthData"));
        // The four rights assertRights checks stay as cares() set them.
        assertRights(relation(carer, me), true, true, true, true);

        // A new instance built from the same intent reloads the relation before the remove button
        // is used.
        final CareMeActivity again = Robolectric.buildActivity(CareMeActivity.class, page.getIntent()).setup().get();
        again.findViewById(R.id.caringforpeople_shanchu_btn).performClick();
        dialogShowing("您是否确认删除关爱人").findViewById(R.id.positive).performClick();
        waitFor(again::isFinishing);
        assertNull(relation(carer, me));
    }

    // ------------------------------------------------------------------ 8. the list of my cared-for people

    @Test
    public void listTheCaredForPeopleAndOpenOne() throws Exception {
        Account me = person("褚一");
        Account b = person("褚二");
        Account c = person("褚三");
        // b has a nickname and c none, so c's row shows the real name.
        cares(me, b, "二哥", false);
        cares(me, c, null, false);
        final MailListActivity mail = mailList(loggedIn(me.UN));
        final ListView list = (ListView) mail.findViewById(R.id.mail_details_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("二哥", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals(c.RealName, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        list.getAdapter().getView(1, null, list).findViewById(R.id.linear_privilege).performClick();
        CarePersonalMessageActivity page = open(mail, CarePersonalMessageActivity.class);
        // The person page opened from the list is started with flag "1".
        assertEquals("1", page.getIntent().getStringExtra("flag"));

        // Someone who cares for nobody sees the empty list.
        final MailListActivity none = mailList(loggedIn(person("褚四").UN));
        waitFor(() -> none.findViewById(R.id.mail_details_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_mail).getVisibility());
    }

    // ------------------------------------------------------------------ 9. a person's page

    @Test
    public void aPersonsPageShowsTheirNameAndCounts() throws Exception {
        final Account me = person("卫一");
        Account mum = person("卫母");
        cares(me, mum, "老妈", false);
        cares(person("卫二"), me, null, false);
        synchronized (server.store()) {
            // A device owned by the cared-for person and two reminders for her; the page must
            // count 1 device and 2 reminders.
            Map<String, Object> watch = new LinkedHashMap<String, Object>();
            watch.put("DeviceID", "W" + mum.ID);
            watch.put("DeviceType", 2);
            watch.put("OwnerUserID", mum.ID);
            DeviceEndpoints.state(server.store()).devices.add(watch);
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> remind = new LinkedHashMap<String, Object>();
                remind.put("RemindID", mum.ID + "-" + i);
                remind.put("CareUserID", mum.ID);
                RemindEndpoints.state(server.store()).reminders.add(remind);
            }
        }
        MainActivity main = loggedIn(me.UN);
        final CarePersonalMessageActivity page = personPage(main, 1);
        waitFor(() -> "老妈".equals(text(page, R.id.name_no)));
        waitFor(() -> "1个".equals(text(page, R.id.DeviceCount)) && "2个".equals(text(page, R.id.RemindCount)));

        // Position 0 is my own page, which counts the one person who cares for me.
        final CarePersonalMessageActivity own = personPage(main, 0);
        waitFor(() -> "1个".equals(text(own, R.id.careme_count)) && me.RealName.equals(text(own, R.id.name_no)));
    }

    // ------------------------------------------------------------------ 10. the replacer privilege

    @Test
    public void handTheReplacerPrivilegeToAnotherCarer() throws Exception {
        final Account me = person("蒋一");
        final Account grandma = person("蒋奶奶");
        final Account cousin = person("蒋二");
        cares(me, grandma, null, true);
        cares(cousin, grandma, null, false);
        final CarePersonalMessageActivity page = personPage(loggedIn(me.UN), 1);
        waitFor(() -> page.findViewById(R.id.linear_privilege).getVisibility() == View.VISIBLE);

        // A fresh account that does not care for the grandmother is refused.
        handOver(page, person("蒋三").Phone);
        dialogShowing("不能将权限转给该用户，可能是以下原因造成的\n1.账号不正确\n2.该成员没有添加该关爱人");
        handOver(page, cousin.Phone);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, relation(me, grandma).get("IsReplacer"));
        assertEquals(true, relation(cousin, grandma).get("IsReplacer"));
    }

    // ------------------------------------------------------------------ 11. rights, nickname, stop caring

    @Test
    public void setTheNicknameAndRightsThenStopCaringUnlessReplacer() throws Exception {
        final Account me = person("沈一");
        final Account brother = person("沈二");
        final Account kept = person("沈三");
        // A two-way relation, so the settings page can change the right the brother has over me.
        cares(me, brother, null, false);
        cares(brother, me, null, false);
        cares(me, kept, null, true);
        MainActivity main = loggedIn(me.UN);
        final CaringForPeopleActivity settings = settings(main, 1, brother.RealName);
        // The switch reflects relation(brother, me).EditMyInfo, which cares() set to true.
        assertTrue(((CompoundButton) settings.findViewById(R.id.caringforpeople_weihugeren)).isChecked());

        settings.findViewById(R.id.caringforpeople_chenwei_lin).performClick();
        final ReailCwActivity named = open(settings, ReailCwActivity.class);
        type(named, R.id.reailcw_edit, "老二");
        named.findViewById(R.id.reailcw_ok).performClick();
        waitFor(named::isFinishing);
        assertEquals("老二", relation(me, brother).get("CareUserNamed"));
        // The nickname reaches the settings page only when the result is handed back.
        returnResult(settings, named);
        assertEquals("老二", text(settings, R.id.caringforpeople_chengwei));
        // The new name reloads the home grid; its reply must not land after the stop below.
        waitFor(() -> "老二".equals(((TextView) cell(main, 1).findViewById(R.id.care_mail_text)).getText().toString()));

        ((CompoundButton) settings.findViewById(R.id.caringforpeople_weihugeren)).setChecked(false);
        settings.findViewById(R.id.caringforpeople_back).performClick();
        waitFor(() -> !(Boolean) relation(brother, me).get("EditMyInfo"));

        // A new instance from the same intent, so the remove button works on a fresh copy of the
        // relation.
        final CaringForPeopleActivity again = Robolectric.buildActivity(CaringForPeopleActivity.class, settings.getIntent()).setup().get();
        again.findViewById(R.id.caringforpeople_shanchu_btn).performClick();
        dialogShowing("您将无法继续关爱TA，确定执行此操作?").findViewById(R.id.positive).performClick();
        // Stopping care leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), Flow.next(again).getComponent().getClassName());
        assertNull(relation(me, brother));

        // The replacer has to hand the privilege over first.
        CaringForPeopleActivity replacer = settings(main, 2, kept.RealName);
        replacer.findViewById(R.id.caringforpeople_shanchu_btn).performClick();
        dialogShowing("您将无法继续关爱TA，确定执行此操作?").findViewById(R.id.positive).performClick();
        // The replacer is refused, and the relation stays.
        dialogShowing("由于您对该关爱人有管理权限，暂时无法删除");
        assertNotNull(relation(me, kept));
    }

    // ------------------------------------------------------------------ 12. a cared-for person's profile

    @Test
    public void editACaredForPersonsProfile() throws Exception {
        final Account me = person("韩一");
        final Account dad = person("韩父");
        cares(me, dad, null, false);
        final CarePersonalMessageActivity page = personPage(loggedIn(me.UN), 1);
        waitFor(() -> dad.RealName.equals(text(page, R.id.name_no)));
        // linear_no_privilege opens the cared-for person's profile.
        page.findViewById(R.id.linear_no_privilege).performClick();
        PersonalInformationActivity profile = open(page, PersonalInformationActivity.class);
        assertEquals(dad.Phone, text(profile, R.id.personal_phonenum));

        profile.findViewById(R.id.Upload_Name).performClick();
        final ReailNameActivity name = open(profile, ReailNameActivity.class);
        type(name, R.id.reailname_edit, "韩大山");
        name.findViewById(R.id.reailname_ok).performClick();
        waitFor(name::isFinishing);
        // The Account object is the one the store keeps, so the server's edit shows on it
        // directly.
        assertEquals("韩大山", dad.RealName);
        returnResult(profile, name);
        assertEquals("韩大山", text(profile, R.id.personal_name));

        profile.findViewById(R.id.Upload_sex).performClick();
        final SeleceSexActivity sex = open(profile, SeleceSexActivity.class);
        sex.findViewById(R.id.nv).performClick();
        sex.findViewById(R.id.select_sex_ok).performClick();
        waitFor(sex::isFinishing);
        // Sex 2 is what the server stores for "女".
        assertEquals(2, dad.Sex);
        returnResult(profile, sex);
        assertEquals("女", text(profile, R.id.personal_sex));

        // A phone that another account uses is refused (2003).
        String phone = dad.Phone;
        profile.findViewById(R.id.Upload_Phone).performClick();
        ReailNameActivity phoneEdit = open(profile, ReailNameActivity.class);
        // My own phone is taken, so the change is refused and the dad's phone is kept.
        type(phoneEdit, R.id.reailname_edit, me.Phone);
        phoneEdit.findViewById(R.id.reailname_ok).performClick();
        dialogShowing("该手机号的用户已开通使用关爱APP");
        assertEquals(phone, dad.Phone);
    }

    // ------------------------------------------------------------------ helpers

    /** A new account that has never logged in (so it does not "use the app" yet). */
    private Account person(String name) {
        synchronized (server.store()) {
            Account a = new Account();
            // The new ID is one more than the highest already stored, for example 1003 after 1002,
            // giving UN "care1003", phone "13900001003" and ID number "110101199001001003".
            for (Account other : server.store().accounts()) {
                a.ID = Math.max(a.ID, other.ID + 1);
            }
            a.UN = "care" + a.ID;
            a.Phone = String.format("139%08d", a.ID);
            a.IDNumber = String.format("110101199001%06d", a.ID);
            a.Password = "123456";
            a.RealName = name;
            server.store().add(a);
            return a;
        }
    }

    /** carer cares for cared, with every right. */
    private void cares(Account carer, Account cared, String named, boolean replacer) {
        // A relation as HomeEndpoints keeps it; named may be null, which leaves the real name
        // shown.
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("UN", carer.UN);
        r.put("CareUserID", cared.ID);
        r.put("CareUserNamed", named);
        r.put("IsReplacer", replacer);
        // cares() sets all five rights, including EditMyHealthData.
        for (String right : new String[]{"EditMyInfo", "ViewMyDevice", "EditMyRemind", "ViewMyHealthData", "EditMyHealthData"}) {
            r.put(right, true);
        }
        synchronized (server.store()) {
            st.careRelations.add(r);
        }
    }

    private void asks(Account from, Account to) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("AddUserID", from.ID);
        q.put("CareUserID", to.ID);
        q.put("AddMessage", "我是" + from.RealName);
        synchronized (server.store()) {
            st.addRequests.add(q);
        }
    }

    private Map<String, Object> relation(Account carer, Account cared) {
        synchronized (server.store()) {
            for (Map<String, Object> r : st.careRelations) {
                // CareUserID is compared through id(), so a value stored as Integer or as Long
                // matches alike.
                if (carer.UN.equals(r.get("UN")) && id(r.get("CareUserID")) == cared.ID) {
                    return r;
                }
            }
            return null;
        }
    }

    private static int id(Object o) {
        return ((Number) o).intValue();
    }

    private Map<String, Object> request(Account from, Account to) throws Exception {
        // Waits until the request appears; if several match, the last one in the list is kept.
        final Map<String, Object>[] found = new Map[1];
        waitFor(() -> {
            synchronized (server.store()) {
                for (Map<String, Object> q : st.addRequests) {
                    if (id(q.get("AddUserID")) == from.ID && id(q.get("CareUserID")) == to.ID) {
                        found[0] = q;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * EditMyHealthData is not checked here; tests that need it read it directly.
     */
    private static void assertRights(Map<String, Object> r, boolean info, boolean device, boolean remind, boolean health) {
        assertEquals(info, r.get("EditMyInfo"));
        assertEquals(device, r.get("ViewMyDevice"));
        assertEquals(remind, r.get("EditMyRemind"));
        assertEquals(health, r.get("ViewMyHealthData"));
    }

    /** What the person page shows for the length of another area's list ("" for none). */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static GridView grid(MainActivity main) {
        return (GridView) main.findViewById(R.id.home_care_grid);
    }

    /** A freshly bound cell of the home grid (its listener acts on its position). */
    private static View cell(MainActivity main, int position) {
        GridView grid = grid(main);
        // A view bound fresh from the adapter; its click listener acts on the position it was
        // bound for.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static CarePersonalMessageActivity personPage(MainActivity main, int position) throws Exception {
        cell(main, position).findViewById(R.id.linear_care_mail).performClick();
        return open(main, CarePersonalMessageActivity.class);
    }

    private static CaringForPeopleActivity settings(MainActivity main, int position, final String name) throws Exception {
        final CarePersonalMessageActivity page = personPage(main, position);
        // The name is shown in name_no or name_yes, depending on the page's layout for that
        // person.
        waitFor(() -> name.equals(text(page, R.id.name_no)) || name.equals(text(page, R.id.name_yes)));
        page.findViewById(R.id.personal_setting).performClick();
        return open(page, CaringForPeopleActivity.class);
    }

    private static MailListActivity mailList(MainActivity main) throws Exception {
        // The grid's last cell opens the full list of cared-for people.
        cell(main, grid(main).getCount() - 1).findViewById(R.id.linear_care_mail).performClick();
        return open(main, MailListActivity.class);
    }

    /** An item of the menu MailListActivity's "+" pops up. */
    private static View popupItem(MailListActivity mail, int id) {
        mail.findViewById(R.id.setting).performClick();
        // The popup is a separate window, so every window the window manager holds is searched for
        // the item; if no window has it, an AssertionError follows.
        ShadowWindowManagerImpl windows = Shadow.extract(mail.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        throw new AssertionError("no popup");
    }

    private static AddCaringPeopleActivity addScreen(MainActivity main) throws Exception {
        MailListActivity mail = mailList(main);
        popupItem(mail, R.id.add_guanairen).performClick();
        return open(mail, AddCaringPeopleActivity.class);
    }

    /** MailListActivity's "扫一扫", the code typed where the camera would read it. */
    private static AddCaringPeopleThreeActivity scan(MainActivity main, String code) throws Exception {
        MailListActivity mail = mailList(main);
        popupItem(mail, R.id.add_saoyisao).performClick();
        CaptureActivity capture = open(mail, CaptureActivity.class);
        // The code is typed into the capture screen's text field instead of being read from a
        // camera frame.
        type(capture, R.id.capture_input, code);
        capture.findViewById(R.id.capture_input_ok).performClick();
        return open(capture, AddCaringPeopleThreeActivity.class);
    }

    private static CareformActivity whoCaresForMe(MainActivity main) throws Exception {
        CarePersonalMessageActivity own = personPage(main, 0);
        own.findViewById(R.id.personal_whocare_me).performClick();
        final CareformActivity carers = open(own, CareformActivity.class);
        // Returns only once the list of carers has arrived.
        waitFor(() -> ((ListView) carers.findViewById(R.id.mail_details_list)).getAdapter() != null);
        return carers;
    }

    private static void handOver(CarePersonalMessageActivity page, String phone) throws Exception {
        // The photo opens the replacer's explanation; its positive button leads to the dialog
        // where the phone is entered.
        page.findViewById(R.id.photo).performClick();
        dialogShowing("由于您的关爱人不使用APP，由您来代替处理其他用户对该关爱人的关爱申请").findViewById(R.id.tit_positive).performClick();
        final Dialog edit = dialogShowing("确认");
        ((TextView) edit.findViewById(R.id.editText)).setText(phone);
        edit.findViewById(R.id.positive).performClick();
        // The edit dialog closes once the server has answered.
        waitFor(() -> !edit.isShowing());
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    private static void returnResult(Activity parent, Activity child) {
        // The child's own intent serves as the request intent, with the result code and data the
        // child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The dialog on screen once one shows this text. */
    private static Dialog dialogShowing(final String text) throws Exception {
        final Dialog[] dialog = new Dialog[1];
        // Polls the latest dialog until it is showing and some text view in it contains the text.
        waitFor(() -> {
            dialog[0] = ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing() && shows(dialog[0].getWindow().getDecorView(), text);
        });
        return dialog[0];
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given text.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
