/*
 * Keeps the default pull-up setting but turns guide page quick login on, with a matching button
 * text.
 */
package cn.selvolix.customlib.support.appStore;

public class HwAppStoreStrategy extends DefaultAppStoreStrategy{
    @Override
    public CharSequence getGuidePageBtnText() {
        return "手机号一键登录";
    }

    @Override
    public boolean isOpenGuidePageQuickLogin() {
        return true;
    }
}
