/*
 * Drives the health diary screens through Robolectric against an in-process care server, acting as
 * the account whose token setUp stores. Each test opens HealthRecordActivity for care user 1002,
 * or for the user themself, and then acts as a user would: pulling up for more pages, adding
 * entries through the 记录 menu's add screens, backfilling a day, viewing entries and deleting them.
 * Results are checked in the list's ReturnValue or adapter and in the server's diary entries.
 * Every read or write of diary.entries here holds the store's monitor. Screens are chained with
 * Flow.open and Flow.next, and waitFor polls until the screen's asynchronous loads have landed.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvetec.newcare.Flow;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.sql.daoImplmes;
import com.elvetec.newcare.util.SharedPreference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import careserver.Account;
import careserver.CareServer;
import careserver.DiaryEndpoints;

import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health diary of 李秀英 (1002) as her carer u1001 keeps it, from her page's 健康档案 on. */
@RunWith(RobolectricTestRunner.class)
public class HealthDiaryTest {

    /**
     * Care user whose diary is opened. Entries are matched with e.get("CareUserID").equals(MOM),
     * which autoboxes MOM to Integer, so it matches only entries whose ID is stored as an Integer.
     */
    private static final int MOM = 1002;
    /**
     * Started again in every setUp; helpers reach its store and lock on it.
     */
    private CareServer server;
    /**
     * Diary state bound to the current server's store; tests read and change its entries list and
     * images map directly.
     */
    private DiaryEndpoints.State diary;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Rebinds diary to the store of the server just started, so helpers never look at an
        // earlier test's state.
        diary = DiaryEndpoints.state(server.store());
        Account me = server.store().byUN("u1001");
        // Puts the account's user name and access token into the app's shared preferences before
        // any screen is built.
        SharedPreference.write(app, me.UN, me.AccessToken);
    }

    /** The diary screen as CarePersonalMessageActivity opens it for a person (value) or for oneself (values). */
    private HealthRecordActivity open(String key, Serializable who) {
        // setup() takes the activity through create, start and resume. The extra key is "value"
        // for a care user's bean and "values" for the logged-in user's own bean.
        HealthRecordActivity list = Robolectric.buildActivity(HealthRecordActivity.class,
                new Intent(app, HealthRecordActivity.class).putExtra(key, who)).setup().get();
        // Lets 200 ms of delayed main-thread work run, so anything the screen posts at start has
        // executed before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list;
    }

    private HealthRecordActivity openMomsDiary() throws Exception {
        // A care-user bean for 1002 that is allowed to edit its health data.
        GetCareUserSetInfoRetuenValue mom = new GetCareUserSetInfoRetuenValue();
        mom.setCareUserID(MOM);
        mom.setEditHisHealthData(true);
        // Also kept in the static field, because the offline test reopens the diary with this same
        // bean.
        CarePersonalMessageActivity.value = mom;
        final HealthRecordActivity list = open("value", mom);
        // A non-null ReturnValue means the first page has arrived, so callers can index into it at
        // once.
        waitFor(() -> list.ReturnValue != null);
        return list;
    }

    /** The list's pull-up listener, as the pull-to-refresh library calls it when a pull from the end is released. */
    @SuppressWarnings("unchecked")
    private static void pullUp() throws Exception {
        // The library keeps its listener in a private field. Calling onPullUpToRefresh on it
        // directly loads the next page without simulating the drag gesture.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(HealthRecordActivity.listView)).onPullUpToRefresh(HealthRecordActivity.listView);
    }

    /**
     * Position of the entry in the loaded list, or -1. It is also -1 while ReturnValue is null, so
     * a "not shown" wait already holds before any load.
     */
    private static int indexOf(HealthRecordActivity list, String diaryId) {
        for (int i = 0; list.ReturnValue != null && i < list.ReturnValue.size(); i++) {
            if (list.ReturnValue.get(i).getDiaryID().equals(diaryId)) return i;
        }
        return -1;
    }

    /**
     * Linear search of the server's entries under the store lock. Null means the entry is gone,
     * which is what the delete tests assert.
     */
    private Map<String, Object> onServer(String diaryId) {
        synchronized (server.store()) {
            for (Map<String, Object> e : diary.entries) {
                if (e.get("DiaryID").equals(diaryId)) return e;
            }
            return null;
        }
    }

    /** Free notes of 1002 written straight into the server's diary. */
    private String[] entriesOn(String date, int count) {
        // IDs come back in the order the entries were added. Each entry is a free note (DiaryType
        // 1) on the given day with content 记录0, 记录1 and so on, built by DiaryEndpoints.entry with
        // its own DiaryID.
        String[] ids = new String[count];
        synchronized (server.store()) {
            for (int i = 0; i < count; i++) {
                Map<String, Object> src = new HashMap<String, Object>();
                src.put("DiaryDate", date);
                src.put("DiaryType", 1);
                src.put("Content", "记录" + i);
                Map<String, Object> e = DiaryEndpoints.entry(diary, src, MOM, "张三");
                // Added straight to the server before the screen opens, so the first page load
                // already sees them.
                diary.entries.add(e);
                ids[i] = (String) e.get("DiaryID");
            }
        }
        return ids;
    }

    private static void offline() {
        // With no active network info, the app sees no connection until a test sets it back.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static View row(HealthRecordActivity list, int index) {
        // Builds a new row view through the adapter rather than finding the one on screen. Buttons
        // on it carry whatever listeners getView attaches.
        return list.adapater.getView(index, null, HealthRecordActivity.listView.getRefreshableView());
    }

    private static void clickItem(int index) {
        ListView lv = HealthRecordActivity.listView.getRefreshableView();
        // performItemClick takes ListView positions, which count the pull-to-refresh header views,
        // so the header count is added to the data index.
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
    }

    private static void confirm(int button) {
        // Clicks R.id.positive or R.id.negative on the most recently shown dialog, which must be
        // the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void assertNoSpinner() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Fails if any progress dialog is still on screen after the action.
            assertFalse(d instanceof progress && d.isShowing());
        }
    }

    /** Opens an add screen from the title's 记录 menu and waits for the day's weather. */
    private <T extends DiaryAddBaseActivity> T add(HealthRecordActivity list, int menuItem, Class<T> screen) throws Exception {
        // The title's 记录 button opens a popup window; the chosen menu item in it then starts the
        // add screen that Flow.open returns.
        list.record.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menuItem).performClick();
        return waitForWeather(Flow.open(list, screen));
    }

    private static <T extends DiaryAddBaseActivity> T waitForWeather(final T screen) throws Exception {
        // weatherID becomes non-null once the add screen has loaded the day's weather. save later
        // compares that weather text with what the server stored.
        waitFor(() -> screen.weatherID != null);
        return screen;
    }

    /** Saves; the new entry as the server keeps it, once the list shows it. */
    private Map<String, Object> save(final DiaryAddBaseActivity screen, final HealthRecordActivity list) throws Exception {
        // The screen finishes only after the save round trip, so the new entry is on the server by
        // the time isFinishing turns true.
        screen.save.performClick();
        waitFor(screen::isFinishing);
        final Map<String, Object> e;
        synchronized (server.store()) {
            // Takes the last element as the new entry. This holds only if the server appends new
            // entries and nothing else was added in between.
            e = diary.entries.get(diary.entries.size() - 1);
        }
        // Waits for the list to reload and show the new DiaryID, so later steps can find its row.
        waitFor(() -> indexOf(list, (String) e.get("DiaryID")) >= 0);
        // The weather text shown on the add screen must equal Weather.WetherInfo in the stored
        // entry.
        assertEquals(((TextView) screen.findViewById(R.id.add_diary_weather)).getText().toString(),
                ((Map<?, ?>) e.get("Weather")).get("WetherInfo"));
        return e;
    }

    /** Picks the rows in a picker screen opened for a result and hands its result back. */
    private static void pick(Activity from, Class<? extends Activity> picker, int... rows) throws Exception {
        // Flow.next gives the intent the screen started for a result. The picker is built from it,
        // so its result goes back to the same request.
        Intent request = Flow.next(from);
        Activity p = Robolectric.buildActivity(picker, request).setup().get();
        final ListView lv = (ListView) p.findViewById(R.id.treatment_conclusion_item);
        waitFor(() -> lv.getAdapter() != null);
        for (int r : rows) {
            // Each chosen row is clicked through its conclusion_item_linear layout, on a view
            // freshly built by the adapter.
            lv.getAdapter().getView(r, null, lv).findViewById(R.id.conclusion_item_linear).performClick();
        }
        p.findViewById(R.id.treatment_conclusion_save).performClick();
        // Feeds the picker's result code and intent back to the calling screen, as
        // onActivityResult would receive them after the picker closes.
        shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void listShowsNewestDayFirstAndPagesOnByTs() throws Exception {
        // Needs more than 20 entries for 1002 on the server. The first page holds 20 and each pull
        // adds at most 10; for example, 23 entries give 20 and then one pull of 3.
        final HealthRecordActivity list = openMomsDiary();
        Set<String> all = new HashSet<String>();
        synchronized (server.store()) {
            for (Map<String, Object> e : diary.entries) {
                if (e.get("CareUserID").equals(MOM)) all.add((String) e.get("DiaryID"));
            }
        }
        assertTrue(all.size() > 20);
        assertEquals(20, list.ReturnValue.size());
        while (list.ReturnValue.size() < all.size()) {
            final int before = list.ReturnValue.size();
            pullUp();
            // Each pull must grow the list, otherwise waitFor stops the loop instead of spinning
            // forever.
            waitFor(() -> list.ReturnValue.size() > before);
            assertTrue(list.ReturnValue.size() - before <= 10);
        }
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < list.ReturnValue.size(); i++) {
            HealthDiaryGetRecordResulet e = list.ReturnValue.get(i);
            shown.add(e.getDiaryID());
            if (i == 0) continue;
            HealthDiaryGetRecordResulet prev = list.ReturnValue.get(i - 1);
            // Rows are ordered newest day first. Within a day, a larger TS comes first.
            int day = prev.getDiaryDate().compareTo(e.getDiaryDate());
            assertTrue(day > 0 || (day == 0 && prev.getTS() > e.getTS()));
            // One header per day: a row of the same day as the row above shows none.
            assertEquals(day == 0 ? View.GONE : View.VISIBLE, row(list, i).findViewById(R.id.health_list_item_title).getVisibility());
        }
        // After paging to the end, every one of 1002's entries appears, each at least once.
        assertEquals(all, shown);
    }

    @Test
    public void pullUpAfterAnEmptyFirstPageLoadsTheFirstPage() throws Exception {
        // Removes every entry of user 1001, so that user's own diary opens empty and the screen
        // hides the list.
        synchronized (server.store()) {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> e : diary.entries) {
                if (e.get("CareUserID").equals(1001)) mine.add(e);
            }
            diary.entries.removeAll(mine);
        }
        GetLoginUserInfoReturnValue me = new GetLoginUserInfoReturnValue();
        me.setLoginUserID(1001);
        // Opened with "values", the user's own bean, rather than a care user's.
        final HealthRecordActivity list = open("values", me);
        waitFor(() -> HealthRecordActivity.listView.getVisibility() == View.GONE);

        synchronized (server.store()) {
            Map<String, Object> src = new HashMap<String, Object>();
            src.put("DiaryDate", "2024-06-01");
            src.put("DiaryType", 1);
            // One entry appears on the server after the empty load. The pull-up must then fetch a
            // first page, not a page after a last row that never existed, and show the list again.
            diary.entries.add(DiaryEndpoints.entry(diary, src, 1001, "张三"));
        }
        pullUp();
        waitFor(() -> list.ReturnValue != null && list.ReturnValue.size() == 1);
        assertEquals(View.VISIBLE, HealthRecordActivity.listView.getVisibility());
    }

    @Test
    public void withoutNetworkTheListComesFromItsSqliteCopy() throws Exception {
        // Loads the first page online, then waits until the SQLite copy holds as many rows as that
        // page.
        HealthRecordActivity online = openMomsDiary();
        final List<String> firstPage = new ArrayList<String>();
        for (HealthDiaryGetRecordResulet e : online.ReturnValue) firstPage.add(e.getDiaryID());
        final daoImplmes dao = new daoImplmes(app);
        waitFor(() -> dao.HealthselecteAll().size() == firstPage.size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before going offline so the same network info can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        // Reopened offline with the same static bean. The adapter's rows must then match the
        // online first page in order, weather text included.
        final HealthRecordActivity list = open("value", CarePersonalMessageActivity.value);
        waitFor(() -> list.adapater != null);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.adapater.getCount(); i++) {
            shown.add(((HealthDiaryGetRecordResulet) list.adapater.getItem(i)).getDiaryID());
        }
        assertEquals(firstPage, shown);
        assertEquals(online.ReturnValue.get(0).getWeather().getWetherInfo(),
                ((TextView) row(list, 0).findViewById(R.id.health_list_item_tianqi)).getText().toString());

        // Back online, a pull from the end adds the next page to the copy on screen.
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, a pull-up must add rows beyond the cached first page.
        pullUp();
        waitFor(() -> list.adapater.getCount() > firstPage.size());
    }

    @Test
    public void addAFreeNoteAndEachMeasurement() throws Exception {
        HealthRecordActivity list = openMomsDiary();
        RemembeRatrandomActivity note = add(list, R.id.add_health_record_pop_suiyi, RemembeRatrandomActivity.class);
        Flow.type(note, R.id.add_diary_content, "散步一小时");
        Map<String, Object> e = save(note, list);
        assertEquals(1L, e.get("DiaryType"));
        assertEquals("散步一小时", e.get("Content"));
        assertEquals(note.diaryDate, e.get("DiaryDate"));

        // Each row holds the kind's radio button, the text typed, the server field and the value
        // expected there. Whole numbers come back as Long and decimals as Double, and
        // DiaryTypeHealthData runs from 1 for blood pressure to 5 for weight.
        Object[][] kinds = {
                {R.id.add_diary_kind_bp, "135", "BPHighPressureValue", 135L},
                {R.id.add_diary_kind_bg, "6.5", "BGValue", 6.5},
                {R.id.add_diary_kind_hr, "72", "HRValue", 72L},
                {R.id.add_diary_kind_step, "3000", "StepValue", 3000L},
                {R.id.add_diary_kind_weight, "58.5", "WeightValue", 58.5}};
        for (int k = 0; k < kinds.length; k++) {
            MeasureMentreCordActivity m = add(list, R.id.add_health_record_pop_celiang, MeasureMentreCordActivity.class);
            ((RadioGroup) m.findViewById(R.id.add_diary_kind)).check((Integer) kinds[k][0]);
            Flow.type(m, R.id.add_diary_value1, (String) kinds[k][1]);
            // "85" is typed into the second field for every kind. Only blood pressure keeps it, as
            // BPLowPressureValue 85, and the other kinds store 0.
            Flow.type(m, R.id.add_diary_value2, "85");
            // Only blood glucose (k == 1) picks a measuring time: the first choice of the dialog,
            // stored as 早餐前. The other kinds store no BGMeasureDate.
            if (k == 1) {
                m.findViewById(R.id.add_diary_time).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            }
            e = save(m, list);
            assertEquals(2L, e.get("DiaryType"));
            assertEquals(k + 1L, e.get("DiaryTypeHealthData"));
            assertEquals(kinds[k][3], e.get(kinds[k][2]));
            assertEquals(k == 0 ? 85L : 0L, e.get("BPLowPressureValue"));
            assertEquals(k == 1 ? "早餐前" : null, e.get("BGMeasureDate"));
        }
    }

    @Test
    public void addDietDiagnosisAndMedicineWithTheirPickers() throws Exception {
        HealthRecordActivity list = openMomsDiary();
        DietRecordActivity diet = add(list, R.id.add_health_record_pop_yinshi, DietRecordActivity.class);
        diet.findViewById(R.id.add_diary_eat_kinds).performClick();
        // Rows 0 and 2 of the diet types are stored joined by 、 as 主食、水果, and flavor row 1 is
        // stored as 适中.
        pick(diet, DietTypeActivity.class, 0, 2);
        diet.findViewById(R.id.add_diary_eat_tastes).performClick();
        pick(diet, DietFlavorActivity.class, 1);
        Map<String, Object> e = save(diet, list);
        assertEquals(Arrays.asList(3L, "主食、水果", "适中", diet.time),
                Arrays.asList(e.get("DiaryType"), e.get("EatKinds"), e.get("EatTastes"), e.get("YinshiTime")));

        TreatmentRecordActivity treatment = add(list, R.id.add_health_record_pop_zhenliao, TreatmentRecordActivity.class);
        Flow.type(treatment, R.id.add_diary_hospital, "社区医院");
        treatment.findViewById(R.id.add_diary_result).performClick();
        // Conclusion row 1 is stored as DiagnosisResult 高血压.
        pick(treatment, TreatmentConclusionActivity.class, 1);
        e = save(treatment, list);
        assertEquals(Arrays.asList(4L, "社区医院", "高血压"),
                Arrays.asList(e.get("DiaryType"), e.get("DiagnosisHospital"), e.get("DiagnosisResult")));

        MedicIneActivity medicine = add(list, R.id.add_health_record_pop_fuyao, MedicIneActivity.class);
        Flow.type(medicine, R.id.add_diary_content, "降压药一片");
        e = save(medicine, list);
        assertEquals(Arrays.asList(5L, "降压药一片", medicine.time),
                Arrays.asList(e.get("DiaryType"), e.get("Content"), e.get("FuyaoTime")));
    }

    @Test
    public void backfillAnEarlierDayFromItsRow() throws Exception {
        HealthRecordActivity list = openMomsDiary();
        // Uses the last row of the first page, which is the oldest loaded day. The note saved
        // through that row's buji button must carry that row's day, not the current one.
        int last = list.ReturnValue.size() - 1;
        String day = list.ReturnValue.get(last).getDiaryDate();
        row(list, last).findViewById(R.id.buji).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poplayer_suiyiji_tx).performClick();
        RemembeRatrandomActivity note = waitForWeather(Flow.open(list, RemembeRatrandomActivity.class));
        Flow.type(note, R.id.add_diary_content, "补记：血压偏高");
        assertEquals(day, save(note, list).get("DiaryDate"));
    }

    @Test
    public void viewAnEntryAndItsPicture() throws Exception {
        HealthRecordActivity list = openMomsDiary();
        RemembeRatrandomActivity note = add(list, R.id.add_health_record_pop_suiyi, RemembeRatrandomActivity.class);
        Flow.type(note, R.id.add_diary_content, "公园散步");
        // A photo in the gallery the picker shows.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8×8 JPEG encoded in memory. The file is then written to the path the media store
        // assigns, so the picked content URI can be read back.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "walk.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = app.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), photo);
        }
        note.findViewById(R.id.add_diary_picture_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(note).getNextStartedActivityForResult();
        // Answers the picture picker's request with the inserted image's URI as if the user chose
        // it.
        shadowOf(note).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Map<String, Object> e = save(note, list);
        // The server keeps uploaded image bytes under the last path segment of the returned
        // picture path. The bytes must equal the JPEG written to the gallery file.
        String picture = (String) ((List<?>) e.get("ImagePaths")).get(0);
        synchronized (server.store()) {
            assertArrayEquals(photo, diary.images.get(picture.substring(picture.lastIndexOf('/') + 1)));
        }

        // Opens the detail page from the list. It shows the content and a single picture, and
        // tapping that picture gives the large view with index 1/1.
        clickItem(indexOf(list, (String) e.get("DiaryID")));
        RememberDetailActivity detail = Flow.open(list, RememberDetailActivity.class);
        assertEquals("公园散步", ((TextView) detail.findViewById(R.id.remember_detail_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pic_only_one).getVisibility());
        detail.findViewById(R.id.remember_detail_picOne).performClick();
        MaxpictureActivity big = Flow.open(detail, MaxpictureActivity.class);
        assertEquals("1/1", ((TextView) big.findViewById(R.id.indexorAll)).getText().toString());
    }

    @Test
    public void deleteAnEntryFromTheListAndFromItsPage() throws Exception {
        // Two notes on the same day. The first is deleted from the list's context menu and the
        // second from its detail page.
        final String[] ids = entriesOn("2030-01-01", 2);
        final HealthRecordActivity list = openMomsDiary();
        ListView lv = HealthRecordActivity.listView.getRefreshableView();
        // Invokes the long-click listener with the ListView position, headers included. Menu item
        // 0 of the context menu is then chosen as the delete action.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, indexOf(list, ids[0]) + lv.getHeaderViewsCount(), 0);
        list.onContextItemSelected(new RoboMenuItem(0));
        confirm(R.id.positive);
        waitFor(() -> indexOf(list, ids[0]) < 0);
        assertNull(onServer(ids[0]));

        clickItem(indexOf(list, ids[1]));
        final RememberDetailActivity detail = Flow.open(list, RememberDetailActivity.class);
        detail.findViewById(R.id.remember_detail_delete).performClick();
        confirm(R.id.positive);
        // The detail page finishes after the server delete, and the list must then reload without
        // the entry.
        waitFor(detail::isFinishing);
        waitFor(() -> indexOf(list, ids[1]) < 0);
        assertNull(onServer(ids[1]));
    }

    @Test
    public void deleteADay() throws Exception {
        // Two notes on the same day. deleteone on the second row removes the whole day, so both
        // are gone from the list and from the server.
        final String[] ids = entriesOn("2030-02-02", 2);
        final HealthRecordActivity list = openMomsDiary();
        row(list, indexOf(list, ids[1])).findViewById(R.id.deleteone).performClick();
        confirm(R.id.positive);
        waitFor(() -> indexOf(list, ids[0]) < 0 && indexOf(list, ids[1]) < 0);
        assertNull(onServer(ids[0]));
        assertNull(onServer(ids[1]));
        assertNoSpinner();
    }

    @Test
    public void deleteADayLeavesNoSpinnerOnNoOrOffline() throws Exception {
        // Cancelling leaves the first entry on the server and no progress dialog.
        HealthRecordActivity list = openMomsDiary();
        String first = list.ReturnValue.get(0).getDiaryID();
        View row = row(list, 0);
        row.findViewById(R.id.deleteone).performClick();
        confirm(R.id.negative);
        assertNoSpinner();
        assertTrue(onServer(first) != null);

        // Offline, the deleteone tap shows only a network toast, and still no progress dialog
        // stays up.
        offline();
        row.findViewById(R.id.deleteone).performClick();
        assertEquals("网络不可用，请检查网络环境", ShadowToast.getTextOfLatestToast());
        assertNoSpinner();
    }
}
