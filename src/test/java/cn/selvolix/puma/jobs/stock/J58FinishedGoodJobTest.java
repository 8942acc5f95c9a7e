package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.finishedGoods.FinishedGoodAddActivity;
import cn.selvolix.puma.ui.scm.finishedGoods.FinishedGoodCheckActivity;
import cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodStockInProdView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;

/** J58: a completion is refused without its finished product, then saved, listed (menu 1231) and checked with what was taken in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J58FinishedGoodJobTest extends StockJobBase {

    @Test
    public void completionIsSavedListedAndChecked() {
        Map<String, Object> store = seed("scm/warehouse", "warehouseName", "成品仓", "status", "1");
        Map<String, Object> good = seed("scm/product", "productName", "成品A", "unit", "件");
        FinishedGoodAddActivity a = loaded(open(FinishedGoodAddActivity.class, FinishedGoodAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_right);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("WG-001");
        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        a.findViewById(R.id.bw_btn_right).performClick();
        assertFalse(toast(), toast().isEmpty());
        assertFalse(posted("POST manufactory/finishedGoods"));

        ((FinishedGoodStockInProdView) a.findViewById(R.id.finished_good_stock_in_view)).setProductList(List.of(product(good, 3)));
        a.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> posted("POST manufactory/finishedGoods"));
        Map<String, Object> saved = server.records("manufactory/finishedGood").get(0);

        // one of its 3 taken in, as the 产成品入库 form posts it
        seed("scm/finishedGoodsStockIn", "finishedGoodId", saved.get("id"), "itemList", List.of(Map.of("productId", good.get("id"), "quantity", 1)));
        Activity list = openMenu("1231");
        awaitText(list, "成品A");

        Activity check = open(tapRow(list));
        String shown = awaitText(check, "WG-001");
        assertTrue(shown, shown.contains("成品A"));
        assertTrue(shown, shown.contains("入库详情\n入库\n1.00"));

        // the finished product's line is accepted with its category and quantity: it has no price to pick
        Activity line = saveLine(cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodStockInProdAddFragment.class, "533", good,
                new cn.selvolix.commonbiz.bean.common.Category("产成品", "9"));
        assertTrue(toast(), line.isFinishing());
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();
    }
}
