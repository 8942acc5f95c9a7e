package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCopyAddActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherListActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J23: other income (menu 204) is listed under the header's totals (open on approved ones and received this month) and opened from its
 * row on its check screen (its line named by its full category, its 收款账户 the account it is received on); a copy of it, saved under a new number, posts
 * the total of its copied line, and is listed beside the original; submitted (待审批, not in the header's 待收款) and approved, the copy waits to be received (待收款),
 * its list row saying so with what is left.
 */
public class J23OtherIncomeJobTest extends DocJobBase {

    @Test
    public void otherIncomeIsListedCheckedAndCopied() {
        String customer = seed("setting/customer", "customerName", "己客户", "customerType", "2");
        String rent = seed("setting/category", "categoryName", "租金", "rpType", "1", "pid",
                seed("setting/category", "categoryName", "营业外收入", "rpType", "1"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String basic = seed("cashier/account", "accountName", "基本户", "accountType", "2"); // the company's account it is received on (payeeAccountId, as its form posts it)
        String id = seed("biz/otherIncome", "oropNo", "QT-01", "payeeId", customer, "payeeName", "己客户", "projectName", "工程甲", "tradeTime", today, "payeeAccountId", basic,
                "status", "6", "bizType", "363", "includeTax", "1", "amount", "860", "paidAmount", "300",
                "userId", String.valueOf(server.records(StubServer.USERS).get(0).get("id")), "userName", JobTestSupport.MOBILE,
                "oropItemList", List.of(new java.util.LinkedHashMap<>(Map.of("categoryId", rent, "categoryName", "租金", "subAmount", "860", "taxRate", "0"))));
        seed("cashier/rp", "rpType", "1", "status", "8", "amount", "300", "tradeTime", today,
                "itemList", List.of(Map.of("refBizId", id, "amount", "300"))); // received on it this month (its paidAmount above)
        Activity list = open(OtherListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("其他收入", "204")));
        awaitText(list, "己客户");
        awaitText(list, "项目：工程甲");
        assertTrue(screenText(list).contains("560.00\n待收款\n300.00\n本月已收款")); // the header's totals
        clickText(list, "己客户"); // the row opens its check screen by the id its list bean reads (oropId)
        android.content.Intent opened = JobTestSupport.nextStarted(list);
        assertEquals(OtherIncomeCheckActivity.class.getName(), opened.getComponent().getClassName());
        Activity check = open(OtherIncomeCheckActivity.class, opened);
        awaitText(check, "QT-01");
        awaitText(check, "#1 营业外收入/租金"); // the line named by its category under its parent's
        assertFalse(screenText(check), screenText(check).contains("null")); // the company's own document, its maker as stored
        assertEquals("基本户/未填写", ((SuperMenuItemView) check.findViewById(R.id.miv_account)).getCenterLeftTextString() + "/"
                + ((SuperMenuItemView) check.findViewById(R.id.miv_account_df)).getCenterLeftTextString()); // 收款账户 its account, 对方户名 none

        pause(); // 更多 → 复制 opens the copy form, which offers no 删除 (it would delete the source)
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
        Activity copy = open(OtherIncomeCopyAddActivity.class, JobTestSupport.nextStarted(check));
        awaitText(copy, "860.00");
        awaitApplicant(copy); // its save needs the applicant, fetched apart from the copied record
        assertFalse(screenText(copy).contains("删除"));
        copy.findViewById(R.id.bw_btn_left).performClick(); // the copy's number was cleared
        assertEquals("请输入单据编号", lastToast());
        ((SuperMenuItemView) copy.findViewById(R.id.miv_no)).setCenterLeftEditString("QT-02");
        J45ExpenseJobTest.approveBy(copy, String.valueOf(server.records(StubServer.USERS).get(0).get("id")));
        pause(); // 提交, to the user for approval
        copy.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> server.records("biz/otherIncome").size() == 2);
        Map<String, Object> saved = server.records("biz/otherIncome").get(0);
        assertEquals("QT-02", saved.get("oropNo"));
        assertEquals(860.0, Double.parseDouble(String.valueOf(saved.get("amount"))), 0.001);
        assertTrue(String.valueOf(saved.get("oropItemList")).contains("860"));
        assertEquals("QT-01", server.records("biz/otherIncome").get(1).get("oropNo")); // the source kept
        Activity pending = open(OtherListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("其他收入", "204")));
        awaitText(pending, "待审批");
        assertTrue(screenText(pending).contains("560.00\n待收款")); // the copy, still 待审批, is not yet owed

        // approved, the copy waits to be received (待收款), none of it received yet
        String copied = String.valueOf(saved.get("id"));
        ProjFinScreens.approve(ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("363", copied))), server);
        Activity approved = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("363", copied)));
        awaitText(approved, "待收款");
        assertEquals("6", server.records("biz/otherIncome").get(0).get("status"));
        // listed again, its row names its state and what is still to receive
        Activity relisted = open(OtherListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("其他收入", "204")));
        awaitText(relisted, "日期：" + today + "\n待收款 860.00"); // its date beside its state
        assertTrue(screenText(relisted).contains("1,420.00\n待收款")); // approved, it is owed in the header too
    }
}
