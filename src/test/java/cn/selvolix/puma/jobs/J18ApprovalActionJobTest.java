/*
 * Drives the approval screens of a sales contract end to end against the test server, then checks
 * the stored contract and to-do records and what the check screen's record shows. barParams asks
 * for the flow info the way the bottom bar does and builds the ParamsBean that each approval
 * screen is started with. Each test submits a fresh contract with the current user as approver,
 * opens one screen, and taps through it. Screens opened separately exchange results by hand
 * through their shadows. submitInSteps builds a flow with one step per approver, so the forward
 * tests can reach a step that has another step after it.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.workflow.ShenPiWorkFlowBean;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.commonbiz.ui.contract.ShenPiWorkFlowContract;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ShowBottomBtnBean;
import cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalDeliverActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalRejectActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalSendForwardActivity;
import cn.selvolix.puma.ui.activity.component.approval.CommentBillActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemShowBottomBtnChildView;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J18: on a document waiting for the user's approval, the check screen's bottom bar (its flow
 * info, the ParamsBean ItemShowBottomBtnView builds) leads to agree, which approves the document,
 * or to reject, which needs a remark and sends the document back; 转交 is a tappable icon button
 * whose screen picks another staff member and hands the to-do to them. On a step followed by
 * another, 通过 opens the send-forward screen, which passes the document on with copy-to staff; the
 * 更多 menu's 评论 posts a comment. Both show in the check screen's approval record.
 */
@Config(application = TestBizApp.class)
public class J18ApprovalActionJobTest extends DocJobBase {

    /** Asks the flow info as the bottom bar does and builds the ParamsBean it hands the approval screens. */
    private ParamsBean barParams(String bizId) {
        // A one-element array lets the anonymous callback store the response, and idleUntil polls
        // it until the asynchronous call has answered.
        ShenPiWorkFlowBean[] got = {null};
        ShenPiWorkFlowContract.P p = new ShenPiWorkFlowContract.P();
        // Only the flow-info callback records anything; the action callbacks stay empty because
        // this helper only reads the flow.
        p.attachView(RuntimeEnvironment.getApplication(), new ShenPiWorkFlowContract.View() {
            @Override public void onGetShenPiWorkFlowSuccess(ShenPiWorkFlowBean response) { got[0] = response; }
            @Override public void onBoHuiSuccess() { }
            @Override public void onFaSongSuccess() { }
            @Override public void onQianPiSuccess() { }
            @Override public void onKaiQiSuccess() { }
            @Override public void onZuoFeiSuccess() { }
            @Override public void onUrgeSuccess() { }
            @Override public void onDrawBackSuccess() { }
        });
        HashMap<String, Object> params = new HashMap<>();
        // These values name the same document type as the one J17's submit posts, and they match
        // the fields copied into the bean below.
        params.put("bizType", "201");
        params.put("workflowType", "sale_contract");
        params.put("bizId", bizId);
        params.put("status", "2");
        p.getShenPiWorkFlow(params);
        JobTestSupport.idleUntil(() -> got[0] != null);
        // Both flags must read "1", meaning the flow offers this user both agree and reject on the
        // just-submitted document.
        assertEquals("1", got[0].getAgree());
        assertEquals("1", got[0].getReject());
        ParamsBean bean = new ParamsBean();
        // Only workflowInfoId and workflowSeq come from the server's answer; the other fields
        // repeat the request so the screens act on the same document.
        bean.setWorkflowInfoId(got[0].getWorkflowInfoId());
        bean.setWorkflowSeq(got[0].getWorkflowSeq());
        bean.setBizType("201");
        bean.setBizId(bizId);
        bean.setWorkflowType("sale_contract");
        bean.setStatus("2");
        return bean;
    }

    /**
     * Approving with a remark finishes the screen and moves both the contract and its to-do to
     * their done states.
     */
    @Test
    public void agreeApprovesTheDocument() {
        String bizId = J17ApprovalCentreJobTest.submit(server, "办公楼装修", UserInfo.getInstance().getUserId(), "");
        Activity activity = open(ApprovalAgreeActivity.class,
                ApprovalAgreeActivity.newInstance(RuntimeEnvironment.getApplication(), barParams(bizId)));
        ((EditText) activity.findViewById(R.id.et_remark)).setText("同意付款");
        // The right button of the bottom bar submits; the request is asynchronous, so the test
        // waits for the screen to finish.
        activity.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(activity::isFinishing);

        // A screen that finished after a successful approval reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("8", server.records("biz/contract").get(0).get("status")); // 已完成
        assertEquals("1", server.records("main/index/todo").get(0).get("status")); // the to-do is done
    }

    @Test
    public void rejectNeedsARemarkThenSendsTheDocumentBack() {
        String bizId = J17ApprovalCentreJobTest.submit(server, "仓库租赁", UserInfo.getInstance().getUserId(), "");
        Activity activity = open(ApprovalRejectActivity.class,
                ApprovalRejectActivity.newInstance(RuntimeEnvironment.getApplication(), barParams(bizId)));
        // Submitting with an empty remark is refused with a toast, and the screen stays open.
        activity.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("意见不能为空", toastText());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_remark)).setText("价格偏高");
        // With a remark the same tap goes through, and the contract's status becomes the rejected
        // value.
        activity.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(activity::isFinishing);
        assertEquals("4", server.records("biz/contract").get(0).get("status")); // 已驳回
    }

    @Test
    public void transferIconButtonIsTappable() {
        // One DELIVER button carrying an icon drawable makes the bar render the icon-style variant
        // under test.
        ShowBottomBtnBean deliver = new ShowBottomBtnBean();
        deliver.setBtType(ItemShowBottomBtnChildView.DELIVER);
        deliver.setText("转交");
        deliver.setTextColor(R.color.tv_color_sub_text);
        deliver.setBgDrawable(R.drawable.selector_btn_bg_white);
        deliver.setTvDrawable(R.drawable.icon_deliver);
        List<ShowBottomBtnBean> beans = new ArrayList<>();
        beans.add(deliver);
        String[] tapped = {null};
        // The bar is never attached to a window, so it is measured and laid out by hand at 1080 px
        // wide; without this pass every height would stay 0.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemShowBottomBtnChildView bar = new ItemShowBottomBtnChildView(host, beans, type -> tapped[0] = type);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());

        // The outer ll container holds one child per bean, and that child's own ll is the tappable
        // area; a zero height would leave nothing to tap.
        View button = ((ViewGroup) bar.findViewById(R.id.ll)).getChildAt(0).findViewById(R.id.ll);
        assertTrue(button.getHeight() > 0);
        button.performClick();
        // The click listener receives the button's type string, which for DELIVER is "deliver".
        assertEquals("deliver", tapped[0]);
    }

    @Test
    public void transferHandsTheToDoToThePickedStaff() {
        // seed returns the new user's id, which is later matched against the to-do records'
        // userId.
        String other = seed("setting/user", "realName", "李四", "nickname", "李四", "status", "1", "canLogin", "1");
        String bizId = J17ApprovalCentreJobTest.submit(server, "设备采购", UserInfo.getInstance().getUserId(), "");
        Activity activity = open(ApprovalDeliverActivity.class,
                ApprovalDeliverActivity.newInstance(RuntimeEnvironment.getApplication(), barParams(bizId)));
        // With no staff member picked, submit is refused with a toast.
        activity.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("审批人不能为空", toastText());

        // The add icon starts the staff picker, and pickInStartedScreen chooses the seeded user in
        // it.
        activity.findViewById(R.id.iv_add_approve).performClick();
        pickInStartedScreen(activity, "李四");
        activity.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(activity::isFinishing);
        List<java.util.Map<String, Object>> todos = server.records("main/index/todo");
        // The other user now holds a pending ("0") to-do, and none is left pending for the current
        // user.
        assertTrue(todos.stream().anyMatch(t -> other.equals(t.get("userId")) && "0".equals(t.get("status"))));
        assertTrue(todos.stream().noneMatch(t -> UserInfo.getInstance().getUserId().equals(t.get("userId")) && "0".equals(t.get("status"))));
    }

    @Test
    public void commentFromTheMoreMenuShowsInTheRecord() {
        String bizId = J17ApprovalCentreJobTest.submit(server, "办公楼装修", UserInfo.getInstance().getUserId(), "");
        Activity check = open(ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", bizId)));
        // Waiting for 提交审批 means the check screen has loaded the document's approval record.
        awaitText(check, "提交审批");
        assertFalse(screenText(check).contains("null")); // a document of the company itself shows no branch
        // The 更多 menu shows a dialog, and its 评论 entry starts the comment screen for a result.
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "评论");
        // The recorded intent opens the comment screen here and later keys the result handed back
        // to the check screen.
        ShadowActivity.IntentForResult started = shadowOf(check).getNextStartedActivityForResult();
        Activity comment = open(CommentBillActivity.class, started.intent);
        // An empty comment is refused with a toast and leaves the screen open.
        comment.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("评论内容不能为空", toastText());
        assertFalse(comment.isFinishing());

        ((EditText) comment.findViewById(R.id.et_remark)).setText("请核对金额");
        comment.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(comment::isFinishing);
        // Robolectric does not pass results between activities opened separately, so the comment
        // screen's result is delivered to the check screen by hand; the record then shows the
        // comment with its label.
        shadowOf(check).receiveResult(started.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        awaitText(check, "请核对金额");
        awaitText(check, "（评论）");
    }

    @Test
    public void forwardPassesTheDocumentToTheNextStepWithCopies() {
        String other = seed("setting/user", "realName", "李四", "nickname", "李四", "status", "1", "canLogin", "1");
        // The current user approves step one and the seeded user step two, so this user's 通过 is
        // not the last step.
        String bizId = submitInSteps("设备采购", UserInfo.getInstance().getUserId(), other);
        Activity check = open(ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", bizId)));
        // Because another step follows, 通过 starts the send-forward screen, which the next
        // assertion checks by class name.
        clickText(check, "通过");
        ShadowActivity.IntentForResult started = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(ApprovalSendForwardActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity forward = open(ApprovalSendForwardActivity.class, started.intent);
        ((EditText) forward.findViewById(R.id.et_remark)).setText("请李四复核");
        // The copy-to button starts a picker hosted in FragmentTransContainerActivity, identified
        // by its title.
        forward.findViewById(R.id.tv_addCopyUser).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(forward).getNextStartedActivityForResult();
        Activity picker = open(FragmentTransContainerActivity.class, pick.intent);
        assertEquals("选择抄送人", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        clickText(picker, "李四");
        picker.findViewById(R.id.btn_confirm).performClick();
        // The picker's result is handed to the forward screen by hand before submitting.
        shadowOf(forward).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        forward.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(forward::isFinishing);

        List<java.util.Map<String, Object>> todos = server.records("main/index/todo");
        assertTrue(todos.stream().anyMatch(t -> other.equals(t.get("userId")) && "1".equals(t.get("todoType")) && "0".equals(t.get("status"))));
        assertTrue(todos.stream().anyMatch(t -> other.equals(t.get("userId")) && "2".equals(t.get("todoType"))));
        assertEquals("2", server.records("biz/contract").get(0).get("status")); // still 待审批, at the next step
        // Once the forward screen's result is delivered, the check screen's record shows the
        // remark and the second step.
        shadowOf(check).receiveResult(started.intent, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());
        awaitText(check, "请李四复核");
        awaitText(check, "第2步审批");
    }

    @Test
    public void forwardRefusedByTheServerClosesTheProgress() {
        String other = seed("setting/user", "realName", "李四", "nickname", "李四", "status", "1", "canLogin", "1");
        String bizId = submitInSteps("设备采购", UserInfo.getInstance().getUserId(), other);
        Activity check = open(ContractIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("201", bizId)));
        clickText(check, "通过");
        ShadowActivity.IntentForResult started = shadowOf(check).getNextStartedActivityForResult();
        // The first forward of step one succeeds and closes its screen.
        Activity first = open(ApprovalSendForwardActivity.class, started.intent);
        first.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(first::isFinishing);

        // the same step forwarded again from a screen still open on it: the server refuses it
        Activity again = open(ApprovalSendForwardActivity.class, started.intent);
        // A second screen on the same intent forwards a step that has already moved on; the test
        // waits for the server's refusal toast.
        again.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> "当前用户不是该单据的审批人".equals(lastToast()));
        assertFalse(again.isFinishing());
        // No dialog that is still showing may carry 提交中..., so the progress dialog must close on
        // failure while the screen stays open.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && find(d.getWindow().getDecorView(), "提交中...") != null));
    }

    /** Posts a sales contract whose fixed flow has one step per approver. */
    private String submitInSteps(String name, String... approvers) {
        // Steps follow the argument order, and each holds one approver id; with no approvers,
        // stepList is empty.
        JsonArray steps = new JsonArray();
        for (String approver : approvers) {
            JsonObject step = new JsonObject();
            step.addProperty("approverIds", approver);
            steps.add(step);
        }
        JsonObject dto = new JsonObject();
        dto.add("stepList", steps);
        // The DTO carrying stepList goes through J17's submit overload, which returns the new
        // contract's id.
        return J17ApprovalCentreJobTest.submit(server, name, dto);
    }

    private static String toastText() {
        // The toasts here use a custom layout, so the text is read from its tv_toast_show view and
        // turned into a String for the assertions.
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText());
    }
}
