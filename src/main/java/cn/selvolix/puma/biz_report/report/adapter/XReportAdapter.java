/*
 * Binds each ReportBean to an item_tietu row: it sets the icon and title, fills a FoldView with
 * the bean's child list, and makes a header click toggle the fold. A change in fold state swaps
 * the arrow icon up or down. A child click is published through the public mutableLiveData, so an
 * observer outside the adapter receives the chosen ChildBean.
 */
package cn.selvolix.puma.biz_report.report.adapter;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.puma.biz_report.R;
import cn.selvolix.puma.biz_report.report.bean.ReportBean;
import cn.selvolix.puma.biz_report.report.view.FoldView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    /**
     * One instance serves every row and holds only the most recently clicked child, so observers
     * see the latest click.
     */
    public MutableLiveData<ReportBean.ChildBean> mutableLiveData = new MutableLiveData<>();

    public XReportAdapter(List<ReportBean> data) {
        super(R.layout.item_tietu, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReportBean item) {
        helper.setImageResource(R.id.iv_category_icon, item.getTitleIcon());
        helper.setText(R.id.tv_category_name, item.getTitle());

        final FoldView fv = helper.itemView.findViewById(R.id.fv);
        fv.setData(item.getChildList());
        helper.itemView.findViewById(R.id.rl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fv.change();
                    }
                }
        );
        // The listener is set again on each bind, so a recycled row's FoldView drops the previous
        // item's listener.
        fv.setFlodListener(new FoldView.FlodViewListener() {
            @Override
            public void onFlodChanged(boolean isToOpen, boolean isAnimStart) {
                if (isToOpen) {
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_expend_arrow_up);
                } else {
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_expend_arrow_down);
                }
            }

            @Override
            public void onChildClick(ReportBean.ChildBean bean) {
                mutableLiveData.setValue(bean);
            }
        });


    }
}
