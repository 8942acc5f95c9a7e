package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J25: purchase plans (menu 108) are listed from /biz/purchasePlans. */
public class J25PurchasePlanJobTest extends DocJobBase {

    @Test
    public void menu108ListsPurchasePlans() {
        seed("biz/purchasePlan", "purchasePlanName", "三月备料", "purchasePlanNo", "CG-09", "userName", "李四", "status", "2");
        Activity list = open(PurchasPlanListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("采购计划", "108")));
        awaitText(list, "三月备料");
        awaitText(list, "编号：CG-09");
    }
}
