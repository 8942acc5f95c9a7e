/*
 * Holds a list of products as a vertical column of child lines with a counted title.
 * setProductList rebuilds every child from the list; a child's delete removes the product,
 * rebuilds the column and notifies the page, while edit is passed to the page with the position.
 * The page must call setListener before any child is tapped.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.puma.R;

import java.util.List;

//其它产品明细列表
public class ItemOtherProductView extends FrameLayout implements ItemRequiredInterface {
    private Context mContext;
    private TextView mTvTitleProduct;
    private LinearLayout mLlProduct;
    private String mBizType;

    /**
     * Held by reference, so deleting a line also removes the item from the list the page passed
     * in.
     */
    private List<Product> mListProduct;
    private View.OnClickListener mListener;//删除监听
    private CustomOnClickCallBack<Integer> mCallBack;//编辑监听

    @Override
    public String emptyTip() {
        return "明细不能为空";
    }

    public ItemOtherProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.item_other_product_view, this);
        init();
        event();
    }

    private void init() {
        mTvTitleProduct = (TextView) findViewById(R.id.tv_title_product);
        mLlProduct = (LinearLayout) findViewById(R.id.ll_product);
    }

    public void setProductList(List<Product> listProduct, String bizType) {
        this.mBizType = bizType;
        this.mListProduct = listProduct;
        // Every call drops the old children and builds new ones, each holding its current index.
        mLlProduct.removeAllViews();
        for (int i = 0; i < mListProduct.size(); i++) {
            Product product = mListProduct.get(i);
            ItemOtherProductChildView view = new ItemOtherProductChildView(mContext, mBizType, product, i, new ItemOtherProductViewListener<String, Integer>() {
                @Override
                public void callBack(String operate, int position) {
                    switch (operate) {
                        case "delete"://删除
                            // Removes by index from the shared list; the rebuild on the next line
                            // renumbers the lines, so after deleting index 0 the former index 1
                            // becomes 0 and later taps still match.
                            mListProduct.remove(position);
                            setProductList(mListProduct, mBizType);
                            // Passes this view itself so the page can refresh its count; mListener
                            // must be set by then.
                            mListener.onClick(ItemOtherProductView.this);//删除反向通知页面列表个数有更新
                            break;
                        case "edit"://编辑
                            // Editing is left to the page, which gets the index in mListProduct.
                            mCallBack.callBack(position);
                            break;
                        default:
                            break;
                    }
                }
            });
            mLlProduct.addView(view);
        }
        //描述
        switch (mBizType) {
            // Types 324 and 363 are income and 352 and 360 are expense; with three products and
            // type 352 the title reads 支出明细（3）, and after a delete it reads 支出明细（2）. Other types
            // leave the title text unchanged.
            case "324":
            case "363":
                mTvTitleProduct.setText("收入明细（" + mListProduct.size() + "）");
                break;
            case "352":
            case "360":
                mTvTitleProduct.setText("支出明细（" + mListProduct.size() + "）");
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any child is tapped, since delete and edit call these without null
     * checks.
     */
    public void setListener(View.OnClickListener listener, CustomOnClickCallBack<Integer> callBack) {
        this.mListener = listener;
        this.mCallBack = callBack;
    }


    interface ItemOtherProductViewListener<T, K> {
        void callBack(String operate, int position);
    }

    private void event() {
    }

    @Override
    public boolean isIntercept() {
        // Returns false, so this item never stops the page's required-field check on its own.
        return false;
    }
}
