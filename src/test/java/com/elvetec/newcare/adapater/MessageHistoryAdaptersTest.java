/*
 * Feeds five message-history adapters two-item lists of beans that Gson builds from JSON, and
 * checks the shared row layout. The checks cover the formatted creation time, the message text, a
 * visible open mark, a recycled row rebound to a new item, and getItem returning the very bean
 * from the list. A second test checks that an adapter reads through to the list it was given, so
 * items appended later appear after notifyDataSetChanged.
 */
package com.elvetec.newcare.adapater;

import android.app.Application;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.CameraMessageResuletbean;
import com.elvetec.newcare.bean.CareMessageResuletbean;
import com.elvetec.newcare.bean.HealthRecordMessageResuletbean;
import com.elvetec.newcare.bean.WatchMessageResuletbean;
import com.elvetec.newcare.bean.GetNurseMessage.GetNurseMessageBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The message-history groups whose rows open the item behind them (MyAllInfoListActivity groups
 * 1, 3, 7, 10, 13): what a row shows, and that the click handler gets the bean back.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHistoryAdaptersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    /**
     * Returns the millisecond time of a fixed local minute. clear() removes seconds and
     * milliseconds so the row's minute-precision text matches exactly.
     */
    private long createTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 9, 7);
        return c.getTimeInMillis();
    }

    /** Beans as the server's JSON gives them (keys = field names). */
    private <T> ArrayList<T> page(Class<T> type, String extra) {
        // The first bean carries the fixed time and the second a CreateTime of 0. extra adds the
        // group's own id key, so every bean type is built from the same template.
        ArrayList<T> list = new ArrayList<T>();
        list.add(gson.fromJson("{\"TS\":11,\"CreateTime\":" + createTime()
                + ",\"Message\":\"消息一\"," + extra + "}", type));
        list.add(gson.fromJson("{\"TS\":10,\"CreateTime\":0,\"Message\":\"消息二\"," + extra + "}", type));
        return list;
    }

    /**
     * Runs the shared checks on one adapter. list must be the same list the adapter was built on,
     * or the identity check at the end fails.
     */
    private void assertRows(BaseAdapter adapter, ArrayList<?> list) {
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        // The first row shows createTime() as year-month-day hour:minute, without seconds.
        assertEquals("2026-03-05 09:07",
                ((TextView) row.findViewById(R.id.myallapplycareitem_date)).getText().toString());
        assertEquals("消息一",
                ((TextView) row.findViewById(R.id.myallapplycareitem_content)).getText().toString());
        // These rows open something, so their image (the "open" mark) shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.myallapplycareitem_image).getVisibility());
        // A recycled row shows the new item.
        View again = adapter.getView(1, row, parent);
        assertEquals("消息二",
                ((TextView) again.findViewById(R.id.myallapplycareitem_content)).getText().toString());
        // The click handler casts getItem to the group's bean.
        assertSame(list.get(1), adapter.getItem(1));
    }

    @Test
    public void clickableGroupRowsShowTimeMessageAndOpenMark() {
        // Each call pairs a bean type with its adapter. The extra key is the id field that group's
        // bean carries.
        ArrayList<CareMessageResuletbean> care = page(CareMessageResuletbean.class, "\"CareUserID\":7");
        assertRows(new CareMessageAdapater(care, app), care);

        ArrayList<WatchMessageResuletbean> watch = page(WatchMessageResuletbean.class, "\"DeviceID\":\"W1\"");
        assertRows(new WatchMessageAdapater(watch, app), watch);

        ArrayList<CameraMessageResuletbean> camera = page(CameraMessageResuletbean.class, "\"CameraID\":\"C1\"");
        assertRows(new CameraMessageAdapater(camera, app), camera);

        ArrayList<HealthRecordMessageResuletbean> diary =
                page(HealthRecordMessageResuletbean.class, "\"HealthDiaryID\":\"D1\"");
        assertRows(new HealthRecordMessageAdapater(diary, app), diary);

        ArrayList<GetNurseMessageBean> nurse = page(GetNurseMessageBean.class, "\"NurseID\":\"N1\"");
        assertRows(new NurseAdapter(nurse, app), nurse);
    }

    @Test
    public void laterPagesAppendedToTheCallersListAreShown() {
        // MyAllInfoListActivity appends each next page to the list it gave the adapter.
        ArrayList<WatchMessageResuletbean> watch = page(WatchMessageResuletbean.class, "\"DeviceID\":\"W1\"");
        WatchMessageAdapater adapter = new WatchMessageAdapater(watch, app);
        // Appends to the same list object after the adapter was built. The count of 4 only holds
        // if the adapter reads that list rather than a copy.
        watch.addAll(page(WatchMessageResuletbean.class, "\"DeviceID\":\"W2\""));
        adapter.notifyDataSetChanged();
        assertEquals(4, adapter.getCount());
        // Index 3 is the second bean of the appended page, the one built with DeviceID W2.
        assertEquals("W2", ((WatchMessageResuletbean) adapter.getItem(3)).getDeviceID());
    }
}
