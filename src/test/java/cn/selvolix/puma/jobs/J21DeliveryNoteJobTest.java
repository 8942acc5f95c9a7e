package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsListActivity;
import cn.selvolix.puma.ui.activity.business.goods.GoodsXhdAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J21: the delivery-note form opens with its rows (customer picked, an empty number refused);
 * delivery notes (menu 209) are listed from /biz/good/list and one opens on its check screen.
 */
public class J21DeliveryNoteJobTest extends DocJobBase {

    @Test
    public void deliveryNoteFormListAndCheck() {
        seed("setting/customer", "customerName", "丁客户", "customerType", "2");
        Activity add = open(GoodsXhdAddActivity.class, GoodsXhdAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(add, "单据编号");
        awaitText(add, "出库仓库");
        ItemCustomerInputView customer = add.findViewById(R.id.miv_customer);
        customer.getRightIv().performClick();
        pickInStartedScreen(add, "丁客户");
        assertEquals("丁客户", customer.getValue().getPayeeName());
        add.findViewById(R.id.bw_btn_left).performClick();
        assertEquals("请输入单据编号", lastToast());
        assertTrue(server.records("biz/good").isEmpty());

        String id = seed("biz/good", "goodNo", "XHD-01", "contractNo", "HT-7", "payeeName", "丁客户", "status", "2", "bizType", "371",
                "amount", "500", "includeTax", "1");
        Activity list = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销货单", "209")));
        awaitText(list, "丁客户");
        awaitText(list, "合同编号：HT-7");
        Activity check = open(GoodsCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("371", id)));
        awaitText(check, "XHD-01");
    }
}
