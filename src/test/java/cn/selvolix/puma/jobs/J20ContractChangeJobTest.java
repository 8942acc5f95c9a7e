package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/** J20: a contract change (bizType 201, isAlter 1) opened from a list row shows the change against the original. */
public class J20ContractChangeJobTest extends DocJobBase {

    @Test
    public void alterRecordOpensChangeCheckScreen() {
        Map<String, Object> original = new LinkedHashMap<>();
        original.put("contractId", "77");
        original.put("contractNo", "HT-001");
        original.put("includeTax", "1");
        original.put("amount", "1000");
        original.put("contractItemList", new java.util.ArrayList<>());
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("contractNo", "HT-001-B1");
        change.put("payeeName", "甲客户");
        change.put("bizType", "201");
        change.put("includeTax", "1");
        change.put("amount", "1500");
        change.put("alterReason", "加量");
        change.put("contractItemList", new java.util.ArrayList<>());
        change.put("mainContractMap", original);
        String id = seed("biz/contractAlter", "contract", change);
        IntentBean bean = IntentBean.getInstance("201", id);
        bean.setIsAlter("1");
        Intent intent = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean);
        Activity check = open(ContractBianGengCheckActivity.class, intent);
        awaitText(check, "HT-001-B1");
        awaitText(check, "甲客户");
        awaitText(check, "加量");
    }
}
