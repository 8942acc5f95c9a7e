/*
 * Serializable profile of the current user within a corp or branch. It covers identities, admin
 * level, periods, roles and departments, industry and scale codes, tax settings, membership counts
 * and expiry, function lists, business data strings and nested config beans. Most members are
 * getters; setters exist only for corp name, operating corp id, industry name, initial period and
 * tax rate. The boolean helpers derive branch, admin and disabled state from stored strings by
 * exact text comparison with TextUtils.equals, which treats two nulls as equal and a null against
 * a string as unequal.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CorpInfo implements Serializable {

    
    private String attachmentUrl;
    private String logo;
    private String userId;
    private String opCorpId;
    private String branchId;
    private String branchName;
    private String corpId;
    private String corpName;
    private String adminLevel;
    /**
     * Period values are ints that default to 0 when absent; of the three, only initPeriod has a
     * setter.
     */
    private int initPeriod;
    private int corpPeriod;
    private int corpInitPeriod;
    private String roles;
    private String depts;
    private String dataAuths;
    private String descs;
    private String staffNum;
    private String mobile;
    private String industry;
    private String corpScale;
    private String corpScaleName;
    private String industryName;
    private String city;
    private String identityNo;
    private String business;
    private String taxType;
    private String taxRate;
    private String invoiceProvider;

    /**
     * getFuncs and getCorpFuncs return these list references directly, and both are null until
     * filled.
     */
    private List<UserFuncBean> funcs;

    private String positions;
    private String realName;
    private String sysNickname;
    private List<CorpFuncBean> corpFuncs;
    private int corpUserNum;
    private String corpExpireTime;
    private int corpRealUserNum;
    private int corpPreVip;
    private int corpPreUserNum;
    private String bizDatas;
    private BizDataInfoBean bizDataInfo;
    private CorpConfigsBean corpConfigs;
    /**
     * Its getter is named getuUserId, keeping the field's lowercase first letter.
     */
    private String uUserId;
    private String corpVip;
    private String corpVipStatus;

    /**
     * Returns the raw corpScale field; getCorpScaleName returns the separate display-name field.
     */
    public String getCorpScaleCode() {
        return corpScale;
    }

    public String getCorpScaleName() {
        return corpScaleName;
    }

    /**
     * Reads the same industry field as getIndustry, so the two getters always return the same
     * value.
     */
    public String getIndustryCode() {
        return industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getOpCorpId() {
        return opCorpId;
    }

    public void setOpCorpId(String opCorpId) {
        this.opCorpId = opCorpId;
    }

    /**
     * Declared after several methods but still ordinary instance fields; currencyId, status and
     * inited have getters only.
     */
    private String currencyId;
    private String status;
    private String inited;


    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * Anything other than the exact text "0" counts as a branch, including null: a null branchId
     * gives isBranch true and isMain false.
     */
    public boolean isBranch() {
        return !TextUtils.equals("0", branchId);
    }

    /**
     * Exact negation of isBranch, so for any branchId exactly one of the two returns true.
     */
    public boolean isMain() {
        return TextUtils.equals("0", branchId);
    }

    /**
     * Any adminLevel other than "0" counts as admin, so null or an unexpected value such as "3"
     * also returns true.
     */
    public boolean isAdmin() {
        return !TextUtils.equals(adminLevel, "0");
    }

    /**
     * Only "1" is main admin, so isMainAdmin implies isAdmin but not the reverse: "2" is admin
     * without being main admin.
     */
    public boolean isMainAdmin() {
        return TextUtils.equals(adminLevel, "1");
    }

    //是否被禁用
    public boolean isDisable() {
        // Only a status of exactly "2" counts as disabled; null or any other value returns false.
        return TextUtils.equals(status, "2");
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getCorpId() {
        return corpId;
    }

    public int getCorpPeriod() {
        return corpPeriod;
    }

    public int getCorpInitPeriod() {
        return corpInitPeriod;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAdminLevel() {
        return adminLevel;
    }

    public String getRoles() {
        return roles;
    }

    public String getDepts() {
        return depts;
    }

    public String getDataAuths() {
        return dataAuths;
    }

    public String getPositions() {
        return positions;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getStatus() {
        return status;
    }

    public String getInited() {
        return inited;
    }

    public String getCorpVip() {
        return corpVip;
    }


    public List<CorpFuncBean> getCorpFuncs() {
        return corpFuncs;
    }

    public int getCorpUserNum() {
        return corpUserNum;
    }

    public String getCorpExpireTime() {
        return corpExpireTime;
    }

    public int getCorpRealUserNum() {
        return corpRealUserNum;
    }

    public int getCorpPreVip() {
        return corpPreVip;
    }

    public int getCorpPreUserNum() {
        return corpPreUserNum;
    }

    public List<UserFuncBean> getFuncs() {
        return funcs;
    }

    public String getBizDatas() {
        return bizDatas;
    }

    public String getuUserId() {
        return uUserId;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getIndustry() {
        return industry;
    }

    public String getBusiness() {
        return business;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public String getSysNickname() {
        return sysNickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getDescs() {
        return descs;
    }

    public String getCorpVipStatus() {
        return corpVipStatus;
    }

    public int getInitPeriod() {
        return initPeriod;
    }

    public void setInitPeriod(int initPeriod) {
        this.initPeriod = initPeriod;
    }

    public String getTaxRate() {
        return taxRate;
    }

    /**
     * The tax rate is kept as a String, so callers must parse it before arithmetic and handle null
     * or non-numeric text.
     */
    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getInvoiceProvider() {
        return invoiceProvider;
    }

    public String getIdentityNo() {
        return identityNo;
    }
}
