package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeCheckActivity;
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J26: a document's '凭证' row opens the accounting voucher of that document: a debit on the
 * receivable of its customer and a credit on its category's subject, for its amount; its 分享 opens a dialog worded 微信 and 取消.
 */
public class J26DocumentFrameworkJobTest extends DocJobBase {

    @Test
    public void voucherOfADocumentIsShown() {
        String category = seed("setting/category", "categoryName", "销售收入", "subjectName", "主营业务收入");
        String stmtId = seed("biz/saleStmt", "stmtNo", "JS-09", "status", "8", "bizType", "302", "payeeName", "戊客户", "amount", "300",
                "stmtItemList", List.of(new java.util.LinkedHashMap<>(Map.of("categoryId", category, "amount", "300", "taxRate", "0"))));
        Activity check = open(JieSuanIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("302", stmtId)));
        awaitText(check, "JS-09");
        org.junit.Assert.assertFalse(screenText(check), screenText(check).contains("null")); // the company's own document, its maker as stored
        check.findViewById(R.id.tv_accounting_document).performClick(); // 凭证
        Intent intent = JobTestSupport.nextStarted(check);
        Activity voucher = open(KuaiJiPingZhengCheckActivity.class, intent);
        awaitText(voucher, "借 300.00");
        awaitText(voucher, "贷 300.00");
        awaitText(voucher, "主营业务收入");
        awaitText(voucher, "【戊客户】");
        awaitText(voucher, "销售收入JS-09");
        org.junit.Assert.assertTrue(server.requests().contains("GET report/voucher/business"));

        check.findViewById(R.id.bt_share).performClick(); // 分享 on the approved document: its dialog worded 微信 and 取消
        JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信") != null); // after the loading dialog
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick(); // shares the document's link
        String shared = ((Intent) JobTestSupport.nextStarted(check).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        org.junit.Assert.assertTrue(shared, shared.contains(server.baseUrl()) && shared.contains("bizId=" + stmtId));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        org.junit.Assert.assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
