package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutsNewListActivity;
import cn.selvolix.stubserver.StubServer;

/** J48: the output invoice screen (menu 503) opens on the applications waiting to be issued (/cashier/invoiceApplys). */
@RunWith(RobolectricTestRunner.class)
public class J48OutputInvoiceJobTest {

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
    public void listsApplicationsToIssue() {
        server.seed("cashier/invoiceApply", Map.of("bizNo", "NO-1", "amount", "100.5"));
        server.seed("cashier/invoiceApply", Map.of("bizNo", "NO-2", "amount", "200"));
        Activity activity = Robolectric.buildActivity(InvoiceOutsNewListActivity.class,
                InvoiceOutsNewListActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        TextView title = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.tv_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("共2张待开发票，合计300.5"));
    }
}
