/*
 * Edits a product's sale or purchase price and its tax rate. With multiple units, a two-column
 * grid shows one price input per ProdUnitPriceBean, and typing writes the price straight into that
 * bean. Otherwise a single price field is shown and the grid is hidden. setData and setEditData
 * switch between these modes and fill the inputs. getPrice, getTextRate and getList read the
 * values back.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.ProdUnitPriceBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.RecycleGridDivider;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 编辑商品相关可销可采类型
 */

public class ProductForSalePurView extends FrameLayout {
    /**
     * The unit rows shown in the grid; getList returns this same instance, with the prices as
     * typed.
     */
    protected ArrayList<ProdUnitPriceBean> mList = new ArrayList<>();
    public ExpandableLayout mElForSalePurchase;
    public TextView mTvPriceTitle;
    private RecyclerView mRecyclerView;
    private SuperMenuItemView mMivPrice;
    public ItemTaxRateInputView mivTaxRate;
    /**
     * 是否启用多单位
     */
    private boolean mIsMultiUnit;
    private QuickAdapter<ProdUnitPriceBean> mQuickAdapter;

    public ProductForSalePurView(Context context) {
        // This constructor does not inflate the layout, so every view field stays null.
        super(context);
    }

    public ProductForSalePurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_product_for_sale_pur, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_prod_unit);
        mivTaxRate = (ItemTaxRateInputView) findViewById(R.id.miv_tax_rate_input);
        // The tax rate starts at 0.0 until setEditData supplies one.
        mivTaxRate.setRate(0.0);
        mTvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        mElForSalePurchase = (ExpandableLayout) findViewById(R.id.el_for_sale_purchase);
        mMivPrice = (SuperMenuItemView) findViewById(R.id.miv_price);
        mRecyclerView.addItemDecoration(new RecycleGridDivider(1, ViewUtil.getColor(R.color.divide_line)));
        // The grid has two columns, one cell per unit.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        initEvent();
    }

    private void initEvent() {
            // The adapter is created once; setData and setEditData only replace mList's contents.
            mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<ProdUnitPriceBean>(mList, R.layout.item_unit_price_input) {
            @Override
            protected void convert(BaseViewHolder helper, final ProdUnitPriceBean item) {
                SuperMenuItemView mivPrice=helper.getView(R.id.miv_item);
                mivPrice.setCenterLeftTextString(item.getUnit());
                final EditTextWithDel etUnitPrice = mivPrice.getEtCenterRight();
                ViewUtil.dealEditTextRecycle(etUnitPrice, new EditTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only text that passes the number check is stored. Any other text leaves
                        // the bean's previous price in place.
                        if (RegularUtil.IsPNDNumber(editable.toString())) {
                            item.setUnitPrice(FmtUtil.parseDouble(editable.toString()));
                        }
                    }

                    @Override
                    public void initEditTextContent() {
                        // When a row is bound, the field shows the bean's stored price.
                        etUnitPrice.setText(FmtUtil.fmtPriceNoTs(item.getUnitPrice()));
                    }
                });
            }
        });
    }

    /**
     * 新增商品设置数据
     *
     * @param prodUnit
     * @param multiUnit
     */
    public void setData(ArrayList<ProdUnitPriceBean> prodUnit, boolean multiUnit) {
        mIsMultiUnit = multiUnit;
            // In multi-unit mode the list is replaced by prodUnit, or emptied when prodUnit is
            // null. In single-unit mode the list and the price field are left as they were.
            if (multiUnit) {
                mList.clear();
                if (prodUnit != null)
                    mList.addAll(prodUnit);
                mRecyclerView.setVisibility(VISIBLE);
                mQuickAdapter.notifyDataSetChanged();
                mMivPrice.setVisibility(GONE);
            } else {
                mMivPrice.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(GONE);
            }
    }

    /**
     * 编辑商品设置数据
     * @param prodUnit
     * @param multiUnit
     */
    public void setEditData(ArrayList<ProdUnitPriceBean> prodUnit, String rate, Double unitPrice, boolean multiUnit) {
        // Unlike setData, this also sets the tax rate, and in single-unit mode it fills the single
        // price field from unitPrice.
        mivTaxRate.setRate(FmtUtil.parseDouble(rate));
        mIsMultiUnit = multiUnit;
        if (multiUnit) {
            mList.clear();
            if (prodUnit != null)
                mList.addAll(prodUnit);
            mRecyclerView.setVisibility(VISIBLE);
            mQuickAdapter.notifyDataSetChanged();
            mMivPrice.setVisibility(GONE);
        } else {
            mMivPrice.setCenterLeftEditString(FmtUtil.fmtPriceNoTs(unitPrice));
            mMivPrice.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        }
    }

    public String getTextRate() {
        // The percent sign is stripped, so "13%" gives "13". An empty rate gives "".
        String rateString = mivTaxRate.getRateString();
        if (!TextUtils.isEmpty(rateString))
            return rateString.replace("%","");
        return "";
    }

    /**
     * Reads the single price field, which is the one used when multiple units are off.
     */
    public String getPrice() {
        return FmtUtil.removeTs(mMivPrice.getCenterLeftEditString());
    }

    public ArrayList<ProdUnitPriceBean> getList() {
        return mList;
    }

}
