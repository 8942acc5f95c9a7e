package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoListActivity;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.stubserver.StubServer;

/** J38: the receipt report list (menu 206) pages the reports from /biz/receiptPresents; a row opens its check screen with its written-off lines;
 * a 业务收款 draft opens its edit form and keeps its lines when saved. */
@RunWith(RobolectricTestRunner.class)
public class J38ReceiptReportJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void listsReceiptReports() {
        String reportId = String.valueOf(server.seed("biz/receiptPresent", Map.<String, Object>of("bizNo", "NO-1", "status", "2", "bizType", "362", "amount", "88", "paidAmount", "30",
                "receiptItemList", List.of(Map.of("refBizId", "9", "refBizType", "302", "docuNo", "XS-1", "amount", "50")))).get("id")); // a 业务收款 report writing off 50 on a sale
        String draftId = String.valueOf(server.seed("biz/receiptPresent", Map.of("status", "0", "bizType", "362", "payeeId", "7", "payeeName", "客户甲", "accountId", "8",
                "accountName", "现金", "endDate", "2026-01-05", "userId", "1", "userName", "admin",
                "receiptItemList", List.of(Map.of("arapId", "9", "refBizId", "9", "refBizType", "302", "docuNo", "XS-1", "amount", "50")))).get("id")); // a 业务收款 draft
        Activity activity = Robolectric.buildActivity(TiBaoListActivity.class,
                TiBaoListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 4);
        // drafts (status 0) first, then the submitted ones, each under its header row
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            PinnedHeaderEntity<?> e = (PinnedHeaderEntity<?>) o;
            rows.add(e.getItemType() + " " + e.getPinnedHeaderName());
        }
        assertEquals(List.of("1 待提交", "0 待提交", "1 已提交", "0 已提交"), rows);

        // tapping the submitted report opens its check screen, which shows what has been received on it
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        tap(rv, 3);
        android.content.Intent opened = JobTestSupport.nextStarted(activity);
        assertEquals(TiBaoCheckActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(reportId, ((IntentBean) opened.getSerializableExtra("intentBean")).getBizId());
        Activity check = Robolectric.buildActivity(TiBaoCheckActivity.class, opened).setup().get();
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.miv_rp_jilu) != null
                && "30.00".equals(((SuperMenuItemView) check.findViewById(R.id.miv_rp_jilu)).getCenterLeftTextString()));
        // its 核销明细: the line's written-off amount and the total
        org.junit.Assert.assertTrue(ProjFinScreens.shows(check, "XS-1") && ProjFinScreens.shows(check, "50.00") && ProjFinScreens.shows(check, "金额合计：50.00"));
        // the shared product block and receipt/payment button stay gone: this screen never fills or shows them
        org.junit.Assert.assertFalse(check.findViewById(R.id.item_more_product_check_view).isShown() || check.findViewById(R.id.item_yw_sf_view).isShown());

        // the draft opens its edit form with its 核销明细; saved unchanged, its line still names the sale
        tap(rv, 1);
        Activity edit = ProjFinScreens.open(JobTestSupport.nextStarted(activity));
        org.junit.Assert.assertTrue(ProjFinScreens.shows(edit, "XS-1"));
        edit.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        ProjFinScreens.awaitFinish(edit, server);
        Map<String, Object> saved = server.records("biz/receiptPresent").stream().filter(p -> draftId.equals(String.valueOf(p.get("id")))).findFirst().get();
        org.junit.Assert.assertTrue(String.valueOf(saved.get("receiptItemList")).contains("refBizId=9, refBizType=302"));
    }

    /** Taps a row of the list as a user would: it hears taps through a touch listener. */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        android.view.View row = rv.findViewHolderForAdapterPosition(position).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
    }
}
