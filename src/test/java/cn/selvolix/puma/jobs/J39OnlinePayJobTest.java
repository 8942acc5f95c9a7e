/*
 * Runs two Robolectric tests against a stub server that is started fresh for each test and stopped
 * after it, with a company opened through the gate before each one. The first test seeds two
 * online-payment records. It then waits until the list screen's adapter holds exactly two items.
 * The second test drives the add-on opening presenter directly through a listener that records
 * each outcome. It checks for one refusal entry and that no request path mentions global/memory.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean;
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck;
import cn.selvolix.puma.contract.ExpansionCenterContract;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.pay.OnlinePayListActivity;
import cn.selvolix.stubserver.StubServer;

/** J39: the online payment list (menu 408) pages /cashier/rp/onlinePayment; opening the paid add-on stays refused. */
@RunWith(RobolectricTestRunner.class)
public class J39OnlinePayJobTest {

    /**
     * Created in setUp and stopped in tearDown, so each test sees only the records it seeds
     * itself.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        // Takes the running server, so it must come after startServer; both tests rely on the
        // company it opens.
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void listsOnlinePayments() {
        // Two seeds on the same path give the two records whose count the adapter must reach
        // below.
        server.seed("cashier/rp/onlinePayment", Map.of("bizNo", "NO-1"));
        server.seed("cashier/rp/onlinePayment", Map.of("bizNo", "NO-2"));
        Activity activity = Robolectric.buildActivity(OnlinePayListActivity.class,
                OnlinePayListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The adapter is read off the screen's R.id.recycler_view and cast to BaseQuickAdapter to
        // reach its data list.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The wait on the adapter's size is this test's only check; there is no separate
        // assertion.
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
    }

    /** Opening the online-pay add-on goes through /my/extension/check, which refuses: nothing is switched on. */
    @Test
    public void payOnlineAddOnStaysRefused() {
        Activity activity = Robolectric.buildActivity(OnlinePayListActivity.class,
                OnlinePayListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Collects both callbacks' outcomes, so a success would add "opened" and make the equality
        // check below fail.
        List<String> refusals = new ArrayList<>();
        ExpansionCenterContract.OpenFuncP p = new ExpansionCenterContract.OpenFuncP();
        p.attachView(activity, new ExpansionCenterContract.OpenFuncView() {
            @Override public void onOpenPreCheckFail(ExpansionCenterPreCheck it, ExpansionCenterItemBean item) { refusals.add(item.getCode() + " " + it.getMessage()); }
            @Override public void onOpenCorpSuccess(String msg) { refusals.add("opened"); }
        });
        ExpansionCenterItemBean item = new ExpansionCenterItemBean();
        item.setCode("payOnline");
        // The check runs through the presenter and reports back through the view callbacks, hence
        // the wait on the list afterwards.
        p.openPreCheck(item);
        JobTestSupport.idleUntil(() -> !refusals.isEmpty());
        // Exactly one entry is expected: the item's code, a space, then the refusal message, and
        // no "opened".
        assertEquals(List.of("payOnline 该扩展未开通，请购买后使用"), refusals);
        // No recorded request may contain global/memory, so the refusal must not be followed by a
        // request of that kind.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("global/memory")));
    }
}
