/*
 * Carries one integer total, fixed at construction because no setter exists.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventApprovalNum {
    private int total;

    public RxEventApprovalNum(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
