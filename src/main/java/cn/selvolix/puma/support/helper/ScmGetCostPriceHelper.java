/*
 * Makes a one-off cost-price request. A new presenter is created for each call and attached to the
 * given view, which receives the result.
 */
package cn.selvolix.puma.support.helper;

import android.content.Context;

import cn.selvolix.puma.contract.scm.ScmGetCostPriceContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取商品的参考成本价 (仓库、商品、单位、数量、业务时间等参数原样提交).
 */
public class ScmGetCostPriceHelper {

    private ScmGetCostPriceHelper() {
    }

    public static void getCostPrice(Context context, Map<String, ?> params, ScmGetCostPriceContract.View view) {
        ScmGetCostPriceContract.P presenter = new ScmGetCostPriceContract.P();
        presenter.attachView(context, view);
        // The params are copied into a new HashMap, so the caller's map is not the one passed on.
        presenter.getCostPrice(new HashMap<String, Object>(params));
    }
}
