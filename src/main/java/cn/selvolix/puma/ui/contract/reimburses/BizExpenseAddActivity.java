/*
 * Creates a new expense and returns it to the screen that started it. The caller may pass a
 * ParamsBean whose staff, department and project prefill the form; without one the base class
 * defaults apply. Both bottom buttons build the form's parameter map and call the presenter's
 * create. The left button also sets isSaveAgain, which onSuccess copies into the result Intent so
 * the caller can tell the two buttons apart.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizExpenseCheck;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizExpenseAddContract;

import java.util.HashMap;

public class BizExpenseAddActivity extends BaseBizExpenseAddEditActivity<BizExpenseAddContract.P> implements BizExpenseAddContract.View {

    /**
     * Set by onClick just before create and read in onSuccess; it is true only when the left
     * button sent the request.
     */
    private boolean isSaveAgain = false;
    /**
     * Optional launch data read in onCreate. It is null when the Intent has no "paramsBean" extra,
     * and then setUserDeptDefaultInfo uses the base behaviour and the item-count check is skipped.
     */
    private ParamsBean mParamsBean;

    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, BizExpenseAddActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperateType = Constants.Operate.ADD;
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        setContent(R.layout.activity_biz_expense_add);
    }

    @Override
    protected void setUserDeptDefaultInfo() {
        if(mParamsBean != null){
            // The user field is locked only when a staff is supplied. The invoice view, if it
            // exists, gets that staff's payee id and name.
            mStaff = mParamsBean.getStaff();
            if(mStaff != null){
                mivUser.setCenterLeftTextString(mStaff.getRealName());
                mivUser.setEnabled(false);
                if(mItemInvoiceView != null){
                    mItemInvoiceView.setPayeeId(mStaff.getPayeeId(), mStaff.getRealName());
                }
            }

            mDepartment = mParamsBean.getDepartment();
            if(mDepartment != null){
                mivDept.setCenterLeftTextString(mDepartment.getDeptName());
            }
            if(mivProject != null){
                mivProject.setValue(mParamsBean.getProject());
            }
        }else{
            super.setUserDeptDefaultInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增费用");

        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);

        setTaxRateTip();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bw_btn_left://再次保存
                // Both buttons stop here when OperateAuthUtil.noAuth returns true, before any form
                // data is read.
                if (OperateAuthUtil.noAuth(mActivity, 301, 2)) {
                    return;
                }
                //费用明细数限制
                if(mParamsBean != null
                        && BizConfigHelper.getInstance().mxExceed(
                        "316", mParamsBean.getSize(), 2)){
                    return;
                }
                // A null map from getParamsMap stops the save. isSaveAgain only changes once a
                // request is actually sent, so a failed attempt keeps the old value.
                HashMap<String, Object> paramsMap = getParamsMap();
                if(paramsMap == null){
                    return;
                }
                isSaveAgain = true;
                mPresenter.create(paramsMap);
                break;
            case R.id.bw_btn_right:
                if (OperateAuthUtil.noAuth(mActivity, 301, 2)) {
                    return;
                }
                paramsMap = getParamsMap();
                if(paramsMap == null){
                    return;
                }
                isSaveAgain = false;
                mPresenter.create(paramsMap);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    //新增费用成功
    @Override
    public void onSuccess(BizExpenseCheck response) {
       // The created expense is returned under "data". "saveAgain" is added only for the left
       // button, so its absence means a plain save.
       Intent resultIntent = new Intent();
        resultIntent.putExtra("data", response.expense);
        if(isSaveAgain){
            resultIntent.putExtra("saveAgain", true);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
