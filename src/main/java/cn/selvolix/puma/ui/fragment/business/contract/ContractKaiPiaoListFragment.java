/*
 * Shows one contract's invoices as a paged list, in one of two modes fixed by the type argument:
 * issued invoices when the type is 1, invoice applications otherwise. The factory packs the biz
 * type, contract id and type into arguments, and getLayoutRes unpacks them. loadData sends the
 * contract id and biz type as query parameters and hands the biz type to the presenter to pick its
 * URL. The presenter answers through onSuccess, which picks the matching list and totals, fills
 * the footer and merges rows into mList. The adapter binds each row, and a tap opens that
 * invoice's detail and waits for a refresh result.
 */
package cn.selvolix.puma.ui.fragment.business.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractKaiPiaoListBean;
import cn.selvolix.puma.contract.ContractKaiPiaoListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemFootView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class ContractKaiPiaoListFragment extends BaseMvpListFragment<ContractKaiPiaoListContract.P, ContractKaiPiaoListBean.InvoiceListBean> implements ContractKaiPiaoListContract.View {
    private String mBizType;
    private String mContractId;
    //1 为开出发票列表，其他为开票申请列表
    private int mType;
    /**
     * Looked up in initView and filled on every successful load with the two totals for the
     * current mode.
     */
    private ItemFootView mItemFootView;

    public static ContractKaiPiaoListFragment newInstance(String bizType, String contractId, int type) {
        ContractKaiPiaoListFragment fragment = new ContractKaiPiaoListFragment();
        Bundle args = new Bundle();
        args.putString("bizType", bizType);
        args.putString("contractId", contractId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        // With no arguments, both ids stay null and mType stays 0, which selects the application
        // list.
        Bundle args = getArguments();
        if (args != null) {
            mBizType = args.getString("bizType");
            mContractId = args.getString("contractId");
            mType = args.getInt("type");
        }
        return R.layout.fragment_contract_kai_piao_list;
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        mItemFootView = parent.findViewById(R.id.item_foot_view);
    }

    @Override
    protected void loadData(int loadType) {
        // Both ids are written into the shared mParams on every load, whatever the load type, so
        // refresh and next-page requests ask for the same contract.
        mParams.put("refBizId", mContractId);
        mParams.put("refBizType", mBizType);
        // The biz type also chooses the presenter's URL, and it is set before super.loadData runs.
        mPresenter.setUrl(mBizType);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ContractKaiPiaoListBean.InvoiceListBean, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ContractKaiPiaoListBean.InvoiceListBean>(mList, R.layout.adapter_contract_related_list_item_body) {
            @Override
            protected void convert(BaseViewHolder helper, ContractKaiPiaoListBean.InvoiceListBean item) {
                SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
                // Issued invoices show only the creation date top left; application rows also get
                // a status label and the amount actually invoiced.
                if (mType == 1) {
                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getCreateTime()));
                } else {
                    // Only statuses 0, 2 and 4 get a coloured status label after the formatted
                    // date. Every other status shows the formatted date alone.
                    switch (String.valueOf(item.getStatus())) {
                        case "0":
                        case "2":
                        case "4":
                            miv.setTopLeftTextString(SpannableUtils.getBuilder(DateUtil.fmtDefaultDate(item.getCreateTime()))
                                    .append(" ")
                                    .append(BizTypeStatusUtil.getNameFromStatus(item.getStatus()))
                                    .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(item.getStatus()))
                                    .create());
                            break;
                        default:
                            miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getCreateTime()));
                            break;
                    }
                    // This centre-right amount is only set in application mode, drawn in the
                    // text_green colour.
                    miv.setCenterRightTextString(SpannableUtils.getBuilder("实开:" + FmtUtil.fmtAmount(item.getInvoicedAmount()))
                            .setForegroundColor(getResources().getColor(R.color.text_green))
                            .create());
                }
                // The amount and title are bound in both modes; the title passes through
                // getFilterListTextValue before display.
                miv.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));
                miv.setCenterLeftTextString(DataExtKt.getFilterListTextValue(item.getTitle()));
            }
        };
    }

    @Override
    protected void initEvent(View parent) {
        super.initEvent(parent);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from mList by position, which matches because the
                // adapter was built over this same list.
                ContractKaiPiaoListBean.InvoiceListBean item = mList.get(position);
                // Issued invoices open by invoiceOutId and applications by invoiceApplyId, each
                // paired with the row's own biz type; doCheck hands back the Intent, which is
                // started with the REFRESH request code.
                if (mType == 1) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getInvoiceOutId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent data) {
                            startActivityForResult(data, Constants.Request.REFRESH);
                        }
                    });
                } else {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getInvoiceApplyId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent data) {
                            startActivityForResult(data, Constants.Request.REFRESH);
                        }
                    });
                }
            }

        });
    }

    @Override
    public void onSuccess(ContractKaiPiaoListBean response, int loadType, int mCurPage) {
        List<ContractKaiPiaoListBean.InvoiceListBean> lists;
        // A LinkedHashMap keeps insertion order, so the footer shows the amount total before the
        // second total.
        LinkedHashMap<String, Double> footMap = new LinkedHashMap();
        if (mType == 1) {
            // Mode 1 takes the issued list together with its total amount and its count.
            lists = response.getInvoiceOutList();
            footMap.put("开票金额合计:", response.getInvoiceOutTotalAmount());
            footMap.put("开票数量合计:", response.getInvoiceOutNum());
        } else {
            // Every other mode takes the application list, and both of its totals come from
            // getInvoiceApplyTotal, so that object must be present in the response.
            lists = response.getInvoiceApplyList();
            footMap.put("申请金额合计:", response.getInvoiceApplyTotal().getInvoiceApplyAmount());
            footMap.put("实开金额合计:", response.getInvoiceApplyTotal().getInvoicedAmount());
        }
        mItemFootView.setData(footMap);
        // handleData merges the chosen rows into mList according to loadType, using the page info
        // to tell whether the last page has been reached; the adapter is then told that the whole
        // list changed.
        handleData(mList, lists, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }
}
