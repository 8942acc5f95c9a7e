package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.puma.JobTestSupport;

/**
 * J51: stock balance (menu 1209) lists each product's stock from /scm/stocks, the stored rows moved by the stock-in/out orders; its 搜索 starts
 * from the remembered 不显示库存数量为0产品, which leaves out the products sold out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J51StockBalanceJobTest extends StockJobBase {

    @Test
    public void balanceListsProductStock() {
        seed("scm/stock", "productName", "螺丝", "productCode", "P-01", "quantity", 5, "unit", "个", "costPrice", 2, "cost", 10);
        seed("scm/stock", "productName", "螺母", "productCode", "P-00", "quantity", 0, "unit", "个", "costPrice", 1, "cost", 0); // sold out
        Activity a = openMenu("1209");
        String shown = awaitText(a, "P-01");
        assertTrue(shown, shown.contains("库存金额：") && shown.contains("P-00"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stocks"));
        // 搜索: 不显示库存数量为0产品 switched on and searched, the sold-out product left out; the next visit's 搜索 starts from it, on
        assertFalse(nonzeroStartsOn(a, true));
        JobTestSupport.idleUntil(() -> !texts(a.getWindow().getDecorView()).contains("P-00") && texts(a.getWindow().getDecorView()).contains("P-01"));
        assertTrue(nonzeroStartsOn(openMenu("1209"), false));
    }

    /** Whether the list's 搜索 starts with 不显示库存数量为0产品 on; when asked, switches it on and searches with it. */
    private boolean nonzeroStartsOn(Activity list, boolean search) {
        cn.selvolix.puma.JobTestSupport.tapMenuItem(list, cn.selvolix.puma.R.id.action_search);
        org.robolectric.shadows.ShadowActivity.IntentForResult toSearch = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult();
        Activity form = open(cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity.class, cn.selvolix.puma.JobTestSupport.nextStarted(list));
        awaitText(form, "不显示库存数量为0产品");
        android.view.View row = cn.selvolix.puma.jobs.DocJobBase.find(form.getWindow().getDecorView(), "不显示库存数量为0产品");
        while (!(row instanceof cn.selvolix.customlib.widget.SuperMenuItemView)) row = (android.view.View) row.getParent();
        android.widget.CompoundButton on = ((cn.selvolix.customlib.widget.SuperMenuItemView) row).getRightSwitch();
        boolean started = on.isChecked();
        if (search) {
            on.performClick();
            form.findViewById(cn.selvolix.puma.R.id.bw_btn_right).performClick();
            ((androidx.activity.ComponentActivity) list).getActivityResultRegistry().dispatchResult(toSearch.requestCode, Activity.RESULT_OK,
                    org.robolectric.Shadows.shadowOf(form).getResultIntent());
            cn.selvolix.puma.JobTestSupport.settle();
        }
        return started;
    }

    @Test
    public void balanceFollowsStockInAndOut() {
        String warehouseId = String.valueOf(defaultWarehouse().get("id"));
        String productId = String.valueOf(seed("setting/product", "productName", "垫片", "productCode", "P-02", "unit", "个").get("id"));
        // a stock-in of 5 made from a receipt note that bought them at 2.00, and a stock-out of 2, as their orders were saved
        String goodId = String.valueOf(seed("biz/good", "bizType", "373", "goodItems", List.of(Map.of("productId", productId, "quantity", "5", "price", "2"))).get("id"));
        seed("scm/goodStockIn", "warehouseId", warehouseId, "refBizId", goodId, "itemList", List.of(Map.of("productId", productId, "quantity", 5)));
        seed("scm/goodStockout", "warehouseId", warehouseId, "itemList", List.of(Map.of("productId", productId, "quantity", 2)));
        Activity a = openMenu("1209");
        String shown = awaitText(a, "P-02");
        assertTrue(shown, shown.contains("3.00个"));
        assertTrue(shown, shown.contains("成本价：2.00") && shown.contains("库存金额：6.00")); // priced as on the receipt note

        // 库存分布: the row's check lists the product's balance by warehouse
        Activity check = open(tapRow(a));
        shown = awaitText(check, "默认仓库");
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stocks/stocks4ProductDetail"));

        // 库存流水: the stock-in's and the stock-out's lines, with what came in and went out
        shown = awaitText(openMenu("1219"), "垫片");
        assertTrue(shown, shown.contains("-2.00个") && shown.contains("5.00个"));
        assertTrue(shown, shown.contains("全部仓库\n全部\n")); // its warehouse and in/out filters, none picked
    }
}
