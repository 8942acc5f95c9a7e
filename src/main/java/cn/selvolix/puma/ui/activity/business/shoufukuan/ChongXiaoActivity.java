/*
 * Write-off screen. A shell activity hosts ChongXiaoFragment, a paged list of open items for one
 * payee. The fragment takes its context from the ToHeXiaoBean in the host intent. loadData chooses
 * the title and the query filters from the biz type and write-off type, sets the presenter URL,
 * then lets the base class load. onSuccess merges each page into mList. Row callbacks from the
 * adapter recompute mTotalAmount from the checked rows. The center button submits those rows
 * through setChongXiaoUrl and getChongXiao, and onGetChongXiao closes with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.ChongXiaoContract;
import cn.selvolix.puma.ui.adapter.ChongXiaoAdapter;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerTextView;
import cn.selvolix.puma.util.FmtUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChongXiaoActivity extends BaseShellContentActivity {


    /**
     * The bean travels under the key "toHeXiaoBean". The fragment reads it from the host
     * activity's intent, not from its own arguments.
     */
    public static Intent newIndexIntent(Context context, ToHeXiaoBean toHeXiaoBean) {

        Intent intent = new Intent(context, ChongXiaoActivity.class);
        intent.putExtra("toHeXiaoBean", toHeXiaoBean);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The fragment is created with an empty arguments bundle. All of its input comes from the
        // host intent.
        return ChongXiaoFragment.newInstance();
    }

    public static class ChongXiaoFragment extends BaseMvpListFragment<ChongXiaoContract.P, HeXiaoListBean> implements ChongXiaoContract.View, CustomOnClickCallBack {

        private TextView mTvTitle, mTvTotalAmount;
        private Button mBtCenter;
        private String mChongXiaoType, mBizType, mOrderId, mBizId;
        private ToHeXiaoBean mToHeXiaoBean;
        private CheckBox mCbIsExceed;
        private ChongXiaoAdapter mAdapter;
        /**
         * Holds the sum of the input amounts of the checked rows. caculate recomputes it in full,
         * and it starts at 0, so submit is refused until checked rows add up to something other
         * than zero.
         */
        private double mTotalAmount = 0.0;
        private Payee mPayee;
        private ItemCustomerTextView mivCustomer;
        private ItemTradeTimeView mivTradeTime;

        public static ChongXiaoFragment newInstance() {

            Bundle bundle = new Bundle();

            ChongXiaoFragment fragment = new ChongXiaoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            // The intent extra must be present. Every getter here is called on the bean, so a
            // missing bean throws NullPointerException.
            mToHeXiaoBean = (ToHeXiaoBean) mActivity.getIntent().getSerializableExtra("toHeXiaoBean");
            mBizType = mToHeXiaoBean.getBizType();
            mBizId = mToHeXiaoBean.getBizId();
            mChongXiaoType = mToHeXiaoBean.getChongXiaoType();
            mPayee = mToHeXiaoBean.getPayee();
            return R.layout.activity_chong_xiao;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initView(View v) {
            super.initView(v);

            mivCustomer = (ItemCustomerTextView) findViewById(R.id.miv_customer);
            mivTradeTime = (ItemTradeTimeView) findViewById(R.id.miv_trade_time);
            mivTradeTime.setTopLeftTextString("冲销日期");

            mTvTitle = (TextView) findViewById(R.id.tv_title);
            mBtCenter = (Button) findViewById(R.id.bw_btn_center);

            mCbIsExceed = (CheckBox) findViewById(R.id.cb_isexceed);
            // The over-limit checkbox is hidden unconditionally.
            mCbIsExceed.setVisibility(View.GONE);
            mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
            mivCustomer.setTopLeftTextString("往来单位");
            mivCustomer.setEnabled(false);

            // mPayee must be non-null here. The customer item is disabled, so the payee shown is
            // fixed unless a picker result replaces it.
            mivCustomer.setCenterLeftTextString(mPayee.getPayeeName());
            initRvView();
        }

        @Override
        public ChongXiaoAdapter getAdapter() {
            // The adapter shares mList and receives this fragment as its CustomOnClickCallBack.
            // Row changes therefore reach callBack, and handleData updates show once
            // notifyDataSetChanged runs.
            mAdapter = new ChongXiaoAdapter(mList, mBizType, mChongXiaoType, mToHeXiaoBean, this);
            return mAdapter;
        }

        @Override
        protected void loadData(int loadType) {

            // The first group shows a receivable balance and the second a payable balance.
            // mChongXiaoType picks arapType/isReturn in each. Both groups filter by payeeId.
            // mParams persists between loads, so keys are overwritten, not cleared. Any
            // other biz type adds no filters but still loads.
            switch (mBizType) {
                case "309":
                case "302":
                case "363":
                    switch (mChongXiaoType) {
                        case "6":
                            mActivity.setTitle("冲销应收款");
                            mParams.put("arapType", "1");
                            mParams.put("isReturn", "1");


                            break;
                        case "3":
                            mActivity.setTitle("收款-冲销应付款");
                            mParams.put("arapType", "2");
                            mParams.put("isReturn", "0");

                            break;
                        default:
                            mActivity.setTitle("收款-冲销预收款");
                            mParams.put("arapType", "3");
                            mParams.put("isReturn", "0");

                            break;
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    mParams.put("isContainClear", "0");
                    // Double.valueOf parses the bean's amount string. For example, "1500" becomes
                    // 1500.0 before formatting. A null string throws NullPointerException, and
                    // text that is not a number throws NumberFormatException.
                    mTvTitle.setText("应收余额：" + FmtUtil.fmtAmount(Double.valueOf(mToHeXiaoBean.getAmount())));

                    break;
                case "304":
                case "305":
                case "316":
                case "352":
                    switch (mChongXiaoType) {
                        case "9":
                            mActivity.setTitle("付款-冲销应收款");
                            mParams.put("arapType", "1");
                            mParams.put("isReturn", "0");

                            break;
                        case "11":
                            mActivity.setTitle("冲销应付款");
                            mParams.put("arapType", "2");
                            mParams.put("isReturn", "1");
                            break;
                        default:
                            mActivity.setTitle("付款-冲销预付款");
                            mParams.put("arapType", "4");
                            mParams.put("isReturn", "0");
                            break;
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    mParams.put("isContainClear", "0");
                    // This group labels the header as the payable balance, using the same bean
                    // amount.
                    mTvTitle.setText("应付余额：" + FmtUtil.fmtAmount(Double.valueOf(mToHeXiaoBean.getAmount())));
                    break;
                default:
                    break;
            }
            // The URL is set from the biz type on every load, including biz types that match no
            // case, before the base class performs the load.
            mPresenter.setUrl(mBizType);

            super.loadData(loadType);
        }

        @Override
        protected void initEvent(View v) {
            super.initEvent(v);

            mBtCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An exact double comparison. It rejects the case where no row is checked, and
                    // also checked amounts that add to exactly 0.
                    if (mTotalAmount == 0) {
                        ToastUtil.customToast("冲销金额不能为0！");
                        return;
                    }

                    // Checked rows are collected in list order. These row objects are passed to
                    // the presenter, and mTotalAmount is not recomputed from them here.
                    List<HeXiaoListBean> list = new ArrayList<>();
                    for (HeXiaoListBean bean : mList) {
                        if (bean.isCheck()) {
                            list.add(bean);
                        }
                    }

                    HashMap<String, Object> paramsMap = new HashMap<>();
                    // tradeTime is taken as the text currently shown on the date item.
                    paramsMap.put("tradeTime", mivTradeTime.getCenterLeftTextString());
                    // Plain decimal text of the double, e.g. 100.0 → "100.0" and 12.5
                    // → "12.5".
                    paramsMap.put("amount", BigDecimal.valueOf(mTotalAmount).toPlainString());
                    paramsMap.put("payeeId", mPayee.getPayeeId());

                    // setChongXiaoUrl stores the write-off type, biz type, total, bean, rows and
                    // params. getChongXiao is then called with no arguments, so it must come
                    // second.
                    mPresenter.setChongXiaoUrl(mChongXiaoType, mBizType, mTotalAmount, mToHeXiaoBean, list, paramsMap);
                    mPresenter.getChongXiao();

                }
            });

        }

        @Override
        public void onSuccess(BaseData<HeXiaoBean> response, int loadType, int mCurPage) {
            HeXiaoBean returnData = response.getReturnData();
            if (returnData == null) {
                return;
            }
            // lists stays null for any biz type outside the two groups. Such responses return
            // early, leaving mList and the adapter untouched.
            List<HeXiaoListBean> lists = null;
            switch (mBizType) {
                case "309":
                case "302":
                case "363":

                // The receivable group falls through to this one, so both groups read the same
                // getList result.
                case "304":
                case "305":
                case "316":
                case "352":
                    lists = returnData.getList();
                    break;
                default:
                    break;
            }
            if (lists == null) return;


            // loadFinish(mCurPage) and the page size from the response tell handleData whether
            // more pages remain. loadType decides how the new page combines with mList.
            handleData(mList, lists, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());

            if (!TextUtils.isEmpty(mOrderId)) {
                if (mList.size() != 0) {
                    mList.get(0).setCheck(true);
                }
            }
            // A single notify runs after the merge and after the first-row check, so the list
            // redraws once per page.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetChongXiao() {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }

        @Override
        public void callBack(Object bean) {
            // The bean argument is ignored. Any adapter callback triggers a full recount.
            caculate();
        }

        private void caculate() {
            // Resetting to zero and rescanning every row means an unchecked row or an edited
            // amount is reflected without incremental bookkeeping.
            mTotalAmount = 0.0;
            for (HeXiaoListBean bean : mList) {
                if (bean.isCheck()) {
                    mTotalAmount = MathUtil.add(mTotalAmount, bean.getInputAmount());
                }
            }
            mTvTotalAmount.setText("冲销金额：" + FmtUtil.fmtAmount(mTotalAmount));
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // payee picker result
                    case 12:
                        // A picked payee replaces mPayee, and a REFRESH reload follows. loadData
                        // then filters by the new payee's id.
                        mPayee = (Payee) data.getSerializableExtra("data");
                        if (mPayee != null) {
                            mivCustomer.setCenterLeftTextString(mPayee.getPayeeName());
                        }
                        loadData(Constants.REFRESH);
                        break;
                    // A REFRESH result ends the write-off and reports RESULT_OK to the caller.
                    case Constants.Request.REFRESH:
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
