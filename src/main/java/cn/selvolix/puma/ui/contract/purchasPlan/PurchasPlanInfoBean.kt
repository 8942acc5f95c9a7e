/*
 * Holds one purchase plan as filled from a server response, and is Serializable so it can travel
 * between screens. The sample keys in the comment below match the property names. Its itemList
 * carries the Product lines that PurchasPlanHelper turns into contract lines, and its project and
 * department fields decide whether those lines are locked.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.imagepick.bean.ImageItem
import java.io.Serializable

class PurchasPlanInfoBean : Serializable{
	/**
     * attachmentList : [{"bizId":"149306204511511102","fileId":"11512942","fileName":"rd.c.pic.5oiLeMH4SliFSEf-ZQBCVw.png","fileType":"050","lastVer":"1"}]
     * amount : 345.00
     * bizType : 05
     * branchId : 10000
     * branchName : 总公司
     * corpId : 10414
     * createTime : 20161202
     * deptId : 101
     * deptName : 综合部
     * fileNum : 0
     * itemList : [{"amount":190,"deptId":"1408233986369","deptName":"虚拟里木急急急","itemNo":"1","productCategoryName":"电脑","productId":"1481607120306","productName":"红米","quantity":"10.0000","quantityIn":"10.0000","remark":"红米","toQuantityIn":"10.0000","unit":"台","unitPrice":"19.00"},{"amount":155,"deptId":"1408233986369","deptName":"虚拟里木急急急","itemNo":"2","productCategoryName":"电脑","productId":"1481607120461","productName":"惠普","quantity":"5.0000","quantityIn":"5.0000","remark":"惠普","toQuantityIn":"5.0000","unit":"台","unitPrice":"31.00"}]
     * memo : 1#2#
     * noSeq : 17120009
     * period : 201712
     * picNum : 1
     * projectId : 1481946816306
     * projectName : 测试001
     * purchaseContractNum : 0
     * purchasePlanName : 购买采购计划
     * purchasePlanNo : 采购计划编号
     * quantity : 0
     * quantityIn : 0
     * remark : 1#2#
     * status : 21
     * toQuantityIn : 0
     * tradeTime : 20161201
     * userId : 10484
     * approveRemark:审批意见
     * deliveryAddress:送货地址
     */
    var purchasePlanId: String = ""
    var purchasePlanName: String = ""
    var amount: String = ""
    var branchId: String = ""
    var branchName: String = ""
    var corpId: String = ""
    var createTime: String = ""
    var fileNum: String = ""
    var memo: String = ""
    var noSeq: String = ""
    var period: String = ""
    var picNum: String = ""
    /**
     * An empty projectId means the plan has no project. The helper then leaves the project
     * editable on each line and skips relateProject.
     */
    var projectId: String = ""
    var projectName: String = ""
    /**
     * Unlike the other text fields, this defaults to "0", so a bean with no value set reads as
     * zero.
     */
    var purchaseContractNum = "0"
    var purchasePlanNo: String = ""
    var remark: String = ""
    var status: String = ""
    var tradeTime: String = ""
    var userId: String = ""
    var userName: String = ""
    var approveRemark: String = ""
    var deliveryAddress: String = ""
    var bizType: String = ""
    /**
     * The helper locks departments only when both deptId and deptName are non-empty.
     */
    var deptId: String = ""
    var deptName: String = ""
    var quantity: String = ""
    var quantityIn: String = ""
    var toQuantityIn: String = ""
    /**
     * Both lateinit lists are assigned in init, so reading them on a newly built bean does not
     * throw; they start out empty.
     */
    lateinit var attachmentList: List<ImageItem>
    lateinit var itemList: List<Product>

    init {
        attachmentList = ArrayList()
        itemList = ArrayList()
    }

}
