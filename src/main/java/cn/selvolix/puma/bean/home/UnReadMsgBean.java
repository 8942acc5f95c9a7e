/*
 * Holds a single unread-message count, which defaults to 0.
 */
package cn.selvolix.puma.bean.home;

public class UnReadMsgBean {

    private int unReadQuantity;

    public int getUnReadQuantity() {
        return unReadQuantity;
    }

    public void setUnReadQuantity(int unReadQuantity) {
        this.unReadQuantity = unReadQuantity;
    }
}
