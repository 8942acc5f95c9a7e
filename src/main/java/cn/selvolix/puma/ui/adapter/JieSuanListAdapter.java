/*
 * Renders a statement list with pinned section headers. Each PinnedHeaderEntity is either a header
 * row, which shows only its header name, or a data row built from its StmtListBean. For a data
 * row, convert fills the customer, date, staff, department, project and document number. It then
 * derives a colored tag from the refund, opening-balance and business-type flags. The amount and
 * its color come from the paid sign. A status line is built, with the outstanding balance when
 * status is "6". A send-state line is shown for some statuses and business types. The
 * adapter-level business type and the share-permission flag are fixed in the constructor, and
 * every row reads them.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.StmtListBean;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JieSuanListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<StmtListBean>> {


    private String mPage;
    private String mBizType;

    /**
     * Set once in the constructor from OperateAuthUtil. When true, the send-state line is hidden
     * even on rows that would otherwise show it. A permission change after construction does not
     * reach an existing adapter.
     */
    private boolean noShareAuth;

    /**
     * addItemTypes runs after the fields are assigned, so both view types are registered before
     * any row is bound.
     */
    public JieSuanListAdapter(List<PinnedHeaderEntity<StmtListBean>> data, String bizType, String page) {
        super(data);
        this.mBizType = bizType;
        this.mPage = page;
        noShareAuth = OperateAuthUtil.noAuth(OperateAuthUtil.bizType2Code(bizType), 8);
        addItemTypes();
    }

    /**
     * Headers reuse the contract list's head layout. Data rows use the statement body layout. The
     * two constants here are the view types that convert switches on.
     */
    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.jiesuan_list_adapter_item_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<StmtListBean> item) {
        // The data is fetched before the switch but only used in the data branch. Header rows need
        // nothing but the pinned header name.
        StmtListBean stmtListBean = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
            case TYPE_DATA:

                // An empty or null payee name shows the 无客户 placeholder instead of a blank line.
                if (TextUtils.isEmpty(stmtListBean.getPayeeName())) {
                    helper.setText(R.id.tv_payeeName, "无客户");
                } else {
                    helper.setText(R.id.tv_payeeName, stmtListBean.getPayeeName());
                }

                helper.setText(R.id.tv_tradeTime, "日期：" + DateUtil.fmtDefaultDate(stmtListBean.getTradeTime()));
                helper.setText(R.id.tv_staffName, "业务员：" + DataExtKt.getFilterListTextValue(stmtListBean.getUserName()));
                helper.setText(R.id.tv_deptName, "部门：" + DataExtKt.getFilterListTextValue(stmtListBean.getDeptName()));
                helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(stmtListBean.getProjectName()));


                // The list-level business type, not the row's own, decides the number source.
                // "301" and "308" lists show the statement number, and every other list shows the
                // contract number, under the same prefix.
                if (TextUtils.equals(mBizType, "301") || TextUtils.equals(mBizType, "308")) {
                    helper.setText(R.id.tv_no, "合同编号：" + DataExtKt.getFilterListTextValue(stmtListBean.getStmtNo()));
                } else {
                    helper.setText(R.id.tv_no, "合同编号：" + DataExtKt.getFilterListTextValue(stmtListBean.getContractNo()));
                }


                // The tag is chosen in priority order. A refund gives 退货 in red. Otherwise an
                // opening-balance row gives 期初 in the default orange. Otherwise a row business
                // type of "301" or "308" gives 预收 or 预付. For any other row the text stays empty,
                // so the tag is hidden below. Its red color is then never seen.
                String tuiHuoStr = "";
                int color = R.color.text_org_p;
                if (TextUtils.equals(stmtListBean.getIsRefund(), "1")) {
                    tuiHuoStr = "退货";
                    color = R.color.text_red;
                } else if (TextUtils.equals(stmtListBean.getIsBegin(), "1")) {
                    tuiHuoStr = "期初";
                } else {
                    if (TextUtils.equals(stmtListBean.getBizType(), "301")) {
                        tuiHuoStr = "预收";
                    } else if (TextUtils.equals(stmtListBean.getBizType(), "308")) {
                        tuiHuoStr = "预付";
                    } else {
                        color = R.color.text_red;
                    }
                }
                RoundTextView tuihuoTv = helper.getView(R.id.tv_tuihuo);
                tuihuoTv.setText(tuiHuoStr);
                tuihuoTv.getDelegate().setBackgroundColor(ViewUtil.getColor(color));

                if (TextUtils.isEmpty(tuiHuoStr)) {
                    tuihuoTv.setVisibility(View.GONE);
                } else {
                    tuihuoTv.setVisibility(View.VISIBLE);
                }


                TextView statusTv = helper.getView(R.id.tv_status);
                TextView amountTv = helper.getView(R.id.tv_amount);

                // The amount is signed by multiplying with the paid sign. For example, amount 200
                // with paid sign -1 is formatted as -200, and the check below turns it red. Any
                // other sign keeps the main text color.
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(stmtListBean.getAmount() * stmtListBean.getPaidSign()));


                if (stmtListBean.getPaidSign() == -1) {
                    amountTv.setTextColor(ViewUtil.getColor(R.color.text_red));
                } else {
                    amountTv.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                }

                TextView subStatuTv = helper.getView(R.id.tv_subStatus);

                // For status "6" the text depends on the row's business type and on whether a
                // balance remains. A non-zero balance adds the balance times its sign after the
                // label. For example, balance 50 with sign -1 shows -50. Every other status takes
                // its name from BizTypeStatusUtil.
                switch (stmtListBean.getStatus()) {
                    case "6":
                        // With a balance, "301" and "308" share the 待核销 label, while the receipt
                        // and payment types get 待收款 and 待付款.
                        if (stmtListBean.getBalAmount() != 0) {
                            switch (stmtListBean.getBizType()) {
                                case "302":
                                case "309":
                                    //收款
                                    statusTv.setText("待收款" + " " + FmtUtil.fmtAmount(stmtListBean.getBalAmount() * stmtListBean.getBalSign()));
                                    break;
                                case "304":
                                case "305":
                                    //付款
                                    statusTv.setText("待付款" + " " + FmtUtil.fmtAmount(stmtListBean.getBalAmount() * stmtListBean.getBalSign()));
                                    break;
                                case "301":
                                case "308":
                                    //核销
                                    statusTv.setText("待核销" + " " + FmtUtil.fmtAmount(stmtListBean.getBalAmount() * stmtListBean.getBalSign()));
                                    break;
                            }
                        } else {
                            // With no balance, "301" joins the receipt group and "308" joins the
                            // payment group. This differs from the balance branch, where both use
                            // 待核销.
                            switch (stmtListBean.getBizType()) {
                                case "301":
                                case "302":
                                case "309":
                                    //收款
                                    statusTv.setText("待收款");
                                    break;
                                case "304":
                                case "305":
                                case "308":
                                    //付款
                                    statusTv.setText("待付款");
                                    break;
                            }
                        }
                        break;
                    default:
                        statusTv.setText(BizTypeStatusUtil.getNameFromStatus(stmtListBean.getStatus()));
                        break;
                }

                // The color always comes from the status alone, including for status "6", whose
                // text was built from the business type.
                statusTv.setTextColor(BizTypeStatusUtil.getColorFromStatus(stmtListBean.getStatus()));


                //仅在状态为6或8时显示单据分享状态
                switch (stmtListBean.getStatus()) {
                    case "6":
                    case "8":
                        // Only business types "302", "304", "305" and "309" show the send state. A
                        // send status of "1" shows 已发送, and anything else, including null, shows
                        // 待发送.
                        switch (stmtListBean.getBizType()) {
                            case "302":
                            case "304":
                            case "305":
                            case "309":
                                if (TextUtils.equals(stmtListBean.getSendStatus(), "1")) {
                                    subStatuTv.setText(SpannableUtils.getBuilder("已发送")
                                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                            .create());

                                } else {
                                    subStatuTv.setText(SpannableUtils.getBuilder("待发送")
                                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                            .create());
                                }
                                // The text is set before the permission check, so a hidden line
                                // still holds current text.
                                subStatuTv.setVisibility(noShareAuth ? View.GONE : View.VISIBLE);
                                break;
                            default:
                                subStatuTv.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        subStatuTv.setVisibility(View.GONE);
                }
                break;
        }
    }

}
