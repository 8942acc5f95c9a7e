/*
 * Holds the account's configuration groups, one object per area such as contracts, stock,
 * printing, payment and budget, plus a branch group nested here. Most groups are plain getters
 * that return null when the group is absent. The required-field settings are instead created on
 * first access and can also be read as a key/value map. getRequiredConfigsMap builds that map by
 * writing RequiredConfigs to JSON and reading it back with Gson, then caches it in
 * requiredConfigMap for later calls.
 */
package cn.selvolix.puma.bean.common;

import cn.selvolix.customlib.util.SingleUtil;
import cn.selvolix.puma.bean.common.config.ApiConfigs;
import cn.selvolix.puma.bean.common.config.BudgetConfigs;
import cn.selvolix.puma.bean.common.config.ContractConfigs;
import cn.selvolix.puma.bean.common.config.GrayConfigs;
import cn.selvolix.puma.bean.common.config.OtherConfigs;
import cn.selvolix.puma.bean.common.config.PayConfigs;
import cn.selvolix.puma.bean.common.config.PaymentConfigs;
import cn.selvolix.puma.bean.common.config.PrintConfigs;
import cn.selvolix.puma.bean.common.config.PurchaseContractConfigs;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.bean.common.config.SaleContractConfigs;
import cn.selvolix.puma.bean.common.config.ScaleConfigs;
import cn.selvolix.puma.bean.common.config.StockConfigs;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class IndexConfigsBean implements Serializable {

    private PurchaseContractConfigs purchaseContractConfigs;
    private SaleContractConfigs saleContractConfigs;
    private ContractConfigs contractConfigs;
    private StockConfigs stockConfigs;
    private PrintConfigs printConfigs;
    private OtherConfigs otherConfigs;
    private BranchConfigs branchConfigs;
    private GrayConfigs grayConfigs;
    private BudgetConfigs budgetConfigs;
    private PayConfigs payConfigs;
    private ScaleConfigs scaleConfigs;
    private PaymentConfigs paymentConfigs;
    private ApiConfigs apiConfigs;
    private RequiredConfigs requiredConfigs;
    /**
     * Cache for getRequiredConfigsMap; null means the map has not been built yet.
     */
    private LinkedHashMap<String, Object> requiredConfigMap;

    public PayConfigs getPayConfigs() {
        return payConfigs;
    }

    public BudgetConfigs getBudgetConfigs() {
        return budgetConfigs;
    }

    public PurchaseContractConfigs getPurchaseContractConfigs() {
        return purchaseContractConfigs;
    }

    public GrayConfigs getGrayConfigs() {
        return grayConfigs;
    }

    public SaleContractConfigs getSaleContractConfigs() {
        return saleContractConfigs;
    }

    /**
     * Never returns null. A missing group is replaced by a new empty RequiredConfigs, which is
     * stored so later calls and the map see the same object.
     */
    public RequiredConfigs getRequiredConfigs() {
        if (requiredConfigs == null) {
            requiredConfigs = new RequiredConfigs();
        }
        return requiredConfigs;
    }

    /**
     * Returns the cached map when present, so once built it no longer follows changes to
     * RequiredConfigs. Setting it to null with setRequiredConfigMap makes the next call rebuild
     * it.
     */
    public LinkedHashMap<String, Object> getRequiredConfigsMap() {
        if (null != requiredConfigMap) {
            return requiredConfigMap;
        }

        RequiredConfigs configs = getRequiredConfigs();
        // The JSON round trip makes the map keys the names Gson writes for the fields, in the
        // order Gson writes them.
        String data = SingleUtil.Companion.getGson().toJson(configs);

        // The anonymous TypeToken keeps the generic LinkedHashMap<String, Object> type, so Gson
        // builds that map class and keeps the key order.
        requiredConfigMap = SingleUtil.Companion.getGson().fromJson(data, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        return requiredConfigMap;
    }

    public void setRequiredConfigMap(LinkedHashMap<String, Object> requiredConfigMap) {
        this.requiredConfigMap = requiredConfigMap;
    }


    /**
     * Replacing the object here does not reset requiredConfigMap.
     */
    public void setRequiredConfigs(RequiredConfigs requiredConfigs) {
        this.requiredConfigs = requiredConfigs;
    }

    public BranchConfigs getBranchConfigs() {
        return branchConfigs;
    }

    public StockConfigs getStockConfigs() {
        return stockConfigs;
    }

    public ApiConfigs getApiConfigs() {
        return apiConfigs;
    }

    public OtherConfigs getOtherConfigs() {
        return otherConfigs;
    }

    public ScaleConfigs getScaleConfigs() {
        return scaleConfigs;
    }

    public PaymentConfigs getPaymentConfigs() {
        return paymentConfigs;
    }

    /**
     * Branch switches are kept as strings, and the sample shows values such as "0" and "1", so
     * compare them as text.
     */
    public static class BranchConfigs implements Serializable {
        /**
         * useCorpPayee : 0
         * useCorpProduct : 1
         * cashBalance:1
         */
        private String useCorpPayee;
        private String useCorpProduct;
        private String cashBalance;
        private String payrollPay;
        private String useCorpProject;

        public String getUseCorpProject() {
            return useCorpProject;
        }

        public void setUseCorpProject(String useCorpProject) {
            this.useCorpProject = useCorpProject;
        }

        public String getPayrollPay() {
            return payrollPay;
        }

        public void setPayrollPay(String payrollPay) {
            this.payrollPay = payrollPay;
        }

        public String getCashBalance() {
            return cashBalance;
        }

        public void setCashBalance(String cashBalance) {
            this.cashBalance = cashBalance;
        }

        public String getUseCorpPayee() {
            return useCorpPayee;
        }

        public void setUseCorpPayee(String useCorpPayee) {
            this.useCorpPayee = useCorpPayee;
        }

        public String getUseCorpProduct() {
            return useCorpProduct;
        }

        public void setUseCorpProduct(String useCorpProduct) {
            this.useCorpProduct = useCorpProduct;
        }
    }

}
