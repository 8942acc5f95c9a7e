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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdAddFragment;
import cn.selvolix.puma.ui.scm.stocktaking.StockTakingCheckActivity;
import cn.selvolix.puma.ui.scm.stocktaking.contract.StockTakingAddContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J52: stock-taking (menu 1211, older companies) lists the stock-takings; a line is counted on the line form from the
 * warehouse's products, the saved stock-taking opens on its check screen with its lines, and 盘点处理 takes in its gain, then
 * goes on to take out its loss, which moves the balance; 更多 → 重做 (before any handling) starts its form again from its lines; the
 * handled stock-taking's check names its notes, whose rows open them, as do their rows on 入库单/出库单's done tabs; 复制 starts a new one from
 * it; 撤销 undoes it, moves the stock back and takes its notes off those tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J52StockTakingJobTest extends StockJobBase {

    @Test
    public void classicListShowsStockTakings() {
        seed("scm/stockTaking", "status", "2", "stockTakingNo", "PD-001", "tradeTime", "2026-12-01", "realName", "张三", "profitNum", 2, "lossNum", 1,
                "itemList", List.of(Map.of("productId", "P1", "quantityDiff", 2), Map.of("productId", "P2", "quantityDiff", -1)));
        Activity a = openMenu("1211");
        String shown = awaitText(a, "编号：PD-001");
        assertTrue(shown, shown.contains("盘点人：张三") && shown.contains("日期：2026-12-01")); // its own date, as its form saved it
        assertTrue(shown, shown.contains("盘点处理") && !shown.contains("撤销")); // its gains and losses wait to be handled
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockTaking/simpleQuery"));
    }

    @Test
    public void countedLineIsSavedCheckedAndHandled() {
        Map<String, Object> warehouse = defaultWarehouse();
        String warehouseId = String.valueOf(warehouse.get("id"));
        String productId = String.valueOf(seed("setting/product", "productName", "螺丝", "productCode", "P-01", "unit", "个").get("id"));
        String nutId = String.valueOf(seed("setting/product", "productName", "螺母", "productCode", "P-03", "unit", "个").get("id"));
        seed("scm/goodStockIn", "warehouseId", warehouseId, "itemList", List.of(Map.of("productId", productId, "quantity", 5, "price", 2),
                Map.of("productId", nutId, "quantity", 4, "price", 1)));
        // the line form: its picker lists what the warehouse holds (5), and one more is counted
        Product line = countLine(StockTakingProdAddFragment.class, warehouse, "螺丝");
        assertEquals(productId, line.getProductId());
        assertEquals(6, line.getRealQuantity(), 0);
        assertEquals(1, line.getQuantityDiff(), 0);

        // what the add screen's save sends (StockTakingAddActivity.save), the line as its product list writes it
        boolean[] added = {false};
        StockTakingAddContract.P p = new StockTakingAddContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), () -> added[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockTakingNo", "PD-002");
        params.put("warehouseId", warehouseId);
        params.put("tradeTime", "2026-12-01");
        params.put("profitNum", "1");
        params.put("lossNum", "1");
        params.put("workflowAddSubmitDTO", Map.of("approvers", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId())); // for the user's approval
        params.put("itemList", List.of(Map.of("productId", productId, "quantity", line.getQuantity(), "realQuantity", line.getRealQuantity(),
                "quantityDiff", line.getQuantityDiff()), Map.of("productId", nutId, "quantity", 4, "realQuantity", 3, "quantityDiff", -1)));
        p.save(params);
        JobTestSupport.idleUntil(() -> added[0]);
        Map<String, Object> saved = server.records("scm/stockTaking").get(0);

        // the row tap's check screen, by the bizType the record was given
        Activity check = check(saved);
        String shown = awaitText(check, "螺丝");
        assertTrue(shown, shown.contains("PD-002"));
        assertTrue(shown, shown.contains("默认仓库"));

        // approved (通过), it waits to be handled; 更多 → 重做 while nothing is handled: it is deleted, and its redo form starts
        // from its lines; saved again for the user's approval, and approved
        pass(check);
        check = check(saved);
        awaitText(check, "待处理");
        more(check, "重做", "确定");
        Activity redo = open(JobTestSupport.nextStarted(check));
        shown = awaitText(redo, "螺母");
        assertTrue(shown, shown.contains("螺丝") && shown.contains("默认仓库"));
        assertTrue(server.records("scm/stockTaking").isEmpty());
        ((ItemNoView) redo.findViewById(R.id.miv_no)).setCenterLeftEditString("PD-002");
        approveBy(redo);
        redo.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(redo::isFinishing);
        saved = server.records("scm/stockTaking").get(0);
        pass(check(saved));

        // 盘点处理 opens the gains' stock-in with the counted line
        Activity list = openMenu("1211");
        awaitText(list, "编号：PD-002");
        list.findViewById(R.id.tv_right).performClick();
        Activity handle = open(JobTestSupport.nextStarted(list));
        shown = awaitText(handle, "产品服务（1）");
        assertTrue(shown, shown.contains("螺丝") && shown.contains("盘盈：1"));

        // the gain's line costed and given its category, its note saved: the loss's stock-out follows, then all is handled
        String income = String.valueOf(seed("setting/category", "categoryName", "盘盈收入", "rpType", "1").get("id"));
        Activity loss = open(handleLine(handle, new Category("盘盈收入", income), "PY-01"));
        shown = awaitText(loss, "盘亏：1");
        assertTrue(shown, shown.contains("螺母") && !shown.contains("螺丝"));
        assertEquals(null, handleLine(loss, new Category("盘亏支出", "10"), "PK-01"));
        list = openMenu("1211");
        shown = awaitText(list, "编号：PD-002");
        assertTrue(shown, shown.contains("撤销") && !shown.contains("盘点处理"));
        // the balance moved by both notes: 5 + 1 and 4 - 1
        shown = awaitText(openMenu("1209"), "6.00个");
        assertTrue(shown, shown.contains("3.00个"));

        // 入库单 → 已入库 lists the gain's note as 盘盈入库 (出库单 → 已出库 the loss's as 盘亏出库), and its row opens it
        Activity in = doneTab("1205", "已入库");
        shown = awaitText(in, "入库单号：PY-01");
        assertTrue(shown, shown.contains("入库类型：盘盈入库") && shown.contains("入库仓库：默认仓库") && !shown.contains("PK-01"));
        tap(in, "入库单号：PY-01");
        shown = awaitText(open(JobTestSupport.nextStarted(in)), "螺丝");
        assertTrue(shown, shown.contains("盘盈入库单") && shown.contains("PY-01") && !shown.contains("螺母"));
        shown = awaitText(doneTab("1207", "已出库"), "出库单号：PK-01");
        assertTrue(shown, shown.contains("出库类型：盘亏出库") && shown.contains("出库仓库：默认仓库"));

        // its check names the notes that handled it, and 更多 → 复制 starts a new stock-taking from its lines
        check = check(saved);
        shown = awaitText(check, "PK-01");
        assertTrue(shown, shown.contains("PY-01"));
        // its 盘盈入库单 row opens that note with its number and line, under the line's category
        check.findViewById(R.id.miv_profit_danju).performClick();
        shown = awaitText(open(JobTestSupport.nextStarted(check)), "螺丝");
        assertTrue(shown, shown.contains("盘盈入库单") && shown.contains("PY-01") && shown.contains("收入类别：盘盈收入") && !shown.contains("螺母"));
        assertFalse(shown, shown.contains("收付款")); // a note has no 收付款 button, which its screen never wires
        check.findViewById(R.id.miv_loss_danju).performClick();
        shown = awaitText(open(JobTestSupport.nextStarted(check)), "螺母");
        assertTrue(shown, shown.contains("盘亏出库单") && shown.contains("PK-01") && !shown.contains("螺丝") && !shown.contains("收付款"));
        more(check, "复制");
        shown = awaitText(open(JobTestSupport.nextStarted(check)), "螺母");
        assertTrue(shown, shown.contains("螺丝") && shown.contains("默认仓库"));

        // 撤销, confirmed, undoes the stock-taking: it leaves the list, and its notes' stock moves back
        list.findViewById(R.id.tv_left).performClick();
        awaitDialog("确认要撤销吗？");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick();
        Activity undone = list;
        JobTestSupport.idleUntil(() -> posted("DELETE scm/stockTaking/undo") && !texts(undone.getWindow().getDecorView()).contains("编号：PD-002"));
        assertTrue(server.records("scm/stockTakingPodo").isEmpty());
        shown = awaitText(openMenu("1209"), "5.00个");
        assertTrue(shown, shown.contains("4.00个"));
        // and its notes are no longer listed as done
        int asked = server.requests().size();
        Activity none = doneTab("1205", "已入库");
        JobTestSupport.settle();
        assertTrue(server.requests().subList(asked, server.requests().size()).contains("GET scm/stock/podos"));
        assertFalse(texts(none.getWindow().getDecorView()).contains("PY-01"));
    }

    /** The stock-in (1205) or stock-out (1207) list from the work panel, its done tab tapped. */
    private Activity doneTab(String menu, String tab) {
        Activity list = openMenu(menu);
        awaitText(list, tab);
        tap(list, tab);
        return list;
    }

    /** Taps the drawn text (the clickable view that holds it). */
    private static void tap(Activity a, String text) {
        View v = cn.selvolix.puma.jobs.DocJobBase.find(a.getWindow().getDecorView(), text);
        while (!v.performClick()) v = (View) v.getParent();
    }

    /** The stock-taking's check screen, as its row opens it by the bizType the record was given. */
    private Activity check(Map<String, Object> taking) {
        return open(StockTakingCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance(String.valueOf(taking.get("bizType")), String.valueOf(taking.get("id")))));
    }
}
