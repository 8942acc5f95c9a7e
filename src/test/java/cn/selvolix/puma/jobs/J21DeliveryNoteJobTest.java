package cn.selvolix.puma.jobs;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.activity.business.goods.GoodsListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J21: delivery notes (menu 209) are listed from /biz/good/list. */
public class J21DeliveryNoteJobTest extends DocJobBase {

    @Test
    public void menu209ListsDeliveryNotes() {
        seed("biz/good", "goodNo", "XHD-01", "contractNo", "HT-7", "payeeName", "丁客户", "status", "2", "bizType", "371");
        Activity list = open(GoodsListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销货单", "209")));
        awaitText(list, "丁客户");
        awaitText(list, "合同编号：HT-7");
    }
}
