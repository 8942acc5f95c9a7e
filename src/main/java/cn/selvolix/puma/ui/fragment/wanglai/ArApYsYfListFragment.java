/*
 * Shows a paged, searchable list of receivable, payable, advance-received or advance-paid records,
 * in one of two modes set by the page code: "1" lists single documents and "2" lists per-payee
 * summaries. onCreate reads the arap type code and the page code once from the ParamsBean
 * argument. Those two codes then decide the header labels, the request parameters built in
 * loadData, the presenter URL, how each row is bound and where a tapped row leads. Loaded pages
 * come back through onSuccess, which fills the inherited mList and the header totals. A tapped row
 * opens a screen for result, and a positive result makes the host list activity reload.
 */
package cn.selvolix.puma.ui.fragment.wanglai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.arap.ArApYsYfListBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.contract.ArApYsYfListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfCheckActivity;
import cn.selvolix.puma.ui.activity.business.wanglai.ArApYsYfListActivity;
import cn.selvolix.puma.ui.activity.business.wanglai.HuiZongDetailListActivity;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Uses the inherited mList, mParams, mItemSearchBean, mPresenter and mQuickAdapter, which are not
 * declared here, and only supplies the parts that depend on the arap type and the mode.
 */
public class ArApYsYfListFragment extends BaseSearchListFragment<ArApYsYfListContract.P, ArapListBean> implements ArApYsYfListContract.View {


    /**
     * Header views for the two totals and their titles; initView sets the titles and setTitleData
     * sets the figures.
     */
    private TextView mTvAmountTitle, mTvAmount, mTvPaidAmountTitle, mTvPaidAmount;

    /**
     * Arap type code: "1" receivable, "2" payable, "3" advance received, "4" advance paid, going
     * by the labels set in initView. initView and loadData treat null as empty, so no branch
     * matches.
     */
    private String mArapType;
    /**
     * Page mode kept as text, built by appending "" to getPage(), so that it can drive the string
     * switches below. "1" is detail mode, "2" is summary mode, and any other value matches no
     * case.
     */
    private String mPage;
    private ParamsBean mParamsBean;

    /**
     * Stores the bean in the arguments bundle under "paramsBean", so it survives fragment
     * recreation; onCreate reads it back under the same key.
     */
    public static ArApYsYfListFragment newInstance(ParamsBean paramsBean) {
        ArApYsYfListFragment list = new ArApYsYfListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", paramsBean);
        list.setArguments(bundle);
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mArapType = mParamsBean.getArapType();
                mPage = mParamsBean.getPage() + "";
                // A default search bean is built only when an end date was passed. This step must
                // follow the assignment of mPage and mArapType, because getDefaultSearchDataList
                // branches on both.
                if (!TextUtils.isEmpty(mParamsBean.getDateTo())) {
                    mItemSearchBean = ListSearchHelper.getDefSearchBean(getDefaultSearchDataList());
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvAmountTitle = (TextView) findViewById(R.id.tv_amount_title);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvPaidAmountTitle = (TextView) findViewById(R.id.tv_paid_amount_title);
        mTvPaidAmount = (TextView) findViewById(R.id.tv_paid_amount);
        // Titles the two header totals by type; for a null or unknown type the titles are left as
        // they are.
        switch (mArapType == null ? "" : mArapType) {
            case "1":
                mTvAmountTitle.setText("应收金额");
                mTvPaidAmountTitle.setText("应收余额");
                break;
            case "2":
                mTvAmountTitle.setText("应付金额");
                mTvPaidAmountTitle.setText("应付余额");
                break;
            case "3":
                mTvAmountTitle.setText("预收金额");
                mTvPaidAmountTitle.setText("预收余额");
                break;
            case "4":
                mTvAmountTitle.setText("预付金额");
                mTvPaidAmountTitle.setText("预付余额");
                break;
        }
        // Runs after the header views are found and titled.
        initRvView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_arap_ysyf_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }


    @Override
    protected void initLauncher() {
        super.initLauncher();
    }

    @Override
    protected void initEvent(View root) {
        super.initEvent(root);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In detail mode a row is one document, so it opens the check screen with that
                // row's biz id, arap id and biz type. Otherwise the row is a payee summary and
                // opens a detail list filtered to that payee, carrying the current search bean
                // along. Both use REFRESH so that onActivityResult can reload.
                ArapListBean data = mList.get(position);
                if (TextUtils.equals(mPage, "1")) {
                    startActivityForResult(ArApYsYfCheckActivity.newIndexIntent(mActivity,
                            IntentBean.getInstance(data.getBizId()), data.getArapId(), mArapType, data.getBizType()), Constants.Request.REFRESH);
                } else {
                    Intent intent = HuiZongDetailListActivity.newInstance(mActivity,
                            new ParamsBean().setArapType(mArapType).setPayee(new Payee(data.getPayeeName(), data.getPayeeId())).setItemSearchBean(mItemSearchBean));
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });
    }

    @Override
    protected void loadData(int type) {
        // isContainClear is "0" in detail mode and "1" in summary mode. These puts run on every
        // load and overwrite the earlier values in mParams.
        switch (mPage) {
            case "1":
                mParams.put("isContainClear", "0");
                break;
            case "2":
                mParams.put("isContainClear", "1");
                break;
        }
        mParams.put("isContainBranch", "0");
        // Receivable sends isContainPayroll "1" and payable sends "0"; the two advance types send
        // only arapType.
        switch (mArapType == null ? "" : mArapType) {
            case "1":
                mParams.put("arapType", "1");
                mParams.put("isContainPayroll", "1");
                break;
            case "2":
                mParams.put("arapType", "2");
                mParams.put("isContainPayroll", "0");
                break;
            case "3":
                mParams.put("arapType", "3");
                break;
            case "4":
                mParams.put("arapType", "4");
                break;
        }
        // Search filters are merged last, so any key in the search bean overrides the fixed values
        // above. For example, an arapType in the search params replaces the one put here.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // The presenter picks its URL from the mode, and it must be told before the base load
        // sends the request.
        mPresenter.setUrl(mPage);
        super.loadData(type);
    }

    @Override
    protected BaseQuickAdapter<ArapListBean, BaseViewHolder> getAdapter() {
        // One row layout serves both modes; convert fills or hides its text views according to
        // mPage and mArapType.
        return new QuickAdapter<ArapListBean>(mList, R.layout.adapter_wang_lai_list_item_body) {
            @Override
            protected void convert(BaseViewHolder helper, ArapListBean item) {
                helper.setText(R.id.tv_one, DataExtKt.getFilterListTextValue(item.getPayeeName()));
                switch (mPage) {
                    case "1":
                        helper.setText(R.id.tv_two, "日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
                        helper.setText(R.id.tv_three, "单据编号：" + DataExtKt.getFilterListTextValue(item.getDocuNo()));
                        helper.setText(R.id.tv_four, "业务：" + BizTypeStatusUtil.getWangLaiNameFromBizType(item.getBizType()));
                        helper.setText(R.id.tv_five, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                        TextView amountText = helper.getView(R.id.tv_amount);
                        amountText.setText(FmtUtil.fmtAmount(item.getAmount()));
                        TextView balText = helper.getView(R.id.tv_bal_amount);
                        // A negative amount colours the amount red, and the balance is built as a
                        // span whose appended figure is red. Rows are recycled, so the else branch
                        // has to reset both colours; otherwise a row that once showed -50 would
                        // stay red.
                        if (item.getAmount() < 0) {
                            amountText.setTextColor(ViewUtil.getColor(R.color.text_red));
                            balText.setText(SpannableUtils.getBuilder("余额：")
                                    .append(FmtUtil.fmtAmount(item.getBalAmount()))
                                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                                    .create());
                        } else {
                            balText.setText("余额：" + FmtUtil.fmtAmount(item.getBalAmount()));
                            amountText.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                            balText.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                        }
                        // Overdue days show only for receivable and payable rows whose exceedDay
                        // is above zero; for example, 3 gives "逾期3天". Every other case clears the
                        // text, so a recycled row shows no stale value.
                        switch (mArapType) {
                            case "1":
                            case "2":
                                if (item.getExceedDay() > 0) {
                                    helper.setText(R.id.tv_ExceedDay, "逾期" + item.getExceedDay() + "天");
                                } else {
                                    helper.setText(R.id.tv_ExceedDay, "");
                                }
                                break;
                            default:
                                helper.setText(R.id.tv_ExceedDay, "");
                                break;
                        }
                        break;
                    // Summary rows show the payee's totals. Receivable and payable add paid,
                    // write-off and offset amounts, while the advance types show only the
                    // write-off amount and hide the third and fourth lines.
                    case "2":
                        switch (mArapType) {
                            case "1":
                                helper.setText(R.id.tv_two, "实收金额：" + FmtUtil.fmtAmount(item.getTotalPaidAmount()));
                                helper.setText(R.id.tv_three, "核销金额：" + FmtUtil.fmtAmount(item.getTotalCancelAmount()));
                                helper.setText(R.id.tv_four, "冲预收金额：" + FmtUtil.fmtAmount(item.getOffsetAmountTotal()));
                                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getTotalAmount()));
                                helper.setText(R.id.tv_bal_amount, "余额：" + FmtUtil.fmtAmount(item.getTotalBalAmount()));
                                break;
                            case "2":
                                helper.setText(R.id.tv_two, "实付金额：" + FmtUtil.fmtAmount(item.getTotalPaidAmount()));
                                helper.setText(R.id.tv_three, "核销金额：" + FmtUtil.fmtAmount(item.getTotalCancelAmount()));
                                helper.setText(R.id.tv_four, "冲预付金额：" + FmtUtil.fmtAmount(item.getOffsetAmountTotal()));
                                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getTotalAmount()));
                                helper.setText(R.id.tv_bal_amount, "余额：" + FmtUtil.fmtAmount(item.getTotalBalAmount()));
                                break;
                            case "3":
                            case "4":
                                helper.setText(R.id.tv_two, "核销金额：" + FmtUtil.fmtAmount(item.getTotalCancelAmount()));
                                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getTotalAmount()));
                                helper.setText(R.id.tv_bal_amount, "余额：" + FmtUtil.fmtAmount(item.getTotalBalAmount()));
                                helper.itemView.findViewById(R.id.tv_three).setVisibility(View.GONE);
                                helper.itemView.findViewById(R.id.tv_four).setVisibility(View.GONE);
                                break;
                        }
                        // The fifth line holds the project name in detail mode and has no
                        // counterpart in summary mode.
                        helper.itemView.findViewById(R.id.tv_five).setVisibility(View.GONE);
                        break;
                }
            }
        };
    }

    /**
     * Detail mode takes its search fields from the passed ParamsBean, and summary mode takes them
     * from the arap type alone.
     */
    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        if ("1".equals(mPage)) {
            return ListSearchHelper.getWangLaiMX(mParamsBean, false);
        } else {
            return ListSearchHelper.getWangLaiHZ(mArapType);
        }
    }

    /**
     * Both modes read the list and the totals from getReturnData() and pass the page to
     * handleData, along with the load type, whether curPage is the last page and the page size. If
     * the mode matches neither case, mList is not touched, but the adapter is still notified.
     */
    @Override
    public void onSuccess(BaseData<ArApYsYfListBean> baseData, int type, int curPage) {
        switch (mPage) {
            case "1":
                List<ArapListBean> strings = baseData.getReturnData().getList();
                setTitleData(baseData.getReturnData().getTotal());
                handleData(mList, strings, type, baseData.getPageInfo().loadFinish(curPage), baseData.getPageInfo().getPageSize());
                break;
            case "2":
                ArApYsYfListBean arApYsYfListBean = baseData.getReturnData();
                List<ArapListBean> arapVOList = arApYsYfListBean.getList();
                setTitleData(arApYsYfListBean.getTotal());
                handleData(mList, arapVOList, type, baseData.getPageInfo().loadFinish(curPage), baseData.getPageInfo().getPageSize());
                break;
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header figures from the response totals: the amount total and the balance total.
     */
    public void setTitleData(ArApYsYfListBean.ArapTotalBean arapTotal) {
        mTvAmount.setText(FmtUtil.fmtAmount(arapTotal.getMyAmountTotal()));
        mTvPaidAmount.setText(FmtUtil.fmtAmount(arapTotal.getMyBalAmountTotal()));
    }

    /**
     * On RESULT_OK for REFRESH, this code sets the host activity's own result to OK so that its
     * caller can refresh too, then tells the host to reload through setData. The cast requires
     * that this fragment lives in ArApYsYfListActivity. Every other result goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    ((ArApYsYfListActivity) mActivity).setData();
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
