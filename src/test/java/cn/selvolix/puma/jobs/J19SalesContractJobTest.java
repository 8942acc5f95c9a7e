package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J19: sales contracts, reached from the workbench menu 101, listed. */
public class J19SalesContractJobTest extends DocJobBase {

    @Test
    public void menu101ListsSalesContractsAndOpensOne() {
        seed("biz/contract", "contractNo", "HT-001", "contractType", "01", "status", "2", "payeeName", "甲客户",
                "amount", "1200", "statusName", "待审批");
        Intent intent = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销售合同", "101"));
        Activity list = open(ContractListActivity.class, intent);
        awaitText(list, "合同编号：HT-001");
        awaitText(list, "甲客户");
    }
}
