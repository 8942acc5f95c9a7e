package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengAddActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengCheckActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractBianGengEditActivity;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J20: a change of a stored sales contract, started from its check screen's 更多 → 合同变更: its line reopened shows
 * what a delivery note took (发货数量) and its category, and is raised; an empty reason is refused, the change is
 * saved against the contract, listed beside the contracts (its row opens the change's edit screen) and shown on the
 * change check screen; submitted from its edit screen and approved, its contract takes the change's line and amount, and
 * the change's check still reads the contract as it stood before (变更前) beside the change (变更后); changed again and approved, the
 * contract's 变更次数 reads 2次 and opens its 变更历史 (合计：2次), each row opening its own change.
 */
public class J20ContractChangeJobTest extends DocJobBase {

    @Test
    public void contractChangeIsSavedAndShown() {
        String customer = seed("setting/customer", "customerName", "甲客户", "customerType", "2");
        String sale = seed("setting/category", "categoryName", "销售收入", "rpType", "1");
        String product = seed("scm/product", "productName", "钢材", "unit", "吨", "isSale", "1");
        String contractId = seed("biz/contract", "contractNo", "HT-001", "contractType", "01", "bizType", "201", "status", "1",
                "payeeId", customer, "payeeName", "甲客户", "includeTax", "1", "amount", "1000", // its 业务员 the user, as the contract form saves it
                "userId", String.valueOf(server.records(cn.selvolix.stubserver.StubServer.USERS).get(0).get("id")), "userName", JobTestSupport.MOBILE,
                "contractItemList", List.of(new LinkedHashMap<>(Map.of("productId", product, "productName", "钢材", "unit", "吨",
                        "quantity", "25", "price", "40", "subAmount", "1000", "categoryId", sale, "categoryName", "销售收入"))));
        seed("biz/good", "goodNo", "XHD-01", "bizType", "371", "status", "8", "payeeId", customer, "contractId", contractId, // 10 of its line delivered
                "goodItems", List.of(new LinkedHashMap<>(Map.of("productId", product, "quantity", "10", "refItemId", contractId + "-1"))));
        AllCustomFieldsHelper.getInstance().clearData(); // the company's line fields, loaded as MainActivity.loadData does
        AllCustomFieldsHelper.getInstance().init();
        JobTestSupport.idleUntil(() -> AllCustomFieldsHelper.getInstance().getCustomFields("201") != null);
        Activity contract = open(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", contractId)));
        awaitText(contract, "HT-001");
        SuperMenuItemView amount = contract.findViewById(R.id.miv_amount_total); // 合同金额: its lines' subAmount
        JobTestSupport.idleUntil(() -> "1,000.00".equals(amount.getTopRightTextString())); // 更多 on the approved contract offers 合同变更 (showAlterBtn), which starts the change form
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

        clickText(add, "40.00*25.00吨"); // the line: 10 of its 25 delivered, its category kept, raised to 30
        ShadowActivity.IntentForResult editor = shadowOf(add).getNextStartedActivityForResult();
        Activity line = open(FragmentTransContainerActivity.class, editor.intent);
        awaitText(line, "发货数量\n10.00");
        awaitText(line, "销售收入");
        J19SalesContractJobTest.row(line, "数量").getEtCenterRight().setText("30");
        clickText(line, "保存");
        assertTrue(line.isFinishing());
        shadowOf(add).receiveResult(editor.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿 with no reason
        assertEquals("请输入变更原因", lastToast());
        assertTrue(server.records("biz/contractAlter").isEmpty());

        ((SuperMenuItemView) add.findViewById(R.id.miv_alter_reason)).setCenterLeftEditString("加量");
        add.findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(() -> !server.records("biz/contractAlter").isEmpty());
        Map<String, Object> change = server.records("biz/contractAlter").get(0);
        assertEquals("加量", change.get("alterReason"));
        assertEquals(contractId, String.valueOf(change.get("mainContractId")));
        assertEquals(sale, ((Map<?, ?>) ((List<?>) change.get("contractItemList")).get(0)).get("categoryId"));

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
        JobTestSupport.idleUntil(() -> !screenText(list).isEmpty() && rows.findViewHolderForAdapterPosition(at[0]) != null); // laid out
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

        // the draft submitted from its edit screen (the user approving), approved on its check: the contract takes its line and amount
        Activity editing = open(ContractBianGengEditActivity.class, edit);
        awaitApplicant(editing); // its user, the contract's, is named and fetched by its id
        assertFalse(server.requests().toString(), server.requests().contains("GET setting/user/"));
        cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2 flow = ProjFinScreens.view(editing, R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> "加量".equals(((cn.selvolix.puma.ui.widget.menuItem.ItemInputView) editing.findViewById(R.id.miv_alter_reason)).getCenterLeftEditString()));
        JobTestSupport.settle(); // the approval flow it fetches again once the change is shown
        flow.measure(1080, 1920);
        flow.layout(0, 0, 1080, 1920);
        ProjFinScreens.pick(editing, (android.view.View) find(flow, "添加").getParent(),
                new cn.selvolix.commonbiz.bean.common.Staff(JobTestSupport.MOBILE, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()));
        editing.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(editing, server);
        ProjFinScreens.approve(open(ContractBianGengCheckActivity.class, intent), server);
        Activity changed = open(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", contractId)));
        awaitText(changed, "40.00*30.00吨");
        SuperMenuItemView changedAmount = changed.findViewById(R.id.miv_amount_total);
        JobTestSupport.idleUntil(() -> "1,200.00".equals(changedAmount.getTopRightTextString()));
        assertEquals("1200.00", server.records("biz/contract").get(0).get("amount"));
        Activity approved = open(ContractBianGengCheckActivity.class, intent); // the approved change: 变更前 the contract as it stood
        android.widget.TextView before = ProjFinScreens.view(approved, R.id.tv_original_amount); // its layout is inflated off the main thread
        JobTestSupport.idleUntil(() -> "1,000.00".contentEquals(before.getText()));
        assertEquals("1,200.00", ((android.widget.TextView) approved.findViewById(R.id.tv_bian_geng_amount)).getText().toString());
        assertEquals("1,000.00", ((SuperMenuItemView) approved.findViewById(R.id.miv_amount_total)).getTopRightTextString());
        assertEquals("1,200.00", ((SuperMenuItemView) approved.findViewById(R.id.miv_amount_total_change)).getTopRightTextString());
        assertTrue(find(approved.findViewById(R.id.item_more_product_original), "40.00*25.00吨") != null);
        assertTrue(find(approved.findViewById(R.id.item_more_product), "40.00*30.00吨") != null);
        changedAgainListsBoth(changed);
    }

    /** Changed again from its check (30 t to 35 t) and approved: 变更次数 2次 opens 变更历史 (合计：2次), each row its own change. */
    private void changedAgainListsBoth(Activity contract) {
        JobTestSupport.tapMenuItem(contract, R.id.action_more);
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "合同变更");
        Activity add = open(ContractBianGengAddActivity.class, JobTestSupport.nextStarted(contract));
        awaitText(add, "变更前合同总额：1,200.00");
        clickText(add, "40.00*30.00吨");
        ShadowActivity.IntentForResult editor = shadowOf(add).getNextStartedActivityForResult();
        Activity line = open(FragmentTransContainerActivity.class, editor.intent);
        J19SalesContractJobTest.row(line, "数量").getEtCenterRight().setText("35");
        clickText(line, "保存");
        shadowOf(add).receiveResult(editor.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        ((SuperMenuItemView) add.findViewById(R.id.miv_alter_reason)).setCenterLeftEditString("再加量");
        J45ExpenseJobTest.approveBy(add, cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId());
        pause();
        add.findViewById(R.id.bw_btn_right).performClick(); // 提交
        ProjFinScreens.awaitFinish(add, server);
        IntentBean second = IntentBean.getInstance("201", String.valueOf(server.records("biz/contractAlter").stream()
                .filter(c -> "再加量".equals(c.get("alterReason"))).findFirst().get().get("id")));
        ProjFinScreens.approve(open(ContractBianGengCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), second.setIsAlter("1"))), server);

        Activity check = open(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", String.valueOf(server.records("biz/contract").get(0).get("id")))));
        SuperMenuItemView alters = ProjFinScreens.view(check, R.id.miv_alterNum);
        JobTestSupport.idleUntil(() -> alters.isShown() && "2次".equals(alters.getCenterRightTextString()));
        alters.performClick();
        Activity history = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        ProjFinScreens.rows(history, 2);
        awaitText(history, "合计：2次");
        String[][] amounts = {{"1,200.00", "1,400.00"}, {"1,000.00", "1,200.00"}}; // each row's change, newest first: 变更前, 变更后
        for (int i = 0; i < 2; i++) {
            Activity one = ProjFinScreens.open(ProjFinScreens.tapRow(history, i));
            android.widget.TextView before = ProjFinScreens.view(one, R.id.tv_original_amount);
            String[] want = amounts[i];
            JobTestSupport.idleUntil(() -> want[0].contentEquals(before.getText()));
            assertEquals(want[1], ((android.widget.TextView) one.findViewById(R.id.tv_bian_geng_amount)).getText().toString());
        }
    }

    @Test
    public void changeWithAFieldAddedAfterItsContractOpensItsCheck() {
        String customer = seed("setting/customer", "customerName", "甲客户", "customerType", "2");
        String contractId = seed("biz/contract", "contractNo", "HT-002", "contractType", "01", "bizType", "201", "status", "1",
                "payeeId", customer, "payeeName", "甲客户", "includeTax", "1", "amount", "1000"); // made before the company had line fields
        String changeId = seed("biz/contractAlter", "bizType", "201", "status", "0", "mainContractId", contractId, "alterReason", "加字段",
                "includeTax", "1", "amount", "1000", // the change form stores the field the company added since
                "customFieldList", List.of(new LinkedHashMap<>(Map.of("fieldName", "交货地点", "bindFieldValue", "北京"))));
        IntentBean bean = IntentBean.getInstance("201", changeId);
        bean.setIsAlter("1");
        Activity check = open(ContractBianGengCheckActivity.class, BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), bean));
        awaitText(check, "加字段");
        awaitText(check, "HT-002");
    }
}
