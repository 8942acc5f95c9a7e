/*
 * Links an add or edit business screen to an existing goods document and copies its data into the
 * form. initLauncher registers a result launcher that forwards results to the related-goods view,
 * and initView hands that launcher to the view. setProductFromGoods then fills the header fields
 * from an XGhdBean and switches the form to the multi-product layout. It also starts two
 * asynchronous lookups: the goods detail, which replaces the product lines, and the contract
 * matching the goods' contract number, which sets the related contract and account. relateGoodId,
 * mListProduct, productMode and the selected payee, staff, department and project are state shared
 * with the parent classes.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.bean.XGhdBean;
import cn.selvolix.puma.contract.GoodsDetailContract;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelateGoodsView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;
import java.util.List;

public class BaseProductFromBusinessActivity<P extends BasePresenter>
        extends BaseBusinessProductPlanTallyAddEditActivity<P> {
    /**
     * Null when the layout has no such view. initView checks for that, but setProductFromGoods
     * uses it directly.
     */
    protected ItemRelateGoodsView mivRelatedGoodsCheck;
    protected ActivityResultLauncher<Intent> mRelateGoodsLauncher;
    /**
     * Id of the linked goods document. setProductFromGoods sets it, and the check screen subclass
     * sets it when binding.
     */
    protected String relateGoodId;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Every result from this launcher is passed unchanged to the related-goods view to handle.
        mRelateGoodsLauncher = IntentUtil.registerForActivityResult(this,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        mivRelatedGoodsCheck.onActivityResult(result);
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // init receives whatever the launcher field holds at this point, so initLauncher must have
        // run before initView.
        mivRelatedGoodsCheck = findViewById(R.id.miv_related_goods_check);
        if (mivRelatedGoodsCheck != null) {
            mivRelatedGoodsCheck.init(mRelateGoodsLauncher);
        }
    }

    /**
     * Expects bean to describe a goods document whose business type and good id are set.
     */
    protected void setProductFromGoods(XGhdBean bean) {
        mivRelatedGoodsCheck.setVisibility(View.VISIBLE);
        // Only the four goods types get a label. Any other type leaves the current label text.
        switch (bean.getBizType()) {
            case "371":
                mivRelatedGoodsCheck.setTopLeftTextString("销货单");
                break;
            case "372":
                mivRelatedGoodsCheck.setTopLeftTextString("退销货单");
                break;
            case "373":
                mivRelatedGoodsCheck.setTopLeftTextString("购货单");
                break;
            case "374":
                mivRelatedGoodsCheck.setTopLeftTextString("退购货单");
                break;
        }
        mivRelatedGoodsCheck.setCenterLeftTextString(bean.getGoodNo());

        // Tapping the row opens the goods check screen with request code 1 through
        // startActivityForResult, not through mRelateGoodsLauncher.
        mivRelatedGoodsCheck.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(
                                GoodsCheckActivity.newIndexIntent(mActivity,
                                        IntentBean.getInstance(bean.getBizType(), bean.getGoodId())),1);
                    }
                });
        //选择后设置为不可选择
        mivRelatedGoodsCheck.setValue(bean.getGoodNo(),bean.getBizType(),bean.getGoodId());
        // A non-empty goods number locks the contract picker, since the contract comes from the
        // goods below.
        if (!TextUtils.isEmpty(bean.getGoodNo())) {
            mivRelatedContract.setEnabled(false);
        }
        // Each field is copied only when its id is non-empty, otherwise the current selection
        // stays. mPayee must be set before the contract lookup below, which receives it.
        if (!TextUtils.isEmpty(bean.getPayeeId())) {
            mPayee = new Payee(bean.getPayeeName(), bean.getPayeeId());
            mivCustomer.setValue(mPayee);
        }
        if (!TextUtils.isEmpty(bean.getUserId())) {
            mStaff = new Staff(bean.getUserName(), bean.getUserId());
            mivUser.setCenterLeftTextString(bean.getUserName());
        }
        if (!TextUtils.isEmpty(bean.getDeptId())) {
            mDepartment = new Department(bean.getDeptName(), bean.getDeptId());
            mivDept.setCenterLeftTextString(bean.getDeptName());
        }
        if (!TextUtils.isEmpty(bean.getProjectId())) {
            mProject = new Project(bean.getProjectName(), bean.getProjectId());
            itemProject.setProject(bean.getProjectName());
        }

        //隐藏单产品模块
        AnimationUtil.collapseVertical(mivProduct);
        AnimationUtil.collapseVertical(mivAmount);
        AnimationUtil.collapseVertical(mivTaxRate);
        mTvAddMx.setVisibility(View.GONE);

        AnimationUtil.collapseVertical(mivCategory);
        //显示多产品
        AnimationUtil.expandVertical(itemMoreProductView);
        //金额默认
        if (mivAmount != null) {
            mivAmount.setCenterRightEditString("0");
        }
        //请求关联单据详情
        GoodsDetailContract.P p = new GoodsDetailContract.P();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodId", bean.getGoodId());
        paramsMap.put("toStmt", "1");

        p.attachView(mActivity, new GoodsDetailContract.View() {
            @Override
            public void onGetSuccess(GoodCheckBean response) {
                // Marks the form as filled from a linked goods document. This happens only when
                // the request succeeds.
                isRelatedXGHDJieSuan = true;
                List<Product> list = response.getGood().getGoodItems();
                mListProduct.clear();
                mListProduct.addAll(list);
                // The form is forced into multi-product mode to match the layout switched on
                // above.
                productMode = "2";
                // Clears the product list held in the static ParamsBean field before the new lines
                // are used.
                ParamsBean.sProducts.clear();
                for (Product mProduct : mListProduct) {
                    // Each line's subAmount is taken from its amount.
                    mProduct.setSubAmount(mProduct.getAmount());
                    String bizType = bean.getBizType();
                    //销货类单据取收入类别，购货类单据取支出类别
                    switch (bizType) {
                        case "371":
                        case "372":
                            mProduct.setCategoryName(mProduct.getIncomeCategoryName());
                            mProduct.setCategoryId(mProduct.getIncomeCategoryId());
                            break;
                        case "373":
                        case "374":
                            // For 373/374, the category from getProdCategoryForZcjs wins when its
                            // name is non-empty. Otherwise the line's expense category is used.
                            Category zcCategory = BizDataUtil.getProdCategoryForZcjs(mProduct);
                            if (!TextUtils.isEmpty(zcCategory.getCategoryName())) {
                                mProduct.setCategoryName(zcCategory.getCategoryName());
                                mProduct.setCategoryId(zcCategory.getCategoryId());
                            } else {
                                mProduct.setCategoryName(mProduct.getExpenseCategoryName());
                                mProduct.setCategoryId(mProduct.getExpenseCategoryId());
                            }
                            break;
                    }
                }
                // The include-tax flag is read from the total row as it stands when the response
                // arrives, then the totals are recomputed from the new lines.
                itemMoreProductView.setProductList(mBizType, mListProduct, mivAmountTotal.getIncludeTax());
                calculateTotal();
            }
        });
        p.getGoods(paramsMap);

        //获取合同信息
        BizDataHelper.INSTANCE.getContractForNo(mActivity, bean.getContractNo(), mPayee, mBizType,
                new CustomOnClickCallBack<List<ContractListBean>>() {
                    @Override
                    public void callBack(List<ContractListBean> data) {
                        if (data != null && data.size() > 0) {
                            // Only the first matching contract is used. An empty or null result
                            // leaves relatedContract unchanged.
                            relatedContract = data.get(0);
                            mivRelatedContract.setData(relatedContract, mBizType);
                            // The account rule follows this screen's mBizType, not the linked
                            // document's type. Only 371 and 373 fill an account.
                            if (TextUtils.equals(mBizType, "371")) {
                                //根据合同类型设置（收款/付款）账户
                                if (relatedContract != null) {
                                    Account mAccountInfo = relatedContract.getAccountInfo();
                                    if (mAccountInfo != null) {
                                        AccountUtil.getRefRecAccountInfo(mAccount,
                                                mAccountInfo.getAccountName(), mAccountInfo.getAccountId(),
                                                account -> {
                                                    if (account != null && mivAccount != null) {
                                                        mAccount = account;
                                                        mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                                                    }
                                                });
                                    }
                                }
                            } else if (TextUtils.equals(mBizType, "373")) {
                                if (relatedContract != null) {
                                    AccountUtil.getRefPayAccountInfo(mPayeeAccount,
                                            relatedContract.getPayeeAccountInfo(),
                                            payeeAccount -> {
                                                if (payeeAccount != null && mivAccount != null) {
                                                    mPayeeAccount = payeeAccount;
                                                    mivAccount.setCenterLeftTextString
                                                            (BizDataUtil.getCollectionAccount(mPayeeAccount));
                                                }
                                            });
                                }
                            }
                        }
                    }
                });
        // Set right away, before either asynchronous callback has run.
        relateGoodId = bean.getGoodId();
    }

    protected void setProductFromContract(XGhdBean bean) {

    }
}
