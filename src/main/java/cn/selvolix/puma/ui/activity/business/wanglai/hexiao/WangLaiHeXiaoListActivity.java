/*
 * Shows one receivable or payable record, whose bean arrives in the launching intent, and lists
 * the counterparty's open records so the user can pick several and enter a write-off amount for
 * each. Inside the fragment, initData fills the header from that bean, loadData builds the query
 * from its operate code, and each onSuccess merges a page and restores selections. Row callbacks
 * from the adapter recalculate the total or open a record. Save validates the selection and opens
 * WangLaiHeXiaoAddActivity. An OK result from that screen closes this one with OK. mSelectedList
 * is shared with the adapter, so both read and change the same selection.
 */
package cn.selvolix.puma.ui.activity.business.wanglai.hexiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.bean.WangLaiHeXiaoListBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.contract.WangLaiHeXiaoContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.adapter.WangLaiHeXiaoAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWangLaiHeXiaoChildView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shell activity whose only job is to host the fragment below. The record to write off travels in
 * this activity's intent, not in the fragment's arguments.
 */
public class WangLaiHeXiaoListActivity extends BaseShellContentActivity {

    /**
     * The extra key must match the one getLayoutRes reads back with getSerializableExtra.
     */
    public static Intent newIndexIntent(Context context, WangLaiHeXiaoBean wangLaiHeXiaoBean) {
        Intent intent = new Intent(context, WangLaiHeXiaoListActivity.class);
        intent.putExtra("wangLaiHeXiaoBean", wangLaiHeXiaoBean);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is built on every call. Its argument bundle is empty because it reads its
        // data from the host activity's intent.
        return WangLaiHeXiaoFragment.newInstance();
    }

    /**
     * Paged, searchable list of ArapListBean rows. It acts as the adapter's Integer callback: -1
     * means the selection or an amount changed, and any other value is a row position to open.
     */
    public static class WangLaiHeXiaoFragment extends BaseSearchListFragment<WangLaiHeXiaoContract.P, ArapListBean>
            implements WangLaiHeXiaoContract.View, CustomOnClickCallBack<Integer> {

        private SuperMenuItemView mivPayee;//往来单位
        private TextView mTvPayee;//往来单位
        private TextView mTvTradeTime;//业务日期
        private TextView mTvNo;//往来单编号
        private TextView mTvProject;//项目名
        private TextView mTvBalAmount;//剩余金额
        private RelativeLayout mRl;
        private TextView mTvTitle;
        private TextView mTvSelected;//已选
        private TextView mTvTotalAmount;//合计金额
        private ButtonWidget mBtSave;
        private WangLaiHeXiaoBean mWangLaiHeXiaoBean;//往来对象
        /**
         * Rebuilt from scratch by caculate. checkSave validates it and the save button passes it
         * on.
         */
        private double mTotalAmount = 0;//核销金额合计
        /**
         * Counted in caculate. The "selected" label uses mSelectedList.size() instead.
         */
        private int mTotalSelected = 0;//已选
        /**
         * The same list instance is handed to the adapter in getAdapter, so selections made in
         * rows land here directly.
         */
        private List<ArapListBean> mSelectedList = new ArrayList<>();//已选列表
        private WangLaiHeXiaoAdapter mAdapter;

        public static WangLaiHeXiaoFragment newInstance() {
            Bundle args = new Bundle();
            WangLaiHeXiaoFragment fragment = new WangLaiHeXiaoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            // This is the only place mWangLaiHeXiaoBean is assigned. initData, loadData,
            // getAdapter, setSelected and checkSave all read it.
            mWangLaiHeXiaoBean = (WangLaiHeXiaoBean) mActivity.getIntent().getSerializableExtra("wangLaiHeXiaoBean");
            return R.layout.activity_wang_lai_he_xiao;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            mivPayee = findViewById(R.id.miv_payee);
            mTvPayee = findViewById(R.id.tv_payee);
            mTvTradeTime = findViewById(R.id.tv_trade_time);
            mTvNo = findViewById(R.id.tv_no);
            mTvProject = findViewById(R.id.tv_project);
            mTvBalAmount = findViewById(R.id.tv_bal_amount);
            mTvTitle = findViewById(R.id.tv_title);
            mTvSelected = findViewById(R.id.tv_selected);
            mTvTotalAmount = findViewById(R.id.tv_total_amount);
            mBtSave = findViewById(R.id.bw_save);
            mRl = findViewById(R.id.rl);
            initRvView();
        }

        @Override
        protected void initData(View view) {
            super.initData(view);
            // The title, payee, date, project and number all come straight from the passed-in
            // bean. No request is needed for the header.
            setTitle(mWangLaiHeXiaoBean.getWangLaiOperateName());
            mivPayee.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mWangLaiHeXiaoBean.getPayeeName()));
            mTvPayee.setText(DataExtKt.getFilterMenuValue(mWangLaiHeXiaoBean.getPayeeName()));
            mTvTradeTime.setText(DateUtil.fmtDefaultDate(mWangLaiHeXiaoBean.getTradeTime()));
            mTvProject.setText("项目：" + DataExtKt.getFilterListTextValue(mWangLaiHeXiaoBean.getProjectName()));
            // The label stays in default color, and only the document number is tinted blue. The
            // number is clickable, as set up in initEvent.
            SpannableUtils.Builder builder = SpannableUtils.getBuilder("编号：")
                    .append(mWangLaiHeXiaoBean.getDocuNo()).setForegroundColor(ViewUtil.getColor(R.color.text_blue));
            mTvNo.setText(builder.create());
            SpannableUtils.Builder balanceBuilder = null;
            // The arap type code "1" to "4" picks the balance label prefix.
            switch (mWangLaiHeXiaoBean.getArapType()) {
                case "1"://应收
                    balanceBuilder = SpannableUtils.getBuilder("应收余额：");
                    break;
                case "2"://应付
                    balanceBuilder = SpannableUtils.getBuilder("应付余额：");
                    break;
                case "3"://预收
                    balanceBuilder = SpannableUtils.getBuilder("预收余额：");
                    break;
                case "4"://预付
                    balanceBuilder = SpannableUtils.getBuilder("预付余额：");
                    break;
            }
            //这两种操作的余额显示为负数
            if (TextUtils.equals(mWangLaiHeXiaoBean.getWangLaiOperate(), "6")
                    || TextUtils.equals(mWangLaiHeXiaoBean.getWangLaiOperate(), "11")) {
                balanceBuilder.append("-")
                        .append(FmtUtil.fmtAmount(Double.valueOf(mWangLaiHeXiaoBean.getBalAmount())))
                        .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text));
            } else {
                balanceBuilder.append(FmtUtil.fmtAmount(Double.valueOf(mWangLaiHeXiaoBean.getBalAmount())))
                        .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text));
            }
            mTvBalAmount.setText(balanceBuilder.create());
            // Operates "1", "4", "7", "10", "14" and "17" hide the mRl block and keep the payee
            // menu item. Every other code does the reverse. The same six codes trigger
            // auto-selection in setSelected.
            switch (mWangLaiHeXiaoBean.getWangLaiOperate()) {
                case "1":
                case "4":
                case "7":
                case "10":
                case "14":
                case "17":
                    mRl.setVisibility(View.GONE);
                    break;
                default:
                    mivPayee.setVisibility(View.GONE);
                    break;
            }
            // Sets the list section heading per operate code. Codes "4", "10", "14" and "17" hide
            // it, and codes not listed, such as "5", leave the layout's own text.
            switch (mWangLaiHeXiaoBean.getWangLaiOperate()) {
                case "1":
                case "6":
                case "9":
                case "13":
                    mTvTitle.setText("应收款");
                    break;
                case "2":
                case "15":
                    mTvTitle.setText("预收款");
                    break;
                case "3":
                case "7":
                case "11":
                case "16":
                    mTvTitle.setText("应付款");
                    break;
                case "4":
                case "10":
                case "14":
                case "17":
                    mTvTitle.setVisibility(View.GONE);
                    break;
                case "8":
                case "12":
                    mTvTitle.setText("预付款");
                    break;
                case "18":
                    mTvTitle.setText("退支出");
                    break;
                case "19":
                    mTvTitle.setText("退收入");
                    break;
            }
        }


        @Override
        public WangLaiHeXiaoAdapter getAdapter() {
            // The new adapter is kept in mAdapter so onSuccess can notify it. Passing this makes
            // the fragment receive the row callbacks.
            return mAdapter = new WangLaiHeXiaoAdapter(mList, mSelectedList, mWangLaiHeXiaoBean, this);
        }

        @Override
        protected void loadData(int loadType) {
            // Search conditions are copied in first, and the fixed keys below are put afterwards.
            // That way arapId, payeeId and the rest win over any search key with the same name.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();

                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("arapId", mWangLaiHeXiaoBean.getArapId());
            mParams.put("payeeId", mWangLaiHeXiaoBean.getPayeeId());
            mParams.put("isContainClear", "0");
            mParams.put("isReturn", mWangLaiHeXiaoBean.getIsReturn());//是否是退款
            // Maps the operate code to the arap type to query. For example, "7" sends arapType "2"
            // plus isForTrans "1", while "4" sends arapType "1" only. A code absent from every
            // case, such as "5", adds no arapType.
            switch (mWangLaiHeXiaoBean.getWangLaiOperate()) {
                case "1":
                    mParams.put("arapType", "1");
                    mParams.put("isForTrans", "1");
                    break;
                case "4":
                case "9":
                case "13":
                case "6":
                case "19":
                    mParams.put("arapType", "1");
                    break;
                case "2":
                case "14":
                case "15":
                    mParams.put("arapType", "3");
                    break;
                case "3":
                case "10":
                case "11":
                case "16":
                case "18":
                    mParams.put("arapType", "2");
                    break;
                case "7":
                    mParams.put("arapType", "2");
                    mParams.put("isForTrans", "1");
                    break;
                case "8":
                case "12":
                case "17":
                    mParams.put("arapType", "4");
                    break;
            }
            // Called last so the base request sees the complete parameter map.
            super.loadData(loadType);
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            // Opens the current record's own document. The REFRESH result is left to the base
            // class in onActivityResult.
            mTvNo.setOnClickListener(view1 -> {
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mWangLaiHeXiaoBean.getBizType(),
                        mWangLaiHeXiaoBean.getBizId()).setArapId(mWangLaiHeXiaoBean.getArapId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            });
            // Nothing is started unless checkSave passes. The add screen receives the shared
            // selection list, the record and the running total.
            mBtSave.getBtCenter().setOnClickListener(view1 -> {
                if (checkSave()) {
                    startActivityForResult(WangLaiHeXiaoAddActivity.newIndexIntent(mActivity, mSelectedList, mWangLaiHeXiaoBean, mTotalAmount), Constants.Request.WANG_LAI_HE_XIAO_ADD);
                }
            });
        }

        /**
         * Checks run in order: a non-zero total, then no checked row with a zero amount, then the
         * balance limit for certain operates. The first failure shows a toast and returns false.
         */
        private boolean checkSave() {
            // This is an exact comparison, so any non-zero total, however small, passes this step.
            if (mTotalAmount == 0) {
                ToastUtil.customToast("核销金额合计 不能为0！");
                return false;
            }
            // This step walks the loaded rows in mList by their isCheck flag, not mSelectedList.
            for (ArapListBean arapListBean : mList) {
                if (arapListBean.isCheck()) {
                    if (arapListBean.getInputAmount() == 0) {
                        ToastUtil.customToast("不能出现核销金额为0的单据！");
                        return false;
                    }
                }
            }
            // The absolute value makes the sign of the balance irrelevant. For example, a balance
            // of -300 gives a limit of 300, so a total of 300 passes and 300.01 fails. Operates
            // not listed below, such as "1" or "7", skip this limit entirely.
            double balanceLimit = Math.abs(mWangLaiHeXiaoBean.getBalAmount());
            switch (mWangLaiHeXiaoBean.getWangLaiOperate()) {
                case "2":
                case "3":
                case "6":
                case "19":
                    if (mTotalAmount > balanceLimit) {
                        ToastUtil.customToast("核销金额合计要小于等于应收余额的数值");
                        return false;
                    }
                    break;
                case "11":
                case "18":
                case "8":
                case "9":
                    if (mTotalAmount > balanceLimit) {
                        ToastUtil.customToast("核销金额合计要小于等于应付余额的数值");
                        return false;
                    }
                    break;
                case "13":
                case "12":
                    if (mTotalAmount > balanceLimit) {
                        ToastUtil.customToast("核销金额合计要小于等于预收余额的数值");
                        return false;
                    }
                    break;
                case "15":
                case "16":
                    if (mTotalAmount > balanceLimit) {
                        ToastUtil.customToast("核销金额合计要小于等于预付余额的数值");
                        return false;
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onSuccess(BaseData<WangLaiHeXiaoListBean> response, int loadType, int mCurPage) {
            // handleData merges the page into mList according to the load type and whether the
            // last page is reached. Selection is restored before the adapter is notified, so the
            // redraw shows the checks.
            List<ArapListBean> list = response.getReturnData().getList();
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            setSelected(loadType);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Runs after every page load. It re-passes rows already in mSelectedList to
         * ItemWangLaiHeXiaoChildView.addItem and, for the auto-select operates, adds the current
         * record.
         */
        private void setSelected(int loadType) {
            //以下操作在首次加载时默认选中当前往来单，其余只保留已选中的单据
            int type = -1;
            // Only the six operates that also hide mRl set type 0. All others keep the default of
            // -1.
            switch (mWangLaiHeXiaoBean.getWangLaiOperate()) {
                case "1":
                case "4":
                case "7":
                case "10":
                case "14":
                case "17":
                    type = 0;
                    break;
            }
            switch (type) {
                //选中当前单据
                case 0:
                    if (mList.size() != 0) {
                        for (ArapListBean arapListBean : mList) {
                            // The current record is matched by arapId, and only on a FIRST_IN
                            // load. Later pages or refreshes re-add it only if it is still in
                            // mSelectedList.
                            if (TextUtils.equals(mWangLaiHeXiaoBean.getArapId(), arapListBean.getArapId()) && loadType == Constants.FIRST_IN) {
                                ItemWangLaiHeXiaoChildView.addItem(mSelectedList, arapListBean);
                            } else {
                                // contains relies on ArapListBean's equals, so the freshly loaded
                                // row object is the one passed to addItem.
                                if (mSelectedList.contains(arapListBean)) {
                                    ItemWangLaiHeXiaoChildView.addItem(mSelectedList, arapListBean);
                                }
                            }
                        }
                    }
                    break;
                default:
                    if (mList.size() != 0) {
                        for (ArapListBean arapListBean : mList) {
                            if (mSelectedList.contains(arapListBean)) {
                                ItemWangLaiHeXiaoChildView.addItem(mSelectedList, arapListBean);
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void callBack(Integer integer) {
            // -1 triggers recalculation. Any other value is used as an index into mList to open
            // that row's document.
            if (integer == -1) {
                caculate();
            } else {
                ArapListBean arapListBean = mList.get(integer);
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(arapListBean.getBizType(),
                        arapListBean.getBizId()).setArapId(arapListBean.getArapId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        }

        /**
         * Sums inputAmount over mSelectedList with MathUtil.add and refreshes both labels. For
         * example, rows of 100.5 and 49.5 give a total of 150.0 and show "已选2条".
         */
        private void caculate() {
            mTotalAmount = 0;
            mTotalSelected = 0;
            for (ArapListBean arapListBean : mSelectedList) {
                mTotalAmount = MathUtil.add(mTotalAmount, arapListBean.getInputAmount());
                mTotalSelected++;
            }
            mTvTotalAmount.setText("核销金额合计：" + FmtUtil.fmtAmount(Double.valueOf(mTotalAmount)));
            mTvSelected.setText("已选" + mSelectedList.size() + "条");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result from the add screen finishes this activity, passing OK back up.
            // Every other code, and any non-OK result, goes to the base class.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.WANG_LAI_HE_XIAO_ADD:
                        mActivity.setResult(RESULT_OK);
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

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            // The default filter set comes from ListSearchHelper. The chosen conditions reach the
            // request through mItemSearchBean in loadData.
            return ListSearchHelper.getWanglaiHeXiaoSearchList();
        }

    }

}
