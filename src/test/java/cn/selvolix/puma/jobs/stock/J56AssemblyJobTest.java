package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.jobs.DocJobBase;
import cn.selvolix.puma.ui.scm.combinesplit.StockAssemblyAddActivity;
import cn.selvolix.puma.ui.scm.combinesplit.StockAssemblyEditActivity;
import cn.selvolix.puma.ui.scm.combinesplit.StockSplitAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;

/**
 * J56: an assembly is refused without its number and without a component, saved with its finished
 * product and components, listed (menu 1225), checked and redone from its check screen; a split is refused while its components
 * don't cost what its product does, then adjusted, saved, listed (menu 1227) and checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J56AssemblyJobTest extends StockJobBase {

    @Test
    public void assemblyIsSavedListedAndChecked() {
        Map<String, Object> store = defaultWarehouse();
        Map<String, Object> pump = seed("scm/product", "productName", "水泵", "unit", "台");
        Map<String, Object> motor = seed("scm/product", "productName", "电机", "unit", "台");
        seed("scm/stock", "productId", motor.get("id"), "warehouseId", store.get("id"), "quantity", "5");
        StockAssemblyAddActivity a = loaded(open(StockAssemblyAddActivity.class, StockAssemblyAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw);
        save(a);
        assertEquals("请输入单据编号", toast());

        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("ZZ-001");
        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        handBack(a, a.findViewById(R.id.stock_cp_view), costed(product(pump, 1), 0, 0));
        save(a);
        assertEquals("请至少选择一个组件", toast());

        // a component's line, as the component list opens it: the motor picked (10 in the warehouse), 4 of them costed from
        // its stored stock-ins (5 at 4.00), its amount follows, and the line is kept
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(Map.of("productId", motor.get("id"), "quantity", 5, "costPrice", 4)));
        cn.selvolix.commonbiz.bean.ParamsBean bean = new cn.selvolix.commonbiz.bean.ParamsBean();
        bean.setBizType("510");
        bean.setOperateType(7);
        bean.setWarehouseItem(new cn.selvolix.commonbiz.bean.common.WarehouseItem("默认仓库", String.valueOf(store.get("id"))));
        bean.setTradeTime(java.time.LocalDate.now().toString());
        Activity line = pickedLine(cn.selvolix.puma.ui.fragment.component.productItem.scm.StockAssemblyAddFragment.class, bean, "电机");
        ((SuperMenuItemView) line.findViewById(R.id.miv_num)).getEtCenterRight().setText("4");
        SuperMenuItemView price = line.findViewById(R.id.miv_price);
        if (price.getCenterRightTextString().isEmpty()) price.getTvCenterRight().performClick(); // 核算 (unless costed at once)
        SuperMenuItemView amount = line.findViewById(R.id.miv_total_amount);
        try {
            JobTestSupport.idleUntil(() -> "16.00".equals(amount.getCenterRightTextString()));
        } catch (AssertionError e) {
            throw new AssertionError("amount " + amount.getCenterRightTextString() + ", price " + price.getCenterRightTextString() + "; " + server.requests());
        }
        line.findViewById(R.id.tv_save).performClick();
        JobTestSupport.idleUntil(line::isFinishing);

        handBack(a, a.findViewById(R.id.stock_combine_view), (Product) shadowOf(line).getResultIntent().getSerializableExtra("data"));
        // 存为模板 names the form's products as a template, which its 模板 then offers (not a split's)
        ((ButtonWidget) a.findViewById(R.id.bw)).onClick(a.findViewById(R.id.bw_btn_left));
        Activity template = loaded(open(JobTestSupport.nextStarted(a)), R.id.bw_btn_save);
        ((SuperMenuItemView) template.findViewById(R.id.miv_name)).setCenterRightEditString("水泵模板");
        template.findViewById(R.id.bw_btn_save).performClick();
        JobTestSupport.idleUntil(template::isFinishing);
        seed("scm/podoTemplate", "podoTemplateName", "拆分模板", "bizType", "511");
        JobTestSupport.tapMenuItem(a, R.id.action_muban);
        String offered = awaitText(open(JobTestSupport.nextStarted(a)), "水泵模板");
        assertFalse(offered, offered.contains("拆分模板"));
        save(a);
        JobTestSupport.idleUntil(() -> posted("POST scm/assembly"));
        Map<String, Object> saved = server.records("scm/assembly").get(0);
        assertEquals("510", saved.get("bizType"));
        assertEquals(1, ((List<?>) saved.get("outItems")).size()); // the components, beside the product in inItems
        String stock = awaitText(openMenu("1209"), "水泵"); // the balance: the pump assembled in, the 4 motors out of the 10
        assertTrue(stock, stock.contains("1.00台") && stock.contains("库存  6.00"));

        Activity list = openMenu("1225");
        String shown = awaitText(list, "编号：ZZ-001");
        assertTrue(shown, shown.contains("水泵") && shown.contains("仓库：默认仓库"));

        Activity check = open(tapRow(list));
        shown = awaitText(check, "电机");
        assertTrue(shown, shown.contains("水泵") && shown.contains("ZZ-001"));

        // 重做 (more menu), once confirmed, opens the edit screen filled with the record
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        clickInDialog("重做");
        awaitDialog("重做之前要先删除原单据");
        ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent redo = shadowOf(check).getNextStartedActivity();
        assertEquals(StockAssemblyEditActivity.class.getName(), redo.getComponent().getClassName());
        shown = awaitText(open(redo), "电机");
        assertTrue(shown, shown.contains("水泵") && shown.contains("默认仓库"));
    }

    @Test
    public void splitIsRefusedUntilItsComponentsCostTheProductThenSavedListedAndChecked() {
        Map<String, Object> store = defaultWarehouse();
        Map<String, Object> pump = seed("scm/product", "productName", "水泵", "unit", "台");
        Map<String, Object> motor = seed("scm/product", "productName", "电机", "unit", "台");
        seed("scm/stock", "productId", pump.get("id"), "warehouseId", store.get("id"), "quantity", "3");
        StockSplitAddActivity a = loaded(open(StockSplitAddActivity.class, StockSplitAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("CF-001");
        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        handBack(a, a.findViewById(R.id.stock_cp_view), costed(product(pump, 1), 3, 60));
        handBack(a, a.findViewById(R.id.stock_combine_view), costed(product(motor, 2), 0, 20));
        save(a);
        awaitDialog("组件的总合计不等于成品合计，请调整组件的成本价");
        assertFalse(posted("POST scm/split"));

        a.findViewById(R.id.tv_auto).performClick(); // 自动调整: the components take the product's cost
        save(a);
        JobTestSupport.idleUntil(() -> posted("POST scm/split"));
        assertEquals("511", server.records("scm/split").get(0).get("bizType"));

        Activity list = openMenu("1227");
        awaitText(list, "编号：CF-001");
        String shown = awaitText(open(tapRow(list)), "电机");
        assertTrue(shown, shown.contains("水泵") && shown.contains("30.00*2.00台"));
    }

    /** A product as its form hands it back once costed: unit, stock, cost price and amount. */
    private static Product costed(Product p, double stock, double costPrice) {
        p.setUnit("台");
        p.setStock(stock);
        p.setCostPrice(costPrice);
        p.setCost(costPrice * p.getQuantity());
        p.setHeSuan(true);
        return p;
    }

    /** Taps 保存 (past the button's guard against a second tap within a second). */
    private static void save(Activity a) {
        ((ButtonWidget) a.findViewById(R.id.bw)).onClick(a.findViewById(R.id.bw_btn_right));
    }

    /** Taps the entry of the latest dialog that reads the text. */
    private void clickInDialog(String text) {
        awaitDialog(text);
        View entry = DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        entry.performClick();
        JobTestSupport.idleUntil(() -> true);
    }

    /** Taps the product view's add and hands the product back as its form would. */
    private static void handBack(Activity a, View productView, Product p) {
        productView.findViewById(R.id.tv_add).performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("data", p).putExtra("operate", 7));
        JobTestSupport.idleUntil(() -> true);
    }
}
