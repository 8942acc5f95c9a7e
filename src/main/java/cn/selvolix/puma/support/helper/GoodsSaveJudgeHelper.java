/*
 * Checks before a save whether the warehouse holds enough stock for each product. judge() requests
 * the stock for all product ids, compares each returned stock figure with the quantities in the
 * list, and collects the short ones. If none are short, it calls the callback at once. Otherwise
 * it shows a dialog listing them, and the sale contract's limit-stock setting decides whether the
 * user may still continue.
 */
package cn.selvolix.puma.support.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ScmStockNumsBean;
import cn.selvolix.puma.contract.ScmStockNumsContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsSaveJudgeHelper {

    /**
     * Refilled on each response; it is cleared first, so rows from an earlier check never show up
     * in a later dialog.
     */
    private List<ScmStockNumsBean.StocksBean> mStocksBuZu = new ArrayList<>();

    public GoodsSaveJudgeHelper() {
    }

    /**
     * The callback receives "" to mean "go ahead and save". When stock is limited and some items
     * are short, it is never called, which blocks the save.
     */
    public void judge(final Context mActivity, final List<Product> mListProduct, WarehouseItem mWarehouseItem, final CustomOnClickCallBack
            callBack) {

        ScmStockNumsContract.P p = new ScmStockNumsContract.P();
        p.attachView(mActivity, new ScmStockNumsContract.View() {
            @Override
            public void onGetSuccess(ScmStockNumsBean response) {
                mStocksBuZu.clear();
                List<ScmStockNumsBean.StocksBean> stocks = response.getStocks();
                // No stock rows at all counts as no shortage.
                if (stocks.size() == 0) {
                    callBack.callBack("");
                    return;
                }
                for (int i = 0; i < stocks.size(); i++) {
                    ScmStockNumsBean.StocksBean bean = stocks.get(i);
                    for (Product product : mListProduct) {
                        if (TextUtils.equals(product.getProductId(), bean.getProductId())) {
                            // An item is short when the requested quantity is more than the stock.
                            // For example, a quantity of 5 against a stock of 3 is listed, while 3
                            // against 3 is not.
                            if (product.getQuantity() > bean.getStock()) {
                                mStocksBuZu.add(bean);
                            }
                        }
                    }
                }
                if (mStocksBuZu.size() == 0) {
                    callBack.callBack("");
                    return;
                }
                View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ku_chun_bu_zu, null, false);
                LinearLayout mLl = (LinearLayout) view.findViewById(R.id.ll);
                // The container is emptied before rows are added, so the dialog lists only the
                // short items.
                mLl.removeAllViews();

                for (int i = 0; i < mStocksBuZu.size(); i++) {
                    ScmStockNumsBean.StocksBean bean = mStocksBuZu.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.ku_chun_bu_zu_item);
                    TextView mTvCode = (TextView) contentView.findViewById(R.id.tv_code);
                    TextView mTvNameSpec = (TextView) contentView.findViewById(R.id.tv_name_spec);
                    TextView mTvYuE = (TextView) contentView.findViewById(R.id.tv_yu_e);

                    mTvCode.setText(bean.getProductCode());
                    mTvNameSpec.setText(new BizDataUtil.Builder(" ").addValue(bean.getProductName()).addValue(bean.getSpec()).create().toString());
                    // Shows the remaining balance, formatted by FmtUtil.
                    mTvYuE.setText("余额：" + FmtUtil.fmtNum(bean.getStock()));
                    mLl.addView(contentView);
                }
                // A limit-stock value of "1" gives a dialog with only an acknowledge button that
                // does nothing else; any other value offers "continue saving", which calls the
                // callback.
                if (TextUtils.equals(BizConfigHelper.getInstance().getIndexConfigsBean().getSaleContractConfigs().getLimitStock(), "1")) {
                    new BuilderDialog.Builder(mActivity)
                            .setContentView(view)
                            .setTitle("库存不足")
                            .setDialogType(1)
                            .setCenterString("我知道了")
                            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .setDialogStyle(Gravity.CENTER)
                            .show();
                } else {
                    new BuilderDialog.Builder(mActivity)
                            .setContentView(view)
                            .setTitle("库存不足")
                            .setRightString("继续保存")
                            .setConfirmClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callBack.callBack("");
                                }
                            })
                            .create()
                            .setDialogStyle(Gravity.CENTER)
                            .show();
                }

            }
        });
        HashMap<String, Object> hashMap = new HashMap<>();
        if (mWarehouseItem != null) {
            hashMap.put("warehouseId", mWarehouseItem.getWarehouseId());
        } else {
            hashMap.put("warehouseId", "");
        }
        // Joins the product ids with commas through BizDataUtil.Builder for the productIds
        // parameter.
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");

        for (int i = 0; i < mListProduct.size(); i++) {
            builder.addValue(mListProduct.get(i).getProductId());
        }
        hashMap.put("productIds", builder.create().toString());
        p.getScmStockNums(hashMap);

    }
}
