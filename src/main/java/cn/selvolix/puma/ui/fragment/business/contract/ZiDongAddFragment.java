/*
 * Builds a whole payment schedule from a period unit, a frequency and a count of periods,
 * splitting the total amount evenly across the entries. initView shows the full total as the
 * starting per-period payment. initEvent wires up the unit picker, integer checks on the frequency
 * and count fields, a live per-period amount, and a confirm button that first asks in a dialog
 * before replacing the existing plan. sure() validates the inputs, refills the list passed in
 * ParamsBean with one dated entry per period, and returns it as the activity result before
 * closing.
 */
package cn.selvolix.puma.ui.fragment.business.contract;

import android.app.Activity;
import android.content.DialogInterface;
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
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 功能: 添加-自动计划
 */
public class ZiDongAddFragment extends BaseFragment {
    private SuperMenuItemView mivPeriod;
    private SuperMenuItemView mivHz;
    private SuperMenuItemView mivPeriodTotal;
    private SuperMenuItemView mivPayment;
    private SuperMenuItemView mivStartTime;
    private SuperMenuItemView mivAutoSettle;
    private TextView mTvSure;
    //周期
    private List<String> resList = Arrays.asList("按月", "按周", "按天");

    private ParamsBean mParamsBean;
    private double mAmount;
    /**
     * Existing entries from ParamsBean; sure() clears this same list and refills it with the
     * generated schedule.
     */
    private List<RpPlanListBean> mList;

    /**
     * Stores the ParamsBean under "paramsBean", the key onCreate reads it back from.
     */
    public static ZiDongAddFragment newInstance(ParamsBean paramsBean) {

        ZiDongAddFragment fragment = new ZiDongAddFragment();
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
            mList = mParamsBean.getRpPlanList();
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mivPeriod = (SuperMenuItemView) rootView.findViewById(R.id.miv_period);
        mivHz = (SuperMenuItemView) rootView.findViewById(R.id.miv_hz);
        //合计期数
        mivPeriodTotal = (SuperMenuItemView) rootView.findViewById(R.id.miv_period_total);
        mivPayment = (SuperMenuItemView) rootView.findViewById(R.id.miv_payment);
        mivStartTime = (SuperMenuItemView) rootView.findViewById(R.id.miv_trade_time);
        mivStartTime.setTopLeftTextString("开始日期");
        mivAutoSettle = (SuperMenuItemView) rootView.findViewById(R.id.miv_auto_settle);
        mTvSure = (TextView) rootView.findViewById(R.id.tv_sure);


        SpannableStringBuilder planAmount = SpannableUtils.getBuilder("每期收款")
                .append("(最大" + FmtUtil.fmtAmount(mAmount) + ")")
                .setForegroundColor(ViewUtil.getColor(R.color.gray_9))
                .create();
        mivPayment.setTopLeftTextString(planAmount);
        // The payment starts at the whole total, the value for a single period, until a count is
        // typed into the period total field.
        mivPayment.setCenterLeftTextString(FmtUtil.fmtAmount(mAmount));

    }


    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        String bizType = mParamsBean.getBizType();
        // The auto-settle switch starts on only when the business type's auto plan custom field
        // exists with default value "1". Every generated entry copies the switch state as "1" or
        // "0".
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
        //点击 周期
        mivPeriod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //显示选择器
                PickViewHelper.show(mActivity, "周期", resList, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the picked position. Only the frequency label changes here;
                        // sure() later reads the chosen unit back from this text.
                        mivPeriod.setCenterLeftTextString(resList.get(options1));

                        switch (options1) {
                            case 0:
                                //按月
                                mivHz.setTopLeftTextString("频率(每隔月数)");
                                break;
                            case 1:
                                //按周
                                mivHz.setTopLeftTextString("频率(每隔周数)");
                                break;
                            case 2:
                                //按天
                                mivHz.setTopLeftTextString("频率(每隔天数)");
                                break;
                        }


                    }


                });
            }
        });
        mivPeriodTotal.getEtCenterLeft().addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                String period = editable.toString();
                // Non-empty text that fails RegularUtil.IsIntNumberL is replaced with "1".
                // Otherwise the payment shows total / count, e.g. 1200 over 4 periods shows 300. A
                // count of 0 leaves the display unchanged, since the division is skipped.
                boolean isInt = RegularUtil.IsIntNumberL(period);
                if (!TextUtils.isEmpty(period)) {
                    if (isInt) {
                        double aDouble = FmtUtil.parseDouble(period);

                        if (aDouble > 0) {
                            mivPayment.setCenterLeftTextString(FmtUtil.fmtAmount(mAmount / aDouble));
                        }
                    } else {
                        //期数只能为整数
                        mivPeriodTotal.setCenterLeftEditString("1");
                        ToastUtil.customToast("请输入整数");
                    }
                }
            }
        });
        mivHz.getEtCenterLeft().addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String hz = editable.toString();
                boolean isInt = RegularUtil.IsIntNumberL(hz);
                // Empty text is allowed while typing; sure() rejects it later.
                if (!TextUtils.isEmpty(hz) && !isInt) {
                    //频率只能为整数
                    mivHz.setCenterLeftEditString("1");
                    ToastUtil.customToast("请输入整数");
                }
            }
        });


        //点击确定
        mTvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The warning appears on every press, whether or not entries exist, and the
                // schedule is built only from inside the dialog's listener.
                DialogUtil.showTwo(mActivity, "提示", "已经存在收款计划，保存后将清空原来的收款计划，您确定吗？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //开始确定
                        sure();
                    }
                });
            }
        });
    }


    private void sure() {
        mList.clear();
        // Checks run in the order frequency, count, unit, and each failure stops with a toast
        // before any entry is built.
        String hz = mivHz.getCenterLeftEditString();
        if (TextUtils.isEmpty(hz)) {
            ToastUtil.customToast("请输入频率");
            return;
        }
        double hzD = FmtUtil.parseDouble(hz);
        if (hzD <= 0) {
            ToastUtil.customToast("频率不能小于1");
            return;
        }
        String period = mivPeriodTotal.getCenterLeftEditString();
        if (TextUtils.isEmpty(period)) {
            ToastUtil.customToast("请输入合计期数");
            return;
        }
        double percentTotal = FmtUtil.parseDouble(period);
        if (percentTotal <= 0) {
            ToastUtil.customToast("合计期数不能小于1");
            return;
        }
        if (!resList.contains(mivPeriod.getCenterLeftTextString())) {
            ToastUtil.customToast("请选择周期");
            return;
        }
        // The count is read as an int; the count field's watcher replaces non-integer text with
        // "1".
        int parseInt = Integer.parseInt(period);
        double amountTotal = 0d;
        double percent = 0d;
        for (int i = 0; i < parseInt; i++) {
            //每期循环加入到list集合中
            RpPlanListBean planListBean = new RpPlanListBean();
            Date startTime = DateUtil.getDate(mivStartTime.getCenterLeftTextString(), "yyyy-MM-dd");
            // Each offset is measured from the start date, not from the previous entry, and the
            // cast drops any fraction of the frequency. Example: frequency 2 weekly gives offsets
            // of 0, 14 and 28 days for the first three entries.
            int offset = i * (int) hzD;
            // The period text is one of the three labels, checked above.
            switch (mivPeriod.getCenterLeftTextString()) {
                case "按月":
                    // Entry i falls i times the frequency in months, weeks (7 days each) or days
                    // after the start date, so the first entry falls on the start date.
                    planListBean.setPlanTime(DateUtil.fmtDate(DateUtil.addMonth(startTime, offset)));
                    break;
                case "按周":
                    planListBean.setPlanTime(DateUtil.fmtDate(DateUtil.addDay(startTime, offset * 7)));
                    break;
                case "按天":
                    planListBean.setPlanTime(DateUtil.fmtDate(DateUtil.addDay(startTime, offset)));
                    break;
            }
            double amount;
            double everyPercent;
            //如果是最后一期
            if (i == parseInt - 1) {
                //总金额减去已有的 就是最后一期
                amount = MathUtil.sub(mAmount, amountTotal);
                everyPercent = MathUtil.sub(100.0, percent);
            } else {
                //每期平均金额
                amount = FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.div(mAmount, (double) parseInt)));
                //每期百分比
                everyPercent = FmtUtil.parseDouble(FmtUtil.fmtRate(MathUtil.div(100.0, (double) parseInt)));
            }
            planListBean.setAmount(amount);
            planListBean.setRatio(everyPercent);
            amountTotal = MathUtil.add(amountTotal, amount);
            percent = MathUtil.add(percent, everyPercent);
            //判断是否是自动结算
            if (mivAutoSettle.getRightSwitch().isChecked()) {
                planListBean.setAutoSettle("1");
            } else {
                planListBean.setAutoSettle("0");
            }
            mList.add(planListBean);
        }
        // The activity's own launching intent is reused as the result, so any extras it already
        // carries travel back along with "data".
        Intent intent = mActivity.getIntent();
        intent.putExtra("data", (Serializable) mList);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_zi_dong_add;
    }

}
