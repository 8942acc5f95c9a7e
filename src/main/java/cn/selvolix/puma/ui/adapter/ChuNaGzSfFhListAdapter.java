/*
 * Binds each PayrollTaxBonusBean row into an item with four text views, choosing which bean fields
 * fill which view by two strings fixed at construction. mType picks the left-hand content: a
 * year-month period, tax types, shareholder name, or a payroll tax type name looked up in a shared
 * map. mPage picks the right side: either a balance above an amount, or a single amount with the
 * lower right view hidden. For an mType outside "1" to "4", convert sets nothing on the row.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.PayrollTaxBonusBean;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChuNaGzSfFhListAdapter extends BaseQuickAdapter<PayrollTaxBonusBean, BaseViewHolder> {

    /**
     * Page selector. Only "1" gets the balance-plus-amount layout; any other value, including
     * null, takes the single-amount branch, because TextUtils.equals("1", null) is false.
     */
    private String mPage;
    /**
     * Row type, compared as a string in convert's switch. A null value makes that switch throw
     * NullPointerException, so it must be non-null before any row binds.
     */
    private String mType;

    public ChuNaGzSfFhListAdapter(List<PayrollTaxBonusBean> data, String page, String type) {
        super(R.layout.chuna_gz_sf_fh_list_adapter_item_body, data);
        mPage = page;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayrollTaxBonusBean item) {

        TextView tvTopLeft = helper.itemView.findViewById(
                R.id.tv_top_left);
        TextView tvCenterLeft = helper.itemView.findViewById(
                R.id.tv_center_left);
        TextView tvTopRight = helper.itemView.findViewById(
                R.id.tv_top_right);
        TextView tvCenterRight = helper.itemView.findViewById(
                R.id.tv_center_right);

        // The cases differ only in the left-hand content and in which amount field goes on the
        // right. Cases 2, 3 and 4 share the same right-hand rule, using getAmount.
        switch (mType) {
            case "1":
                // Year and month are both derived by PeriodUtil from the same parsed period and
                // joined with a hyphen. A null or non-numeric period makes Integer.valueOf throw
                // NumberFormatException.
                tvTopLeft.setText(PeriodUtil.getYearByPeriod(Integer.valueOf(item.getPeriod())) +
                        "-" + PeriodUtil.getMonthByPeriod(Integer.valueOf(item.getPeriod())));
                tvCenterLeft.setVisibility(View.GONE);
                // On page "1" the top right shows the balance and the lower right shows the actual
                // payroll figure. Other pages show only the paid amount and hide the lower right
                // view.
                if (TextUtils.equals("1", mPage)) {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getBalAmount()));
                    tvCenterRight.setText(FmtUtil.fmtAmount(item.getPayrollActual()));
                } else {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getPaidAmount()));
                    tvCenterRight.setVisibility(View.GONE);
                }
                break;
            case "2":
                tvTopLeft.setText(item.getTaxTypes());
                tvCenterLeft.setText(DateUtil.fmtDefaultDate(item.getCreateTime()));

                if (TextUtils.equals("1", mPage)) {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getBalAmount()));
                    tvCenterRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                } else {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                    tvCenterRight.setVisibility(View.GONE);
                }
                break;
            case "3":
                tvTopLeft.setText(item.getShareholderName());
                tvCenterLeft.setText(DateUtil.fmtDefaultDate(item.getCreateTime()));

                if (TextUtils.equals("1", mPage)) {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getBalAmount()));
                    tvCenterRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                } else {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                    tvCenterRight.setVisibility(View.GONE);
                }
                break;
            case "4":
                String payrollTaxType = item.getPayrollTaxType();
                // The type code is used as a string key into the shared payroll-tax-type map.
                // String.valueOf turns a null code into the key "null", and a key with no entry
                // leaves the top left with null text.
                CharSequence typeName = (CharSequence) LocalModelUtil.getInstance().getPayrollTaxTypeMap().get(String.valueOf(payrollTaxType));
                tvTopLeft.setText(typeName);
                // Unlike cases 2 and 3, which show the creation time, this row type shows a date
                // derived from the period. It parses the period the same way case 1 does.
                tvCenterLeft.setText(PeriodUtil.getDateFromPeriod(Integer.valueOf(item.getPeriod())));

                if (TextUtils.equals("1", mPage)) {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getBalAmount()));
                    tvCenterRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                } else {
                    tvTopRight.setText(FmtUtil.fmtAmount(item.getAmount()));
                    tvCenterRight.setVisibility(View.GONE);
                }
                break;
        }


    }
}
