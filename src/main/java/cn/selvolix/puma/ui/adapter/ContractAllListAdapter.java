/*
 * Shows contracts in a sectioned list whose entries are either pinned header rows or data rows,
 * each wrapped in PinnedHeaderEntity. The constructor registers one layout per view type through
 * addItemTypes, and convert branches on the holder's view type. Header rows show only the section
 * name. Data rows show the contract's labelled fields, an alteration flag, and a status line whose
 * text, amount suffix and colour depend on the status code, the two pending amounts and the page
 * string.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContractAllListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ContractListBean>> {

    private String mBizType;
    /**
     * Pages "1" and "4" use the two-branch amount-suffix rule in convert; every other page,
     * including null, uses the single-branch rule.
     */
    private String mPage;

    public ContractAllListAdapter(List<PinnedHeaderEntity<ContractListBean>> dataList, String bizType, String page) {
        super(dataList);
        this.mBizType = bizType;
        this.mPage = page;
        // Registers the header and data layouts for this adapter; the base constructor receives
        // only the data list.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        // 1: header, 0: normal item
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.contract_list_adapter_item_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ContractListBean> item) {

        // The wrapped bean is read before the type switch, but only the data branch uses it.
        // Header rows read only the pinned header name.
        ContractListBean contractListBean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(contractListBean.getAmount()));
                helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(contractListBean.getPayeeName()));
                helper.setText(R.id.tv_tradeTime, "签订日期：" + DateUtil.fmtDefaultDate(contractListBean.getTradeTime()));
                helper.setText(R.id.tv_no, "合同编号：" + DataExtKt.getFilterListTextValue(contractListBean.getContractNo()));
                helper.setText(R.id.tv_staffName, "业务员：" + DataExtKt.getFilterListTextValue(contractListBean.getUserName()));
                helper.setText(R.id.tv_deptName, "部门：" + DataExtKt.getFilterListTextValue(contractListBean.getDeptName()));
                helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(contractListBean.getProjectName()));
                TextView tvStatus = ((TextView) helper.itemView.findViewById(R.id.tv_status));
                tvStatus.setText(contractListBean.getStatusName());
                // 状态为6时在状态名后附加金额
                if (!TextUtils.equals(mPage, "4") && !TextUtils.equals(mPage, "1")) {

                    if (contractListBean.getToStmtAmount() > 0 && TextUtils.equals("6", contractListBean.getStatus())) {
                        // The suffix is the formatted amount in parentheses, built with
                        // SpannableUtils and given the text_gray_8 colour.
                        tvStatus.setText(SpannableUtils.getBuilder(contractListBean.getStatusName())
                                .append("(" + FmtUtil.fmtAmount(contractListBean.getToStmtAmount()) + ")")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_gray_8))
                                .create());
                    }
                } else {
                    // On pages "1" and "4", a status "6" row always gets a suffix. The suffix is
                    // the to-paid amount when toStmtAmount is zero or negative, and the
                    // to-statement amount otherwise. Example: toStmtAmount 0 and toPaidAmount 500
                    // append the formatted 500 in parentheses.
                    if (contractListBean.getToStmtAmount() <= 0 && TextUtils.equals("6", contractListBean.getStatus())) {
                        tvStatus.setText(SpannableUtils.getBuilder(contractListBean.getStatusName())
                                .append("(" + FmtUtil.fmtAmount(contractListBean.getToPaidAmount()) + ")")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_gray_8))
                                .create());
                    } else if (contractListBean.getToStmtAmount() > 0 && TextUtils.equals("6", contractListBean.getStatus())) {
                        tvStatus.setText(SpannableUtils.getBuilder(contractListBean.getStatusName())
                                .append("(" + FmtUtil.fmtAmount(contractListBean.getToStmtAmount()) + ")")
                                .setForegroundColor(ViewUtil.getColor(R.color.text_gray_8))
                                .create());
                    }
                }

                // tv_alter is shown for isAlter "1" and explicitly hidden otherwise, so a recycled
                // row does not keep a previous row's flag.
                if (TextUtils.equals(contractListBean.getIsAlter(), "1")) {
                    helper.itemView.findViewById(R.id.tv_alter).setVisibility(View.VISIBLE);
                } else {
                    helper.itemView.findViewById(R.id.tv_alter).setVisibility(View.GONE);
                }
                // This sets the base text colour for the whole status view. Where a foreground
                // colour span was applied above, that span still takes precedence.
                tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(contractListBean.getStatus()));

                break;
            case TYPE_HEADER:

                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }

    }

}
