/*
 * One corporation entry: id, name and num, all nullable strings defaulting to empty.
 */
package cn.selvolix.commonbiz.bean.approval

class OtherCorpItem {
    var corpId:String?=""
    var corpName:String? =""
    var num:String? =""
}
