/*
 * Holds a payment status and the returned payment body as public Strings.
 */
package cn.selvolix.puma.bean.setting;

/***
 * 轮询支付情况
 */
public class OrderPayInfoBean {
    public String payStatus;
    public String payReturnBody;
}
