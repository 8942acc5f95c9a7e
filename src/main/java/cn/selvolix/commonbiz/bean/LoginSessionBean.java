/*
 * Carries the data of one login session as a single Serializable object. It holds a few public
 * string fields, a CurVipInfo and a nested LoginSessionUser, and that nested object keeps the
 * user, company and branch profile behind private fields with plain getters and setters. No
 * accessor validates, converts or derives a value. Counts, periods and flags are all kept as
 * strings, so code that does arithmetic or comparisons must parse them and handle null itself.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public, so any holder can replace them directly. No serialVersionUID is declared,
 * so Java derives one from the class layout, and adding or removing a field makes copies
 * serialized earlier fail to deserialize.
 */
public class LoginSessionBean implements Serializable{

    /**
     * The type of this field must itself be Serializable, or writing this object throws
     * NotSerializableException whenever the field is non-null.
     */
    public CurVipInfo curVipInfo;
    /**
     * Both userInfo and curVipInfo are null on a fresh object, so readers must check them before
     * calling their accessors.
     */
    public LoginSessionUser userInfo;
    public String loginCode;
    public String vipValid;
    public String isNeedRandCode;
    public String corpNum;
    public String password;
    public String bindStatus;
    public String createTime;

    /**
     * Static nested class, so it can be built and serialized without an outer instance. It must
     * stay Serializable for the outer userInfo field to serialize.
     */
    public static class LoginSessionUser implements Serializable {

        private String email;
        private String mobile;
        private String nickname;
        private String appType;
        private String isSupPwd;
        private String uUserId;
        /**
         * This is a separate field from LoginSessionBean.createTime, and setting one leaves the
         * other unchanged.
         */
        private String createTime;

        private String userId;
        private String corpId;
        private String corpName;
        private String branchId;
        private String branchName;
        private String corpTaxType;
        private String adminLevel;
        /**
         * The fields roles, dataAuths, depts and positions each hold one string, which this class
         * never splits or checks.
         */
        private String roles;
        private String dataAuths;
        private String depts;
        private String positions;
        private String corpVip;
        /**
         * The fields corpUserNum, corpExpireTime, corpRealUserNum, corpPeriod, currentBranchNum
         * and corpInitPeriod are all strings, even where they read as numbers or dates. Parse them
         * where they are used, and expect null when the source left them out.
         */
        private String corpUserNum;
        private String corpExpireTime;
        private String corpRealUserNum;
        private String corpPeriod;
        private String currentBranchNum;
        private String corpInitPeriod;
        private String status;
        //记账与管账标识
        private String isAverageFlag;
        //是否有旧库存成本
        private String isOldStock;

        /**
         * corpPreVip, corpVip and corpTryUseVip are independent fields, and no accessor derives
         * one from another.
         */
        private String corpPreVip;
        
        private BizDataInfoBean bizDataInfo;
        /**
         * funcs holds UserFuncBean entries, while mouldeCodes holds CorpFuncBean entries. Both
         * setters store the caller's list without copying it, and both getters return that same
         * reference, so changes on either side show up in the other.
         */
        private List<UserFuncBean> funcs;
        //单据模板id
        private List<CorpFuncBean> mouldeCodes;
        private String sysUserName;
        private String opCorpId;


        /**
         * Its type must be Serializable too, or serializing a session with a non-null extensionDTO
         * throws NotSerializableException.
         */
        private ExtensionDTO extensionDTO;

        /**
         * isOldStock and isAverageFlag keep whatever string was supplied, with no check and no
         * default.
         */
        public String getIsOldStock() {
            return isOldStock;
        }

        public void setIsOldStock(String isOldStock) {
            this.isOldStock = isOldStock;
        }

        public String getIsAverageFlag() {
            return isAverageFlag;
        }

        public void setIsAverageFlag(String isAverageFlag) {
            this.isAverageFlag = isAverageFlag;
        }

        public String getCurrentBranchNum() {
            return currentBranchNum;
        }

        public void setCurrentBranchNum(String currentBranchNum) {
            this.currentBranchNum = currentBranchNum;
        }

        /**
         * The field corpTryUseVip is declared just below this getter and has no setter. Its value
         * arrives only through deserialization or another direct field write, and otherwise it
         * stays null.
         */
        public String getCorpTryUseVip() {
            return corpTryUseVip;
        }

        private String corpTryUseVip;

        public ExtensionDTO getExtensionDTO() {
            return extensionDTO;
        }

        public void setExtensionDTO(ExtensionDTO extensionDTO) {
            this.extensionDTO = extensionDTO;
        }

        public String getSysUserName() {
            return sysUserName;
        }

        public void setSysUserName(String sysUserName) {
            this.sysUserName = sysUserName;
        }

        public String getOpCorpId() {
            return opCorpId;
        }

        public void setOpCorpId(String opCorpId) {
            this.opCorpId = opCorpId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getIsSupPwd() {
            return isSupPwd;
        }

        public void setIsSupPwd(String isSupPwd) {
            this.isSupPwd = isSupPwd;
        }

        /**
         * Under JavaBeans naming this getter yields the property uUserId, whereas getUUserId would
         * yield UUserId.
         */
        public String getuUserId() {
            return uUserId;
        }

        public void setuUserId(String uUserId) {
            this.uUserId = uUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCorpId() {
            return corpId;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getCorpTaxType() {
            return corpTaxType;
        }

        public void setCorpTaxType(String corpTaxType) {
            this.corpTaxType = corpTaxType;
        }

        public String getAdminLevel() {
            return adminLevel;
        }

        public void setAdminLevel(String adminLevel) {
            this.adminLevel = adminLevel;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public String getDataAuths() {
            return dataAuths;
        }

        public void setDataAuths(String dataAuths) {
            this.dataAuths = dataAuths;
        }

        public String getDepts() {
            return depts;
        }

        public void setDepts(String depts) {
            this.depts = depts;
        }

        public String getPositions() {
            return positions;
        }

        public void setPositions(String positions) {
            this.positions = positions;
        }

        public String getCorpVip() {
            return corpVip;
        }

        public void setCorpVip(String corpVip) {
            this.corpVip = corpVip;
        }

        public String getCorpPreVip() {
            return corpPreVip;
        }

        public void setCorpPreVip(String corpPreVip) {
            this.corpPreVip = corpPreVip;
        }

        public String getCorpUserNum() {
            return corpUserNum;
        }

        public void setCorpUserNum(String corpUserNum) {
            this.corpUserNum = corpUserNum;
        }

        public String getCorpExpireTime() {
            return corpExpireTime;
        }

        public void setCorpExpireTime(String corpExpireTime) {
            this.corpExpireTime = corpExpireTime;
        }

        public String getCorpRealUserNum() {
            return corpRealUserNum;
        }

        public void setCorpRealUserNum(String corpRealUserNum) {
            this.corpRealUserNum = corpRealUserNum;
        }

        public String getCorpPeriod() {
            return corpPeriod;
        }

        public void setCorpPeriod(String corpPeriod) {
            this.corpPeriod = corpPeriod;
        }

        public String getCorpInitPeriod() {
            return corpInitPeriod;
        }

        public void setCorpInitPeriod(String corpInitPeriod) {
            this.corpInitPeriod = corpInitPeriod;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BizDataInfoBean getBizDataInfo() {
            return bizDataInfo;
        }

        /**
         * bizDataInfo is kept by reference, and its type must also be Serializable whenever the
         * session is serialized with this field set.
         */
        public void setBizDataInfo(BizDataInfoBean bizDataInfo) {
            this.bizDataInfo = bizDataInfo;
        }

        public List<CorpFuncBean> getMouldeCodes() {
            return mouldeCodes;
        }

        public void setMouldeCodes(List<CorpFuncBean> mouldeCodes) {
            this.mouldeCodes = mouldeCodes;
        }

        public List<UserFuncBean> getFuncs() {
            return funcs;
        }

        public void setFuncs(List<UserFuncBean> funcs) {
            this.funcs = funcs;
        }
    }
}
