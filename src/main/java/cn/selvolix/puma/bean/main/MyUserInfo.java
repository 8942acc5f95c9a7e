package cn.selvolix.puma.bean.main;

public class MyUserInfo {
    //    USER_BUY_CORP	购买公司数
    //    CORP_BUY_VIP	公司版本
    //    BUY_CORP_EXPIRE_TIME	公司到期时间
    //    USER_EXPIRE_TIME	用户到期时间
    //    USER_VIP	用户版本 0免费版 1普通版 2专业版 -1试用版
    //    USER_BUY_USER	购买用户数
    //    CORP_USER_NUM	公司用户数
    //    USER_BUY_BRANCH	购买部门数
    //    LOGIN_NAME	登录手机
    //    CORP_BRANCH_NUM	部门数
    //    CORP_CS_INFO	公司专属客服信息
    //    USER_CS_INFO	用户客服
    //    CORP_NAME	公司名称
    //    REAL_NAME	所属人员
    //    BRANCH_NAME	所属部门
    //    CORP_USER_MOBILE 公司紧急电话
    private String corpName;
    private String nickname; // AdminName 是登录名 nickName是姓名
    private String corpUserNum; // 公司用户数
    private String expireTime; // 到期时间
    /**
     * This is an int, so an absent version reads as 0, the same value as the free-version code
     * listed above.
     */
    private int vip;          // 用户版本
    private int corpVip;      // 公司版本
    private String adminLevel; //  职位
    private String corpExpireTime; // 到期时间
    private String branchName;// 所属部门
    private String userNum;  // 用户数量
    private CsInfoBean csInfo; // 用户客服
    private CsInfoBean corpCsInfo; // 公司客服

    public String getCorpUserNum() {
        return corpUserNum;
    }

    public String getAdminLevel() {
        return adminLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCorpExpireTime() {
        return corpExpireTime;
    }

    public int getCorpVip() {
        return corpVip;
    }

    public CsInfoBean getCorpCsInfo() {
        // corpCsInfo is preferred. When it is null this falls back to csInfo, which may itself be
        // null.
        return corpCsInfo == null ? csInfo : corpCsInfo;
    }

    public String getCorpName() {
        return corpName;
    }
}
