/*
 * Tests the receivable write-off list and add screens against a stub server started and stopped
 * around each test, with a company opened first. The first test opens the list with a bean built
 * for operation "6". It expects only the payee's two settlements, the balance shown negated, and a
 * GET biz/araps request. The second test tries to save with nothing ticked and expects the
 * zero-total toast. It then ticks the row with 200, opens the add screen directly with it, picks a
 * category and saves. Finally it opens the saved cancel record as type 422, then the receivable's
 * check, expecting the 200.00 write-off and 300.00 left.
 */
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

import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.ui.activity.business.wanglai.hexiao.WangLaiHeXiaoAddActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J43: the 冲减应收款 write-off from a receivable lists the payee's open receivables to offset. */
@RunWith(RobolectricTestRunner.class)
public class J43ArApWriteOffJobTest {

    /**
     * Created in setUp and stopped in tearDown, so the record counts below see only this test's
     * seeds.
     */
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
        // the customer's approved sales settlements as the screens store them (its receivables), and another customer's, left out
        String payee = String.valueOf(ProjFinScreens.seed(server, "setting/customer", "customerName", "客户甲", "customerType", "1").get("id"));
        // A second customer whose settlement must stay out of the list, so the listing has to
        // filter by payee.
        String other = String.valueOf(ProjFinScreens.seed(server, "setting/customer", "customerName", "客户乙", "customerType", "1").get("id"));
        // Only this first settlement is kept: its id becomes the bean's arapId, and its 500 the
        // balAmount.
        Map<String, Object> ar = ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "6", "payeeId", payee, "payeeName", "客户甲", "amount", "500", "bizNo", "YS-01");
        ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "6", "payeeId", payee, "payeeName", "客户甲", "amount", "200", "bizNo", "YS-02");
        ProjFinScreens.seed(server, "biz/saleStmt", "bizType", "302", "status", "6", "payeeId", other, "payeeName", "客户乙", "amount", "90", "bizNo", "YS-03");

        // as ArApYsYfCheckActivity builds it for menu item "6"
        WangLaiHeXiaoBean bean = new WangLaiHeXiaoBean().setArapId((String) ar.get("id")).setArapType("1")
                .setWangLaiOperate("6").setWangLaiOperateName("冲减应收款").setPayeeName("客户甲").setPayeeId(payee)
                .setDocuNo("YS-01").setTradeTime("2024-05-01").setBalAmount(500);
        // The bean travels to the list screen inside the intent that newIndexIntent builds.
        Activity activity = ProjFinScreens.open(WangLaiHeXiaoListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));

        // Two rows, YS-01 and YS-02; the other customer's YS-03 must not make a third.
        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        // The bean's balAmount of 500 is expected on screen negated, as -500.00.
        assertTrue(ProjFinScreens.shows(activity, "应收余额：-500.00"));
        assertTrue(ProjFinScreens.shows(activity, "YS-02") && !ProjFinScreens.shows(activity, "YS-03"));
        // Uses the list's contains, so one recorded request must equal the string GET biz/araps
        // exactly.
        assertTrue(server.requests().contains("GET biz/araps"));
    }

    @Test
    public void writeOffRefusesANilTotalThenSavesAndChecks() {
        // an approved sales settlement as the screens store it: its receivable is the settlement itself
        Map<String, Object> ar = ProjFinScreens.seed(server, "biz/saleStmt", "bizNo", "YS-01", "amount", "500", "bizType", "302", "status", "6",
                "payeeName", "客户甲", "projectName", "一期");
        // 冲减应收款转费用 (operate "1") as ArApYsYfCheckActivity offers it
        WangLaiHeXiaoBean bean = new WangLaiHeXiaoBean().setArapId((String) ar.get("id")).setArapType("1")
                .setWangLaiOperate("1").setWangLaiOperateName("应收转费用").setPayeeName("客户甲")
                .setDocuNo("YS-01").setTradeTime("2024-05-01").setBalAmount(500);
        // Operation "1" here against "6" in the test above; the same list screen is opened with
        // the bean.
        Activity list = ProjFinScreens.open(WangLaiHeXiaoListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));
        // The single listed row is kept so it can be ticked and given an amount further down.
        ArapListBean row = (ArapListBean) ProjFinScreens.rows(list, 1).get(0);
        // With no row ticked the write-off total is 0, which the screen refuses with the toast
        // checked next.
        list.findViewById(R.id.bw_btn_center).performClick(); // 保存 with nothing ticked
        assertEquals("核销金额合计 不能为0！", ProjFinScreens.toast());

        // the ticked row with 200 typed, handed on as the list's save does
        row.setCheck(true);
        // 200 of the 500 is written off, leaving the 300.00 checked at the end.
        row.setInputAmount(200);
        // The add screen is opened straight from its intent with the row, the bean and the 200
        // total, rather than through the list's button.
        Activity add = ProjFinScreens.open(WangLaiHeXiaoAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), java.util.List.of(row), bean, 200));
        ProjFinScreens.pick(add, ProjFinScreens.view(add, R.id.miv_category), new Category("坏账损失", "c-1")); // inflated off the main thread
        add.findViewById(R.id.bw_btn_center).performClick();
        // Waits for the add screen to finish after saving, so the cancel record exists before it
        // is read.
        ProjFinScreens.awaitFinish(add, server);

        // The saved write-off is the first record under cashier/cancel; its id opens the check
        // below.
        String id = (String) server.records("cashier/cancel").get(0).get("id");
        // BizIntentUtil picks the screen from the type 422 and the record id in the IntentBean.
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("422", id)));
        assertTrue(ProjFinScreens.shows(check, "YS-01"));
        assertTrue(ProjFinScreens.shows(check, "200.00"));
        // The maker is expected to read as JobTestSupport.MOBILE after the 制单人 label.
        assertTrue(ProjFinScreens.shows(check, "制单人：" + JobTestSupport.MOBILE)); // the maker, named

        // the receivable's own check now counts the write-off under 核销记录
        Activity arap = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfCheckActivity.newIndexIntent(
                RuntimeEnvironment.getApplication(), IntentBean.getInstance((String) ar.get("id")), (String) ar.get("id"), "1", "302"));
        // The receivable's check fetches its write-offs with GET global/cancels, so the amounts
        // are read only after that request appears.
        JobTestSupport.idleUntil(() -> server.requests().contains("GET global/cancels"));
        // 500 minus the 200 written off leaves 300.00, and the 200.00 write-off itself must also
        // show.
        assertTrue(ProjFinScreens.shows(arap, "300.00"));
        assertTrue(ProjFinScreens.shows(arap, "200.00"));
    }
}
