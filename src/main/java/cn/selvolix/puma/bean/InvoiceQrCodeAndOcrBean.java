/*
 * Carries the outcome of invoice recognition and checking: result strings, invoice header fields,
 * buyer and seller details, and a list of line items. Every value is a String or a list except
 * imageItem, and no accessor converts or checks anything. Both this class and its InvoiceItem
 * implement Serializable, so the whole bean, items included, is written out as one object graph.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;
import java.io.Serializable;
import java.util.List;

/**
 * 发票二维码/OCR识别与查验的结果. recognitionMode and imageItem are set by the app after the reply
 * (1: OCR, 2: 二维码, 4: 手工查验); the bean travels between screens as a Serializable extra.
 */
public class InvoiceQrCodeAndOcrBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field makes bytes written with the earlier shape fail to read back.
     */
    private String recognitionMode;
    /**
     * imageItem is serialized together with the bean, so ImageItem must itself be serializable, or
     * writing the bean out throws NotSerializableException.
     */
    private ImageItem imageItem;
    /**
     * verified, result and message are set independently, and nothing here derives one from
     * another, so a reader must check each field it relies on.
     */
    private String verified;
    private String result;
    private String message;
    /**
     * isRed and isE hold String values, not booleans, so an absent value is null rather than
     * false. Putting the constant on the left, as in CONST.equals(isRed), copes with null.
     */
    private String isRed;
    private String purl;
    private String invoiceNo;
    private String invoiceType;
    /**
     * invoiceDate stays a raw String; no parsing or format check happens here.
     */
    private String invoiceDate;
    private String isE;
    /**
     * The buyer has a name and an identity number. On the seller side, salerCorpName pairs with
     * identityNo, which has no seller prefix, so the two number fields are easy to swap by
     * mistake.
     */
    private String buyerCorpName;
    private String buyerIdentityNo;
    private String salerCorpName;
    private String identityNo;
    /**
     * The list is null when never set, so readers should null-check it before iterating. Its
     * InvoiceItem elements are Serializable, so they do not stop the bean from being written out.
     */
    private List<InvoiceItem> invoiceItemList;

    public String getRecognitionMode() {
        return recognitionMode;
    }

    public void setRecognitionMode(String recognitionMode) {
        this.recognitionMode = recognitionMode;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }

    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getIsE() {
        return isE;
    }

    public void setIsE(String isE) {
        this.isE = isE;
    }

    public String getBuyerCorpName() {
        return buyerCorpName;
    }

    public void setBuyerCorpName(String buyerCorpName) {
        this.buyerCorpName = buyerCorpName;
    }

    public String getBuyerIdentityNo() {
        return buyerIdentityNo;
    }

    public void setBuyerIdentityNo(String buyerIdentityNo) {
        this.buyerIdentityNo = buyerIdentityNo;
    }

    public String getSalerCorpName() {
        return salerCorpName;
    }

    public void setSalerCorpName(String salerCorpName) {
        this.salerCorpName = salerCorpName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public List<InvoiceItem> getInvoiceItemList() {
        return invoiceItemList;
    }

    public void setInvoiceItemList(List<InvoiceItem> invoiceItemList) {
        this.invoiceItemList = invoiceItemList;
    }

    /**
     * Each line item keeps every figure as a String: quantity, price, amount, tax rate and tax
     * amount. The text is kept exactly as given, so any arithmetic needs parsing first, for
     * example new BigDecimal(amount). Nothing here checks that amount equals quantity times price.
     */
    public static class InvoiceItem implements Serializable {
        private String contentName;
        private String spec;
        private String unit;
        private String quantity;
        private String price;
        private String amount;
        /**
         * taxRate is a String, and this class fixes no form for it, such as a percent sign or a
         * fraction.
         */
        private String taxRate;
        private String taxAmount;

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public String getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
        }
    }
}
