/*
 * Groups corporation entries with a flag stored as a nullable string.
 */
package cn.selvolix.commonbiz.bean.approval

class OtherCorpApproval {
    var list: List<OtherCorpItem>?=null
    var isExitMultiCorps:String?="" //0-否 1-是
}
