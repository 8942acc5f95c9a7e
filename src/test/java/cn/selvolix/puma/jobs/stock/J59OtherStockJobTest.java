package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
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
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.otherstock.StockOtherAddActivity;
import cn.selvolix.puma.ui.scm.otherstock.StockOtherCheckActivity;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/**
 * J59: an other stock-in is refused without its products, then submitted for approval, listed (menu 1233) and checked; approved, it waits
 * in 待入库 and its stock-in form takes in its line, at the price the other stock-in gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J59OtherStockJobTest extends StockJobBase {

    @Test
    public void otherStockInIsSavedListedAndChecked() {
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝");
        StockOtherAddActivity a = otherStockIn(); // the only warehouse is filled in by itself
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请添加明细", toast());
        assertFalse(posted("POST scm/stockApplyIn"));

        cn.selvolix.commonbiz.bean.common.Product line = product(screw, 2);
        line.setCostPrice(0.5); // 单价, as its line form takes it
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(line));
        // free approval: the approver is picked before 提交
        WorkflowViewGroupV2 approval = a.findViewById(R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new Staff("管理员", "1001"));
        try {
            Thread.sleep(1100); // the buttons drop a second tap within a second of wall time
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(R.id.bw_btn_right).performClick(); // 提交
        JobTestSupport.idleUntil(() -> posted("POST scm/stockApplyIn"));
        Map<String, Object> saved = server.records("scm/stockApply").get(0);
        assertEquals("535", saved.get("bizType"));
        assertEquals("2", String.valueOf(saved.get("status")));

        Activity list = openMenu("1233");
        awaitText(list, "数量：2.00"); // the row, with the sum of its lines (the tab titles show before the rows)

        Activity check = open(tapRow(list));
        String shown = awaitText(check, "QT-001");
        assertTrue(shown, shown.contains("螺丝"));
        assertTrue(shown, shown.contains("数量合计\n2.00")); // the lines' totals named
        assertTrue(shown, shown.contains("出入库详情\n入库\n"));

        // approved (通过), it waits in 待入库 (menu 1205); its 其他入库 form offers the line, which is taken in
        pass(check);
        awaitText(open(tapRow(openMenu("1233"))), "待入库");
        Activity ins = open(cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity.class, menuIntent("1205"));
        awaitText(ins, "业务单号：QT-001");
        Activity form = open(tapRowButton(ins, R.id.tv_chu_ku));
        awaitText(form, "待入库数量：2.0");
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString("RK-001");
        form.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> posted("POST scm/otherStockIn"));
        shown = awaitText(open(tapRow(openMenu("1233"))), "已入库");
        assertTrue(shown, shown.contains("出入库详情\n入库\n2.00"));
        shown = awaitText(openMenu("1209"), "螺丝"); // the balance, valued at the other stock-in's price
        assertTrue(shown, shown.contains("成本价：0.50") && shown.contains("库存金额：1.00"));
    }
}
