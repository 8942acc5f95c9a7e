/*
 * Carries company data in two CorpInfo fields and a corpValid String. The nested CorpEntity holds
 * a flat set of company attributes, and neither outer field refers to it.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.CorpInfo;

import java.io.Serializable;

/**
 * 公司信息
 */
public class CorpInfoBean implements Serializable {
    public CorpInfo corp;
    public CorpInfo corpInfo;
    public String corpValid;

    /**
     * Several fields are typed Object, so their runtime type depends on what assigns them, and
     * callers must check or cast before use; the int and double fields read as zero when unset.
     */
    public static class CorpEntity implements Serializable {
        public String currencyId;
        public String industry;
        public String status;
        public String funcs;
        public int taxRate;
        public Object uscc;
        public Object salerId;
        public String corpId;
        public String corpName;
        public int corpUserNum;
        public Object lastTallyTime;
        public String expireTime;
        public String inited;
        public int period;
        public int userNum;
        public int vip;
        public double vipAmount;
        public String staffNum;
        public String createTime;
        public Object loginNum;
        public double vipMonth;
        public Object lastLoginTime;
        public int initPeriod;
        public Object branchNum;
        public Object remark;
        public Object tallyNum;
        public Object trialVip;
        public String business;
        public Object trialExpireTime;
        public String taxType;
    }
}
