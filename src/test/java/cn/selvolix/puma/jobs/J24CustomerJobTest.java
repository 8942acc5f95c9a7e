package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.customer.CustomerActivity;
import cn.selvolix.puma.ui.setting.customer.CustomerAddActivity;
import cn.selvolix.puma.ui.setting.customer.CustomerCheckActivity;
import cn.selvolix.puma.ui.setting.customer.CustomerEditActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J24: a customer added (an empty name refused, its 获客渠道 picked), stored with its mobile's country code, listed on
 * the customer tab of menu 105, shown on its check screen with the invoice title posted with it (under 开票信息), and opened for
 * editing from the check screen's 更多, where a title added under 开票信息 is stored as the customer's.
 */
public class J24CustomerJobTest extends DocJobBase {

    @Test
    public void customerIsAddedListedAndShown() {
        Activity add = open(CustomerAddActivity.class, CustomerAddActivity.Companion.newIntentIndex(RuntimeEnvironment.getApplication(), null));
        awaitText(add, "名称");
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals("请输入名称", lastToast());
        assertTrue(server.records("setting/customer").isEmpty());

        clickText(add, "客户");
        add.findViewById(R.id.miv_channel).performClick(); // 获客渠道: 展会 picked, drawn beside its label
        pickInStartedScreen(add, "展会");
        assertTrue(screenText(add).contains("获客渠道\n展会"));
        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("甲客户");
        ((SuperMenuItemView) add.findViewById(R.id.miv_contact)).setCenterRightEditString("张三");
        ((SuperMenuItemView) add.findViewById(R.id.miv_mobile)).setRightEditString("13800000000");
        ((android.widget.CheckBox) add.findViewById(R.id.checkbox_invoice)).setChecked(true);
        ((SuperMenuItemView) add.findViewById(R.id.miv_title)).setCenterRightEditString("甲客户有限公司");
        add.findViewById(R.id.checkbox_account).performClick(); // 添加银行账户 ticked: its empty required rows are refused
        add.findViewById(R.id.bw_btn_center).performClick();
        assertTrue(lastToast(), lastToast().startsWith("请输入"));
        assertTrue(server.records("setting/customer").isEmpty());
        add.findViewById(R.id.checkbox_account).performClick(); // unticked, it saves without an account
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("setting/customer").isEmpty());
        Map<String, Object> saved = server.records("setting/customer").get(0);
        assertEquals("甲客户", saved.get("customerName"));
        assertEquals("(+86)13800000000", saved.get("mobile"));
        assertEquals("4", String.valueOf(saved.get("channelCode")));
        assertEquals(1, server.records("setting/payeeInvoice").size()); // the invoice title posted with it is its own record
        assertEquals(String.valueOf(saved.get("id")), String.valueOf(server.records("setting/payeeInvoice").get(0).get("payeeId")));

        Intent intent = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105"));
        Activity list = open(CustomerActivity.class, intent);
        awaitText(list, "甲客户");
        Activity check = open(CustomerCheckActivity.class,
                CustomerCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), String.valueOf(saved.get("id"))));
        awaitText(check, "甲客户");
        awaitText(check, "张三");
        assertFalse(screenText(check).contains("已删除")); // saved without a status: enabled
        awaitText(check, "开票信息");
        awaitText(check, "甲客户有限公司");

        pause(); // 更多 → 编辑 opens the edit form with the customer, its accounts and invoice titles counted
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Intent editIntent = JobTestSupport.nextStarted(check);
        Activity edit = open(CustomerEditActivity.class, editIntent);
        awaitText(edit, "开票信息");
        assertEquals("1", ((SuperMenuItemView) edit.findViewById(R.id.miv_invoice)).getCenterRightTextString());
        assertEquals("甲客户", ((SuperMenuItemView) edit.findViewById(R.id.miv_name)).getCenterRightEditString());
        assertEquals("展会", ((SuperMenuItemView) edit.findViewById(R.id.miv_channel)).getCenterRightTextString());
        edit.findViewById(R.id.miv_invoice).performClick(); // 开票信息 → 新增: a second title, stored as this customer's
        Activity titles = ProjFinScreens.open(JobTestSupport.nextStarted(edit));
        awaitText(titles, "甲客户有限公司");
        JobTestSupport.tapMenuItem(titles, R.id.action_add);
        Activity title = ProjFinScreens.open(JobTestSupport.nextStarted(titles));
        ((SuperMenuItemView) title.findViewById(R.id.miv_title)).setCenterRightEditString("甲客户分公司");
        ((SuperMenuItemView) title.findViewById(R.id.miv_identity_no)).setCenterRightEditString("91310000Y");
        title.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> server.records("setting/payeeInvoice").size() == 2);
        assertEquals(String.valueOf(saved.get("id")), String.valueOf(server.records("setting/payeeInvoice").get(0).get("payeeId")));

        pause(); // 更多 → 停用: the list tags the customer 已停用
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "停用");
        JobTestSupport.idleUntil(() -> "2".equals(String.valueOf(server.records("setting/customer").get(0).get("status"))));
        awaitText(open(CustomerActivity.class, intent), "已停用");
    }
}
