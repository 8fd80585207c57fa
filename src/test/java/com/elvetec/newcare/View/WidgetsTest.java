/*
 * Robolectric tests for two custom views. The first checks TimerCountdownView's per-second
 * callbacks by advancing the main looper's clock. The second checks that WrapListView reports the
 * full height of its rows when the height spec is unspecified.
 */
package com.elvetec.newcare.View;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countdownTellsEachSecondThenTheEnd() {
        TimerCountdownView view = new TimerCountdownView(app);
        final List<String> heard = new ArrayList<String>();
        // DisleafActivity's order: length, start, then the listener.
        view.setMaxTime(5);
        view.updateView();
        view.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                heard.add(time);
            }

            @Override
            public void onTimeArrive(boolean isArrive) {
                heard.add("arrive:" + isArrive);
            }
        });

        // idle() runs only what is due now, so only the first tick, the full count, has been
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("5"), heard);
        // Advancing two seconds of looper time runs two more one-second ticks, which report 4 and
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("5", "4", "3"), heard);
        // Ten more seconds lets the count reach 0 and onTimeArrive(true) follow it. The exact
        // seven-entry list shows that no further tick was reported in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", "0", "arrive:true"), heard);
    }

    @Test
    public void wrapListViewIsAsTallAsAllItsRows() {
        WrapListView list = new WrapListView(app);
        // Without dividers, the expected height is just rows times row height plus padding, with
        // no gap terms.
        list.setDivider(null);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(app);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return row;
            }
        });
        // Inside a ScrollView the height comes UNSPECIFIED; a plain ListView then takes one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Six rows of 40 px give 240, plus the list's own top and bottom padding.
        assertEquals(6 * 40 + list.getPaddingTop() + list.getPaddingBottom(), list.getMeasuredHeight());
    }
}
