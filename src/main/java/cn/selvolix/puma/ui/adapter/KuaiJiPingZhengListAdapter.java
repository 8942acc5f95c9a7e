/*
 * Binds each accounting voucher to a row whose body is a list of entry lines built at bind time.
 * The header shows the default branch's name, the trade date and the voucher number with the 记-
 * prefix. convert inflates one child view per entry into the row's LinearLayout. Each child shows
 * the entry's description, its subject name with assist-account names appended, and a debit or
 * credit amount. Meanwhile convert sums the debit and credit totals, which fill the row's footer
 * once all entries are added.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.KuaiJiPingZhengBean;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KuaiJiPingZhengListAdapter extends BaseQuickAdapter<KuaiJiPingZhengBean.VoucherListBean,BaseViewHolder> {
    private StringBuffer mSb = new StringBuffer("");
    private Context mContext ;

    public KuaiJiPingZhengListAdapter(List<KuaiJiPingZhengBean.VoucherListBean> data, Context context) {
        super(R.layout.kuai_ji_ping_zheng_body, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KuaiJiPingZhengBean.VoucherListBean dataBean) {
        // The branch name comes from the default branch, not from the voucher, so every row shows
        // the same value.
        helper.setText(R.id.tv_zhang_ben, BizDataUtil.getDefaultBranch().getBranchName());
        helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(dataBean.getTradeTime()));
        helper.setText(R.id.tv_voucherNo, "记-" + dataBean.getVoucherNo());

        LinearLayout content = (LinearLayout) helper.itemView.findViewById(R.id.ll);
        List<KuaiJiPingZhengBean.VoucherListBean.EntryListBean> entryList = dataBean.getEntryList();
        // Children are cleared first because a reused row still holds the entry views of the
        // voucher it last showed. Without this, entries would pile up.
        content.removeAllViews();

        // Running debit and credit totals for this voucher only. They restart at zero on every
        // bind.
        double allJie = 0;
        double allDai = 0;

        for (int i = 0; i < entryList.size(); i++) {
            KuaiJiPingZhengBean.VoucherListBean.EntryListBean entryListBean = entryList.get(i);
            // 创建并填充分录Item
            View view = ViewUtil.getContentView(mContext,R.layout.kuai_ji_ping_zheng_body_item);
            TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
            TextView tvSubjectName = (TextView) view.findViewById(R.id.tv_subject_name);
            TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);

            tvDescription.setText(entryListBean.getDescription());
            // A fresh buffer for each entry keeps one entry's subject text from leaking into the
            // next.
            mSb = new StringBuffer("");

            if (!TextUtils.isEmpty(entryListBean.getSubjectName()))
                mSb.append(entryListBean.getSubjectName());

            //格式化核算类型
            String assistAccount = entryListBean.getAssistAccount();

            if (!TextUtils.isEmpty(assistAccount)) {
                // The codes are comma separated, for example "1,3". A value made only of commas
                // splits to an empty array, so no line break is added. Codes outside 1 to 5 are
                // skipped.
                String[] split = assistAccount.split(",");
                if (split.length > 0) {
                    mSb.append("\n");
                }
                // For "1,3" with payee A and department B, the second line reads 【A】[B] . Code 1
                // uses full-width brackets with no trailing space, while codes 2 to 5 use square
                // brackets followed by a space. Empty names add nothing.
                for (String s : split) {
                    switch (s) {
                        case "1":
                            if (!TextUtils.isEmpty(entryListBean.getPayeeName())) {
                                mSb.append("【" + entryListBean.getPayeeName() + "】");
                            }
                            break;
                        case "2":
                            if (!TextUtils.isEmpty(entryListBean.getUserName())) {
                                mSb.append("[" + entryListBean.getUserName() + "] ");
                            }
                            break;
                        case "3":

                            if (!TextUtils.isEmpty(entryListBean.getDeptName())) {
                                mSb.append("[" + entryListBean.getDeptName() + "] ");
                            }
                            break;
                        case "4":
                            if (!TextUtils.isEmpty(entryListBean.getProjectName())) {
                                mSb.append("[" + entryListBean.getProjectName() + "] ");
                            }

                            break;

                        case "5":
                            if (!TextUtils.isEmpty(entryListBean.getProductName())) {
                                mSb.append("[" + entryListBean.getProductName() + "] ");
                            }
                            break;

                    }
                }
            }

            // A drcr of "1" is credit, per the 贷 comment. Every other value, including null, is
            // treated as debit. For example, entries of 100 debit and 100 credit give totals of
            // 100 and 100.
            if (TextUtils.equals("1", entryListBean.getDrcr())) {
                //贷
                tvAmount.setText("贷 " + FmtUtil.fmtAmount(entryListBean.getAmount()));
                allDai += entryListBean.getAmount();
            } else {
                //借
                tvAmount.setText("借 " + FmtUtil.fmtAmount(entryListBean.getAmount()));
                allJie += entryListBean.getAmount();
            }

            tvSubjectName.setText(mSb.toString());

            content.addView(view);
        }

        // The totals are written after the loop, so an empty entry list shows zero for both.
        helper.setText(R.id.tv_amount_jie, FmtUtil.fmtAmount(allJie));
        helper.setText(R.id.tv_amount_dai, FmtUtil.fmtAmount(allDai));

    }
}
