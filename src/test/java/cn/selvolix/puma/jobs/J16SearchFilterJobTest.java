/*
 * Drives list screens through their search paths under Robolectric: quick search typed into a
 * list's SearchView, the 筛选 screen opened for a result whose filled rows come back as query
 * params, and the date picker whose preset or custom range is returned. Each test that needs data
 * starts a stub server, opens a company behind the gate, seeds records and stops the server in a
 * finally block, so a failed assertion still releases it. Screens stacked for a result are built
 * one by one, and the test hands each result back itself, through receiveResult or the activity
 * result registry.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickSearchDateFragment;
import cn.selvolix.puma.ui.setting.customer.CustomerActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J16: a list page's search bar (shown from the start where its menu has no 搜索) opens '/app/SearchFragment' through 筛选
 * with its ListSearchHelper rows (as BaseSearchListFragment does); the filled rows come back as the list's query params;
 * a word typed in the search bar (快速搜索) narrows the list, emptied lists all again; 待审批's 日期 bounds its to-dos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J16SearchFilterJobTest {

    @Test
    public void filterScreenReturnsTheFilledRowsAsParams() {
        // Started before the try, so the finally block always has a server to stop.
        StubServer server = JobTestSupport.startServer();
        try {
            JobTestSupport.openCorpBehindGate(server);
            // Two of the three names share the word the 筛选 step types later, and only the customer
            // seeded next has an address, so the quick search on 西南 can match that row only
            // through its address.
            for (String name : new String[]{"华为北京", "甲客户"}) server.seed("setting/customer", Map.of("customerName", name, "customerType", "2"));
            server.seed("setting/customer", Map.of("customerName", "华为成都", "customerType", "2", "address", "西南大道1号"));
            Activity list = Robolectric.buildActivity(CustomerActivity.class, BizIntentUtil.getFuncIntent(
                    RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105"))).setup().get();
            // The last seeded customer being drawn means the first page has loaded before any
            // search runs.
            DocJobBase.awaitText(list, "甲客户");
            // 快速搜索: a word typed in the search bar keeps the customers a text of which holds it (the address here)
            androidx.appcompat.widget.SearchView search = list.findViewById(R.id.search_view);
            assertTrue(search.isShown());
            // Passing true submits the query, as pressing search on the keyboard would, rather
            // than only setting the text.
            search.setQuery("西南", true);
            // The test waits for a non-matching row to vanish, not for the matching one to appear,
            // because the matching row was already on screen before the search.
            JobTestSupport.idleUntil(() -> !DocJobBase.screenText(list).contains("华为北京"));
            assertTrue(DocJobBase.screenText(list).contains("华为成都"));
            assertFalse(DocJobBase.screenText(list).contains("甲客户"));
            // the field emptied (its ✕) lists all again
            search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
            // Clearing the field restores the unfiltered list, so the row that the search hid
            // comes back.
            DocJobBase.awaitText(list, "甲客户");
            assertTrue(DocJobBase.screenText(list).contains("华为北京"));

            // 筛选 is looked up by its text anywhere in the window rather than by id.
            DocJobBase.find(list.getWindow().getDecorView(), "筛选").performClick();
            // The screen is started for a result, so the recorded intent is what builds the filter
            // screen and later matches the returned result.
            Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
            Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

            ViewGroup root = activity.findViewById(R.id.ll_root);
            // Only children tagged with a SearchDataItem are filter rows; the key in that tag, not
            // the row's position, decides which row is filled.
            for (int i = 0; i < root.getChildCount(); i++) {
                Object tag = root.getChildAt(i).getTag();
                if (!(tag instanceof SearchDataItem)) continue;
                SuperMenuItemView row = (SuperMenuItemView) root.getChildAt(i);
                String key = ((SearchDataItem) tag).getKey();
                if ("customerName".equals(key)) row.setCenterRightEditString("华为");
                if ("containDisabled".equals(key)) row.getRightSwitch().setChecked(true);
            }
            // The right-hand bottom button submits the filter and finishes the screen with the
            // rows as params.
            activity.findViewById(R.id.bw_btn_right).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            ItemSearchBean result = (ItemSearchBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
            HashMap<String, Object> params = result.getParams();
            assertEquals("华为", params.get("customerName"));
            // A switch that is turned on comes back as the string "1", not as a boolean.
            assertEquals("1", params.get("containDisabled"));
            // A row left untouched is still sent, as an empty string, rather than left out of the
            // params.
            assertEquals("", params.get("customerCode"));
            shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
            // The list keeps a customer whose name holds the filtered word and drops one whose
            // name does not.
            JobTestSupport.idleUntil(() -> !DocJobBase.screenText(list).contains("甲客户")); // the 筛选's params replace the list's
            assertTrue(DocJobBase.screenText(list).contains("华为北京"));
        } finally {
            JobTestSupport.stopServer(server);
        }
    }

    /** 待审批's 筛选 (搜索 on its bar): a 日期 picked (上月) lists only the to-dos sent within it. */
    @Test
    public void pendingApprovalsKeepTheirDates() {
        StubServer server = JobTestSupport.startServer();
        try {
            JobTestSupport.openCorpBehindGate(server);
            String me = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId();
            // minusMonths(1).withDayOfMonth(1) gives the first day of the previous month on any
            // day of the year, so that to-do falls inside 上月 and today's does not.
            String lastMonth = java.time.LocalDate.now().minusMonths(1).withDayOfMonth(1) + " 10:00:00";
            String today = java.time.LocalDate.now() + " 10:00:00";
            // Both to-dos belong to the signed-in user and differ only in applicant and send time.
            for (String[] t : new String[][]{{"李四", lastMonth}, {"王五", today}}) {
                server.seed("main/index/todo", Map.of("userId", me, "todoType", "1", "status", "0", "bizType", "201",
                        "applyUserName", t[0], "applyTime", t[1], "amount", "100"));
            }
            Activity list = Robolectric.buildActivity(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(),
                    cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment.class, new ParamsBean().setTodoType("1").setStatus("0"))).setup().get();
            // Today's to-do appearing shows that the first, unfiltered load is done.
            DocJobBase.awaitText(list, "发起人：王五");
            JobTestSupport.tapMenuItem(list, R.id.action_search); // 搜索 on the bar opens the 筛选 screen
            org.robolectric.shadows.ShadowActivity.IntentForResult toSearch = shadowOf(list).getNextStartedActivityForResult();
            Activity search = Robolectric.buildActivity(FragmentContainerActivity.class, toSearch.intent).setup().get();
            DocJobBase.clickText(search, "日期");
            org.robolectric.shadows.ShadowActivity.IntentForResult toDates = shadowOf(search).getNextStartedActivityForResult();
            Activity dates = Robolectric.buildActivity(FragmentContainerActivity.class, toDates.intent).setup().get();
            androidx.recyclerview.widget.RecyclerView presets = dates.findViewById(R.id.recycler_view);
            // The exact width with an unspecified height lets every preset lay out as a child, so
            // the loop below can reach 上月 wherever it sits.
            presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            presets.layout(0, 0, 1080, presets.getMeasuredHeight());
            for (int i = 0; i < presets.getChildCount(); i++) if (DocJobBase.find(presets.getChildAt(i), "上月") != null) presets.getChildAt(i).performClick();
            // results handed back by request code (receiveResult can't tell the two alike container intents apart)
            ((androidx.activity.ComponentActivity) search).getActivityResultRegistry().dispatchResult(toDates.requestCode, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
            // Submitting the filter screen puts the chosen range into its result intent.
            search.findViewById(R.id.bw_btn_right).performClick();
            ((androidx.activity.ComponentActivity) list).getActivityResultRegistry().dispatchResult(toSearch.requestCode, Activity.RESULT_OK, shadowOf(search).getResultIntent());
            JobTestSupport.idleUntil(() -> server.requests().stream().filter("GET main/index/todos"::equals).count() == 2
                    && DocJobBase.screenText(list).contains("发起人：李四"));
            // Today's to-do lies outside last month, so the filtered list must drop it.
            assertFalse(DocJobBase.screenText(list).contains("王五"));
        } finally {
            JobTestSupport.stopServer(server);
        }
    }

    /** The date filter: presets, the 自定义 switch and 确定 on one screen; a custom range picked on its two named rows is 确定'd back. */
    @Test
    public void dateFilterReturnsTheCustomRange() {
        // An empty ParamsBean opens the picker with no preset range.
        Intent intent = IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), PickSearchDateFragment.class, new ParamsBean());
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 window gives real positions, so the check below can tell whether
        // each control fits on one screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        SuperMenuItemView custom = activity.findViewById(R.id.miv_custom);
        Button confirm = activity.findViewById(R.id.bw_btn_center);
        assertEquals("确定", confirm.getText().toString());
        for (View v : new View[]{activity.findViewById(R.id.recycler_view), custom, confirm}) {
            // The window y of each view plus its height must stay within 1920, so the presets, the
            // 自定义 row and 确定 are all reachable without scrolling.
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= 1920); // on the screen
        }

        // Turning on the 自定义 switch is what makes the two named date rows usable.
        custom.getRightSwitch().setChecked(true);
        SuperMenuItemView from = activity.findViewById(R.id.miv_date_from);
        assertEquals("开始日期", from.getTopLeftTextString());
        for (int row : new int[]{R.id.miv_date_from, R.id.miv_date_to}) {
            // Each row opens its own date dialog, and its 确定 is pressed without changing the
            // default date.
            activity.findViewById(row).performClick();
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            DocJobBase.find(picker.getWindow().getDecorView(), "确定").performClick(); // today
        }
        confirm.performClick();

        assertTrue(activity.isFinishing());
        SearchDateItem range = (SearchDateItem) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The date type is the one the picker sets for a custom range, as opposed to a preset.
        assertEquals(7, range.getDateType());
        // Both dialogs were confirmed on their default, so both ends of the range equal today's
        // date as DateUtil formats it.
        assertEquals(DateUtil.fmtDate(new java.util.Date()), range.getDateFrom());
        assertEquals(range.getDateFrom(), range.getDateTo());
    }

    /** The current-year range (date type 8, as the date filter's 本年) runs from the year's first day to its last. */
    @Test
    public void currentYearRangeSpansTheYear() {
        // The label passed in is only the display text; the range comes from the current year.
        SearchDateItem year = SearchDateItem.getCurYear("本年");
        assertEquals(DateUtil.getFirstDayOfCurYear(), year.getDateFrom());
        assertEquals(DateUtil.getLastDayOfCurYear(), year.getDateTo());
    }

    /** Back on a search list (the warehouse picker here), its search bar away, closes the page. */
    @Test
    public void backClosesASearchList() {
        StubServer server = JobTestSupport.startServer();
        try {
            JobTestSupport.openCorpBehindGate(server);
            // The warehouse picker opens with status "1" and without listing all, as a picking
            // screen would.
            Activity pick = ProjFinScreens.open(IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(),
                    cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment.class, new ParamsBean().setListShowAll(false).setStatus("1")));
            // The default warehouse row being drawn means the list has loaded before back is
            // pressed.
            DocJobBase.awaitText(pick, "默认仓库");
            // The search bar is not expanded here, so back has nothing to collapse and goes
            // straight to closing the page.
            pick.onBackPressed();
            assertTrue(pick.isFinishing());
        } finally {
            JobTestSupport.stopServer(server);
        }
    }
}
