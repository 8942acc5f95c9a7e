/*
 * Form field for choosing an income or expense category. Tapping it starts PickCategoryActivity
 * through the launcher with the current category, the category type from bizType, and the
 * department. A RESULT_OK result carrying a Category under "data" becomes mDATA, is posted to
 * mLiveData and is shown. Defaults can come from a product's remembered category or from
 * mCategoryList by product id. setValue(Product) copies the product's category and, for bizType
 * "305" or "309", turns editing on or off.
 */
package cn.selvolix.puma.ui.widget.menuItem.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity;
import cn.selvolix.puma.ui.widget.menuItem.ItemSuperTextView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.List;

public class ItemDetailBaseFieldPickCategory extends ItemSuperTextView<Category> {

    private List<Category> mCategoryList;
    private String bizType;
    private int operateType;

    public ItemDetailBaseFieldPickCategory(Context context) {
        super(context);
    }

    public ItemDetailBaseFieldPickCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled result, a missing intent or a missing "data" extra leaves the current
        // selection unchanged.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                mDATA = (Category) data.getSerializableExtra("data");
                if (mDATA != null) {
                    mLiveData.setValue(mDATA);
                    setCenterLeftTextString(mDATA.getCategoryName());
                }
            }
        }
    }

    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        super.init(paramsBean, launcher);
        if (paramsBean != null) {
            bizType = paramsBean.getBizType();
            operateType = paramsBean.getOperateType();
            setTvItemIsMust(true);
            // A category type of 1 labels the field 收入类别; every other type labels it 支出类别.
            if (BizDataUtil.getCategoryType(bizType) == 1) {
                setTopLeftTextString("收入类别");
            } else {
                setTopLeftTextString("支出类别");
            }
        }
    }

    @Override
    public void setTvItemIsMust(boolean tvItemIsMust) {
        super.setTvItemIsMust(tvItemIsMust);
    }

    @Override
    protected void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamsBean bean = new ParamsBean(mDATA);
                bean.setCategoryType(BizDataUtil.getCategoryType(bizType));
                bean.setBizType(bizType);
                // The department is copied only when the field's params carry one.
                if (mParamsBean != null && mParamsBean.getDepartment() != null) {
                    bean.setDepartment(mParamsBean.getDepartment());
                }
                Intent intent = PickCategoryActivity.newInstance(mContext, bean);
                mLauncher.launch(intent);
            }
        });
    }


    /**
     * Matches by productId only; nothing happens while mCategoryList is null.
     */
    public void getDefCategory(String bizType, String productId) {
        if (mCategoryList != null) {
            setDefCategory(productId);
        }
    }

    /**
     * 设置默认选择的类别，取产品记忆的类别
     */
    public void setDefCategory(String bizType, Product product) {
        // product must not be null. The remembered name and id become the selection, and observers
        // of mLiveData are notified.
        setValue(new Category(product.getMemoryCategoryName(), product.getMemoryCategoryId()));
        mLiveData.setValue(mDATA);
    }

    /**
     * The first category whose productId matches wins at once. Otherwise the last category with
     * isDefault "1" is used, and with neither the selection stays as it was. Example: for [A
     * default, B with productId p1], p1 picks B and p2 picks A.
     */
    private void setDefCategory(String productId) {
        if (mCategoryList == null) return;
        Category defCategory = null;
        for (Category category : mCategoryList) {
            if (TextUtils.equals(category.getProductId(), productId)) {
                setValue(category);
                mLiveData.setValue(mDATA);
                return;
            }
            if (TextUtils.equals("1", category.getIsDefault())) {
                defCategory = category;
            }
        }
        if (defCategory != null) {
            setValue(defCategory);
            mLiveData.setValue(mDATA);
        }
    }

    @Override
    public void setValue(Category data) {
        // Does not post to mLiveData; a null clears mDATA but leaves the previous text on screen.
        mDATA = data;
        if (data != null) {
            setCenterLeftTextString(data.getCategoryName());
        }
    }

    public void setValue(Product data) {
        if (data == null) return;
        //把Product的类别拷贝给Category，并且赋值给变量mDATA
        mDATA = new Category(data.getCategoryName(), data.getCategoryId());
        setCenterLeftTextString(mDATA.getCategoryName());
        // String.valueOf turns a null bizType into "null", which reaches the default branch
        // instead of throwing.
        switch (String.valueOf(bizType)) {
            case "305":
            case "309":
                // Editing and the right arrow stay available only when prodNotStockOrStockNotOpen
                // returns true for the product.
                if (BizDataUtil.prodNotStockOrStockNotOpen(data)) {
                    setEnabled(true);
                    setRightIvVisibility(true);
                } else {
                    setEnabled(false);
                    setRightIvVisibility(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Category getValue() {
        return mDATA;
    }

}
