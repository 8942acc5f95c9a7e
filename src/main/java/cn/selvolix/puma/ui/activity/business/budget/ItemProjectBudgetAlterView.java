/*
 * Shows which fields of a project budget alteration changed, with one row per change that shows
 * its two values. setData compares the pre and current budget name, tips type and remark. It
 * collects an AlterBean for each pair that differs, then inflates one child row per bean into
 * mLlAlter, hiding the whole view when there are none.
 */
package cn.selvolix.puma.ui.activity.business.budget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.AlterBean;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.List;

public class ItemProjectBudgetAlterView extends FrameLayout {
    private Context mContext;
    private TextView mTvTitle;
    private LinearLayout mLlAlter;
    private List<AlterBean> mAlterList = new ArrayList<>();
    public ItemProjectBudgetAlterView(Context context) {
        super(context);
    }

    /**
     * Inflates item_alter_view into this frame and looks up the title and the row container that
     * setData fills.
     */
    public ItemProjectBudgetAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_alter_view, this);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlAlter = (LinearLayout) findViewById(R.id.ll_alter);
    }

    public void setData(ProjectBudgetAlterDetailBean bean) {
        // Both the list and the rows are cleared first, so calling setData again replaces the
        // previous rows instead of adding to them.
        mAlterList.clear();
        mLlAlter.removeAllViews();
        // TextUtils.equals treats two nulls as equal, so a field that is null before and after
        // adds no row. For example, preRemark "a" and remark "b" add one row.
        if (!TextUtils.equals(bean.getPreBudgetName(), bean.getBudgetName())) {
            AlterBean item = new AlterBean("预算名称", bean.getPreBudgetName(), bean.getBudgetName());
            mAlterList.add(item);
        }
        if (!TextUtils.equals(bean.getPreTipsTypeStr(), bean.getTipsTypeStr())) {
            AlterBean item = new AlterBean("超额提示", bean.getPreTipsTypeStr(), bean.getTipsTypeStr());
            mAlterList.add(item);
        }
        if (!TextUtils.equals(bean.getPreRemark(), bean.getRemark())) {
            AlterBean item = new AlterBean("备注", bean.getPreRemark(), bean.getRemark());
            mAlterList.add(item);
        }

        // hide the whole view when nothing changed
        if (mAlterList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (AlterBean item : mAlterList) {
                View view = ViewUtil.getContentView(mContext, R.layout.item_alter_childe_view);
                SuperMenuItemView miv = (SuperMenuItemView) view.findViewById(R.id.miv);
                miv.setTopLeftTextString(item.getAlterName());
                miv.setCenterLeftTextString(item.getContent() + "         改为        " + item.getAltercontent());
                mLlAlter.addView(view);
            }
        }
    }
}
