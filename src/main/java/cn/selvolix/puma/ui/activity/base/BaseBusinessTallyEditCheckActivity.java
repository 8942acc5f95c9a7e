/*
 * Fills an add/edit form for a business record from a loaded check bean, offers deletion of
 * existing records, and reports a successful delete back to the caller. bindView copies bean
 * values into the inherited form views and into selection fields such as mPayee, mStaff, mAccount
 * and mCategory, which later steps in the same method reuse. Several items start asynchronous
 * lookups that complete after bindView returns. initView hands mRelateGoodsLauncher to the
 * related-goods view, so initLauncher has to register it before initView runs.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.ContractGroup;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.contract.component.BusinessDeleteContract;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.ui.setting.deptStaff.contract.UserCheckContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelateGoodsView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.List;

/**
 * Adds a related-goods item, bean-to-view binding, a delete menu and delete handling on top of the
 * shared add/edit form, and acts as the delete presenter's view.
 */
public class BaseBusinessTallyEditCheckActivity<P extends BasePresenter> extends BaseBusinessProductPlanTallyAddEditActivity<P> implements BusinessDeleteContract.View {

    /**
     * Related-goods view; null when the layout has no view with that id.
     */
    protected ItemRelateGoodsView mivRelatedGoodsCheck;
    /**
     * Id of the record being shown; delete() passes it with mBizType to build the delete request.
     */
    protected String mBizId;
    protected String relateGoodId;
    protected ActivityResultLauncher<Intent> mRelateGoodsLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Results of screens started through this launcher go straight to the related-goods view,
        // which handles them itself.
        mRelateGoodsLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivRelatedGoodsCheck.onActivityResult(result);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mivRelatedGoodsCheck = findViewById(R.id.miv_related_goods_check);
        // The item is optional in the layout, so it is shown and given the launcher only when it
        // exists.
        if (mivRelatedGoodsCheck != null) {
            mivRelatedGoodsCheck.setVisibility(View.VISIBLE);
            mivRelatedGoodsCheck.init(mRelateGoodsLauncher);
        }
    }

    /**
     * 绑定View
     */
    protected void bindView(BaseBusinessCheckBean bean) {
        //设置动作栏按钮
        mTwoSaveButton.setBizStatus(bean.getStatus());

        if (mivCustomer != null) {
            // mPayee is set here, before the related-contract lookup below, because that lookup
            // passes it along; if mivCustomer is absent, mPayee keeps its earlier value.
            mPayee = new Payee(bean.getPayeeName(), bean.getPayeeId());
            mivCustomer.setValue(mPayee);
        }
        if (mivNo != null) {
            mivNo.setNoSeq(bean.getNoSeq());
        }
        //单号
        switch (mBizType) {
            case "201":
            case "202":
                if (mivNo != null) {
                    mivNo.setCenterLeftEditString(bean.getContractNo());
                }
                break;
            case "302":
            case "304":
            case "305":
            case "309":
                if (mivNo != null) {
                    mivNo.setCenterLeftEditString(bean.getStmtNo());
                }
                break;
            case "352":
            case "363":
                if (mivNo != null) {
                    mivNo.setCenterLeftEditString(bean.getOropNo());
                }
                break;
            case "371":
            case "372":
            case "373":
            case "374":
                if (mivNo != null) {
                    mivNo.setCenterLeftEditString(bean.getGoodNo());
                }
                break;
            default:
                break;
        }

        if (mivTradeTime != null) {
            mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
        }
        if (mivUser != null) {
            mivUser.setCenterLeftTextString(bean.getUserName());
            mStaff = new Staff(bean.getUserName(), bean.getUserId());
            // A fresh presenter looks up the user asynchronously and later fills in the payee id
            // on mStaff; on error the staff keeps no payee id from this lookup.
            UserCheckContract.P presenter = new UserCheckContract.P();
            presenter.attachView(mActivity, new UserCheckContract.View() {
                @Override
                public void onLoadSuccess(UserCheckBean response) {
                    mStaff.setPayeeId(response.payeeId);
                }
                @Override
                public void onError() {
                }
            });
            presenter.loadData(bean.getUserId());
        }
        if (mivDept != null) {
            mivDept.setCenterLeftTextString(bean.getDeptName());
            mDepartment = new Department(bean.getDeptName(), bean.getDeptId());
        }
        if (itemProject != null) {
            itemProject.setProject(bean.getProjectName());
            mProject = new Project(bean.getProjectName(), bean.getProjectId());
        }
        if (itemTimeLimit != null) {
            itemTimeLimit.setStartEndTime(bean.getStartTime(), bean.getEndTime());
        }
        if (mivType != null) {
            mivType.setCenterLeftTextString(bean.getContractGroupName());
            mContractGroup = new ContractGroup(bean.getContractGroupName(), bean.getContractGroupId());
        }
        if (mivAccount != null) {
            // Types "201", "302" and "309" use the bean's own account. "202", "304", "305" and
            // "352" show the payee's collection account and set nothing when that info is null.
            // "363" shows the account name but pairs it with the payee account id.
            switch (mBizType) {
                case "201":
                case "302":
                case "309":
                    mivAccount.setCenterLeftTextString(bean.getAccountName());
                    mAccount = new Account(bean.getAccountName(), bean.getAccountId());
                    break;
                case "202":
                case "304":
                case "305":
                case "352":
                    BaseBusinessCheckBean.PayeeAccountInfo bankInfoBean = bean.getPayeeAccountInfo();
                    if (bankInfoBean != null) {
                        mivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(bankInfoBean));
                        mPayeeAccount = new PayeeAccountsItem(bankInfoBean.getAccountName(), bean.getPayeeAccountId());
                    }
                    break;
                case "363":
                    mivAccount.setCenterLeftTextString(bean.getAccountName());
                    mAccount = new Account(bean.getAccountName(), bean.getPayeeAccountId());
                    break;
                default:
                    break;
            }
        }
        if (mivRemark != null) {
            mivRemark.setCenterLeftEditString(bean.getRemark());
        }
        if (mivPostscript != null) {
            mivPostscript.setCenterLeftEditString(bean.getMemo());
        }
        if (mivDeliveryAddress != null) {
            mivDeliveryAddress.setValue(bean.getDeliveryAddress());
        }
        if (mivDeliveryTime != null) {
            mivDeliveryTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.getDeliveryDate()));
        }
        if (itemPaymentdaysview != null) {
            itemPaymentdaysview.setDate(bean.getTradeTime(), bean.getDueDate());
        }
        if (mivCategory != null) {
            switch (mBizType) {
                case "305":
                case "309":
                    // 仅单个产品模式时展示第一个产品的类别
                    if (TextUtils.equals(bean.getProductMode(), "1")) {
                        if (bean.getStmtItemList() != null && !bean.getStmtItemList().isEmpty()) {
                            Product product = bean.getStmtItemList().get(0);

                            BizDataUtil.setProdCategoryViewForZcjs(product, mivCategory);
                            mCategory = BizDataUtil.getProdCategoryForZcjs(product);
                            if (mCategory != null) {
                                product.setExpenseCategoryName(mCategory.getCategoryName());
                                product.setExpenseCategoryId(mCategory.getCategoryId());
                            }
                        }

                    }
                    break;
                default:
                    mivCategory.setCenterLeftTextString(bean.getCategoryName());
                    mCategory = new Category(bean.getCategoryName(), bean.getCategoryId());
                    break;
            }
        }

        if (mivCompanyPay != null) {
            // Only the exact string "1" turns the switch on; null, empty or any other value turns
            // it off.
            if (TextUtils.equals("1", bean.getMainBranchRp())) {
                mivCompanyPay.getRightSwitch().setChecked(true);
            } else {
                mivCompanyPay.getRightSwitch().setChecked(false);
            }
        }
        if (mivWarehouse != null) {
            // With an empty warehouse id, the view and mWarehouseItem keep their previous values.
            if (!TextUtils.isEmpty(bean.getWarehouseId())) {
                mivWarehouse.setCenterLeftTextString(bean.getWarehouseName());
                mWarehouseItem = new WarehouseItem(bean.getWarehouseName(), bean.getWarehouseId());
            }
        }
        if (mivRelatedContract != null) {
            //合同编号查询该合同，获取到id，传给合同
            BizDataHelper.INSTANCE.getContractForNo(mActivity, bean.getContractNo(), mPayee, mBizType, new CustomOnClickCallBack<List<ContractListBean>>() {
                @Override
                public void callBack(List<ContractListBean> t) {
                    if (t != null && t.size() > 0) {
                        relatedContract = t.get(0);
                        mivRelatedContract.setData(relatedContract, mBizType);
                    }
                }
            });
        }
        if (mItemCustomFieldView != null) {
            List<CustomFields> customFields = bean.getCustomFieldList();
            mItemCustomFieldView.setData(customFields);
        }

        //展示相关发票
        switch (mBizType) {
            // Related invoices are listed only for types "305" and "352", and not when the record
            // is being copied.
            case "305":
            case "352":
                if (!mIsCopy) {
                    mItemInvoiceView.setList(bean.getPayeeId(), bean.getPayeeName(), bean.getInvoiceInList());
                }
                break;
            default:
                break;
        }
        // Existing attachments are loaded as already-edited items.
        mAttachmentContainer.setEditedItems(bean.getAttachmentList());
        //缓存处理，在bind的最后
        restoreCache();
        triggerGetWorkflowData();
    }


    @Override
    public int getMenuResId() {
        // In add mode there is no stored record to delete, so -1 is returned in place of the
        // delete menu.
        if (mOperateType == Constants.Operate.ADD) {
            return -1;
        } else {
            return R.menu.menu_delete;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The menu item only opens the confirmation dialog; nothing is deleted until the user
            // confirms.
            delete();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void delete() {
        // A new presenter is created for each confirmation and attached with this activity as its
        // view, so onDeleteSuccess is called back here. The alter flag is passed along with the
        // request built from type and id.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BusinessDeleteContract.P presenter = new BusinessDeleteContract.P();
                presenter.attachView(mActivity, BaseBusinessTallyEditCheckActivity.this);
                presenter.setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter);
                presenter.delete();

            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        // The "delete" extra lets the caller tell a deletion apart from other RESULT_OK returns
        // before this screen closes.
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
