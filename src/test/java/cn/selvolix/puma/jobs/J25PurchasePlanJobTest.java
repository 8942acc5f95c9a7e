package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanAddActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanCheckActivity;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J25: a purchase plan added (an empty name refused) and submitted, listed under menu 108, shown on its check screen with its line's row, and approved waits to be purchased (待采购). */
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
    }
}
