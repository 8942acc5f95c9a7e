package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.activity.business.other.OtherListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J23: other income (menu 204) is listed from /biz/otherIncomes. */
public class J23OtherIncomeJobTest extends DocJobBase {

    @Test
    public void menu204ListsOtherIncome() {
        seed("biz/otherIncome", "payeeName", "己客户", "projectName", "工程甲", "status", "2", "amount", "88");
        Activity list = open(OtherListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("其他收入", "204")));
        awaitText(list, "己客户");
        awaitText(list, "项目：工程甲");
    }
}
