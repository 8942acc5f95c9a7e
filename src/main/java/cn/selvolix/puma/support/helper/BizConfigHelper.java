/*
 * Serves app-wide configuration switches and per-bill-type row limits from one lazily created
 * singleton. Configuration is held as an IndexConfigsBean. getIndexConfigsBean returns the
 * in-memory copy, or else the copy read from CacheManager under a fixed key, or else a new empty
 * bean. setIndexConfigsBean replaces the memory copy and writes it back on a background thread.
 * Most query methods read one flag from one section of that bean, treat the string "1" as enabled
 * and return false when the section is absent. Row limits come from a map fetched through the
 * shared presenter on first use, and itemExceed and the mxExceed family compare current plus added
 * counts against that limit and show a toast when it is passed.
 */
package cn.selvolix.puma.support.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CommonTypeBean;
import cn.selvolix.commonbiz.bean.common.CommonTypeItem;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.ApiConfigs;
import cn.selvolix.puma.bean.common.config.GrayConfigs;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.OtherConfigs;
import cn.selvolix.puma.bean.common.config.PayConfigs;
import cn.selvolix.puma.bean.common.config.PurchaseContractConfigs;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.bean.common.config.SaleContractConfigs;
import cn.selvolix.puma.bean.common.config.StockConfigs;
import cn.selvolix.puma.contract.component.CommonTypeContract;
import cn.selvolix.puma.contract.component.IndexConfigsContract;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Covers the raw LinkedTreeMap handling in isOpen and isRequired, where entries of the untyped
 * required-configs map are read without generic types.
 */
@SuppressWarnings("unchecked")
public class BizConfigHelper {

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static BizConfigHelper sBizConfigHelper;
    /**
     * In-memory configuration, filled lazily by getIndexConfigsBean or set directly by
     * setIndexConfigsBean; every query method reads through the getter rather than this field.
     */
    private IndexConfigsBean mIndexConfigsBean;
    /**
     * Maximum row counts keyed by bill type code, with "000" used by getMxExceedNum as the
     * fallback key; null until getItemLimitNumMap or the initItemLimit callback assigns it.
     */
    private HashMap<String, Integer> mItemLimitNumMap;
    /**
     * Presenter shared by init and initItemLimit; each of them calls attachView on this same
     * object (with the caller's view or with null) before issuing its request.
     */
    IndexConfigsContract.P p1
            = new IndexConfigsContract.P();

    private BizConfigHelper() {
    }

    /**
     * Attaches the caller's view to the shared presenter and then requests the configurations; the
     * result goes to that view, and this method itself stores nothing in the fields.
     */
    public void init(IndexConfigsContract.View callBack) {
        p1.attachView(AppData.getContext(), callBack);
        p1.getConfigs();
    }

    /**
     * The first call constructs the helper and each later call returns that same object; there is
     * no locking around the null check.
     */
    public static BizConfigHelper getInstance() {
        if (sBizConfigHelper == null) {
            sBizConfigHelper = new BizConfigHelper();
        }
        return sBizConfigHelper;
    }

    /**
     * Resolves in three steps: memory field, then cache, then a new empty bean, so the result is
     * never null and callers can chain section getters such as getStockConfigs directly. Sections
     * inside the returned bean may still be null, which is why most query methods check them.
     */
    public IndexConfigsBean getIndexConfigsBean() {
        if (mIndexConfigsBean == null) {
            // Reads under the same key that setIndexConfigsBean writes, so a bean saved in an
            // earlier session is reused here.
            mIndexConfigsBean = CacheManager.getInstance().readFromCache(getIndexConfigsName(), IndexConfigsBean.class);
        }
        // The empty bean is kept in the field, so later calls return it without reading the cache
        // again until setIndexConfigsBean replaces it.
        if (mIndexConfigsBean == null) {
            mIndexConfigsBean = new IndexConfigsBean();
        }
        return mIndexConfigsBean;
    }

    /**
     * Guards getItemLimitNumMap against starting the limit request; it is cleared just before the
     * request and set back to true when the callback delivers a map.
     */
    private boolean mItemLimitNumFlag = true;

    /**
     * Attaches a null view because the result arrives through the lambda instead; the callback
     * replaces the whole map rather than merging into it.
     */
    public void initItemLimit() {
        p1.attachView(AppData.getContext(), null);
        p1.getItemLimitConfigs(mItemLimitNumMap -> {
            // The this prefix is needed because the lambda parameter has the same name as the
            // field.
            this.mItemLimitNumMap = mItemLimitNumMap;
            mItemLimitNumFlag = true;
        });
    }

    public HashMap<String, Integer> getItemLimitNumMap() {
        // Starts the request only when no map exists yet and the flag allows it.
        if (mItemLimitNumMap == null && mItemLimitNumFlag) {
            mItemLimitNumFlag = false;
            initItemLimit();
            // The empty map is assigned after the request is started and returned to this caller,
            // so getMxExceedNum falls back to 300 for every type until a fetched map is stored.
            // Once this line has run the field is non-null, so later calls return it without
            // starting another request; calling initItemLimit directly is the way to refresh the
            // limits.
            mItemLimitNumMap = new HashMap<>();
        }
        return mItemLimitNumMap;
    }

    /**
     * The memory copy is updated synchronously, so the next getter call sees the new bean at once,
     * while the cache write runs on the shared executor instead of the caller's thread.
     */
    public void setIndexConfigsBean(final IndexConfigsBean mIndexConfigsBean) {
        this.mIndexConfigsBean = mIndexConfigsBean;
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Writes the bean that was passed in (the parameter shadows the field) under the
                // key getIndexConfigsBean reads.
                CacheManager.getInstance().setCache(getIndexConfigsName(), mIndexConfigsBean);
            }
        });

    }

    /**
     * 根据备用字段判断是否开启
     *
     * @return true(使用) false(未使用)
     */
    public boolean isOpen(String key) {
        // Defaults to false, which covers a missing map, a missing key, an entry that is not a map
        // and an absent "value".
        boolean isOpen = false;
        LinkedHashMap<String, Object> requiredMap = getIndexConfigsBean().getRequiredConfigsMap();
        if (requiredMap != null) {
            Object config = requiredMap.get(key);
            // Gson builds untyped JSON objects as LinkedTreeMap, so entries of the raw map are
            // expected in that form; entries of any other type are ignored.
            if (config instanceof LinkedTreeMap) {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) config;
                Object value = linkedTreeMap.get("value");
                if (value != null) {
                    // Any value other than "0" counts as open: "1" or "2" gives true, and only "0"
                    // gives false.
                    isOpen = !TextUtils.equals("0", value.toString());
                }
            }
        }
        return isOpen;
    }

    /**
     * 根据备用字段判断是否必填
     *
     * @return true(必填) false(非必填)
     */
    public boolean isRequired(String key) {
        boolean required = false;
        LinkedHashMap<String, Object> requiredMap = getIndexConfigsBean().getRequiredConfigsMap();
        if (requiredMap != null) {
            Object config = requiredMap.get(key);
            if (config instanceof LinkedTreeMap) {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) config;
                // Reads "value1" rather than the "value" entry that isOpen uses for the same key.
                Object value1 = linkedTreeMap.get("value1");
                if (value1 != null) {
                    // Unlike isOpen, only an exact "1" counts here: "2" gives false.
                    required = TextUtils.equals("1", value1.toString());
                }
            }
        }
        return required;
    }

    /**
     * 销售合同数量是否允许超出合同数量配置
     *
     * @return 0不允许 1允许
     */
    public String isOverShipment() {
        // Returned as the string "0" or "1" rather than a boolean, with "0" as the default.
        String result = "0";
        IndexConfigsBean configBean = getIndexConfigsBean();
        if (configBean != null) {
            SaleContractConfigs contractConfigBean = configBean.getSaleContractConfigs();
            // Only a moreOrLess of exactly "1" allows exceeding; null or any other value keeps
            // "0".
            if (contractConfigBean != null && TextUtils.equals(contractConfigBean.getMoreOrLess(), "1")) {
                result = "1";
            }
        }
        return result;
    }

    /**
     * 销售合同的产品方式配置，返回 "0" 或 "1"
     */
    public String xshtProductMode() {
        // Defaults to "0" and switches to "1" only when the sale-contract productStyle is exactly
        // "1".
        String mode = "0";
        IndexConfigsBean bean = getIndexConfigsBean();
        if (bean != null) {
            SaleContractConfigs saleContractConfigs = bean.getSaleContractConfigs();
            if (saleContractConfigs != null && TextUtils.equals(saleContractConfigs.getProductStyle(), "1")) {
                mode = "1";
            }
        }
        return mode;
    }

    /**
     * 采购合同的产品方式配置，返回 "0" 或 "1"
     */
    public String cghtProductMode() {
        String mode = "0";
        IndexConfigsBean bean = getIndexConfigsBean();
        if (bean != null) {
            // Reads the purchase-contract section, even though the local variable carries the
            // sale-contract name.
            PurchaseContractConfigs saleContractConfigs = bean.getPurchaseContractConfigs();
            if (saleContractConfigs != null && TextUtils.equals(saleContractConfigs.getProductStyle(), "1")) {
                mode = "1";
            }
        }
        return mode;
    }

    /**
     * 是否设置了物料模块
     */
    public boolean stockIsOpen() {
        // True only when the stock section exists and its usePodo flag is exactly "1".
        IndexConfigsBean bean = getIndexConfigsBean();
        if (bean != null) {
            StockConfigs stockConfigs = bean.getStockConfigs();
            if (stockConfigs != null) {
                return TextUtils.equals("1", stockConfigs.getUsePodo());
            }
        }
        return false;
    }

    /**
     * 多级项目核算是否打开
     */
    public boolean moreProjectIsOpen(String Bill_Type) {
        // Bill_Type must not be null, since a switch on a null String throws NullPointerException;
        // codes that no case lists return false.
        IndexConfigsBean configsBean = getIndexConfigsBean();
        boolean isOpen = false;
        switch (Bill_Type) {
            case "202":
                // This code is answered by AllCustomFieldsHelper instead of by the configuration
                // bean.
                isOpen = AllCustomFieldsHelper.getInstance().isOpenProject(Bill_Type);
                break;
            case "305":
            case "309":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        isOpen = requiredConfigs.getPurchase_stmt_detail_project().isOpen();
                    }
                }
                break;
            case "316":
                // This code is always treated as open, whatever the configuration says.
                isOpen = true;
                break;
            case "352":
                //运营支出
                isOpen = isOpen("other_expense_detail_project");
                break;
            case "360":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getGd_direct_detail_project();
                        if (node != null) {
                            isOpen = node.isOpen();
                        }
                    }
                }
                break;
            case "373":
            case "374":
                if (configsBean != null) {
                    // Codes 373 and 374 share the purchase-goods detail project node.
                    IndexItemConfig node = configsBean.getRequiredConfigs().getPurchase_good_detail_project();
                    if (node != null) {
                        isOpen = node.isOpen();
                    }
                }
                break;
            case "404":
                //日常工资
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPayroll_detail_project();
                        if (node != null) {
                            isOpen = node.isOpen();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isOpen;
    }

    /**
     * 多级部门核算是否打开
     */
    public boolean moreDeptIsOpen(String Bill_Type) {
        // Uses the same code dispatch as moreProjectIsOpen but reads the dept nodes; for 352 it
        // reads the typed node instead of the raw map.
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        boolean isOpen = false;
        switch (Bill_Type) {
            case "202":
                // Like the project check, this code is answered by AllCustomFieldsHelper.
                isOpen = AllCustomFieldsHelper.getInstance().isOpenDept(Bill_Type);
                break;
            case "305":
            case "309":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPurchase_stmt_detail_dept();
                        if (node != null) {
                            isOpen = node.isOpen();
                        }
                    }
                }
                break;
            case "316":
                isOpen = true;
                break;
            case "352":
                //运营支出
                if (configsBean != null) {
                    // Here 352 uses the typed node's isOpen, whereas moreProjectIsOpen reads the
                    // same bill type through the raw-map isOpen.
                    IndexItemConfig node = configsBean.getRequiredConfigs().getOther_expense_detail_dept();
                    if (node != null) {
                        isOpen = node.isOpen();
                    }
                }
                break;
            case "360":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getGd_direct_detail_dept();
                        if (node != null) {
                            isOpen = node.isOpen();
                        }
                    }
                }
                break;
            case "373":
            case "374":
                if (configsBean != null) {
                    IndexItemConfig node = configsBean.getRequiredConfigs().getPurchase_good_detail_dept();
                    if (node != null) {
                        isOpen = node.isOpen();
                    }
                }
                break;
            case "404":
                //日常工资
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPayroll_detail_dept();
                        if (node != null) {
                            isOpen = node.isOpen();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isOpen;
    }

    /**
     * 多级项目核算是否必填
     */
    public boolean moreProjectIsRequired(String Bill_Type){
        // There is no case for 202 or 316, so those codes are never reported as required here,
        // even though moreProjectIsOpen reports 316 as always open.
        IndexConfigsBean configsBean = getIndexConfigsBean();
        boolean isRequired = false;
        switch (Bill_Type) {
            case "305":
            case "309":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        // Codes 305 and 309 share the purchase-statement detail project node.
                        isRequired = requiredConfigs.getPurchase_stmt_detail_project().isRequired();
                    }
                }
                break;
            case "352":
                //运营支出
                if (configsBean!=null){
                    IndexItemConfig node = configsBean.getRequiredConfigs().getOther_expense_detail_project();
                    if (node != null) {
                        isRequired = node.isRequired();
                    }
                }
                break;
            case "360":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getGd_direct_detail_project();
                        if (node != null) {
                            isRequired = node.isRequired();
                        }
                    }
                }
                break;
            case "373":
            case "374":
                if (configsBean != null) {
                    IndexItemConfig node = configsBean.getRequiredConfigs().getPurchase_good_detail_project();
                    if (node != null) {
                        isRequired = node.isRequired();
                    }
                }
                break;
            case "404":
                //日常工资
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPayroll_detail_project();
                        if (node != null) {
                            isRequired = node.isRequired();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isRequired;
    }

    /**
     * 多级部门核算是否必填
     */
    public boolean moreDeptIsRequired(String Bill_Type){
        // Mirrors moreProjectIsRequired with the dept nodes: the same codes, and false for every
        // code not listed.
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        boolean isRquired = false;
        switch (Bill_Type) {
            case "305":
            case "309":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPurchase_stmt_detail_dept();
                        if (node != null) {
                            isRquired = node.isRequired();
                        }
                    }
                }
                break;
            case "352":
                //运营支出
                if (configsBean!=null){
                    IndexItemConfig node = configsBean.getRequiredConfigs().getOther_expense_detail_dept();
                    if (node != null) {
                        isRquired = node.isRequired();
                    }
                }
                break;
            case "360":
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getGd_direct_detail_dept();
                        if (node != null) {
                            isRquired = node.isRequired();
                        }
                    }
                }
                break;
            case "373":
            case "374":
                if (configsBean != null) {
                    IndexItemConfig node = configsBean.getRequiredConfigs().getPurchase_good_detail_dept();
                    if (node != null) {
                        isRquired = node.isRequired();
                    }
                }
                break;
            case "404":
                //日常工资
                if (configsBean != null) {
                    RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig node = requiredConfigs.getPayroll_detail_dept();
                        if (node != null) {
                            isRquired = node.isRequired();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isRquired;
    }

    /**
     * 单据明细的商品是否必填
     *
     * @return true(必填)  false(非必填)
     */
    public boolean detailProductIsRequired(String Bill_Type) {

        // The bean itself is never null; when its RequiredConfigs is absent this returns false,
        // even for the codes listed below as always required.
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean == null) {
            return false;
        }
        RequiredConfigs requiredConfigs = configsBean.getRequiredConfigs();
        if (requiredConfigs == null) {
            return false;
        }
        IndexItemConfig node;
        boolean isRequired = false;
        // String.valueOf turns a null Bill_Type into "null", which matches no case, so null yields
        // false instead of throwing.
        switch (String.valueOf(Bill_Type)) {
            case "302":
            case "304":
                // Codes 302 and 304 share the sale-statement product node.
                node = requiredConfigs.getSale_stmt_product();
                if (node != null) {
                    isRequired = node.isRequired();
                }
                break;
            case "305":
            case "309":
                node = requiredConfigs.getPurchase_stmt_product();
                if (node != null) {
                    isRequired = node.isRequired();
                }
                break;
            case "371":
            case "372":
            case "373":
            case "374":
            case "503":
            case "507":
            case "510":
            case "511":
            case "512":
            case "531":
            case "532":
            case "539":
                // These codes always require a product, without consulting the configuration.
                isRequired = true;
                break;
            default:
                break;
        }
        return isRequired;
    }

    public boolean branchCashBalancePermission() {
        // The main company always has the permission; any other company needs the branch
        // cashBalance flag to be exactly "1".
        if (UserInfo.getInstance().isMainCorp()) {
            return true;
        }
        IndexConfigsBean configsBean = getIndexConfigsBean();
        if (configsBean != null) {
            if (configsBean.getBranchConfigs() != null) {
                return TextUtils.equals("1", configsBean.getBranchConfigs().getCashBalance());
            }
        }
        return false;
    }

    /**
     * True only when the other-configs section exists and its modifySpec flag is exactly "1".
     */
    public boolean getModifySpec() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            OtherConfigs otherConfigs = configsBean.getOtherConfigs();
            if (otherConfigs != null) {
                return TextUtils.equals("1", otherConfigs.getModifySpec());
            }
        }
        return false;
    }

    /**
     * Reads the same ocr flag as orcIsOpen, so the two methods always return the same value.
     */
    public boolean fapiaoIsOpen() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            PayConfigs payConfigs = configsBean.getPayConfigs();
            if (payConfigs != null) {
                return TextUtils.equals("1", payConfigs.getOcr());
            }
        }
        return false;
    }

    /**
     * True only when the pay section exists and its sms flag is exactly "1".
     */
    public boolean smsIsOpen() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            PayConfigs payConfigs = configsBean.getPayConfigs();
            if (payConfigs != null) {
                return TextUtils.equals("1", payConfigs.getSms());
            }
        }
        return false;
    }

    /**
     * Reads the invoiceSystem flag of the api section, which is separate from the
     * showInvoiceSystem field checked further down.
     */
    public boolean thirdSystemIsOpen() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            ApiConfigs apiConfigs = configsBean.getApiConfigs();
            if (apiConfigs != null) {
                return TextUtils.equals("1", apiConfigs.getInvoiceSystem());
            }
        }
        return false;
    }

    public boolean orcIsOpen() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            PayConfigs payConfigs = configsBean.getPayConfigs();
            if (payConfigs != null) {
                return TextUtils.equals("1", payConfigs.getOcr());
            }
        }
        return false;
    }

    /**
     * 在线支付是否开通
     */
    public boolean onlinePayIsOpen() {
        // True only when the api section exists and its payOnline flag is exactly "1".
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            ApiConfigs apiConfigs = configsBean.getApiConfigs();
            if (apiConfigs != null) {
                return TextUtils.equals("1", apiConfigs.getPayOnline());
            }
        }
        return false;
    }

    /**
     * 开通在线支付
     */
    public void setOnlinePayOpen() {
        // Changes only the in-memory ApiConfigs and does nothing when that section is absent; this
        // method does not rewrite the cached copy.
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            ApiConfigs apiConfigs = configsBean.getApiConfigs();
            if (apiConfigs != null) {
                apiConfigs.setPayOnline("1");
            }
        }
    }

    public boolean showInvoiceSystem() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            ApiConfigs apiConfigs = configsBean.getApiConfigs();
            if (apiConfigs != null) {
                // Reads the public showInvoiceSystem field directly rather than through a getter.
                return TextUtils.equals("1", apiConfigs.showInvoiceSystem);
            }
        }
        return false;
    }

    /**
     * 是否显示与查看在线支付功能
     */
    public boolean showOnLinePayFunc() {
        boolean result = false;
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            GrayConfigs grayConfigs = configsBean.getGrayConfigs();
            if (grayConfigs != null) {
                // True when any one of the three gray flags is "1"; all three must be something
                // else for the function to be hidden.
                result = TextUtils.equals("1", grayConfigs.getAliPay())
                        || TextUtils.equals("1", grayConfigs.getPingan())
                        || TextUtils.equals("1", grayConfigs.getTenPay());
            }
        }
        return result;
    }

    public boolean showInvoiceSystemFunc() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            GrayConfigs apiConfigs = configsBean.getGrayConfigs();
            if (apiConfigs != null) {
                // Reads the gray section's invoiceSystem field, even though the local variable
                // carries the api-configs name.
                return TextUtils.equals("1", apiConfigs.invoiceSystem);
            }
        }
        return false;
    }

    /**
     * Returns the gray section as is, which may be null when the bean has none.
     */
    public GrayConfigs getGrayConfigs() {
        IndexConfigsBean configsBean = getInstance().getIndexConfigsBean();
        if (configsBean != null) {
            return configsBean.getGrayConfigs();
        }
        return null;
    }

    public boolean showPayrollTax() {
        // Always returns true, independent of the configuration.
        return true;
    }

    //其它入库是否自动入库
    public boolean isAutoOtherStockIn() {
        // The stock section is chained straight off the getter because it never returns null; an
        // absent section gives false.
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getOtherPodoAutoIn());
        }
        return false;
    }

    //其它出库是否自动出库
    public boolean isAutoOtherStockOut() {
        // Same pattern as the auto stock-in check, but for the otherPodoAutoOut flag.
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getOtherPodoAutoOut());
        }
        return false;
    }

    //调拨入库是否自动入库
    public boolean isAutoAllocationStockIn() {
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getAllocationPodoAutoIn());
        }
        return false;
    }

    //调拨出库是否自动出库
    public boolean isAutoAllocationStockOut() {
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getAllocationPodoAutoOut());
        }
        return false;
    }

    /**
     * 是否显示成本单价
     */
    public boolean isShowCostPrice() {
        // True only when the stock section exists and showCostPrice is exactly "1".
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getShowCostPrice());
        }
        return false;
    }

    /**
     * 单据日期是否可编辑
     */
    public boolean modifyTradeTime() {
        // Same pattern as the other stock checks, applied to the modifyTradeTime flag.
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getModifyTradeTime());
        }
        return false;
    }

    /**
     * 项目是否可编辑
     */
    public boolean modifyProject() {
        StockConfigs stockConfigs = getInstance().getIndexConfigsBean().getStockConfigs();
        if (stockConfigs != null) {
            return TextUtils.equals("1", stockConfigs.getModifyProject());
        }
        return false;
    }

    /**
     * This method and the four after it read isRequired or isOpen from the purchase-plan nodes of
     * RequiredConfigs, chained directly from the bean.
     */
    public boolean getPurchasesePlanProjectIsMust() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPurchasese_plan_project().isRequired();
        }
        return false;
    }

    public boolean getPurchasesePlanDetailPriceIsMust() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPurchasese_plan_detail_price().isRequired();
        }
        return false;
    }

    public boolean getPurchasesePlanDetailPriceIsOpen() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPurchasese_plan_detail_price().isOpen();
        }
        return false;
    }

    public boolean getPurchasesePlanDetailAmountIsMust() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPurchasese_plan_detail_amount().isRequired();
        }
        return false;
    }

    public boolean getPurchasesePlanDetailAmountIsOpen() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPurchasese_plan_detail_amount().isOpen();
        }
        return false;
    }

    /**
     * 报销单类别设置项目，返回结果是BuildDialogItem集合
     */
    public void getReimburseTypes(String status, CustomOnClickCallBack<List<BuildDialogItem>> callBack) {
        // A new presenter is created for each call, so every call has its own view and its own
        // request.
        CommonTypeContract.P presenter = new CommonTypeContract.P();
        presenter.attachView(AppData.getContext(), new CommonTypeContract.View() {
            @Override
            public void onListStart(int i) {

            }

            @Override
            public void onSuccess(CommonTypeBean commonTypeBean, int i, int i1) {
                List<BuildDialogItem> list = new ArrayList<BuildDialogItem>();
                // A null result still leads to a callback, with an empty list.
                if (commonTypeBean != null) {
                    for (CommonTypeItem commonTypeItem : commonTypeBean.getList()) {

                        // Each item's type name and type code go into the dialog item's
                        // constructor, and its common type id is set as the item's value.
                        BuildDialogItem buildDialogItem = new BuildDialogItem(commonTypeItem.getTypeName(), commonTypeItem.getTypeCode());
                        buildDialogItem.setValue(commonTypeItem.getCommonTypeId());
                        list.add(buildDialogItem);
                    }
                }
                // The callback fires only on success; the error and failure handlers are empty, so
                // on those paths the caller never receives a list.
                callBack.callBack(list);
            }

            @Override
            public void onListError(int i) {

            }

            @Override
            public void onListFail(int i) {

            }
        });
        // Limits the query to the reimburse module and the caller's status; the params are set on
        // the presenter before loadData is called with Constants.FIRST_IN.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("module", "reimburse");
        params.put("status", status);
        presenter.setParams(params);
        presenter.loadData(Constants.FIRST_IN);
    }

    /**
     * 子公司付款权限
     */
    public boolean branchPayrollPayPermission() {
        // This is the inverse of branchCashBalancePermission: a company that is not the main one
        // always gets false, and the main company needs payrollPay to be exactly "1".
        boolean branchPayrollPayPermission = false;
        if (UserInfo.getInstance().isMainCorp()) {
            IndexConfigsBean config = getIndexConfigsBean();
            if (config != null && config.getBranchConfigs() != null) {
                branchPayrollPayPermission = TextUtils.equals("1", config.getBranchConfigs().getPayrollPay());
            }
        }
        return branchPayrollPayPermission;
    }

    /**
     * 日常工资
     */
    public boolean getPayrollProjectIsMust() {
        // Reads the required flag of the payroll project node; the next method does the same for
        // the payroll dept node.
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPayroll_project().isRequired();
        }
        return false;
    }

    public boolean getPayrollDeptIsMust() {
        IndexConfigsBean indexConfigsBean = getInstance().getIndexConfigsBean();
        if (indexConfigsBean != null) {
            return indexConfigsBean.getRequiredConfigs().getPayroll_dept().isRequired();
        }
        return false;
    }

    /**
     * 明细条数超限处理
     */
    public boolean mxExceed(String billSymbolType, int currSize, int addSize) {
        // Returns true after showing the toast; the "000" key gets a shorter message than real
        // bill types, and both messages show the limit taken from getMxExceedNum.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            if (TextUtils.equals("000", billSymbolType)) {
                ToastUtil.toast("上限为" + getMxExceedNum(billSymbolType));
            } else {
                ToastUtil.toast("单据明细上限为" + getMxExceedNum(billSymbolType));
            }
            return true;
        }
        return false;
    }

    /**
     * 关联单据条数超限处理
     */
    public boolean mxExceedHx(String billSymbolType, int currSize, int addSize) {
        // Same check as mxExceed, with wording for linked documents.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            ToastUtil.toast("关联单据上限为" + getMxExceedNum(billSymbolType));
            return true;
        }
        return false;
    }

    /**
     * 核销单据条数超限处理
     */
    public boolean mxExceedWlHx(String billSymbolType, int currSize, int addSize) {
        // Same check as mxExceed, with wording for write-off documents.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            ToastUtil.toast("核销单据上限为" + getMxExceedNum(billSymbolType));
            return true;
        }
        return false;
    }

    /**
     * 序列号条数超限处理
     *
     * @param CciType 0.入库 1.出库 2.其他
     */
    public boolean mxExceedSns(String billSymbolType, int currSize, int addSize, int CciType) {
        // CciType picks the wording (0 stock-in, 1 stock-out, 2 other); any other value shows no
        // toast but still returns true.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            int maxSize = getMxExceedNum(billSymbolType);
            switch (CciType) {
                case 0:
                    ToastUtil.toast("序列号产品本次入库数量+其他产品数超过上限" + maxSize);
                    break;
                case 1:
                    ToastUtil.toast("序列号产品本次出库数量+其他产品数超过上限" + maxSize);
                    break;
                case 2:
                    ToastUtil.toast("序列号产品数量+其他产品数超过上限" + maxSize);
                    break;
                default:
            }
            return true;
        }
        return false;
    }

    /**
     * 序列号条数超限处理 这些分拆 和组装单据提示信息比较特殊
     */
    public boolean mxExceedSnsZZCF(String billSymbolType, int currSize, int addSize) {
        // The 510/511 case and the default case build the same text, so every bill type gets the
        // same message here.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            int maxSize = getMxExceedNum(billSymbolType);
            String tips = "";
            switch (billSymbolType) {
                case "510":
                case "511":
                    tips = "序列号产品数量+其他产品数超过上限" + maxSize;
                    break;
                default:
                    tips = "序列号产品数量+其他产品数超过上限" + maxSize;
                    break;
            }
            ToastUtil.toast(tips);
            return true;
        }
        return false;
    }

    /**
     * 序列号条数超限处理(保存)
     *
     * @param CciType 0.入库 1.出库 2.其他
     */
    public boolean mxExceedSnsSave(String billSymbolType, int currSize, int addSize, int CciType) {
        // Same as mxExceedSns, but each message adds a request to modify the entry before saving.
        if (itemExceed(billSymbolType, currSize, addSize)) {
            int maxSize = getMxExceedNum(billSymbolType);
            switch (CciType) {
                case 0:
                    ToastUtil.toast("序列号产品本次入库数量+其他产品数超过上限" + maxSize + ",请修改");
                    break;
                case 1:
                    ToastUtil.toast("序列号产品本次出库数量+其他产品数超过上限" + maxSize + ",请修改");
                    break;
                case 2:
                    ToastUtil.toast("序列号产品数量+其他产品数超过上限" + maxSize + ",请修改");
                    break;
                default:
            }
            return true;
        }
        return false;
    }

    /**
     * @param currSize 当前页面已有明细数量
     * @param addSize  准备新增数量
     */
    public boolean itemExceed(String billSymbolType, int currSize, int addSize) {
        // An empty or null type is never treated as exceeded, without looking up any limit.
        if (TextUtils.isEmpty(billSymbolType)) {
            return false;
        }
        int maxSize = getMxExceedNum(billSymbolType);
        Log.d("maxSize", billSymbolType + "----" + maxSize);
        // The comparison is strictly greater: with a limit of 300, 295 + 5 = 300 gives false and
        // 295 + 6 = 301 gives true.
        return currSize + addSize > maxSize;
    }

    /**
     * @param currSize 当前页面已有明细数量
     * @param addSize  准备新增数量
     * @param tips     提示信息 ，具体提示时包含 #
     */
    public boolean itemExceed(String billSymbolType, int currSize, int addSize, String tips) {
        if (TextUtils.isEmpty(billSymbolType)) {
            return false;
        }
        int maxSize = getMxExceedNum(billSymbolType);
        Log.d("maxSize", billSymbolType + "----" + maxSize);
        // Applies the same strict comparison as the three-argument overload.
        if (currSize + addSize > maxSize) {
            if (!TextUtils.isEmpty(tips)) {
                // Every "#" in tips is replaced by the limit, so "max # rows" with a limit of 300
                // becomes "max 300 rows"; empty tips show no toast but the method still returns
                // true.
                ToastUtil.toast(tips.replace("#", maxSize + ""));
            }
            return true;
        }
        return false;
    }

    /**
     * Looks the type up first, then the "000" key, then falls back to 300. Example with the map
     * {"000":200,"302":50}: "302" gives 50 and "510" gives 200, while an empty map gives 300 for
     * both.
     */
    public int getMxExceedNum(String billSymbolType) {
        // May start the limit request on first use through getItemLimitNumMap, whose first call
        // returns an empty map.
        HashMap<String, Integer> itemLimitNumMap = getItemLimitNumMap();
        if (itemLimitNumMap != null && !TextUtils.isEmpty(billSymbolType)) {
            Integer maxSize = itemLimitNumMap.get(billSymbolType);
            if (maxSize == null) {
                // "000" holds the default limit for all bill types
                maxSize = itemLimitNumMap.get("000");
                if (maxSize == null) {
                    // Used when neither the type nor the "000" key has an entry.
                    maxSize = 300;
                }
            }
            return maxSize;
        }
        // An empty type skips the lookup and gets 300 directly.
        return 300;
    }

    /**
     * Fixed cache key shared by getIndexConfigsBean when reading and by setIndexConfigsBean when
     * writing.
     */
    private String getIndexConfigsName() {
        return "IndexConfigsName";
    }
}
