package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J17: a document submitted for approval (free flow, the user as approver and copied) is counted
 * on the 审批 tab's tiles; 待审批 lists it with its applicant, select-all then 通过 hands the batch
 * to the agree screen, and a tap on the row opens the document's check screen, as does the
 * permission check (the company admin holds every permission). A user of two companies (his own, and one he joined as staff)
 * with a document of the other one waiting for him sees 其他企业, which lists that company with its count and opens it.
 */
@Config(application = TestBizApp.class)
public class J17ApprovalCentreJobTest extends DocJobBase {

    /** Posts a sales contract as an add screen submits it, the approvers picked in the free flow. */
    public static String submit(StubServer server, String name, String approvers, String copytos) {
        JsonObject dto = new JsonObject();
        dto.addProperty("approvers", approvers);
        dto.addProperty("copytos", copytos);
        return submit(server, name, dto);
    }

    /** Posts a sales contract for approval with the given workflowAddSubmitDTO; returns its id. */
    public static String submit(StubServer server, String name, JsonObject dto) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractName", name);
        params.put("contractType", "01");
        params.put("amount", "5000");
        params.put("status", "2");
        params.put("workflowAddSubmitDTO", dto);
        boolean[] done = {false};
        NetManager.getInstance().requestPostJson(RuntimeEnvironment.getApplication(), "/v2/biz/contract", params, false,
                new CommonResponseCallBack<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object response) {
                        done[0] = true;
                    }
                });
        JobTestSupport.idleUntil(() -> done[0]);
        return String.valueOf(server.records("biz/contract").get(0).get("id"));
    }

    @Test
    public void submittedDocumentIsCountedListedAndOpened() {
        String me = UserInfo.getInstance().getUserId();
        String bizId = submit(server, "办公楼装修", me, me);
        assertEquals("2", server.records("biz/contract").get(0).get("status")); // 待审批
        assertEquals("0", server.records("biz/contract").get(0).get("branchId")); // made on the company itself
        assertEquals(JobTestSupport.CORP_NAME, server.records("biz/contract").get(0).get("branchName"));

        Application app = RuntimeEnvironment.getApplication();
        Activity tab = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, ApprovalFragment.class, null));
        TickerView pending = tab.findViewById(R.id.tv_pending_approval);
        TickerView copied = tab.findViewById(R.id.tv_copy_to_me);
        JobTestSupport.idleUntil(() -> "1".equals(pending.getText()) && "1".equals(copied.getText()));
        tab.findViewById(R.id.rl_pending_approval).performClick();
        Intent listIntent = shadowOf(app).getNextStartedActivity();

        Activity list = open(FragmentContainerActivity.class, listIntent);
        awaitText(list, "发起人：" + JobTestSupport.MOBILE);
        View bottom = list.findViewById(R.id.cl_bottom_view);
        View pass = bottom.findViewById(R.id.btn_pass);
        assertFalse(pass.isEnabled()); // nothing selected yet
        ((CheckBox) bottom.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(pass.isEnabled());
        pass.performClick();
        Intent agree = shadowOf(app).getNextStartedActivity();
        assertEquals(ApprovalAgreeActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals(1, ((ParamsBean) agree.getSerializableExtra("paramsBean")).getApprovalItems().size());

        list.findViewById(R.id.rl_content).performClick(); // the row: the to-do carries the company, so no switch
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(ContractIncomeCheckActivity.class.getName(), check.getComponent().getClassName());

        // A push link or report drill-down asks the permission check first; the company admin holds it.
        Intent[] opened = {null};
        BizIntentUtil.Companion.doCheck(list, IntentBean.getInstance("201", bizId), intent -> opened[0] = intent);
        JobTestSupport.idleUntil(() -> opened[0] != null);
        assertEquals(ContractIncomeCheckActivity.class.getName(), opened[0].getComponent().getClassName());

        // 抄送我 lists the copy and marks the user's copies read
        tab.findViewById(R.id.rl_copy_to_me).performClick();
        Activity copies = open(FragmentContainerActivity.class, shadowOf(app).getNextStartedActivity());
        awaitText(copies, "发起人：" + JobTestSupport.MOBILE);
        JobTestSupport.idleUntil(() -> server.records("main/index/todo").stream()
                .anyMatch(t -> "2".equals(t.get("todoType")) && "1".equals(t.get("status"))));
        assertFalse(lastToast().contains("记录不存在"));
    }

    @Test
    public void passingSomeRowsLeavesNothingSelected() {
        String me = UserInfo.getInstance().getUserId();
        submit(server, "办公楼装修", me, "");
        submit(server, "仓库租赁", me, "");
        Activity list = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(),
                ApprovalListFragment.class, new ParamsBean().setTodoType("1").setStatus("0")));
        awaitText(list, "发起人：" + JobTestSupport.MOBILE);
        View pass = list.findViewById(R.id.cl_bottom_view).findViewById(R.id.btn_pass);
        list.findViewById(R.id.recycler_view).findViewById(R.id.checkbox).performClick(); // one row of the two
        assertTrue(pass.isEnabled());
        pass.performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity agree = open(ApprovalAgreeActivity.class, started.intent);
        agree.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(agree::isFinishing);
        shadowOf(list).receiveResult(started.intent, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
        JobTestSupport.settle();
        assertFalse(pass.isEnabled()); // the passed row is gone and nothing is selected
    }

    @Test
    public void otherUsersTodosAreNotListed() {
        submit(server, "仓库租赁", "99999", "");
        Activity list = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(),
                ApprovalListFragment.class, new ParamsBean().setTodoType("1").setStatus("0")));
        awaitText(list, "暂无待审批的单据");
    }

    @Test
    public void otherCompanysTodoIsListedAndOpened() {
        String own = UserInfo.getInstance().getCorpId(), me = UserInfo.getInstance().getUserId();
        String boss = String.valueOf(server.seed(StubServer.USERS, Map.of("mobile", "13900000077", "password", "x")).get("id"));
        String other = String.valueOf(server.seed(StubServer.CORPS, Map.of("corpName", "乙公司", "userId", boss)).get("id"));
        seed("setting/user", "realName", "张三", "mobile", JobTestSupport.MOBILE, "corpId", other, "canLogin", "1", "status", "1"); // he joined it as staff
        Application app = RuntimeEnvironment.getApplication();
        Activity tab = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, ApprovalFragment.class, null));
        View otherCorp = tab.findViewById(R.id.fl_otherCorp);
        JobTestSupport.idleUntil(() -> otherCorp.isShown());
        openCompany(other); // there, a document waits for him
        submit(server, "乙公司采购", me, "");
        openCompany(own); // and here, another: each company counts and lists its own
        submit(server, "甲公司采购", me, "");
        pendingIsOwnOnly();

        otherCorp.performClick();
        Activity list = open(FragmentContainerActivity.class, shadowOf(app).getNextStartedActivity());
        awaitText(list, "乙公司");
        awaitText(list, "待审批 1");
        clickText(list, "乙公司");
        JobTestSupport.idleUntil(() -> other.equals(UserInfo.getInstance().getCorpId())); // opened
        pendingIsOwnOnly();
    }

    /** The open company's 待审批 reads 1 and its list holds that one document, not the other company's. */
    private static void pendingIsOwnOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Activity tab = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, ApprovalFragment.class, null));
        TickerView pending = tab.findViewById(R.id.tv_pending_approval);
        JobTestSupport.idleUntil(() -> "1".equals(pending.getText()));
        Activity list = open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, ApprovalListFragment.class,
                new ParamsBean().setTodoType("1").setStatus("0")));
        awaitText(list, "发起人：" + JobTestSupport.MOBILE);
        JobTestSupport.settle();
        assertEquals(2, screenText(list).split("发起人：").length);
    }

    /** Opens the company on the server as the company list does (my/corp/sessionCorpInfo). */
    private static void openCompany(String corpId) {
        boolean[] done = {false};
        NetManager.getInstance().requestGet(RuntimeEnvironment.getApplication(), "/my/corp/sessionCorpInfo", new HashMap<>(Map.of("corpId", corpId)),
                new CommonResponseCallBack<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object response) {
                        done[0] = true;
                    }
                });
        JobTestSupport.idleUntil(() -> done[0]);
    }
}
