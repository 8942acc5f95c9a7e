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
import cn.selvolix.customlib.support.Constants;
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
 * don't cost what its product does, then adjusted, saved, listed (menu 1227) and checked; products made on their form are assembled
 * and split, and the split redone is saved again.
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

    /** Products made on their form are assembled and split, each line picked through the product picker; the split, redone, is saved again. */
    @Test
    public void productsMadeOnTheirFormAreAssembledSplitAndTheSplitRedone() {
        Map<String, Object> store = defaultWarehouse();
        madeOnForm("水泵");
        Map<String, Object> motor = madeOnForm("电机");
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(Map.of("productId", motor.get("id"), "quantity", 10, "costPrice", 4)));
        // 2 pumps assembled of 4 motors, each line picked in its form (the products enabled, as made)
        save(filled(loaded(open(StockAssemblyAddActivity.class, StockAssemblyAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw), "ZZ-002", store, "2", "4"));
        JobTestSupport.idleUntil(() -> posted("POST scm/assembly"));
        // 1 of them split into 2 motors
        StockSplitAddActivity sp = filled(loaded(open(StockSplitAddActivity.class, StockSplitAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw), "CF-002", store, "1", "2");
        sp.findViewById(R.id.tv_auto).performClick();
        save(sp);
        JobTestSupport.idleUntil(() -> posted("POST scm/split"));
        // 重做: the split's edit screen, its pump back in stock, is saved again
        Activity check = open(tapRow(openMenu("1227")));
        awaitText(check, "电机");
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        clickInDialog("重做");
        awaitDialog("重做之前要先删除原单据");
        ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick();
        Activity redo = open(JobTestSupport.nextStarted(check));
        awaitText(redo, "电机");
        ((ItemNoView) redo.findViewById(R.id.miv_no)).setCenterLeftEditString("CF-003");
        save(redo);
        try {
            JobTestSupport.idleUntil(() -> server.requests().stream().filter("POST scm/split"::equals).count() == 2);
        } catch (AssertionError e) {
            throw new AssertionError("not saved: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        assertEquals(1, server.records("scm/split").size());
    }

    /** An assembly's or split's form: its number, the warehouse, and its product (水泵) and component (电机) lines in the quantities given. */
    private <T extends Activity> T filled(T form, String no, Map<String, Object> store, String pumps, String motors) {
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
        pickWarehouse(form.findViewById(R.id.miv_warehouse), store);
        addLine(form, form.findViewById(R.id.stock_cp_view), "水泵", pumps);
        addLine(form, form.findViewById(R.id.stock_combine_view), "电机", motors);
        return form;
    }

    /** A product made on its form (name, group, unit, type) and saved; answers it as stored. */
    private Map<String, Object> madeOnForm(String name) {
        cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity add = loaded(open(cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity.class,
                cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity.newIndexIntent(RuntimeEnvironment.getApplication())), R.id.bw_btn_center);
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_name)).setCenterLeftEditString(name);
        add.findViewById(R.id.miv_product_classify).performClick();
        pickRow(add, "默认分组");
        add.findViewById(R.id.miv_product_unit).performClick();
        pickRow(add, "台");
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_type)).setCenterLeftTextString("库存商品");
        int made = server.records("scm/product").size();
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> server.records("scm/product").size() > made);
        return server.records("scm/product").stream().filter(p -> name.equals(p.get("productName"))).findFirst().get();
    }

    /** In the picker the screen started for a result: the row showing the text tapped, and its answer handed back. */
    private void pickRow(Activity screen, String text) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = open(JobTestSupport.nextStarted(screen));
        tapListRow(picker, text);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        JobTestSupport.idleUntil(() -> true);
    }

    /** Taps the row of the picker's list that shows the text. */
    private void tapListRow(Activity picker, String text) {
        awaitText(picker, text);
        View row = DocJobBase.find(picker.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** Taps the product view's add; in the line form the product is picked, the quantity typed, costed (核算) where asked, and the line kept and handed back. */
    private void addLine(Activity a, View productView, String name, String quantity) {
        productView.findViewById(R.id.tv_add).performClick();
        int requestCode = shadowOf(a).getNextStartedActivityForResult().requestCode; // handed back by it: the picker's intent is alike
        Activity line = loaded(open(JobTestSupport.nextStarted(a)), R.id.miv_product);
        cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct product = line.findViewById(R.id.miv_product);
        product.performClick();
        Activity picker = open(JobTestSupport.nextStarted(line));
        tapListRow(picker, name);
        product.onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, shadowOf(picker).getResultIntent()));
        JobTestSupport.idleUntil(() -> true);
        ((SuperMenuItemView) line.findViewById(R.id.miv_num)).getEtCenterRight().setText(quantity);
        SuperMenuItemView price = line.findViewById(R.id.miv_price);
        if (price != null && price.isShown() && price.getCenterRightTextString().isEmpty()) {
            price.getTvCenterRight().performClick();
            JobTestSupport.idleUntil(() -> !price.getCenterRightTextString().isEmpty());
        }
        SuperMenuItemView typed = line.findViewById(R.id.miv_price_et); // a split's component is priced by hand (then adjusted to the product's cost)
        if (typed != null && typed.isShown()) typed.getEtCenterRight().setText("1");
        line.findViewById(R.id.tv_save).performClick();
        try {
            JobTestSupport.idleUntil(line::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(name + " line kept not: " + toast());
        }
        ((androidx.activity.ComponentActivity) a).getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, shadowOf(line).getResultIntent());
        awaitText(a, name);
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
        shadowOf(a).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("data", p).putExtra("operate", Constants.Operate.ADD));
        JobTestSupport.idleUntil(() -> true);
    }
}
