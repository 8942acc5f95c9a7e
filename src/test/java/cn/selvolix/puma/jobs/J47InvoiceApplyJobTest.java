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
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyListActivity;
import cn.selvolix.stubserver.StubServer;

/** J47: the invoice application list (menu 507) pages /biz/invoiceApplys. */
@RunWith(RobolectricTestRunner.class)
public class J47InvoiceApplyJobTest {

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
    public void listsInvoiceApplications() {
        server.seed("biz/invoiceApply", Map.of("bizNo", "NO-1", "status", "2"));
        server.seed("biz/invoiceApply", Map.of("bizNo", "NO-2", "status", "0"));
        Activity activity = Robolectric.buildActivity(InvoiceApplyListActivity.class,
                InvoiceApplyListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 4);
        // drafts (status 0) first, then the submitted ones, each under its header row
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            PinnedHeaderEntity<?> e = (PinnedHeaderEntity<?>) o;
            rows.add(e.getItemType() + " " + e.getPinnedHeaderName());
        }
        assertEquals(List.of("1 待提交", "0 待提交", "1 已提交", "0 已提交"), rows);
    }
}
