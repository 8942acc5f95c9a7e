/*
 * Carries a branch name and a branch id in public fields that any holder can reassign.
 */
package cn.selvolix.customlib.bean.rx;

/**
 * 修改分支
 */
public class RxEventBranchChange {
    public String branchName;
    public String  branchId;

    public RxEventBranchChange(String branchName, String branchId) {
        this.branchName = branchName;
        this.branchId = branchId;
    }
}
