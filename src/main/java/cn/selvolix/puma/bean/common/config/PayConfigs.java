/*
 * Holds two string switches, ocr and sms. Both are null until set and must be compared as strings,
 * for example "1".equals(getOcr()).
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 增值服务开关 ("1" = 开通): ocr 发票识别, sms 短信.
 */
public class PayConfigs implements Serializable {
    private String ocr;
    private String sms;

    public String getOcr() {
        return ocr;
    }

    public void setOcr(String ocr) {
        this.ocr = ocr;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
