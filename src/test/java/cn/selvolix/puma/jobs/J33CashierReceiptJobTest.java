package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaHistoryListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.stubserver.StubServer;

/** J33: the cashier receipts desk (menu 407) opens the receipt history, which pages /cashier/rps. */
@RunWith(RobolectricTestRunner.class)
public class J33CashierReceiptJobTest {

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
    public void deskOpensReceiptHistory() {
        server.seed("cashier/rp", Map.of("bizNo", "SK-1", "rpType", "1"));
        server.seed("cashier/rp", Map.of("bizNo", "SK-2", "rpType", "1"));
        Activity desk = Robolectric.buildActivity(ChuNaReceiptHomeActivity.class,
                ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_skls).performClick();
        Intent next = shadowOf(desk).getNextStartedActivity();
        assertEquals(ChuNaHistoryListActivity.class.getName(), next.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(ChuNaHistoryListActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
    }
}
