/*
 * Shows a related contract in one of two layouts inflated from related_contract_new_view: a plain
 * menu item row (miv) or a relative layout with left, bottom and right text views. setData picks
 * one of the two from whether the contract has an id and from the business-type code, then fills
 * its texts. Every branch sets both visibilities, so exactly one layout shows after each call. The
 * required-field checks for forms run against the plain row through ViewUtil, and disabling the
 * view also dims it.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

public class ItemRelatedContractNewView extends  FrameLayout implements ItemRequiredInterface {

    private RelativeLayout mRl;
    private SuperMenuItemView miv;
    private TextView mTvLeft,mTvBottom,mTvRight;

    private String mBizType;

    public ItemRelatedContractNewView(Context context) {
        super(context);
    }

    public ItemRelatedContractNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before init, because init looks up the child views with
        // findViewById and every later method reads those fields.
        inflate(context, R.layout.related_contract_new_view, this);
        init();
        event();
    }

    private void event() {

    }

    private void init() {
        mRl = findViewById(R.id.rl);
        miv = findViewById(R.id.miv);
        mTvLeft = findViewById(R.id.tv_left);
        mTvBottom = findViewById(R.id.tv_bottom);
        mTvRight = findViewById(R.id.tv_right);
    }

    public TextView getTvLeft(){
        return mTvLeft;
    }

    public TextView getmTvRight(){
        return  mTvRight;
    }

    /**
     * bizType must be non-null whenever the contract has an id, since switching on a null String
     * throws NullPointerException.
     */
    public void setData(ContractListBean relatedContract,String bizType){
        mBizType = bizType;
        if (null != relatedContract){

           // A contract without an id is shown the same way as a null contract: the plain row with
           // empty text and the relative layout hidden.
           if (TextUtils.isEmpty(relatedContract.getContractId())){
               miv.setCenterLeftTextString("");
               miv.setVisibility(View.VISIBLE);
               mRl.setVisibility(View.GONE);
           }else {
               // Codes 207, 313, 317 and 361 show only the contract number in the plain row. Codes
               // 304 and 309 show the number with the settled amount. Any other code shows the
               // settlement count, the planned count and the amount still to settle.
               switch (mBizType) {
                   case "207":
                   case "313":
                   case "317":
                   case "361":
                       mRl.setVisibility(View.GONE);
                       miv.setVisibility(View.VISIBLE);
                       miv.setCenterLeftTextString(relatedContract.getContractNo());
                       break;
                   case "304":
                   case "309":
                       mRl.setVisibility(View.VISIBLE);
                       miv.setVisibility(View.GONE);

                       // The count label is hidden for these codes and turned back on in the
                       // default branch, so a reused view does not keep a stale label.
                       mTvLeft.setVisibility(View.GONE);
                       mTvBottom.setText("已结算金额："+ FmtUtil.fmtAmount(relatedContract.stmtAmount));
                       mTvRight.setText(relatedContract.getContractNo());

                       break;

                       default:
                           mRl.setVisibility(View.VISIBLE);
                           miv.setVisibility(View.GONE);
                           mTvLeft.setVisibility(View.VISIBLE);
                           // Joins stmtNum and rpPlanNum into one spannable colored through the
                           // builder; for example, 2 and 5 give 第2次结算(计划5次).
                           SpannableStringBuilder builder = SpannableUtils.getBuilder("第" + relatedContract.getStmtNum() + "次结算(").append("计划" + relatedContract.getRpPlanNum() + "次)").setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create();
                           mTvLeft.setText(builder);
                           mTvBottom.setText("待结算金额："+ FmtUtil.fmtAmount(relatedContract.getToStmtAmount()));
                           mTvRight.setText(relatedContract.getContractNo());
                           break;
               }
           }
        }else {
            miv.setCenterLeftTextString("");
            miv.setVisibility(View.VISIBLE);
            mRl.setVisibility(View.GONE);
        }
    }

    public void setTvItemIsMust(boolean isMust) {
        miv.setTvItemIsMust(isMust);
    }

    @Override
    public boolean isIntercept() {
        // Intercepts the form when ViewUtil.itemIsMust returns a non-empty message for the plain
        // row.
        return !TextUtils.isEmpty(ViewUtil.itemIsMust(miv));
    }

    @Override
    public String emptyTip() {
        return  ViewUtil.itemIsEmpty(miv);
    }

    /**
     * A disabled view drops to half opacity so its state can be seen, and enabling restores full
     * opacity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled){
            setAlpha(1.0f);
        }else {
            setAlpha(0.5f);
        }
    }
}
