package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.ui.activity.business.wanglai.hexiao.WangLaiHeXiaoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J43: the 冲减应收款 write-off from a receivable lists the payee's open receivables to offset. */
@RunWith(RobolectricTestRunner.class)
public class J43ArApWriteOffJobTest {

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
    public void writeOffListsOpenReceivables() {
        Map<String, Object> ar = ProjFinScreens.seed(server, "biz/arap", "payeeName", "客户甲", "balAmount", "500", "arapType", "1", "docuNo", "YS-01");
        ProjFinScreens.seed(server, "biz/arap", "payeeName", "客户甲", "balAmount", "200", "arapType", "1", "docuNo", "YS-02");

        // as ArApYsYfCheckActivity builds it for menu item "6"
        WangLaiHeXiaoBean bean = new WangLaiHeXiaoBean().setArapId((String) ar.get("id")).setArapType("1")
                .setWangLaiOperate("6").setWangLaiOperateName("冲减应收款").setPayeeName("客户甲")
                .setDocuNo("YS-01").setTradeTime("2024-05-01").setBalAmount(500);
        Activity activity = ProjFinScreens.open(WangLaiHeXiaoListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(ProjFinScreens.shows(activity, "应收余额：-500.00"));
        assertTrue(server.requests().contains("GET biz/araps"));
    }
}
