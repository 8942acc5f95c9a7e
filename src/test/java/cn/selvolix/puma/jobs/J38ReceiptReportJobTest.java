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

/** J38: the receipt report list (menu 206) pages the reports from /biz/receiptPresents. */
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
        String reportId = String.valueOf(server.seed("biz/receiptPresent", Map.of("bizNo", "NO-1", "status", "2", "bizType", "206", "amount", "88", "paidAmount", "30")).get("id"));
        server.seed("biz/receiptPresent", Map.of("bizNo", "NO-2", "status", "0"));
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

        // its check screen (as the list opens it) shows what has been received on it
        Activity check = Robolectric.buildActivity(TiBaoCheckActivity.class, TiBaoCheckActivity.newIndexIntent(activity,
                IntentBean.getInstance("206", reportId), "1")).setup().get();
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.miv_rp_jilu) != null
                && "30.00".equals(((SuperMenuItemView) check.findViewById(R.id.miv_rp_jilu)).getCenterLeftTextString()));
    }
}
