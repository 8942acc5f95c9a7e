/*
 * Binds receipt and payment plan records into list rows. Each row shows payee, plan date, contract
 * number, ratio, salesperson, project, department, description, amount and remaining balance.
 * Tapping the contract number is the adapter's only outward signal: it posts that row's record to
 * mutableLiveData for observers.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SFKPlanListAdapter extends BaseQuickAdapter<RpPlanListBean, BaseViewHolder> {
    /**
     * setValue must run on the main thread, which holds here because it is called from a click
     * listener. Each tap replaces the previous value, even for the same row.
     */
    public MutableLiveData<RpPlanListBean> mutableLiveData = new MutableLiveData<>();
    private String mPage;
    private String mRpType;

    public SFKPlanListAdapter(List<RpPlanListBean> data, String page, String rpType) {
        super(R.layout.sfk_plan_adapter_item_body, data);
        this.mPage = page;
        this.mRpType = rpType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RpPlanListBean item) {
        helper.setText(R.id.tv_first, item.getPayeeName());
        helper.setText(R.id.tv_second, "计划日期：" + DateUtil.fmtDefaultDate(item.getPlanTime()));
        // Built as a span so the number can be styled apart from its label. This TextView is kept
        // in a local because it also gets the click listener below.
        SpannableStringBuilder sbHeTongBianHao =
                SpannableUtils.getBuilder("合同编号：")
                        .append(item.getContractNo())
                        .setForegroundColor(ViewUtil
                                .getColor(R.color.colorPrimary))
                        .create();
        TextView tvHeTongBianHao = helper.itemView.findViewById(R.id.tv_third);
        tvHeTongBianHao.setText(sbHeTongBianHao);
        // The ratio is printed as stored with a percent sign, so 30 shows as "计划比例：30%".
        helper.setText(R.id.tv_forth, "计划比例：" + item.getRatio() + "%");
        helper.setText(R.id.tv_fivth, "业务员：" + DataExtKt.getFilterListTextValue(item.getUserName()));
        helper.setText(R.id.tv_sixth, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
        helper.setText(R.id.tv_seventh, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
        helper.setText(R.id.tv_eight, "说明：" + DataExtKt.getFilterListTextValue(item.getDescription()));
        helper.setText(R.id.tv_mount, FmtUtil.fmtAmount(item.getAmount()));

        TextView tvBalAmount = helper.itemView.findViewById(R.id.tv_bal_amount);
        // Only an exact zero balance marks the plan as done in green. Any other value, including a
        // negative one, shows the orange pending amount.
        if (item.getBalAmount() == 0) {
            tvBalAmount.setText(SpannableUtils.getBuilder("已完成")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_green)).create());
        } else {
            tvBalAmount.setText(
                    SpannableUtils.getBuilder("待核销：").setForegroundColor(ViewUtil.getColor(R.color.text_org))
                            .append(FmtUtil.fmtAmount(item.getBalAmount()))
                            .create());
        }


        // Set again on every bind, so a recycled view always posts the item it currently shows.
        tvHeTongBianHao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mutableLiveData.setValue(item);
            }
        });

    }

}
