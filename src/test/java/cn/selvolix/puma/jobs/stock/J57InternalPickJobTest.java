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
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.internalPick.InternalPickAddActivity;
import cn.selvolix.puma.ui.scm.internalPick.InternalPickCheckActivity;
import cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/**
 * J57: a material picking is refused without its products, then submitted, listed (menu 1229) and checked; approved, it waits in 待出库
 * and its stock-out form takes out its line; a material return's 关联领料单 then lists it and takes its line with its category (its
 * 退料数量 required), and the saved return's check names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J57InternalPickJobTest extends StockJobBase {

    @Test
    public void pickingIsSavedListedAndChecked() {
        Map<String, Object> store = defaultWarehouse();
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝", "unit", "个");
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 5))); // in stock
        InternalPickAddActivity a = loaded(open(InternalPickAddActivity.class, InternalPickAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), "531")), R.id.bw_btn_right);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("LL-001");
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("产品服务不能为空", toast());
        assertFalse(posted("POST manufactory/meterial"));

        JobTestSupport.idleUntil(() -> ((cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView) a.findViewById(R.id.miv_warehouse)).getValue() != null); // the company's own, filled in by itself
        Map<String, Object> material = seed("setting/category", "categoryName", "材料", "rpType", "2");
        Map<String, Object> steel = seed("setting/category", "categoryName", "钢材", "rpType", "2", "pid", material.get("id"));
        cn.selvolix.commonbiz.bean.common.Product picked = product(screw, 3);
        picked.setCategoryId(String.valueOf(steel.get("id")));
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(picked));
        WorkflowViewGroupV2 approval = a.findViewById(R.id.approver_recipient_container); // for the user's approval
        JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new Staff("管理员", UserInfo.getInstance().getUserId()));
        cn.selvolix.puma.jobs.DocJobBase.awaitApplicant(a); // its stock-out needs the 领料人, fetched apart
        a.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> posted("POST manufactory/meterial"));
        assertEquals(store.get("id"), server.records("manufactory/meterial").get(0).get("warehouseId"));

        Activity list = openMenu("1229");
        String shown = awaitText(list, "编号：LL-001");
        assertTrue(shown, shown.contains("数量：3.00")); // the sum of its lines

        android.content.Intent toCheck = tapRow(list);
        Activity check = open(toCheck);
        shown = awaitText(check, "LL-001");
        assertTrue(shown, shown.contains("螺丝"));
        assertTrue(shown, shown.contains("支出类别：材料/钢材"));
        assertTrue(shown, shown.contains("出库详情\n出库\n0.00")); // nothing taken out while pending
        // approved (通过), it waits in 待出库 (menu 1207); its 领料出库 form offers the line, which is taken out
        pass(check);
        awaitText(open(toCheck), "待出库");
        Activity outs = open(cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity.class, menuIntent("1207"));
        awaitText(outs, "业务单号：LL-001");
        Activity out = open(tapRowButton(outs, R.id.tv_chu_ku));
        awaitText(out, "待出库数量：3.0");
        awaitText(out, "库存剩余数量：5.0"); // its save waits for the stock count
        ((ItemNoView) out.findViewById(R.id.miv_no)).setCenterLeftEditString("CK-001");
        out.findViewById(R.id.tv_he_suan).performClick(); // 一键核算成本
        JobTestSupport.idleUntil(() -> ((StockProductsViewGroup) out.findViewById(R.id.stockProductsView)).getProductList().get(0).isHeSuan());
        out.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> posted("POST scm/meterialStockOut"));
        shown = awaitText(open(toCheck), "已出库");
        assertTrue(shown, shown.contains("出库详情\n出库\n3.00"));
        shown = awaitText(openMenu("1209"), "螺丝"); // the balance less what was taken out
        assertTrue(shown, shown.contains("2.00个"));

        // a material return's 关联领料单 lists the picking with the 3 gone out; picked, the return offers its line
        InternalPickAddActivity back = loaded(open(InternalPickAddActivity.class, InternalPickAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), "532")), R.id.miv_linkLLD);
        back.findViewById(R.id.miv_linkLLD).performClick();
        android.content.Intent toPicker = JobTestSupport.nextStarted(back);
        Activity picker = open(toPicker);
        shown = awaitText(picker, "LL-001");
        assertTrue(shown, shown.contains("领用数量") && shown.contains("3.00"));
        android.view.View row = cn.selvolix.puma.jobs.DocJobBase.find(picker.getWindow().getDecorView(), "LL-001");
        while (!row.performClick()) row = (android.view.View) row.getParent();
        JobTestSupport.idleUntil(picker::isFinishing);
        org.robolectric.Shadows.shadowOf(back).receiveResult(toPicker, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        shown = awaitText(back, "螺丝");
        assertTrue(shown, shown.contains("LL-001") && shown.contains("支出类别：钢材")); // the line with the picking line's category
        // its line tapped opens 编辑产品: saved with 退料数量 empty it is refused with its tip; 1 typed, it is taken
        androidx.recyclerview.widget.RecyclerView lines = back.findViewById(R.id.nested_rv);
        lines.measure(1080, 1920);
        lines.layout(0, 0, 1080, 1920);
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.miv_item).performClick();
        android.content.Intent toLine = JobTestSupport.nextStarted(back);
        Activity lineForm = loaded(open(toLine), R.id.tv_save);
        lineForm.findViewById(R.id.tv_save).performClick();
        assertTrue(toast(), toast().startsWith("请输入退料数量"));
        assertFalse(lineForm.isFinishing());
        ((cn.selvolix.customlib.widget.SuperMenuItemView) lineForm.findViewById(R.id.miv_num)).getEtCenterLeft().setText("1");
        lineForm.findViewById(R.id.tv_save).performClick();
        JobTestSupport.idleUntil(lineForm::isFinishing);
        org.robolectric.Shadows.shadowOf(back).receiveResult(toLine, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(lineForm).getResultIntent());
        assertEquals(1.0, ((StockProductsViewGroup) back.findViewById(R.id.stockProductsView)).getProductList().get(0).getQuantity(), 0);
        // 1 of it returned, the return's check names its 关联领料单
        ((ItemNoView) back.findViewById(R.id.miv_no)).setCenterLeftEditString("TL-001");
        WorkflowViewGroupV2 backApproval = back.findViewById(R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> backApproval.getWorkflowDefineBean() != null);
        backApproval.setApprovalData(new Staff("管理员", UserInfo.getInstance().getUserId()));
        back.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> server.records("manufactory/meterial").size() == 2);
        list = openMenu("1229");
        awaitText(list, "编号：TL-001"); // listed first, the newest
        shown = awaitText(open(tapRow(list)), "关联领料单");
        assertTrue(shown, shown.contains("TL-001") && shown.contains("LL-001"));

        // another return linked to LL-001, its link then cleared (the row's icon): its number, its lines and its hold on the form go
        InternalPickAddActivity again = loaded(open(InternalPickAddActivity.class, InternalPickAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), "532")), R.id.miv_linkLLD);
        again.findViewById(R.id.miv_linkLLD).performClick();
        toPicker = JobTestSupport.nextStarted(again);
        picker = open(toPicker);
        awaitText(picker, "LL-001");
        row = cn.selvolix.puma.jobs.DocJobBase.find(picker.getWindow().getDecorView(), "LL-001");
        while (!row.performClick()) row = (android.view.View) row.getParent();
        JobTestSupport.idleUntil(picker::isFinishing);
        org.robolectric.Shadows.shadowOf(again).receiveResult(toPicker, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        awaitText(again, "螺丝");
        cn.selvolix.customlib.widget.SuperMenuItemView link = again.findViewById(R.id.miv_linkLLD);
        link.getRightIv().performClick();
        assertEquals("", link.getCenterLeftTextString());
        assertTrue(again.findViewById(R.id.miv_warehouse).isEnabled() && again.findViewById(R.id.miv_user).isEnabled());
        assertTrue(((StockProductsViewGroup) again.findViewById(R.id.stockProductsView)).getProductList().isEmpty());

        // a line is accepted with its product, expense category and quantity: no price to pick
        Activity line = saveLine(cn.selvolix.puma.ui.scm.internalPick.podoItem.InternalPickProdAddFragment.class, "531", screw,
                new cn.selvolix.commonbiz.bean.common.Category("原材料", "9"));
        assertTrue(toast(), line.isFinishing());
        assertEquals("原材料", cn.selvolix.commonbiz.bean.ParamsBean.sProducts.get(0).getCategoryName());
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();
    }
}
