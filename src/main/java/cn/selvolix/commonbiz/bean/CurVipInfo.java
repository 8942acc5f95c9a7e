/*
 * Serializable snapshot of a membership level: corp, user, real user and branch counts, a level
 * name and number, expiry time, admin level and corp name. Each field has a plain getter and
 * setter.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

    public class CurVipInfo implements Serializable{

    /**
     * Counts are ints that default to 0, so an absent value reads the same as a real zero.
     */
    private int corpNum;
    private int userNum;
    private String vipName;
    /**
     * Stored as a string and neither parsed nor checked here; comparing two expiry times as
     * strings orders them correctly only if both share one fixed format.
     */
    private String expireTime;
    private String adminLevel;
    private int realUserNum;
    private int branchNum;
    private String corpName;
    /**
     * Held as an int here, while CorpInfo holds corpVip as a String, so values moved between the
     * two need conversion.
     */
    private int vip;
    
    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getCorpNum() {
        return corpNum;
    }

    public void setCorpNum(int corpNum) {
        this.corpNum = corpNum;
    }
    
    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getAdminLevel() {
        return adminLevel;
    }

    public void setAdminLevel(String adminLevel) {
        this.adminLevel = adminLevel;
    }

    public int getBranchNum() {
        return branchNum;
    }

    public void setBranchNum(int branchNum) {
        this.branchNum = branchNum;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getRealUserNum() {
        return realUserNum;
    }

    public void setRealUserNum(int realUserNum) {
        this.realUserNum = realUserNum;
    }
}
