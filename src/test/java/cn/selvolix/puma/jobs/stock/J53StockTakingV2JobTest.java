package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.UserInfo;

/** J53: a new company's stock-taking (menu 1211) opens the V2 plans list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J53StockTakingV2JobTest extends StockJobBase {

    @Test
    public void newCompanyListShowsPlans() {
        UserInfo.getInstance().setIsOldStock("0"); // a company on the new stock scheme
        seed("scm/stockTaking", "status", "2", "warehouseName", "二号仓", "userName", "李四", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1211");
        String shown = awaitText(a, "盘点人：李四");
        assertTrue(shown, shown.contains("二号仓"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockTaking/takingList"));
    }
}
