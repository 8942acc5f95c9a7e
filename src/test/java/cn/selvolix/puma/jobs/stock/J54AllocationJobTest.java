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
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.allocation.AllocationAddActivity;
import cn.selvolix.puma.ui.scm.allocation.AllocationCheckActivity;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/** J54: a stock transfer is entered, refused while a warehouse is missing or both are the same, listed and checked with what it moved; approved, it waits in 待出库, then its
 * stock-out's lines in 待入库; its records open its stock-outs and stock-ins, which 已出库/已入库 list as 调拨出库/调拨入库 until deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J54AllocationJobTest extends StockJobBase {

    @Test
    public void transferIsSavedListedAndChecked() {
        Map<String, Object> out = defaultWarehouse();
        Map<String, Object> in = seed("scm/warehouse", "warehouseName", "二号仓", "status", "1");
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝");
        Map<String, Object> nut = seed("scm/product", "productName", "螺母");
        AllocationAddActivity a = loaded(open(AllocationAddActivity.class, AllocationAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_right);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("DB-001");
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请选择调出仓库", toast());

        pickWarehouse(a.findViewById(R.id.miv_warehouse), out);
        pickWarehouse(a.findViewById(R.id.miv_warehouse_in), out);
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(product(screw, 10), product(nut, 20)));
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("调出仓库和调入仓库不可相同", toast());
        assertFalse(posted("POST scm/stockAllocation"));

        pickWarehouse(a.findViewById(R.id.miv_warehouse_in), in);
        cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2 approval = a.findViewById(R.id.approver_recipient_container);
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new cn.selvolix.commonbiz.bean.common.Staff("管理员", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()));
        cn.selvolix.puma.jobs.DocJobBase.awaitApplicant(a); // its stock-out needs the user, fetched apart
        a.findViewById(R.id.bw_btn_right).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> posted("POST scm/stockAllocation"));
        Map<String, Object> saved = server.records("scm/stockAllocation").get(0);
        assertEquals("539", saved.get("bizType"));
        assertEquals("2", saved.get("status"));

        Activity list = openMenu("1213");
        String shown = awaitText(list, "调入仓库：二号仓");
        assertTrue(shown, shown.contains("调出仓库：默认仓库"));
        assertTrue(shown, shown.contains("数量：30.00")); // the sum of its lines

        IntentBean bean = new IntentBean();
        bean.setBizId(String.valueOf(saved.get("id")));
        bean.setBizType("539");
        Activity check = open(AllocationCheckActivity.class, AllocationCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));
        shown = awaitText(check, "DB-001");
        assertTrue(shown, shown.contains("螺丝"));
        assertTrue(shown, shown.matches("(?s).*产品明细（2）\n数量合计.*螺丝.*")); // the block's title over its lines
        assertTrue(shown, shown.contains("出入库详情\n入库\n0.00\n出库\n0.00")); // nothing moved while pending

        // approved (通过), it waits in 待出库 (menu 1207), whose 出库 form offers 默认仓库's 10 and 20: 4 of the 10 go out, and the 20
        seed("scm/goodStockIn", "warehouseId", out.get("id"), "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 10),
                Map.of("productId", nut.get("id"), "quantity", 20)));
        pass(check);
        shown = stockOut("CK-001", "库存剩余数量：10.0", "4");
        assertTrue(shown, shown.contains("待出库数量：10.0") && shown.contains("待出库数量：20.0"));
        // the next offers only what is left: 6 of the 螺丝, none of the 螺母
        shown = stockOut("CK-002", "库存剩余数量：6.0", null);
        assertTrue(shown, shown.contains("待出库数量：6.0") && shown.contains("产品明细（1）") && !shown.contains("螺母"));
        assertEquals(List.of(4.0, 20.0, 6.0), quantities("scm/allocationOut"));
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> "7".equals(server.records("scm/stockAllocation").get(0).get("status"))); // 待入库

        // then it waits in 待入库 (menu 1205): each 入库 form shows a stock-out and what is left of it; 保存 takes it into 二号仓
        for (String no : List.of("RK-001", "RK-002")) {
            Activity ins = open(StockInOutListActivity.class, menuIntent("1205"));
            awaitText(ins, "业务单号：DB-001");
            Activity form = open(tapRowButton(ins, R.id.tv_chu_ku));
            shown = awaitText(form, "螺丝");
            assertTrue(shown, shown.contains("调拨出库单\nCK-00") && shown.contains("二号仓"));
            ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
            int before = server.records("scm/allocationIn").size();
            form.findViewById(R.id.bw_btn_center).performClick();
            cn.selvolix.puma.JobTestSupport.idleUntil(() -> server.records("scm/allocationIn").size() > before);
        }
        assertEquals(30.0, quantities("scm/allocationIn").stream().mapToDouble(Double::doubleValue).sum(), 0);
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> "8".equals(server.records("scm/stockAllocation").get(0).get("status")));
        check = open(AllocationCheckActivity.class, AllocationCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));
        awaitText(check, "出入库详情\n入库\n30.00\n出库\n30.00");

        // its 出库 row lists the two stock-outs and what they took out
        check.findViewById(R.id.miv_stock_out_record).performClick();
        Activity records = open(cn.selvolix.puma.JobTestSupport.nextStarted(check));
        shown = awaitText(records, "出库单号：CK-002");
        assertTrue(shown, shown.contains("出库单号：CK-001"));
        assertTrue(shown, shown.contains("已出库数量\n30.00") && shown.contains("出库单号：CK-002\n仓库：\n默认仓库\n数量：\n6.00")); // total after its title, rows' values named
        assertEquals("30.00", String.valueOf(((android.widget.TextView) records.findViewById(R.id.tv_amount)).getText()));

        // a record row opens the stock-out (调拨出库单), and one of the 入库 row the stock-in, each with its number, warehouse and lines
        shown = awaitText(open(tapRow(records)), "螺丝");
        assertTrue(shown, shown.contains("调拨出库单") && shown.contains("CK-002") && shown.contains("默认仓库") && !shown.contains("null"));
        check.findViewById(R.id.miv_stock_in_record).performClick();
        shown = awaitText(open(tapRow(open(cn.selvolix.puma.JobTestSupport.nextStarted(check)))), "螺丝");
        assertTrue(shown, shown.contains("调拨入库单") && shown.contains("RK-002") && shown.contains("CK-001") && shown.contains("二号仓") && !shown.contains("null"));

        // 出库单 → 已出库 lists the stock-outs as 调拨出库 under the transfer's number, below its 全部仓库 filter; a row opens its check
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Activity outs = open(StockInOutListActivity.class, menuIntent("1207"));
        shown = tab(outs, "已出库", "出库单号：CK-002");
        assertTrue(shown, shown.contains("全部仓库") && shown.contains("出库单号：CK-001") && shown.contains("出库类型：调拨出库")
                && shown.contains("出库仓库：默认仓库") && shown.contains("出库日期：" + today));
        shown = awaitText(open(tapRow(outs)), "螺丝");
        assertTrue(shown, shown.contains("调拨出库单") && shown.contains("CK-002") && shown.contains("默认仓库"));

        // 入库单 → 已入库 lists the stock-ins as 调拨入库; 更多 → 删除 on RK-002's check takes it off, and the transfer waits in 待入库 again
        Activity ins = open(StockInOutListActivity.class, menuIntent("1205"));
        shown = tab(ins, "已入库", "入库单号：RK-002");
        assertTrue(shown, shown.contains("入库单号：RK-001") && shown.contains("入库类型：调拨入库") && shown.contains("入库仓库：二号仓"));
        Activity rk = open(tapRow(ins));
        awaitText(rk, "RK-002");
        more(rk, "删除", "确定");
        cn.selvolix.puma.JobTestSupport.idleUntil(rk::isFinishing);
        ins = open(StockInOutListActivity.class, menuIntent("1205"));
        awaitText(ins, "业务单号：DB-001");
        shown = tab(ins, "已入库", "入库单号：RK-001");
        assertFalse(shown, shown.contains("RK-002"));
    }

    @Test
    public void lineInBoxesKeepsTheCostOfABox() { // 调拨出库 switched on: the line's 成本价 is worked out, per 箱 of 12 个 once 箱 is picked
        seed("main/index/configs", "stockConfigs", new java.util.HashMap<>(Map.of("usePodo", "1", "allocationPodoAutoOut", "1")));
        new cn.selvolix.puma.contract.user.OpenCorpContract.P().initGlobalConfig();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> cn.selvolix.puma.support.helper.BizConfigHelper.getInstance().isAutoAllocationStockOut());
        Map<String, Object> store = defaultWarehouse();
        Object bulb = seed("scm/product", "productName", "灯泡", "isFullUnit", "1", "fullUnit", "个:箱=1:12", "defaultinUnit", "个", "defaultoutUnit", "个").get("id");
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(Map.of("productId", bulb, "quantity", 24, "price", 2)));
        cn.selvolix.commonbiz.bean.ParamsBean bean = new cn.selvolix.commonbiz.bean.ParamsBean();
        bean.setBizType("539");
        bean.setWarehouseItem(new cn.selvolix.commonbiz.bean.common.WarehouseItem("默认仓库", String.valueOf(store.get("id"))));
        bean.setTradeTime(java.time.LocalDate.now().toString());
        Activity line = pickedLine(cn.selvolix.puma.ui.scm.allocation.podoItem.AllocationProdAddFragment.class, bean, "灯泡");
        line.findViewById(R.id.miv_prod_unit).performClick();
        awaitDialog("箱");
        android.view.View box = cn.selvolix.puma.jobs.DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "箱");
        while (!box.performClick()) box = (android.view.View) box.getParent();
        ((cn.selvolix.customlib.widget.SuperMenuItemView) line.findViewById(R.id.miv_num)).getEtCenterRight().setText("1");
        cn.selvolix.customlib.widget.SuperMenuItemView price = line.findViewById(R.id.miv_price);
        price.getTvCenterRight().performClick(); // 成本价: 2.00 a 个
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> !String.valueOf(price.getCenterRightTextString()).isEmpty());
        assertEquals(24.0, Double.parseDouble(String.valueOf(price.getCenterRightTextString()).replace(",", "")), 0.001);
        salesCategory(line);
        line.findViewById(R.id.tv_save).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(line::isFinishing);
        cn.selvolix.commonbiz.bean.common.Product saved = cn.selvolix.commonbiz.bean.ParamsBean.sProducts.get(0); // as the add form hands its line back
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();
        assertEquals("箱", saved.getUnit());
        assertEquals(24.0, saved.getCostPrice(), 0.001); // the cost of the 箱 it shows, not of a 个
    }

    /** The 待出库 row's 出库 form, once its lines show the warehouse's stock: the first line's quantity typed (else as offered), saved under the number; answers what it showed. */
    private String stockOut(String no, String stock, String quantity) {
        Activity outs = open(StockInOutListActivity.class, menuIntent("1207"));
        awaitText(outs, "业务单号：DB-001");
        Activity form = open(tapRowButton(outs, R.id.tv_chu_ku));
        String shown = awaitText(form, stock);
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
        if (quantity != null) ((android.widget.EditText) form.findViewById(R.id.et)).setText(quantity);
        int before = server.records("scm/allocationOut").size();
        form.findViewById(R.id.bw_btn_center).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> server.records("scm/allocationOut").size() > before);
        return shown;
    }

    /** The quantities of the stored records' lines, oldest record first. */
    private List<Double> quantities(String kind) {
        List<Double> q = new java.util.ArrayList<>();
        List<Map<String, Object>> recs = server.records(kind);
        java.util.Collections.reverse(recs);
        for (Map<String, Object> rec : recs) for (Object it : (List<?>) rec.get("itemList")) q.add(((Number) ((Map<?, ?>) it).get("quantity")).doubleValue());
        return q;
    }
}
