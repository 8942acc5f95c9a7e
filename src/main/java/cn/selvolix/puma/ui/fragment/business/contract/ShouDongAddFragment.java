/*
 * Lets the user add one plan entry by hand against a total amount, keeping the entry's amount and
 * its percentage of the total in step. onCreate sums the amounts of the entries already in the
 * passed list and works out the largest amount and percentage still free. initView shows these as
 * the prefilled values, and the watchers and the plus/minus buttons use them as limits. Confirming
 * appends the entry to that list and returns it as the activity result. Adding again passes an
 * enlarged copy to a fresh add screen; when that screen returns OK, this one forwards its list up
 * and closes, so a chain of screens unwinds with the final list.
 */
package cn.selvolix.puma.ui.fragment.business.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.util.FmtUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 手动添加计划
 */
public class ShouDongAddFragment extends BaseFragment implements View.OnClickListener {
    private SuperMenuItemView mivTradeTime;
    private SuperMenuItemView mivRpPlanAmount;
    private SuperMenuItemView mivDescription;
    private SuperMenuItemView mivAutoSettle;
    private TextView mTvSure;
    private TextView mTvAddAgain;
    private TextView mTvRatio;
    private EditTextWithDel mEtRatio;
    private ParamsBean mParamsBean;
    /**
     * Total amount the plan entries are measured against; both watchers and setRatio multiply or
     * divide by it to convert between amount and percentage.
     */
    private double mAmount;
    //现在已经有的金额
    private double hasAmount;
    //可以设置最大的金额
    private double maxAmount;
    //由于改变金额影响比例可以设置最大的比例
    private double maxRatio;
    /**
     * Step, in percentage points, that the plus and minus buttons add to or take from the ratio
     * field.
     */
    private int ratioHz = 10;
    /**
     * Entries already in the plan, taken from ParamsBean; sure() appends the new entry to this
     * same list and returns it.
     */
    private List<RpPlanListBean> mList;


    /**
     * Stores the ParamsBean under "paramsBean", the key onCreate reads it back from; it carries
     * the total, business type, title and existing entries used by this screen.
     */
    public static ShouDongAddFragment newInstance(ParamsBean paramsBean) {

        ShouDongAddFragment fragment = new ShouDongAddFragment();
        Bundle args = new Bundle();
        args.putSerializable("paramsBean", paramsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            mAmount = mParamsBean.getAmount();
            //之前的计划
            mList = mParamsBean.getRpPlanList();
            //遍历 之前的计划,把之前的计划金额加起来
            for (int i = 0; i < mList.size(); i++) {
                // With an empty list the loop does not run, hasAmount stays 0 and the whole total
                // is free.
                hasAmount = MathUtil.add(hasAmount, mList.get(i).getAmount());
            }
            //我能改变的最大金额
            maxAmount = MathUtil.sub(mAmount, hasAmount);
            // Example: a total of 1000 with existing entries of 300 and 100 gives hasAmount 400,
            // maxAmount 600 and maxRatio 60. If the existing entries already reach the total,
            // maxAmount is 0 or below, and the watchers' limit checks, which require a positive
            // maximum, stop capping input.
            maxRatio = maxAmount / mAmount * 100;//由于改变金额影响比例可以设置最大的比例
        }
    }

    @Override

    protected void initView(View rootView) {
        super.initView(rootView);
        mivTradeTime = (SuperMenuItemView) rootView.findViewById(R.id.miv_trade_time);
        mivTradeTime.setTopLeftTextString("计划日期");
        mivRpPlanAmount = (SuperMenuItemView) rootView.findViewById(R.id.miv_rp_plan_amount);
        SpannableStringBuilder planAmount = SpannableUtils.getBuilder("计划金额")
                .append("(最大" + FmtUtil.fmtAmount(maxAmount) + ")")
                .setForegroundColor(ViewUtil.getColor(R.color.gray_9))
                .create();
        mivRpPlanAmount.setTopLeftTextString(planAmount);
        // Amount and ratio are prefilled with the whole free remainder, so confirming without
        // edits uses up the rest of the total.
        mivRpPlanAmount.setCenterLeftEditString(FmtUtil.fmtAmount(maxAmount));
        mivDescription = (SuperMenuItemView) rootView.findViewById(R.id.miv_description);
        mivAutoSettle = (SuperMenuItemView) rootView.findViewById(R.id.miv_auto_settle);
        mTvSure = (TextView) rootView.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);
        mTvAddAgain = (TextView) rootView.findViewById(R.id.tv_add_again);
        mTvAddAgain.setOnClickListener(this);
        mTvRatio = (TextView) rootView.findViewById(R.id.tv_ratio);
        mEtRatio = (EditTextWithDel) findViewById(R.id.et_ratio);
        mEtRatio.setText(FmtUtil.fmtNumTwo(maxRatio));
        rootView.findViewById(R.id.tv_minus).setOnClickListener(this);
        rootView.findViewById(R.id.tv_plus).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        String bizType = mParamsBean.getBizType();
        // The auto-settle switch starts on only when the business type's auto plan custom field
        // exists with default value "1"; a missing field or any other value leaves it off. addPlan
        // later turns the switch state into "1" or "0".
        CustomFields autoRpPlan = AllCustomFieldsHelper.getInstance().getAutoRpPlan(bizType);
        if (autoRpPlan != null && TextUtils.equals(autoRpPlan.getDefaultValue(), "1")) {
            mivAutoSettle.getRightSwitch().setCheckedNoEvent(true);
        } else {
            mivAutoSettle.getRightSwitch().setCheckedNoEvent(false);
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // Each field gets its own watcher, and each watcher detaches the other before writing into
        // the other field, so one edit converts once instead of bouncing between the two fields.
        mivRpPlanAmount.getEtCenterLeft().setCustomTextWatcher(mivRpPlanAmountWatcher);
        mEtRatio.setCustomTextWatcher(mEtRatioWatcher);
    }

    /**
     * 根据金额计算比例
     */
    CustomTextWatcher mivRpPlanAmountWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mEtRatio.removeCustomTextChangedListener(mEtRatioWatcher);//remove
            //根据金额/总金额
            double parseDouble = FmtUtil.parseDouble(s.toString());
            // Input above the free amount is not clamped but reset to "0", which makes the ratio 0
            // too. Example with total 1000 and maxAmount 600: typing 300 gives a ratio of 30, and
            // typing 700 resets both to 0.
            if (maxAmount > 0 && parseDouble > maxAmount) {
                mivRpPlanAmount.setCenterLeftEditString("0");
                parseDouble = 0;
            }
            //parseDouble 输入的金额, mAmount总金额，用输入的金额去算比例.
            double ratio = parseDouble / mAmount * 100;
            mEtRatio.setText(FmtUtil.fmtNumTwo(ratio));
            // Reattaching restores the ratio-to-amount conversion for the user's next edit of the
            // ratio field.
            mEtRatio.setCustomTextWatcher(mEtRatioWatcher);//add
        }
    };
    /**
     * 输入比例算出金额
     */
    CustomTextWatcher mEtRatioWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mivRpPlanAmount.getEtCenterLeft().removeCustomTextChangedListener(mivRpPlanAmountWatcher);//remove
            //根据比例算金额乘以总金额
            double parseDouble = FmtUtil.parseDouble(s.toString());
            // Same rule for percentages: above maxRatio the ratio resets to "0" and the amount
            // follows as 0. Example with total 1000 and maxRatio 60: typing 25 sets the amount to
            // 250, and typing 70 sets both to 0.
            if (maxRatio > 0 && parseDouble > maxRatio) {
                mEtRatio.setText("0");
                parseDouble = 0;
            }

            //parseDouble 输入金额的比例, mAmount 总金额 总金额 * 输入的比例 / 100
            double amount = mAmount * parseDouble / 100;
            //格式化进行展示输入的金额
            mivRpPlanAmount.setCenterLeftEditString(FmtUtil.fmtAmount(amount));
            mivRpPlanAmount.getEtCenterLeft().setCustomTextWatcher(mivRpPlanAmountWatcher);//add
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shou_dong_add;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_again:
                // The current entry is added to a copy of mList without closing this screen. The next add
                // screen then receives the enlarged list, so its maximum accounts for this entry.
                List<RpPlanListBean> next = new ArrayList<>(mList);
                addPlan(next);

                ParamsBean bean = new ParamsBean();
                bean.setTitle(mParamsBean.getTitle());
                bean.setBizType(mParamsBean.getBizType());
                bean.setAmount(mAmount);
                bean.setRpPlanList(next);
                //再次添加
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PaymentPlanAddFragment.class, bean);
                // PAYMENTPLAN is the request code that onActivityResult matches to forward the
                // follow-up screen's list.
                IntentUtil.startActivityForResult(ShouDongAddFragment.this, intent, Constants.Request.PAYMENTPLAN);
                break;
            case R.id.tv_sure:
                //点击确定
                sure();
                break;
            case R.id.tv_minus:
                //减
                setRatio(false);
                break;
            case R.id.tv_plus:
                //加
                setRatio(true);
                break;
        }
    }

    //操作完的回调 调用带参数的activity的onActivityResult
    private void sure() {
        // mList is changed in place. The entry is appended only when its amount is non-zero, but
        // the list is returned and the screen closed either way, so a zero amount returns the
        // previous entries unchanged.
        addPlan(mList);
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) mList);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void addPlan(List<RpPlanListBean> list) {
        RpPlanListBean planListBean = new RpPlanListBean();
        planListBean.setPlanTime(mivTradeTime.getCenterLeftTextString());
        // Amount and ratio are read back from the displayed text, so they hold whatever formatting
        // fmtAmount and fmtNumTwo left there, not the unrounded values the watchers computed.
        planListBean.setAmount(FmtUtil.parseDouble(mivRpPlanAmount.getCenterLeftEditString()));
        planListBean.setRatio(FmtUtil.parseDouble(mEtRatio.getText().toString()));
        planListBean.setDescription(mivDescription.getCenterLeftEditString());
        if (mivAutoSettle.getRightSwitch().isChecked()) {
            planListBean.setAutoSettle("1");
        } else {
            planListBean.setAutoSettle("0");
        }

        //可能加进去的数据可能为0
        if (!TextUtils.isEmpty(mivRpPlanAmount.getCenterLeftEditString())
                && FmtUtil.parseDouble(mivRpPlanAmount.getCenterLeftEditString()) != 0) {
            list.add(planListBean);
        } else {
            ToastUtil.customToast("计划金额为0不会添加");
        }
    }

    /**
     * Moves the ratio by ratioHz points, clamps it to the range 0 to maxRatio, then writes both
     * fields. Example with maxRatio 60: 55 plus gives 65, clamped to 60; 5 minus gives -5, clamped
     * to 0. At exactly maxRatio or 0, it only shows a toast and rewrites the same value.
     */
    private void setRatio(boolean isPlus) {
        String ratio = mEtRatio.getText().toString();
        double ratioDouble = FmtUtil.parseDouble(ratio);
        if (isPlus) {
            if (ratioDouble == maxRatio) {
                ToastUtil.customToast("已经最大了");
            } else {
                ratioDouble = MathUtil.add(ratioDouble, ratioHz);
            }
        } else {
            if (ratioDouble == 0) {
                ToastUtil.customToast("已经最小了");
            } else {
                ratioDouble = MathUtil.sub(ratioDouble, ratioHz);
            }
        }
        if (ratioDouble > maxRatio) {
            ratioDouble = maxRatio;
        } else if (ratioDouble < 0) {
            ratioDouble = 0;
        }

        mEtRatio.setText(FmtUtil.fmtNumTwo(ratioDouble));
        // The amount is set directly as total × ratio / 100, e.g. 1000 × 60 / 100 = 600, matching
        // what the ratio watcher would compute.
        mivRpPlanAmount.setCenterLeftEditString(FmtUtil.fmtAmount(mAmount * ratioDouble / 100));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for PAYMENTPLAN is handled here: the list the follow-up screen returns
        // becomes this screen's result, and this screen closes. Any other request code or a
        // cancelled result goes to the base class, leaving this screen open with mList untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PAYMENTPLAN:
                    List<RpPlanListBean> rpPlanList = (List<RpPlanListBean>) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) rpPlanList);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }
}
