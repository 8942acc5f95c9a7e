/*
 * Holds fixed lookup tables that turn code strings into display labels: account and payee types,
 * business types, document and online-payment statuses, tax rates, invoice types and category
 * icons. Each table is a private field that its getter or property fills on the first call that
 * finds it empty. Later calls return that same live object, so the contents stay cached for the
 * life of the instance. Business-type names are the one table that can change: getBizTypeNameMap
 * clears and refills its map whenever the corp business type it is given differs from the one
 * recorded in lastCorpBizType on the previous call. Maps declared as LinkedHashMap iterate in the
 * order their entries were put; HashMap-backed ones have no set order.
 */
package cn.selvolix.commonbiz.util

import cn.selvolix.commonbiz.R
import cn.selvolix.commonbiz.bean.CategoryIconBean
import cn.selvolix.customlib.util.ViewUtil

/**
 * The constructor is public, so code that builds its own LocalModelUtil() gets separate, empty
 * caches that fill on their own. Only instance and getInstance() in the companion share one
 * object.
 */
class LocalModelUtil {
    /**
     * Every map and list field below starts empty and is written only by its own accessor.
     * bizTypeNameMap is the only one that is ever cleared.
     */
    private val accountTypeMap = HashMap<String, String>()
    private val payeeAccountTypeMap = HashMap<String, String>()
    private val payeeAccountNatureMap = HashMap<String, String>()
    private val bizTypeNameMap = HashMap<String, String>()

    /**
     * Backs getWangLaiBizTypeNameMap. It is filled once and never cleared, unlike bizTypeNameMap,
     * because its getter takes no corp business type.
     */
    private val wangLaiBizTypeNameMap = HashMap<String, String>()

    /**
     * The LinkedHashMap fields from here on keep insertion order. A picker or list built by
     * iterating one of them shows entries in the order the accessor put them.
     */
    private val arapModuleMap = LinkedHashMap<String, String>()
    private val arModuleMap = LinkedHashMap<String, String>()
    private val apModuleMap = LinkedHashMap<String, String>()
    private val stockPodoMap = LinkedHashMap<String, String>()

    private val draftBoxMap = LinkedHashMap<String, String>()


    /**
     * Values are typed CharSequence, but every entry put into this map and the online-pay name map
     * is a String literal.
     */
    private val statusNameMap = HashMap<String, CharSequence>()
    private val onlinePayStatusNameMap = HashMap<String, CharSequence>()



    /**
     * Values are Android R.color resource ids, not ARGB colors. A caller must resolve an id
     * through Resources or ContextCompat before using it as a text color.
     */
    private val statusColorMap = HashMap<String, Int>()

    private val onlinePayStatusColorMap = HashMap<String, Int>()



    /**
     * Keyed by the icon name string. Each value is a CategoryIconBean built with that same string
     * as its first argument.
     */
    private val sCategoryIconMap = HashMap<String, CategoryIconBean>()
    private val productTypeMap = LinkedHashMap<String, String>()
    private val stockTypeMap = LinkedHashMap<String, String>()
    private val contractSubTypeMap = LinkedHashMap<String, String>()
    private val invoiceTypeMap = LinkedHashMap<String, String>()

    private val invoiceETypeMap = LinkedHashMap<String, String>()
    private val invoiceDeliverTypeMap = LinkedHashMap<String, String>()

    private val taxRateMap = LinkedHashMap<String, String>()
    private val fapiaoTaxRateMap = LinkedHashMap<String, String>()
    /**
     * Copied from the values of taxRateMap on first use. It is not kept in step with that map
     * afterwards.
     */
    private val taxRateNameList = ArrayList<String>()
    private val payrollTaxTypeMap = LinkedHashMap<String, String>()
    /**
     * Corp business type used for the last fill of bizTypeNameMap. It starts at "0", the same as
     * getBizTypeNameMap's default, so the first call with no argument finds no change to act on.
     */
    private var lastCorpBizType = "0"
    private val orcVatTypeMap = LinkedHashMap<String, String>()
    private val orcAreaMap = LinkedHashMap<String, String>()

    private val authMethodMap = LinkedHashMap<String, String>()

    /**
     * The function has the same name as the backing field it fills. Keys "1" and "2" are the only
     * entries.
     */
    fun authMethodMap(): HashMap<String, String> {
        if (authMethodMap.isEmpty()) {
            authMethodMap.put("1", "抵扣")
            authMethodMap.put("2", "退税")
        }
        // LinkedHashMap is a subclass of HashMap, so this cast always succeeds. The runtime object
        // still iterates "1" before "2", even though callers only see the HashMap type.
        return authMethodMap as HashMap<String, String>
    }


    /**
     * "1" is put before "0", so iteration lists the 按单核算 entry first. The same
     * LinkedHashMap-to-HashMap cast as in authMethodMap applies on return.
     */
    fun getContractSubTypeMap(): HashMap<String, String> {
        if (contractSubTypeMap.isEmpty()) {
            contractSubTypeMap.put("1", "按单核算")
            contractSubTypeMap.put("0", "非按单核算")
        }
        return contractSubTypeMap as HashMap<String, String>
    }

    /**
     * Keys are "1" to "4", "6" and "7", with no "5". A lookup with "5" or any other absent code
     * returns null, which callers must handle. This map is a plain HashMap, so iteration order is
     * unspecified.
     */
    fun getAccountTypeMap(): HashMap<String, String> {
        if (accountTypeMap.isEmpty()) {
            accountTypeMap.put("1", "现金")
            accountTypeMap.put("2", "银行")
            accountTypeMap.put("3", "信用卡")
            accountTypeMap.put("4", "第三方支付")
            accountTypeMap.put("6",   "票据")
            accountTypeMap.put("7",   "其他流动资产")
        }
        return accountTypeMap
    }

    /**
     * Only "1", "2", "3" and "9" exist. For example, get("4") returns null rather than the 其他
     * label under "9".
     */
    fun getPayeeAccountTypeMap(): HashMap<String, String> {
        if (payeeAccountTypeMap.isEmpty()) {
            payeeAccountTypeMap.put("1", "银行")
            payeeAccountTypeMap.put("2", "支付宝")
            payeeAccountTypeMap.put("3", "微信")
            payeeAccountTypeMap.put("9", "其他")
        }
        return payeeAccountTypeMap
    }


    /**
     * Two entries, "1" and "2". Like the other HashMap-backed tables, it is returned as the live
     * cached object.
     */
    fun getPayeeAccountNatureMap(): HashMap<String, String> {
        if (payeeAccountNatureMap.isEmpty()) {
            payeeAccountNatureMap.put("1", "企业账户")
            payeeAccountNatureMap.put("2", "个人账户")
        }
        return payeeAccountNatureMap
    }

    // The cached map is rebuilt when the corp business type changes, since 201/202 names depend on it
    @JvmOverloads
    fun getBizTypeNameMap(corpBizType:String = "0"): HashMap<String, String> {
        // Trace: the first call with "1" sees "0" != "1" and clears the map (still empty). It
        // records "1" and fills with 201 = 销售订单. A later call with no argument sees "1" != "0",
        // clears, records "0" and refills with 201 = 收入合同. Repeated calls with the same value skip
        // the clear and the refill.
        if (lastCorpBizType != corpBizType) {
            // clear() empties the existing map object instead of replacing it. A caller still
            // holding the map from an earlier call sees it emptied and then refilled with the
            // labels for the new corp business type.
            bizTypeNameMap.clear()
        }
        // The new value is recorded before the fill so that the next call compares against the
        // type these labels were built for.
        lastCorpBizType = corpBizType
        // The map is empty on the very first call and right after a clear. It is also empty if a
        // caller cleared the returned map, in which case it is refilled here even with an
        // unchanged corp business type.
        if (bizTypeNameMap.isEmpty()) {
            bizTypeNameMap.put("101", "期初资金")
            bizTypeNameMap.put("102", "期初其他应付")
            bizTypeNameMap.put("106", "期初其他应收")
            bizTypeNameMap.put("109", "期初工资")
            bizTypeNameMap.put("112", "期初库存")
            bizTypeNameMap.put("113", "期初预收")
            bizTypeNameMap.put("114", "期初预付")
            // The match is exact on "0". Any other value, such as "1", takes the else branch and
            // gets the 订单 labels for 201 and 202.
            if(corpBizType == "0"){
                bizTypeNameMap.put("201", "收入合同")
                bizTypeNameMap.put("202", "支出合同")
            }else{
                bizTypeNameMap.put("201", "销售订单")
                bizTypeNameMap.put("202", "采购订单")
            }
            // Every entry from here on is the same whichever branch ran above. Only 201 and 202
            // vary with corpBizType.
            bizTypeNameMap.put("203", "开票申请")
            bizTypeNameMap.put("210", "销项发票")
            bizTypeNameMap.put("204", "进项发票")
            bizTypeNameMap.put("205", "费用")
            bizTypeNameMap.put("209",   "项目")
            bizTypeNameMap.put("541",   "项目预算")
            bizTypeNameMap.put("544",   "项目预算变更")
            bizTypeNameMap.put("313", "交押金/保证金")
            bizTypeNameMap.put("314", "借出款")
            bizTypeNameMap.put("315", "员工借支")
            bizTypeNameMap.put("365", "业务付款")
            bizTypeNameMap.put("206", "退回押金/保证金")
            bizTypeNameMap.put("207", "预付")
            bizTypeNameMap.put("208", "退回预收款")
            bizTypeNameMap.put("360",   "直接付款")
            bizTypeNameMap.put("368",   "工资付款")
            bizTypeNameMap.put("361",   "预收款")
            bizTypeNameMap.put("362",   "业务收款")
            // 301 and 361 map to the same label 预收款, and 360 and 366 share 直接付款. Searching this
            // map by label therefore does not give a single code.
            bizTypeNameMap.put("301", "预收款")
            bizTypeNameMap.put("302", "收入结算")
            bizTypeNameMap.put("304", "退收入")
            bizTypeNameMap.put("305", "支出结算")
            bizTypeNameMap.put("308", "预付款")
            bizTypeNameMap.put("309", "退支出")
            bizTypeNameMap.put("352",    "其他支出")
            bizTypeNameMap.put("363",    "其他收入")
            bizTypeNameMap.put("316",   "费用报销")
            bizTypeNameMap.put("501", "销售出库")
            bizTypeNameMap.put("502", "采购退货出库")
            bizTypeNameMap.put("514", "领料出库")
            bizTypeNameMap.put("503", "其他出库")
            bizTypeNameMap.put("505", "采购入库")
            bizTypeNameMap.put("506", "销售退货入库")
            bizTypeNameMap.put("515", "退料入库")
            bizTypeNameMap.put("516", "产成品入库")
            bizTypeNameMap.put("507", "其他入库")
            bizTypeNameMap.put("508", "调整成本")
            bizTypeNameMap.put("509", "结转成本")
            bizTypeNameMap.put("510", "组装")
            bizTypeNameMap.put("511", "拆分")
            bizTypeNameMap.put("542", "调拨出库")
            bizTypeNameMap.put("543", "调拨入库")
            bizTypeNameMap.put("547", "盘盈入库")
            bizTypeNameMap.put("548", "盘亏出库")
            bizTypeNameMap.put("512", "库存盘点")
            bizTypeNameMap.put("539", "库存调拨")
            bizTypeNameMap.put("531", "内部领料")
            bizTypeNameMap.put("532", "内部退料")
            bizTypeNameMap.put("533", "产成品完工")
            // 536 and 535 carry the same labels as 503 and 507. Likewise, 537 and 538 repeat the
            // labels of 547 and 548. Each code still maps to exactly one label.
            bizTypeNameMap.put("536", "其他出库")
            bizTypeNameMap.put("535", "其他入库")
            bizTypeNameMap.put("537", "盘盈入库")
            bizTypeNameMap.put("538", "盘亏出库")
            bizTypeNameMap.put("317", "预收收款")
            bizTypeNameMap.put("319",   "业务收款-收款")
            bizTypeNameMap.put("321", "收回预付款")
            bizTypeNameMap.put("322", "收押金/保证金")
            bizTypeNameMap.put("323", "借入收款")
            bizTypeNameMap.put("324", "直接收入收款")
            bizTypeNameMap.put("357",    "增股收款")
            bizTypeNameMap.put("329",   "业务付款-付款")
            bizTypeNameMap.put("330", "预付付款")
            bizTypeNameMap.put("331", "退回预收款-付款")
            bizTypeNameMap.put("335", "交押金保证金付款")
            bizTypeNameMap.put("336", "借出付款")
            bizTypeNameMap.put("337", "员工借支付款")
            bizTypeNameMap.put("366",   "直接付款")
            bizTypeNameMap.put("369",   "付款申请-工资付款")
            bizTypeNameMap.put("370",   "付款申请-业务付款")
            bizTypeNameMap.put("367",   "手续费")
            bizTypeNameMap.put("350",   "工资付款-付款")
            bizTypeNameMap.put("351",   "税费付款")
            bizTypeNameMap.put("358",   "减股付款")
            bizTypeNameMap.put("359",   "分红付款")
            bizTypeNameMap.put("340",   "转账")
            bizTypeNameMap.put("401", "新增固定资产")
            bizTypeNameMap.put("402", "处置固定资产")
            bizTypeNameMap.put("404", "工资表")
            bizTypeNameMap.put("406", "缴税费")
            bizTypeNameMap.put("433",   "税费转销")
            bizTypeNameMap.put("407",   "凭证")
            bizTypeNameMap.put("408",   "增股")
            bizTypeNameMap.put("409",   "减股")
            bizTypeNameMap.put("410",   "分红")
            bizTypeNameMap.put("420",   "支出结转")
            bizTypeNameMap.put("422",   "应收转支出")
            bizTypeNameMap.put("423",   "应付转收入")
            bizTypeNameMap.put("424",   "应收冲减")
            bizTypeNameMap.put("425",   "应付冲减")
            bizTypeNameMap.put("426",   "预收转收入")
            bizTypeNameMap.put("427",   "预付转支出")
            bizTypeNameMap.put("428",   "应收冲预收")
            bizTypeNameMap.put("429",   "应付冲预付")
            bizTypeNameMap.put("430",   "应收冲应付")
            bizTypeNameMap.put("431",   "预收冲预付")
            bizTypeNameMap.put("432",   "转销")
            bizTypeNameMap.put("415",   "计提税金")
            bizTypeNameMap.put("418",   "计提所得税")
            bizTypeNameMap.put("371",   "销货单")
            bizTypeNameMap.put("372",   "销售退货单")
            bizTypeNameMap.put("373",   "购货单")
            bizTypeNameMap.put("374",   "采购退货单")
            // "541" was already put above with the same label. put replaces the value in place, so
            // the entry count and the label are unchanged.
            bizTypeNameMap.put("541","项目预算")
            bizTypeNameMap.put("411",   "结转销售成本")
            bizTypeNameMap.put("412",   "计提工资")
            bizTypeNameMap.put("413",   "计提固定资产折旧")
            bizTypeNameMap.put("414",   "摊销待摊费用")
            bizTypeNameMap.put("419",   "结转损益(利润)")
            bizTypeNameMap.put("434",   "计提个人社金")
            bizTypeNameMap.put("416",   "结转未交增值税")
            bizTypeNameMap.put("417",   "免交增值税")
            bizTypeNameMap.put("435",   "进项税额转出")
            bizTypeNameMap.put("436",   "增值税调整")
            bizTypeNameMap.put("437",   "社金个税付款")
            // 437 and 375 share one label, so a reverse lookup by that text matches two codes.
            bizTypeNameMap.put("375",   "社金个税付款")
            bizTypeNameMap.put("212",   "采购计划")

        }
        // The returned object is the same one every time, whatever corpBizType was passed. Its
        // contents reflect only the most recent call's type.
        return bizTypeNameMap
    }

    /**
     * Takes no corp business type, so 201 and 202 always get the 合同 labels put below. Once filled,
     * this map is never cleared.
     */
    fun getWangLaiBizTypeNameMap(): HashMap<String, String> {
        if (wangLaiBizTypeNameMap.isEmpty()) {
            wangLaiBizTypeNameMap.put("101", "期初资金")
            wangLaiBizTypeNameMap.put("102", "期初其他应付")
            wangLaiBizTypeNameMap.put("106", "期初其他应收")
            wangLaiBizTypeNameMap.put("109", "期初工资")
            wangLaiBizTypeNameMap.put("112", "期初库存")
            wangLaiBizTypeNameMap.put("113", "期初预收")
            wangLaiBizTypeNameMap.put("114", "期初预付")


            wangLaiBizTypeNameMap.put("201", "销售合同")
            wangLaiBizTypeNameMap.put("202", "采购合同")
            wangLaiBizTypeNameMap.put("203", "开票申请")
            wangLaiBizTypeNameMap.put("210", "销项发票")
            wangLaiBizTypeNameMap.put("204", "进项发票")
            wangLaiBizTypeNameMap.put("205", "费用")
            wangLaiBizTypeNameMap.put("209","项目")
            wangLaiBizTypeNameMap.put("313", "交押金/保证金")
            wangLaiBizTypeNameMap.put("314", "借出款")
            wangLaiBizTypeNameMap.put("315", "员工借支")
            wangLaiBizTypeNameMap.put("365","业务付款")
            wangLaiBizTypeNameMap.put("206", "退回押金/保证金")
            wangLaiBizTypeNameMap.put("207", "预付")
            wangLaiBizTypeNameMap.put("208", "退回预收款")
            wangLaiBizTypeNameMap.put("360", "直接付款")
            wangLaiBizTypeNameMap.put("368", "工资付款")
            wangLaiBizTypeNameMap.put("361", "预收款")
            wangLaiBizTypeNameMap.put("362", "业务收款")
            wangLaiBizTypeNameMap.put("301", "预收款")
            wangLaiBizTypeNameMap.put("302", "收入结算")
            wangLaiBizTypeNameMap.put("304", "退收入")
            wangLaiBizTypeNameMap.put("305", "支出结算")
            wangLaiBizTypeNameMap.put("308", "预付款")
            wangLaiBizTypeNameMap.put("309", "退支出")
            wangLaiBizTypeNameMap.put("352", "其他支出")
            wangLaiBizTypeNameMap.put("363", "其他收入")
            wangLaiBizTypeNameMap.put("316", "费用报销")
            wangLaiBizTypeNameMap.put("501", "销售出库")
            wangLaiBizTypeNameMap.put("502", "采购退货出库")
            wangLaiBizTypeNameMap.put("514", "领料出库")
            wangLaiBizTypeNameMap.put("503", "其他出库")
            wangLaiBizTypeNameMap.put("505", "采购入库")
            wangLaiBizTypeNameMap.put("506", "销售退货入库")
            wangLaiBizTypeNameMap.put("515", "退料入库")
            wangLaiBizTypeNameMap.put("516", "产成品入库")
            wangLaiBizTypeNameMap.put("507", "其他入库")
            wangLaiBizTypeNameMap.put("508", "调整成本")
            wangLaiBizTypeNameMap.put("509", "结转成本")
            wangLaiBizTypeNameMap.put("510", "组装")
            wangLaiBizTypeNameMap.put("511", "拆分")
            wangLaiBizTypeNameMap.put("512", "库存盘点")
            wangLaiBizTypeNameMap.put("539", "库存调拨")
            // 531 to 533 are labeled differently here than in getBizTypeNameMap. The same code can
            // therefore show different text depending on which table a caller uses.
            wangLaiBizTypeNameMap.put("531", "生产领料")
            wangLaiBizTypeNameMap.put("532", "生产退料")
            wangLaiBizTypeNameMap.put("533", "产品完成")
            wangLaiBizTypeNameMap.put("317", "预收收款")
            wangLaiBizTypeNameMap.put("319", "业务收款")
            wangLaiBizTypeNameMap.put("321", "收回预付款")
            wangLaiBizTypeNameMap.put("322", "收押金/保证金")
            wangLaiBizTypeNameMap.put("323", "借入收款")
            wangLaiBizTypeNameMap.put("324", "直接收入收款")
            wangLaiBizTypeNameMap.put("357", "增股收款")
            wangLaiBizTypeNameMap.put("329", "业务付款-付款")
            wangLaiBizTypeNameMap.put("330", "预付付款")
            wangLaiBizTypeNameMap.put("331", "退回预收款-付款")
            wangLaiBizTypeNameMap.put("335", "交押金/保证金付款")
            wangLaiBizTypeNameMap.put("336", "借出付款")
            wangLaiBizTypeNameMap.put("337", "员工借支付款")
            wangLaiBizTypeNameMap.put("366", "直接付款-付款")
            wangLaiBizTypeNameMap.put("369", "付款申请-工资付款")
            wangLaiBizTypeNameMap.put("370", "付款申请-业务付款")
            wangLaiBizTypeNameMap.put("367", "手续费")
            wangLaiBizTypeNameMap.put("350", "工资付款-付款")
            wangLaiBizTypeNameMap.put("351", "税费付款")
            wangLaiBizTypeNameMap.put("358", "减股付款")
            wangLaiBizTypeNameMap.put("359", "分红付款")
            wangLaiBizTypeNameMap.put("340", "转账")
            wangLaiBizTypeNameMap.put("401", "新增固定资产")
            wangLaiBizTypeNameMap.put("402", "处置固定资产")
            wangLaiBizTypeNameMap.put("404", "工资表")
            wangLaiBizTypeNameMap.put("406", "税费")
            wangLaiBizTypeNameMap.put("433", "税费转销")
            wangLaiBizTypeNameMap.put("407", "凭证")
            wangLaiBizTypeNameMap.put("408", "增股")
            wangLaiBizTypeNameMap.put("409", "减股")
            wangLaiBizTypeNameMap.put("410", "分红")
            wangLaiBizTypeNameMap.put("420", "支出结转")
            wangLaiBizTypeNameMap.put("422", "应收转支出")
            wangLaiBizTypeNameMap.put("423", "应付转收入")
            wangLaiBizTypeNameMap.put("424", "应收冲减")
            wangLaiBizTypeNameMap.put("425", "应付冲减")
            wangLaiBizTypeNameMap.put("426", "预收转收入")
            wangLaiBizTypeNameMap.put("427", "预付转支出")
            wangLaiBizTypeNameMap.put("428", "应收冲预收")
            wangLaiBizTypeNameMap.put("429", "应付冲预付")
            wangLaiBizTypeNameMap.put("430", "应收冲应付")
            wangLaiBizTypeNameMap.put("431", "预收冲预付")
            wangLaiBizTypeNameMap.put("432", "转销")
            wangLaiBizTypeNameMap.put("415", "代缴税费-税金")
            wangLaiBizTypeNameMap.put("418", "代缴税费-所得税")
            wangLaiBizTypeNameMap.put("371", "销货单")
            wangLaiBizTypeNameMap.put("372", "销售退货单")
            wangLaiBizTypeNameMap.put("373", "购货单")
            wangLaiBizTypeNameMap.put("374", "采购退货单")
            // 541 and 544 are each put once here, so the map holds both budget codes alongside the
            // rest.
            wangLaiBizTypeNameMap.put("541","项目预算")
            wangLaiBizTypeNameMap.put("544","项目预算变更")
        }
        return wangLaiBizTypeNameMap
    }

    /**
     * The declared type is HashMap, but the backing field is a LinkedHashMap. Iteration therefore
     * follows the put order, starting at "302" and ending at "423".
     */
    val arApsMap: HashMap<String, String>
        get() {
            if (arapModuleMap.isEmpty()) {
                arapModuleMap.put("302", "收入结算")
                arapModuleMap.put("304", "退收入")
                arapModuleMap.put("305", "支出结算")
                arapModuleMap.put("309", "退支出")
                arapModuleMap.put("363", "其他收入")
                arapModuleMap.put("352", "其他支出")
                arapModuleMap.put("315", "员工借支")
                arapModuleMap.put("314", "借出款")
                arapModuleMap.put("313", "交押金/保证金")
                arapModuleMap.put("208", "退回预收款")
                arapModuleMap.put("323", "借入款")
                arapModuleMap.put("322", "收押金/保证金")
                arapModuleMap.put("321", "收回预付款")
                arapModuleMap.put("316", "费用报销")
                arapModuleMap.put("404", "工资表")
                arapModuleMap.put("362", "业务收款")
                arapModuleMap.put("365", "业务付款")
                arapModuleMap.put("361", "预收款")
                arapModuleMap.put("308", "预付款")
                arapModuleMap.put("102", "期初其他应付")
                arapModuleMap.put("432", "转销")
                arapModuleMap.put("106", "期初其他应收")
                arapModuleMap.put("113", "期初预收")
                arapModuleMap.put("114", "期初预付")
                arapModuleMap.put("370", "付款申请-业务付款")
                arapModuleMap.put("422", "应收转支出")
                arapModuleMap.put("423", "应付转收入")
            }
            // The cast always succeeds because LinkedHashMap extends HashMap. No copy is made, so
            // the cached map itself is returned.
            return arapModuleMap as HashMap<String, String>
        }

    /**
     * Returned as LinkedHashMap, so callers iterate from "302" to "106" in put order.
     */
    val arMap: LinkedHashMap<String, String>
        get() {
            if (arModuleMap.isEmpty()) {
                arModuleMap.put("302", "收入结算")
                arModuleMap.put("304", "退收入")
                arModuleMap.put("363", "其他收入")
                // These labels use codes 337, 336 and 335. arApsMap attaches the same labels to
                // 315, 314 and 313.
                arModuleMap.put("337", "员工借支")
                arModuleMap.put("336", "借出款")
                arModuleMap.put("335", "交押金/保证金")
                arModuleMap.put("404", "工资表")
                arModuleMap.put("415", "代缴税费—税金")
                arModuleMap.put("418", "代缴税费-所得税")
                arModuleMap.put("432", "转销")
                arModuleMap.put("106", "期初其他应收")
            }
            return arModuleMap
        }

    /**
     * Insertion order runs from "305" to "433". This table and arMap share "404" and "432".
     */
    val apMap: LinkedHashMap<String, String>
        get() {
            if (apModuleMap.isEmpty()) {
                apModuleMap.put("305", "支出结算")
                apModuleMap.put("309", "退支出")
                apModuleMap.put("352", "其他支出")
                apModuleMap.put("323", "借入款")
                apModuleMap.put("322", "收押金保证金")
                apModuleMap.put("316", "费用报销")
                apModuleMap.put("404", "工资表")
                apModuleMap.put("102", "期初其他应付")
                apModuleMap.put("432", "转销")
                apModuleMap.put("433", "税费转销")
            }
            return apModuleMap
        }

    /**
     * The seven entries whose labels end in 入库 are put first, then the rest. Iterating the map
     * lists them in that grouping. 510 and 511 carry labels here that differ from
     * getBizTypeNameMap's.
     */
    val stockPodoDetails: LinkedHashMap<String, String>
        get() {
            if (stockPodoMap.isEmpty()) {
                stockPodoMap.put("505", "采购入库")
                stockPodoMap.put("506", "销售退货入库")
                stockPodoMap.put("515", "退料入库")
                stockPodoMap.put("516", "产成品入库")
                stockPodoMap.put("507", "其他入库")
                stockPodoMap.put("547", "盘盈入库")
                stockPodoMap.put("543", "调拨入库")
                stockPodoMap.put("501", "销售出库")
                stockPodoMap.put("502", "采购退货出库")
                stockPodoMap.put("514", "领料出库")
                stockPodoMap.put("503", "其他出库")
                stockPodoMap.put("510", "产品组装")
                stockPodoMap.put("511", "产品拆分")
                stockPodoMap.put("548", "盘亏出库")
                stockPodoMap.put("542", "调拨出库")
            }
            return stockPodoMap
        }


    /**
     * Filled once with fixed labels, independent of lastCorpBizType.
     */
    val draftBoxBizType: LinkedHashMap<String, String>
        get() {
            if (draftBoxMap.isEmpty()) {
                draftBoxMap.put("302", "收入结算")
                draftBoxMap.put("305", "支出结算")
                draftBoxMap.put("304", "退收入结算")
                draftBoxMap.put("309", "退支出结算")
                // 201 and 202 always get the 合同 labels here. getBizTypeNameMap switches them to 订单
                // for a non-"0" corp type, so the two tables can disagree for the same code.
                draftBoxMap.put("201", "收入合同")
                draftBoxMap.put("202", "支出合同")
                draftBoxMap.put("212",   "采购计划")
                draftBoxMap.put("316","报销单")
                draftBoxMap.put("363","其他收入")
                draftBoxMap.put("352",   "其他支出")
                draftBoxMap.put("404","工资表")
                draftBoxMap.put("406","缴税费")
                draftBoxMap.put("410","分红")
                draftBoxMap.put("408","增股")
                draftBoxMap.put("409","减股")
                draftBoxMap.put("106", "期初其他应收款")
                draftBoxMap.put("102", "期初其他应付款")
                draftBoxMap.put("113", "期初预收款")
                draftBoxMap.put("114", "期初预付款")
                draftBoxMap.put("109", "期初工资")
                draftBoxMap.put("371",   "销货单")
                draftBoxMap.put("372",   "销售退货单")
                draftBoxMap.put("373",   "购货单")
                draftBoxMap.put("374",   "采购退货单")
                draftBoxMap.put("531", "内部领料")
                draftBoxMap.put("532", "内部退料")
                draftBoxMap.put("535", "其他入库")
                draftBoxMap.put("536", "其他出库")
                draftBoxMap.put("539", "库存调拨")
                draftBoxMap.put("533", "产成品完工")
                draftBoxMap.put("512", "库存盘点")
            }
            return draftBoxMap
        }

    /**
     * Only "0", "2", "4", "6", "7", "8", "9" and "10" have names. "1", "3" and "5" return null
     * from this map even though the color map covers "3" and "5".
     */
    fun getStatusNameMap(): HashMap<String, CharSequence> {
        if (statusNameMap.isEmpty()) {
            statusNameMap.put("0", "草稿")
            statusNameMap.put("2", "待审批")
            statusNameMap.put("4", "已驳回")
            statusNameMap.put("6", "待结算")
            statusNameMap.put("8", "已完成")
            statusNameMap.put("9", "已关闭")
            statusNameMap.put("7", "待移交")
            statusNameMap.put("10", "已作废")
        }
        return statusNameMap
    }


    /**
     * Covers every key of the status name map, plus nine more codes that only have a color.
     */
    fun getStatusColorMap(): HashMap<String, Int> {
        if (statusColorMap.isEmpty()) {
            statusColorMap.put("0", R.color.text_blue)
            statusColorMap.put("2", R.color.text_org)
            statusColorMap.put("4", R.color.text_red)
            statusColorMap.put("6", R.color.text_org)
            statusColorMap.put("7", R.color.text_org)
            statusColorMap.put("8", R.color.text_green)
            statusColorMap.put("9", R.color.text_gray_8)
            statusColorMap.put("10", R.color.text_gray_8)
            // Entries from "82" onward have a color but no name in getStatusNameMap. A caller
            // looking up both maps must expect the name to be null for these codes.
            statusColorMap.put("82", R.color.text_org)
            statusColorMap.put("5", R.color.text_red)
            statusColorMap.put("60", R.color.text_org)
            statusColorMap.put("61", R.color.text_org)
            statusColorMap.put("80", R.color.text_green)
            statusColorMap.put("81", R.color.text_green)
            statusColorMap.put("83", R.color.text_org)
            statusColorMap.put("84", R.color.text_green)
            statusColorMap.put("3", R.color.text_red)
        }
        return statusColorMap
    }

    /**
     * Shares exactly the six keys "0" to "5" with getOnlinePayStatusColorMap. Any status that has
     * a name here also has a color there.
     */
    fun getOnlinePayStatusNameMap(): HashMap<String, CharSequence> {
        if (onlinePayStatusNameMap.isEmpty()) {
            onlinePayStatusNameMap.put("2", "待确认")
            onlinePayStatusNameMap.put("1", "付款中")

            onlinePayStatusNameMap.put("0", "付款成功")
            onlinePayStatusNameMap.put("4", "付款失败")
            onlinePayStatusNameMap.put("3", "超时关闭")
            onlinePayStatusNameMap.put("5", "部分付款成功")
        }
        return onlinePayStatusNameMap
    }

    /**
     * Values are R.color resource ids, as in getStatusColorMap. Put order differs from the name
     * map, which does not matter for a HashMap.
     */
    fun getOnlinePayStatusColorMap(): HashMap<String, Int> {
        if (onlinePayStatusColorMap.isEmpty()) {
            onlinePayStatusColorMap.put("2", R.color.text_org)
            onlinePayStatusColorMap.put("5", R.color.text_org)
            onlinePayStatusColorMap.put("1", R.color.text_org)
            onlinePayStatusColorMap.put("0", R.color.text_green)
            onlinePayStatusColorMap.put("4", R.color.text_red)
            onlinePayStatusColorMap.put("3", R.color.text_gray_8)
        }
        return onlinePayStatusColorMap
    }


    /**
     * Values hold R.drawable resource ids. Lookups must use the exact icon-name string, including
     * the "icon-" prefix and any underscores.
     */
    val categoryIconMap: HashMap<String, CategoryIconBean>
        get() {
            if (sCategoryIconMap.isEmpty()) {
                // The third constructor argument is 1 for the entries up to icon-zhuyingincome and
                // 2 from icon-paytaxesandfees onward.
                sCategoryIconMap.put("icon-otherincome", CategoryIconBean("icon-otherincome", R.drawable.icon_category_otherincome, 1))
                sCategoryIconMap.put("icon-investment", CategoryIconBean("icon-investment", R.drawable.icon_category_investment, 1))
                sCategoryIconMap.put("icon-moreincome", CategoryIconBean("icon-moreincome", R.drawable.icon_category_moreincome, 1))
                sCategoryIconMap.put("icon-publicsubsidy", CategoryIconBean("icon-publicsubsidy", R.drawable.icon_category_publicsubsidy, 1))
                sCategoryIconMap.put("icon-writedowns", CategoryIconBean("icon-writedowns", R.drawable.icon_category_writedowns, 1))
                sCategoryIconMap.put("icon-manual_income", CategoryIconBean("icon-manual_income", R.drawable.icon_category_manual_income, 1))
                sCategoryIconMap.put("icon-exportrebates", CategoryIconBean("icon-exportrebates", R.drawable.icon_category_exportrebates, 1))
                sCategoryIconMap.put("icon-liquidationoffixedassets", CategoryIconBean("icon-liquidationoffixedassets", R.drawable.icon_category_liquidationoffixedassets, 1))
                sCategoryIconMap.put("icon-paidinassets", CategoryIconBean("icon-paidinassets", R.drawable.icon_category_paidinassets, 1))
                sCategoryIconMap.put("icon-zbgj", CategoryIconBean("icon-zbgj", R.drawable.icon_category_zbgj, 1))
                sCategoryIconMap.put("icon-zhuyingincome", CategoryIconBean("icon-zhuyingincome", R.drawable.icon_category_zhuyingincome, 1))
                sCategoryIconMap.put("icon-paytaxesandfees", CategoryIconBean("icon-paytaxesandfees", R.drawable.icon_category_paytaxesandfees, 2))
                sCategoryIconMap.put("icon-socialsecurityincome", CategoryIconBean("icon-socialsecurityincome", R.drawable.icon_category_socialsecurityincome, 2))
                sCategoryIconMap.put("icon-materials", CategoryIconBean("icon-materials", R.drawable.icon_category_materials, 2))
                sCategoryIconMap.put("icon-kucun", CategoryIconBean("icon-kucun", R.drawable.icon_category_kucun, 2))
                sCategoryIconMap.put("icon-fixedassets", CategoryIconBean("icon-fixedassets", R.drawable.icon_category_fixedassets, 2))
                sCategoryIconMap.put("icon-longtermpayable", CategoryIconBean("icon-longtermpayable", R.drawable.icon_category_longtermpayable, 2))
                sCategoryIconMap.put("icon-productioncost", CategoryIconBean("icon-productioncost", R.drawable.icon_category_productioncost, 2))
                sCategoryIconMap.put("icon-factoryexpenses", CategoryIconBean("icon-factoryexpenses", R.drawable.icon_category_factoryexpenses, 2))
                sCategoryIconMap.put("icon-rdexpenditures", CategoryIconBean("icon-rdexpenditures", R.drawable.icon_category_rdexpenditures, 2))
                sCategoryIconMap.put("icon-mechanicalwork", CategoryIconBean("icon-mechanicalwork", R.drawable.icon_category_mechanicalwork, 2))
                sCategoryIconMap.put("icon-zhuyingcost", CategoryIconBean("icon-zhuyingcost", R.drawable.icon_category_zhuyingcost, 2))
                sCategoryIconMap.put("icon-othercost", CategoryIconBean("icon-othercost", R.drawable.icon_category_othercost, 2))
                sCategoryIconMap.put("icon-taxandadditional", CategoryIconBean("icon-taxandadditional", R.drawable.icon_category_taxandadditional, 2))
                sCategoryIconMap.put("icon-salecost", CategoryIconBean("icon-salecost", R.drawable.icon_category_salecost, 2))
                sCategoryIconMap.put("icon-management_fees", CategoryIconBean("icon-management_fees", R.drawable.icon_category_management_fees, 2))
                sCategoryIconMap.put("icon-financialcost", CategoryIconBean("icon-financialcost", R.drawable.icon_category_financialcost, 2))
                sCategoryIconMap.put("icon-morecost", CategoryIconBean("icon-morecost", R.drawable.icon_category_morecost, 2))
                sCategoryIconMap.put("icon-incometaxexpenses", CategoryIconBean("icon-incometaxexpenses", R.drawable.icon_category_incometaxexpenses, 2))
                sCategoryIconMap.put("icon-manual_cost", CategoryIconBean("icon-manual_cost", R.drawable.icon_category_manual_cost, 2))
                sCategoryIconMap.put("icon-poundage", CategoryIconBean("icon-poundage", R.drawable.icon_category_poundage, 2))
                sCategoryIconMap.put("icon-interest_income", CategoryIconBean("icon-interest_income", R.drawable.icon_category_interest_income, 2))
                sCategoryIconMap.put("icon-exchange_rate", CategoryIconBean("icon-exchange_rate", R.drawable.icon_category_exchange_rate, 2))
                sCategoryIconMap.put("icon-depreciation", CategoryIconBean("icon-depreciation", R.drawable.icon_category_depreciation, 2))
                sCategoryIconMap.put("icon-organization_expense", CategoryIconBean("icon-organization_expense", R.drawable.icon_category_organization_expense, 2))
                sCategoryIconMap.put("icon-research_fee", CategoryIconBean("icon-research_fee", R.drawable.icon_category_research_fee, 2))

                sCategoryIconMap.put("icon-service", CategoryIconBean("icon-service", R.drawable.icon_category_service, 2))
                sCategoryIconMap.put("icon-accommodation", CategoryIconBean("icon-accommodation", R.drawable.icon_category_accommodation, 2))
                sCategoryIconMap.put("icon-other_traffic", CategoryIconBean("icon-other_traffic", R.drawable.icon_category_other_traffic, 2))
                sCategoryIconMap.put("icon-restaurant", CategoryIconBean("icon-restaurant", R.drawable.icon_category_restaurant, 2))
                sCategoryIconMap.put("icon-otherconsume", CategoryIconBean("icon-otherconsume", R.drawable.icon_category_otherconsume, 2))

                sCategoryIconMap.put("icon-urban_transport", CategoryIconBean("icon-urban_transport", R.drawable.icon_category_urban_transport, 2))
                sCategoryIconMap.put("icon-promotion_fee", CategoryIconBean("icon-promotion_fee", R.drawable.icon_category_promotion_fee, 2))
                sCategoryIconMap.put("icon-hydroelectric", CategoryIconBean("icon-hydroelectric", R.drawable.icon_category_hydroelectric, 2))
                sCategoryIconMap.put("icon-train", CategoryIconBean("icon-train", R.drawable.icon_category_train, 2))
                sCategoryIconMap.put("icon-office_supplies", CategoryIconBean("icon-office_supplies", R.drawable.icon_category_office_supplies, 2))

                sCategoryIconMap.put("icon-communication", CategoryIconBean("icon-communication", R.drawable.icon_category_communication, 2))
                sCategoryIconMap.put("icon-air_ticket", CategoryIconBean("icon-air_ticket", R.drawable.icon_category_air_ticket, 2))
                sCategoryIconMap.put("icon-office_rents", CategoryIconBean("icon-office_rents", R.drawable.icon_category_office_rents, 2))
                sCategoryIconMap.put("icon-accumulation_fund", CategoryIconBean("icon-accumulation_fund", R.drawable.icon_category_accumulation_fund, 2))
                sCategoryIconMap.put("icon-subscription", CategoryIconBean("icon-subscription", R.drawable.icon_category_subscription, 2))

                sCategoryIconMap.put("icon-activities", CategoryIconBean("icon-activities", R.drawable.icon_category_activities, 2))
                sCategoryIconMap.put("icon-treat", CategoryIconBean("icon-treat", R.drawable.icon_category_treat, 2))
                sCategoryIconMap.put("icon-equipment_leasing", CategoryIconBean("icon-equipment_leasing", R.drawable.icon_category_equipment_leasing, 2))
                sCategoryIconMap.put("icon-courier_fees", CategoryIconBean("icon-courier_fees", R.drawable.icon_category_courier_fees, 2))
                sCategoryIconMap.put("icon-maintenance", CategoryIconBean("icon-maintenance", R.drawable.icon_category_maintenance, 2))

                sCategoryIconMap.put("icon-travel_allowance", CategoryIconBean("icon-travel_allowance", R.drawable.icon_category_travel_allowance, 2))
                sCategoryIconMap.put("icon-other_benefits", CategoryIconBean("icon-other_benefits", R.drawable.icon_category_other_benefits, 2))
                sCategoryIconMap.put("icon-hiring_fee", CategoryIconBean("icon-hiring_fee", R.drawable.icon_category_hiring_fee, 2))
                sCategoryIconMap.put("icon-consulting", CategoryIconBean("icon-consulting", R.drawable.icon_category_consulting, 2))
                sCategoryIconMap.put("icon-it", CategoryIconBean("icon-it", R.drawable.icon_category_it, 2))

                sCategoryIconMap.put("icon-wage", CategoryIconBean("icon-wage", R.drawable.icon_category_wage, 2))
                sCategoryIconMap.put("icon-social_security", CategoryIconBean("icon-social_security", R.drawable.icon_category_social_security, 2))
                sCategoryIconMap.put("icon-training", CategoryIconBean("icon-training", R.drawable.icon_category_training, 2))
            }
            return sCategoryIconMap
        }
    /**
     * The labels for "0" and "1" come from string resources through ViewUtil.getString at the
     * first fill. That text is cached with the map and not fetched again on later calls.
     */
    fun getProductTypeMap(): LinkedHashMap<String, String> {
        if (productTypeMap.isEmpty()) {
            // Resolving this resource means the first call needs whatever ViewUtil.getString
            // relies on to be ready. Later calls only read the cached string.
            productTypeMap.put("0", ViewUtil.getString(R.string.product_type_no_stock))
            productTypeMap.put("1", ViewUtil.getString(R.string.product_type_stock))
            productTypeMap.put("2", "原材料")
            productTypeMap.put("3", "半成品")
            productTypeMap.put("4", "周转材料")
            productTypeMap.put("5", "低值易耗品")
        }
        return productTypeMap
    }
    /**
     * Same entries as getProductTypeMap minus "0". It is a separate map, so its "1" label is
     * fetched from resources at its own first fill.
     */
    fun getStockTypeMap(): LinkedHashMap<String, String> {
        if (stockTypeMap.isEmpty()) {
            stockTypeMap.put("1", ViewUtil.getString(R.string.product_type_stock))
            stockTypeMap.put("2", "原材料")
            stockTypeMap.put("3", "半成品")
            stockTypeMap.put("4", "周转材料")
            stockTypeMap.put("5", "低值易耗品")
        }
        return stockTypeMap
    }

    /**
     * Keys are the percentage numbers as strings, put in ascending order. Absent rates such as "2"
     * or "4" return null.
     */
    fun getTaxRateMap(): LinkedHashMap<String, String> {
        if (taxRateMap.isEmpty()) {
            taxRateMap.put("0", "0%")
            taxRateMap.put("1", "1%")
            taxRateMap.put("3", "3%")
            taxRateMap.put("5", "5%")
            taxRateMap.put("6", "6%")
            taxRateMap.put("9", "9%")
            taxRateMap.put("10", "10%")
            taxRateMap.put("11", "11%")
            taxRateMap.put("13", "13%")
            taxRateMap.put("16", "16%")
            taxRateMap.put("17", "17%")
        }
        return taxRateMap
    }

    /**
     * Puts "-2" and "-1" ahead of the same thirteen-minus-two percentage keys and labels as
     * getTaxRateMap. Iteration therefore starts with 不征税 and 免税. It is a separate map, so changes
     * to one table never show in the other.
     */
    val faPiaoTaxRateMap: LinkedHashMap<String, String>
        get() {
            if (fapiaoTaxRateMap.isEmpty()) {
                fapiaoTaxRateMap.put("-2", "不征税")
                fapiaoTaxRateMap.put("-1", "免税")
                fapiaoTaxRateMap.put("0", "0%")
                fapiaoTaxRateMap.put("1", "1%")
                fapiaoTaxRateMap.put("3", "3%")
                fapiaoTaxRateMap.put("5", "5%")
                fapiaoTaxRateMap.put("6", "6%")
                fapiaoTaxRateMap.put("9", "9%")
                fapiaoTaxRateMap.put("10", "10%")
                fapiaoTaxRateMap.put("11", "11%")
                fapiaoTaxRateMap.put("13", "13%")
                fapiaoTaxRateMap.put("16", "16%")
                fapiaoTaxRateMap.put("17", "17%")
            }
            return fapiaoTaxRateMap
        }

    /**
     * Filled once, giving eleven labels in the order "0%", "1%", … "17%" because taxRateMap is a
     * LinkedHashMap. Once the list is non-empty it is never rebuilt, even if taxRateMap is later
     * changed.
     */
    fun getTaxRateNameList(): List<String> {
        if (taxRateNameList.isEmpty()) {
            // Calling getTaxRateMap here fills that map first if no caller has requested it yet.
            // The list therefore never copies from an empty map.
            taxRateNameList.addAll(getTaxRateMap().values)
        }
        return taxRateNameList
    }

    /**
     * Keys "1" to "5" and "9", put in that order. A picker built from the values lists 其他 last.
     */
    fun getInvoiceTypeMap(): LinkedHashMap<String, String> {
        if (invoiceTypeMap.isEmpty()) {
            invoiceTypeMap.put("1",   "增值税普通发票")
            invoiceTypeMap.put("2",   "增值税专用发票")
            invoiceTypeMap.put("3",   "通用机打发票")
            invoiceTypeMap.put("4",   "数电增值税普通发票")
            invoiceTypeMap.put("5",   "数电增值税专用发票")
            invoiceTypeMap.put("9", "其他")
        }
        return invoiceTypeMap
    }


    /**
     * "1" is put before "0", so iteration lists 电子发票 first.
     */
    fun getInvoiceETypeMap(): LinkedHashMap<String, String> {
        if (invoiceETypeMap.isEmpty()) {
            invoiceETypeMap.put("1", "电子发票")
            invoiceETypeMap.put("0", "纸质发票")
        }
        return invoiceETypeMap
    }

    /**
     * Three entries, "0" to "2", in put order.
     */
    fun getInvoiceDeliverTypeMap(): LinkedHashMap<String, String> {
        if (invoiceDeliverTypeMap.isEmpty()) {
            invoiceDeliverTypeMap.put("0", "面交")
            invoiceDeliverTypeMap.put("1", "邮寄")
            invoiceDeliverTypeMap.put("2", "电子发送")
        }
        return invoiceDeliverTypeMap
    }

    /**
     * Three entries, "1" to "3", in put order.
     */
    fun getPayrollTaxTypeMap(): LinkedHashMap<String, String> {
        if (payrollTaxTypeMap.isEmpty()) {
            payrollTaxTypeMap.put("1", "社保")
            payrollTaxTypeMap.put("2", "公积金")
            payrollTaxTypeMap.put("3", "个税")
        }
        return payrollTaxTypeMap
    }
    /**
     * Keys are kept exactly as written: zero-padded two-digit strings, plus "101" and "0901". A
     * lookup with "1" instead of "01" misses, so callers must pass codes in the same form.
     */
    val orcVATTypeMap: LinkedHashMap<String, String>
        get() {
            if (orcVatTypeMap.isEmpty()) {
                orcVatTypeMap.put("01", "增值税纸质专用发票") //01
                orcVatTypeMap.put("08", "增值税电子专用发票") //08
                orcVatTypeMap.put("04", "增值税纸质普通发票") //04

                orcVatTypeMap.put("10", "增值税电子普通发票") //10
                orcVatTypeMap.put("11", "增值税普通发票（卷票）") //11
                orcVatTypeMap.put("14", "增值税电子普通发票（通行费）") //14
                orcVatTypeMap.put("03", "机动车销售统一发票") //03
                orcVatTypeMap.put("15", "二手车销售统一发票") //15
                orcVatTypeMap.put("09", "数电票（电子）") //09
                orcVatTypeMap.put("101", "财政票据") //101
                // This is a separate four-character key. get("09") returns the 数电票（电子） entry, not
                // this one.
                orcVatTypeMap.put("0901", "数电票（纸质）") //09 01
            }
            return orcVatTypeMap
        }

    /**
     * Only "1" and "3" are present. Any other area code returns null.
     */
    fun getOrcAreaMap(): LinkedHashMap<String, String> {
        if (orcAreaMap.isEmpty()) {
            orcAreaMap.put("1", "深圳")
            orcAreaMap.put("3", "云南")
        }
        return orcAreaMap
    }



    /**
     * Shared access point. The instance is created the first time instance or getInstance() is
     * read, and that same object is returned on every later read.
     */
    companion object {
        /**
         * Renames the property's JVM getter to lazyInstance. Without it, the generated
         * getInstance() getter would clash with the explicit getInstance() function below.
         */
        @get:JvmName("lazyInstance")
        val instance: LocalModelUtil by lazy(mode = LazyThreadSafetyMode.NONE) {
            LocalModelUtil()
        }

        @JvmStatic
        fun getInstance(): LocalModelUtil = instance
    }
}
