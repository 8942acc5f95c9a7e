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

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.account.AccountListActivity;
import cn.selvolix.stubserver.StubServer;

/** J32: the fund account list (menu 401) lists the company's accounts from /v2/cashier/accounts. */
@RunWith(RobolectricTestRunner.class)
public class J32FundAccountJobTest {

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
    public void accountListShowsSeededAccounts() {
        server.seed("cashier/account", Map.of("accountName", "基本户"));
        server.seed("cashier/account", Map.of("accountName", "现金"));
        Activity activity = Robolectric.buildActivity(AccountListActivity.class,
                AccountListActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals("现金", ((Account) adapter.getData().get(0)).getAccountName());
    }
}
