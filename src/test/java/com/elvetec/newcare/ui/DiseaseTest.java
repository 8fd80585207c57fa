package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.Flow;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.DiseaseGetCrowdBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import careserver.DiseaseEndpoints;
import careserver.Store;

import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The disease encyclopedia, from the health tab's "疾病查询" row, against the stand-in server's data set. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseTest {

    /**
     * Starts from a fresh main screen logged in as user u1001.
     */
    private static MainJbActivity diseaseScreen() throws Exception {
        return diseaseScreen(Flow.loggedIn("u1001"));
    }

    /**
     * The order matters: the tab click must build the health page before its disease row can be
     * found and clicked.
     */
    private static MainJbActivity diseaseScreen(MainActivity main) throws Exception {
        main.findViewById(R.id.text_3).performClick();
        waitFor(() -> main.findViewById(R.id.main3_jibingchaxun_lin) != null);
        main.findViewById(R.id.main3_jibingchaxun_lin).performClick();
        MainJbActivity jb = open(main, MainJbActivity.class);
        // Reads the private field "res" by reflection, so renaming that field makes this throw
        // NoSuchFieldException.
        Field hot = MainJbActivity.class.getDeclaredField("res");
        hot.setAccessible(true);
        // The screen counts as ready only when "res" is set, at least one tag is laid out and both
        // grids have items; asserting earlier would race the asynchronous loads.
        waitFor(() -> hot.get(jb) != null && tags(jb).size() > 0
                && count(jb, R.id.parts_gride) > 0 && count(jb, R.id.depart_gride) > 0);
        return jb;
    }

    /** Waits until the value reads as expected; on time-out says what it read. */
    private static void await(String expected, Callable<Object> actual) throws Exception {
        try {
            // Compares through String.valueOf, so lists match by their toString, such as "[胃炎]",
            // and a null reads as "null".
            waitFor(() -> expected.equals(String.valueOf(actual.call())));
        } catch (AssertionError e) {
            // Reads the value once more after the time-out, so the failure shows expected against
            // actual; if the value matched in the meantime, the check passes.
            assertEquals(expected, String.valueOf(actual.call()));
        }
    }

    private static int count(Activity a, int id) {
        Adapter adapter = ((AdapterView<?>) a.findViewById(id)).getAdapter();
        // A grid with no adapter yet counts as empty, so polling before the data arrives does not
        // throw.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The names a list or grid shows. */
    private static List<String> names(Activity a, int listId, int textId) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        // Each row is built fresh through getView with no convert view, so rows not on screen are
        // read too; the adapter is checked again on every pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The left column of MoreDiseaseActivity: crowds, body parts or departments. */
    private static List<String> left(Activity more) {
        Adapter adapter = ((AdapterView<?>) more.findViewById(R.id.disease_left_list)).getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            DiseaseGetCrowdBean b = (DiseaseGetCrowdBean) adapter.getItem(i);
            // Shows the crowd name if set, else the body name, else the department name; the
            // result is null when all three are null.
            out.add(b.getCrowdName() != null ? b.getCrowdName() : b.getBodyName() != null ? b.getBodyName() : b.getDepartmentName());
        }
        return out;
    }

    private static List<String> tags(Activity a) {
        TagFlowLayout flow = (TagFlowLayout) a.findViewById(R.id.flowLayout_elder);
        List<String> out = new ArrayList<String>();
        // Children are read in layout order, which is the order the tags are shown.
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** A finger down at x and up at x + dx on the tag area (dx 0: a tap). */
    private static void touch(TagFlowLayout flow, int x, int y, int dx) {
        // Both events share down time t, and the up event comes 100 ms later at x + dx; for
        // example, dx of -100 is a leftward swipe.
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private static void tapTag(Activity a, String name) {
        TagFlowLayout flow = (TagFlowLayout) a.findViewById(R.id.flowLayout_elder);
        // The name must be among the tags shown, otherwise indexOf gives -1 and no child is found.
        View tag = flow.getChildAt(tags(a).indexOf(name));
        // Taps the centre of the tag, in the flow layout's own coordinates.
        touch(flow, (tag.getLeft() + tag.getRight()) / 2, (tag.getTop() + tag.getBottom()) / 2, 0);
    }

    private static void itemClick(Activity a, int id, int position) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        // Calls the item click listener directly with no row view, using the position as the id,
        // so no layout or touch is needed.
        v.performItemClick(null, position, position);
    }

    @Test
    public void diseaseScreenShowsTheGroupsAndTheTagsOfEachCrowd() throws Exception {
        final MainJbActivity jb = diseaseScreen();
        // The front page: five body parts and five departments plus "更多", three crowds.
        assertEquals("[头部, 胸部, 腹部, 四肢, 皮肤, 更多]", names(jb, R.id.parts_gride, R.id.partgriditem_tx).toString());
        assertEquals("[心血管内科, 呼吸内科, 消化内科, 内分泌科, 骨科, 更多]", names(jb, R.id.depart_gride, R.id.partgriditem_tx).toString());
        assertEquals("[老人, 女性, 男性]", names(jb, R.id.crowd_gride, R.id.crowd_item_text).toString());
        assertEquals("[高血压, 冠心病, 糖尿病, 慢性支气管炎, 骨质疏松, 关节炎, 更多]", tags(jb).toString());

        // Position 1 is 女性, the second crowd, which replaces the hot tags.
        itemClick(jb, R.id.crowd_gride, 1);
        await("[糖尿病, 骨质疏松, 胃炎, 乳腺增生, 更年期综合征, 感冒, 更多]", () -> tags(jb));
        TagFlowLayout flow = (TagFlowLayout) jb.findViewById(R.id.flowLayout_elder);
        // A 100-pixel leftward swipe at x 200, y 10 changes the tag set again.
        touch(flow, 200, 10, -100);
        await("[高血压, 冠心病, 糖尿病, 胃炎, 感冒, 更多]", () -> tags(jb));

        tapTag(jb, "胃炎");
        Intent detail = next(jb);
        assertEquals(DiseaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tag 胃炎 opens the detail for disease JB007.
        assertEquals("JB007", detail.getStringExtra("DiseaseID"));

        tapTag(jb, "更多");
        // Builds the screen from the intent started by "更多", then takes it through its lifecycle
        // and destroys it.
        ActivityController<MoreDiseaseActivity> more = Robolectric.buildActivity(MoreDiseaseActivity.class, next(jb)).setup();
        await("[高血压, 冠心病, 糖尿病, 胃炎, 感冒]", () -> names(more.get(), R.id.disease_right_list, R.id.right_text));
        more.pause().stop().destroy();

        jb.findViewById(R.id.back).performClick();
        // The back button only finishes the activity.
        assertTrue(jb.isFinishing());
    }

    @Test
    public void aBodyPartOrDepartmentTileListsItsDiseases() throws Exception {
        MainJbActivity jb = diseaseScreen();
        // Position 3 is the 四肢 tile.
        itemClick(jb, R.id.parts_gride, 3);
        final DepeartAndParetActivity body = open(jb, DepeartAndParetActivity.class);
        assertEquals("四肢", ((TextView) body.findViewById(R.id.deandpetitle)).getText().toString());
        await("[骨质疏松, 关节炎]", () -> names(body, R.id.deandpetitlelist, R.id.disease_detail_text));
        itemClick(body, R.id.deandpetitlelist, 1);
        Intent detail = next(body);
        assertEquals("JB006", detail.getStringExtra("DiseaseID"));
        // The tile's title is passed on as "backname".
        assertEquals("四肢", detail.getStringExtra("backname"));

        // Position 0 is the 心血管内科 tile.
        itemClick(jb, R.id.depart_gride, 0);
        final DepeartAndParetActivity department = open(jb, DepeartAndParetActivity.class);
        await("[高血压, 冠心病]", () -> names(department, R.id.deandpetitlelist, R.id.disease_detail_text));
    }

    @Test
    public void moreBrowsesAllCrowdsBodyPartsAndDepartments() throws Exception {
        MainJbActivity jb = diseaseScreen();
        // The hot list's "更多" names no crowd: the first one is chosen.
        jb.findViewById(R.id.crowd).performClick();
        // Built from the intent the crowd button started, so it opens on the crowd column.
        ActivityController<MoreDiseaseActivity> controller = Robolectric.buildActivity(MoreDiseaseActivity.class, next(jb)).setup();
        final MoreDiseaseActivity more = controller.get();
        await("[老人, 女性, 男性, 儿童]", () -> left(more));
        await("[高血压, 冠心病, 糖尿病, 慢性支气管炎, 骨质疏松, 关节炎, 感冒]", () -> names(more, R.id.disease_right_list, R.id.right_text));

        more.findViewById(R.id.position_query).performClick();
        // Switching to body parts also reloads the right list for the first part.
        await("[头部, 胸部, 腹部, 四肢, 皮肤, 全身]", () -> left(more));
        await("[感冒]", () -> names(more, R.id.disease_right_list, R.id.right_text));
        ListView left = (ListView) more.findViewById(R.id.disease_left_list);
        // getChildAt(1) is the second laid-out row, 胸部; this works because setup has laid out the
        // list.
        left.getChildAt(1).findViewById(R.id.left_text).performClick();
        await("[冠心病, 慢性支气管炎, 乳腺增生]", () -> names(more, R.id.disease_right_list, R.id.right_text));

        more.findViewById(R.id.department_query).performClick();
        await("[心血管内科, 呼吸内科, 消化内科, 内分泌科, 骨科, 妇科, 皮肤科]", () -> left(more));
        await("[高血压, 冠心病]", () -> names(more, R.id.disease_right_list, R.id.right_text));
        ListView right = (ListView) more.findViewById(R.id.disease_right_list);
        // The second row of the department list is 冠心病, which opens JB002 with "goto" set to 3.
        right.getChildAt(1).findViewById(R.id.right_text).performClick();
        Intent detail = next(more);
        assertEquals("JB002", detail.getStringExtra("DiseaseID"));
        assertEquals(3, detail.getIntExtra("goto", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void searchByNameKeepsTheChosenDiseasesAsHistory() throws Exception {
        MainJbActivity jb = diseaseScreen();
        jb.findViewById(R.id.seach).performClick();
        Intent intent = next(jb);
        final DiseaseSeachActivity search = Robolectric.buildActivity(DiseaseSeachActivity.class, intent).setup().get();
        // The first hot word is 感冒, and tapping it opens JB010.
        assertEquals("感冒", ((TextView) search.findViewById(R.id.hot_tx1)).getText().toString());
        search.findViewById(R.id.hot_tx1).performClick();
        assertEquals("JB010", next(search).getStringExtra("DiseaseID"));

        // "肿瘤" matches no disease, so the no-result view appears.
        type(search, R.id.seach_edit, "肿瘤");
        waitFor(() -> search.findViewById(R.id.search_resuletnores).getVisibility() == View.VISIBLE);
        type(search, R.id.seach_edit, "炎");
        await("[慢性支气管炎, 关节炎, 胃炎]", () -> names(search, R.id.search_resuletlist, R.id.tx));
        // Position 2 is 胃炎.
        itemClick(search, R.id.search_resuletlist, 2);
        assertEquals("JB007", next(search).getStringExtra("DiseaseID"));

        // A new search screen built from the same intent shows a history with only 胃炎: the result
        // picked from the list is kept, while the hot word tapped earlier is not.
        DiseaseSeachActivity again = Robolectric.buildActivity(DiseaseSeachActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_lslin).getVisibility());
        assertEquals("[胃炎]", names(again, R.id.search_list, R.id.tx).toString());
    }

    @Test
    public void detailShowsTheDiseaseAndCountsTheRead() throws Exception {
        MainJbActivity jb = diseaseScreen();
        Store store = StandInServer.start().store();
        // Takes the read count of JB003 before the tap so that the increase can be checked.
        long reads = DiseaseEndpoints.reads(store, "JB003");
        tapTag(jb, "糖尿病");
        final DiseaseDetailActivity detail = open(jb, DiseaseDetailActivity.class);
        // Waits until all ten sections are listed and the count has risen by exactly one.
        waitFor(() -> count(detail, R.id.disease_detail_list) == 10 && DiseaseEndpoints.reads(store, "JB003") == reads + 1);
        assertEquals("糖尿病", ((TextView) detail.findViewById(R.id.disease_title)).getText().toString());
        assertEquals("[概述, 科室, 病因, 临床表现, 传染性, 检查, 并发症, 诊断, 治疗, 预防]",
                names(detail, R.id.disease_detail_list, R.id.disease_detail_text).toString());
        // Index 1 is the 科室 section.
        assertEquals("内分泌科", names(detail, R.id.disease_detail_list, R.id.disease_detail_message).get(1));
    }

    @Test
    public void refreshAfterALostNetworkShowsEachCrowdOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        MainActivity main = Flow.loggedIn("u1001");
        // The network is removed before the disease screen opens, so its first load fails and the
        // net_check view shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainJbActivity jb = diseaseScreen(main);
        assertEquals(View.VISIBLE, jb.findViewById(R.id.net_check).getVisibility());
        // Keeps the adapter object, because the refresh is detected by the grid getting a new one.
        final Adapter before = ((AdapterView<?>) jb.findViewById(R.id.crowd_gride)).getAdapter();

        shadowOf(cm).setActiveNetworkInfo(online);
        jb.findViewById(R.id.refresh).performClick();
        waitFor(() -> ((AdapterView<?>) jb.findViewById(R.id.crowd_gride)).getAdapter() != before);
        // After a refresh, each crowd must appear once, not repeated from the failed load.
        assertEquals("[老人, 女性, 男性]", names(jb, R.id.crowd_gride, R.id.crowd_item_text).toString());
    }
}
