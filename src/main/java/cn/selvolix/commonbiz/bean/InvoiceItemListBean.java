/*
 * Editable invoice line with a getter and setter for every field. content, price, quantity, spec
 * and unit are text, while amount, taxRate, tax and totalAmount are doubles. price and quantity
 * are kept as Strings, so they hold raw input and must be parsed before arithmetic. The doubles
 * are not derived from them here, so callers must keep them in step.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * One line (goods or service) of an invoice.
 */
public class InvoiceItemListBean implements Serializable {

    private String content;
    private String price;
    private String quantity;
    private String spec;
    private String unit;
    /**
     * Set through setPos once the row has an index. 0 is a real first position, so -1 is the only
     * value that marks a row as not placed.
     */
    private int pos = -1; // -1 until the row is placed in a list (a new row)
    private double amount;
    /**
     * No relation among amount, taxRate, tax and totalAmount is enforced; setting one leaves the
     * others unchanged.
     */
    private double taxRate;
    private double tax;
    private double totalAmount;

    public InvoiceItemListBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
