/*
 * Holds delivery details: a send type code, receiver name, phone, address, email and a remark.
 * Every setter returns the same instance, so the object can be built in one chained expression.
 * Being Serializable, it can be written with Java serialization.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class SendBean implements Serializable {
    private String sendType;    //1-自取;2-快递;3-平邮;7-邮寄;8-电子邮件;9-作废
    private String receiver;
    private String receiverTel;
    private String receiverAddress;
    private String receiverEmail;
    private String remark;

    public String getSendType() {
        return sendType;
    }

    /**
     * Returning this is what allows chains such as new
     * SendBean().setSendType("2").setReceiver(name). Getters give null for anything never set.
     */
    public SendBean setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public SendBean setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public SendBean setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
        return this;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public SendBean setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
        return this;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public SendBean setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public SendBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
