package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.adjustCost.AdjustCostAddActivity;
import cn.selvolix.puma.ui.scm.adjustCost.podoItem.AdjustCostProdAddFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/**
 * J55: a typed adjustment amount gives the product's new cost price from its stock; an adjustment is
 * refused without its products, then saved and listed (menu 1223); approved, it adds its cost to the balance; redone (重做), its
 * form starts at the cost without it, and saved again it is in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J55AdjustCostJobTest extends StockJobBase {

    @Test
    public void typedAmountGivesTheNewCostPrice() {
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝", "costPrice", 5);
        seed("scm/stock", "productId", screw.get("id"), "productName", "螺丝", "quantity", 10, "costPrice", 5);
        ParamsBean bean = new ParamsBean();
        bean.setBizType("508");
        bean.setWarehouseItem(new WarehouseItem("一号仓", "1"));
        Intent intent = IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(), AdjustCostProdAddFragment.class, bean);
        Activity form = loaded(open(FragmentTransContainerActivity.class, intent), R.id.miv_cost);
        ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct) form.findViewById(R.id.miv_product)).onActivityResult(
                new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", product(screw, 0))));
        JobTestSupport.idleUntil(() -> true);
        SuperMenuItemView cost = form.findViewById(R.id.miv_cost);
        SuperMenuItemView price = form.findViewById(R.id.miv_costPrice);
        cost.getEtCenterRight().setText("30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        JobTestSupport.idleUntil(() -> !price.getCenterRightEditString().isEmpty());
        assertEquals(8.0, Double.parseDouble(price.getCenterRightEditString()), 0.001);
        assertTrue(posted("GET scm/adjustCostIn/calculateCostPrice"));
    }

    @Test
    public void adjustmentIsRefusedWithoutProductsThenSavedAndListed() {
        Map<String, Object> store = seed("scm/warehouse", "warehouseName", "一号仓", "status", "1");
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝");
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 10, "price", 2)));
        AdjustCostAddActivity a = loaded(open(AdjustCostAddActivity.class, AdjustCostAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_center);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("TZ-001");
        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        a.findViewById(R.id.bw_btn_center).performClick();
        assertTrue(toast(), toast().startsWith("请添加"));
        assertFalse(posted("POST scm/adjustCostIn"));

        Map<String, Object> sales = seed("setting/category", "categoryName", "产品销售", "rpType", "1");
        Map<String, Object> hardware = seed("setting/category", "categoryName", "五金", "rpType", "1", "pid", sales.get("id"));
        cn.selvolix.commonbiz.bean.common.Product line = product(screw, 0);
        line.setCategoryId(String.valueOf(hardware.get("id")));
        line.setCost(30); // 30.00 more on its 10 at 2.00
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(line));
        approveBy(a);
        a.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> server.requests().toString().contains("POST scm/adjustCostIn"));
        Map<String, Object> saved = server.records("scm/adjustCost").get(0);
        assertEquals("508", saved.get("bizType"));

        Activity list = openMenu("1223");
        awaitText(list, java.time.LocalDate.now().toString()); // dated today by the form

        // the row's check shows the adjustment's number and its lines, each under its category's full name
        Activity check = open(tapRow(list));
        String shown = awaitText(check, "螺丝");
        assertTrue(shown, shown.contains("TZ-001"));
        assertTrue(shown, shown.contains("收入类别：产品销售/五金"));
        assertTrue(shown, shown.matches("(?s).*产品服务（1）.*螺丝.*")); // the block's title over its lines

        // approved, it adds its cost to the balance: 20.00 + 30.00 for the 10
        pass(check);
        shown = awaitText(openMenu("1209"), "库存金额：50.00");
        assertTrue(shown, shown.contains("成本价：5.00"));

        // 更多 → 重做: it is deleted, its redo form's line at the cost without it (2.00); saved with no approver, it is in force again
        check = open(tapRow(openMenu("1223")));
        awaitText(check, "螺丝");
        more(check, "重做", "确认");
        Activity redo = open(JobTestSupport.nextStarted(check));
        shown = awaitText(redo, "当前成本价：2.00");
        assertTrue(shown, shown.contains("重做库存成本调整") && shown.contains("TZ-001"));
        redo.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(redo::isFinishing);
        assertEquals("8", server.records("scm/adjustCost").get(0).get("status"));
        shown = awaitText(openMenu("1209"), "库存金额：50.00");
        assertTrue(shown, shown.contains("成本价：5.00"));
    }
}
