package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.setting.customer.CustomerActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J24: customers and suppliers (menu 105) are listed from /setting/customers. */
public class J24CustomerJobTest extends DocJobBase {

    @Test
    public void menu105ListsCustomers() {
        seed("setting/customer", "customerName", "庚贸易公司", "contact", "张三", "mobile", "13900000000", "payeeType", "2");
        Activity list = open(CustomerActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105")));
        awaitText(list, "庚贸易公司");
        awaitText(list, "张三");
    }
}
