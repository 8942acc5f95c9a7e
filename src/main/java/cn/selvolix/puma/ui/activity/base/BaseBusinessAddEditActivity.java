/*
 * Drives a form activity for creating, copying and editing business documents whose behaviour
 * branches on the string code in mBizType. initLauncher creates result launchers that initView
 * then hands to the customer and invoice widgets, so initLauncher has to run first. initView binds
 * optional widgets by id and calls setCustomMenu, which marks fields as required, visible or
 * hidden from per-code configuration. initEvent wires listeners, and the pickers opened from
 * onClick return through onActivityResult into the shared selection fields mProject, mPayee,
 * mPayeeAccount, mAccount and relatedContract. getParamsMap and getWorkflowMap later read that
 * state to build request maps.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.InnerFields;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.InvoiceHelper;
import cn.selvolix.puma.ui.activity.business.account.AccountUtil;
import cn.selvolix.puma.ui.activity.business.contract.ContractsRpPlansListActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickContractFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickXGhdFragment;
import cn.selvolix.puma.ui.widget.ItemInvoiceView;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountTotalTaxSelect;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryTimeView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemGoodsView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProductView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelatedContractNewView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTimeLimitView;
import cn.selvolix.puma.ui.widget.menuItem.biz.customField.ItemCustomFieldView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * @ClassName BaseBusinessAddEditActivity
 * @Description  单据新建，复制到，编辑基类
 */
public class BaseBusinessAddEditActivity<P extends BasePresenter>  extends BasePumaActivity<P> {

    /**
     * Selected project. The project picker result and changeRelatedContract set it, the clear
     * action on item_project nulls it, and both request maps read its id.
     */
    protected Project mProject;
    /**
     * Cleared together with the goods text whenever a non-null payee is chosen, because the goods
     * picker is filtered by payee.
     */
    protected ListBean mXGhd;
    /**
     * Current customer or supplier. Only onPayeeChanged assigns it. The goods, related-contract
     * and payee-account pickers refuse to open while it is null.
     */
    protected Payee mPayee;
    /**
     * Account picked for the codes whose account comes from a payee or staff account list. The
     * other codes use mAccount instead, and getParamsMap sends this one as payeeAccountId.
     */
    protected PayeeAccountsItem mPayeeAccount;

    protected ItemProjectView itemProject;                         //关联项目可新建
    /**
     * Receives every touch through dispatchTouchEvent and its own picker result through
     * mCustomerLauncher. Its mLiveData feeds onPayeeChanged.
     */
    protected ItemCustomerInputView mivCustomer;
    protected ItemGoodsView mivGoods;
    protected ItemCustomFieldView mItemCustomFieldView;             //自定义字段
    protected ItemRelatedContractNewView mivRelatedContract;        //关联合同
    /**
     * Shows either the picked payee account or the picked organisation account, depending on which
     * group mBizType falls in within onClick and onActivityResult.
     */
    protected ItemAccountView mivAccount;                           //单据开户行
    protected ItemAmountInputView mivAmount;                        //合计
    protected ItemPostscriptInputView mivPostscript;
    protected ItemRemarkInputView mivRemark;
    protected ItemAmountTotalTaxSelect mivAmountTotal;              //余额合计
    protected ItemDeliveryTimeView mivDeliveryTime;                 //交货时间
    protected ItemDeliveryAddressView mivDeliveryAddress;           //交货地址
    /**
     * Holds the chosen invoices, whose ids getParamsMap joins into invoiceInIds. It is also told
     * about payee changes so it can use the payee id and name.
     */
    protected ItemInvoiceView mItemInvoiceView;
    protected ItemTradeTimeView mivTradeTime;                       //交易时间
    protected TwoSaveButton mTwoSaveButton;                        //提交按钮
    protected Button mBtLeft, mBtRight, mBtCenter;
    protected ItemInputView mivReason;
    protected ItemTimeLimitView itemTimeLimit;                      //时效
    protected ItemProductView mivProduct;

    /**
     * Organisation account for codes outside the payee-account group. For 317 and 322 it can also
     * be filled from the related contract in changeRelatedContract.
     */
    protected Account mAccount;
    /**
     * 预付款切换
     */
    protected CheckBox mAdvPaySwitch;

    /**
     * Contract chosen through request code 22. It is cleared on every non-null payee change and
     * sent as contractId only for a fixed subset of codes.
     */
    protected ContractListBean relatedContract;
    /**
     * Created in initLauncher and registered as a lifecycle observer. Its mLiveData carries
     * invoice-add results, and its filterScreenLock drives interceptPage.
     */
    private InvoiceHelper mInvoiceHelper;

    /**
     * Delivers invoice-edit results straight to mItemInvoiceView.onEditActivityResult.
     */
    private ActivityResultLauncher<Intent> mInvoiceEditLauncher;

    /**
     * Handed to mivCustomer in initView, and its results are forwarded back to that view only when
     * it exists.
     */
    private ActivityResultLauncher<Intent> mCustomerLauncher;

    private ActivityResultLauncher<Intent> mInvoiceAddLauncher;

    /**
     * Gives the customer view a look at every touch before normal dispatch. The return value still
     * comes from the superclass, so the forwarding never consumes an event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mivCustomer != null) {
            mivCustomer.setDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Creates the launchers and the invoice helper that initView passes into widgets. If this ran
     * after initView, those widgets would be initialised with null launchers.
     */
    @Override
    protected void initLauncher() {
        super.initLauncher();
        mInvoiceEditLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mItemInvoiceView.onEditActivityResult(result);
            }
        });
        mInvoiceHelper = new InvoiceHelper();
        mInvoiceHelper.initLauncher(mActivity,this);
        // Lets the helper follow this activity's lifecycle. Its LiveData below is observed with
        // this activity as owner, so results are only delivered while the activity is active.
        getLifecycle().addObserver(mInvoiceHelper);
        // Invoice-add results come through the helper's LiveData rather than a launcher callback
        // on this class, and are passed to the invoice view as add results.
        mInvoiceHelper.mLiveData.observe(this, new Observer<ActivityResult>() {
            @Override
            public void onChanged(ActivityResult result) {
                mItemInvoiceView.onAddActivityResult(result);
            }
        });
        mCustomerLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mivCustomer != null) {
                    mivCustomer.onActivityResult(result);
                }
            }
        });
    }

    /**
     * Every lookup may return null when a subclass layout lacks that id. Later code therefore
     * null-checks most of these fields before use.
     */
    @Override
    protected void initView() {
        super.initView();
        mivCustomer = findViewById(R.id.miv_customer);
        // Passes the business code and the customer launcher so the widget can open its own picker
        // and receive the result.
        if(mivCustomer != null) {
            mivCustomer.init(new ParamsBean().setBizType(mBizType),mCustomerLauncher);
        }
        mivTradeTime = findViewById(R.id.miv_trade_time);
        itemProject = findViewById(R.id.item_project);
        if(itemProject != null){
            itemProject.setBizType(mBizType);
        }
        mivGoods = findViewById(R.id.miv_goods);
        mivAccount = findViewById(R.id.miv_account);
        mivRemark = findViewById(R.id.miv_remark);
        mivPostscript = findViewById(R.id.miv_postscript);
        mivAmount = findViewById(R.id.miv_amount);
        mivRelatedContract = findViewById(R.id.miv_related_contract);
        mItemCustomFieldView = findViewById(R.id.item_custom_field_view);
        mItemInvoiceView = findViewById(R.id.item_invoice_view);
        // Invoice view setup needs both the edit launcher and the helper from initLauncher.
        if (mItemInvoiceView != null) {
            mItemInvoiceView.init(mBizType,mInvoiceEditLauncher,mInvoiceHelper);
        }
        mivDeliveryAddress = findViewById(R.id.miv_delivery_address);
        if(mivDeliveryAddress != null){
            mivDeliveryAddress.init(mBizType);
        }
        mivDeliveryTime = findViewById(R.id.miv_delivery_time);
        mivAmountTotal = findViewById(R.id.miv_amount_total);
        itemTimeLimit = findViewById(R.id.item_time_limit);
        mivProduct = findViewById(R.id.miv_product);
        mivReason = findViewById(R.id.miv_reason);
        mBtLeft = findViewById(R.id.bw_btn_left);
        mBtRight = findViewById(R.id.bw_btn_right);
        mBtCenter = findViewById(R.id.bw_btn_center);
        mTwoSaveButton = findViewById(R.id.bw_two_save);
        //根据用户设置 设置字段属性、可见、不可见等等
        setCustomMenu();
    }

    /**
     * Applies configuration per business code. Codes 201 and 202 read custom-field definitions
     * from AllCustomFieldsHelper. Most other listed codes read RequiredConfigs from the shared
     * IndexConfigsBean and set the required flag on project, contract, reason, account, product or
     * attachment items. Any code not listed gets no configuration at all.
     */
    private void setCustomMenu() {
        // May be null, and every branch that uses it checks that first. When it is null those
        // codes keep the layout defaults.
        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        switch (mBizType) {
            case "201":
            case "202":
                // A null bean, or null inner fields, skips the base-info flags and the
                // custom-field list but not the detail product check further down.
                AllCustomFieldsBean customFieldsBean = AllCustomFieldsHelper.getInstance().getCustomFields(mBizType);
                if (customFieldsBean != null) {
                    InnerFields innerFields = customFieldsBean.getFields();
                    if (innerFields != null) {
                        List<CustomFields> fieldsList = innerFields.getBaseInfos();
                        // Each base-info entry is matched by customCode, and codes not listed are
                        // ignored. For example, remark with required "1" marks the remark item as
                        // mandatory, while any other value leaves its current flag untouched.
                        for (CustomFields fields : fieldsList) {
                            String customCode=fields.getCustomCode();
                            String isRequired=fields.getRequired();
                            String status=fields.getStatus();
                            switch (customCode) {
                                //备注  remark
                                case "remark":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        mivRemark.setTvItemIsMust(true);
                                    }
                                    break;
                                //是否合计含税 include_tax
                                case "include_tax":
                                    // Only a default value of exactly "1" means tax included.
                                    // Anything else, including null, sets the 不含税 label and
                                    // includeTax "0".
                                    if (TextUtils.equals(fields.getDefaultValue(), "1")) {
                                        mivAmountTotal.mTvCenterLeft.setText("含税");
                                        mivAmountTotal.setIncludeTax("1");
                                    }else{
                                        mivAmountTotal.mTvCenterLeft.setText("不含税");
                                        mivAmountTotal.setIncludeTax("0");
                                    }
                                    break;
                                //自动创建缺失项目  auto_project
                                case "auto_project":
                                    if (TextUtils.equals(fields.getDefaultValue(), "1")) {
                                        // The auto-create switch is pre-checked only when mIsAlter
                                        // equals "0". In every other case it keeps its layout
                                        // state.
                                        if(TextUtils.equals(mIsAlter,"0")){
                                            itemProject.mASwitch.setChecked(true);
                                        }
                                    }
                                    break;
                                //合同组设置 contract_group_id
                                case "contract_group_id":
                                    // Delegates to the contractGroupConfig hook, which does
                                    // nothing in this class.
                                    contractGroupConfig(fields);
                                    break;
                                //附言 memo
                                case "memo":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        mivPostscript.setTvItemIsMust(true);
                                    }
                                    break;
                                //交货时间delivery_time
                                case "delivery_time":
                                    // Status "1" shows the item, and only then can the required
                                    // flag be set. Any other status hides it.
                                    if (TextUtils.equals(status, "1")) {
                                        mivDeliveryTime.setVisibility(View.VISIBLE);
                                        if (TextUtils.equals(isRequired, "1")) {
                                            mivDeliveryTime.setTvItemIsMust(true);
                                        }
                                    } else {
                                        mivDeliveryTime.setVisibility(View.GONE);
                                    }
                                    break;
                                //交货地址delivery_address
                                case "delivery_address":
                                    if (TextUtils.equals(status, "1")) {
                                        mivDeliveryAddress.setVisibility(View.VISIBLE);
                                        if (TextUtils.equals(isRequired, "1")) {
                                            mivDeliveryAddress.setTvItemIsMust(true);
                                        }
                                    } else {
                                        mivDeliveryAddress.setVisibility(View.GONE);
                                    }
                                    break;
                                //关联项目(project)
                                case "project":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        itemProject.setTvItemIsMust(true);
                                    }
                                    break;
                                //单据开户行 account_id
                                case "account_id":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        mivAccount.setTvItemIsMust(true);
                                    }
                                    break;
                                //  附件 file_num
                                case "file_num":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        // Uses mAttachmentContainer from the superclass to mark
                                        // attachments as required.
                                        mAttachmentContainer.setTvItemIsMust(true);
                                    }
                                    break;
                                //时效 deadline_time
                                case "deadline_time":
                                    if (TextUtils.equals(isRequired, "1")) {
                                        itemTimeLimit.mivStartTime.setTvItemIsMust(true);
                                    }
                                    break;

                            }
                        }
                        // The custom-field view receives clones, so its edits go to copies rather
                        // than the objects returned by the helper. A field whose clone throws is
                        // logged and left out of the list.
                        ArrayList<CustomFields> oldCustomFields = innerFields.getCustomFields();
                        ArrayList<CustomFields> newCustomFields = new ArrayList<>();
                        for (CustomFields fields : oldCustomFields) {
                            try {
                                CustomFields customFields = fields.clone();
                                newCustomFields.add(customFields);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        }
                        mItemCustomFieldView.setData(newCustomFields);
                    }
                }
                // Detail-level definitions are read separately. Only the product code is acted on,
                // and here isRequired() can both set and clear the mandatory flag.
                ArrayList<CustomFields> mDetailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType);
                if (mDetailCustomFields != null) {
                    for (CustomFields mDetailCustomField : mDetailCustomFields) {
                        String customCode = mDetailCustomField.getCustomCode();
                        switch (customCode) {
                            //商品 product
                            case "product":
                                mivProduct.setTvItemIsMust(mDetailCustomField.isRequired());
                                break;
                        }
                    }
                }
                break;
            // Here the flag is set on the project's inner selector, mItemProjectSelect, not on
            // itemProject itself as in the 201/202 branch.
            case "207":
            case "313":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    //project
                    IndexItemConfig gd_projectBean = requiredConfigs.getGd_project();
                    IndexItemConfig gd_contractBean = requiredConfigs.getGd_contract();

                    //关联项目
                    if (gd_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(gd_projectBean.isRequired());
                        }
                    }
                    //关联合同 contract
                    if (gd_contractBean != null) {
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(gd_contractBean.isRequired());
                        }
                    }
                    //事由  reason
                    IndexItemConfig gd_reason = requiredConfigs.getGd_reason();
                    if (gd_reason != null) {
                        if (mivReason != null) {
                            mivReason.setTvItemIsMust(gd_reason.isRequired());
                        }
                    }

                }
                break;
            // This group applies project and reason settings only, with no contract setting.
            case "208":
            case "314":
            case "315":
            case "360":
            case "365":
            case "368":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    //关联项目
                    IndexItemConfig gd_projectBean = requiredConfigs.getGd_project();
                    if (gd_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(gd_projectBean.isRequired());
                        }
                    }
                    //事由  reason
                    IndexItemConfig gd_reason = requiredConfigs.getGd_reason();
                    if (gd_reason != null) {
                        if (mivReason != null) {
                            mivReason.setTvItemIsMust(gd_reason.isRequired());
                        }
                    }
                }
                break;
            // Uses the arap project and contract settings but the gd reason setting.
            case "317":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    //project
                    IndexItemConfig arap_projectBean = requiredConfigs.getArap_project();
                    IndexItemConfig arap_contractBean = requiredConfigs.getArap_contract();
                    //关联项目
                    if (arap_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(arap_projectBean.isRequired());
                        }
                    }
                    //事由  reason
                    IndexItemConfig gd_reason = requiredConfigs.getGd_reason();
                    if (gd_reason != null) {
                        if (mivReason != null) {
                            mivReason.setTvItemIsMust(gd_reason.isRequired());
                        }
                    }
                    //关联合同 contract
                    if (arap_contractBean != null) {
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(arap_contractBean.isRequired());
                        }
                    }
                }
                break;
            // Same arap project and contract settings as 317, without the reason item.
            case "361":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    //project
                    IndexItemConfig arap_projectBean = requiredConfigs.getArap_project();
                    IndexItemConfig arap_contractBean = requiredConfigs.getArap_contract();
                    //关联项目
                    if (arap_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(arap_projectBean.isRequired());
                        }
                    }
                    //关联合同 contract
                    if (arap_contractBean != null) {
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(arap_contractBean.isRequired());
                        }
                    }
                }
                break;
            // Only the project item is configured, from the rp setting.
            case "362":
                if (indexConfigsBean != null) {
                    IndexItemConfig rp_projectBean = indexConfigsBean.getRequiredConfigs().getRp_project();
                    if (rp_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(rp_projectBean.isRequired());
                        }
                    }
                }
                break;
            // Only the project item is configured, from the other-income setting.
            case "363":
                if (indexConfigsBean != null) {
                    IndexItemConfig other_income_projectBean = indexConfigsBean.getRequiredConfigs().getOther_income_project();
                    if (other_income_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(other_income_projectBean.isRequired());
                        }
                    }
                }
                break;

            // Purchase-statement settings cover five items: project, account, product, attachment
            // and contract.
            case "305":
            case "309":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    IndexItemConfig purchase_stmt_projectBean = requiredConfigs.getPurchase_stmt_project();
                    //关联项目
                    if (purchase_stmt_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(purchase_stmt_projectBean.isRequired());
                        }
                    }
                    //单据开户行  account_id
                    IndexItemConfig purchase_stmt_accountBean = requiredConfigs.getPurchase_stmt_account();
                    if (purchase_stmt_accountBean != null) {
                        if (mivAccount != null) {
                            mivAccount.setTvItemIsMust(purchase_stmt_accountBean.isRequired());
                        }
                    }
                    //商品 product
                    IndexItemConfig product = requiredConfigs.getPurchase_stmt_product();
                    if (product != null) {
                        if (mivProduct != null) {
                            mivProduct.setTvItemIsMust(product.isRequired());
                        }
                    }
                    //附件file
                    IndexItemConfig fileBean = requiredConfigs.getPurchase_stmt_file();
                    if (fileBean != null) {
                        if (mAttachmentContainer != null) {
                            mAttachmentContainer.setTvItemIsMust(fileBean.isRequired());
                        }
                    }
                    //关联合同contract
                    IndexItemConfig contractBean = requiredConfigs.getPurchase_stmt_contract();
                    if (contractBean != null) {
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(contractBean.isRequired());
                        }
                    }
                }
                break;


            // Mirrors the 305/309 branch using the sale-statement settings.
            case "302":
            case "304":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    IndexItemConfig saleStatements_projectBean = requiredConfigs.getSale_stmt_project();
                    //关联项目
                    if (saleStatements_projectBean != null) {
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(saleStatements_projectBean.isRequired());
                        }
                    }
                    //单据开户行  account_id
                    IndexItemConfig sale_stmt_accountBean = requiredConfigs.getSale_stmt_account();
                    if (sale_stmt_accountBean != null) {
                        if (mivAccount != null) {
                            mivAccount.setTvItemIsMust(sale_stmt_accountBean.isRequired());
                        }
                    }
                    //商品 product
                    IndexItemConfig product = requiredConfigs.getSale_stmt_product();
                    if (product != null) {
                        if (mivProduct != null) {
                            mivProduct.setTvItemIsMust(product.isRequired());
                        }
                    }
                    //附件file
                    IndexItemConfig fileBean = requiredConfigs.getSale_stmt_file();
                    if (fileBean != null) {
                        if (mAttachmentContainer != null) {
                            mAttachmentContainer.setTvItemIsMust(fileBean.isRequired());
                        }
                    }

                    //关联合同contract
                    IndexItemConfig sale_stmt_contract = requiredConfigs.getSale_stmt_contract();
                    if (sale_stmt_contract != null) {
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(sale_stmt_contract.isRequired());
                        }
                    }
                }
                break;


            // Only the project and account items are configured, from the other-expense settings.
            case "352":
                if(indexConfigsBean!=null){
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    //关联项目
                    IndexItemConfig other_expenseProjectBean=requiredConfigs.getOther_expense_project();
                    if(other_expenseProjectBean!=null){
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(other_expenseProjectBean.isRequired());
                        }
                    }
                    //单据开户行 other_expense_account
                    IndexItemConfig other_expenseAccountBean=requiredConfigs.getOther_expense_account();
                    if(other_expenseAccountBean!=null){
                        if (mivAccount != null) {
                            mivAccount.setTvItemIsMust(other_expenseAccountBean.isRequired());
                        }
                    }
                }
                break;

            // Project, attachment and contract flags come from the sale-good settings.
            case "371":
            case "372":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    IndexItemConfig good_project = requiredConfigs.getSale_good_project();
                    if (good_project != null){
                        if (itemProject != null) {
                            itemProject.mItemProjectSelect.setTvItemIsMust(good_project.isRequired());
                        }
                    }
                    IndexItemConfig file =requiredConfigs.getSale_good_file();
                    if(file!=null){
                        mAttachmentContainer.setTvItemIsMust(file.isRequired());
                    }

                    IndexItemConfig contract=requiredConfigs.getSale_good_contract();
                    if(contract!=null){
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(contract.isRequired());
                        }
                    }
                }
                break;

            // Unlike the other branches, a project setting that is not open hides the project
            // selector instead of marking it as required.
            case "373":
            case "374":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    IndexItemConfig good_project = requiredConfigs.getPurchase_good_project();
                    if (good_project != null){
                        if (itemProject != null) {
                            if(good_project.isOpen()){
                                itemProject.mItemProjectSelect.setTvItemIsMust(good_project.isRequired());
                            }else{
                                itemProject.mItemProjectSelect.setVisibility(View.GONE);
                            }
                        }
                    }
                    IndexItemConfig file =requiredConfigs.getPurchase_good_file();
                    if(file!=null){
                        mAttachmentContainer.setTvItemIsMust(file.isRequired());
                    }

                    IndexItemConfig contract=requiredConfigs.getPurchase_good_contract();
                    if(contract!=null){
                        if (mivRelatedContract != null) {
                            mivRelatedContract.setTvItemIsMust(contract.isRequired());
                        }
                    }
                }
                break;
        }
    }


    /**
     * 客户改变 处理相关逻辑
     *
     * @param customer 选中的客户，null就置空
     */
    public void onPayeeChanged(Payee customer) {
        mPayee = customer;
        if (customer != null) {

            if(mItemInvoiceView != null){
                // The invoice view gets both the id and the name of the new payee.
                mItemInvoiceView.setPayeeId(customer.getPayeeId(),mPayee.getPayeeName());
            }

            //清除单据开户行
            if (mivAccount != null) {
                // Only types whose account comes from payee accounts are reset. The same list with
                // 305 and 315 removed is used in onClick, onClick(v, fieldId), getParamsMap and
                // onActivityResult; keep them in step.
                switch (mBizType) {
                    case "202":
                    case "207":
                    case "208":
                    case "304":
                    case "313":
                    case "314":
                    case "352":
                    case "360":
                    case "365":
                    case "368":
                        mPayeeAccount = null;
                        mivAccount.setCenterLeftTextString("");
                        break;
                    // For 305 the switch decides the account source: when checked, onClick lists
                    // the applicant's (mStaff) accounts, which do not depend on the payee, so they
                    // are kept.
                    case "305":
                        //预付款切换未选中时才清除
                        if (!mAdvPaySwitch.isChecked()) {
                            mPayeeAccount = null;
                            mivAccount.setCenterLeftTextString("");
                        }
                        break;
                }
            }

            //清除关联合同
            if (mivRelatedContract != null) {
                // The contract picker is filtered by payee id, so a contract from the previous
                // payee is dropped together with its display.
                relatedContract = null;
                mivRelatedContract.setData(null, mBizType);

            }
            // Goods are picked against the payee and the related contract, so both the text and
            // mXGhd are reset.
            if (mivGoods != null) {
                mivGoods.setCenterLeftTextString("");
                mXGhd = null;
            }
        }
    }


    /**
     * Registers listeners on whichever optional items exist, so a layout without an item simply
     * gets no handler for it.
     */
    @Override
    protected void initEvent() {
        super.initEvent();

        if(mivAccount!=null) {
            mivAccount.setListener(this, this);
        }

        if(mivCustomer!=null) {
            // After updating the payee-dependent state, the workflow data is requested again
            // because getWorkflowMap includes payeeId.
            mivCustomer.mLiveData.observe(this, new Observer<Payee>() {
                @Override
                public void onChanged(Payee payee) {
                   BaseBusinessAddEditActivity.this.onPayeeChanged(payee);
                    triggerGetWorkflowData();
                }
            });
        }

        if (mivCategory != null) {
            mivCategory.setListener(this, this);
        }

        if(itemProject!=null) {
            itemProject.setListener(this, this);
        }

        if (mivGoods != null) {
            mivGoods.setListener(this, this);
        }

        //关联合同
        if (mivRelatedContract != null) {
            // Tapping the whole contract item reaches onClick with miv_related_contract, which
            // opens the contract picker.
            mivRelatedContract.setOnClickListener(new ClickProxy(this));
            // The left text opens the repayment plans of the chosen contract. Request code 1 is
            // not matched in onActivityResult here, so its result falls through to the superclass.
            mivRelatedContract.getTvLeft().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relatedContract != null) {
                        //查看合同对应的回款计划
                        Intent intent = ContractsRpPlansListActivity.newIndexIntent(mActivity, relatedContract.getBizType(), relatedContract.getContractId());
                        startActivityForResult(intent, 1);
                    }
                }
            }));

            // The right text opens contract details. The intent comes from BizIntentUtil.doCheck,
            // with permission validation set to 0, and is only started inside its callback.
            mivRelatedContract.getmTvRight().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relatedContract != null) {
                        //查看合同详情
                        IntentBean intentBean = IntentBean.getInstance(relatedContract.getBizType(), relatedContract.getContractId());
                        intentBean.setPermissionValid(0);
                        BizIntentUtil.Companion.doCheck(mActivity, intentBean, new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent intent) {
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                }
            }));
        }

        if (mivAmount != null) {
            // Every edit of the amount re-runs calculateTotal, which is empty here and left for
            // subclasses.
            mivAmount.getEtCenterRight().addTextChangedListener(new CustomTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    calculateTotal();
                }
            });
        }

        if (mAdvPaySwitch != null) {
            //预付款切换
            mAdvPaySwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayeeAccount = null;
                    mivAccount.setCenterLeftTextString("");
                }
            });
        }

        if(mInvoiceHelper != null) {
            // Mirrors the helper's lock flag into interceptPage on every change.
            mInvoiceHelper.filterScreenLock.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    interceptPage = aBoolean;
                }
            });
        }
    }

    /**
     * Opens a picker fragment for each selectable item. The request code tells onActivityResult
     * which field to fill, and ids not handled here go to the superclass.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.miv_dept://部门
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickDeptFragment.class, new ParamsBean(mDepartment));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.DEPT);
                break;
            case R.id.miv_project_select://项目
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class, new ParamsBean(mProject));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.PROJECT);
                break;
            case R.id.miv_goods://库存商品
                // Goods and related contract both require a payee, because the picker is filtered
                // by its id. Without one a toast is shown and nothing opens.
                if (mPayee == null) {
                    ToastUtil.customToast("请选择客户供应商");
                    return;
                }
                ParamsBean paramsBean = new ParamsBean().setBizType(mBizType).setPayeeId(mPayee.getPayeeId());
                paramsBean.setRelatedContract(relatedContract);
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickXGhdFragment.class, paramsBean);
                IntentUtil.startActivityForResult(this, intent, Constants.Request.XGHD);
                break;
            case R.id.miv_related_contract://关联合同
                if (mPayee == null) {
                    ToastUtil.customToast("请选择客户供应商");
                    return;
                }
                ParamsBean contractParams = new ParamsBean();
                contractParams.setBizType(mBizType);
                contractParams.setPayeeId(mPayee.getPayeeId());
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickContractFragment.class, contractParams);
                // The literal 22 must match the related-contract case in onActivityResult.
                IntentUtil.startActivityForResult(this, intent, 22);
                break;
            case R.id.miv_user://员工
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class, new ParamsBean(mStaff));
                IntentUtil.startActivityForResult(this, intent, Constants.Request.STAFF);
                break;

            case R.id.miv_account://单据开户行
                // The account source depends on the code. The payee-account group needs mPayee,
                // 315 needs mStaff, and 305 uses mStaff when the switch is checked and mPayee
                // otherwise. Any other code opens the organisation-account picker seeded with
                // mAccount. For example, 305 with the switch checked and no applicant only shows a
                // toast.
                switch (mBizType) {
                    case "202":
                    case "207":
                    case "208":
                    case "304":
                    case "313":
                    case "314":
                    case "352":
                    case "360":
                    case "365":
                    case "368":
                        if (mPayee == null) {
                            ToastUtil.toast("请先选择往来单位");
                            return;
                        } else {
                            ParamsBean params = new ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mPayee.getPayeeId());
                            intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment.class, params);
                            IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                        }
                        break;
                    case "315":
                        if (mStaff == null) {
                            ToastUtil.toast("请先选择申请人");
                            return;
                        } else {
                            intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment.class, new ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mStaff.getPayeeId()));
                            IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                        }
                        break;
                    case "305":
                        //如果选中状态下
                        if (mAdvPaySwitch.isChecked()) {
                            if (mStaff == null) {
                                ToastUtil.toast("请先选择申请人");
                                return;
                            } else {
                                intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment.class, new ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mStaff.getPayeeId()));
                                IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                            }

                        } else {
                            if (mPayee == null) {
                                ToastUtil.toast("请先选择往来单位");
                                return;
                            } else {
                                intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment.class, new ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mPayee.getPayeeId()));
                                IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                            }
                        }
                        break;
                    default:
                        intent = IntentUtil.getTransFragmentIntent(mActivity, PickAccountFragment.class, new ParamsBean(mAccount));
                        IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT);
                        break;
                }

                break;
            default:
                super.onClick(v);
                break;

        }
    }

    /**
     * Clear action for an item. Only the backing field is reset here, and any refresh that depends
     * on it is triggered explicitly.
     */
    @Override
    public void onClick(View v, int fieldId) {
        switch (v.getId()) {
            case R.id.miv_account://单据开户行
                // The codes that store mPayeeAccount, including 305 and 315, drop that field.
                // Every other code drops mAccount.
                switch (mBizType) {
                    case "202":
                    case "207":
                    case "208":
                    case "304":
                    case "305":
                    case "313":
                    case "314":
                    case "315":
                    case "352":
                    case "360":
                    case "365":
                    case "368":
                        mPayeeAccount = null;
                        break;
                    default:
                        mAccount = null;
                        break;
                }

                break;
            case R.id.item_project://关联项目
                mProject = null;
                // The project id is part of the workflow map, so clearing it refetches workflow
                // data.
                triggerGetWorkflowData();
                break;
            case R.id.miv_category:
                mCategory = null;
                break;
            default:
                super.onClick(v, fieldId);
                break;
        }

    }

    /**
     * Adds projectId and payeeId to the superclass map, using empty strings when nothing is
     * chosen. For example, a payee with no project gives projectId "" and that payee's id.
     */
    @Override
    public HashMap<String, Object> getWorkflowMap() {
        HashMap<String, Object> map = super.getWorkflowMap();

        if(mProject==null){
            map.put("projectId","");
        }else {
            map.put("projectId", mProject.getProjectId());
        }
        map.put("payeeId",mPayee!=null?mPayee.getPayeeId():"");
        return map;
    }

    /**
     * Builds the save request from the shared selections. Payee, memo, remark and custom fields
     * are always considered, while the account and contract keys depend on the business code.
     */
    @Override
    public HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> params = super.getParamsMap();
        //客户信息
        params.put("payeeId", mPayee == null ? "" : mPayee.getPayeeId());
        if (mivTradeTime != null) {
            params.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        }
        //关联项目
        if (itemProject != null) {
            if (!itemProject.isCheck()) {
                if (mProject != null) {
                    params.put("projectId", mProject.getProjectId());
                    params.put("isAutoCreateProject", "0");
                }
            } else {
                // 选中项目时，在已选中项目对象不为空的情况下，项目对象名称与输入项目名称一致，传projectId，否则传projectName
                //项目对象不为空，且项目名称一致，则当做原自动生成规则，选中原对象正常传递projectId
                if (mProject != null && TextUtils.equals(itemProject.getProjectName(), mProject.getProjectName())) {
                    params.put("projectId", mProject.getProjectId());
                    params.put("isAutoCreateProject", "0");
                } else { //否则则传projectName
                    if (!TextUtils.isEmpty(itemProject.getProjectName())) {
                        params.put("projectName", itemProject.getProjectName());
                        params.put("isAutoCreateProject", "1");
                    }
                }
            }
        }
        //附言
        if (mivPostscript != null) {
            params.put("memo", mivPostscript.getCenterLeftEditString());
        }
        //备注
        params.put("remark", mivRemark.getCenterLeftEditString());

        // The payee-account group sends payeeAccountId. The listed organisation-account codes send
        // accountId. Code 363 sends the organisation account under the payeeAccountId key. Any
        // other code adds no account key.
        switch (mBizType) {
            case "202":
            case "207":
            case "208":
            case "304":
            case "305":
            case "313":
            case "314":
            case "315":
            case "352":
            case "360":
            case "365":
            case "368":
                if (mPayeeAccount != null) {
                    //账号
                    params.put("payeeAccountId", mPayeeAccount.getPayeeAccountId());
                }
                break;
            //单据开户行
            case "201":
            case "302":
            case "309":
            case "317":
            case "321":
            case "322":
            case "323":
            case "324":
            case "361":
            case "362":
            case "408":
            case "409":
                if (mAccount != null) {
                    params.put("accountId", mAccount.getAccountId());
                }

                break;
            case "363"://payeeAccountId 收款账户标识
                if (mAccount != null) {
                    params.put("payeeAccountId", mAccount.getAccountId());
                }
                break;
        }


        //关联合同
        if (relatedContract != null) {
            // Even with a contract chosen, contractId is only added for these codes.
            switch (mBizType) {
                case "207":
                case "302":
                case "304":
                case "305":
                case "309":
                case "313":
                case "317":
                case "322":
                case "361":
                case "371":
                case "372":
                case "373":
                case "374":
                    params.put("contractId", relatedContract.getContractId());
                    break;
            }
        }
        // Invoice ids are joined with a comma separator into a single string value.
        if (mItemInvoiceView != null && !mItemInvoiceView.getInvoiceList().isEmpty()) {//选择收票 value
            BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
            for (InvoiceCheckBean.InvoiceInOutfoBean bean : mItemInvoiceView.getInvoiceList()) {
                builder.addValue(bean.getInvoiceInId());
            }
            params.put("invoiceInIds", builder.create().toString());
        }

        // Entries with an empty value are skipped. For a select field, bindFieldValue carries the
        // option code and realBindFieldValue the shown value, so an option "R" displayed as "Red"
        // sends "R" and "Red".
        if(mItemCustomFieldView!=null) {
            JsonArray array = new JsonArray();
            List<CustomFields> fields =  mItemCustomFieldView.getFieldKeyValues();
            for (CustomFields bean : fields) {
                JsonObject customFields = new JsonObject();
                if(TextUtils.isEmpty(bean.getBindFieldValue())) {
                    continue;
                }
                customFields.addProperty("bindField", bean.getBindField());
                customFields.addProperty("fieldName", bean.getFieldName());//字段名称

                if(TextUtils.equals(bean.getValueType(), "select")){
                    customFields.addProperty("bindFieldValue", bean.getOptionCode());
                }else{
                    customFields.addProperty("bindFieldValue", bean.getBindFieldValue());
                }
                customFields.addProperty("realBindFieldValue", bean.getBindFieldValue());//字段值
                array.add(customFields);
            }
            params.put("customFields", array);
        }
        return params;
    }



    /**
     * Runs the creation callback, then reports RESULT_OK to the caller and closes the form.
     */
    public void onAddSuccess() {
        createSuccessCallBack();
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Only OK results are handled here, and those cases read the extra "data" from the returned
     * intent. Cancelled or failed results, like unmatched request codes, go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.PROJECT:// 历史项目
                    // The workflow refresh runs even when no project came back, and the item text
                    // only changes for a non-null project.
                    mProject = (Project) data.getSerializableExtra("data");
                    if (mProject != null) {
                        itemProject.setProject(mProject.getProjectName());
                    }
                    triggerGetWorkflowData();
                    break;
                case Constants.Request.ACCOUNT://单据开户行 staff/payee
                    switch (mBizType) {
                        case "202":
                        case "207":
                        case "208":
                        case "304":
                        case "305":
                        case "313":
                        case "314":
                        case "315":
                        case "352":
                        case "360":
                        case "365":
                        case "368":
                            // Chooses the field to fill by code group, matching onClick: payee and
                            // staff accounts go to mPayeeAccount and are shown in
                            // collection-account form. Any other code fills mAccount and shows its
                            // name.
                            mPayeeAccount = (PayeeAccountsItem) data.getSerializableExtra("data");
                            if (mPayeeAccount != null) {
                                mivAccount.setCenterLeftTextString(BizDataUtil.getCollectionAccount(mPayeeAccount));
                            }
                            break;
                        default:
                            mAccount = (Account) data.getSerializableExtra("data");
                            if (mAccount != null) {
                                mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                            }
                            break;
                    }
                    break;
                // Request code 19 fills the category picked for mivCategory.
                case 19://客户分类
                    mCategory = (Category) data.getSerializableExtra("data");
                    if (mCategory != null) {
                        mivCategory.setCenterLeftTextString(mCategory.getCategoryName());
                    }
                    break;
                // A non-null contract is shown and then changeRelatedContract may pull its project
                // or account into the form.
                case 22://关联合同
                    relatedContract = (ContractListBean) data.getSerializableExtra("data");
                    if (relatedContract != null) {
                        mivRelatedContract.setData(relatedContract, mBizType);
                        changeRelatedContract();

                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies data from the chosen contract into the form. For 207, 313, 361 and 362 its project,
     * when it has an id, replaces mProject and workflow data is refreshed. For 317 and 322 its
     * account is resolved through AccountUtil.
     */
    protected void changeRelatedContract(){
        switch (mBizType) {
            case "207":
            case "313":
                if (relatedContract != null) {
                    if(!TextUtils.isEmpty(relatedContract.getProjectId())){
                        mProject =  new Project(relatedContract.getProjectName(), relatedContract.getProjectId());
                        itemProject.setProject(mProject.getProjectName());
                    }
                    triggerGetWorkflowData();
                }
                break;
            case "361"://选择合同自动将此合同的项目带入
            case "362":
                if (relatedContract != null) {
                    if(!TextUtils.isEmpty(relatedContract.getProjectId())){
                        mProject =  new Project(relatedContract.getProjectName(), relatedContract.getProjectId());
                        itemProject.setProject(mProject.getProjectName());
                    }
                    triggerGetWorkflowData();
                }
                break;
            case "317":
            case "322":
                if (relatedContract != null) {
                    //带出单据银行账户
                    Account accountInfo = relatedContract.getAccountInfo();
                    if (accountInfo != null) {
                        // The lambda parameter shadows the mAccount field, which is why the result
                        // is stored through this.mAccount. The account is only applied when the
                        // result and the account view are both non-null.
                        AccountUtil.getRefRecAccountInfo(mAccount, accountInfo.getAccountName(),accountInfo.getAccountId(), mAccount -> {
                            if (mAccount != null) {
                                if (mivAccount != null) {
                                    this.mAccount = mAccount;
                                    mivAccount.setCenterLeftTextString(mAccount.getAccountName());
                                }
                            }

                        });

                    }
                }
                break;
        }
    }

    /**
     * 计算商品合计
     */
    protected void calculateTotal() {

    }

    /**
     * 合同组配置
     */
    protected void contractGroupConfig(CustomFields customFields){

    }

}
