/*
 * Renders the bottom action bar for an approval-workflow record and routes button taps to workflow
 * actions. A caller first passes a result launcher to init, then calls getShowBtnInfo, which
 * stores the record keys, fills the shared request map and asks the presenter for workflow info.
 * When onGetShenPiWorkFlowSuccess receives that info, it builds the button list from the workflow
 * flags and record status and hands it to a child view. Taps come back through one callback that
 * calls the presenter, launches an approval screen through the launcher, or posts an event string
 * on mutableLiveData. Presenter successes and OK results from launched screens are also reported
 * as strings on that LiveData.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.commonbiz.bean.workflow.ShenPiWorkFlowBean;
import cn.selvolix.commonbiz.ui.contract.ShenPiWorkFlowContract;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ShowBottomBtnBean;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeDeliverToActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalDeliverActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalRejectActivity;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalSendForwardActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view, so the on...Success methods below are how workflow requests
 * report back to this bar.
 */
public class ItemShowBottomBtnView extends FrameLayout implements ShenPiWorkFlowContract.View {
    /**
     * Record status exactly as passed in. The button rules test this raw value, while mParams
     * holds a folded value (see getShowBtnInfo).
     */
    private String mStatus;
    private ShenPiWorkFlowBean mShenPiWorkFlowBean;
    private ShenPiWorkFlowContract.P presenter;
    private String mBizId;
    private String mBizType;
    /**
     * Defaults to "0" and is replaced on each getShowBtnInfo call; when it is "1" the open button
     * is not offered.
     */
    private String mIsAlter = "0";
    private String mWorkflowType;
    //用于接收流程返回的信息的activityResultLauncher
    private ActivityResultLauncher<Intent> mApproveLauncher;
    /**
     * One request map reused for every presenter call. Keys are added or overwritten but never
     * removed, so each request carries the record keys, the workflow id and sequence, and any
     * contractId put by an earlier open tap.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Event channel to the hosting screen: "edit", "jiesuan", "tingyong", "huibao", "qiyong", the
     * presenter success names, or "" after an approval screen returns OK. LiveData.setValue must
     * run on the main thread.
     */
    public MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
    /**
     * Container that is cleared and refilled with a fresh child view on each button rebuild.
     */
    private FrameLayout mFl;

    public ItemShowBottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflation must come before init(), because init looks up the fl container inside the
        // inflated layout.
        inflate(context, R.layout.item_show_bottom_btn_view, this);
        init();
        // The presenter is attached with mContext, which is assigned just above; reordering these
        // would attach a null context.
        initEvent();
    }

    private void init() {

        mFl = findViewById(R.id.fl);
    }

    /**
     * Must be called before any tap that opens an approval screen (reject, pass, agree, forward,
     * deliver), since those all launch through this launcher. Results of those screens reach this
     * view only if the host forwards them to onActivityResult.
     */
    public void init(ActivityResultLauncher<Intent> activityResultLauncher) {
        mApproveLauncher = activityResultLauncher;
    }

    /**
     * Any OK result posts an empty string so observers can reload; a null result or any other
     * result code is ignored.
     */
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            mutableLiveData.setValue("");
        }
    }

    private void initEvent() {
        presenter = new ShenPiWorkFlowContract.P();
        presenter.attachView(mContext, this);
    }

    private Context mContext;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Last list built by getBtnInfoList.
     */
    private List<ShowBottomBtnBean> mList = new ArrayList<>();
    /**
     * Caller-supplied flags for the open and settlement buttons. It also receives the workflow
     * bean once loaded, so it must be non-null before the workflow reply arrives.
     */
    private ShenPiBtnShowBean mShenPiBtnShowBean;

    //主要是用于点击事件的回调出去
    private CustomOnClickCallBack<String> defChildBtnClickBack = new CustomOnClickCallBack<String>() {
        @Override
        public void callBack(String btType) {
            // Id and sequence are copied in on every tap, so requests made from this callback
            // (urge, kaiqi, and drawBack through its dialog) carry the current workflow step. This
            // needs mShenPiWorkFlowBean to be loaded already.
            mParams.put("workflowInfoId", mShenPiWorkFlowBean.getWorkflowInfoId());
            mParams.put("workflowSeq", mShenPiWorkFlowBean.getWorkflowSeq());
            switch (btType) {
                case "more":
                    showMoreDialog();
                    break;
                case "urge":
                    presenter.urge(mParams);
                    break;
                case "edit":
                    mutableLiveData.setValue("edit");
                    break;
                case "reject":
                    ParamsBean paramsBean = new ParamsBean();

                    paramsBean.setWorkflowInfoId(mShenPiWorkFlowBean.getWorkflowInfoId());
                    paramsBean.setWorkflowSeq(mShenPiWorkFlowBean.getWorkflowSeq());
                    paramsBean.setBizType(mBizType);
                    paramsBean.setBizId(mBizId);
                    paramsBean.setWorkflowType(mWorkflowType);
                    paramsBean.setIsAlter(mIsAlter);
                    Intent intent = ApprovalRejectActivity.newInstance(getContext(), paramsBean);
                    mApproveLauncher.launch(intent);
                    break;
                case "agree_sendforward_pass":
                    showAgreeDialog();
                    break;
                case "kaiqi":
                    // Only bizTypes 201 and 202 are permission-checked, each with its own first
                    // argument. A failed check returns before contractId is set or the request is
                    // sent; any other bizType goes straight to the request.
                    if (TextUtils.equals(mBizType, "201")) {
                        if (OperateAuthUtil.noAuth(mContext, 101, 7)) {
                            return;
                        }
                    } else if (TextUtils.equals(mBizType, "202")) {
                        if (OperateAuthUtil.noAuth(mContext, 103, 7)) {
                            return;
                        }
                    }
                    // The record id is sent as contractId, and the key stays in mParams for later
                    // requests.
                    mParams.put("contractId", mBizId);

                    presenter.kaiQi(mParams);
                    break;
                case "drawBack":

                    drawback();
                    break;
                case "deliver":

                    deliver();
                    break;
                // These business actions are handled by the host; the view only forwards the
                // button type.
                case "jiesuan":
                    mutableLiveData.setValue("jiesuan");
                    break;
                case "tingyong":
                    mutableLiveData.setValue("tingyong");
                    break;
                case "huibao":
                    mutableLiveData.setValue("huibao");
                    break;

                case "qiyong":
                    mutableLiveData.setValue("qiyong");
                    break;

                default:

                    break;
            }
        }
    };

    /**
     * Stores the record keys, then requests workflow info; the buttons are rebuilt only when
     * onGetShenPiWorkFlowSuccess gets a non-null reply. bizType must be non-null because
     * getBtnInfoList switches on it.
     */
    public void getShowBtnInfo(String bizType, String workflowType, String bizId, String status, ShenPiBtnShowBean shenPiBtnShowBean, String isAlter) {
        this.mBizType = bizType;
        this.mBizId = bizId;
        this.mWorkflowType = workflowType;
        this.mStatus = status;
        this.mShenPiBtnShowBean = shenPiBtnShowBean;
        this.mIsAlter = isAlter;
        mParams.put("bizType", bizType);
        mParams.put("workflowType", workflowType);
        mParams.put("bizId", bizId);
        // The request status is folded while mStatus keeps the raw value: "60", "61" and "7"
        // become "6", "80" and "81" become "8", and anything else passes through, so "4" stays
        // "4".
        if ("60".equals(status) || "61".equals(status)) {
            mParams.put("status", "6");
        } else if ("80".equals(status) || "81".equals(status)) {
            mParams.put("status", "8");
        } else if ("7".equals(status)) {
            mParams.put("status", "6");
        } else {
            mParams.put("status", status);
        }
        //获取审批流信息
        presenter.getShenPiWorkFlow(mParams);
    }

    @Override
    public void onGetShenPiWorkFlowSuccess(ShenPiWorkFlowBean response) {
        // A null reply leaves the previous buttons and visibility unchanged.
        if (response == null) {
            return;
        }
        this.mShenPiWorkFlowBean = response;
        // The bean is stored before getBtnInfoList runs, because that method reads it and returns
        // an empty list without it.
        mShenPiBtnShowBean.setShenPiWorkFlowBean(response);
        //获取按钮的信息
        mList = getBtnInfoList();
        setDataAndView(mList, defChildBtnClickBack);
    }

    /**
     * A new child view is built on every call. The whole bar is hidden when the child reports no
     * buttons, e.g. every workflow flag off, status not "4" and no business button.
     */
    public void setDataAndView(List<ShowBottomBtnBean> data, CustomOnClickCallBack<String> defChildBtnClickBack) {
        ItemShowBottomBtnChildView childView = new ItemShowBottomBtnChildView(mContext, data, defChildBtnClickBack);
        mFl.removeAllViews();
        mFl.addView(childView);
        if (childView.getBtnCount() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses the approval screen by flag priority: pass first, then agree, then send-forward.
     * With pass "1", a two-item dialog offers plain pass or pass-and-hand-over; otherwise a single
     * screen opens directly. These params include the raw status, which the reject params leave
     * out.
     */
    private void showAgreeDialog() {

        ParamsBean paramsBean = new ParamsBean();

        paramsBean.setWorkflowInfoId(mShenPiWorkFlowBean.getWorkflowInfoId());
        paramsBean.setWorkflowSeq(mShenPiWorkFlowBean.getWorkflowSeq());
        paramsBean.setBizType(mBizType);
        paramsBean.setBizId(mBizId);
        paramsBean.setWorkflowType(mWorkflowType);
        paramsBean.setStatus(mStatus);
        paramsBean.setIsAlter(mIsAlter);
        if (TextUtils.equals("1", mShenPiWorkFlowBean.getPass())) {
            DialogUtil.show(getContext(), new String[]{"通过", "通过并转交"}, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    switch (position) {
                        case 0:
                            Intent intent0 = ApprovalAgreeActivity.newInstance(getContext(), paramsBean);
                            mApproveLauncher.launch(intent0);
                            break;
                        case 1:
                            Intent intent1 = ApprovalAgreeDeliverToActivity.newInstance(getContext(), paramsBean);
                            mApproveLauncher.launch(intent1);
                            break;
                    }
                }
            });
        } else if (TextUtils.equals("1", mShenPiWorkFlowBean.getAgree())) {

            Intent intent = ApprovalAgreeActivity.newInstance(getContext(), paramsBean);
            mApproveLauncher.launch(intent);
        } else if (TextUtils.equals("1", mShenPiWorkFlowBean.getSendForward())) {

            Intent intent = ApprovalSendForwardActivity.newInstance(getContext(), paramsBean);
            mApproveLauncher.launch(intent);
        }
    }

    /**
     * Builds the buttons in display order: at most one of more, drawBack or deliver, then urge,
     * edit, reject, the approval button, open, and one business button. Example: drawBack,
     * deliver, urge and agree all "1", bizType 201, status "2", open and stmt flags off gives
     * [more, urge, agree_sendforward_pass].
     */
    private List<ShowBottomBtnBean> getBtnInfoList() {

        List<ShowBottomBtnBean> showBottomBtnBeans = new ArrayList<>();
        //存在回退和转交的按钮合并成一个更多的按钮。
        if (mShenPiWorkFlowBean == null) {
            return showBottomBtnBeans;
        }
        // When both withdraw and hand-over are allowed, they collapse into one more button whose
        // dialog offers both.
        if (TextUtils.equals(mShenPiWorkFlowBean.getDrawBack(), "1") && TextUtils.equals(mShenPiWorkFlowBean.getDeliver(), "1")) {
            //更多按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("more");
            showBottomBtnBean.setTextColor(R.color.tv_color_sub_text);
            showBottomBtnBean.setText("更多");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_white);
            showBottomBtnBean.setTvDrawable(R.drawable.icon_more);
            showBottomBtnBeans.add(showBottomBtnBean);

        } else if (TextUtils.equals(mShenPiWorkFlowBean.getDrawBack(), "1")) {
            //撤回按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("drawBack");
            showBottomBtnBean.setTextColor(R.color.tv_color_sub_text);
            showBottomBtnBean.setText("撤回");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_white);
            showBottomBtnBean.setTvDrawable(R.drawable.icon_che_hui);
            showBottomBtnBeans.add(showBottomBtnBean);

        } else if (TextUtils.equals(mShenPiWorkFlowBean.getDeliver(), "1")) {
            //转交按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("deliver");
            showBottomBtnBean.setTextColor(R.color.tv_color_sub_text);
            showBottomBtnBean.setText("转交");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_white);
            showBottomBtnBean.setTvDrawable(R.drawable.icon_deliver);
            showBottomBtnBeans.add(showBottomBtnBean);
        }

        if (TextUtils.equals(mShenPiWorkFlowBean.getUrge(), "1")) {
            //催办按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("urge");
            showBottomBtnBean.setTextColor(R.color.tv_color_sub_text);
            showBottomBtnBean.setText("催办");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_white);
            showBottomBtnBean.setTvDrawable(R.drawable.icon_cui_ban);
            showBottomBtnBeans.add(showBottomBtnBean);

        }
        //状态为4，或bizType为209且状态为6时显示编辑按钮（bizType为410、437时除外）
        if (!TextUtils.equals(mBizType, "410")
                && !TextUtils.equals(mBizType, "437")
                && (TextUtils.equals(mStatus, "4")
                || (TextUtils.equals("209", mBizType)
                        && TextUtils.equals("6", mStatus)))) {
            //编辑按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("edit");
            showBottomBtnBean.setTextColor(R.color.text_blue);
            showBottomBtnBean.setText("编辑");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_grey);
            showBottomBtnBean.setTvDrawable(0);
            showBottomBtnBeans.add(showBottomBtnBean);
        }
        //如果流程中有驳回按钮的就显示驳回按钮
        if (TextUtils.equals(mShenPiWorkFlowBean.getReject(), "1")) {
            //驳回按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("reject");
            showBottomBtnBean.setTextColor(R.color.text_red);
            showBottomBtnBean.setText("驳回");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_bg_grey);
            showBottomBtnBeans.add(showBottomBtnBean);

        }
        //流程审批按钮
        if (TextUtils.equals(mShenPiWorkFlowBean.getAgree(), "1")
                || TextUtils.equals(mShenPiWorkFlowBean.getSendForward(), "1")
                || TextUtils.equals(mShenPiWorkFlowBean.getPass(), "1")) {
            //通过按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("agree_sendforward_pass");
            showBottomBtnBean.setTextColor(R.color.white);
            showBottomBtnBean.setText("通过");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_primary);
            showBottomBtnBeans.add(showBottomBtnBean);
        }
        // isAlter "1" suppresses the open button even when the caller's flag allows it.
        if (TextUtils.equals(mShenPiBtnShowBean.getShowOpenBtn(), "1") && (!TextUtils.equals(mIsAlter, "1"))) {
            //开启按钮
            ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
            showBottomBtnBean.setBtType("kaiqi");
            showBottomBtnBean.setTextColor(R.color.white);
            showBottomBtnBean.setText("开启");
            showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_primary);
            showBottomBtnBeans.add(showBottomBtnBean);
        }

        //业务相关的操作按钮，根据bizType和status判断
        switch (mBizType) {
            case "201":
            case "202"://结算按钮
                if (TextUtils.equals(mShenPiBtnShowBean.getShowStmtBtn(), "1")) {
                    //结算按钮
                    ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
                    showBottomBtnBean.setBtType("jiesuan");
                    showBottomBtnBean.setTextColor(R.color.white);
                    showBottomBtnBean.setText("结算");
                    showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_primary);
                    showBottomBtnBeans.add(showBottomBtnBean);
                }
                break;
            case "541":
                if (TextUtils.equals(mStatus, "6")) {
                    //停用按钮
                    ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
                    showBottomBtnBean.setBtType("tingyong");
                    showBottomBtnBean.setTextColor(R.color.white);
                    showBottomBtnBean.setText("停用");
                    showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_primary);
                    showBottomBtnBeans.add(showBottomBtnBean);
                } else if (TextUtils.equals(mStatus, "10")) {
                    //启用按钮
                    ShowBottomBtnBean showBottomBtnBean = new ShowBottomBtnBean();
                    showBottomBtnBean.setBtType("qiyong");
                    showBottomBtnBean.setTextColor(R.color.white);
                    showBottomBtnBean.setText("启用");
                    showBottomBtnBean.setBgDrawable(R.drawable.selector_btn_primary);
                    showBottomBtnBeans.add(showBottomBtnBean);
                }

                break;
            default:
                break;

        }
        return showBottomBtnBeans;
    }

    /**
     * Opens the hand-over screen with the same record and workflow params as the agree screens;
     * its outcome comes back through onActivityResult.
     */
    private void deliver() {
        ParamsBean paramsBean = new ParamsBean();

        paramsBean.setWorkflowInfoId(mShenPiWorkFlowBean.getWorkflowInfoId());
        paramsBean.setWorkflowSeq(mShenPiWorkFlowBean.getWorkflowSeq());
        paramsBean.setBizType(mBizType);
        paramsBean.setBizId(mBizId);
        paramsBean.setWorkflowType(mWorkflowType);
        paramsBean.setStatus(mStatus);
        paramsBean.setIsAlter(mIsAlter);
        Intent intent = ApprovalDeliverActivity.newInstance(getContext(), paramsBean);
        mApproveLauncher.launch(intent);
    }

    private void drawback() {
        // Asks for confirmation first. The listener handed to the dialog sends the shared mParams,
        // including the workflow id and sequence added on tap, through presenter.drawBack.
        DialogUtil.showTwo(mContext, "提示", "确认要撤回当前提交的内容吗？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                presenter.drawBack(mParams);
            }
        });
    }

    private void showMoreDialog() {
        // Position 0 is hand-over and 1 is withdraw, matching the array order; withdraw still
        // shows its own confirmation.
        DialogUtil.show(getContext(), new String[]{"转交", "撤回"}, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                switch (position) {
                    case 0:
                        deliver();
                        break;
                    case 1:
                        drawback();
                        break;
                }
            }
        });
    }

    /**
     * Each success callback below posts its action name on mutableLiveData so the host can
     * refresh.
     */
    @Override
    public void onBoHuiSuccess() {

        mutableLiveData.setValue("reject");
    }

    @Override
    public void onFaSongSuccess() {

        mutableLiveData.setValue("fasong");
    }

    @Override
    public void onQianPiSuccess() {

        mutableLiveData.setValue("qianpi");
    }

    @Override
    public void onKaiQiSuccess() {

        mutableLiveData.setValue("kaiqi");
    }

    @Override
    public void onZuoFeiSuccess() {

        mutableLiveData.setValue("zuofei");
    }

    @Override
    public void onUrgeSuccess() {

        mutableLiveData.setValue("urge");
    }

    @Override
    public void onDrawBackSuccess() {

        mutableLiveData.setValue("drawBack");
    }
}
