package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J20: a contract change (isAlter "1") opens the change view with the original contract beside it. */
public class J20ContractChangeJobTest extends DocJobBase {

    @Test
    public void alteredContractOpensTheChangeView() {
        Map<String, Object> original = Map.of("contractNo", "HT-100", "amount", "500", "includeTax", "1");
        Map<String, Object> change = Map.of("contractNo", "HT-100-B1", "payeeName", "丙客户", "amount", "650",
                "includeTax", "1", "mainContractMap", original);
        String id = seed("biz/contractAlter", "contract", change);
        IntentBean bean = IntentBean.getInstance("201", id);
        bean.setIsAlter("1");
        Intent intent = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean);
        Activity check = open(ContractBianGengCheckActivity.class, intent);
        awaitText(check, "HT-100-B1");
        awaitText(check, "丙客户");
        awaitText(check, "HT-100");
    }
}
