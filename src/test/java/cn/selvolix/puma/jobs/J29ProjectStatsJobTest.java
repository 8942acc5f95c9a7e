package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.ui.project.ProjectContractsListFragment;
import cn.selvolix.puma.ui.project.bean.ProjectContractsListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** J29: a project's statistics cell opens its drill-down list (here the sale contracts). */
@RunWith(RobolectricTestRunner.class)
public class J29ProjectStatsJobTest {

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
    public void saleContractStatOpensTheProjectsContracts() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-001", "amount", "500", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "HT-002", "amount", "700", "contractType", "01");
        ProjFinScreens.seed(server, "biz/contract", "projectId", projectId, "contractNo", "CG-001", "amount", "300", "contractType", "02");

        // as ProjectStatsView opens its "saleContractAmount" cell
        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        bean.setContractType("01");
        Activity activity = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), ProjectContractsListFragment.class, bean));

        List<?> rows = ProjFinScreens.rows(activity, 2);
        assertEquals(2, rows.size());
        assertEquals("HT-002", ((ProjectContractsListBean.ProjectContractsItem) rows.get(0)).getContractNo());
        assertTrue(server.requests().contains("GET setting/project/contracts"));
    }

    @Test
    public void saleSettlementsListWithTheirTotal() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "bizNo", "JS-1", "amount", "1200", "payeeName", "客户甲");
        ProjFinScreens.seed(server, "biz/purchaseStmt", "projectId", projectId, "bizNo", "JS-2", "amount", "300");

        ParamsBean bean = new ParamsBean();
        bean.setBizId(projectId);
        bean.setType("1"); // as ProjectStatsView opens "saleStmtAmount"
        Activity activity = ProjFinScreens.open(IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), cn.selvolix.puma.ui.project.ProjectStmtListFragment.class, bean));

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "1,200.00"));
    }

    @Test
    public void projectCheckShowsItsProfitFromItsSettlements() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "projectNo", "XM-1").get("id");
        ProjFinScreens.seed(server, "biz/saleStmt", "projectId", projectId, "bizNo", "JS-1", "amount", "4321");

        Activity check = ProjFinScreens.open(cn.selvolix.puma.util.BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance("209", projectId)));
        assertTrue(ProjFinScreens.shows(check, "4,321.00"));
    }
}
