/*
 * Drives a cared-for person's reminder screens in Robolectric and checks each step twice: in the
 * views, and in the reminder maps that RemindEndpoints.State keeps in the server store. Before
 * each test, setUp resolves that state and logs in as u1001. Each test then opens
 * CareReminderActivity for care user 1002 through mumsReminders and taps through the list, detail,
 * add/edit screens, pickers and the push-opened alarm. A picker that a screen starts for a result
 * is built with pick and must be closed with done, in that order, so that its opener receives the
 * result. Every read of st's collections holds the lock of StandInServer.start().store().
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.GetCanRemindDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserRemindsResulet;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.util.utils;
import com.xiaomi.mipush.sdk.MiPushDelivery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import careserver.RemindEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cared-for person's reminders, from her reminder list (her page's "提醒"), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Reminder state over the store; tests read its reminders list, in insertion order, and its
     * voices map, keyed by uploaded file path.
     */
    private RemindEndpoints.State st;
    /**
     * Only the alarm test uses it, as the activity whose next started intent is read.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Resolved once per test. The helpers lock StandInServer.start().store() whenever they
        // touch st's reminders or voices.
        st = RemindEndpoints.state(StandInServer.start().store());
        // Logs in before any screen opens; mumsReminders itself does not log in.
        main = loggedIn("u1001");
    }

    @Test
    public void listShowsMumsRemindersAndTheSwitchSuspendsOne() throws Exception {
        // getView inflates a fresh row for S1's position, so the asserts check the adapter's
        // rendering rather than whatever happens to be on screen.
        ListView list = mumsReminders().get().findViewById(R.id.care_reminder_list);
        View row = list.getAdapter().getView(position(list, "S1"), null, list);
        assertEquals("记得测量血压哦", text(row, R.id.care_reminder_item_text));
        assertEquals("我设置", text(row, R.id.care_reminder_item_whoset));
        ToggleButton on = (ToggleButton) row.findViewById(R.id.care_reminder_item_sw);
        assertTrue(on.isChecked());
        // The switch starts checked, meaning not suspended. Each click sends the new state: the
        // first makes the server's IsSuspend true, the second makes it false again. Each waitFor
        // lets the request finish.
        on.performClick();
        waitFor(() -> Boolean.TRUE.equals(remind("S1").get("IsSuspend")));
        on.performClick();
        waitFor(() -> Boolean.FALSE.equals(remind("S1").get("IsSuspend")));
    }

    @Test
    public void detailShowsAReminderAndDeletesIt() throws Exception {
        ActivityController<CareReminderActivity> list = mumsReminders();
        // Another list, opened and closed meanwhile, leaves this one reloading Mum's.
        mumsReminders().pause().stop().destroy();
        // detail reloads the first list, clicks S2's row, and returns the details screen it
        // starts.
        ReminderDetailsActivity detail = detail(list, "S2");
        waitFor(() -> "结婚纪念日".equals(text(detail, R.id.reminder_details_content)));
        assertEquals("妈妈", text(detail, R.id.reminder_details_name));
        assertEquals("妈妈设置", text(detail, R.id.reminder_details_whoset));
        // The expected date is formatted from the fixed millisecond value with utils.LongtoStrs,
        // so the check follows that helper's format and time zone rather than a literal string.
        assertEquals(utils.LongtoStrs(1767229200000L), text(detail, R.id.reminder_details_xingqi));
        detail.findViewById(R.id.reminder_details_delete).performClick();
        // R.id.positive is the confirm button of the delete dialog. Afterwards the screen must
        // finish and remind must find no S2 in the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(detail::isFinishing);
        assertNull(remind("S2"));
    }

    /** Each kind from the list's "+" popup: added with who and content, then edited from its detail (the note). */
    @Test
    public void addThenEditAReminderOfEachKind() throws Exception {
        // entries and screens are parallel lists indexed by kind - 1. kind also equals the
        // RemindType the server must record. For example, kind 4 pairs add_reminder_birthday with
        // AddbirthdayActivity and expects RemindType 4.
        int[] entries = {R.id.add_reminder_xueya, R.id.add_reminder_xuetang, R.id.add_reminder_fuyao,
                R.id.add_reminder_birthday, R.id.add_reminder_zidingyi};
        List<Class<? extends RemindAddBaseActivity>> screens = Arrays.asList(AddPressureActivity.class,
                AddSugarActivity.class, AddFuyaoActivity.class, AddbirthdayActivity.class, AddCustomActivity.class);
        ActivityController<CareReminderActivity> reminders = mumsReminders();
        for (int kind = 1; kind <= 5; kind++) {
            RemindAddBaseActivity add = addScreen(reminders.get(), entries[kind - 1], screens.get(kind - 1));
            who(add, "W100200001");
            // Takes the first suggestion on the content screen and keeps its text for later
            // comparisons.
            String content = content(add, R.id.remind_content_1);
            long when = 0;
            // Only the birthday kind is given a date and time here; the other kinds are saved
            // without touching a date picker.
            if (kind == 4) {
                add.findViewById(R.id.add_remind_date).performClick();
                DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePickerDialog months are zero-based, so 4 sets 20 May 2031.
                date.updateDate(2031, 4, 20);
                date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Running the main looper delivers the date callback, which opens the time picker
                // that pickTime then takes as the latest dialog.
                shadowOf(Looper.getMainLooper()).idle();
                pickTime(9, 30);
                Calendar c = Calendar.getInstance();
                c.set(2031, 4, 20, 9, 30, 0);
                // Calendar.getInstance keeps the current milliseconds after set(), so / 1000 *
                // 1000 truncates to whole seconds. For example, ...30:00.123 becomes ...30:00.000,
                // the value the details screen is expected to format.
                when = c.getTimeInMillis() / 1000 * 1000;
            }
            Map<String, Object> r = save(add);
            // The store holds this number as a Long, and an Integer would not equal it, hence the
            // cast.
            assertEquals((long) kind, r.get("RemindType"));
            assertEquals(content, r.get("RemindContent"));
            assertEquals(Arrays.asList("W100200001"), r.get("RemindDeviceArray"));
            String id = (String) r.get("RemindID");

            // detail reloads the list so that the new reminder is listed, then opens it by the
            // RemindID the server assigned.
            final ReminderDetailsActivity detail = detail(reminders, id);
            waitFor(() -> content.equals(text(detail, R.id.reminder_details_content)));
            if (kind == 4) {
                assertEquals(utils.LongtoStrs(when), text(detail, R.id.reminder_details_xingqi));
            }
            detail.findViewById(R.id.reminder_details_bianji).performClick();
            // The edit button reopens the same add-screen class as the kind, which must come up
            // filled with the saved content and device.
            final RemindAddBaseActivity edit = open(detail, screens.get(kind - 1));
            waitFor(() -> content.equals(text(edit, R.id.add_remind_content_tx)));
            assertEquals("妈妈的手表", text(edit, R.id.add_remind_who_tx));
            ActivityController<NoteActivity> note = pick(edit, R.id.add_remind_note, NoteActivity.class);
            final String remark = "第" + kind + "次修改";
            type(note.get(), R.id.note_edit, remark);
            note.get().findViewById(R.id.note_back).performClick();
            // The note screen finishes itself on back; done then hands its result to the edit
            // screen before save is tapped.
            done(edit, note);
            edit.findViewById(R.id.add_remind_save).performClick();
            // An edit ends by starting a new details screen. save() is not used here, since save
            // asserts that a reminder was added.
            final ReminderDetailsActivity edited = open(edit, ReminderDetailsActivity.class);
            waitFor(() -> remark.equals(text(edited, R.id.reminder_details_note)));
            // Editing the note leaves the saved content unchanged on the server.
            assertEquals(content, remind(id).get("RemindContent"));
        }
    }

    /** The pickers of a reminder with times: both devices, typed content, every day, and up to six times a day. */
    @Test
    public void timesRepeatAndPickersOfAMedicineReminder() throws Exception {
        ActivityController<CareReminderActivity> reminders = mumsReminders();
        RemindAddBaseActivity add = addScreen(reminders.get(), R.id.add_reminder_fuyao, AddFuyaoActivity.class);
        // Ticks both devices; the label joins their names with a single space, in the order the
        // device list shows them.
        who(add, "APP1002", "W100200001");
        assertEquals("手机App 妈妈的手表", text(add, R.id.add_remind_who_tx));
        ActivityController<RemindContentActivity> content = pick(add, R.id.add_remind_content, RemindContentActivity.class);
        type(content.get(), R.id.remind_content_edit, "吃降压药");
        content.get().findViewById(R.id.remind_content_back).performClick();
        done(add, content);

        ActivityController<RepeatActivity> repeat = pick(add, R.id.add_remind_repeat, RepeatActivity.class);
        ListView days = repeat.get().findViewById(R.id.repeat_list);
        // Ticks all seven weekday rows, last to first. The expected every-day label and
        // RepeatCycle 1 to 7 in ascending order show that the result does not depend on tap order.
        for (int i = 6; i >= 0; i--) {
            days.getAdapter().getView(i, null, days).findViewById(R.id.repeat_item_check).performClick();
        }
        repeat.get().findViewById(R.id.repeat_back).performClick();
        done(add, repeat);
        assertEquals("每天", text(add, R.id.add_remind_repeat_tx));

        // Static lists and button of AddFuyaoActivity. Index 0 holds the time the screen starts
        // with, which is reused as the base for the added times.
        int h = AddFuyaoActivity.shiarrlis.get(0);
        int m = AddFuyaoActivity.fenarrlis.get(0);
        // Adds five times at minutes m+1 to m+5, each distinct. Wrapping at 60 keeps them valid: m
        // = 58 gives 59, 0, 1, 2, 3. Together with the initial time that makes six, at which the
        // add button must be GONE.
        for (int i = 1; i <= 5; i++) {
            AddFuyaoActivity.add.performClick();
            pickTime(h, (m + i) % 60);
        }
        assertEquals(View.GONE, AddFuyaoActivity.add.getVisibility());
        ListView times = add.findViewById(R.id.add_remind_time_list);
        // Deleting row index 5 brings the list back to five times, and the add button must become
        // VISIBLE again.
        times.getAdapter().getView(5, null, times).findViewById(R.id.add_date_item_delete).performClick();
        assertEquals(View.VISIBLE, AddFuyaoActivity.add.getVisibility());

        Map<String, Object> r = save(add);
        assertEquals(Arrays.asList("APP1002", "W100200001"), r.get("RemindDeviceArray"));
        assertEquals("吃降压药", r.get("RemindContent"));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L), r.get("RepeatCycle"));
        // Five times remain after the delete, so five are saved.
        assertEquals(5, ((List<?>) r.get("RemindOriginalRemindTimes")).size());
        ReminderDetailsActivity detail = detail(reminders, (String) r.get("RemindID"));
        waitFor(() -> "每天".equals(text(detail, R.id.reminder_details_xingqi)));
        // The details screen prefixes each time with a space, hence the expected leading " ".
        assertEquals(" " + String.join(" ", (List<String>) r.get("RemindOriginalRemindTimes")),
                text(detail, R.id.reminder_details_dates));
    }

    /** A voice recorded from the content screen is uploaded with the reminder and listed as voice. */
    @Test
    public void voiceContentIsRecordedUploadedAndSaved() throws Exception {
        ActivityController<CareReminderActivity> reminders = mumsReminders();
        RemindAddBaseActivity add = addScreen(reminders.get(), R.id.add_reminder_xuetang, AddSugarActivity.class);
        who(add, "APP1002");
        ActivityController<RemindContentActivity> content = pick(add, R.id.add_remind_content, RemindContentActivity.class);
        content.get().findViewById(R.id.remind_content_luyin).performClick();
        SoundRecordingActivity rec = open(content.get(), SoundRecordingActivity.class);
        assertEquals("测量血糖", text(rec, R.id.sound_recording_back));
        View hold = rec.findViewById(R.id.sound_recording_imagebtn);
        // Pressing the hold button starts a recording into SoundRecordingActivity.filePath.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 1200 bytes of 7 give known content, so the upload can be compared byte for byte with
        // st.voices under the saved RemindVoiceFilePath.
        byte[] voice = new byte[1200];
        Arrays.fill(voice, (byte) 7);
        Files.write(Paths.get(SoundRecordingActivity.filePath), voice); // what the microphone gave
        // Both the looper clock and real time are advanced, so that recordtime, read later, must
        // be above zero when the button is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        rec.findViewById(R.id.sound_recording_oksave).performClick();
        assertTrue(rec.isFinishing());
        content.get().findViewById(R.id.remind_content_back).performClick();
        done(add, content);
        // The recorded length in seconds, held statically by the recording screen; the label and
        // RemindVoiceMins must both carry it.
        int secs = SoundRecordingActivity.recordtime;
        assertTrue(secs > 0);
        assertEquals("[语音]" + secs + "”", text(add, R.id.add_remind_content_tx));

        Map<String, Object> r = save(add);
        // Content type 2 marks a voice reminder.
        assertEquals(2L, r.get("RemindContentType"));
        assertEquals((long) secs, r.get("RemindVoiceMins"));
        synchronized (StandInServer.start().store()) {
            assertArrayEquals(voice, st.voices.get(r.get("RemindVoiceFilePath")));
        }
        // reload restarts the list. A voice reminder's row shows the bare voice label without the
        // seconds.
        ListView list = reload(reminders);
        View row = list.getAdapter().getView(position(list, (String) r.get("RemindID")), null, list);
        assertEquals("[语音]", text(row, R.id.care_reminder_item_text));
    }

    /** The alarm a push opens while the app is in front, and its 10-minute snooze. */
    @Test
    public void alarmFromAPushSnoozesTenMinutes() throws Exception {
        LauncherActivity.appRunTime = 10; // the app has been up 10 s, so a reminder push opens the alarm
        // A pass-through payload for reminder S3, with its message, count and push time as JSON
        // strings.
        MiPushDelivery.deliverPassThroughMessage(RuntimeEnvironment.getApplication(),
                "{\"RemindID\":\"S3\",\"Messages\":\"多喝水\",\"Num\":\"3\",\"PushDateTime\":\"15:00\"}");
        Intent in = next(main);
        assertEquals(ReminderDetailsTsActivity.class.getName(), in.getComponent().getClassName());
        // The alarm is built from the intent the push produced, so its extras reach the screen.
        ReminderDetailsTsActivity alarm = Robolectric.buildActivity(ReminderDetailsTsActivity.class, in).setup().get();
        waitFor(() -> "多喝水".equals(text(alarm, R.id.reminder_details_content)));
        assertEquals("15:00", text(alarm, R.id.reminder_details_date));
        assertEquals("每天", text(alarm, R.id.reminder_details_xingqi));

        alarm.findViewById(R.id.reminder_details_tuichi).performClick();
        // before and after bracket the snooze tap. The server's next time must be 600000 ms, or 10
        // minutes, after one of them. Two candidates cover a minute boundary crossed between them:
        // 14:59:59.9 gives 15:09, and 15:00:00.1 gives 15:10.
        long before = System.currentTimeMillis();
        // tuichi_shi is the popup's ten-minute choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tuichi_shi).performClick();
        waitFor(alarm::isFinishing);
        long after = System.currentTimeMillis();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        Object next = remind("S3").get("RemindOriginalNowRemindTimes");
        assertTrue(next + "", hm.format(new Date(before + 600000)).equals(next) || hm.format(new Date(after + 600000)).equals(next));
    }

    /** Mum's reminder list as her page opens it (CarePersonalMessageActivity passes her settings as "value"). */
    private static ActivityController<CareReminderActivity> mumsReminders() throws Exception {
        // Only CareUserID 1002 is set, which is enough for the list to load her reminders.
        GetCareUserSetInfoRetuenValue mum = new GetCareUserSetInfoRetuenValue();
        mum.setCareUserID(1002);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CareReminderActivity.class).putExtra("value", mum);
        ActivityController<CareReminderActivity> c = Robolectric.buildActivity(CareReminderActivity.class, in).setup();
        ListView list = c.get().findViewById(R.id.care_reminder_list);
        // The adapter appears once the first load has answered, so the returned list is already
        // filled.
        waitFor(() -> list.getAdapter() != null);
        return c;
    }

    /** Back on the list after another screen: it reloads. */
    private static ListView reload(ActivityController<CareReminderActivity> c) throws Exception {
        ListView list = c.get().findViewById(R.id.care_reminder_list);
        // The old adapter is kept so the wait can tell the reload is done: the list must install a
        // different adapter instance.
        ListAdapter old = list.getAdapter();
        c.pause().stop().restart().resume();
        waitFor(() -> list.getAdapter() != old);
        return list;
    }

    private static ReminderDetailsActivity detail(ActivityController<CareReminderActivity> c, String id) throws Exception {
        ListView list = reload(c);
        // The click carries no view and id 0; only the position, found by RemindID, matters.
        list.performItemClick(null, position(list, id), 0);
        return open(c.get(), ReminderDetailsActivity.class);
    }

    private static int position(ListView list, String id) {
        // Linear search by RemindID. A missing reminder fails the test with its id rather than
        // returning -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((GetCareUserRemindsResulet) list.getAdapter().getItem(i)).getRemindID())) return i;
        }
        throw new AssertionError("not listed: " + id);
    }

    private static <T extends RemindAddBaseActivity> T addScreen(CareReminderActivity list, int entry, Class<T> screen) throws Exception {
        // care_reminder_other opens a popup; the entry is found inside the popup's content view.
        list.findViewById(R.id.care_reminder_other).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return open(list, screen);
    }

    /** Opens the picker a screen starts for a result. */
    private static <T extends Activity> ActivityController<T> pick(Activity from, int button, Class<T> picker) throws Exception {
        from.findViewById(button).performClick();
        // The started intent must name the expected picker. The picker is then built from that
        // very intent, so it receives the extras its opener set.
        Intent in = next(from);
        assertEquals(picker.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(picker, in).setup();
    }

    /** The picker closes as the system closes it (finished, then destroyed); then its opener gets the result. */
    private static void done(Activity from, ActivityController<? extends Activity> picker) {
        Activity p = picker.get();
        // The picker must have finished itself. Its result code and data are read before destroy,
        // then delivered against its own intent so the opener matches it to the request.
        assertTrue(p.isFinishing());
        int code = shadowOf(p).getResultCode();
        Intent data = shadowOf(p).getResultIntent();
        picker.pause().stop().destroy();
        shadowOf(from).receiveResult(p.getIntent(), code, data);
    }

    private static void who(Activity add, String... ids) throws Exception {
        ActivityController<RemindWhoActivity> who = pick(add, R.id.add_remind_who, RemindWhoActivity.class);
        ListView devices = who.get().findViewById(R.id.remind_who_device_list);
        // The device list loads asynchronously, so rows are read only once the adapter exists.
        waitFor(() -> devices.getAdapter() != null);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            String id = ((GetCanRemindDevicesResuletBean) devices.getAdapter().getItem(i)).getDeviceID();
            // Ticks only rows whose DeviceID is among ids; an id the list does not show is passed
            // over without error.
            if (Arrays.asList(ids).contains(id)) {
                devices.getAdapter().getView(i, null, devices).findViewById(R.id.remind_who_listitem_check).performClick();
            }
        }
        who.get().findViewById(R.id.remind_who_ok_save).performClick();
        done(add, who);
    }

    /** Picks one of the content screen's suggestions; returns its text. */
    private static String content(Activity add, int suggestion) throws Exception {
        ActivityController<RemindContentActivity> con = pick(add, R.id.add_remind_content, RemindContentActivity.class);
        String text = text(con.get(), suggestion);
        con.get().findViewById(suggestion).performClick();
        done(add, con);
        // The add screen must show exactly the suggestion's text once the result arrives.
        assertEquals(text, text(add, R.id.add_remind_content_tx));
        return text;
    }

    private static void pickTime(int hour, int minute) {
        // The latest dialog must be a TimePickerDialog, or the cast fails. Idling the looper runs
        // the screen's time callback.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a new reminder; returns it as the server keeps it. */
    private Map<String, Object> save(RemindAddBaseActivity add) throws Exception {
        // Counted before saving, since a new reminder is expected at index before, the end of the
        // list. The count check guards that exactly one was added.
        int before = count();
        add.findViewById(R.id.add_remind_save).performClick();
        waitFor(add::isFinishing);
        assertEquals(before + 1, count());
        synchronized (StandInServer.start().store()) {
            return st.reminders.get(before);
        }
    }

    private int count() {
        synchronized (StandInServer.start().store()) {
            return st.reminders.size();
        }
    }

    /**
     * Returns the map held in st.reminders itself, so repeated calls inside waitFor see server
     * updates; returns null when no reminder has the id.
     */
    private Map<String, Object> remind(String id) {
        synchronized (StandInServer.start().store()) {
            for (Map<String, Object> r : st.reminders) {
                if (id.equals(r.get("RemindID"))) return r;
            }
            return null;
        }
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView; the Activity and View overloads differ only in where the
        // lookup starts.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
