/*
 * Checks that swapData reorders the same list object passed to the adapter's constructor, so the
 * owner sees the new order without copying it back. It also checks that each swap fires exactly
 * one data-set change notification.
 */
package com.elvetec.newcare.View.DragView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DragListViewAdapterTest {

    @Test
    public void swapReordersTheCallersOwnListAndRedraws() {
        // Music_Fragment reads the new download order from the list it gave the adapter.
        List<String> tracks = new ArrayList<String>(Arrays.asList("m1", "m2", "m3", "m4"));
        // The anonymous subclass returns a bare View for getItemView. Nothing in this test lays
        // the adapter out.
        DragListViewAdapter adapter = new DragListViewAdapter(RuntimeEnvironment.getApplication(), tracks) {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                return new View(RuntimeEnvironment.getApplication());
            }
        };
        // A one-element array lets the anonymous observer count onChanged calls. It ends at 2, one
        // per swap.
        final int[] changed = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });

        // A drag from row 0 over rows 1 and 2: DragListView swaps step by step.
        adapter.swapData(0, 1);
        adapter.swapData(1, 2);

        // Trace: swap(0,1) gives m2 m1 m3 m4, then swap(1,2) gives m2 m3 m1 m4. Together the two
        // steps carry m1 two rows down, as a drag would.
        assertEquals(Arrays.asList("m2", "m3", "m1", "m4"), tracks);
        assertEquals("m1", adapter.getItem(2));
        assertEquals(2, changed[0]);
    }
}
