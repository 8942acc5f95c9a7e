/*
 * Deprecated staff home page. It shows a greeting chosen by the time of day, the user's nickname,
 * counts of approvals to handle and items copied to the user, and project task counts in three
 * states. onRefresh lazily creates two presenters and asks them to load. Their results arrive in
 * onGetSuccess and onSuccess. A refresh runs once in initData and again on every
 * RxEventRefreshHomeData posted on RxBus, such as the quick-add sheet's event after a successful
 * create. The subscription is released in detachView.
 */
package cn.selvolix.puma.ui.fragment.home;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.approval.TodoNumBean;
import cn.selvolix.puma.contract.approval.ApprovalTodoNumContract;
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页 员工 用户版本
 */

@Deprecated
public class HomeStaffFragment extends BaseHomeFragment implements
                                                        ApprovalTodoNumContract.View,
                                                        HomeStaffContract.View {

    private TextView mTvUserName;

    private TextView mTvDesc;

    private TextView mTvPendingApproval;

    private TextView mTvCopyToMe;

    private TextView mTvYuQi;

    private TextView mTvWeiKaiShi;

    private TextView mTvZhiXingZhong;

    /**
     * Created on the first onRefresh and reused afterwards.
     */
    private ApprovalTodoNumContract.P mP;

    private HomeStaffContract.P mProjectTaskPresenter;

    /**
     * Holds the RxBus subscription so detachView can release it.
     */
    private Disposable mRefreshDisposable;

    public static HomeStaffFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeStaffFragment fragment = new HomeStaffFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_staff;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvPendingApproval = findViewById(R.id.tv_pending_approval);
        // These rows get this fragment as click listener, but onClick ends their cases with no
        // action; any other id goes to the base class.
        findViewById(R.id.ll_pending_approval).setOnClickListener(this);
        mTvCopyToMe = findViewById(R.id.tv_copy_to_me);
        findViewById(R.id.ll_copy_to_me).setOnClickListener(this);
        mTvYuQi = findViewById(R.id.tv_yuQi);
        findViewById(R.id.ll_yuQi).setOnClickListener(this);
        mTvWeiKaiShi = findViewById(R.id.tv_weiKaiShi);
        findViewById(R.id.ll_weiKaiShi).setOnClickListener(this);
        mTvZhiXingZhong = findViewById(R.id.tv_zhiXingZhong);
        findViewById(R.id.ll_zhiXingZhong).setOnClickListener(this);
    }


    @Override
    protected void initData(View view) {
        super.initData(view);
        SpannableStringBuilder builder;
        // The three windows pick the text: 00:00–10:59 gives the morning line, 11:00–17:59 the
        // second line, and anything else, such as 20:15, the evening line.
        if (DateUtil.isCurrentInTimeScope(0, 0, 10, 59)) {
            builder = SpannableUtils.getBuilder("上午好！每天记一笔，从此告别糊涂账！").create();
        } else if (DateUtil.isCurrentInTimeScope(11, 0, 17, 59)) {
            builder = SpannableUtils.getBuilder("今天记账了吗？坚持记账，实现账目清晰小目标！").create();
        } else {
            builder = SpannableUtils.getBuilder("辛苦了一天，快来看看今天的经营情况吧！").create();
        }
        mTvDesc.setText(builder);
        mTvUserName.setText(UserInfo.getInstance().getNickname());
        onRefresh();
    }

    /**
     * The null checks attach each presenter only once, so repeated refresh events reuse the same
     * presenters and just reload.
     */
    private void onRefresh() {
        if (mP == null) {
            mP = new ApprovalTodoNumContract.P();
            mP.attachView(mActivity, this);
        }
        mP.loadData();
        if (mProjectTaskPresenter == null) {
            mProjectTaskPresenter = new HomeStaffContract.P();
            mProjectTaskPresenter.attachView(mActivity, this);
        }
        // A new empty parameter map is passed on every refresh.
        Map<String, Object> params = new HashMap<>();
        mProjectTaskPresenter.loadData(params);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // Every posted RxEventRefreshHomeData reloads both counters.
        mRefreshDisposable = RxBus.getInstance().toObservable(RxEventRefreshHomeData.class).subscribe(new Consumer<RxEventRefreshHomeData>() {
            @Override
            public void accept(RxEventRefreshHomeData rxEventRefreshHomeData) throws Exception {
                onRefresh();
            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Unregistering stops later events from calling onRefresh after the views are detached.
        RxBus.unRegister(mRefreshDisposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pending_approval:
            case R.id.ll_copy_to_me:
            case R.id.ll_yuQi:
            case R.id.ll_weiKaiShi:
            case R.id.ll_zhiXingZhong:
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 多分支查询结果回调
     *
     * @param isHaveMultiCorps
     */
    @Override
    public void onMultiCorpsSuccess(boolean isHaveMultiCorps) {

    }

    @Override
    public void onGetSuccess(TodoNumBean response) {
        // Appending an empty string turns each count into text before it goes into the TextView.
        mTvPendingApproval.setText(response.todoNum.getToApproveTotal() + "");
        mTvCopyToMe.setText(response.todoNum.getToReadTotal() + "");
    }

    @Override
    public void onSuccess(ProjectTaskState response) {
        // A null response keeps whatever task counts were shown before.
        if (response != null) {
            mTvYuQi.setText(response.getOverdueTaskNum());
            mTvWeiKaiShi.setText(response.getNotStartTaskNum());
            mTvZhiXingZhong.setText(response.getExecutionTaskNum());
        }
    }
}
