/*
 * Keeps one shared MyUserInfoBean in a static field, holding the user info plus the position and
 * role. getInstance creates an empty instance the first time it is needed, and setMyUserInfoBean
 * swaps in a different one.
 */
package cn.selvolix.puma.bean.main;

public class MyUserInfoBean {
    public MyUserInfo userInfo;

    private String mainPosition;// 我的职位
    private String mainRole;// 我的角色

    private static MyUserInfoBean sMyUserInfoBean;

    /**
     * Creates the instance lazily on the first call, so an early caller gets an empty bean whose
     * userInfo is null.
     */
    public static MyUserInfoBean getInstance() {
        if (sMyUserInfoBean == null)
            sMyUserInfoBean = new MyUserInfoBean();
        return sMyUserInfoBean;
    }

    /**
     * Although this is an instance method, it replaces the static field, so every later
     * getInstance call returns the argument, whichever instance it was called on.
     */
    public void setMyUserInfoBean(MyUserInfoBean myUserInfoBean) {
        sMyUserInfoBean = myUserInfoBean;
    }

    public String getMainPosition() {
        return mainPosition;
    }

    public String getMainRole() {
        return mainRole;
    }

}
