package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractExpenseCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanAddActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanCheckActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;

/** J25: a purchase plan added (an empty name refused) and submitted, listed under menu 108, shown on its check screen with its line's row, and approved waits to be purchased (待采购) until a purchase contract made from it is approved (已采购), which its 采购记录 lists. */
public class J25PurchasePlanJobTest extends DocJobBase {

    @Test
    public void purchasePlanIsAddedListedAndShown() {
        Activity add = open(PurchasPlanAddActivity.class, PurchasPlanAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication(), null));
        awaitText(add, "采购计划名称");
        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString("CG-01");
        add.findViewById(R.id.bw_btn_left).performClick();
        assertEquals("请输入采购计划名称", lastToast());
        assertTrue(server.records("biz/purchasePlan").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterLeftEditString("五月备料");
        pause();
        add.findViewById(R.id.bw_btn_left).performClick(); // no product line yet
        assertEquals("产品明细不能为空", lastToast());

        // a line, handed back as the line editor the screen starts hands it (ParamsBean.sProducts)
        handBackLine(add, add.findViewById(R.id.tv_add_mx), "钢材", 2, 50);
        J45ExpenseJobTest.approveBy(add, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause(); // 提交, to the user for approval
        add.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> !server.records("biz/purchasePlan").isEmpty());
        Map<String, Object> saved = server.records("biz/purchasePlan").get(0);
        assertEquals("五月备料", saved.get("purchasePlanName"));
        assertTrue(String.valueOf(saved.get("itemList")).contains("100"));

        Activity list = open(PurchasPlanListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("采购计划", "108")));
        awaitText(list, "五月备料");
        Activity check = open(PurchasPlanCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("212", String.valueOf(saved.get("id")))));
        awaitText(check, "五月备料");
        assertTrue(find(check.findViewById(R.id.miv_item), "#1 钢材") != null); // the line's row holds its name

        ProjFinScreens.approve(check, server); // approved, it waits to be purchased
        Activity approved = open(PurchasPlanCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("212", String.valueOf(saved.get("id")))));
        awaitText(approved, "待采购");

        // purchased: a purchase contract made from it on 新增采购合同 (the plan picked, its lines taken) and approved leaves it 已采购
        seed("setting/getAllFields", "group", "baseInfos", "customFieldType", "purchaseContract", "customCode", "purchasese_plan",
                "fieldName", "采购计划", "status", "1", "required", "0"); // the company shows 采购计划 on its purchase contracts
        seed("setting/customer", "customerName", "乙供应商", "customerType", "1");
        AllCustomFieldsHelper.getInstance().clearData(); // the company's fields, loaded as MainActivity.loadData does
        AllCustomFieldsHelper.getInstance().init();
        JobTestSupport.idleUntil(() -> AllCustomFieldsHelper.getInstance().getPurchasesePlan("202") != null);
        Activity contracts = open(ContractListActivity.class, BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("采购合同", "103")));
        JobTestSupport.tapMenuItem(contracts, R.id.action_add);
        Activity buy = open(ContractExpenseAddActivity.class, shadowOf(contracts).getNextStartedActivity());
        awaitText(buy, JobTestSupport.MOBILE);
        buy.findViewById(R.id.item_procurement_plan).performClick();
        pickInStartedScreen(buy, "五月备料");
        awaitText(buy, "50.00*2.00"); // the plan's line, all of it to buy
        ((ItemCustomerInputView) buy.findViewById(R.id.miv_customer)).getRightIv().performClick();
        pickInStartedScreen(buy, "乙供应商");
        ((SuperMenuItemView) buy.findViewById(R.id.miv_no)).setCenterLeftEditString("CG-HT-1");
        J45ExpenseJobTest.approveBy(buy, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause();
        buy.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(() -> !server.records("biz/contract").isEmpty());
        Activity contract = open(ContractExpenseCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("202", String.valueOf(server.records("biz/contract").get(0).get("id")))));
        ProjFinScreens.approve(contract, server);
        Activity done = open(PurchasPlanCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("212", String.valueOf(saved.get("id")))));
        awaitText(done, "已采购");
        done.findViewById(R.id.miv_related_danju).performClick(); // 相关单据: its 采购记录 list the contract
        Activity records = ProjFinScreens.open(JobTestSupport.nextStarted(done));
        awaitText(records, "合同编号：CG-HT-1");
        awaitText(records, "采购数量：\n2.0"); // what it buys of the plan, named
    }
}
