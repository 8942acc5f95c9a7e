/*
 * Shows a home-screen cash-flow card: the cash balance in a ticker, plus inflow, outflow and net
 * amounts with progress bars scaled against the larger side. loadData copies the panel item's
 * switch1/switch2 into the params and calls the presenter. onGetSuccess stores the cashflow, sets
 * bar progress, and then calls bindData to fill the texts. The filter dialog sends the two
 * checkbox states to the server, writes them to the panel item and reloads with the kept params.
 * The eye icon broadcasts a hide-amount event, and the balance opens the account list through the
 * launcher passed in at construction.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.bean.rx.RxEventHideIndexAmount;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.home.HomeCashFlowBean;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.GlobalConfigHelper;
import cn.selvolix.puma.ui.activity.business.account.AccountListActivity;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;
import cn.selvolix.puma.ui.widget.home.contract.HomeCashFlowContract;
import cn.selvolix.puma.util.FmtUtil;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.robinhood.ticker.TickerView;

import java.util.HashMap;

public class HomeCashFlowView extends BaseHomeView<HomeCashFlowContract.P> implements HomeCashFlowContract.View {

    private TextView mTvCashFlowIn;
    private TextView mTvCashFlowOut;
    private ConstraintLayout mClFlow;
    private ImageView mIvEyesSwitch;

    private HomeCashFlowBean.CashFlow mCashflow;
    /**
     * Starts true; each eye click flips it and sends the new value on the RxBus.
     */
    private boolean mEyeOpen = true;
    private ConstraintLayout mClCashFlowIn;
    private ConstraintLayout mClCashFlowOut;
    private RoundCornerProgressBar mPbCashFlowIn;
    private RoundCornerProgressBar mPbCashFlowOut;
    private RoundCornerProgressBar mPbFlow;
    private TextView mTvFlow;
    private TextView mTvFlowDesc;
    private TextView mTvSingleTitle;
    private TickerView mTvCashFlow;
    /**
     * Set only by the three-argument constructor, and used to open the account list when the
     * balance is clicked.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public HomeCashFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeCashFlowView(Context context, String panelType, ActivityResultLauncher<Intent> refreshDataLauncher) {
        // Layout setup runs first, then the panel type and launcher are stored, so neither is set
        // while init runs.
        this(context, (AttributeSet) null);
        this.mPanelType = panelType;
        this.mRefreshLauncher = refreshDataLauncher;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvSingleTitle = findViewById(R.id.tv_single_title);
        View viewById = findViewById(R.id.iv_more);
        // This view is the listener for all clickable children; onClick dispatches on the view id.
        viewById.setOnClickListener(this);
        mTvCashFlow = findViewById(R.id.tv_cash_flow);
        mTvCashFlow.setOnClickListener(this);
        // Ticker digits scroll upward when bindData sets text with animation.
        mTvCashFlow.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        mIvEyesSwitch = findViewById(R.id.iv_eyes_switch);
        mIvEyesSwitch.setOnClickListener(this);

        mClCashFlowIn = findViewById(R.id.cl_cash_flow_in);
        mTvCashFlowIn = findViewById(R.id.tv_cash_flow_in);
        mPbCashFlowIn = findViewById(R.id.pb_cash_flow_in);

        mClCashFlowOut = findViewById(R.id.cl_cash_flow_out);
        mTvCashFlowOut = findViewById(R.id.tv_cash_flow_out);
        mPbCashFlowOut = findViewById(R.id.pb_cash_flow_out);

        mClFlow = findViewById(R.id.cl_flow);
        mTvFlow = findViewById(R.id.tv_flow);
        mTvFlowDesc = findViewById(R.id.tv_flow_desc);
        mPbFlow = findViewById(R.id.pb_flow);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void setPanelItem(PanelItem panelItem) {
        super.setPanelItem(panelItem);
        // Uses the title view bound in initView, which the constructor has already run through
        // init.
        mTvSingleTitle.setText(panelItem.getPanelName());
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.widget_home_cash_flow_view;
    }

    @Override
    public void loadData(HashMap<String, Object> params) {
        mParams = params;
        // Reads mPanelItem directly, so setPanelItem has to run before the first load; the
        // switches go into the same map kept as mParams.
        if (!TextUtils.isEmpty(mPanelItem.getSwitch1())) {
            mParams.put("switch1", mPanelItem.getSwitch1());
        }
        if (!TextUtils.isEmpty(mPanelItem.getSwitch2())) {
            mParams.put("switch2", mPanelItem.getSwitch2());
        }
        mPresenter.loadData(params);
    }

    /**
     * Returns the global contain-disabled-account setting as a string.
     */
    protected String isContainSuspendAccount() {
        return GlobalConfigHelper.Companion.getInstance().getContainDisableAccount();
    }

    @Override
    public void onGetSuccess(HomeCashFlowBean response) {
        mCashflow = response.cashflow;
        double flowIn = mCashflow.getFlowIn();
        double flowOut = mCashflow.getFlowOut();
        double flowAmount = mCashflow.getFlowAmount();
        // All-zero data shows fixed placeholder bars at 100, 75 and 50 in the disabled colours.
        if (flowIn == 0 && flowOut == 0 && flowAmount == 0) {
            mPbCashFlowIn.setProgress(100);
            mPbCashFlowIn.setProgressColor(ViewUtil.getColor(R.color.home_pb_green_disable));
            mPbCashFlowOut.setProgress(75);
            mPbCashFlowOut.setProgressColor(ViewUtil.getColor(R.color.home_pb_blue_disable));
            mPbFlow.setProgress(50);
            mPbFlow.setProgressColor(ViewUtil.getColor(R.color.home_pb_orange_disable));
        } else {
            // "0" is treated as net outflow: outflow fills its bar and the others scale to it,
            // e.g. in 300, out 400, net 100 give 75 and 25; the int cast truncates, so 2/3 becomes
            // 66.
            if (TextUtils.equals("0", response.isOrange)) {
                mTvFlowDesc.setText("净流出");
                mPbCashFlowOut.setProgress(100);
                mPbCashFlowIn.setProgress((int) ((flowIn / flowOut) * 100));
                mPbFlow.setProgress((int) ((flowAmount / flowOut) * 100));
            } else {
                // Net inflow: inflow fills its bar, e.g. in 400, out 300, net 100 give out 75 and
                // net 25.
                mTvFlowDesc.setText("净流入");
                mPbCashFlowIn.setProgress(100);
                mPbCashFlowOut.setProgress((int) ((flowOut / flowIn) * 100));
                mPbFlow.setProgress((int) ((flowAmount / flowIn) * 100));
            }
        }
        // Texts are filled after the bars through bindData, which is also the redraw path.
        bindData();
    }

    @Override
    protected void bindData() {
        if (mCashflow == null) {
            return;
        }
        // Without the branch cash-balance permission the ticker shows a fixed mask whatever the
        // hide state is.
        if (BizConfigHelper.getInstance().branchCashBalancePermission()) {
            // The second argument asks TickerView to animate the change.
            mTvCashFlow.setText(dealHideInfo(FmtUtil.fmtAmount(mCashflow.getCashAmount())).toString(), true);
        } else {
            mTvCashFlow.setText("****");
        }

        mTvCashFlowIn.setText(dealHideInfo(FmtUtil.fmtAmount(mCashflow.getFlowIn())));
        mTvCashFlowOut.setText(dealHideInfo(FmtUtil.fmtAmount(mCashflow.getFlowOut())));
        mTvFlow.setText(dealHideInfo(FmtUtil.fmtAmount(mCashflow.getFlowAmount())));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_eyes_switch) {
            // The event carries the new state to RxBus subscribers; this method does not redraw
            // the view itself.
            mEyeOpen = !mEyeOpen;
            if (mEyeOpen) {
                mIvEyesSwitch.setImageResource(R.drawable.icon_home_eye_close);
            } else {
                mIvEyesSwitch.setImageResource(R.drawable.icon_home_eye_open);
            }

            RxBus.getInstance().send(new RxEventHideIndexAmount(mEyeOpen));
        } else if (id == R.id.tv_cash_flow) {
            // Returns early when OperateAuthUtil reports no permission for this operation.
            if (OperateAuthUtil.noAuth(getContext(), 401, 1)) {
                return;
            }
            mRefreshLauncher.launch(AccountListActivity.newIndexIntent(getContext()));
        } else if (id == R.id.iv_more) {
            showMoreInfo();
        } else {
            super.onClick(v);
        }
    }

    private void showMoreInfo() {
        View contentView = ViewUtil.getContentView(getContext(), R.layout.dialog_home_cash_flow_more_info);
        final CheckBox containTransfer = contentView.findViewById(R.id.cb_containTransfer);
        final CheckBox containSuspendAccount = contentView.findViewById(R.id.cb_containSuspendAccount);
        // switch1 maps to the suspended-account box and switch2 to the transfer box; only "1"
        // checks a box, so null or any other value leaves it unchecked.
        containSuspendAccount.setChecked(TextUtils.equals("1", mPanelItem.getSwitch1()));
        containTransfer.setChecked(TextUtils.equals("1", mPanelItem.getSwitch2()));
        BuilderDialog dialog = new BuilderDialog.Builder(getContext()).setDialogType(2).setTitle("筛选").setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Arguments go transfer first, suspended-account second; the panel item is then
                // updated so that loadData puts the new switches into mParams.
                saveConfig(containTransfer.isChecked(), containSuspendAccount.isChecked());
                mPanelItem.setSwitch1(containSuspendAccount.isChecked() ? "1" : "0");
                mPanelItem.setSwitch2(containTransfer.isChecked() ? "1" : "0");
                loadData(mParams);
            }
        }).setContentView(contentView).create();
        dialog.show();
        // Style and width are applied after show.
        dialog.setDialogStyle(Gravity.CENTER);
        dialog.setDialogWidth(0.75F);
    }

    /**
     * isChecked is the transfer box (includeTransfer) and isChecked1 the suspended-account box
     * (containSuspendAccount); the callback ignores the response, so the reload does not wait for
     * this save.
     */
    private void saveConfig(boolean isChecked, boolean isChecked1) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("containSuspendAccount", isChecked1 ? "1" : "0");
        hashMap.put("includeTransfer", isChecked ? "1" : "0");
        NetManager.getInstance().requestPutJson(getContext(), "/main/panelSwitch/setting", hashMap, false,
                new CommonResponseCallBack<String>() {
                    @Override
                    public void onResponse(Object tag, BaseData<String> response) {
                    }
                });
    }
}
