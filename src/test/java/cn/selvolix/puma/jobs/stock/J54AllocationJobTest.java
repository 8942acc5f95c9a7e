package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
 * stock-out's lines in 待入库. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J54AllocationJobTest extends StockJobBase {

    @Test
    public void transferIsSavedListedAndChecked() {
        Map<String, Object> out = seed("scm/warehouse", "warehouseName", "一号仓", "status", "1");
        Map<String, Object> in = seed("scm/warehouse", "warehouseName", "二号仓", "status", "1");
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝");
        AllocationAddActivity a = loaded(open(AllocationAddActivity.class, AllocationAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication())), R.id.bw_btn_right);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("DB-001");
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请选择调出仓库", toast());

        pickWarehouse(a.findViewById(R.id.miv_warehouse), out);
        pickWarehouse(a.findViewById(R.id.miv_warehouse_in), out);
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(product(screw, 4)));
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("调出仓库和调入仓库不可相同", toast());
        assertFalse(posted("POST scm/stockAllocation"));

        pickWarehouse(a.findViewById(R.id.miv_warehouse_in), in);
        cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2 approval = a.findViewById(R.id.approver_recipient_container);
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new cn.selvolix.commonbiz.bean.common.Staff("管理员", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()));
        a.findViewById(R.id.bw_btn_right).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> posted("POST scm/stockAllocation"));
        Map<String, Object> saved = server.records("scm/stockAllocation").get(0);
        assertEquals("539", saved.get("bizType"));
        assertEquals("2", saved.get("status"));

        Activity list = openMenu("1213");
        String shown = awaitText(list, "调入仓库：二号仓");
        assertTrue(shown, shown.contains("调出仓库：一号仓"));
        assertTrue(shown, shown.contains("数量：4.00")); // the sum of its lines

        IntentBean bean = new IntentBean();
        bean.setBizId(String.valueOf(saved.get("id")));
        bean.setBizType("539");
        Activity check = open(AllocationCheckActivity.class, AllocationCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean));
        shown = awaitText(check, "DB-001");
        assertTrue(shown, shown.contains("螺丝"));
        assertTrue(shown, shown.matches("(?s).*产品明细（1）\n数量合计.*螺丝.*")); // the block's title over its lines
        assertTrue(shown, shown.contains("出入库详情\n入库\n0.00\n出库\n0.00")); // nothing moved while pending

        // approved (通过), it waits in 待出库 (menu 1207), whose 出库 form takes its 4 out of 一号仓's 10
        seed("scm/goodStockIn", "warehouseId", out.get("id"), "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 10)));
        awaitText(check, "通过");
        View pass = cn.selvolix.puma.jobs.DocJobBase.find(check.getWindow().getDecorView(), "通过");
        while (!pass.isClickable()) pass = (View) pass.getParent();
        pass.performClick();
        Activity agree = open(cn.selvolix.puma.JobTestSupport.nextStarted(check));
        agree.findViewById(R.id.bw_btn_right).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(agree::isFinishing);
        Activity outs = open(StockInOutListActivity.class, menuIntent("1207"));
        awaitText(outs, "业务单号：DB-001");
        Activity form = open(tapRowButton(outs, R.id.tv_chu_ku));
        awaitText(form, "库存剩余数量：10.0"); // its line, once 一号仓's stock is in: until then the row offers 0
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString("CK-001");
        form.findViewById(R.id.bw_btn_center).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> !server.records("scm/allocationOut").isEmpty());
        Map<String, Object> taken = server.records("scm/allocationOut").get(0);
        assertEquals(4.0, ((Number) ((Map<?, ?>) ((List<?>) taken.get("itemList")).get(0)).get("quantity")).doubleValue(), 0);
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> "7".equals(server.records("scm/stockAllocation").get(0).get("status"))); // 待入库

        // then it waits in 待入库 (menu 1205), whose 入库 form shows its stock-out and the 4 left to take in; 保存 takes them into 二号仓
        Activity ins = open(StockInOutListActivity.class, menuIntent("1205"));
        awaitText(ins, "业务单号：DB-001");
        form = open(tapRowButton(ins, R.id.tv_chu_ku));
        shown = awaitText(form, "螺丝");
        assertTrue(shown, shown.contains("调拨出库单\nCK-001") && shown.contains("待入库数量：4.0") && shown.contains("二号仓"));
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString("RK-001");
        form.findViewById(R.id.bw_btn_center).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> !server.records("scm/allocationIn").isEmpty());
        Map<?, ?> line = (Map<?, ?>) ((List<?>) server.records("scm/allocationIn").get(0).get("itemList")).get(0);
        assertEquals(taken.get("id") + "-1", line.get("refItemId"));
        assertEquals(4.0, ((Number) line.get("quantity")).doubleValue(), 0);
        shown = awaitText(open(AllocationCheckActivity.class, AllocationCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bean)), "DB-001");
        assertTrue(shown, shown.contains("出入库详情\n入库\n4.00\n出库\n4.00"));
        assertEquals("8", server.records("scm/stockAllocation").get(0).get("status"));
    }
}
