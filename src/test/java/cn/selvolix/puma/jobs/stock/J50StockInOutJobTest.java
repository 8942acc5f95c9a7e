package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.GoodsAddContract;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J50: stock-in orders (menu 1205) list the pending documents from /scm/stock/podos (an approved purchase note), whose stock-in form fills
 * its number by 获取编号; a note partly taken in stays pending with what is left, and each stock-in is done and shows its lines; 更多 → 删除
 * on a stock-in's check takes its stock back out and the note waits again, 更多 → 重做 opens its redo form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J50StockInOutJobTest extends StockJobBase {

    @Test
    public void stockInListShowsPendingDocuments() {
        approvedNote();
        Activity a = open(StockInOutListActivity.class, menuIntent("1205"));
        String shown = awaitText(a, "业务单号：GH-001");
        assertTrue(shown, shown.contains("入库仓库：默认仓库"));
        assertTrue(shown, shown.contains("待入库"));
        int[] type = new int[2], number = new int[2]; // the row is headed by its type, its number on the same line
        cn.selvolix.puma.jobs.DocJobBase.find(a.getWindow().getDecorView(), "入库类型：购货单").getLocationInWindow(type);
        cn.selvolix.puma.jobs.DocJobBase.find(a.getWindow().getDecorView(), "业务单号：GH-001").getLocationInWindow(number);
        assertTrue(type[1] == number[1] && number[0] > type[0]);
        assertTrue(server.requests().contains("GET scm/stock/podos"));

        // 入库 opens the row's stock-in form: without its number it is refused, and nothing is posted
        Activity add = open(tapRowButton(a, R.id.tv_chu_ku));
        awaitText(add, "待入库数量：5.0个"); // the form, loaded with the note's line
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals("请输入单号", toast());
        assertFalse(posted("POST scm/goodStockIn"));

        // 获取编号 fills the next stock-in (505) number, passing one a stored stock-in already holds
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        seed("scm/goodStockIn", "bizType", "505", "podoNo", today + "0001");
        ItemNoView no = add.findViewById(R.id.miv_no);
        no.getRightTextView().performClick();
        JobTestSupport.idleUntil(() -> !no.getCenterLeftEditString().isEmpty());
        assertEquals(today + "0002", no.getCenterLeftEditString());
        assertEquals("2", no.getNoSeq());
    }

    @Test
    public void partlyStockedInNoteStaysPendingUntilAllIsIn() {
        Intent note = approvedNote();

        // 入库 offers the note's 5; 2 of them are taken in
        stockIn("RK-001", "待入库数量：5.0个", "2");
        // the note stays pending, its next stock-in offering the other 3, which are taken in
        stockIn("RK-002", "待入库数量：3.0个", "3");

        Activity list = loaded(open(StockInOutListActivity.class, menuIntent("1205")), R.id.view_pager);
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        String shown = awaitText(list, "入库单号：RK-001");
        assertTrue(shown, shown.contains("入库单号：RK-002"));
        assertTrue(shown, !shown.contains("GH-001")); // no longer pending

        // the done row opens its document's check, with its lines
        Activity check = open(tapRow(list));
        assertTrue(check instanceof StockInOutCheckActivity);
        String detail = awaitText(check, "螺丝");
        assertTrue(detail, detail.contains("RK-002"));
        assertTrue(detail, detail.contains("数量合计\n3.00")); // the lines' total
        assertTrue(detail, detail.indexOf("RK-002") < detail.indexOf("数量合计")); // under the header that names it
        assertTrue(detail, detail.replace(" ", "").contains("业务员：" + JobTestSupport.MOBILE)); // who made it

        String balance = awaitText(openMenu("1209"), "螺丝"); // the balance holds the 5 taken in
        assertTrue(balance, balance.contains("5.00个"));
        awaitText(open(note), "已收货"); // the note, all taken in

        // 更多 → 删除 on RK-002's check: its 3 leave the balance, and the note waits for them again
        String id = String.valueOf(server.records("scm/goodStockIn").get(0).get("id"));
        more(check, "删除", "确定");
        JobTestSupport.idleUntil(check::isFinishing);
        assertTrue(server.requests().toString(), posted("DELETE scm/goodStock/" + id));
        assertEquals(1, server.records("scm/goodStockIn").size());
        assertTrue(awaitText(openMenu("1209"), "螺丝").contains("2.00个"));
        awaitText(open(note), "待收货");

        // 更多 → 重做 on RK-001's check: it is deleted, and its redo form starts from its line
        Activity done = loaded(open(StockInOutListActivity.class, menuIntent("1205")), R.id.view_pager);
        ((ViewPager) done.findViewById(R.id.view_pager)).setCurrentItem(1);
        awaitText(done, "入库单号：RK-001"); // the done row (the note is pending again on the first tab)
        android.view.View row = cn.selvolix.puma.jobs.DocJobBase.find(done.getWindow().getDecorView(), "入库单号：RK-001");
        while (!row.performClick()) row = (android.view.View) row.getParent();
        Activity first = open(JobTestSupport.nextStarted(done));
        awaitText(first, "螺丝");
        more(first, "重做", "确认");
        Activity redo = open(JobTestSupport.nextStarted(first));
        detail = awaitText(redo, "重做采购入库单");
        assertTrue(detail, detail.contains("螺丝") && detail.contains("GH-001"));
        assertTrue(server.records("scm/goodStockIn").isEmpty());
    }

    /** A stock-in of more lines than its check shows: 更多 lists all of its own lines, a serial-numbered line's numbers open from it. */
    @Test
    public void longStockInListsItsLinesAndSerialNumbers() {
        Map<String, Object> screw = seed("setting/product", "productName", "螺丝", "productCode", "P-01", "unit", "个");
        Map<String, Object> meter = seed("setting/product", "productName", "电表", "productCode", "P-02", "unit", "个", "isSerialNum", "1");
        List<Map<String, Object>> lines = new java.util.ArrayList<>(List.of(Map.of("productId", meter.get("id"), "quantity", 2, "remark", "表",
                "podoItemSnList", List.of(Map.of("sn", "SN-001"), Map.of("sn", "SN-002")))));
        for (int i = 0; i < 21; i++) lines.add(Map.of("productId", screw.get("id"), "quantity", 1, "remark", "第" + (i + 2) + "行"));
        Map<String, Object> in = seed("scm/goodStockIn", "bizType", "505", "podoNo", "RK-LONG", "status", "8", "itemList", lines);
        seed("scm/goodStockIn", "bizType", "505", "podoNo", "RK-OTHER", "status", "8", "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 1, "remark", "别的单")));

        Activity check = open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("505", String.valueOf(in.get("id")))));
        awaitText(check, "RK-LONG");
        JobTestSupport.idleUntil(() -> check.findViewById(R.id.tv_more).isShown());
        check.findViewById(R.id.tv_more).performClick();
        Activity all = open(JobTestSupport.nextStarted(check));
        String shown = awaitText(all, "备注：第20行");
        assertFalse(shown, shown.contains("别的单"));
        assertTrue(shown, shown.contains("成本："));
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.tv_content).performClick(); // 电表's quantity: its serial numbers
        assertTrue(awaitText(open(JobTestSupport.nextStarted(all)), "SN-001").contains("SN-002"));
    }

    /** Opened without the document it takes in, the stock-in form says so, and 确定 closes it. */
    @Test
    public void stockInFormWithoutItsDocumentSaysSo() {
        closesOnTip(open(cn.selvolix.puma.ui.scm.stockinout.StockInOutAddActivity.class, cn.selvolix.puma.ui.scm.stockinout.StockInOutAddActivity.Companion
                .newIndexIntent(RuntimeEnvironment.getApplication(), null, "stock_in")));
    }

    /** The same for a stock-in's edit form opened without its document. */
    @Test
    public void stockInEditWithoutItsDocumentSaysSo() {
        closesOnTip(open(cn.selvolix.puma.ui.scm.stockinout.StockInOutEditActivity.class, cn.selvolix.puma.ui.scm.stockinout.StockInOutEditActivity
                .newIndexIntent(RuntimeEnvironment.getApplication(), "505", null)));
    }

    private void closesOnTip(Activity form) {
        awaitDialog("参数异常，返回重试！");
        android.view.View ok = cn.selvolix.puma.jobs.DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        while (!ok.performClick()) ok = (android.view.View) ok.getParent();
        assertTrue(form.isFinishing());
    }

    /**
     * A purchase note of 5 螺丝 into 默认仓库, posted for the user's approval as its form posts it, then passed on its check:
     * it waits to be taken in (待收货); answers its check's intent.
     */
    private Intent approvedNote() {
        Map<String, Object> store = defaultWarehouse();
        Map<String, Object> screw = seed("setting/product", "productName", "螺丝", "productCode", "P-01", "unit", "个");
        boolean[] added = {false};
        GoodsAddContract.P p = new GoodsAddContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), () -> added[0] = true);
        String me = UserInfo.getInstance().getUserId();
        HashMap<String, Object> fields = new HashMap<>(Map.of("bizType", "373", "goodNo", "GH-001", "status", "2", "payeeId", "9", "payeeName", "甲供应商",
                "warehouseId", store.get("id"), "userId", me, "goodItems", List.of(Map.of("productId", screw.get("id"), "productName", "螺丝", "unit", "个", "quantity", 5))));
        fields.put("workflowAddSubmitDTO", Map.of("approvers", me));
        p.addGoods(fields);
        JobTestSupport.idleUntil(() -> added[0]);
        Intent check = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("373", String.valueOf(server.records("biz/good").get(0).get("id"))));
        pass(open(check));
        awaitText(open(check), "待收货");
        return check;
    }

    /** Taps 入库 on the pending note, sees what is left of it, types the number and the quantity taken in, and saves. */
    private void stockIn(String no, String left, String quantity) {
        Activity list = open(StockInOutListActivity.class, menuIntent("1205"));
        awaitText(list, "业务单号：GH-001");
        Activity add = open(tapRowButton(list, R.id.tv_chu_ku));
        awaitText(add, left);
        ((ItemNoView) add.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
        ((EditText) add.findViewById(R.id.et)).setText(quantity);
        int before = server.records("scm/goodStockIn").size();
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> server.records("scm/goodStockIn").size() > before);
    }
}
