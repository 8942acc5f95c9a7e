/*
 * Holds fixed lookup tables keyed by stock document type codes. They convert an application type,
 * pick the IStockInOut implementation, give the in/out direction and its display name, give the
 * add and product endpoints, and give the isHasHeSuan flag. Each function is a plain branch on the
 * string and keeps no state. getStockInOutName builds on getStockInOutType, which the edit screen
 * also uses for the serial-number limit and the date prompt. Unknown codes give "" except in two
 * places: getStockInOut falls back to StockInOutCGRK, and applyTypeToStockType returns the input
 * unchanged.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutCGRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutCGTHCK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutCPRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutDBCK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutDBRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutLLCK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutQTCK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutQTRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutTLRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutXCTHRK
import cn.selvolix.puma.ui.scm.stockinout.support.StockInOutXSCK

object StockInOutHelper {

    /**
     * 申请单类型转换为出入库单据类型,调拨按 stockType 区分入库/出库
     */
    fun applyTypeToStockType(applyType: String?, stockType: String?): String {
        // Codes not listed pass through unchanged and null becomes ""; e.g. "372" gives "506",
        // while "999" stays "999".
        when (applyType) {
            "371" -> return "501";
            "372" -> return "506";
            "373" -> return "505";
            "374" -> return "502";
            "531" -> return "514";
            "532" -> return "515";
            "533" -> return "516";
            "535" -> return "507";
            "536" -> return "503";
            "537" -> return "547";
            "538" -> return "548";
            "539" -> {
                // 539 is the only code split by direction: stockType "stock_in" gives 543, and any
                // other value, null included, gives 542.
                return if (TextUtils.equals("stock_in", stockType)) "543" else "542";
            }
        }
        return applyType ?: "";
    }

    /**
     * Each call creates a new instance; a code not listed gets StockInOutCGRK, the same class as
     * 505.
     */
    fun getStockInOut(bizType: String): IStockInOut {
        when (bizType) {
            "542" -> return StockInOutDBCK();
            "543" -> return StockInOutDBRK();
            "501" -> return StockInOutXSCK();
            "502" -> return StockInOutCGTHCK();
            "503" -> return StockInOutQTCK();
            "505" -> return StockInOutCGRK();
            "506" -> return StockInOutXCTHRK();
            "507" -> return StockInOutQTRK();
            "514" -> return StockInOutLLCK();
            "515" -> return StockInOutTLRK();
            "516" -> return StockInOutCPRK();
            else -> return StockInOutCGRK();
        }
    }

    /**
     * A null or unknown type has no direction and so gives "".
     */
    fun getStockInOutName(bizType: String?): String {
        val stockInOutType = getStockInOutType(bizType)
        return when {
            stockInOutType == "stock_in" -> "入库"
            stockInOutType == "stock_out" -> "出库"
            else -> ""
        }
    }

    /**
     * 获取入库/出库
     * @param bizType
     * @return "stock_in" || "stock_out" || ""
     */
    fun getStockInOutType(bizType: String?): String {
        // Covers the same eleven codes as getStockInOut: five outbound codes, including 542, and
        // six inbound codes, including 543.
        when (bizType) {
            "502",
            "501",
            "503",
            "514",
            "542" -> return "stock_out";

            "505",
            "506",
            "507",
            "515",
            "516",
            "543" -> return "stock_in";

            else -> return "";
        }
    }

    /**
     * The paths for 542 and 543 have no /v2 prefix, unlike the other nine codes; any other type
     * gives "".
     */
    fun getAddUrl(bizType: String?): String {
        when (bizType) {
            "542" -> return "/scm/allocationOut";
            "543" -> return "/scm/allocationIn";
            "501" -> return "/v2/scm/goodStockout";
            "502" -> return "/v2/scm/purchaseGoodRufundOut";
            "503" -> return "/v2/scm/otherStockOut";
            "505" -> return "/v2/scm/goodStockIn";
            "506" -> return "/v2/scm/saleGoodRufundIn";
            "507" -> return "/v2/scm/otherStockIn";
            "514" -> return "/v2/scm/meterialStockOut";
            "515" -> return "/v2/scm/meterialStockIn";
            "516" -> return "/v2/scm/finishedGoodsStockIn";
            else -> return "";
        }
    }

    /**
     * Endpoints are shared: 501, 502, 505 and 506 use one path, and 542 and 543 use another.
     */
    fun getProductUrl(bizType: String?): String {
        when (bizType) {
            "501",
            "502",
            "505",
            "506" -> return "/biz/goodDetail";
            "503",
            "507" -> return "/scm/stockApply";
            "514",
            "515" -> return "/manufactory/meterial";
            "516" -> return "/manufactory/finishedGood";
            "542",
            "543" -> return "/scm/stockAllocation";
            else -> return "";
        }
    }

    /**
     * True only for 503, 514 or 515, and only when isNewCorp is false; a null bizType matches none
     * of them, so the result is false.
     */
    fun isHasHeSuan(bizType: String?): Boolean {
        return (TextUtils.equals(bizType, "503")
                || TextUtils.equals(bizType, "514")
                || TextUtils.equals(bizType, "515"))
                && !UserInfo.getInstance().isNewCorp;
    }
}
