package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeEditActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractsRpPlansListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J19: a sales contract added from the list of menu 101 (its payment term's rows named, customer picked, a product line of
 * quantity and price added through 添加明细, two receipt plans added through 添加收款计划, number typed, saved as a draft with the line's amount), listed, opened again for editing from its row
 * (its line reopened with its category, saved as it is), and shown on its check screen; an approved contract's check offers 结算,
 * which opens the settlement form on it, and the settlement submitted is listed under its 已结算; the list's tabs 待结算, 待收款 and
 * 已完成 each list the contracts in that state, and a row's check reads the row's state; an approved contract's related lists
 * (销货记录, 已开票, its receipt plans) list what names it, its 销货记录 and 计划金额 reading their sums; 结算 on a contract whose plan settles
 * itself asks to close that plan's auto-settling.
 */
public class J19SalesContractJobTest extends DocJobBase {

    @Test
    public void salesContractIsAddedListedAndShown() {
        String customerId = seed("setting/customer", "customerName", "甲客户", "customerType", "2", "contact", "张三");
        seed("scm/product", "productName", "钢材", "unit", "吨", "isSale", "1");
        String category = seed("setting/category", "categoryName", "销售收入", "rpType", "1");
        AllCustomFieldsHelper.getInstance().clearData(); // the company's line fields, loaded as MainActivity.loadData does
        AllCustomFieldsHelper.getInstance().init();
        JobTestSupport.idleUntil(() -> AllCustomFieldsHelper.getInstance().getCustomFields("201") != null);
        Intent menu = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销售合同", "101"));
        Activity list = open(ContractListActivity.class, menu);
        JobTestSupport.tapMenuItem(list, R.id.action_add);
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ContractIncomeAddActivity.class.getName(), addIntent.getComponent().getClassName());
        ContractIncomeAddActivity add = open(ContractIncomeAddActivity.class, addIntent);
        awaitText(add, JobTestSupport.MOBILE); // the form's defaults are in: 业务员 is the user
        String form = screenText(add); // the payment term's start row is named, and one 优惠金额 shows
        assertTrue(form.contains("开始日期\n" + cn.selvolix.customlib.util.DateUtil.getToday() + "\n账期（0天）"));
        assertEquals(form.indexOf("优惠金额\n"), form.lastIndexOf("优惠金额\n"));
        android.view.View term = add.findViewById(R.id.item_time_limit); // the contract term: 开始日期 above 结束日期
        assertTrue(term.findViewById(R.id.miv_start_time).getTop() < term.findViewById(R.id.miv_end_time).getTop());

        ItemCustomerInputView customer = add.findViewById(R.id.miv_customer);
        customer.getRightIv().performClick();
        pickInStartedScreen(add, "甲客户");
        assertEquals("甲客户", customer.getValue().getPayeeName());
        String group = seed("setting/contractGroup", "contractGroupName", "工程合同"); // a contract type, as the company's web settings store it
        clickText(add, "合同类型"); // its picker lists the stored types
        pickInStartedScreen(add, "工程合同");

        add.findViewById(R.id.tv_add_mx).performClick(); // 添加明细, its editor left by back: the form still offers 添加明细
        add.onActivityResult(17, Activity.RESULT_CANCELED, null);
        clickText(add, "添加明细"); // a line of 12 at 35, its amount following
        Activity line = open(FragmentTransContainerActivity.class, shadowOf(add).getNextStartedActivity());
        clickText(line, "产品");
        pickInStartedScreen(line, "钢材");
        clickText(line, "收入类别");
        pickInStartedScreen(line, "销售收入");
        row(line, "数量").getEtCenterRight().setText("12");
        row(line, "单价").getEtCenterRight().setText("35");
        assertEquals("420.00", row(line, "金额").getCenterRightEditString());
        clickText(line, "保存");
        // handed back under the form's request code: Robolectric keys results by the intent, which the pickers' screens reused
        add.onActivityResult(17, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        awaitText(add, "35.00*12.00吨");

        // 添加收款计划: its form drawn; 60% (+ then −) dated 2026-12-20, then 再记一笔 the rest (40%): the form lists both
        clickText(add, "添加收款计划");
        Activity plan = open(FragmentTransContainerActivity.class, JobTestSupport.nextStarted(add));
        awaitText(plan, "再记一笔");
        android.view.View page = (android.view.View) plan.findViewById(R.id.tv_add_again).getParent();
        assertTrue(page.findViewById(R.id.tv_sure).getHeight() > 0); // 确定 drawn
        android.widget.EditText ratio = page.findViewById(R.id.et_ratio);
        ratio.setText("60");
        awaitText(plan, "自动结算"); // the switch and the ratio named; + and − step the ratio by 10, the amount following
        awaitText(plan, "比例(%)");
        clickText(plan, "+");
        assertEquals("70", ratio.getText().toString());
        assertEquals("294.00", ((SuperMenuItemView) page.findViewById(R.id.miv_rp_plan_amount)).getCenterLeftEditString());
        clickText(plan, "−");
        assertEquals("60", ratio.getText().toString());
        page.findViewById(R.id.miv_trade_time).performClick();
        pickDate("2026年", "12月", "20日");
        page.findViewById(R.id.tv_add_again).performClick();
        Intent rest = JobTestSupport.nextStarted(plan);
        Activity second = open(FragmentTransContainerActivity.class, rest);
        awaitText(second, "计划金额(最大168.00)");
        ((android.view.View) second.findViewById(R.id.tv_add_again).getParent()).findViewById(R.id.tv_sure).performClick();
        shadowOf(plan).receiveResult(rest, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        add.onActivityResult(2, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        awaitText(add, "2026-12-20");
        awaitText(add, "合计：420.00");

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿 with no number
        assertEquals("请输入合同编号", lastToast());
        assertTrue(server.records("biz/contract").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString("HT-100");
        add.findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(() -> !server.records("biz/contract").isEmpty());
        Map<String, Object> saved = server.records("biz/contract").get(0);
        assertEquals("HT-100", saved.get("contractNo"));
        assertEquals("甲客户", saved.get("payeeName"));
        assertEquals("0", String.valueOf(saved.get("status")));
        assertEquals("420.00", saved.get("amount"));
        assertEquals(group, saved.get("contractGroupId"));
        assertEquals("12.0", String.valueOf(((Map<?, ?>) ((java.util.List<?>) saved.get("contractItemList")).get(0)).get("quantity")));
        assertEquals(2, ((java.util.List<?>) saved.get("rpPlans")).size());
        assertEquals("2026-12-20", ((Map<?, ?>) ((java.util.List<?>) saved.get("rpPlans")).get(0)).get("planTime"));

        list = open(ContractListActivity.class, menu);
        awaitText(list, "合同编号：HT-100");
        clickText(list, "甲客户");
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ContractIncomeEditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = open(ContractIncomeEditActivity.class, editIntent);
        JobTestSupport.idleUntil(() -> edit.findViewById(R.id.miv_no) != null
                && "HT-100".equals(((SuperMenuItemView) edit.findViewById(R.id.miv_no)).getCenterLeftEditString()));
        clickText(edit, "35.00*12.00吨"); // the saved line reopened: its category shows, and it saves as it is
        Activity again = open(FragmentTransContainerActivity.class, shadowOf(edit).getNextStartedActivity());
        awaitText(again, "销售收入");
        clickText(again, "保存");
        assertTrue(again.isFinishing());

        Activity check = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("201", String.valueOf(saved.get("id")))));
        awaitText(check, "HT-100");
        awaitText(check, "甲客户");
        assertFalse(screenText(check).contains("null")); // made on the company itself: its number names no branch

        // an approved contract offers 结算: the settlement form opens on it, and the settlement submitted is listed under 已结算
        String approved = seed("biz/contract", "contractNo", "HT-200", "contractType", "01", "bizType", "201", "status", "8", "amount", "23050",
                "payeeId", customerId, "payeeName", "甲客户", "userId", saved.get("userId"), "userName", saved.get("userName"), "rpPlans", // a plan that settles itself, as the form posts it
                java.util.List.of(new java.util.HashMap<>(Map.of("planTime", "2026-12-01", "rpPlanAmount", "23050", "ratio", "100", "autoSettle", "1"))));
        IntentBean approvedBean = IntentBean.getInstance("201", approved);
        Activity signed = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), approvedBean));
        clickText(signed, "结算");
        Activity stmt = ProjFinScreens.open(JobTestSupport.nextStarted(signed));
        awaitText(stmt, "待结算金额：23,050.00"); // the contract is named
        ((SuperMenuItemView) stmt.findViewById(R.id.miv_no)).setCenterLeftEditString("JS-19");
        ((SuperMenuItemView) stmt.findViewById(R.id.miv_amount)).setCenterRightEditString("4200");
        ProjFinScreens.pick(stmt, stmt.findViewById(R.id.miv_category), new cn.selvolix.commonbiz.bean.common.Category("销售收入", category));
        J45ExpenseJobTest.approveBy(stmt, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause();
        stmt.findViewById(R.id.bw_btn_right).performClick(); // 提交: asked to close the plan's auto-settling first
        JobTestSupport.idleUntil(() -> ProjFinScreens.dialogShows("是否需要关闭合同第1期的自动结算？"));
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        ProjFinScreens.awaitFinish(stmt, server);
        assertEquals(approved, server.records("biz/saleStmt").get(0).get("contractId"));
        signed = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), approvedBean));
        awaitText(signed, "已结算\n4,200.00");
        clickText(signed, "已结算");
        Activity settled = ProjFinScreens.open(JobTestSupport.nextStarted(signed));
        awaitText(settled, "JS-19");
        awaitText(settled, "4,200.00");

        // JS-19 approved on its check, 4,000.00 of it received at the cashier's desk: the contract's 执行情况 reads 已收款 and 待收款
        while (shadowOf(settled).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        ProjFinScreens.tapRow(settled, 0); // its check opens once the permission check answers
        Activity stmtCheck = ProjFinScreens.open(JobTestSupport.nextStarted(settled));
        ProjFinScreens.approve(stmtCheck, server);
        Activity desk = open(ChuNaReceiptHomeActivity.class, ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ProjFinScreens.view(desk, R.id.ll_yw).performClick(); // the cashier's 业务收款 offers it, approved
        Activity toReceive = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        clickText(toReceive, "甲客户");
        Activity open = ProjFinScreens.open(JobTestSupport.nextStarted(toReceive));
        android.widget.Button receive = ProjFinScreens.view(open, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> receive.isShown() && "收款".contentEquals(receive.getText()));
        receive.performClick();
        Activity lines = ProjFinScreens.open(JobTestSupport.nextStarted(open));
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(lines, "核销金额：4,200.00"));
        ((android.widget.TextView) ((androidx.recyclerview.widget.RecyclerView) lines.findViewById(R.id.recycler_view)).getChildAt(0)
                .findViewById(R.id.et)).setText("4000");
        String cash = seed("cashier/account", "accountName", "现金", "accountType", "1");
        ProjFinScreens.saveWithAccount(ProjFinScreens.writeOff(lines), cash, server);
        signed = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), approvedBean));
        awaitText(signed, "已收款\n4,000.00");
        awaitText(signed, "待收款\n200.00");

        // the list names each contract's state: a draft, a rejected one, one with 18,850.00 left to settle, one settled in full
        // but not all received, one received in full; each tab lists those whose state is its title (the rejected one in none)
        seed("biz/contract", "contractNo", "HT-300", "contractType", "01", "bizType", "201", "status", "4", "amount", "800");
        for (String[] c : new String[][] {{"HT-400", "6"}, {"HT-500", "8"}}) {
            String id = seed("biz/contract", "contractNo", c[0], "contractType", "01", "bizType", "201", "status", "8", "amount", "500");
            seed("biz/saleStmt", "stmtNo", "JS-" + c[0], "contractId", id, "bizType", "302", "status", c[1], "amount", "500", "paidAmount", c[1].equals("8") ? "500" : "300");
        }
        list = open(ContractListActivity.class, menu);
        awaitText(list, "合同编号：HT-500");
        assertEquals("草稿/已驳回/待结算(18,850.00)/待收款(200.00)/已完成", status(list, "HT-100") + "/" + status(list, "HT-300") + "/"
                + status(list, "HT-200") + "/" + status(list, "HT-400") + "/" + status(list, "HT-500"));
        while (shadowOf(list).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        clickText(list, "合同编号：HT-200"); // its row opens its check, whose head names the same state
        Activity open200 = open(ContractIncomeCheckActivity.class, JobTestSupport.nextStarted(list));
        JobTestSupport.idleUntil(() -> open200.findViewById(R.id.item_business_head) != null); // its layout is inflated off the main thread
        android.widget.TextView head = open200.findViewById(R.id.item_business_head).findViewById(R.id.tv_status);
        JobTestSupport.idleUntil(() -> screenText(open200).contains("HT-200") && "待结算".contentEquals(head.getText()));
        assertEquals("HT-200", tab(list, "待结算", "合同编号："));
        assertEquals("HT-400", tab(list, "待收款", "合同编号："));
        assertEquals("HT-500", tab(list, "已完成", "合同编号："));
        relatedLists(customerId);
    }

    /**
     * An approved contract's related lists, each from what names it (one of another contract left out): 销货记录 (the company's stock
     * module in use) its delivery notes (their amount on the check), 已开票 its output invoices, 计划金额 its receipt plans (their sum, each by period).
     */
    private void relatedLists(String customerId) {
        seed("main/index/configs", "stockConfigs", new java.util.HashMap<>(Map.of("usePodo", "1"))); // a company whose stock module is in use
        new cn.selvolix.puma.contract.user.OpenCorpContract.P().initGlobalConfig(); // its settings, read as on opening it
        JobTestSupport.idleUntil(() -> cn.selvolix.puma.support.helper.BizConfigHelper.getInstance().stockIsOpen());
        String id = seed("biz/contract", "contractNo", "HT-600", "contractType", "01", "bizType", "201", "status", "8", "amount", "900", "payeeId", customerId,
                "payeeName", "甲客户", "rpPlans", java.util.List.of(new java.util.HashMap<>(Map.of("rpPlanAmount", "300", "planTime", "2026-12-01", "ratio", "33.33",
                        "description", "首付", "autoSettle", "0")))); // its plan as the form posts it
        String other = seed("biz/contract", "contractNo", "HT-601", "contractType", "01", "bizType", "201", "status", "8", "amount", "100");
        for (String[] g : new String[][] {{"XH-61", id}, {"XH-62", other}}) seed("biz/good", "goodNo", g[0], "contractId", g[1], "bizType", "371", "status", "8", "tradeTime", "2026-12-02", "amount", "1600");
        for (String[] o : new String[][] {{"甲客户开票", id}, {"乙客户开票", other}}) seed("cashier/invoiceOut", "title", o[0], "amount", "200", "invoiceType", "1",
                "invoiceDate", "2026-12-03", "invoiceContractList", java.util.List.of(Map.of("contractId", o[1], "amount", "200")));
        Activity check = open(ContractIncomeCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", id)));
        awaitText(check, "HT-600");
        awaitText(check, "销货记录\n1,600.00"); // what its notes delivered
        assertEquals("300.00", String.valueOf(((android.widget.TextView) ProjFinScreens.view(check, R.id.tv_ji_hua_amount)).getText())); // 计划金额
        for (String[] row : new String[][] {{"销货记录", "XH-61"}, {"已开票", "甲客户开票"}}) {
            while (shadowOf(check).getNextStartedActivity() != null) ; // what earlier screens started is behind us
            clickText(check, row[0]);
            Activity related = ProjFinScreens.open(JobTestSupport.nextStarted(check));
            assertEquals(row[0], 1, ProjFinScreens.rows(related, 1).size());
            awaitText(related, row[1]);
        }
        ProjFinScreens.view(check, R.id.tv_ji_hua_amount).performClick();
        Activity plans = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        awaitText(plans, "计划说明：首付");
        awaitText(plans, "第1期");
        awaitText(plans, "300.00");
    }

    /** Two contracts' receipt plans opened one after the other: the first screen, pulled down again, still lists its own contract's plan. */
    @Test
    public void plansScreenKeepsItsContract() {
        String[][] contracts = {{"HT-700", "首付"}, {"HT-701", "尾款"}};
        Activity[] screens = new Activity[2];
        for (int i = 0; i < 2; i++) {
            String id = seed("biz/contract", "contractNo", contracts[i][0], "contractType", "01", "bizType", "201", "status", "8", "amount", "900",
                    "rpPlans", java.util.List.of(new java.util.HashMap<>(Map.of("rpPlanAmount", "300", "planTime", "2026-12-01", "ratio", "33.33",
                            "description", contracts[i][1], "autoSettle", "0"))));
            screens[i] = open(ContractsRpPlansListActivity.class, ContractsRpPlansListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "201", id));
            awaitText(screens[i], "计划说明：" + contracts[i][1]);
        }
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) screens[0].findViewById(R.id.refresh_layout)).autoRefresh();
        JobTestSupport.settle();
        assertFalse(screenText(screens[0]).contains("计划说明：尾款"));
        awaitText(screens[0], "计划说明：首付");
    }

    /**
     * Taps the list's tab titled so on its drawn tab strip and answers what the rows its page then lists show after the label
     * given (their numbers, say), once it has listed some, in order.
     */
    static String tab(Activity list, String title, String label) {
        StringBuilder shown = new StringBuilder();
        for (String line : ProjFinScreens.tab(list, title, label).split("\n")) {
            if (line.startsWith(label)) shown.append(' ').append(line.substring(label.length()));
        }
        return shown.substring(1);
    }

    /** The state word on the list row of the contract numbered so. */
    private static String status(Activity list, String no) {
        android.view.View row = (android.view.View) find(list.getWindow().getDecorView(), "合同编号：" + no).getParent();
        return String.valueOf(((android.widget.TextView) row.findViewById(R.id.tv_status)).getText());
    }

    /** On the date picker shown, turns its wheels to the words given (year, month, day: "2026年" …) and confirms. */
    static void pickDate(String... words) {
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(sheet, wheels);
        for (int i = 0; i < words.length; i++) wheels.get(i).setValue(java.util.Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(words[i]));
        find(sheet, "确定").performClick();
    }

    private static void collectWheels(android.view.View v, java.util.List<android.widget.NumberPicker> wheels) {
        if (v instanceof android.widget.NumberPicker) wheels.add((android.widget.NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectWheels(((android.view.ViewGroup) v).getChildAt(i), wheels);
    }

    /** The form row labelled so. */
    static SuperMenuItemView row(Activity screen, String label) {
        android.view.View v = find(screen.getWindow().getDecorView(), label);
        while (!(v instanceof SuperMenuItemView)) v = (android.view.View) v.getParent();
        return (SuperMenuItemView) v;
    }
}
