/*
 * Nests three levels. The outer bean holds a list of VoucherListBean; each voucher holds its
 * number, time and a list of EntryListBean; each entry holds text fields, a direction code and an
 * amount. Any list may be null when unset, so a walk from vouchers down to entries needs a null
 * check at each level. Nothing here totals or checks entries.
 */
package cn.selvolix.puma.bean;

import java.util.List;

/**
 * 业务单据的会计凭证
 */
public class KuaiJiPingZhengBean {
    private List<VoucherListBean> list;

    public List<VoucherListBean> getList() {
        return list;
    }

    public void setList(List<VoucherListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so vouchers can be built without an outer bean. entryList is kept exactly as
     * given, neither sorted nor copied.
     */
    public static class VoucherListBean {
        private String voucherNo;
        private String tradeTime;
        private List<EntryListBean> entryList;

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public List<EntryListBean> getEntryList() {
            return entryList;
        }

        public void setEntryList(List<EntryListBean> entryList) {
            this.entryList = entryList;
        }

        /**
         * One entry line. The names it holds are display strings only, with no ids beside them, so
         * nothing here links an entry back to a product, project, dept or user record.
         */
        public static class EntryListBean {
            private String description;
            private String subjectName;
            private String assistAccount;
            private String payeeName;
            private String userName;
            private String deptName;
            private String projectName;
            private String productName;
            /**
             * Any value other than "1" counts as the other side, so null and unexpected codes land
             * there too. A balance check sums amounts by side; for example, an entry of 100.0 with
             * "1" and one of 100.0 with "0" balance.
             */
            private String drcr; // "1": 贷, otherwise 借
            /**
             * amount carries no sign of its own. The side it counts toward comes from drcr, so
             * totals per side need both fields.
             */
            private double amount;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getAssistAccount() {
                return assistAccount;
            }

            public void setAssistAccount(String assistAccount) {
                this.assistAccount = assistAccount;
            }

            public String getPayeeName() {
                return payeeName;
            }

            public void setPayeeName(String payeeName) {
                this.payeeName = payeeName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getDrcr() {
                return drcr;
            }

            public void setDrcr(String drcr) {
                this.drcr = drcr;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
