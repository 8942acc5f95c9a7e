package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;

/** J26: a document's '凭证' row opens the accounting voucher of that document. */
public class J26DocumentFrameworkJobTest extends DocJobBase {

    @Test
    public void voucherOfADocumentIsShown() {
        String stmtId = seed("biz/saleStmt", "stmtNo", "JS-09", "status", "2");
        seed("report/voucher/business", "voucherNo", "0012", "tradeTime", "2026-03-01",
                "entryList", List.of(Map.of("description", "销售收入JS-09", "subjectName", "主营业务收入")));
        Activity voucher = open(KuaiJiPingZhengCheckActivity.class,
                KuaiJiPingZhengCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "302", stmtId));
        awaitText(voucher, "记-0012");
        awaitText(voucher, "销售收入JS-09");
        org.junit.Assert.assertTrue(server.requests().contains("GET report/voucher/business"));
    }
}
