/*
 * Screen for editing an existing contract line item. It takes the product from the launch params
 * and rebuilds the field list. The generic "custom" definitions are replaced by the product's own
 * custom fields, and the rows are built from that list. It then locks or hides controls for items
 * already tied to a contract. Saving or deleting returns the outcome to the calling activity as an
 * "operateType" extra.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;

/**
 * - 运行 编辑商品界面
 */
public class ContractSalePurProdEditFragment extends BaseSalePurContractProdFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_edit_contract;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_delete;
    }



    /**
     * The product must be taken from the params here, before initData, which hands it to the trans
     * helper and reads it throughout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mParamsBean != null) {
            mProduct = mParamsBean.getProduct();
        }
    }

    @Override
    protected void initData(View view) {

        getTransHelper().setProduct(mProduct);

            detailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType);

            // A missing definition list re-initialises the helper and closes the screen before any
            // rows or super.initData run.
            if (detailCustomFields == null) {
                AllCustomFieldsHelper.getInstance().init();
                mActivity.finish();
                return;
            }

            // The loop walks backwards so that removing an entry does not shift the indices still
            // to be visited. It drops every "custom" definition and decides whether a remark row
            // will be present.
            int i = detailCustomFields.size() - 1;
            boolean hasRemarkIF0 = false;
            for (; i >= 0; i--) {
                CustomFields detailCfs = detailCustomFields.get(i);
                if (TextUtils.equals(detailCfs.getCustomCode(), "custom")) {
                    detailCustomFields.remove(detailCfs);
                }
                // When editing, the remark counts as present only if the product already has
                // remark text. In the other modes it counts only when the remark field is enabled.
                if (Constants.Operate.EDIT == mParamsBean.getOperateType()) { //修改商品时 备注一定能编辑
                    if (TextUtils.equals(detailCfs.getCustomCode(), "remark")) {
                        if (mProduct != null && !TextUtils.isEmpty(mProduct.getRemark())) {
                            hasRemarkIF0 = true;
                        }
                    }
                } else {
                    if (TextUtils.equals(detailCfs.getCustomCode(), "remark")) {
                        if (detailCfs.isEnabled()) {
                            hasRemarkIF0 = true;
                        }
                    }
                }

            }
            // The product's custom fields go in at index 2 when a remark is present and there are
            // at least two entries, and at index 1 otherwise. For example, [product, remark, spec]
            // with a remark becomes [product, remark, c1, c2, spec].
            if (!detailCustomFields.isEmpty()) {
                if (hasRemarkIF0 && detailCustomFields.size() > 1) {
                    //自定义字段放在备注之后
                    detailCustomFields.addAll(2, mProduct.getCustomFieldList());
                } else {
                    detailCustomFields.addAll(1, mProduct.getCustomFieldList());
                }
            }

            addDetailCustomFields(detailCustomFields);
            addWatcher();
        super.initData(view);

            // The item under edit is counted on top of the queued products, so with 2 queued the
            // title reads "(3/3)".
            final int total = mParamsBean.sProducts.size() + 1;
            setTitle(getString(R.string.edit_product) + "（" + total + "/" + total + "）");

            //分摊部门
            if (mMivDept != null) {
                mMivDept.setTopLeftTextString("分摊部门");
            }
            //分摊项目
            if (mMivProject != null) {
                mMivProject.setTopLeftTextString("分摊项目");
            }


            if (mProduct != null) {
                String contractItemId = mProduct.getContractItemId();
                //修改收发货单的时候 对正在修改的商品项非新增项的判断
                if (!TextUtils.isEmpty(contractItemId) && TextUtils.equals("1",mParamsBean.getIsAlter())) {
                    // The delete menu is hidden for an existing contract item under alteration
                    // that is a stock item with a good quantity above zero.
                    if (!mProduct.isNotStock() && mProduct.getGoodQuantity() > 0.0) {
                        setHasOptionsMenu(false);
                    }
                }
                // For an existing contract item under alteration, the product and unit pickers are
                // disabled, so only the other fields can change.
                if (!TextUtils.isEmpty(contractItemId) && TextUtils.equals("1",mParamsBean.getIsAlter())) {
                    //商品编辑的时候不能修改商品
                    if (mMivProduct != null) {
                        mMivProduct.setEnabled(false);
                    }
                    //单位修改的时候不能修改单位
                    if (mMivProdUnit != null) {
                        mMivProdUnit.setEnabled(false);
                    }
                }
            }

            // The department and project selections are seeded from the product so that an
            // unchanged picker keeps the product's current values.
            mDepartment = new Department(mProduct.getDeptName(), mProduct.getDeptId());
            mProject = new Project(mProduct.getProjectName(), mProduct.getProjectId());
            if (mMivCategory != null) {
                mMivCategory.setValue(mProduct);
            }
    }

    /**
     * Returns the product under "data" with the SAVE operation and closes the screen; the caller
     * applies the change.
     */
    @Override
    protected void intoSave() {
        Intent intent = new Intent();
        intent.putExtra("operateType", Constants.Operate.SAVE);
        intent.putExtra("data", mProduct);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {

            // Only after the user confirms does the screen return DELETE, which carries no product
            // data; dismissing the dialog leaves the screen open.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("operateType", Constants.Operate.DELETE);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
