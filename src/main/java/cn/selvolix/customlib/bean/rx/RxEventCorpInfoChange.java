/*
 * The flag has no setter or constructor argument, so isContainBranch() returns false.
 */
package cn.selvolix.customlib.bean.rx;

/**
 * 更新欢迎页面
 */
public class RxEventCorpInfoChange {
    private boolean isContainBranch;

    public boolean isContainBranch() {
        return isContainBranch;
    }
}
