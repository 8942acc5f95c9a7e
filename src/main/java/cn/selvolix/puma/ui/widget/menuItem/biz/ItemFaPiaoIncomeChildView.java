/*
 * One row in an invoice item list, showing the item's index label, amount, tax rate as a
 * percentage and tax amount. The constructor inflates the layout, binds and fills the views, then
 * wires the clicks. Tapping the row reports its position and bean to the Listener. Tapping delete
 * asks Listener.onDelete, and the row removes itself from the parent container only when that call
 * returns true.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.InvoiceItemListBean;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

public class ItemFaPiaoIncomeChildView extends FrameLayout {

    private TextView mTvNum, mTvAmount, mTvTaxRate, mTvTaxAmount, mTvDelete;
    /**
     * Fixed at construction, so both callbacks report the index the row was created with, even
     * after other rows are removed.
     */
    private int mPosition;
    private LinearLayout mll;
    private Context mContext;
    /**
     * Dereferenced without a null check in both click handlers, so a non-null listener is
     * required.
     */
    private Listener mListener;
    private InvoiceItemListBean mBean;
    /**
     * The container this row removes itself from on delete. The caller must add the row to this
     * same layout.
     */
    private LinearLayout mLlFaPiao;

    public ItemFaPiaoIncomeChildView(Context context, int position, InvoiceItemListBean bean, LinearLayout llFaPiao, Listener listener) {
        super(context);
        this.mContext = context;
        this.mPosition = position;
        this.mBean = bean;
        this.mListener = listener;
        this.mLlFaPiao = llFaPiao;

        // Inflation has to come before init(), because findViewById returns nothing until the
        // layout is attached to this view.
        inflate(context, R.layout.item_fa_piao_income_child_view, this);

        init();
        // event() runs after init() because it sets listeners on the views that init() binds.
        event();
    }


    private void init() {
        mll = (LinearLayout) findViewById(R.id.ll);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvTaxRate = (TextView) findViewById(R.id.tv_tax_rate);
        mTvTaxAmount = (TextView) findViewById(R.id.tv_tax_amount);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);

        setData();
    }

    private void event() {
        mll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mPosition, mBean);
            }
        });

        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener.onDelete(mPosition, mBean)) {
                    mLlFaPiao.removeView(ItemFaPiaoIncomeChildView.this);
                }
            }
        });
    }

    private void setData() {
        mTvNum.setText(BizDataUtil.getNameWithPosition(mPosition, ""));
        mTvAmount.setText(FmtUtil.fmtAmount(mBean.getAmount()));
        // The rate is shown as stored with a % sign appended, so a rate of 13 displays as "13%".
        mTvTaxRate.setText(mBean.getTaxRate() + "%");
        mTvTaxAmount.setText(FmtUtil.fmtAmount(mBean.getTax()));
    }


    public interface Listener {

        void onItemClick(int position, InvoiceItemListBean bean);

        /**
         * Returning false keeps the row on screen, so the listener can refuse or defer the delete.
         */
        boolean onDelete(int position, InvoiceItemListBean bean);

    }
}
