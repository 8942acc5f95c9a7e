/*
 * Renders one RpPlanListBean as a read-only row: the planned date at top left, the amount with its
 * ratio at top right, the auto-settle flag at center left and the description at bottom left. The
 * bean is fixed at construction, and init fills the row at once. A later change to the bean shows
 * only after setData is called again.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

public class ItemRpPlanCheckChildView extends FrameLayout {


    private SuperMenuItemView miv;
    private Context mContext;
    private RpPlanListBean mBean;

    public ItemRpPlanCheckChildView(Context context, RpPlanListBean rpPlanListBean) {
        super(context);
        mContext = context;
        mBean = rpPlanListBean;
        inflate(context, R.layout.item_rp_plan_check_child_view, this);
        init();
    }

    private void init() {
        miv = (SuperMenuItemView) findViewById(R.id.miv);
        setData();
    }

    public void setData(){
        miv.setTopLeftTextString(DateUtil.fmtDefaultDate(mBean.getPlanTime()));
        miv.setTopRightTextString(FmtUtil.fmtAmount(mBean.getAmount())+"（"+FmtUtil.fmtNumTwo(mBean.getRatio())+"%）");
        // Only the exact string "1" counts as auto settle; null or any other value shows 否.
        if (TextUtils.equals(mBean.getAutoSettle(),"1")){
            miv.setCenterLeftTextString("自动结算：是");
        }else {
            miv.setCenterLeftTextString("自动结算：否");
        }
        miv.setBottomLeftTextString("说明："+mBean.getDescription());
    }

}
