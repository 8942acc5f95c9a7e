/*
 * Holds one page of project receipt and payment records and is consumed by ProjectRpListFragment.
 * That fragment shows tradeTime, bizType, rpNo and amount, and passes bizType and rpId to
 * navigation. It does not read docuId or sign.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectRpsListBean extends BasePageData implements Serializable {
    public List<ProjectRpsItem> list;

    public static class ProjectRpsItem implements Serializable {
        private String tradeTime;
        private String bizType;
        private String rpNo;
        private String rpId;
        private String docuId;
        private String sign;
        private double amount;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getBizType() {
            return bizType;
        }

        public String getRpNo() {
            return rpNo;
        }

        public String getRpId() {
            return rpId;
        }

        public String getDocuId() {
            return docuId;
        }

        public String getSign() {
            return sign;
        }

        public double getAmount() {
            return amount;
        }
    }
}
