/*
 * Carries one boolean flag; the no-argument constructor leaves it false, while the other one sets
 * it.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventCorpOpen {
    private boolean isContainBranch;

    public RxEventCorpOpen(boolean containBranch) {
        isContainBranch = containBranch;
    }

    public RxEventCorpOpen() {
    }

    public boolean isContainBranch() {
        return isContainBranch;
    }
}
