/*
 * Holds the signed-in user's and company's profile as one process-wide instance that is restored
 * from CacheManager on first access. getInstance lazily fills the static mUserInfo, either from
 * the cached copy or as an empty object, and clearUserInfo drops it so the next getInstance
 * reloads from cache. setCorpInfo copies a LoginSessionBean into that shared instance, saves it
 * back through CacheManager and only then runs OperateAuthUtil.init. The boolean helpers at the
 * end turn the string flags from the session into yes/no checks.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.SpUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so for standard Java serialization of an instance to succeed, the
 * nested beans and list elements held in its fields must be serializable too.
 */
public class UserInfo implements Serializable {

    private String corpId;
    private String corpName;
    private String branchId;
    private String branchName;
    private String corpTaxType;
    private String adminLevel;
    private String roles;
    private String dataAuths;
    private String depts;
    private String positions;
    private String corpVip;
    private String corpTryUseVip;
    private String corpPreVip;
    private String corpUserNum;
    private String corpExpireTime;
    private String corpRealUserNum;
    private String corpPeriod;
    private String corpInitPeriod;
    private String status;

    private String userId;
    private String uUserId;
    private String appType;
    private String isSupPwd;
    private String createTime;
    private String isOldStock;//是否是老库库存核算 0：新 1：老

    private String sPassword;
    private String email;
    private String mobile;
    private String nickname;
    private String figureUrl;

    private String sysUserName;
    private String loginMethod;
    private String wxOpenId;
    private String qqOpenId;
    private String isAverageFlag;//财务是否开启单位成本核算 0：未开启 1：开启

    private String opCorpId;//商淘代开账套处理中标识

    private List<CorpFuncBean> mouldeCodes;
    private List<UserFuncBean> funcs;
    private BizDataInfoBean bizDataInfo;
    /**
     * Copied from the outer LoginSessionBean rather than from its userInfo like the other fields,
     * and it has no setter in this class.
     */
    private CurVipInfo curVipInfo;

    /**
     * Shared instance behind getInstance; being static, it is not part of any serialized form, and
     * setCorpInfo writes into it rather than into the receiver.
     */
    private static UserInfo mUserInfo;

    private ExtensionDTO extensionDTO;//开关

    private String currentBranchNum;

    /**
     * Creates the instance only while mUserInfo is null: a non-null cached copy wins, otherwise a
     * new empty UserInfo is used, whose getters return null except getCorpTryUseVip. On that path
     * the cache is queried twice. Once set, the instance is reused until clearUserInfo, so later
     * cache changes are not picked up here.
     */
    public static UserInfo getInstance() {
        if (mUserInfo == null) {
            if (CacheManager.getInstance().loadUserInfo() != null) {
                mUserInfo = CacheManager.getInstance().loadUserInfo();
            }else {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    /**
     * Only drops the in-memory reference and leaves the copy saved by setCorpInfo alone, so the
     * next getInstance reloads it from CacheManager rather than starting empty.
     */
    public static void clearUserInfo() {
        mUserInfo = null;
    }

    /**
     * Returns early if the session or its userInfo is null. All writes target the static
     * mUserInfo, so getInstance must have run since the last clearUserInfo or the first assignment
     * throws a NullPointerException. sPassword, figureUrl, wxOpenId, qqOpenId, loginMethod and
     * createTime are not copied here and keep their previous values.
     */
    public void setCorpInfo(LoginSessionBean userInfo) {
        if(userInfo == null || userInfo.userInfo == null){
            return;
        }
        LoginSessionBean.LoginSessionUser loginSessionUser = userInfo.userInfo;
        mUserInfo.curVipInfo = userInfo.curVipInfo;
        mUserInfo.isOldStock = loginSessionUser.getIsOldStock();
        mUserInfo.isAverageFlag = loginSessionUser.getIsAverageFlag();
        mUserInfo.email = loginSessionUser.getEmail();
        mUserInfo.uUserId = loginSessionUser.getuUserId();
        // Assigned directly instead of through setMobile, so a login does not update the
        // sp_user_mobile entry.
        mUserInfo.mobile = loginSessionUser.getMobile();
        mUserInfo.nickname = loginSessionUser.getNickname();
        mUserInfo.appType = loginSessionUser.getAppType();
        mUserInfo.isSupPwd = loginSessionUser.getIsSupPwd();

        mUserInfo.userId = loginSessionUser.getUserId();
        mUserInfo.corpId = loginSessionUser.getCorpId();
        mUserInfo.corpName = loginSessionUser.getCorpName();
        mUserInfo.branchId = loginSessionUser.getBranchId();
        mUserInfo.branchName = loginSessionUser.getBranchName();
        mUserInfo.corpTaxType = loginSessionUser.getCorpTaxType();
        mUserInfo.adminLevel = loginSessionUser.getAdminLevel();
        mUserInfo.roles = loginSessionUser.getRoles();
        mUserInfo.dataAuths = loginSessionUser.getDataAuths();
        mUserInfo.depts = loginSessionUser.getDepts();
        mUserInfo.positions = loginSessionUser.getPositions();

        mUserInfo.corpVip = loginSessionUser.getCorpVip();
        mUserInfo.corpTryUseVip = loginSessionUser.getCorpTryUseVip();
        mUserInfo.corpPreVip = loginSessionUser.getCorpPreVip();
        mUserInfo.corpUserNum = loginSessionUser.getCorpUserNum();
        mUserInfo.corpExpireTime = loginSessionUser.getCorpExpireTime();
        mUserInfo.corpRealUserNum = loginSessionUser.getCorpRealUserNum();
        mUserInfo.corpPeriod = loginSessionUser.getCorpPeriod();
        mUserInfo.corpInitPeriod = loginSessionUser.getCorpInitPeriod();
        mUserInfo.status = loginSessionUser.getStatus();

        mUserInfo.bizDataInfo = loginSessionUser.getBizDataInfo();
        mUserInfo.mouldeCodes = loginSessionUser.getMouldeCodes();
        mUserInfo.funcs = loginSessionUser.getFuncs();
        mUserInfo.opCorpId = loginSessionUser.getOpCorpId();
        mUserInfo.sysUserName = loginSessionUser.getSysUserName();

        mUserInfo.extensionDTO = loginSessionUser.getExtensionDTO();
        mUserInfo.currentBranchNum = loginSessionUser.getCurrentBranchNum();
        // The cache is written first, and OperateAuthUtil.init then runs with mUserInfo already
        // holding the new roles, funcs and module codes.
        CacheManager.getInstance().saveUserInfo(mUserInfo);
        //登陆后加载公司权限
        OperateAuthUtil.init();
    }

    /**
     * An empty or null value falls back to "2": a fresh instance from getInstance and a session
     * with corpTryUseVip "" both report "2", while "0" is returned unchanged.
     */
    public String getCorpTryUseVip(){
        if(TextUtils.isEmpty(corpTryUseVip)){
            return "2";
        }
        return corpTryUseVip;
    }

    public ExtensionDTO getExtensionDTO() {
        return extensionDTO;
    }

    public void setExtensionDTO(ExtensionDTO extensionDTO) {
        this.extensionDTO = extensionDTO;
    }

    public String getCurrentBranchNum() {
        return currentBranchNum;
    }

    public void setCurrentBranchNum(String currentBranchNum) {
        this.currentBranchNum = currentBranchNum;
    }

    public String getIsOldStock() {
        return isOldStock;
    }

    public void setIsOldStock(String isOldStock) {
        this.isOldStock = isOldStock;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public CurVipInfo getCurVipInfo() {
        return curVipInfo;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Writes the value under the sp_user_mobile key through SpUtil before setting the field,
        // so that stored copy follows every setMobile call.
        SpUtil.putKeyValue("sp_user_mobile", mobile);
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

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public String getOpCorpId() {
        return opCorpId;
    }

    /**
     * True only when branchId is exactly "0"; a null branchId or any other id, such as "12", gives
     * false.
     */
    public boolean isMainCorp(){
        return TextUtils.equals("0", branchId);
    }

    /**
     * Any adminLevel other than "0" counts, including null: a fresh instance with no adminLevel
     * returns true, and "1" or "2" also return true.
     */
    public boolean isManager(){
        return !TextUtils.equals(adminLevel, "0");
    }

    /**
     * Narrower than isManager: only adminLevel "1" passes.
     */
    public boolean isMainAdmin(){
        return TextUtils.equals(adminLevel, "1");//主管理员
    }

    //账套开启随合同状态
    public boolean isOpenAccountingByContract(){
        // Checks extensionDTO for null first, so a session without extension switches reads as
        // off. Otherwise accountingByContract of "1" or "9" returns true, and anything else,
        // including null, returns false.
        return getExtensionDTO() != null &&
                (TextUtils.equals("1", getExtensionDTO().getAccountingByContract()) || TextUtils.equals("9", getExtensionDTO().getAccountingByContract()));
    }

    //是否是巡皇侠
    public boolean panelIsOpen(){
        // Off when extensionDTO is null; otherwise on only for a panel value of "9".
        return getExtensionDTO() != null&&TextUtils.equals("9", getExtensionDTO().getPanel());
    }


    //新库: 0  老库：1
    public boolean isNewCorp(){
        // A null isOldStock gives false, so an instance not yet filled from a session is treated
        // as not new.
        return TextUtils.equals("0", getIsOldStock());
    }


    //财务是否开启单位成本核算 0：未开启 1：开启(开启成本核算的是平均单位成本)
    public boolean isAverageFlag(){
        // Only "1" enables it; null, "0" or any other value returns false.
        return TextUtils.equals("1", isAverageFlag);
    }
}
