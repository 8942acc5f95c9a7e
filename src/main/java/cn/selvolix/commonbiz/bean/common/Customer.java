/*
 * Serializable customer or supplier record with code, name, type, group, owner, department,
 * branch, contact details and channel, plus attachments and the payee invoice and account lists
 * tied to it. Status is a string code read through isDel, isOpen and isStop, which match "0", "1"
 * and "2" as the status field comment describes; "3" has no helper. equals and hashCode both key
 * on customerId, so collections treat two instances with the same id as one customer.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Customer implements Serializable {
    private String mobile;
    private ArrayList<ImageItem> attachmentList;
    private ArrayList<PayeeInvoicesItem> payeeInvoices;
    private ArrayList<PayeeAccountsItem> payeeAccounts;
    private String customerGroupId;
    private String payeeId;

    /**
     * Channel code and name can only be read here; no setters exist for them.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    private String channelCode;//渠道编码
    private String channelName;//渠道名称


    public String getPayeeId() {
        return payeeId;
    }

    public ArrayList<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getEmail() {
        return email;
    }

    public String getCustomerGroupId() {
        return customerGroupId;
    }

    public String getBranchId() {
        return branchId;
    }

    private String remark;

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsTemp() {
        return isTemp;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getIsCommon() {
        return isCommon;
    }

    private String customerCode;//编码
    private String ownerId;//客户负责人(用户ID)
    private String customerName;//名称
    private String corpId;
    private String customerType;//类型1收款客户，2付款供应商
    private String customerId;
    /**
     * Kept as the strings "0" or "1" rather than a boolean, so callers compare the text.
     */
    private String isCommon;//是否是常用客户 0否，1是
    // 状态 0删除，1启用，2停用 3 变更
    private String status;
    private String groupName;//客户组名称
    private String createTime;//创建时间
    private String isTemp;//是否临时客户
    private String noSeq;//序号

    public String getStatus() {
        return status;
    }

    public String getNoSeq() {
        return noSeq;
    }

    /**
     * Each of the three status checks uses TextUtils.equals, so a null status makes all of them
     * return false instead of throwing.
     */
    public boolean isDel() {
        return TextUtils.equals(status, "0");
    }

    public boolean isStop() {
        return TextUtils.equals(status, "2");
    }

    public boolean isOpen() {
        return TextUtils.equals(status, "1");
    }

    public ArrayList<PayeeInvoicesItem> getPayeeInvoices() {
        return payeeInvoices;
    }

    public ArrayList<PayeeAccountsItem> getPayeeAccounts() {
        return payeeAccounts;
    }

    private String address;// 地址
    private String contact;// 联系人
    private String ownerName;//、责任人名称
    private String deptName;//、责任部门名
    private String deptId;//、责任部门id
    private String branchName;//、所属分公司名称
    private String telNo; // 责任分公司固话
    private String email;
    private String branchId;//所属分公司Id

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Customer) {
            Customer model = (Customer) obj;
            return customerId.equals(model.customerId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return customerId == null ? 0 : customerId.hashCode();
    }
}
