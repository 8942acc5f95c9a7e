/*
 * Carries two strings, noSeq and no. noSeq can be read and set, while no can only be read.
 */
package cn.selvolix.commonbiz.bean;

public class NoBean {
    public String getNoSeq() {
        return noSeq;
    }

    public void setNoSeq(String noSeq) {
        this.noSeq = noSeq;
    }

    private String noSeq;

    private String no;

    public String getNo() {
        return no;
    }

}
