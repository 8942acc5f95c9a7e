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

/** J58: a completion is refused without its finished product, then saved, listed (menu 1231), approved, taken in from 待入库 (产成品入库) and checked with its stock-in,
 * which adds its shared cost to the warehouse's value. */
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
        cn.selvolix.commonbiz.bean.common.Product labour = new cn.selvolix.commonbiz.bean.common.Product(); // 成本分摊: 150.00 of labour
        labour.setCategoryId(String.valueOf(seed("setting/category", "categoryName", "人工费", "rpType", "2").get("id")));
        // 添加分摊's form, its 成本类别 picked, shows what was paid under it this month and its balance
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        seed("cashier/rp", "rpType", "2", "bizType", "366", "categoryId", labour.getCategoryId(), "amount", "500", "tradeTime", today, "status", "8");
        cn.selvolix.commonbiz.bean.ParamsBean share = new cn.selvolix.commonbiz.bean.ParamsBean();
        share.setBizType("533");
        share.setTradeTime(today);
        Activity shareForm = loaded(open(cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity.class, cn.selvolix.commonbiz.util.IntentUtil.getTransFragmentIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodShareCostProdAddFragment.class, share)), R.id.miv_category);
        ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory) shareForm.findViewById(R.id.miv_category)).onActivityResult(new androidx.activity.result.ActivityResult(
                Activity.RESULT_OK, new android.content.Intent().putExtra("data", new cn.selvolix.commonbiz.bean.common.Category("人工费", labour.getCategoryId()))));
        JobTestSupport.idleUntil(() -> "500.00".contentEquals(((cn.selvolix.puma.ui.widget.menuItem.ItemTextView) shareForm.findViewById(R.id.miv_endAmount)).getCenterRightTextString()));
        labour.setAmount(150);
        ((cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(labour));
        cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2 approval = a.findViewById(R.id.approver_recipient_container);
        JobTestSupport.settle(); // the flow asked again for the user's default and the cost rows' amount
        JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new cn.selvolix.commonbiz.bean.common.Staff("管理员", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()));
        a.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> posted("POST manufactory/finishedGoods"));
        assertEquals("533", server.records("manufactory/finishedGood").get(0).get("bizType"));

        // listed (menu 1231) and approved, it waits in 待入库 (menu 1205) with its 3 to take in
        Activity list = openMenu("1231");
        awaitText(list, "成品A");
        Activity check = open(tapRow(list));
        String shown = awaitText(check, "WG-001");
        assertTrue(shown, shown.contains("成品A"));
        pass(check);
        assertEquals("6", server.records("manufactory/finishedGood").get(0).get("status"));
        Activity ins = open(cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity.class, menuIntent("1205"));
        awaitText(ins, "业务单号：WG-001");
        Activity form = open(tapRowButton(ins, R.id.tv_chu_ku));
        awaitText(form, "待入库数量：3.0");
        awaitText(form, "库存剩余数量：0.0"); // the form's last load, the warehouse's stock of the line, is in
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString("RK-001");
        form.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("scm/finishedGoodsStockIn").isEmpty());
        JobTestSupport.idleUntil(() -> "8".equals(server.records("manufactory/finishedGood").get(0).get("status")));

        // its check shows what was taken in, and its 入库 row lists the stock-in
        check = open(tapRow(openMenu("1231")));
        shown = awaitText(check, "入库详情\n入库\n3.00");
        assertTrue(shown, shown.contains("50.00*3.00") && shown.contains("成品A\n150.00")); // the finished product's line: its shared cost over its 3
        check.findViewById(R.id.miv_stock_in_record).performClick();
        Activity records = open(JobTestSupport.nextStarted(check));
        awaitText(records, "入库单号：RK-001");
        assertEquals("3.00", String.valueOf(((android.widget.TextView) records.findViewById(R.id.tv_amount)).getText()));
        // its row opens the stock-in, which has no 收付款 button (its screen never wires one)
        shown = awaitText(open(tapRow(records)), "RK-001");
        assertTrue(shown, shown.contains("产成品入库单") && !shown.contains("收付款"));

        // the warehouse's value rises by the completion's shared cost: 3 units at 150.00 / 3
        shown = awaitText(openMenu("1209"), "3.00件");
        assertTrue(shown, shown.contains("成本价：50.00") && shown.contains("库存金额：150.00"));

        // the finished product's line is accepted with its category and quantity: it has no price to pick
        Activity line = saveLine(cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodStockInProdAddFragment.class, "533", good,
                new cn.selvolix.commonbiz.bean.common.Category("产成品", "9"));
        assertTrue(toast(), line.isFinishing());
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();
    }
}
