/*
 * Fills the edit or view screen of an existing receipt or payment document from a loaded check
 * bean, and lets the user delete it. bindView copies each bean field into whichever form widgets
 * the layout created, skipping absent ones. It also rebuilds the selection objects (payee, staff,
 * department, project, account, contract) that the inherited add/edit code reads back. For type
 * "362" it turns receipt lines into pre-checked write-off rows. Deletion goes from the options
 * menu through a confirmation dialog to a delete presenter, whose success callback reports back to
 * the caller and closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.BusinessDeleteContract;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseBusinessRpEditCheckActivity<P extends BasePresenter> extends BaseBusinessRpAddEditActivity<P> implements View.OnClickListener,CustomOnClickListener, BusinessDeleteContract.View {
    /**
     * Id of the shown document; nothing here assigns it, it is only read when the delete request
     * is built.
     */
    protected String mBizId;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Every widget is null-checked, so layouts that lack some rows can still use this method.
     * Where a widget is filled, the matching selection object is rebuilt with both name and id, so
     * later saves carry the id and not only the displayed text.
     */
    public void bindView(BaseBusinessCheckBean data) {
        if (mivCustomer != null) {
            mPayee=new Payee(data.getPayeeName(),data.getPayeeId());
            mivCustomer.setValue(mPayee);
        }
        if (mivTradeTime != null) {
            mivTradeTime.setCenterLeftTextString(DateUtil.fmtDefaultDate(data.getTradeTime()));
        }
        if (mivDueDate != null) {
            mivDueDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(data.getDueDate()));
        }

        if (mivUser != null) {

            mivUser.setCenterLeftTextString(data.getUserName());
            mStaff = new Staff(data.getUserName(), data.getUserId());
        }
        if (mivDept != null) {
            mivDept.setCenterLeftTextString(data.getDeptName());
            mDepartment = new Department(data.getDeptName(), data.getDeptId());
        }
        if (itemProject != null) {
            itemProject.setProject(data.getProjectName());
            mProject = new Project(data.getProjectName(), data.getProjectId());
        }
        if (mivRemark != null) {
            mivRemark.setCenterLeftEditString(data.getRemark());
        }
        if (mivDealDesc != null) {
            mivDealDesc.setCenterLeftEditString(data.getDealDesc());
        }
        if (mivAccountDf != null) {
            mivAccountDf.setCenterLeftEditString(data.getPayeeAccountName());
        }
        if (mivBankDf != null) {
            mivBankDf.setCenterLeftEditString(data.getPayeeAccountNo());
        }
        if (mivReason != null) {
            mivReason.setCenterLeftEditString(data.getReasons());
        }

        if (mivAccount != null) {
            mivAccount.setCenterLeftTextString(data.getAccountName());
            mAccount = new Account(data.getAccountName(), data.getAccountId());
        }
        // For the listed types the account row is overwritten with the collection-account text,
        // and the payee account id is kept in mPayeeAccount; mAccount keeps the value set just
        // above. If payeeAccountInfo is null, the row keeps the plain account name and the item
        // gets a null name.
        if (mivAccount != null) {
            // mBizType must be non-null here and at the equals check below, because switching on a
            // null string throws a NullPointerException.
            switch (mBizType) {      //获取收款账号
                case "207":
                case "208":
                case "313":
                case "314":
                case "315":
                case "360":
                case "365":
                case "368":
                    BaseBusinessCheckBean.PayeeAccountInfo payeeAccountInfo = data.getPayeeAccountInfo();
                    if (payeeAccountInfo != null) {
                        mivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(payeeAccountInfo));
                    }
                    mPayeeAccount = new PayeeAccountsItem(payeeAccountInfo != null ? payeeAccountInfo.getAccountName() : null, data.getPayeeAccountId());
                    break;
                case "361":
                case "362":
                    mivAccount.setCenterLeftTextString(data.getAccountName());
                    mAccount = new Account(data.getAccountName(), data.getAccountId());
                    break;
                default:
                    break;
    }
    }
        List<Product> productList = new ArrayList<>();

        if (mBizType.equals("362") && data.getReceiptItemList() != null) {
            List<RPMXBean> receiptItemList = data.getReceiptItemList();

            // Rows are built only while mHxList is still null, so a list that already exists is
            // not overwritten. Each receipt line becomes one checked row, with its cancel amount
            // as the input amount; for example, three lines give three checked rows.
            if (mHxList == null) {
                mHxList = new ArrayList<HeXiaoListBean>();
                for (int i = 0; i < receiptItemList.size(); i++) {
                    RPMXBean rpMx = receiptItemList.get(i);
                    HeXiaoListBean rpHxBean = new HeXiaoListBean();
                    rpHxBean.setInputAmount(rpMx.getCancelAmount());
                    rpHxBean.setBizId(rpMx.getBizId());
                    rpHxBean.setBizType(rpMx.getBizType());
                    rpHxBean.setProjectName(rpMx.getProjectName());
                    rpHxBean.setDocuNo(rpMx.getDocuNo());
                    rpHxBean.setTradeTime(rpMx.getTradeTime());
                    rpHxBean.setCheck(true);
                    mHxList.add(rpHxBean);
                }
                setHxMx("1");
            }
        }

        if (mivRelatedContract != null) {
            relatedContract=new ContractListBean(data.getContractId(),data.getContractNo());
            mivRelatedContract.setData(relatedContract,mBizType);
        }

        // Unlike the widgets above, mAttachmentContainer is not null-checked, so every layout that
        // calls bindView must provide it. restoreCache and the workflow request run only after all
        // fields are bound.
        mAttachmentContainer.setEditedItems(data.getAttachmentList());
        restoreCache();
        triggerGetWorkflowData();
    }
    /**
     * Products are appended to mListProduct, not replaced, so calling this twice with the same
     * list doubles the entries there. The view receives only the list passed in, and the total is
     * recalculated afterwards; a null list changes nothing.
     */
    protected void setProduct(List<Product> productList) {
        if (productList == null)    return;
        mListProduct.addAll(productList);
        itemOtherProductView.setProductList(productList, mBizType);
        calculateTotal();
    }

    @Override   //显示操作菜单
    public int getMenuResId() {
        // In add mode there is no saved document to delete, so -1 is returned for no menu; any
        // other mode gets the delete menu.
        if (mOperateType == Constants.Operate.ADD) {
            return -1;
        } else {
            return R.menu.menu_delete;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_delete:
                delete();
                return  true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * 删除
     */
    private void delete() {
        // The delete request is sent only when the user confirms. It targets mBizType and mBizId
        // as they stand at that moment, and a new presenter is attached on each confirmation.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusinessDeleteContract.P deletePresenter = new BusinessDeleteContract.P();
                deletePresenter.attachView(mActivity, BaseBusinessRpEditCheckActivity.this);
                deletePresenter.setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter);
                deletePresenter.delete();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        // The caller gets RESULT_OK with the "delete" extra set to true, so it can tell that the
        // document was removed before this screen finishes.
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
