/*
 * Mutable message object pairing a free-form text value with an integer type code; the constructor
 * sets both and setters can replace either.
 */
package cn.selvolix.customlib.bean.rx;

public class RxBusBean {
    private String mBusInfo;
    private int mBusType;

    public RxBusBean(String businfo,int busType) {
        this.mBusInfo = businfo;
        this.mBusType = busType;
    }

    public String getBusInfo() {
        return mBusInfo;
    }

    public void setBusInfo(String busInfo) {
        this.mBusInfo = busInfo;
    }

    public int getBusType() {
        return mBusType;
    }

    public void setBusType(int busType) {
        this.mBusType = busType;
    }
}
