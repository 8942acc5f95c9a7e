package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.util.BizIntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.stubserver.StubServer;

/** J44: tax, social insurance, capital and dividend documents open their check screens; the 减股付款 list lists its document. */
@RunWith(RobolectricTestRunner.class)
public class J44TaxJobTest {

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
    public void taxCheckShowsBalanceOfUnpaidTax() {
        Map<String, Object> tax = ProjFinScreens.seed(server, "cashier/tax", "amount", "1000", "paidAmount", "300", "period", "202405");

        Activity activity = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("406", (String) tax.get("id"))));

        assertTrue(ProjFinScreens.shows(activity, "700.00"));
        assertTrue(ProjFinScreens.shows(activity, "2024年5月"));
        assertTrue(ProjFinScreens.shows(activity, "未付金额"));
        for (int row : new int[]{R.id.miv_account, R.id.miv_bank_df, R.id.miv_trade_time}) { // no empty payment rows
            assertEquals(android.view.View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void socialInsuranceAndCapitalChecksShowTheirRecords() {
        Map<String, Object> social = ProjFinScreens.seed(server, "cashier/payrollTax", "payrollTaxType", "1", "amount", "600", "period", "202405");
        Activity tax = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("437", (String) social.get("id"))));
        assertTrue(ProjFinScreens.shows(tax, "社保合计"));
        assertTrue(ProjFinScreens.shows(tax, "600.00"));
        assertEquals("社保", tax.getTitle().toString());

        Map<String, Object> capital = ProjFinScreens.seed(server, "cashier/capitalPlus", "amount", "5000", "payeeName", "股东甲");
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("408", (String) capital.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "5,000.00"));
    }

    @Test
    public void capitalDecreaseListsItsDocumentAndADividendShowsItsMonth() {
        ProjFinScreens.seed(server, "cashier/capitalMinus", "amount", "3000", "payeeName", "股东乙", "status", "6");
        Activity list = ProjFinScreens.open(cn.selvolix.puma.ui.activity.business.chuna.ChuNaCapitalListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "409"));
        assertEquals(1, ProjFinScreens.rows(list, 1).size()); // 减股付款, as its badge counts it
        assertTrue(ProjFinScreens.shows(list, "股东乙"));

        Map<String, Object> bonus = ProjFinScreens.seed(server, "cashier/bonus", "amount", "900", "bonusAmount", "1000", "taxAmount", "100", "tradeTime", "2024-05-31");
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("410", (String) bonus.get("id"))));
        assertTrue(ProjFinScreens.shows(check, "2024年5月"));
        assertTrue(ProjFinScreens.shows(check, "分红实得额"));
    }
}
