/*
 * Carries one boolean flag; the no-argument constructor leaves it false, while the other
 * constructor sets it explicitly.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventRefreshHomeData {
    private boolean isContainBranch;

    public RxEventRefreshHomeData(boolean isContainBranch) {
        this.isContainBranch = isContainBranch;
    }

    public RxEventRefreshHomeData() {

    }

    public boolean isContainBranch() {
        return isContainBranch;
    }

}
