/*
 * Carries one boolean flag that only the constructor sets and isContainBranch() reads back.
 */
package cn.selvolix.customlib.bean.rx;

/**
 * 广播传递 登陆后是否包含切换全部分支入口，状态有变化时使用
 */
@Deprecated
public class RxEventContainerBranch {
    private boolean isContainBranch;

    public RxEventContainerBranch(boolean containBranch) {
        isContainBranch = containBranch;
    }

    public boolean isContainBranch() {
        return isContainBranch;
    }
}
