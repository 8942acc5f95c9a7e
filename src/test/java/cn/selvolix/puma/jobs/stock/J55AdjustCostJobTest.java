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
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.adjustCost.AdjustCostAddActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductActivity;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/**
 * J55: for a product made on 产品服务 and stocked in, a typed adjustment amount gives the new cost price from its stored stock, the one
 * the balance shows once the adjustment is approved; an adjustment is
 * refused without its products, then saved and listed (menu 1223); approved, it adds its cost to the balance; redone (重做), its
 * form starts at the cost without it, and saved again it is in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J55AdjustCostJobTest extends StockJobBase {

    @Test
    public void typedAmountGivesTheNewCostPriceTheBalanceThenShows() {
        Map<String, Object> store = defaultWarehouse();
        // 我的 → 产品服务 → 新增: a product saved with no quantity or cost of its own
        Activity products = open(ProductActivity.newInstance(RuntimeEnvironment.getApplication()));
        JobTestSupport.tapMenuItem(products, R.id.action_add);
        Activity add = loaded(open(JobTestSupport.nextStarted(products)), R.id.bw_btn_center);
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_name)).setCenterLeftEditString("灯泡");
        add.findViewById(R.id.miv_product_classify).performClick(); // 默认分组, made with the company
        Intent toGroups = JobTestSupport.nextStarted(add);
        Activity groups = open(toGroups);
        awaitText(groups, "默认分组");
        shadowOf(add).receiveResult(toGroups, Activity.RESULT_OK, pickRow(groups, "默认分组"));
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_unit)).setCenterLeftTextString("个");
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_type)).setCenterLeftTextString("库存商品");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("scm/product").isEmpty());
        Map<String, Object> bulb = server.records("scm/product").get(0);

        // 40 of it at 0.50 by an other stock-in, approved and taken in from 待入库
        approvedOtherStockIn(bulb, 40);
        Activity stockIn = open(tapRowButton(open(StockInOutListActivity.class, menuIntent("1205")), R.id.tv_chu_ku));
        awaitText(stockIn, "待入库数量：40.0");
        ((ItemNoView) stockIn.findViewById(R.id.miv_no)).setCenterLeftEditString("RK-001");
        stockIn.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> posted("POST scm/otherStockIn"));

        // 库存成本调整 → 添加明细: the product picked, 调整金额 20 gives 1.00 from its 40 at 0.50
        AdjustCostAddActivity a = loaded(open(AdjustCostAddActivity.class, AdjustCostAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_center);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("TZ-001");
        Activity form = bulbLine(a, store);
        SuperMenuItemView price = form.findViewById(R.id.miv_costPrice);
        ((SuperMenuItemView) form.findViewById(R.id.miv_cost)).getEtCenterRight().setText("20");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        JobTestSupport.idleUntil(() -> !price.getCenterRightEditString().isEmpty());
        assertEquals(1.0, Double.parseDouble(price.getCenterRightEditString()), 0.001);
        assertEquals(0.5, Double.parseDouble(((SuperMenuItemView) form.findViewById(R.id.miv_curCostPrice)).getCenterRightTextString()), 0.001);
        salesCategory(form);
        form.findViewById(R.id.tv_save).performClick();
        JobTestSupport.idleUntil(form::isFinishing);
        // the saved line, handed to the product list as its add result hands it
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(new java.util.ArrayList<>(cn.selvolix.commonbiz.bean.ParamsBean.sProducts));
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();

        // saved and approved, the balance shows the same 1.00 for the 40
        approveBy(a);
        a.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> posted("POST scm/adjustCostIn"));
        pass(open(tapRow(openMenu("1223"))));
        String shown = awaitText(openMenu("1209"), "库存金额：40.00");
        assertTrue(shown, shown.contains("成本价：1.00"));
    }

    @Test
    public void lineIsNotSavedWhenItsCostCannotBeWorkedOut() {
        Map<String, Object> store = defaultWarehouse();
        seed("scm/product", "productName", "灯泡"); // never stocked in, so its cost can't be worked out
        AdjustCostAddActivity a = loaded(open(AdjustCostAddActivity.class, AdjustCostAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_center);
        Activity form = bulbLine(a, store);
        salesCategory(form);

        // 调整金额 20 asks for the cost, which the server refuses; the user then types 调整后单价 1 as well
        ((SuperMenuItemView) form.findViewById(R.id.miv_cost)).getEtCenterRight().setText("20");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        awaitDialog("该产品无库存，不能调整成本");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        ((SuperMenuItemView) form.findViewById(R.id.miv_costPrice)).getEtCenterRight().setText("1");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请核算成本价", toast());
        assertFalse(form.isFinishing());
        assertTrue(cn.selvolix.commonbiz.bean.ParamsBean.sProducts.isEmpty());
    }

    /** The adjustment's warehouse picked, its 添加产品 line form with 灯泡 picked through the product picker; answers the form. */
    private Activity bulbLine(AdjustCostAddActivity a, Map<String, Object> store) {
        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        a.findViewById(R.id.tv_add_mx).performClick(); // 添加产品
        Activity form = loaded(open(JobTestSupport.nextStarted(a)), R.id.miv_cost);
        cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct pick = form.findViewById(R.id.miv_product);
        pick.performClick();
        Activity picker = open(JobTestSupport.nextStarted(form));
        awaitText(picker, "灯泡");
        pick.onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, pickRow(picker, "灯泡")));
        return form;
    }

    /** Taps the picker's row that shows the text; answers what the picker hands back. */
    private static Intent pickRow(Activity picker, String text) {
        android.view.View row = cn.selvolix.puma.jobs.DocJobBase.find(picker.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        row.performClick();
        JobTestSupport.idleUntil(picker::isFinishing);
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void adjustmentIsRefusedWithoutProductsThenSavedAndListed() {
        Map<String, Object> store = defaultWarehouse();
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
