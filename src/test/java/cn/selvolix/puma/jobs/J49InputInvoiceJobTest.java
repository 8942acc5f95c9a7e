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

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsListActivity;
import cn.selvolix.stubserver.StubServer;

/** J49: the input invoice list (menu 505) pages /cashier/invoiceIns. */
@RunWith(RobolectricTestRunner.class)
public class J49InputInvoiceJobTest {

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
    public void listsInputInvoices() {
        server.seed("cashier/invoiceIn", Map.of("bizNo", "NO-1"));
        server.seed("cashier/invoiceIn", Map.of("bizNo", "NO-2"));
        Activity activity = Robolectric.buildActivity(InvoiceInsListActivity.class,
                InvoiceInsListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
    }
}
