/*
 * Shows an edited plan list next to its original. Each entry is drawn by its own
 * ItemRpPlanCheckChildView inside one of two containers, and each container has its own title.
 * setData rebuilds both containers, and setBizType sets the titles; the two methods do not depend
 * on each other's order.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.puma.R;

import java.util.List;

public class ItemRpPlanCheckView extends FrameLayout {


    private Context mContext;

    private String mBizType;
    private LinearLayout mLlPlan,mLlPlanOriginal;
    private TextView mTvTitle,mTvTitleOriginal;

    /**
     * This is the only constructor, so the view must be created with attributes, as happens when
     * it is inflated from XML.
     */
    public ItemRpPlanCheckView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        inflate(context, R.layout.item_rp_plan_check_view, this);
        init();
    }

    private void init() {
        mLlPlan = (LinearLayout) findViewById(R.id.ll_plan);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mLlPlanOriginal = (LinearLayout) findViewById(R.id.ll_plan_original);
        mTvTitleOriginal = (TextView) findViewById(R.id.tv_title_original);
    }

    public void setData(List<RpPlanListBean> rpPlanList, List<RpPlanListBean> rpPlanListOriginal) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mLlPlan.removeAllViews();
        mLlPlanOriginal.removeAllViews();
        // Both lists must be non-empty. Otherwise the whole view is hidden, its old rows removed.
        // A later call with data makes it visible again.
        if (null == rpPlanList
       || null == rpPlanListOriginal
       || rpPlanList.size()==0
       || rpPlanListOriginal.size() ==0){
           setVisibility(GONE);
           return;
       }
        setVisibility(VISIBLE);
        // Each list fills its own container in list order.
        for (int i = 0; i < rpPlanList.size(); i++) {
            // Each child formats its bean when it is built, so changed data needs a new setData
            // call to appear.
            ItemRpPlanCheckChildView itemRpPlanCheckChildView = new ItemRpPlanCheckChildView(mContext,rpPlanList.get(i));
            mLlPlan.addView(itemRpPlanCheckChildView);
        }

        // The original plan goes in its own container under the original title, so it can be
        // compared row by row with the edited plan.
        for (int i = 0; i < rpPlanListOriginal.size(); i++) {
            ItemRpPlanCheckChildView itemRpPlanCheckChildView = new ItemRpPlanCheckChildView(mContext,rpPlanListOriginal.get(i));
            mLlPlanOriginal.addView(itemRpPlanCheckChildView);
        }
    }

    public void setBizType(String bizType){
        mBizType = bizType;
        // Only codes 201 and 202 set the titles; any other code leaves the text the layout
        // provides. A null code throws in the switch.
        switch (mBizType){
            case "201":
                mTvTitle.setText("收款计划（修改后）");
                mTvTitleOriginal.setText("收款计划");
                break;
            case "202":
                mTvTitle.setText("付款计划（修改后）");
                mTvTitleOriginal.setText("付款计划");
                break;
        }
    }
}
