package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengEditActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J20: a change of a stored sales contract, started from its check screen's 更多 → 合同变更: an empty
 * reason is refused, the change is saved against the contract, listed beside the contracts (its row opens
 * the change's edit screen) and shown on the change check screen.
 */
public class J20ContractChangeJobTest extends DocJobBase {

    @Test
    public void contractChangeIsSavedAndShown() {
        String customer = seed("setting/customer", "customerName", "甲客户", "customerType", "2");
        String contractId = seed("biz/contract", "contractNo", "HT-001", "contractType", "01", "bizType", "201", "status", "1",
                "payeeId", customer, "payeeName", "甲客户", "includeTax", "1", "amount", "1000");
        Activity contract = open(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", contractId)));
        awaitText(contract, "HT-001");
        pause(); // 更多 on the approved contract offers 合同变更 (showAlterBtn), which starts the change form
        JobTestSupport.tapMenuItem(contract, R.id.action_more);
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "合同变更");
        Intent started = JobTestSupport.nextStarted(contract);
        assertEquals(ContractBianGengAddActivity.class.getName(), started.getComponent().getClassName());
        Activity add = open(ContractBianGengAddActivity.class, started);
        awaitText(add, "变更前合同总额：1,000.00");
        awaitText(add, "HT-001");
        android.view.View term = add.findViewById(R.id.item_time_limit); // the contract term: 开始日期 above 结束日期
        assertTrue(term.findViewById(R.id.miv_start_time).getTop() < term.findViewById(R.id.miv_end_time).getTop());

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿 with no reason
        assertEquals("请输入变更原因", lastToast());
        assertTrue(server.records("biz/contractAlter").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_alter_reason)).setCenterLeftEditString("加量");
        add.findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(() -> !server.records("biz/contractAlter").isEmpty());
        Map<String, Object> change = server.records("biz/contractAlter").get(0);
        assertEquals("加量", change.get("alterReason"));
        assertEquals(contractId, String.valueOf(change.get("mainContractId")));

        Activity list = open(ContractListActivity.class,
                BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("销售合同", "101")));
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        int[] at = {-1};
        JobTestSupport.idleUntil(() -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                Object row = ((cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity<?>) adapter.getData().get(i)).getData();
                if (row instanceof cn.selvolix.commonbiz.bean.ContractListBean && "1".equals(((cn.selvolix.commonbiz.bean.ContractListBean) row).getIsAlter())) at[0] = i;
            }
            return at[0] >= 0;
        });
        screenText(list);
        pause();
        rows.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        Intent edit = JobTestSupport.nextStarted(list);
        assertEquals(ContractBianGengEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(change.get("id")), edit.getStringExtra("contractId"));

        IntentBean bean = IntentBean.getInstance("201", String.valueOf(change.get("id")));
        bean.setIsAlter("1");
        Intent intent = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean);
        Activity check = open(ContractBianGengCheckActivity.class, intent);
        awaitText(check, "甲客户");
        awaitText(check, "加量");
    }
}
