/*
 * Shows a related contract inside a single menu item row, writing its top-left, center-left and
 * center-right texts from the contract and a business-type code. A contract with no id clears both
 * left texts and shows 不关联合同 on the right. A null contract leaves the row unchanged.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

public class ItemRelatedContractView extends SuperMenuItemView {


    private String mBizType;

    public ItemRelatedContractView(Context context) {
        super(context);
    }

    public ItemRelatedContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        event();
    }

    private void event() {

    }

    private void init() {

    }

    public void setData(ContractListBean relatedContract,String bizType){
        mBizType = bizType;
        if (null != relatedContract){

           if (TextUtils.isEmpty(relatedContract.getContractId())){

               setTopLeftTextString("");
               setCenterLeftTextString("");
               setCenterRightTextString("不关联合同");
           }else {
               // Codes 313 and 361 set only the right text to the contract number and leave the
               // left texts as they were. Other codes fill the settlement count, the pending
               // amount and the number.
               switch (mBizType){
                   case "313":
                   case "361":
                       setCenterRightTextString(relatedContract.getContractNo());
                       break;
                   default:
                       setTopLeftTextString(SpannableUtils.getBuilder("第" + relatedContract.getStmtNum() + "次结算(").append("计划" + relatedContract.getRpPlanNum() + "次)").setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create());
                       setCenterLeftTextString("待结算金额："+ FmtUtil.fmtAmount(relatedContract.getToStmtAmount()));
                       setCenterRightTextString(relatedContract.getContractNo());
                       break;
               }
           }
        }
    }
}
