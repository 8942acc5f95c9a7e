/*
 * Renders one product row of a detail list inside a swipe layout. The constructor inflates the
 * layout, binds its views and fills them from the Product once, so the row is a snapshot and must
 * be rebuilt to show changes. Which project, department and category lines appear depends on the
 * business-type code and the dept/project config integer, with BizConfigHelper and UserInfo
 * consulted for some codes. A tap on the row body and a tap on the delete button each report the
 * row's position through their own callback. Left swipe to reveal delete is allowed only when
 * deletion is not disabled.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * 业务附表 列表子项
 */
public class ItemMoreProductChildView extends FrameLayout {

    private Context mContext;
    /**
     * Receives mPosition when the row background is tapped; it is called without a null check, so
     * the caller must supply it.
     */
    private CustomOnClickCallBack<Integer> mCallBack;
    private Product mProduct;
    private String mBizType;
    /**
     * Zero-based index of this row in the parent list; shown with the product name and passed back
     * through both callbacks, so it is only correct while the rows match the list they were built
     * from.
     */
    private int mPosition;

    private TextView mTvProduct;
    private TextView mTvProdNo;
    private TextView mTvAmount;
    private TextView mTvTaxRate;
    private TextView mTvContent;
    private LinearLayout mLlCustom;
    private TextView mTvRemark;
    private TextView mTvCategory;
    private TextView mTvProject;
    private TextView mTvDept;


    private RelativeLayout mLlBg;
    //删除
    private TextView mTvDelete;
    private EasySwipeMenuLayout mEsm;
    /**
     * Receives mPosition when the swipe menu's delete button is tapped; also called without a null
     * check.
     */
    private CustomOnClickCallBack<Integer> mDeleteCallBack;
    private String mIncludeTax;
    private boolean mNoDelete;
    /**
     * Read only in data(): -1 lets some business types defer to BizConfigHelper, 0 to 3 pick fixed
     * project/department visibility, and any other value hides both. The -1 initializer is always
     * replaced by the constructor argument.
     */
    private int mContractDeptProjectConfig = -1;
    /**
     * Passed with each amount, price and tax-rate string to BizDataUtil.getGoodAmountAuth before
     * display, so the shown text depends on this flag.
     */
    private boolean isOpenPriceFunc;

    public ItemMoreProductChildView(Context context, String bizType, Product orderProduct, String includeTax, boolean noDelete, int position, int ContractDeptProjectConfig, boolean isOpenPriceFunc, CustomOnClickCallBack<Integer> callBack, CustomOnClickCallBack<Integer> deleteCallBack) {
        super(context);
        mContext = context;
        mBizType = bizType;
        mProduct = orderProduct;
        mPosition = position;
        mCallBack = callBack;
        mDeleteCallBack = deleteCallBack;
        mIncludeTax = includeTax;
        mNoDelete = noDelete;
        mContractDeptProjectConfig = ContractDeptProjectConfig;
        this.isOpenPriceFunc = isOpenPriceFunc;

        // Inflation must come before init(), because findViewById only finds views once the layout
        // is attached to this frame; data() in turn needs every view bound by init().
        inflate(context, R.layout.item_more_product_child_view, this);
        init();
        data();
    }

    private void init() {
        mTvProduct = findViewById(R.id.tv_product);
        mTvProdNo = findViewById(R.id.tv_prod_no);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvTaxRate = findViewById(R.id.tv_tax_rate);
        mTvContent = findViewById(R.id.tv_content);
        mLlCustom = findViewById(R.id.ll_custom);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvCategory = findViewById(R.id.tv_category);
        mTvProject = findViewById(R.id.tv_project);
        mTvDept = findViewById(R.id.tv_dept);
        mLlBg = findViewById(R.id.rl_bg);
        mTvDelete = findViewById(R.id.tv_delete);
        mEsm = findViewById(R.id.esm);
    }

    private void data() {
        // The name line combines the position, product name and spec through BizDataUtil.
        mTvProduct.setText(BizDataUtil.getProductNameWithPosition(mPosition, mProduct.getProductName(), mProduct.getSpec()));
        mTvAmount.setText(BizDataUtil.getGoodAmountAuth(isOpenPriceFunc, FmtUtil.fmtAmount(mProduct.getSubAmount())));
        // An empty or null product code clears the text and removes the view from layout instead
        // of leaving a blank line.
        if (TextUtils.isEmpty(mProduct.getProductCode())) {
            mTvProdNo.setText("");
            mTvProdNo.setVisibility(View.GONE);
        } else {
            mTvProdNo.setText(mProduct.getProductCode());
            mTvProdNo.setVisibility(View.VISIBLE);
        }

        // The label prefix is always shown, while the rate part goes through getGoodAmountAuth; a
        // rate of 13, for example, is passed on as "13%".
        mTvTaxRate.setText("税率：" + BizDataUtil.getGoodAmountAuth(isOpenPriceFunc, mProduct.getTaxRate() + "%"));
        // Built from price, quantity, unit, discount rate and the serial-number flag; only the
        // formatted price goes through getGoodAmountAuth here, and the flag itself is also passed
        // on.
        mTvContent.setText(BizDataUtil.getProductPriceNum(BizDataUtil.getGoodAmountAuth(isOpenPriceFunc, FmtUtil.fmtPrice(mProduct.getPrice())), mProduct.getQuantity(), mProduct.getUnit(), mProduct.getDiscountRate(), mProduct.getIsSerialNum(), isOpenPriceFunc));
        mTvRemark.setText("备注：" + DataExtKt.getFilterListTextValue(mProduct.getRemark()));

        // mBizType must not be null, since switching on a null String throws NullPointerException.
        // Every branch sets the visibility of the project, department and category views.
        switch (mBizType) {
            case "202":
            case "305":
            case "309":
                // For these three codes, -1 asks BizConfigHelper separately about project and
                // department, 0 to 3 are fixed choices, and any other value hides both.
                switch (mContractDeptProjectConfig) {
                    case -1:
                        //按照收支的开放情况
                        //更多明细里面的项目部门是否开放
                        if (BizConfigHelper.getInstance().moreProjectIsOpen(mBizType)) {
                            mTvProject.setVisibility(View.VISIBLE);
                            setProject(mProduct.getProjectName());
                        } else {
                            mTvProject.setVisibility(View.GONE);
                        }

                        if (BizConfigHelper.getInstance().moreDeptIsOpen(mBizType)) {
                            mTvDept.setVisibility(View.VISIBLE);
                            setDept(mProduct.getDeptName());
                        } else {
                            mTvDept.setVisibility(View.GONE);
                        }
                        break;
                    case 0:
                        //都关闭的情况
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.GONE);
                        break;
                    case 1:
                        //仅部门开放的情况
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.VISIBLE);
                        setDept(mProduct.getDeptName());
                        break;
                    case 2:
                        //仅项目开放情况
                        mTvProject.setVisibility(View.VISIBLE);
                        mTvDept.setVisibility(View.GONE);
                        setProject(mProduct.getProjectName());
                        break;
                    case 3:
                        //2个都开放情况
                        mTvProject.setVisibility(View.VISIBLE);
                        mTvDept.setVisibility(View.VISIBLE);
                        setProject(mProduct.getProjectName());
                        setDept(mProduct.getDeptName());
                        break;
                    default:
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.GONE);
                        break;
                }


                // An empty category name hides the line; otherwise it is labelled as income when
                // getCategoryType returns 1 and as expense for any other result.
                if (TextUtils.isEmpty(mProduct.getCategoryName())) {
                    mTvCategory.setVisibility(View.GONE);
                } else {
                    if (BizDataUtil.getCategoryType(mBizType) == 1) {
                        mTvCategory.setText("收入类别：" + mProduct.getCategoryName());
                    } else {
                        mTvCategory.setText("支出类别：" + mProduct.getCategoryName());
                    }
                    mTvCategory.setVisibility(View.VISIBLE);
                }
                break;
            // These codes never show project or department, whatever the config value.
            case "302":
            case "304":
                //不显示项目部门
                mTvProject.setVisibility(View.GONE);
                mTvDept.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mProduct.getCategoryName())) {
                    mTvCategory.setVisibility(View.GONE);
                } else {
                    if (BizDataUtil.getCategoryType(mBizType) == 1) {
                        mTvCategory.setText("收入类别：" + mProduct.getCategoryName());
                    } else {
                        mTvCategory.setText("支出类别：" + mProduct.getCategoryName());
                    }
                    mTvCategory.setVisibility(View.VISIBLE);
                }
                break;
            // When UserInfo's isAverageFlag is set, the product's category name is shown as a cost
            // category; project and department are always hidden for these codes.
            case "371":
            case "372":
                //是否开启成本类别。没有项目部门，只有成本类别
                if (UserInfo.getInstance().isAverageFlag()) {
                    mTvCategory.setText("成本类别：" + mProduct.getCategoryName());
                    mTvCategory.setVisibility(View.VISIBLE);
                } else {
                    mTvCategory.setVisibility(View.GONE);
                }
                mTvProject.setVisibility(View.GONE);
                mTvDept.setVisibility(View.GONE);
                break;
            // The category line is a fixed cost-category label, not the product's value. Unlike
            // the 202/305/309 group, a config of -1 is handled like 0 here and hides both lines
            // without asking BizConfigHelper.
            case "373":
            case "374":
                //是否开启成本类别

                if (UserInfo.getInstance().isAverageFlag()) {
                    //暂定死
                    mTvCategory.setText("成本类别：材料采购");
                    mTvCategory.setVisibility(View.VISIBLE);
                } else {
                    mTvCategory.setVisibility(View.GONE);
                }

                switch (mContractDeptProjectConfig) {
                    case -1:
                    case 0:
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.GONE);
                        break;
                    case 1:
                        //仅部门开放的情况
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.VISIBLE);
                        setDept(mProduct.getDeptName());
                        break;
                    case 2:
                        //仅项目开放情况
                        mTvProject.setVisibility(View.VISIBLE);
                        mTvDept.setVisibility(View.GONE);
                        setProject(mProduct.getProjectName());
                        break;
                    case 3:
                        //2个都开放情况
                        mTvProject.setVisibility(View.VISIBLE);
                        mTvDept.setVisibility(View.VISIBLE);
                        setProject(mProduct.getProjectName());
                        setDept(mProduct.getDeptName());
                        break;
                    default:
                        mTvProject.setVisibility(View.GONE);
                        mTvDept.setVisibility(View.GONE);
                        break;
                }
                break;
            // Any other code ignores the config and shows project and department only when the
            // product has a non-empty name; the raw name is used here, without the
            // getFilterListTextValue pass that setDept and setProject apply.
            default:
                if (!TextUtils.isEmpty(mProduct.getProjectName())) {
                    mTvProject.setText("分摊项目：" + mProduct.getProjectName());
                    mTvProject.setVisibility(View.VISIBLE);
                } else {
                    mTvProject.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mProduct.getDeptName())) {
                    mTvDept.setText("分摊部门：" + mProduct.getDeptName());
                    mTvDept.setVisibility(View.VISIBLE);
                } else {
                    mTvDept.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(mProduct.getCategoryName())) {
                    mTvCategory.setVisibility(View.GONE);
                } else {
                    if (BizDataUtil.getCategoryType(mBizType) == 1) {
                        mTvCategory.setText("收入类别：" + mProduct.getCategoryName());
                    } else {
                        mTvCategory.setText("支出类别：" + mProduct.getCategoryName());
                    }
                    mTvCategory.setVisibility(View.VISIBLE);
                }
                break;
        }

        // removeAllViews discards whatever ll_custom already holds before the custom-field rows
        // are added.
        List<CustomFields> customFieldList = mProduct.getCustomFieldList();
        mLlCustom.removeAllViews();
        if (customFieldList != null) {
            for (CustomFields customFields : customFieldList) {
                TextView tvTitle;
                TextView tvData;
                // Each field gets its own inflated row, and transData() runs before the bound
                // value is read. A row whose value comes out empty is built but never added; a
                // field with value "" leaves no line.
                View view = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                tvTitle = view.findViewById(R.id.tv_field_name);
                tvData = view.findViewById(R.id.tv_bind_field_value);
                tvTitle.setText(customFields.getFieldName() + ":");
                customFields.transData();
                tvData.setText(customFields.getBindFieldValue());
                if (!TextUtils.isEmpty(customFields.getBindFieldValue())) {
                    mLlCustom.addView(view);
                }
            }
        }


        // Both click listeners are wrapped in ClickProxy and report the position given at
        // construction.
        mLlBg.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.callBack(mPosition);
            }
        }));
        mTvDelete.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteCallBack.callBack(mPosition);
            }
        }));

        // With mNoDelete true the left swipe that uncovers tv_delete is disabled, so the delete
        // callback cannot be reached by swiping.
        if (mNoDelete) {
            mEsm.setCanLeftSwipe(false);
        } else {
            mEsm.setCanLeftSwipe(true);
        }

    }

    /**
     * Both setters pass the name through DataExtKt.getFilterListTextValue before adding the
     * allocated department or project label.
     */
    private void setDept(String name) {
        mTvDept.setText("分摊部门：" + DataExtKt.getFilterListTextValue(name));
    }

    private void setProject(String name) {
        mTvProject.setText("分摊项目：" + DataExtKt.getFilterListTextValue(name));
    }

}
