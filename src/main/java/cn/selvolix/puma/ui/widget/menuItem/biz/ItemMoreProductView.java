/*
 * Hosts the product detail section of a form: it builds one ItemMoreProductChildView per product
 * and shows the original-amount and quantity totals plus a discount field. setProductList rebuilds
 * every row and recomputes the totals on each call, including after a row's delete callback
 * removes that product from the caller's list. After setRelAmount, the discount is derived from
 * the order amount by a coupon ratio and capped by the coupon and balance amounts. setNoDelete and
 * openPriceFunc only affect rows built by later setProductList calls, because each child receives
 * those values when constructed.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.util.BizMxUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.manager.CorpManager;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * 业务附表 产品明细
 */
public class ItemMoreProductView extends FrameLayout implements ItemRequiredInterface {

    private Context mContext;

    private TextView mTvTitleProduct;
    /**
     * Holds one child view per product, in list order; setProductList rebuilds all of them.
     */
    public LinearLayout mLlProduct;
    public TextView mTvAdd;
    public SuperMenuItemView mivOriginalAmount;
    public SuperMenuItemView mivDiscount;
    public SuperMenuItemView mivNumTotal;
    //导入按钮
    public TextView mTvDaoRu;
    /**
     * A single listener shared by the add button, the import button and discount edits; it
     * receives the tapped view or mivDiscount, which lets the caller tell them apart. While null,
     * these events are ignored.
     */
    private View.OnClickListener mListener;
    /**
     * The caller's own list object; a delete removes the item from it directly, so the caller sees
     * the shorter list.
     */
    private List<Product> mListProduct;
    private CustomOnClickCallBack<Integer> mCallBack;
    private CustomOnClickCallBack<Integer> mDeleteCallBack;
    private boolean mNoDelete;
    //原金额
    private double mOriginalAmount;

    /**
     * The coupon's share of couponAmount plus verifyAmount, set by setRelAmount; it stays 0 until
     * then, so setOrgAmount yields a zero discount.
     */
    private float mCouponRate;
    public SuperMenuItemView mivDiscountReadOnly;

    /**
     * Together with couponAmount, an upper cap applied by setOrgAmount.
     */
    private double balCouponAmount;
    private double couponAmount;

    private double calcCouponAmount;
    // 关联是否开启
    private boolean relIsOpen;

    private boolean isOpenPriceFunc;
    /**
     * Once true, setCouponAmountReadOnly hides both discount views on every later call.
     */
    private boolean mHideDiscount = false;

    public ItemMoreProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(mContext, R.layout.item_more_product_view, this);
        init();
        event();
    }

    private void init() {
        mTvTitleProduct = findViewById(R.id.tv_title_product);
        mLlProduct = findViewById(R.id.ll_product);
        mTvAdd = findViewById(R.id.tv_add_product);
        mivOriginalAmount = findViewById(R.id.miv_amount_original);
        mivDiscount = findViewById(R.id.miv_discount);
        mivDiscountReadOnly = findViewById(R.id.miv_discountReadOnly);

        mivNumTotal = findViewById(R.id.miv_num_total);
        mTvDaoRu = findViewById(R.id.tv_daoru_product);
        SpannableUtils.Builder starBuilder = SpannableUtils.getBuilder("*").setForegroundColor(ViewUtil.getColor(R.color.text_red));
        // mListProduct is still null during construction, so the first title shows a zero count
        // after the red star; setProductList later replaces it.
        SpannableStringBuilder title = starBuilder.append("产品明细（" + (mListProduct == null ? "0" : mListProduct.size()) + "）").create();
        mTvTitleProduct.setText(title);

    }

    private void event() {
        mTvAdd.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        }));
        mTvDaoRu.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        }));

        // Text changes in the discount field are reported through mListener with mivDiscount as
        // the view.
        mivDiscount.getEtCenterRight().setCustomTextWatcher(discountListener);

    }

    public void setProductList(final String bizType, List<Product> listProduct, final String includeTax, final int ContractDeptProjectConfig) {
        mListProduct = listProduct;

        // Old rows are dropped so repeated calls do not duplicate them, and positions are
        // reassigned from 0.
        mLlProduct.removeAllViews();

        double quantity = 0;
        double subAmount = 0;
        double subTaxAmount = 0;
        // mListProduct must not be null here. Quantity and amount are summed with MathUtil.add as
        // rows are built.
        for (int i = 0; i < mListProduct.size(); i++) {
            final Product orderProduct = mListProduct.get(i);

            final ItemMoreProductChildView itemMoreProductChildView = new ItemMoreProductChildView(mContext, bizType, orderProduct, includeTax, mNoDelete, i, ContractDeptProjectConfig, isOpenPriceFunc, new CustomOnClickCallBack<Integer>() {
                @Override
                public void callBack(Integer integer) {
                    mCallBack.callBack(integer);
                }
            }, new CustomOnClickCallBack<Integer>() {
                @Override
                public void callBack(Integer integer) {
                    // intValue() makes this remove by index. Passing the Integer would call
                    // remove(Object) instead. The re-render keeps the same dept/project config.
                    // The outer callback runs after the list has shrunk.
                    mListProduct.remove(integer.intValue());
                    setProductList(bizType, mListProduct, includeTax, ContractDeptProjectConfig);
                    mDeleteCallBack.callBack(integer);
                }
            });
            mLlProduct.addView(itemMoreProductChildView);

            subAmount = MathUtil.add(subAmount, orderProduct.getSubAmount());
            quantity = MathUtil.add(quantity, orderProduct.getQuantity());
            // An includeTax of "1" uses getAddRate for the tax sum and any other value uses
            // getAddNoRate; the order amount below is then subAmount alone, or subAmount plus this
            // tax sum.
            if (TextUtils.equals(includeTax, "1")) {
                subTaxAmount = BizDataUtil.getAddRate(subTaxAmount, orderProduct.getSubAmount(), orderProduct.getTaxRate());
            } else {
                subTaxAmount = BizDataUtil.getAddNoRate(subTaxAmount, orderProduct.getSubAmount(), orderProduct.getTaxRate());
            }
        }

        mTvTitleProduct.setText(BizMxUtil.INSTANCE.getTitle("", mListProduct.size(), 7));
        mTvAdd.setText(BizMxUtil.INSTANCE.getAddMxBtnText(bizType));

        mOriginalAmount = subAmount;
        mivOriginalAmount.setCenterRightTextString(BizDataUtil.getGoodAmountAuth(isOpenPriceFunc, FmtUtil.fmtAmount(subAmount)));
        mivNumTotal.setCenterRightTextString(FmtUtil.fmtNumTwo(quantity));
        // relIsOpen only becomes true in setRelAmount, so only the first render after that call
        // shows a read-only zero discount and returns before setOrgAmount; later renders recompute
        // the discount.
        if (relIsOpen && firstInFlag) {
            setCouponAmountReadOnly(0);
            firstInFlag = false;
            return;
        }

        if (TextUtils.equals(includeTax, "1")) {
            setOrgAmount(subAmount);
        } else {
            setOrgAmount(subAmount + subTaxAmount);
        }
    }

    /**
     * Overload that passes -1 as the dept/project config.
     */
    public void setProductList(final String bizType, List<Product> listProduct, final String includeTax) {
        setProductList(bizType, listProduct, includeTax, -1);
    }

    public void setNoDelete(boolean noDelete) {
        mNoDelete = noDelete;
    }

    public void setListener(View.OnClickListener listener, CustomOnClickCallBack<Integer> callBack, CustomOnClickCallBack<Integer> deleteCallBack) {
        mListener = listener;
        mCallBack = callBack;
        mDeleteCallBack = deleteCallBack;
    }

    /**
     * Parses the current text of the editable discount field with FmtUtil.parseDouble.
     */
    public double getCouponAmount() {
        return FmtUtil.parseDouble(mivDiscount.getCenterRightEditString());
    }

    /**
     * The watcher is detached while the text is set from code and reattached afterwards, so
     * writing the value does not report an edit through mListener; the visibility and read-only
     * text are then updated.
     */
    public void setCouponAmount(double discount) {
        mivDiscount.getEtCenterRight().removeCustomTextChangedListener();
        mivDiscount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(discount));
        mivDiscount.getEtCenterRight().setCustomTextWatcher(discountListener);
        setCouponAmountReadOnly(discount);
    }

    private void setCouponAmountReadOnly(double discount) {
        if (mHideDiscount) {
            mivDiscountReadOnly.setVisibility(GONE);
            mivDiscount.setVisibility(GONE);
            return;
        }
        // The read-only view is shown only when both flags are true; otherwise the editable field
        // is shown and the read-only text is left unchanged.
        if (isOpenPriceFunc && CorpManager.isNoXHDPriceFunc()) {
            mivDiscountReadOnly.setVisibility(VISIBLE);
            mivDiscount.setVisibility(GONE);
            mivDiscountReadOnly.setCenterRightTextString(BizDataUtil.getGoodAmountAuth(isOpenPriceFunc, FmtUtil.fmtAmountNoTs(discount)));
        } else {
            mivDiscountReadOnly.setVisibility(GONE);
            mivDiscount.setVisibility(VISIBLE);

        }

    }

    /**
     * 获取原金额
     */
    public double getOriginalAmount() {
        return mOriginalAmount;
    }

    private final CustomTextWatcher discountListener = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mListener != null) {
                mListener.onClick(mivDiscount);
            }
        }
    };

    private boolean firstInFlag = true;

    /**
     * With couponAmount 20 and verifyAmount 80 the rate is 20 / 100 = 0.2; a zero total gives 0
     * instead of dividing by zero. With autoSetCoupon the discount is set straight to
     * balCouponAmount, without the ratio.
     */
    public void setRelAmount(double balCouponAmount, double couponAmount, double verifyAmount, boolean autoSetCoupon) {
        relIsOpen = true;
        this.balCouponAmount = balCouponAmount;
        this.couponAmount = couponAmount;
        double totalAmount = verifyAmount + couponAmount;
        if (totalAmount == 0) {
            mCouponRate = 0;
        } else {
            mCouponRate = (float) (couponAmount / totalAmount);
        }
        if (autoSetCoupon) {
            setCouponAmount(this.balCouponAmount);
        }
    }

    /**
     * With a rate of 0.2 and an orgAmount of 500 the result is 100, capped to a couponAmount of
     * 20, then to a smaller balCouponAmount such as 15. Before setRelAmount the rate is 0, so the
     * result is 0.
     */
    public void setOrgAmount(double orgAmount) {
        double proportionCoupon = orgAmount * mCouponRate;
        if (proportionCoupon > couponAmount) proportionCoupon = couponAmount;
        if (proportionCoupon > balCouponAmount)
            proportionCoupon = balCouponAmount;
        setCouponAmount(proportionCoupon);
    }

    public double getBalCouponAmount() {
        return balCouponAmount;
    }

    /**
     * True only after setRelAmount, when the typed discount exceeds the balance.
     */
    public boolean couponIsGreaterThanBalCoupon() {
        if (relIsOpen && getCouponAmount() > getBalCouponAmount()) {
            return true;
        } else
            return false;
    }

    /**
     * Affects rows built afterwards and the next setCouponAmountReadOnly call; existing rows keep
     * the value they were built with.
     */
    public void openPriceFunc(boolean isOpenPriceFunc) {
        this.isOpenPriceFunc = isOpenPriceFunc;
    }

    public boolean isOpenPriceFunc() {
        return isOpenPriceFunc;
    }

    /**
     * Passing false only clears the flag and leaves both views hidden; whichever one
     * setCouponAmountReadOnly picks reappears on its next call.
     */
    public void setHideDiscount(boolean hideDiscount) {
        mHideDiscount = hideDiscount;
        if (hideDiscount) {
            mivDiscount.setVisibility(GONE);
            mivDiscountReadOnly.setVisibility(GONE);
        }
    }

    @Override
    public String emptyTip() {
        // Returns the prompt asking the user to select product details.
        return "请选择产品明细";
    }

    @Override
    public boolean isIntercept() {
        return false;
    }
}
