/*
 * Screen for creating a reimbursement form on top of the shared add/edit base activity. On start
 * it loads the reimbursement types and preselects the one with id "2", which also fetches the
 * workflow data. The left button saves with status "0" and the right button saves and submits with
 * status "2". Each checks permission, builds params with getParams, then chains two dialogs, the
 * expense list and the project/department dialog. The presenter's create runs only from the last
 * dialog callback, and onSuccess runs the create callback, returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizReimburseAddContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报销单新增
 *
 */
public class BizReimburseAddActivity extends BaseBizReimburseAddEditActivity<BizReimburseAddContract.P> implements BizReimburseAddContract.View {

    public static Intent newIndexIntent(Context mActivity) {
        return new Intent(mActivity, BizReimburseAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the shared base as being in add mode rather than edit.
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_biz_reimburse_add);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增报销单");

        //请求获取报销类型  并默认赋值
        getReimburseTypes(new CustomOnClickCallBack<List<BuildDialogItem>>() {
            @Override
            public void callBack(List<BuildDialogItem> reimburseDialogItems) {
                // If the list is empty, or no item has id "2", no type is preselected and
                // triggerGetWorkflowData is not called.
                if (!reimburseDialogItems.isEmpty()) {
                    for (BuildDialogItem buildDialogItem : reimburseDialogItems) {
                        if (TextUtils.equals("2", buildDialogItem.getId())) {
                            mCurrReimburseType = buildDialogItem;
                            mMivReimburseType.setCenterLeftTextString(mCurrReimburseType.getName());
                            // The workflow data depends on the chosen type, so it is fetched right
                            // after the type is set; break stops at the first item with id "2".
                            triggerGetWorkflowData();
                            break;
                        }
                    }
                }
            }
        });

        // Both bottom buttons are routed to this activity's onClick.
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_left:
                // 保存
                if (OperateAuthUtil.noAuth(mActivity, 303, 2)) {
                    return;
                }
                // A null result from getParams ends the click silently with nothing created; the
                // same code is also written into params as "status".
                final HashMap<String, Object> params = getParams("0");
                if (params == null) return;
                params.put("status", "0");
                // params is final so the nested callbacks can use it; create runs only after the
                // expense dialog and then the project/department dialog both call back.
                BizDialogHelper.forExpenseList(mActivity, mSelectExpenseItems, new CustomOnClickCallBack<String>() {
                    @Override
                    public void callBack(String value) {
                        // The project/department dialog is fed with one entry per selected
                        // expense, built by fyToXm.
                        BizDialogHelper.setMoreProjectDeptDialog(mActivity, fyToXm(mSelectExpenseItems), mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String enableField) {
                                mPresenter.create(params);
                            }
                        });
                    }
                });
                break;
            case R.id.bw_btn_right:
                // 保存并提交
                if (OperateAuthUtil.noAuth(mActivity, 303, 2)) {
                    return;
                }
                // Same flow as the save button, but with status "2" for save and submit.
                final HashMap<String, Object> params1 = getParams("2");
                if (params1 == null) return;
                params1.put("status", "2");
                BizDialogHelper.forExpenseList(mActivity, mSelectExpenseItems, new CustomOnClickCallBack<String>() {
                    @Override
                    public void callBack(String value) {
                        BizDialogHelper.setMoreProjectDeptDialog(mActivity, fyToXm(mSelectExpenseItems), mProject, mDepartment, mBizType, mEnableField, new CustomOnClickCallBack<String>() {
                            @Override
                            public void callBack(String enableField) {
                                mPresenter.create(params1);
                            }
                        });
                    }
                });
                break;
            // Any other clicked view is handled by the base activity.
            default:
                super.onClick(v);
        }
    }

    /**
     * 将费用选项转为项目
     */
    private List<Product> fyToXm(ArrayList<BizExpenseItem> selectExpenseItems) {
        // Copies each expense's project and department ids and names into a new Product. A null or
        // empty list gives an empty list, and duplicates are kept, so two expenses on one project
        // give two products.
        List<Product> products = new ArrayList<>();
        if (selectExpenseItems != null && selectExpenseItems.size() > 0) {
            for (BizExpenseItem item : selectExpenseItems) {
                Product product = new Product();
                product.setProjectId(item.getProjectId());
                product.setProjectName(item.getProjectName());
                product.setDeptId(item.getDeptId());
                product.setDeptName(item.getDeptName());
                products.add(product);
            }
        }
        return products;
    }

    @Override
    public void onSuccess() {
        // Runs the base create callback before setting RESULT_OK and finishing, so the caller sees
        // OK only after a create succeeded.
        createSuccessCallBack();

        setResult(RESULT_OK);
        finish();
    }
}
