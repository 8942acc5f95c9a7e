/*
 * Serializable holder for a budget check: business type, statement id, tips type and a list of
 * ItemListBean entries. Only getTipsType adjusts its value; the other getters return their fields
 * as stored.
 */
package cn.selvolix.puma.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BudgetCheckBean implements Serializable {

    private String bizType;
    private String stmtId;
    private String tipsType;
    private List<ItemListBean> itemList;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getStmtId() {
        return stmtId;
    }

    public void setStmtId(String stmtId) {
        this.stmtId = stmtId;
    }

    public String getTipsType() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so callers get "" in both
        // cases and can compare without a null check; for example, an unset tipsType returns "".
        if (TextUtils.isEmpty(tipsType)) {
            return "";
        }
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

}
