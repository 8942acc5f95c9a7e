/*
 * Holds one page of other expense records for a project. Each row carries a record number and id,
 * a document id, a sign, the trade time, the business type and a double amount. These fields match
 * those of ProjectRpsListBean's rows one for one.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectOtherExListBean extends BasePageData implements Serializable {
    public List<ProjectOtherExItem> list;

    public static class ProjectOtherExItem implements Serializable {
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
