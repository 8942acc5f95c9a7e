/*
 * Binds checkable product rows for stock-in and stock-out documents and applies per-business
 * limits when a row is checked. convert labels each row by mBizType, shows stock, project and cost
 * details, prepares the quantity input, and wires a checkbox whose listener asks BizConfigHelper
 * before accepting a check. Check state lives on each Product and is written through
 * setCheckBoxChange. getCheckSize sums that state over all of mData, not only the visible rows.
 * Serial-number products show a read-only quantity; other products get an edit field capped at the
 * pending or available quantity.
 */
package cn.selvolix.puma.ui.adapter.scm;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutHelper;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockInOutProdItemAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Limit on the serial input quantity plus the other selected items. It is read once for the
     * business type at construction and used only in the serial-number warning.
     */
    private int maxNum;
    /**
     * Must not be null: convert and the quantity watcher switch on it, and a switch on a null
     * String throws NullPointerException.
     */
    private String mBizType;

    /**
     * 带复选框的商品列表
     */
    public StockInOutProdItemAdapter(List<Product> data, String bizType) {
        super(R.layout.adapter_item_stock_in_prod, data);
        mBizType = bizType;
        maxNum = BizConfigHelper.getInstance().getMxExceedNum(mBizType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Product bean) {
        final EditTextWithDel etQuantity = helper.getView(R.id.et);
        final TextView tvQuantity = helper.getView(R.id.tv_quantity);
        final SuperCheckBox cb = helper.getView(R.id.cb);
        final View vLine = helper.getView(R.id.v_line);
        CharSequence content = BizDataUtil.getProductNameWithPosition(helper.getAdapterPosition(), bean.getProductName(), bean.getSpec());
        helper.setText(R.id.tv_name, content);
        if (bean.isOpenProject()) {
            helper.setText(R.id.tv_project, "分摊项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
            helper.setGone(R.id.tv_project,true);
        }else{
            helper.setGone(R.id.tv_project,false);
        }
        //库存剩余数量
        if (bean.isSetStock()) {
            helper.setText(R.id.tv_stock_quantity, "库存剩余数量：" + bean.getStock() + bean.getUnit());
        } else {
            helper.setText(R.id.tv_stock_quantity, "库存剩余数量：" + "--");
        }

        // The second group of codes marks stock-in. A code in neither group leaves both labels
        // unset and is treated as stock-out in the limit check and the quantity cap.
        boolean isStockIn = false;
        switch (mBizType) {
            case "501":
            case "502":
            case "503":
            case "514":
            case "542":
                helper.setText(R.id.tv_bal_quantity, "待出库数量：" + (bean.getBalQuantity()) + bean.getUnit());
                helper.setText(R.id.tv_lab, "本次出库：");
                break;
            case "505":
            case "506":
            case "507":
            case "515":
            case "516":
            case "543":
                isStockIn = true;
                helper.setText(R.id.tv_bal_quantity, "待入库数量：" + (bean.getBalQuantity()) + bean.getUnit());
                helper.setText(R.id.tv_lab, "本次入库：");
                break;
            default:
                break;
        }

        // If the business type supports he-suan, a product with isHeSuan shows its cost price and
        // hides tv_he_suan, and one without it shows tv_he_suan instead. Otherwise both views are
        // hidden.
        if (StockInOutHelper.INSTANCE.isHasHeSuan(mBizType)) {
            if (bean.isHeSuan()) {
                helper.setGone(R.id.tv_he_suan, false);
                helper.setText(R.id.tv_account, "成本价：" + FmtUtil.fmtCostPriceWithFuncs(bean.getCostPrice()));
                helper.setGone(R.id.tv_account,true);
            }else{
                helper.setGone(R.id.tv_he_suan,true);
                helper.setGone(R.id.tv_account,false);
            }
        }else{
            helper.setGone(R.id.tv_he_suan,false);
            helper.setGone(R.id.tv_account, false);
        }

        initQuantityView(bean, etQuantity, tvQuantity);

        // The old listener is detached first because the holder is recycled. Without this,
        // setChecked would fire a listener that captured a different product and change that
        // product.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(bean.isCheck());
        // Applies the bound state to the line colour and the quantity rows without running any
        // limit check.
        setCheckBoxChange(cb.isChecked(), vLine, bean, helper);

        final boolean finalIsStockIn = isStockIn;
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Limit checks run before this product is marked checked, so getCheckSize counts
                // only rows already selected. The last argument is 0 for stock-in and 1 for
                // stock-out.
                if (isChecked) {
                    //是否超出最大明细
                    if (BizConfigHelper.getInstance().mxExceedSns(mBizType, getCheckSize(mData), 0, finalIsStockIn ? 0 : 1)) {
                        //超出上限，需把选框恢复为非选中
                        cb.setCheckedNoEvent(false);
                        // Returning skips setCheckBoxChange, so the product stays unchecked in the
                        // model too.
                        return;
                    }
                    if (bean.isSerialNum()) {
                        // Example: maxNum 100, 95 already counted and an input quantity of 8 give
                        // 3, so the toast reports 3 over the limit. The check is still accepted.
                        int num = getCheckSize(mData) + (int) bean.getInputQuantity() - maxNum;
                        if (num > 0) {
                            if (finalIsStockIn)
                                ToastUtil.toast("序列号产品本次入库数量+其他产品数上限为" + maxNum + "，现已超出" + num + "，请删除后保存单据");
                            else
                                ToastUtil.toast("序列号产品本次出库数量+其他产品数上限为" + maxNum + "，现已超出" + num + "，请删除后保存单据");
                        }
                    } else {
                        // Non-serial products get a second check that passes 1 instead of 0 as the
                        // third argument.
                        if (BizConfigHelper.getInstance().mxExceedSns(mBizType, getCheckSize(mData), 1, finalIsStockIn ? 0 : 1)) {
                            //超出上限，需把选框恢复为非选中
                            cb.setCheckedNoEvent(false);
                            return;
                        }
                    }
                }
                // Reached on every uncheck and on each accepted check, and writes the new state
                // into the product.
                setCheckBoxChange(isChecked, vLine, bean, helper);
            }
        });
        helper.addOnClickListener(R.id.tv_quantity);
    }

    /**
     * 获取已选择的产品数量（序列号产品按输入数量计）
     */
    public int getCheckSize(List<Product> list) {
        // Example: two checked ordinary products and one checked serial product with input
        // quantity 5 give 7; an empty list gives 0. The compound assignment narrows the double
        // input quantity to int, dropping any fraction.
        int count = 0;
        for (Product p : list) {
            if (p.isCheck()) {
                if (p.isSerialNum())
                    count += p.getInputQuantity();
                else
                    count++;
            }
        }
        return count;
    }

    // 设置checkbox选中状态改变
    protected void setCheckBoxChange(boolean isChecked, View vLine, Product bean, BaseViewHolder helper) {
        // The product's check flag is what getCheckSize reads and what is restored on rebinding.
        // The stock and quantity rows are visible only while a row is checked.
        if (isChecked) {
            vLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
            bean.setCheck(true);
            helper.setGone(R.id.tv_stock_quantity,true);
            helper.setGone(R.id.lly_quantity,true);
        } else {
            vLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
            bean.setCheck(false);
            helper.setGone(R.id.tv_stock_quantity,false);
            helper.setGone(R.id.lly_quantity,false);
        }
    }

    //初始化输入框（序列号时使用文本）
    private void initQuantityView(final Product bean, final EditTextWithDel etQuantity, TextView tvQuantity) {
        //是否序列号产品
        if (bean.isSerialNum()) {
            // A recycled edit field may still hold a watcher from an ordinary product, so the
            // watcher is removed before the field is hidden.
            etQuantity.removeCustomTextChangedListener();
            etQuantity.setVisibility(View.GONE);
            tvQuantity.setVisibility(View.VISIBLE);

            //序列号产品点击时手动设置数量
            if (TextUtils.isEmpty(bean.getSns())) {
                // With no serial numbers recorded, the input quantity resets to 0; otherwise it
                // takes the product's full quantity.
                tvQuantity.setText("0");
                bean.setInputQuantity(0);
            } else {
                tvQuantity.setText(FmtUtil.fmtNumNoTs(bean.getQuantity()));
                bean.setInputQuantity(bean.getQuantity());
            }
            tvQuantity.setTextColor(ViewUtil.getColor(R.color.text_blue));

        } else { //非序列号产品 检测待入库数与基本信息的实际库存数大小
            tvQuantity.setVisibility(View.GONE);
            etQuantity.setCustomTextWatcher(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Stock-in codes cap the input at the pending quantity; the others cap it at
                    // the smaller of pending and stock. Example: pending 10 and stock 6 on a
                    // stock-out row, typing 8 rewrites the field to 6 instead of storing 8.
                    double quantity = FmtUtil.parseDouble(s.toString());
                    double balQuantity;
                    switch (mBizType) {
                        case "505":
                        case "506":
                        case "507":
                        case "515":
                        case "516":
                        case "543":
                            balQuantity = bean.getBalQuantity();
                            break;
                        default:
                            balQuantity = Math.min(bean.getBalQuantity(), bean.getStock());
                            break;
                    }
                    if (quantity > balQuantity) {
                        etQuantity.setText(FmtUtil.fmtNumNoTs(balQuantity));
                    } else {
                        bean.setInputQuantity(quantity);
                    }
                }
            });
            etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //将焦点移到下方的控件
                    View nextView = v.focusSearch(View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus(View.FOCUS_DOWN);
                    }
                    // Returning true consumes the editor action after focus moves to the next view
                    // below, if there is one.
                    return true;
                }
            });


            // A quantity already entered is restored on rebinding; otherwise the field starts with
            // the pending quantity.
            if (bean.getInputQuantity() > 0) {
                etQuantity.setText(FmtUtil.fmtNumNoTs(bean.getInputQuantity()));
            } else {
                //默认待出入库/待入库数量填入
                etQuantity.setText(FmtUtil.fmtNumNoTs(bean.getBalQuantity()));
            }
            etQuantity.setVisibility(View.VISIBLE);

        }
    }
}
