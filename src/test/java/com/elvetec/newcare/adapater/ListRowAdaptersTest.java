/*
 * Builds single rows from the step-history, phone-number, SSID and saved-Wi-Fi adapters by calling
 * getView directly with a throwaway parent. Each row's TextViews and status icon are then read
 * back. The tests check the text formatting each adapter applies and that getItem hands back the
 * row's own string. They also check that the connected mark follows each bean's flag, even when a
 * row view is reused.
 */
package com.elvetec.newcare.adapater;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.nurseAdapter.NurseWifiAdapter;
import com.elvetec.newcare.bean.GetDeviceStepCountbean;
import com.elvetec.newcare.bean.WiFiBean;
import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Rows of the step history, the number pickers and the saved Wi-Fi lists. */
@RunWith(RobolectricTestRunner.class)
public class ListRowAdaptersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A parent for getView. The rows are only inspected, never attached or laid out.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Returns a row TextView's text as a String. It fails with ClassCastException if the id does
     * not belong to a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void stepRowShowsCountAndTheReadingsOwnWeekday() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the reading falls exactly on the minute set
        // below in the default time zone.
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 9, 7); // a Thursday
        GetDeviceStepCountbean bean = new GetDeviceStepCountbean();
        bean.setStepCount(12345);
        bean.setMeasureTime(c.getTimeInMillis());

        View row = new MotionAdapater(new ArrayList<GetDeviceStepCountbean>(Arrays.asList(bean)), app)
                .getView(0, null, parent);
        // The count is shown with grouping separators: 12345 becomes 12,345.
        assertEquals("12,345", text(row, R.id.motionlist_item_num));
        // The row shows year-month-day, then the weekday name computed from the reading's own
        // time, then zero-padded hour:minute (9:07 becomes 09:07).
        assertEquals("2026-03-05 星期四 09:07", text(row, R.id.motionlist_item_riqi));
    }

    @Test
    public void numberAndSsidPickersGiveBackTheRowsString() {
        // The dialogs cast getItem to String and the SSID drop-down calls toString on it.
        PhoneAdapater phones = new PhoneAdapater(new ArrayList<String>(Arrays.asList("138 0013 8000", "+8613900139000")), app);
        assertEquals("+8613900139000", text(phones.getView(1, null, parent), R.id.textlist_item_text));
        // getItem returns the list element itself, so the cast to String succeeds.
        assertEquals("+8613900139000", (String) phones.getItem(1));

        WiFiAdapater ssids = new WiFiAdapater(new ArrayList<String>(Arrays.asList("更换其他WiFi", "home")), app);
        assertEquals("更换其他WiFi", text(ssids.getView(0, null, parent), R.id.textlist_item_text));
        assertEquals("home", ssids.getItem(1).toString());
    }

    @Test
    public void onlyTheConnectedWifiIsMarked() {
        Gson gson = new Gson();
        ArrayList<WiFiBean> camera = new ArrayList<WiFiBean>();
        camera.add(gson.fromJson("{\"ID\":1,\"SavedWifiSSID\":\"home\",\"Used\":true}", WiFiBean.class));
        camera.add(gson.fromJson("{\"ID\":2,\"SavedWifiSSID\":\"office\",\"Used\":false}", WiFiBean.class));
        WiFiListAdapater cameraAdapter = new WiFiListAdapater(camera, app);
        View used = cameraAdapter.getView(0, null, parent);
        assertEquals("home", text(used, R.id.wifilist_item_name));
        assertEquals(View.VISIBLE, used.findViewById(R.id.wifilist_item_state).getVisibility());
        // A recycled row of the connected network loses the mark.
        View other = cameraAdapter.getView(1, used, parent);
        assertEquals("office", text(other, R.id.wifilist_item_name));
        assertEquals(View.GONE, other.findViewById(R.id.wifilist_item_state).getVisibility());

        ArrayList<WifiInfoBean> nurse = new ArrayList<WifiInfoBean>();
        nurse.add(gson.fromJson("{\"Wifiname\":\"a\",\"IsConnected\":true}", WifiInfoBean.class));
        nurse.add(gson.fromJson("{\"Wifiname\":\"b\",\"IsConnected\":false}", WifiInfoBean.class));
        // With the key absent, the row must still come out unmarked.
        nurse.add(gson.fromJson("{\"Wifiname\":\"c\"}", WifiInfoBean.class)); // key missing
        NurseWifiAdapter nurseAdapter = new NurseWifiAdapter(nurse, app);
        int[] expected = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < expected.length; i++) {
            View row = nurseAdapter.getView(i, null, parent);
            assertEquals(nurse.get(i).getWifiname(), text(row, R.id.wifilist_item_name));
            // The message names the row index, so a failure shows which of the three cases broke.
            assertEquals("row " + i, expected[i], row.findViewById(R.id.wifilist_item_state).getVisibility());
        }
    }
}
