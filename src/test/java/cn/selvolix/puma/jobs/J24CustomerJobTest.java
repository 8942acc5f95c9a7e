package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.setting.customer.CustomerActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J24: customers & suppliers, reached from the workbench menu 105, listed on the customer tab. */
public class J24CustomerJobTest extends DocJobBase {

    @Test
    public void menu105ListsCustomers() {
        seed("setting/customer", "customerName", "甲客户", "customerType", "2", "contact", "张三", "mobile", "13800000000");
        Intent intent = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105"));
        Activity list = open(CustomerActivity.class, intent);
        awaitText(list, "甲客户");
        awaitText(list, "13800000000");
    }
}
