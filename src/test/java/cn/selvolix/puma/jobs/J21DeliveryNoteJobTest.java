package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiXhdAddActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsTuiHuoListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsXhdAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J21: a delivery note is added through its form (the only warehouse filled in, customer picked, an empty number refused, a product line added,
 * saved as a draft after the short-stock warning);
 * delivery notes (menu 209) are listed from /biz/good/list without the purchase notes (menu 211, listed without the sales notes) and one
 * opens on its check screen; a sales return picks the customer's approved note from 选择销货单, its line edited to part of what the note left to return, and is saved;
 * a note picks the customer's contract (剩余可发 its lines' balance; 待结算金额 what no settlement holds) and takes its lines with what is left of their amounts;
 * a waiting note stopped (停止发货/停止收货) leaves 出库单/入库单's pending tab until 发货/收货 brings it back.
 */
public class J21DeliveryNoteJobTest extends DocJobBase {

    @Test
    public void deliveryNoteFormListAndCheck() {
        String customerId = seed("setting/customer", "customerName", "丁客户", "customerType", "2");
        String warehouseId = String.valueOf(server.records("scm/warehouse").get(0).get("id")); // the company's own, 默认仓库
        Activity add = open(GoodsXhdAddActivity.class, GoodsXhdAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(add, "默认仓库"); // the only warehouse, filled in as 出库仓库
        awaitText(add, JobTestSupport.MOBILE); // the form's defaults are in: 业务员 is the user
        ItemCustomerInputView customer = add.findViewById(R.id.miv_customer);
        customer.getRightIv().performClick();
        pickInStartedScreen(add, "丁客户");
        assertEquals("丁客户", customer.getValue().getPayeeName());
        add.findViewById(R.id.bw_btn_left).performClick();
        assertEquals("请输入单据编号", lastToast());
        assertTrue(server.records("biz/good").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString("XHD-01");
        // a product line, handed back as the line editor the form starts hands it (ParamsBean.sProducts)
        handBackLine(add, add.findViewById(R.id.item_more_product).findViewById(R.id.tv_add_product), "钢材", 5, 100);
        pause(); // a second tap of 保存草稿 (the button ignores one within a second of the last)
        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿: nothing in stock, so the form asks first
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续保存");
        JobTestSupport.idleUntil(() -> !server.records("biz/good").isEmpty());
        Map<String, Object> saved = server.records("biz/good").get(0);
        assertEquals("XHD-01", saved.get("goodNo"));
        assertEquals("丁客户", saved.get("payeeName"));
        assertEquals(warehouseId, saved.get("warehouseId"));
        assertTrue(String.valueOf(saved.get("goodItems")).contains("钢材"));
        String id = String.valueOf(saved.get("id"));
        seed("biz/good", "goodNo", "GHD-01", "payeeName", "常州水泥供应商", "status", "8", "bizType", "373", "amount", "38000");
        Activity list = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销货单", "209")));
        awaitText(list, "丁客户");
        assertFalse(screenText(list).contains("常州水泥供应商"));
        Activity purchases = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("购货单", "211")));
        awaitText(purchases, "常州水泥供应商");
        assertFalse(screenText(purchases).contains("丁客户"));
        Activity check = open(GoodsCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("371", id)));
        awaitText(check, "XHD-01");
        // its 已收款 lists the settlements naming it (结算记录), one of another note's left out
        seed("biz/saleStmt", "stmtNo", "JS-01", "bizType", "302", "goodId", id, "amount", "300", "status", "8");
        seed("biz/saleStmt", "stmtNo", "JS-02", "bizType", "302", "amount", "200", "status", "8");
        check.findViewById(R.id.miv_three).performClick();
        Activity stmts = open(cn.selvolix.puma.ui.activity.business.goods.GoodsJieSuanListActivity.class, JobTestSupport.nextStarted(check));
        awaitText(stmts, "JS-01");
        assertFalse(screenText(stmts).contains("JS-02"));

        // a sales return picks the customer's approved note and takes back part of its line
        String note = seed("biz/good", "goodNo", "XHD-02", "payeeId", customerId, "payeeName", "丁客户", "status", "8", "bizType", "371",
                "amount", "500", "userId", String.valueOf(saved.get("userId")), "userName", saved.get("userName"),
                "goodItems", List.of(new LinkedHashMap<>(Map.of("productName", "钢材", "quantity", "5", "price", "100", "subAmount", "500"))));
        Activity tui = open(GoodsTuiXhdAddActivity.class, GoodsTuiXhdAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(tui, JobTestSupport.MOBILE); // the form's defaults are in
        ItemCustomerInputView payee = tui.findViewById(R.id.miv_customer);
        payee.getRightIv().performClick();
        pickInStartedScreen(tui, "丁客户");
        tui.findViewById(R.id.miv_goods).performClick();
        pickInStartedScreen(tui, "丁客户"); // the picker's row names the note's customer
        awaitText(tui, "XHD-02");
        awaitText(tui, "#1 钢材");
        tui.findViewById(R.id.rl_bg).performClick(); // the line's editor: the note's 5 returnable, 2 taken back and saved
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult editor = shadowOf(tui).getNextStartedActivityForResult();
        Activity edit = open(FragmentTransContainerActivity.class, editor.intent);
        awaitText(edit, "退货数量（可退货数量：5.0）");
        ((SuperMenuItemView) edit.findViewById(R.id.miv_quantity)).setCenterLeftEditString("2");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(tui).receiveResult(editor.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ((SuperMenuItemView) tui.findViewById(R.id.miv_no)).setCenterLeftEditString("TH-01");
        tui.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        JobTestSupport.idleUntil(() -> server.records("biz/good").stream().anyMatch(g -> "TH-01".equals(g.get("goodNo"))));
        Map<String, Object> ret = server.records("biz/good").get(0);
        assertEquals("372", String.valueOf(ret.get("bizType")));
        assertEquals(note, String.valueOf(ret.get("refGoodId")));
        assertTrue(String.valueOf(ret.get("goodItems")).contains("quantity=2"));

        // a note from the customer's contract: the picker shows what is left to deliver, its lines come with what is left of their amounts
        String rebar = seed("scm/product", "productName", "螺纹钢", "unit", "吨"), plate = seed("scm/product", "productName", "钢板", "unit", "张");
        seed("biz/contract", "contractNo", "HT-21", "contractType", "01", "bizType", "201", "status", "8", "payeeId", customerId, "payeeName", "丁客户",
                "userId", String.valueOf(saved.get("userId")), "userName", saved.get("userName"), "includeTax", "1", "amount", "14650", "contractItemList", List.of(
                        new LinkedHashMap<>(Map.of("productId", rebar, "productName", "螺纹钢", "quantity", "2.5", "price", "4180", "subAmount", "10450")),
                        new LinkedHashMap<>(Map.of("productId", plate, "productName", "钢板", "quantity", "30", "price", "140", "subAmount", "4200"))));
        Activity fromContract = open(GoodsXhdAddActivity.class, GoodsXhdAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(fromContract, JobTestSupport.MOBILE);
        ((ItemCustomerInputView) fromContract.findViewById(R.id.miv_customer)).getRightIv().performClick();
        pickInStartedScreen(fromContract, "丁客户");
        fromContract.findViewById(R.id.miv_related_contract).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(fromContract).getNextStartedActivityForResult();
        Activity picker = open(FragmentTransContainerActivity.class, picking.intent);
        awaitText(picker, "剩余可发：32.5");
        clickText(picker, "合同编号：HT-21");
        shadowOf(fromContract).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitText(fromContract, "#1 螺纹钢\n10,450.00\n4,180.00*2.50");
        awaitText(fromContract, "金额小计\n14,650.00");
        awaitText(fromContract, "待结算金额：14,650.00"); // nothing settled on it yet
        ((SuperMenuItemView) fromContract.findViewById(R.id.miv_no)).setCenterLeftEditString("XHD-21");
        fromContract.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿, after the short-stock warning
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续保存") != null);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续保存");
        JobTestSupport.idleUntil(() -> server.records("biz/good").stream().anyMatch(g -> "XHD-21".equals(g.get("goodNo"))));
        // its row on the list names the contract it was made on
        Activity notes = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销货单", "209")));
        awaitText(notes, "合同编号：HT-21");
    }

    /**
     * 更多 → 停止发货 → 确定 on a note waiting to go out: its check reads 停止发货 with 发货, the list's 停止发货 tab holds it and 出库单's
     * pending tab no longer offers it; 发货 → 确定 brings it back to 待发货 and to 出库单. A purchase note alike (停止收货, 收货, 入库单).
     */
    @Test
    public void stopAndResumeDelivery() {
        String warehouse = String.valueOf(server.records("scm/warehouse").get(0).get("id")); // the company's own, 默认仓库
        String steel = seed("setting/product", "productName", "钢材", "unit", "吨");
        String[][] sides = {{"371", "209", "1207", "待出库", "发货"}, {"373", "211", "1205", "待入库", "收货"}};
        for (String[] side : sides) {
            String[] nos = {"D-" + side[0], "W-" + side[0]}; // the note stopped (丁客户's), and one that stays waiting (戊客户's)
            String id = waitingNote(side[0], nos[0], "丁客户", warehouse, steel);
            waitingNote(side[0], nos[1], "戊客户", warehouse, steel);
            String waiting = "待" + side[4], stopped = "停止" + side[4];
            assertTrue(ProjFinScreens.tab(stockList(side[2]), side[3], nos[1]).contains(nos[0])); // offered for stock-out/in while waiting
            Activity check = open(GoodsCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance(side[0], id)));
            awaitText(check, waiting);
            JobTestSupport.tapMenuItem(check, R.id.action_more);
            tapInDialog(stopped);
            tapInDialog("确定"); // 停止发货后，产品将无法正常出库…
            awaitText(check, stopped);
            android.widget.TextView button = check.findViewById(R.id.bt_js_fh);
            assertEquals(side[4], button.getText().toString());
            Activity list = open(GoodsListActivity.class,
                    BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("", side[1])));
            String page = ProjFinScreens.tab(list, stopped, "丁客户"); // the list's rows name the payee
            assertFalse(page, page.contains("戊客户"));
            page = ProjFinScreens.tab(stockList(side[2]), side[3], nos[1]);
            assertFalse(page, page.contains(nos[0]));

            button.performClick(); // 发货/收货 → 确定: waiting again, and offered again
            tapInDialog("确定");
            awaitText(check, waiting);
            assertEquals("结算", button.getText().toString());
            assertTrue(ProjFinScreens.tab(stockList(side[2]), side[3], nos[0]).contains(nos[1]));
        }
    }

    /** An approved note of the kind, waiting (60) to move its 5 of the product out of or into the warehouse. */
    private String waitingNote(String bizType, String no, String payee, String warehouse, String product) {
        return seed("biz/good", "goodNo", no, "bizType", bizType, "status", "60", "payeeName", payee, "warehouseId", warehouse,
                "warehouseName", "默认仓库", "amount", "500", "goodItems", List.of(new LinkedHashMap<>(Map.of("productId", product,
                        "productName", "钢材", "quantity", "5", "price", "100", "subAmount", "500"))));
    }

    /** 出库单 (1207) or 入库单 (1205), as the work panel's stock item starts it. */
    private static Activity stockList(String menu) {
        BuildDialogItem item = new BuildDialogItem("", menu);
        item.setValue("stock");
        return ProjFinScreens.open(BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), item));
    }

    /** Taps the text in the latest dialog once it shows it. */
    private static void tapInDialog(String text) {
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        android.view.View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.performClick()) v = (android.view.View) v.getParent();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Each tab of the sales notes (its drawn strip tapped) shows the notes whose row reads its title; a return pending reads 待收货, so 全部 only. */
    @Test
    public void tabsListByTheirRowsWord() {
        String[][] notes = {{"2", "客户甲"}, {"60", "客户乙"}, {"80", "客户丙"}, {"5", "客户丁"}, {"4", "客户戊"}}; // 待审批 待发货 已发货 停止发货 已驳回
        for (String[] n : notes) seed("biz/good", "bizType", "371", "status", n[0], "payeeName", n[1], "amount", "10");
        seed("biz/good", "bizType", "372", "status", "60", "payeeName", "退货客户", "amount", "10");
        Activity list = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销货单", "209")));
        ProjFinScreens.tab(list, "全部", "退货客户");
        String[] tabs = {"待审批", "待发货", "已发货", "停止发货"};
        for (int i = 0; i < tabs.length; i++) {
            String page = ProjFinScreens.tab(list, tabs[i], notes[i][1]);
            for (int j = 0; j < notes.length; j++) assertEquals(tabs[i] + " " + notes[j][1], i == j, page.contains(notes[j][1]));
            assertTrue(page.contains(tabs[i] + "\n") && !page.contains("退货客户"));
        }
    }

    @Test
    public void returnRecordsKeepTheirNoteWhenAnotherNotesOpenOnTop() {
        String note = seed("biz/good", "goodNo", "XHD-05", "bizType", "371", "status", "8", "amount", "500");
        String other = seed("biz/good", "goodNo", "XHD-06", "bizType", "371", "status", "8", "amount", "300");
        seed("biz/good", "goodNo", "TH-05", "bizType", "372", "status", "8", "refGoodId", note, "amount", "200", "quantity", "2");
        Activity returns = open(GoodsTuiHuoListActivity.class, GoodsTuiHuoListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "371", note));
        awaitText(returns, "TH-05");
        open(GoodsTuiHuoListActivity.class, GoodsTuiHuoListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "371", other)); // the other note's, on top
        int asked = server.requests().size();
        ((GoodsTuiHuoListActivity.GoodsTuiHuoListFragment) ((androidx.fragment.app.FragmentActivity) returns).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        JobTestSupport.idleUntil(() -> server.requests().size() > asked);
        JobTestSupport.settle();
        assertTrue(screenText(returns).contains("TH-05")); // back on the first, its refresh still lists its note's return
    }
}
