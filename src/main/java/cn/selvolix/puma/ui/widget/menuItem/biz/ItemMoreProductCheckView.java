/*
 * Lists Product rows as ItemMoreProductChildCheckView children under a title chosen by bizType,
 * with an amount line below. Each setProductList call rebuilds the whole list: it marks every
 * product with enableField, adds one child per product, and sums sub-amounts and quantities with
 * MathUtil.add. Each child's SNS callbacks are passed on into mutableSnsLiveData. The quantity sum
 * is kept for getNumTotal, while the amount sum only goes to the miv_amount_original line.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemMoreProductCheckView extends FrameLayout {
    private Context mContext;
    private LinearLayout mLlProduct;
    private List<Product> mListProduct;
    private TextView mTvTitleProduct;
    private SuperMenuItemView mivAmountOriginal;
    private double mNumTotal;
    private String mBizType;
    /**
     * Receives the String payload of any child's SNS callback. Children must call back on the main
     * thread, because setValue is only allowed there.
     */
    public MutableLiveData<String> mutableSnsLiveData = new MutableLiveData<>();

    public ItemMoreProductCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(mContext, R.layout.item_more_product_check_view, this);
        init();
    }

    private void init() {
        mTvTitleProduct = findViewById(R.id.tv_title_product);
        mLlProduct = findViewById(R.id.ll_product);
        mivAmountOriginal = findViewById(R.id.miv_amount_original);
    }

    /**
     * list must be non-null. A null bizType becomes "null" through String.valueOf, matches no
     * case, and leaves the title and the amount line's visibility as they were. Example:
     * sub-amounts 10.5 and 4.5 with quantities 2 and 3 show fmtAmount(15.0), and getNumTotal
     * returns 5.
     */
    public void setProductList(int enableField, List<Product> list, String bizType) {
        mBizType = bizType;
        mListProduct = list;
        mLlProduct.removeAllViews();
        double amountTotoal = 0;  // 金额总计
        // Reset so that a repeated call does not add onto the previous list's quantity.
        mNumTotal = 0;
        for (int i = 0; i < mListProduct.size(); i++) {
            Product product = mListProduct.get(i);
            product.setEnableField(enableField);
            // Only the "SNS" callback type is passed on; any other type is dropped.
            ItemMoreProductChildCheckView itemProductChildCheckView = new ItemMoreProductChildCheckView(mContext, mBizType, product, i, new ProductItemOnClickCallBack<String, Object>() {
                @Override
                public void callBack(String type, Object data) {
                    switch (type) {
                        case "SNS":
                            mutableSnsLiveData.setValue((String) data);
                            break;
                    }
                }
            });
            mLlProduct.addView(itemProductChildCheckView);
            amountTotoal = MathUtil.add(amountTotoal, product.getSubAmount());
            mNumTotal = MathUtil.add(mNumTotal, product.getQuantity());
        }
        // Set before the switch so that every case shows the plain formatted total, except 371 and
        // 372, which overwrite it with the getGoodAmountAuth form.
        mivAmountOriginal.setCenterRightTextString(FmtUtil.fmtAmount(amountTotoal));
        // Codes 201, 202 and 371 to 374 show the amount line, and the other listed codes hide it.
        // An unlisted code changes neither the title nor the line's visibility.
        switch (String.valueOf(mBizType)) {
            case "201":
            case "202":
                // 产品明细
                mivAmountOriginal.setVisibility(View.VISIBLE);
                mTvTitleProduct.setText("产品明细（" + mListProduct.size() + "）");
                break;
            case "302":
            case "304":
            case "305":
            case "309":
            case "360":
            case "501":
            case "502":
            case "503":
            case "505":
            case "506":
            case "507":
            case "514":
            case "515":
            case "516":
            case "542":
            case "543":
            case "547":
            case "548":
                // 产品明细
                mTvTitleProduct.setText("产品明细（" + mListProduct.size() + "）");
                mivAmountOriginal.setVisibility(View.GONE);
                break;
            case "363":
                // 收入明细
                mTvTitleProduct.setText("收入明细");
                mivAmountOriginal.setVisibility(View.GONE);
                break;
            case "352":
                // 支出明细
                mTvTitleProduct.setText("支出明细");
                mivAmountOriginal.setVisibility(View.GONE);
                break;
            case "371":
            case "372":
                mivAmountOriginal.setVisibility(View.VISIBLE);
                mivAmountOriginal.setCenterLeftTextString("金额小计");
                mivAmountOriginal.setCenterRightTextString(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtAmount(amountTotoal)));
                mTvTitleProduct.setText("产品明细（" + mListProduct.size() + "）");
                break;
            case "373":
            case "374":
                mivAmountOriginal.setVisibility(View.VISIBLE);
                mivAmountOriginal.setCenterLeftTextString("金额小计");
                mTvTitleProduct.setText("产品明细（" + mListProduct.size() + "）");
                break;
        }
    }

    /**
     * The quantity sum from the last setProductList call, or 0 before the first call.
     */
    public double getNumTotal() {
        return mNumTotal;
    }

    /**
     * Children use this to report an event name (T) and its payload (K); only "SNS" with a String
     * payload is handled.
     */
    interface ProductItemOnClickCallBack<T, K> {
        void callBack(T type, K data);
    }
}
