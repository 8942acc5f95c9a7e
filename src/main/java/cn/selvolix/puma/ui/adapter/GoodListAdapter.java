/*
 * Binds a sectioned list of goods contract rows, where header entries show a section name and data
 * entries show a ListBean's payee, date, contract number, staff, department, project, amount and
 * status. Rows come wrapped in PinnedHeaderEntity, and the item view type decides which registered
 * layout is inflated and which branch of convert runs. The amount's sign and colour and the status
 * wording both depend on the row's biz type, so the two inner switches in convert read the same
 * code.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ListBean>> {
    private String mBizType;
    private String mPage;

    public GoodListAdapter(List<PinnedHeaderEntity<ListBean>> data, String type,String page) {
        super(data);
        mBizType = type;
        mPage = page;

        // Layouts are registered after super(data), so both view types are known before any row is
        // bound.
        addItemTypes();
    }

    protected void addItemTypes() {
        // Header rows reuse the contract list's head layout; only tv_head is filled for them.
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.good_list_adapter_item_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ListBean> item) {
        // The bean is only read in the TYPE_DATA branch, so header entries are bound from the
        // entity's header name alone.
        ListBean data = item.getData();
        switch (helper.getItemViewType()){
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:
                // Text values pass through getFilterListTextValue, and each Chinese label prefix
                // is added outside that call, so the prefix appears whatever the call returns.
                helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(data.getPayeeName()));
                helper.setText(R.id.tv_tradeTime, "日期：" + DateUtil.fmtDefaultDate(data.getCreateTime()));
                helper.setText(R.id.tv_no, "合同编号：" + DataExtKt.getFilterListTextValue(data.getContractNo()));
                helper.setText(R.id.tv_staffName, "业务员：" + DataExtKt.getFilterListTextValue(data.getUserName()));
                helper.setText(R.id.tv_deptName, "部门：" + DataExtKt.getFilterListTextValue(data.getDeptName()));
                helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(data.getProjectName()));
                //title_amount_type
                TextView titleAmountType = helper.itemView.findViewById(R.id.tv_tui);
                //amount
                TextView amount = helper.itemView.findViewById(R.id.tv_amount);
                // The amount must be a numeric string for Double.valueOf. Codes 372 and 374 show
                // it with a leading minus in red and reveal tv_tui; 371 and 373 show it unsigned
                // in the main text colour with tv_tui hidden. 371 and 372 also pass through
                // getGoodAmountAuth with true, so 372 with amount "1200" shows
                // getGoodAmountAuth(true, "-" + fmtAmount(1200.0)). Only these four codes write
                // the amount views; any other code leaves them as they were last bound.
                switch (data.getBizType()) {
                    case "371":
                        amount.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        amount.setText(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtAmount(Double.valueOf(data.getAmount()))));
                        titleAmountType.setVisibility(View.GONE);
                        break;
                    case "372":
                        amount.setTextColor(ViewUtil.getColor(R.color.text_red));
                        amount.setText(BizDataUtil.getGoodAmountAuth(true, "-" + FmtUtil.fmtAmount(Double.valueOf(data.getAmount()))));
                        titleAmountType.setVisibility(View.VISIBLE);
                        break;
                    case "373":
                        amount.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        amount.setText(FmtUtil.fmtAmount(Double.valueOf(data.getAmount())));
                        titleAmountType.setVisibility(View.GONE);
                        break;
                    case "374":
                        amount.setTextColor(ViewUtil.getColor(R.color.text_red));
                        amount.setText("-" + FmtUtil.fmtAmount(Double.valueOf(data.getAmount())));
                        titleAmountType.setVisibility(View.VISIBLE);
                        break;
                }


                TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
                // Colour is set from the status first, so individual cases only override it where
                // needed, as status 8 does with green.
                tv_status.setTextColor(BizTypeStatusUtil.getColorFromStatus(data.getStatus()));
                // Statuses not listed here keep the text from the last bind while the colour above
                // is still updated.
                switch (data.getStatus()) {
                    case "0":
                        //0草稿
                        tv_status.setText("草稿");
                        break;
                    case "2":
                        //2待审批
                        tv_status.setText("待审批");
                        break;
                    case "9":
                        //9关闭
                        tv_status.setText("已关闭");
                        break;
                    case "5":
                        //5中止
                        if (TextUtils.equals(data.getBizType(), "371")||TextUtils.equals(data.getBizType(), "374")) {
                            tv_status.setText("停止发货");
                        }else{
                            tv_status.setText("停止收货");
                        }
                        break;
                    case "8":
                        //8已完成
                        tv_status.setText("已完成");
                        tv_status.setTextColor(ViewUtil.getColor(R.color.text_green));
                        break;
                    case "60":
                    case "61":
                        //待发货 / 待收货
                        if (TextUtils.equals(data.getBizType(), "371")||TextUtils.equals(data.getBizType(), "374")) {
                            tv_status.setText("待发货");
                        }else{
                            tv_status.setText("待收货");
                        }
                        break;
                    case "4":
                        //4 已驳回
                        tv_status.setText("已驳回");
                        break;
                    case "80":
                    case "81":
                        if (TextUtils.equals(data.getBizType(), "371")||TextUtils.equals(data.getBizType(), "374")) {
                            tv_status.setText("已发货");
                        }else{
                            tv_status.setText("已收货");
                        }
                        break;
                }
                break;
        }


    }
}
