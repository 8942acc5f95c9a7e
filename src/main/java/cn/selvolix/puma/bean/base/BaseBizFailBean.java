/*
 * Describes one failed business operation: the record it concerns (bizType, bizId), the message, a
 * tips type and GeneralField flags. For approvals it also carries a title and an item list.
 */
package cn.selvolix.puma.bean.base;

import cn.selvolix.puma.bean.ItemListBean;

import java.util.List;

public class BaseBizFailBean {


    /**
     * bizType : ARAP
     * bizId : 0xxxx
     * msg : 账户启用供应链，供应链影响费用必填
     */
    private String bizId;
    /**
     * bizId, msg and generalField have getters only, so they are filled by reflection-based
     * parsing.
     */
    private String msg;

    private String tipsType;
    /**
     * Nested flags object that is null when nothing sets it, so check it before reading its
     * fields.
     */
    private GeneralField generalField;
    private String bizType;
    //审批相关
    private String title;
    private List<ItemListBean> itemList;


    public String getBizId() {
        return bizId;
    }

    public String getMsg() {
        return msg;
    }

    public GeneralField getGeneralField() {
        return generalField;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }
}
