package cn.selvolix.puma.bean.arap;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

/**
 * Both parts share BaseBusinessCheckBean, so either can be handled the same way. Each stays null
 * if its key is missing.
 */
public class ARAPYSYFCheckBean {

    /**
     * advRecPayInfo : {"rec":, "pay":}
     * offsetMap : {"id":, "customer":,"applicants":, "receiptDate":, "remark":, "loanType":, "props":,
     * "arapDetail":, "paidAmount":, "loanTypeText":, "balAmount":, "contractCode":, "amount":, "attachments":,
     * "dueDate":, "docType":, "customerCode":, "exchUnit": {"id":, "name":, "isBase":, "exchRate":, "base":},
     * "description":, "corp":, "docNumber":, "customerId":, "exchRate":, "enableCh":, "status":, "docHandler":,
     * "paytermId":, "location":, "expCat":, "operator":, "submitter":, "mUpdateTime":, "corpCode":, "docId":
     * }
     */

    private BaseBusinessCheckBean advRecPayInfo;
    /**
     * Gson binds by field name, so renaming this field changes which JSON key fills it.
     */
    private BaseBusinessCheckBean arapDetail;

    public BaseBusinessCheckBean getAdvRecPayInfo() {
        return advRecPayInfo;
    }

    public void setAdvRecPayInfo(BaseBusinessCheckBean advRecPayInfo) {
        this.advRecPayInfo = advRecPayInfo;
    }

    public BaseBusinessCheckBean getArapDetail() {
        return arapDetail;
    }

    public void setArapDetail(BaseBusinessCheckBean arapDetail) {
        this.arapDetail = arapDetail;
    }

}
