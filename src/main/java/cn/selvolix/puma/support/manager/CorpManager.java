/*
 * Gives static access to decimal scales and price-visibility flags. The three scale getters read
 * the amount, quantity and price scales from BizConfigHelper's index configs and cache each one in
 * a static field, where -1 means not yet loaded. resetData clears these caches so the next call
 * reads the config again. The two flags come from the current UserInfo: a main admin always gets
 * false, and anyone else gets false only when the relevant biz data value equals "2".
 */
package cn.selvolix.puma.support.manager;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BizDataInfoBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.ScaleConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;

public class CorpManager {

    private static final int DEFAULT_SCALE = 2;

    /**
     * -1 marks an empty cache, so a configured value of -1 would be fetched again on every call.
     */
    private static int amountScale = -1;
    private static int quantityScale = -1;
    private static int priceScale = -1;

    private CorpManager() {
    }

    /**
     * When the index configs or their scale configs are absent, the default of 2 is returned
     * without caching, so a later call can still pick up the configured value. The quantity and
     * price getters follow the same rule.
     */
    public static int getAmountScale() {
        if (amountScale != -1) {
            return amountScale;
        }

        IndexConfigsBean indexConfigs = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (indexConfigs != null) {
            ScaleConfigs scaleConfigs = indexConfigs.getScaleConfigs();
            if (scaleConfigs != null) {
                return amountScale = scaleConfigs.getAmount();
            }
        }

        return DEFAULT_SCALE;
    }

    public static int getQuantityScale() {
        if (quantityScale != -1) {
            return quantityScale;
        }

        IndexConfigsBean indexConfigs = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (indexConfigs != null) {
            ScaleConfigs scaleConfigs = indexConfigs.getScaleConfigs();
            if (scaleConfigs != null) {
                return quantityScale = scaleConfigs.getQuantity();
            }
        }

        return DEFAULT_SCALE;
    }

    public static int getPriceScale() {
        if (priceScale != -1) {
            return priceScale;
        }

        IndexConfigsBean indexConfigs = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (indexConfigs != null) {
            ScaleConfigs scaleConfigs = indexConfigs.getScaleConfigs();
            if (scaleConfigs != null) {
                return priceScale = scaleConfigs.getPrice();
            }
        }

        return DEFAULT_SCALE;
    }

    /**
     * Call this when the underlying configs change; otherwise the getters keep returning the
     * previously cached scales.
     */
    public static void resetData() {
        amountScale = -1;
        quantityScale = -1;
        priceScale = -1;
    }

    /**
     * Returns true when the cost price should be withheld. A main admin gets false; anyone else
     * gets true for any getCostPriceData value other than "2", including null, and false for "2".
     */
    public static boolean isNoCostPriceFunc() {
        UserInfo userInfo = UserInfo.getInstance();
        BizDataInfoBean bizDataInfoBean = userInfo.getBizDataInfo();
        boolean isNoCostPrice;

        if (userInfo.isMainAdmin()) {
            isNoCostPrice = false;
        } else {
            isNoCostPrice =  !TextUtils.equals(bizDataInfoBean.getCostPriceData(), "2");
        }
        return isNoCostPrice;
    }

    /**
     * Applies the same rule as isNoCostPriceFunc, but to getGoodAmount: a main admin gets false,
     * and anyone else gets true unless the value equals "2".
     */
    public static boolean isNoXHDPriceFunc() {
        UserInfo userInfo = UserInfo.getInstance();
        BizDataInfoBean bizDataInfoBean = userInfo.getBizDataInfo();
        boolean isNo;

        if (userInfo.isMainAdmin()) {
            isNo = false;
        } else {
            isNo =  !TextUtils.equals(bizDataInfoBean.getGoodAmount(), "2");
        }
        return isNo;
    }
}
