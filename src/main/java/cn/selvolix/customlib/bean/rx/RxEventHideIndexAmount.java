/*
 * Carries a single boolean, fixed at construction and read through isHide().
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventHideIndexAmount {
    private boolean hide;

    public RxEventHideIndexAmount(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
