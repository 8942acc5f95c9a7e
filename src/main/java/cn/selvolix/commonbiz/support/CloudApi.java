/*
 * Collects the server request paths, plus a few local page file names, as public static final
 * String constants. The paths are grouped loosely by their first segment, such as /main, /my,
 * /global, /setting, /scm, /biz, /cashier, /report and /workflow. The class has no methods,
 * instances or mutable state. A caller reads a field and joins it to its own base address, so
 * nothing here fixes the host, the HTTP method or the parameters. Many resources appear twice,
 * once plain and once behind a leading /v2 segment, as two separate fields. Each value is a
 * compile-time constant, so javac copies the literal into every class that reads it, and an edited
 * value only reaches callers that are recompiled.
 */
package cn.selvolix.commonbiz.support;

/**
 * Holds only constants, and each one is read statically as CloudApi.NAME, so no instance is ever
 * needed. The class is public and non-final and has the implicit default constructor, so nothing
 * here prevents creating or extending it.
 */
public class CloudApi {
    
    /**
     * Most fields in this run share the /main/index prefix and are named INDEX_ plus the last
     * segment in capitals, so /main/index/selectCorps becomes INDEX_SELECTCORPS. Request paths are
     * case-sensitive after the host, so a value must keep its exact mixed casing even though the
     * field name is all capitals.
     */
    public static final String INDEX_SELECTCORPS = "/main/index/selectCorps";
    /**
     * The field name and the last segment differ here: INDEX_HOMEINFO resolves to infoNew, not
     * homeInfo. Searching server routes for this field must therefore use the value, not the name.
     */
    public static final String INDEX_HOMEINFO = "/main/index/infoNew";
    public static final String INDEX_GRAY = "/main/index/gray";
    public static final String INDEX_CORPBRIEF = "/main/index/corpBrief";
    public static final String INDEX_BRANCHS = "/main/index/branchs";
    /**
     * Income, expense, payroll, profits and taxTotal are siblings that each sit one segment below
     * /main/index. Adding another sibling only needs a new constant of the same shape, because
     * nothing in this class builds these strings at run time.
     */
    public static final String INDEX_INCOME = "/main/index/income";
    public static final String INDEX_EXPENSE = "/main/index/expense";
    public static final String INDEX_PAYROLL = "/main/index/payroll";
    public static final String INDEX_PROFITS = "/main/index/profits";
    public static final String INDEX_TAXTOTAL = "/main/index/taxTotal";
    /**
     * The rp* values keep their lower-case rp prefix with camel case after it, for example
     * rpStmtPay. The field name drops the camel case, so INDEX_RPSTMTPAY is the only place the
     * exact spelling survives.
     */
    public static final String INDEX_RPPAY = "/main/index/rpPay";
    public static final String INDEX_CASHFLOW = "/main/index/cashflow";
    public static final String INDEX_RPSTMTPAY = "/main/index/rpStmtPay";
    public static final String INDEX_RPPLAN = "/main/index/rpPlan";
    public static final String INDEX_RPRECV = "/main/index/rpRecv";
    public static final String INDEX_RPSTMTRECV = "/main/index/rpStmtRecv";
    /**
     * The four contract and statement amount paths pair sale with purchase: saleContractAmount
     * with purchaseContractAmount, and saleStmtAmount with purchaseStmtAmount. Keep such pairs
     * spelled alike so that a caller can switch between them by choosing one field or the other.
     */
    public static final String INDEX_SALECONTRACTAMOUNT = "/main/index/saleContractAmount";
    public static final String INDEX_PURCHASECONTRACTAMOUNT = "/main/index/purchaseContractAmount";
    public static final String INDEX_SALESTMTAMOUNT = "/main/index/saleStmtAmount";
    public static final String INDEX_PURCHASESTMTAMOUNT = "/main/index/purchaseStmtAmount";
    public static final String INDEX_CONTRACTRECPAY = "/main/index/contractRecPay";
    public static final String INDEX_STMTRECPAY = "/main/index/stmtRecPay";
    public static final String INDEX_CONTRACTTREND = "/main/index/contractTrend";
    public static final String INDEX_CONFIGS = "/main/index/configs";
    public static final String INDEX_TODOS = "/main/index/todos";
    public static final String INDEX_OTHERTODOS = "/main/index/otherTodos";
    /**
     * From here to MAIN_USERSUBMISSION, the /main paths hang directly off /main rather than off
     * /main/index. So /main/userInfo/autoJob has three segments where the index paths have two
     * after /main.
     */
    public static final String USERINFO_AUTOJOB = "/main/userInfo/autoJob";
    public static final String REG_USERS = "/main/reg/users";
    public static final String REG_EXISTEDMOBILE = "/main/reg/existedMobile";
    /**
     * CHANGEPASSWORD and HASOLDPASSWORD carry no group prefix in their names, although their
     * values start with /main.
     */
    public static final String CHANGEPASSWORD = "/main/changePassword";
    public static final String HASOLDPASSWORD = "/main/hasOldPassword";
    public static final String MAIN_PANELTYPE = "/main/panelType";
    public static final String MAIN_USERSUBMISSION = "/main/userSubmission";
    public static final String TODO_DONE = "/main/index/todo/done";
    /**
     * INDEX_WORKFLOWINFOS is the only INDEX_ field whose value starts with /v2, and its name does
     * not show that. Code that strips or adds a /v2 prefix by looking at field names would miss
     * it.
     */
    public static final String INDEX_WORKFLOWINFOS = "/v2/main/index/workflowInfos";
    public static final String INDEX_CONTRACTS = "/main/index/contracts";
    public static final String INDEX_TODONUM = "/main/index/todoNum";
    public static final String INDEX_INVOICEOUT = "/main/index/invoiceOut";
    /**
     * NOVICE_GUIDE_CLOSE and EXTPLANTIP_CLOSE both end in a /close segment under /main/index;
     * their names drop the INDEX_ prefix.
     */
    public static final String NOVICE_GUIDE_CLOSE = "/main/index/noviceGuide/close";
    public static final String INDEX_RPNUM = "/main/index/rpNum";
    public static final String DOCUITEMLIMITNUMCONFIGS = "/main/index/docuItemLimitNumConfigs";
    public static final String EXTPLANTIP_CLOSE = "/main/index/extplanTip/close";
    public static final String INDEX_ARAP = "/main/index/arap";
    /**
     * The value equals MAIN_PANELTYPE + "/setting", so "/main/panelType" + "/setting" gives
     * "/main/panelType/setting". Changing one of the two fields without the other makes that
     * relation stop holding.
     */
    public static final String PANELTYPE_SETTING = "/main/panelType/setting";

    // Local page names and placeholder
    public static final String APP_YUQUE_HTML = "app-yuque.html";
    /**
     * These page names are bare file names ending in .html, with no leading slash or directory.
     * They therefore cannot be joined to the API base the way the /-prefixed paths are.
     */
    public static final String LICENCE_HTML = "licence.html";
    /**
     * The file name carries an _android suffix that the field name PLANS_HTML does not show.
     */
    public static final String PLANS_HTML = "plans_android.html";
    public static final String PRIVACY_HTML = "privacy.html";
    /**
     * UPDATE_HTML points to updating.html, and VIP_LICENCE_HTML (next) points to
     * memberLicence.html. Go by the value when looking for the file.
     */
    public static final String UPDATE_HTML = "updating.html";
    public static final String VIP_LICENCE_HTML = "memberLicence.html";
    /**
     * PLACE_HOLDER neither starts with "/" nor ends with .html, so by its form it is neither an
     * API path nor a page file name.
     */
    public static final String PLACE_HOLDER = "place_holder";

    
    /**
     * USER_MOBILE sits under /my/user. UUSER_MOBILE, further down, is a different path under
     * /setting/uuser, so the two are not interchangeable.
     */
    public static final String USER_MOBILE = "/my/user/mobile";
    public static final String CORP_STATUS = "/my/corp/status";
    public static final String MY_USERINFO = "/my/userInfo";
    /**
     * "/my/user" is a string prefix of both "/my/user/mobile" and "/my/userInfo". Any matching
     * done with startsWith on this value would accept all three.
     */
    public static final String MY_USER = "/my/user";
    public static final String EXTENSION_CHECK = "/my/extension/check";
    /**
     * MY_CORP_V2 is exactly "/v2" + MY_CORP, which gives "/v2" + "/my/corp" = "/v2/my/corp". The
     * same prefix rule links most _V2 and V2_ fields to their plain twins.
     */
    public static final String MY_CORP = "/my/corp";
    public static final String MY_CORP_V2 = "/v2/my/corp";
    /**
     * The segment is spelled indentityNoList in the value, and the field name repeats that
     * spelling. Keep it as it is, because the server matches the literal text.
     */
    public static final String MY_CORP_INDENTITYNOLIST = "/my/corp/indentityNoList";
    /**
     * MY_CORPS, MY_MYJOINCORPS and MY_OPCORPS are three distinct list paths under /my; only
     * MY_CORPS is the plural of MY_CORP.
     */
    public static final String MY_CORPS = "/my/corps";
    public static final String MY_MYJOINCORPS = "/my/myJoinCorps";
    public static final String MY_OPCORPS = "/my/opCorps";
    
    /**
     * Field names follow the value's last segment, so plural forms such as industrys, currencys
     * and memorys keep the spelling used in the path.
     */
    public static final String GLOBAL_INDUSTRYS = "/global/industrys";
    
    public static final String RANDCODE = "global/randCode";
    /**
     * Sits beside GLOBAL_SMSCODE_VALIDINFO, which also ends in /validInfo. Both are the parent
     * code path plus "/validInfo", for example "/global/smsCode" + "/validInfo".
     */
    public static final String RANDCODE_VALIDINFO="/global/randCode/validInfo";
    
    /**
     * GLOBAL_GETINDEXMEMORY and GLOBAL_SETINDEXMEMORY are separate paths, not one path with two
     * HTTP methods. The get or set choice is made by picking the field.
     */
    public static final String GLOBAL_GETINDEXMEMORY = "/global/getIndexMemory";
    public static final String GLOBAL_SETINDEXMEMORY = "/global/setIndexMemory";
    /**
     * GLOBAL_MEMORYS ("/global/memorys") and GLOBAL_MEMORY ("/global/memory") differ by a single
     * trailing s, so a one-letter slip in a caller switches the endpoint.
     */
    public static final String GLOBAL_MEMORYS = "/global/memorys";
    public static final String GLOBAL_MEMORY = "/global/memory";
    public static final String GLOBAL_COUNTRYCODES = "/global/countryCodes";
    public static final String GLOBAL_PROVINCECITYS = "/global/provinceCitys";
    public static final String GLOBAL_RPS = "/global/rps";
    public static final String GLOBAL_SMSCODE = "/global/smsCode";
    public static final String GLOBAL_CURRENCYS = "/global/currencys";
    /**
     * The field name is singular, but the value ends in the plural exceptionLogs.
     */
    public static final String GLOBAL_EXCEPTIONLOG = "/global/exceptionLogs";
    public static final String GLOBAL_CANCELS = "/global/cancels";
    public static final String GLOBAL_BANNER = "/global/banner";
    /**
     * Although it is declared among the /global fields, INVOICE_SALE_COMPANY resolves under
     * /invoice. Grouping in the source does not match grouping by path.
     */
    public static final String INVOICE_SALE_COMPANY = "/invoice/saleCompany";
    public static final String GLOBAL_VERSION = "/global/version";
    /**
     * The v2 upload path is "/v2" + GLOBAL_ATTACHMENT. Both stay declared, so callers pick one or
     * the other explicitly.
     */
    public static final String GLOBAL_ATTACHMENT = "/global/attachment/upload";
    public static final String GLOBAL_ATTACHMENT_V2 = "/v2/global/attachment/upload";
    public static final String GLOBAL_PAYEETORPS = "/global/payeeToRps";
    public static final String GLOBAL_TOCONFIRMRECEIPTPRESENTS = "/global/toConfirmReceiptPresents";
    public static final String GLOBAL_CORPSCALES = "/global/corpScales";
    /**
     * The value nests clear under fakeMemory, two segments below /global.
     */
    public static final String GLOBAL_FAKEMEMORY_CLEAR = "/global/fakeMemory/clear";
    /**
     * Equals GLOBAL_MEMORY + "/remember", and MEMORY_OPENSTOCK further down likewise equals
     * GLOBAL_MEMORY + "/openStock".
     */
    public static final String MEMORY_REMEMBER = "/global/memory/remember";
    /**
     * GLOBAL_STATDATAS has only a /v2 form in this class; there is no plain /global/statDatas
     * field.
     */
    public static final String GLOBAL_STATDATAS = "/v2/global/statDatas";
    public static final String GLOBAL_SHARE = "/global/share";

    /**
     * The /invoice group: inspect, ocr and ocrInspect are three sibling segments, so OCR
     * inspection is its own path rather than ocr plus a flag.
     */
    public static final String INVOICE_INSPECT = "/invoice/inspect";
    
    /**
     * Marks INVOICE_UPLOAD as deprecated. Code that reads it still compiles and gets the same
     * string, but javac reports a deprecation warning at each use.
     */
    @Deprecated
    public static final String INVOICE_UPLOAD = "/invoice/upload";
    public static final String INVOICE_OCR = "/invoice/ocr";
    public static final String INVOICE_OCRINSPECT = "/invoice/ocrInspect";
    /**
     * normalSaleCompany sits beside saleCompany (INVOICE_SALE_COMPANY) under /invoice; the two are
     * distinct paths.
     */
    public static final String INVOICE_NORMALSALECOMPANY = "/invoice/normalSaleCompany";

    public static final String MY_PUSHINFO = "/my/pushInfo";// 获取此类消息接口地址
    /**
     * CONTRACTS_BIZLIST, declared later, equals BIZ_CONTRACTS + "/bizList".
     */
    public static final String BIZ_CONTRACTS = "/biz/contracts";

    /**
     * GD_PAYSTATUS resolves under /biz/gd. The other fields named GD_ or BIZ_GD_ resolve under
     * /biz/gd or /v2/biz/gd.
     */
    public static final String GD_PAYSTATUS = "/biz/gd/payStatus";
    /**
     * The three product paths live under /scm/product, while SCM_PRODUCT itself is "/scm/product".
     * Each of these therefore equals SCM_PRODUCT plus one more segment.
     */
    public static final String PRODUCT_STOCKSNS = "/scm/product/stockSns";
    public static final String PRODUCT_BYCODE = "/scm/product/byCode";
    public static final String PRODUCT_SAMECHECK = "/scm/product/sameCheck";
    /**
     * PROJECTS_STATS ("/setting/projects/stats") and SETTING_PROJECTSTATS
     * ("/setting/projectStats") look alike but differ in both slash and casing, so they name
     * separate endpoints.
     */
    public static final String PROJECTS_STATS = "/setting/projects/stats";

    /**
     * PROJECTS_SCHEDULE ends with /projects/schedule. PROJECT_TASK_SCHEDULE, further down, is the
     * single segment /projectSchedule, so the two must not be swapped.
     */
    public static final String PROJECTS_SCHEDULE = "/setting/projects/schedule";

    /**
     * The two preCheck paths sit under /setting/user, which is SETTING_USER plus one segment; they
     * are separate requests from the save or delete they precede.
     */
    public static final String USER_PRECHECKSAVE = "/setting/user/preCheckSave";
    public static final String USER_PRECHECKDELETE = "/setting/user/preCheckDelete";
    public static final String SETTING_ROLEUSERS = "/setting/roleUsers";
    /**
     * The value mixes casing: setRolefunc has a lower-case f, while the next field's setRoleData
     * has a capital D. Keep both exactly as written, since paths are compared case-sensitively.
     */
    public static final String ROLE_SETROLEFUNC = "/setting/role/setRolefunc";
    public static final String ROLE_SETROLEDATA = "/setting/role/setRoleData";
    public static final String SETTING_PROJECTSTATS = "/setting/projectStats";
    /**
     * SETTING_PROJECTGROUPS exists only with the /v2 prefix, whereas the singular projectGroup has
     * both a plain and a v2 field.
     */
    public static final String SETTING_PROJECTGROUPS = "/v2/setting/projectGroups";
    public static final String SETTING_PROJECTS = "/setting/projects";
    public static final String SETTING_PROJECTPROGRESS = "/setting/projectProgress";
    public static final String SETTING_GETALLFIELDS = "/setting/getAllFields";
    public static final String SETTING_PAYEEACCOUNTS_BYUSERID = "/setting/payeeAccountsByUserId";
    /**
     * SETTING_ROLES lists roles and SETTING_ROLE addresses one role. SETTING_ROLE_V2 on the next
     * line is "/v2" + SETTING_ROLE.
     */
    public static final String SETTING_ROLES = "/setting/roles";
    public static final String SETTING_ROLE = "/setting/role";
    public static final String SETTING_ROLE_V2 = "/v2/setting/role";
    public static final String SETTING_DEPTS = "/setting/depts";
    public static final String SETTING_PAYEES = "/setting/payees";
    public static final String SETTING_USERS = "/setting/users";
    /**
     * The v2 subject path is declared before its plain twin SETTING_SUBJECT. Declaration order has
     * no effect, because each static final String is a separate constant.
     */
    public static final String SETTING_SUBJECT_V2 = "/v2/setting/subject";
    public static final String SETTING_CATEGORYS = "/setting/categorys";
    public static final String SETTING_SUBJECT = "/setting/subject";
    public static final String SETTING_CLEAR = "/setting/clear";
    /**
     * The forSelect suffix recurs on many list paths (categorys, subjects, users, products,
     * warehouses and others) as the last segment of a parent path.
     */
    public static final String SETTING_CATEGORYS_FORSELECT = "/setting/categorys/forSelect";
    public static final String SETTING_SELECTCATEGORYS = "/setting/selectCategorys";
    /**
     * Both subject helpers hang off /setting/subject (canAddChild) or /setting/subjects
     * (forSelect). Singular and plural parents differ, and NEXTSUBJECTCODE below uses the singular
     * one.
     */
    public static final String SUBJECT_CANADDCHILD = "/setting/subject/canAddChild";
    public static final String SUBJECTS_FORSELECT = "/setting/subjects/forSelect";
    /**
     * The payeeAccount trio follows the usual shape: a plural list path, a singular item path and
     * a /v2 copy of the singular.
     */
    public static final String SETTING_PAYEEACCOUNTS = "/setting/payeeAccounts";
    public static final String SETTING_PAYEEACCOUNT_V2 = "/v2/setting/payeeAccount";
    public static final String SETTING_PAYEEACCOUNT = "/setting/payeeAccount";
    /**
     * The budget paths all sit under /setting/budget: enabled and check here, tips and stop below,
     * plus alter, alterHistory and indexStatistics at the end. SETTING_BUDGET is the bare parent.
     */
    public static final String SETTING_BUDGET_ENABLED = "/setting/budget/enabled";
    public static final String SETTING_BUDGET_CHECK = "/setting/budget/check";
    public static final String SETTING_USER_V2 = "/v2/setting/user";
    public static final String SETTING_USER = "/setting/user";
    /**
     * userCancel is one camel-case segment directly under /setting, not a child of SETTING_USER.
     */
    public static final String SETTING_USERCANCEL = "/setting/userCancel";
    public static final String SETTING_USERROLE_REMOVE = "/setting/userRole/remove";
    /**
     * Equals SETTING_USERS + "/forSelect", which gives "/setting/users/forSelect".
     */
    public static final String SETTING_USERS_FORSELECT = "/setting/users/forSelect";
    public static final String SETTING_DEPT = "/setting/dept";
    public static final String SETTING_DRAFTBOX = "/setting/draftBox";
    public static final String SETTING_CATEGORY = "/setting/category";
    public static final String SETTING_CATEGORY_V2 = "/v2/setting/category";
    /**
     * plansByVip and tenPay are single segments directly under /setting.
     */
    public static final String SETTING_PLANSBYVIP = "/setting/plansByVip";
    public static final String SETTING_TENPAY = "/setting/tenPay";

    /**
     * The payeeInvoice trio mirrors the payeeAccount trio: a plural list, a singular item and a
     * /v2 singular.
     */
    public static final String SETTING_PAYEEINVOICES = "/setting/payeeInvoices";
    public static final String SETTING_PAYEEINVOICE_V2 = "/v2/setting/payeeInvoice";
    public static final String SETTING_PAYEEINVOICE = "/setting/payeeInvoice";
    public static final String SETTING_CONTRACTGROUPLIST = "/setting/contractGroupList";

    public static final String SETTING_BUDGET_TIPS = "/setting/budget/tips";
    public static final String SETTING_BUDGET_STOP = "/setting/budget/stop";

    /**
     * The three category helpers sit under SETTING_CATEGORY ("/setting/category"), not under the
     * plural SETTING_CATEGORYS.
     */
    public static final String CATEGORY_LASTUSED = "/setting/category/lastUsed";
    public static final String CATEGORY_SUBJECTBALANCE = "/setting/category/subjectBalance";
    public static final String CATEGORY_ISTALLY = "/setting/category/isTally";

    /**
     * indexStatistics also appears under /biz/reimburse and /setting/budget. Each of those fields
     * has its own prefix, so they are not shared.
     */
    public static final String PROJECTTASK_INDEXSTATISTICS = "/setting/projectTask/indexStatistics";
    public static final String PROJECT_TASK_SCHEDULE = "/setting/projectSchedule";
    /**
     * PROJECT_TASK and PROJECTTASKSTAT are separate single segments, projectTask and
     * projectTaskStat, directly under /setting.
     */
    public static final String PROJECT_TASK = "/setting/projectTask";
    public static final String PROJECTTASKSTAT = "/setting/projectTaskStat";
    /**
     * Marks SETTING_PROJECTSTAT as deprecated. Its value "/setting/projectStat" differs from
     * SETTING_PROJECTSTATS only by the trailing s, so both strings stay distinct.
     */
    @Deprecated
    public static final String SETTING_PROJECTSTAT = "/setting/projectStat";
    /**
     * start, stop, complete and alter are four sibling action segments under /setting/project,
     * which is the value of SETTING_PROJECT. The field names drop the SETTING_ prefix.
     */
    public static final String PROJECT_START = "/setting/project/start";
    public static final String PROJECT_STOP = "/setting/project/stop";
    public static final String PROJECT_COMPLETE = "/setting/project/complete";
    public static final String PROJECT_ALTER = "/setting/project/alter";
    /**
     * From here to PROJECT_CONTRACTS, each path is SETTING_PROJECT plus one segment naming a
     * related list, such as "/setting/project" + "/rps" for PROJECT_RPS.
     */
    public static final String PROJECT_EXPENDITUREDETAIL = "/setting/project/expenditureDetail";
    public static final String PROJECT_INCOMEDETAIL = "/setting/project/incomeDetail";
    public static final String PROJECT_EXINSTAT = "/setting/project/exinStat";
    public static final String PROJECT_RPS = "/setting/project/rps";
    public static final String PROJECT_REIMBURSEINVOICEIN = "/setting/project/reimburseInvoiceIn";
    public static final String PROJECT_REFINVOICEOUT = "/setting/project/refInvoiceOut";
    public static final String PROJECT_REFINVOICEIN = "/setting/project/refInvoiceIn";
    /**
     * The segment reimburse4Form contains a digit; it stays as it is in the value and in the field
     * name.
     */
    public static final String PROJECT_REIMBURSE4FORM = "/setting/project/reimburse4Form";
    public static final String PROJECT_INVOICEIN = "/setting/project/invoiceIn";
    public static final String PROJECT_PAYROLLITEMS = "/setting/project/payrollItems";
    public static final String PROJECT_INVOICEOUT = "/setting/project/invoiceOut";
    public static final String PROJECT_EXPENSES = "/setting/project/expenses";
    public static final String PROJECT_RPPLANS = "/setting/project/rpPlans";
    public static final String PROJECT_STMTS = "/setting/project/stmts";
    public static final String PROJECT_PROCESS = "/setting/project/process";
    public static final String PROJECT_OROPS = "/setting/project/orops";
    public static final String PROJECT_GOODS = "/setting/project/goods";
    public static final String PROJECT_PODOS = "/setting/project/podos";
    public static final String PROJECT_OTHERARAPS = "/setting/project/otherAraps";
    public static final String PROJECT_CONTRACTS = "/setting/project/contracts";

    /**
     * latestProgress hangs off /setting/projectSchedule, the same parent as PROJECT_TASK_SCHEDULE,
     * so it equals that field + "/latestProgress".
     */
    public static final String PROJECTSCHEDULE_LATESTPROGRESS = "/setting/projectSchedule/latestProgress";
    public static final String SETTING_PROJECT = "/setting/project";
    public static final String SETTING_PROJECT_V2 = "/v2/setting/project";
    /**
     * The name says PROJECTS_FORSELECT, but the value is /v2/setting/selectProjects, with no
     * forSelect segment and with the /v2 prefix.
     */
    public static final String PROJECTS_FORSELECT = "/v2/setting/selectProjects";
    public static final String SETTING_PROJECTGROUP = "/setting/projectGroup";
    public static final String SETTING_PROJECTGROUP_V2 = "/v2/setting/projectGroup";

    /**
     * The customer set follows the item, list and v2 shape. SETTING_CUSTOMER_STATUS adds /status
     * to the singular path.
     */
    public static final String SETTING_CUSTOMER = "/setting/customer";
    public static final String SETTING_CUSTOMERS = "/setting/customers";
    public static final String SETTING_CUSTOMER_V2 = "/v2/setting/customer";

    public static final String SETTING_CUSTOMER_STATUS = "/setting/customer/status";
    public static final String SETTING_CUSTOMERGROUP_V2 = "/v2/setting/customerGroup";
    public static final String SETTING_CUSTOMERGROUP = "/setting/customerGroup";
    public static final String SETTING_CUSTOMERGROUPS = "/setting/customerGroups";
    /**
     * SETTING_BRANCH_ALL and BRANCH_UPDATESTATUS both extend SETTING_BRANCH by one segment, for
     * example "/setting/branch" + "/all".
     */
    public static final String SETTING_BRANCH = "/setting/branch";
    public static final String SETTING_BRANCHS = "/setting/branchs";
    public static final String SETTING_BRANCH_ALL = "/setting/branch/all";
    public static final String BRANCH_UPDATESTATUS = "/setting/branch/updateStatus";
    /**
     * MY_VIPINFO and DOCUSHARE_URL are declared among the /setting fields, but they resolve under
     * /my and /biz.
     */
    public static final String MY_VIPINFO = "/my/vipInfo";
    public static final String DOCUSHARE_URL = "/biz/docuShare/url";

    /**
     * stockTakingRequisition is one camel-case segment, not /stockTaking/requisition, so it does
     * not extend STOCK_TAKING.
     */
    public static final String STOCKTAKING_REQUISITION = "/scm/stockTakingRequisition";
    public static final String STOCKTAKING_LOSSORPROFITITEM = "/scm/stockTaking/lossOrProfitItem";
    public static final String STOCK_CHECKSTOCKNUMS = "/scm/stock/checkStockNums";
    public static final String STOCK_TAKING_REDO = "/scm/stockTaking/redo";
    /**
     * STOCK_TAKING_V2 and STOCK_TAKING_PO_DO_V2 are "/v2" + STOCK_TAKING and "/v2" +
     * STOCK_TAKING_PO_DO, whose plain forms are declared further down.
     */
    public static final String STOCK_TAKING_V2 = "/v2/scm/stockTaking";
    public static final String STOCK_TAKING_PO_DO_V2 = "/v2/scm/stockTakingPodo";
    public static final String SCM_STOCK_STOCKWARNINFO4REDO = "/scm/stock/stockWarnInfo4Redo";
    /**
     * The name speaks of serial products, but the value is /scm/stock/checkProductAutoIO. Search
     * by value when tracing the endpoint.
     */
    public static final String SCM_STOCKTAKING_ISSERIALPRODUCT = "/scm/stock/checkProductAutoIO";
    public static final String SCM_SPLITS = "/scm/splits";
    public static final String SCM_STOCK_PODODETAIL = "/scm/stock/podoDetail";
    public static final String SCM_STOCK_ITEMLIST4PODODETAIL = "/scm/stock/itemList4PodoDetail";
    /**
     * GOOD_EDIT_CATEGORY resolves under /biz/good, not /scm, despite its place in the stock list.
     */
    public static final String GOOD_EDIT_CATEGORY = "/biz/good/edit/category";
    public static final String SCM_STOCK_STOCKWARNINFO = "/scm/stock/stockWarnInfo";
    /**
     * The name has CHECK in it, but the value has no check segment: it is
     * /scm/stockTaking/selectForCopy.
     */
    public static final String STOCK_TAKING_CHECK_SELECTFORCOPY = "/scm/stockTaking/selectForCopy";
    public static final String SCM_STOCK_PODOITEMSNS = "/scm/stock/podoItemSns";
    public static final String STOCK_REFPODOLIST = "/scm/stock/refPodoList";
    public static final String SCM_STOCK_PODOITEM = "/scm/stock/podoItem";
    /**
     * Redo paths are the base path + "/redo". STOCK_ASSEMBLY_REDO = STOCK_ASSEMBLY + "/redo" =
     * "/scm/assembly/redo", and the split and stock-in/out redo fields follow the same rule.
     */
    public static final String STOCK_ASSEMBLY_REDO = "/scm/assembly/redo";
    public static final String SCM_STOCK_PODO = "/scm/stock/podo";
    public static final String STOCK_ASSEMBLYS = "/scm/assemblys";
    public static final String STOCK_ASSEMBLY = "/scm/assembly";
    public static final String STOCK_CHECKOVERDUE = "/scm/stock/checkOverdue";
    public static final String STOCK_PODODETAILS = "/scm/stock/podoDetails";
    /**
     * SCM_STOCKPODOS ("/scm/stockPodos", one segment) and SCM_STOCK_PODOS ("/scm/stock/podos", two
     * segments) differ only by where the slash falls.
     */
    public static final String SCM_STOCKPODOS = "/scm/stockPodos";
    public static final String SCM_STOCK_PODOS = "/scm/stock/podos";
    public static final String BIZ_GOOD_LIST_FORREFUND = "/biz/good/list/forRefund";
    public static final String SCM_STOCKTAKING_TAKINGLIST = "/scm/stockTaking/takingList";
    public static final String STOCK_SPLIT = "/scm/split";
    public static final String STOCK_SPLIT_REDO = "/scm/split/redo";
    public static final String SCM_STOCKTAKING_CHECKLIST = "/scm/stockTaking/checkList";
    /**
     * uncheckListSize and uncheckList are sibling segments; the size path is not uncheckList plus
     * a child segment.
     */
    public static final String STOCKTAKING_UNCHECKLISTSIZE = "/scm/stockTaking/uncheckListSize";
    public static final String STOCKTAKING_UNCHECKLIST = "/scm/stockTaking/uncheckList";
    public static final String STOCK_TAKING = "/scm/stockTaking";
    public static final String STOCK_TAKING_CHECK = "/scm/stockTaking/check";
    /**
     * The name says SELECTWAREHOUSES, but the value is /scm/warehouses/forSelect.
     */
    public static final String SCM_SELECTWAREHOUSES_FORSELECT = "/scm/warehouses/forSelect";
    public static final String STOCKTAKING_ADDLOSS = "/scm/stockTaking/addLoss";
    public static final String STOCKTAKING_ADDPROFIT = "/scm/stockTaking/addProfit";
    public static final String SCM_GOODSTOCK = "/scm/goodStock";
    public static final String SCM_STOCKS = "/scm/stocks";
    /**
     * goodStockout is written with a lower-case o, while otherStockOut and meterialStockOut use a
     * capital O. The lower case is repeated in the redo and v2 goodStockout values, and callers
     * must keep it.
     */
    public static final String SCM_GOODSTOCKOUT = "/scm/goodStockout";
    public static final String SCM_OTHERSTOCKOUT = "/scm/otherStockOut";
    /**
     * The values spell the segment as meterial, and the field names follow that spelling. Keep it
     * when adding related paths.
     */
    public static final String SCM_METERIALSTOCKOUT = "/scm/meterialStockOut";
    public static final String SCM_FINISHEDGOODSSTOCKIN = "/scm/finishedGoodsStockIn";
    public static final String SCM_METERIALSTOCKIN = "/scm/meterialStockIn";
    public static final String SCM_GOODSTOCKIN = "/scm/goodStockIn";
    public static final String SCM_OTHERSTOCKIN = "/scm/otherStockIn";
    public static final String SCM_GOODPODOS = "/scm/goodPodos";
    /**
     * Each stock-in/out redo field is its base path + "/redo". For example, SCM_OTHERSTOCKIN +
     * "/redo" gives "/scm/otherStockIn/redo".
     */
    public static final String SCM_OTHERSTOCKIN_REDO = "/scm/otherStockIn/redo";
    public static final String SCM_GOODSTOCKIN_REDO = "/scm/goodStockIn/redo";
    public static final String SCM_METERIALSTOCKIN_REDO = "/scm/meterialStockIn/redo";
    public static final String SCM_FINISHEDGOODSSTOCKIN_REDO = "/scm/finishedGoodsStockIn/redo";
    public static final String SCM_OTHERSTOCKOUT_REDO = "/scm/otherStockOut/redo";
    public static final String SCM_GOODSTOCKOUT_REDO = "/scm/goodStockout/redo";
    public static final String SCM_METERIALSTOCKOUT_REDO = "/scm/meterialStockOut/redo";
    /**
     * forRefundRedo is one segment under /scm/podoItemSns, not a /redo child.
     */
    public static final String SCM_PODOITEMSNS_FORREFUNDREDO = "/scm/podoItemSns/forRefundRedo";
    /**
     * SCM_PODOTEMPLATE ends in /simpleInfoList, while the bare /scm/podoTemplate path is held by
     * SCM_PODOTEMPLATE_ADD. The plainer name is therefore the longer path.
     */
    public static final String SCM_PODOTEMPLATE = "/scm/podoTemplate/simpleInfoList";
    public static final String SCM_PODOTEMPLATE_ADD = "/scm/podoTemplate";
    public static final String SCM_PODOTEMPLATE_CHECKNAME = "/scm/podoTemplate/checkName";
    public static final String SCM_PODOTEMPLATE_DETAIL = "/scm/podoTemplate/detail";
    /**
     * The adjustCostIn fields add /redo and /calculateCostPrice to SCM_ADJUSTCOSTIN, and
     * SCM_ADJUSTCOSTIN_V2 prefixes it with /v2. SCM_ADJUSTCOSTS is a separate plural path.
     */
    public static final String SCM_ADJUSTCOSTS = "/scm/adjustCosts";
    public static final String ADJUSTCOSTIN_REDO = "/scm/adjustCostIn/redo";
    public static final String ADJUSTCOSTIN_CALCULATECOSTPRICE = "/scm/adjustCostIn/calculateCostPrice";
    public static final String SCM_ADJUSTCOSTIN = "/scm/adjustCostIn";
    public static final String SCM_ADJUSTCOSTIN_V2 = "/v2/scm/adjustCostIn";
    public static final String SCM_PRODUCTS = "/scm/products";
    public static final String SCM_PRODUCTGROUPS = "/scm/productGroups";
    public static final String SCM_PRODUCT = "/scm/product";
    public static final String SCM_PRODUCT_GROUP = "/scm/productGroup";
    /**
     * stockApply, stockApplyIn and stockApplyOut are three separate single segments under /scm.
     */
    public static final String SCM_STOCKAPPLY = "/scm/stockApply";
    public static final String SCM_STOCKNUMS = "/scm/stockNums";

    public static final String SCM_STOCKAPPLYIN = "/scm/stockApplyIn";
    public static final String SCM_STOCKAPPLYOUT = "/scm/stockApplyOut";
    /**
     * STOCK_TAKING_IN_OUT resolves to /itemDetails, and STOCK_TAKING_LIST, next, to /simpleQuery.
     * Both names differ from their last segments.
     */
    public static final String STOCK_TAKING_IN_OUT = "/scm/stockTaking/itemDetails";
    public static final String STOCK_TAKING_LIST = "/scm/stockTaking/simpleQuery";
    public static final String STOCK_TAKING_UNTAKINGITEM = "/scm/stockTaking/unTakingItem";
    public static final String STOCKTAKING_LOSSORPROFITDETAIL = "/scm/stockTaking/lossOrProfitDetail";
    public static final String STOCKTAKING_UPDATESTOCKTAKING = "/scm/stockTaking/updateStockTaking";
    public static final String STOCKTAKING_CANCELSTOCKTAKING = "/scm/stockTaking/cancelStockTaking";
    public static final String STOCKTAKING_DELETESTOCKTAKING = "/scm/stockTaking/deleteStockTaking";
    public static final String STOCKTAKING_REFTAKINGLIST = "/scm/stockTaking/refTakingList";
    /**
     * STOCK_TAKING_CHECK_REDO, next, resolves to /scm/stockTaking/status, not to a path ending in
     * /redo.
     */
    public static final String STOCK_TAKING_UNDO = "/scm/stockTaking/undo";
    public static final String STOCK_TAKING_CHECK_REDO = "/scm/stockTaking/status";
    public static final String STOCKTAKING_DETAIL = "/scm/stockTaking/detail";
    /**
     * Marks STOCKAPPLY_MEMORY as deprecated. Uses compile with a warning and still receive
     * "/scm/stockApply/memory".
     */
    @Deprecated
    public static final String STOCKAPPLY_MEMORY = "/scm/stockApply/memory";
    public static final String STOCKAPPLY_UPDATECATEGORY = "/scm/stockApply/updateCategory";
    /**
     * /scm/stockSns/checkRepeat is a different parent from PRODUCT_STOCKSNS, which lives under
     * /scm/product.
     */
    public static final String STOCK_SNS_CHECK_REPEAT = "/scm/stockSns/checkRepeat";

    /**
     * The value sits under /scm/stock even though the field name starts with SCM_RECALCULATE
     * rather than SCM_STOCK.
     */
    public static final String SCM_RECALCULATE_STATUS = "/scm/stock/recalculateStatus";

    /**
     * EXTENSION_CHECK and EXTENSION_STATUS equal MY_EXTENSION + "/check" and MY_EXTENSION +
     * "/status".
     */
    public static final String MY_EXTENSION = "/my/extension";

    public static final String MY_ALIPAY = "/my/alipayForApp";//支付宝支付

    /**
     * Both araps helpers sit under /biz/araps, the value of BIZ_ARAPS, and BIZ_ARAPS_DETAIL and
     * BIZ_ARAPS_DUEDATE extend it the same way.
     */
    public static final String ARAPS_CREDITLOGS = "/biz/araps/creditLogs";
    public static final String ARAPS_PAYEE4TOTALS = "/biz/araps/payee4Totals";
    public static final String COMMONTYPE_LIST = "/commonType/list";

    /**
     * SCM_ALLOCATION is "/scm/stockAllocation", while V2_SCM_ALLOCATION is "/v2/scm/allocation".
     * That pair differs by more than the /v2 prefix, so it cannot be derived by prefixing.
     */
    public static final String SCM_ALLOCATION = "/scm/stockAllocation";
    public static final String SCM_ALLOCATIONIN = "/scm/allocationIn";
    public static final String SCM_ALLOCATIONOUT = "/scm/allocationOut";
    public static final String SCM_ALLOCATIONPODO = "/scm/allocationPodo";
    public static final String SCM_ALLOCATIONPODO_OUTFORSELECT = "/scm/allocationPodo/outForSelect";
    public static final String SCM_ALLOCATIONPODO_REDO = "/scm/allocationPodo/redo";
    /**
     * RP_PAYROLLTAXITEMS resolves to /cashier/rp/payrollPayTax. CASHIER_RP_PAYROLLTAXITEMS holds
     * /cashier/rp/payrollTaxItems, so the similar names point to different paths.
     */
    public static final String RP_PAYROLLTAXITEMS = "/cashier/rp/payrollPayTax";

    public static final String PURCHASEPLANS_QRYLISTBYPROJECTID = "/biz/purchasePlans/qryListByProjectId";

    /**
     * Equals GLOBAL_SMSCODE + "/validInfo".
     */
    public static final String GLOBAL_SMSCODE_VALIDINFO = "/global/smsCode/validInfo";
    /**
     * The quick login path sits under /main/login beside the sessions and userInfo paths declared
     * further down.
     */
    public static final String MOBILE_QUICKLOGIN = "/main/login/quickLogin";
    /**
     * nextSubjectCode extends the singular SETTING_SUBJECT path.
     */
    public static final String NEXTSUBJECTCODE = "/setting/subject/nextSubjectCode";

    public static final String STOCK_PRODUCT_DETAIL = "/scm/stocks/stocks4ProductDetail";
    public static final String V2_STOCK_SPLIT = "/v2/scm/split";

    /**
     * The name carries V2_, but the value has no /v2 prefix: it is /cashier/invoiceOutNew.
     */
    public static final String V2_CASHIER_INVOICEOUTNEW = "/cashier/invoiceOutNew";
    /**
     * Here the /v2 prefix is in the value but not in the name.
     */
    public static final String CASHIER_INVOICEOUT_BIZLIST = "/v2/cashier/invoiceOut/bizList";

    public static final String V2_SCM_GOODSTOCKIN = "/v2/scm/goodStockIn";
    /**
     * The segment is spelled purchaseGoodRufundOut, like saleGoodRufundIn below. Keep this
     * spelling, because the values are matched literally.
     */
    public static final String SCM_PURCHASEGOODRUFUNDOUT = "/scm/purchaseGoodRufundOut";
    public static final String V2_SCM_PURCHASEGOODRUFUNDOUT = "/v2/scm/purchaseGoodRufundOut";
    public static final String V2_SCM_OTHERSTOCKIN = "/v2/scm/otherStockIn";

    public static final String V2_SCM_OTHERSTOCKOUT = "/v2/scm/otherStockOut";
    public static final String V2_STOCK_ASSEMBLY = "/v2/scm/assembly";
    /**
     * The online* paths are siblings under /cashier/rp. ONLINE_UPDATE_ACCOUNT and ONLINE_FEE end
     * in updateAccount and fee, with no online prefix in the segment.
     */
    public static final String GD_CHECK_PERIOD = "/biz/gd/checkPeriod";
    public static final String ONLINE_PAY = "/cashier/rp/onlinePay";
    public static final String ONLINE_PAYMENT = "/cashier/rp/onlinePayment";
    public static final String ONLINE_DELETE = "/cashier/rp/onlineDelete";
    public static final String ONLINE_REJECT = "/cashier/rp/onlineReject";
    public static final String ONLINE_UPDATE_ACCOUNT = "/cashier/rp/updateAccount";
    public static final String ONLINE_FEE = "/cashier/rp/fee";
    /**
     * The name says SESSIONOPCORPINFO, but the value ends in sessionCorpInfo.
     */
    public static final String CORP_SESSIONOPCORPINFO = "/my/corp/sessionCorpInfo";
    public static final String SCM_PRODUCTS_FORSELECT = "/scm/products/forSelect";
    /**
     * SCM_PRODUCTGROUPS_FORSELECT resolves to /forPage, not /forSelect.
     */
    public static final String SCM_PRODUCTGROUPS_FORSELECT = "/scm/productGroups/forPage";
    public static final String V2_SCM_PRODUCT = "/v2/scm/product";
    public static final String SCM_PRODUCT_GROUP_V2 = "/v2/scm/productGroup";
    public static final String V2_SCM_GOODSTOCKOUT = "/v2/scm/goodStockout";
    public static final String SCM_SALEGOODRUFUNDIN = "/scm/saleGoodRufundIn";
    public static final String V2_SCM_SALEGOODRUFUNDIN = "/v2/scm/saleGoodRufundIn";
    public static final String COMMON_NUMBER = "/global/common/number";
    /**
     * PURCHASE_PLAN_LIST holds the plural /biz/purchasePlans. PURCHASEPLANS_QRYLISTBYPROJECTID and
     * PURCHASE_PLAN_FORSELECT extend that plural path.
     */
    public static final String PURCHASE_PLAN_LIST = "/biz/purchasePlans";
    public static final String PURCHASE_PLAN = "/biz/purchasePlan";
    public static final String SCM_METERIALSTOCKIN_V2 = "/v2/scm/meterialStockIn";
    public static final String SCM_METERIALSTOCKOUT_V2 = "/v2/scm/meterialStockOut";
    public static final String SCM_FINISHEDGOODSSTOCKIN_V2 = "/v2/scm/finishedGoodsStockIn";
    public static final String V2_SCM_ALLOCATION = "/v2/scm/allocation";
    /**
     * INTERNAL_PICK_LIST and INTERNAL_PICK_ADD resolve to the meterials list and a /v2 meterial
     * item under /manufactory. METERIAL_SELECTFORREFUND drops the manufactory segment.
     */
    public static final String INTERNAL_PICK_LIST = "/manufactory/meterials";
    public static final String INTERNAL_PICK_ADD = "/v2/manufactory/meterial";
    public static final String METERIAL_SELECTFORREFUND = "/v2/meterial/selectForRefund";

    public static final String MANUFACTORY_METERIALCATEGORY = "/manufactory/meterialCategory";
    public static final String MANUFACTORY_METERIAL = "/manufactory/meterial";
    public static final String MANUFACTORY_METERIALPODOOPEN = "/manufactory/meterialPodoOpen";
    public static final String MANUFACTORY_FINISHEDGOOD = "/manufactory/finishedGood";

    /**
     * MANUFACTORY_FINISHEDGOOD_V2 prefixes the plural finishedGoods path, not the singular
     * MANUFACTORY_FINISHEDGOOD path it is named after.
     */
    public static final String MANUFACTORY_FINISHEDGOOD_V2 = "/v2/manufactory/finishedGoods";
    public static final String MANUFACTORY_FINISHEDGOODCATEGORY = "/manufactory/finishedGoodCategory";
    public static final String MANUFACTORY_FINISHEDGOODS = "/manufactory/finishedGoods";


    /**
     * corp/lends sits under /biz. The next three user paths sit directly under /setting.
     */
    public static final String CORP_LENDS = "/biz/corp/lends";
    public static final String USER_LOGIN_DETAIL = "/setting/userLoginDetail";
    public static final String BATCH_STOP_USERS = "/setting/batchStopUsers";
    public static final String BEFORE_BATCH_STOP_USERS = "/setting/beforeBatchStopUsers";

    /**
     * "/my/message" (MESSAGE_DETAIL) is a prefix of the list, readAll and unreadCount paths, so a
     * startsWith match on it also matches those three.
     */
    public static final String MESSAGE_LIST = "/my/message/list";
    public static final String MESSAGE_DETAIL = "/my/message";
    public static final String MESSAGE_READALL = "/my/message/readAll";
    public static final String MESSAGE_UNREADCOUNT = "/my/message/unreadCount";
    public static final String ATTACHMENT_AUTHTOKEN = "/global/attachment/authToken";
    /**
     * The staff invite fields resolve under /share. STAFF_INVITE_APPLY_LIST ends in shareList
     * rather than applyList.
     */
    public static final String STAFF_INVITE_APPLY_NUM = "/share/applyNum";
    public static final String STAFF_INVITE_APPLY_LIST = "/share/shareList";
    public static final String STAFF_INVITE_SHARE_URL = "/share/shareUrl";
    public static final String STAFF_INVITE_APPLY_UPDATE_STATUS = "/share/updateStatus";
    public static final String MY_HELPURL = "/my/helpUrl";
    public static final String MY_CS_INFO = "/my/csInfo";
    public static final String MY_CHECKISMULTIOPCORP = "/my/checkIsMultiOpCorp";

    /**
     * getCostPrice sits under /scm/costSettle and is a different path from
     * ADJUSTCOSTIN_CALCULATECOSTPRICE.
     */
    public static final String COSTSETTLE_GETCOSTPRICE = "/scm/costSettle/getCostPrice";

    /**
     * The four usage and detail paths are single segments directly under /my.
     */
    public static final String ATTACH_SPACE_USAGE_INFO = "/my/attachspaceUsageInfo";
    public static final String OCR_USAGE_INFO = "/my/ocrUsageInfo";
    public static final String MY_ONLINE_PAYMENT_DETAIL = "/my/onlinePaymentDetail";
    public static final String MY_INVOICE_SHUIPAN_DETAIL = "/my/invoiceShuipanDetail";

    /**
     * stopGood and deleteGood are single segments under /biz, not children of BIZ_GOOD.
     */
    public static final String BIZ_STOPGOOD = "/biz/stopGood";
    public static final String BIZ_DELETEGOOD = "/biz/deleteGood";


    /**
     * otherExpense and otherIncome each have a singular item path, a plural list path and, further
     * down, a /v2 singular path. Their checkPeriod and item update helpers extend the singular
     * path.
     */
    public static final String BIZ_OTHEREXPENSE = "/biz/otherExpense";

    public static final String BIZ_OTHEREXPENSES = "/biz/otherExpenses";
    public static final String BIZ_OTHERINCOME = "/biz/otherIncome";

    public static final String BIZ_OTHERINCOMES = "/biz/otherIncomes";
    /**
     * BIZ_RECEIPTPRESENT_V2 is "/v2" + BIZ_RECEIPTPRESENT.
     */
    public static final String BIZ_RECEIPTPRESENTS = "/biz/receiptPresents";
    public static final String BIZ_RECEIPTPRESENT = "/biz/receiptPresent";
    public static final String BIZ_RECEIPTPRESENT_V2 = "/v2/biz/receiptPresent";
    public static final String BIZ_USERPAYROLL = "/biz/userPayroll";
    public static final String GD_UPDATE_ITEM_CATEGORY = "/biz/gd/updateItemCategory";
    /**
     * The two collect-detail report paths mirror each other, purchaseCollect and saleCollect, with
     * the same /details ending.
     */
    public static final String PURCHASECOLLECT_DETAILS = "/report/purchaseCollect/details";
    public static final String SALECOLLECT_DETAILS = "/report/saleCollect/details";
    public static final String RP_GETRPBIZTYPE = "/cashier/rp/getRpBizType";
    public static final String REPORT_PAYREPORT = "/report/payReport";
    public static final String PURCHASE_PLAN_FORSELECT = "/biz/purchasePlans/forSelect";
    public static final String MEMORY_OPENSTOCK = "/global/memory/openStock";

    /**
     * The workflow paths mix forms: defines, updateFlowName, check/finished, flowInfo and the v2
     * step and bizOperLog paths carry /v2, while agree, reject, drawBack and urge do not. Pick the
     * field rather than adding the prefix by hand.
     */
    public static final String WORKFLOW_DEFINES = "/v2/workflow/defines";
    /**
     * updateApprover and, below, setup both sit under /workflow/advanced.
     */
    public static final String ADVANCED_UPDATEAPPROVER = "/workflow/advanced/updateApprover";
    public static final String WORKFLOW_UPDATEFLOWNAME = "/v2/workflow/updateFlowName";
    public static final String WORKFLOW_CHECK_FINISHED = "/v2/workflow/check/finished";
    public static final String WORKFLOW_DEFINE_V2 = "/v2/workflow/define";
    public static final String WORKFLOW_AGREE = "/workflow/agree";
    public static final String WORKFLOW_REJECT = "/workflow/reject";
    public static final String WORKFLOW_DRAWBACK = "/workflow/drawBack";
    public static final String WORKFLOW_URGE = "/workflow/urge";
    /**
     * WORKFLOW_DEFINE_V2 is "/v2" + WORKFLOW_DEFINE, and WORKFLOW_STEP_V2 is "/v2" +
     * WORKFLOW_STEP. WORKFLOW_DEFINES has no plain twin.
     */
    public static final String WORKFLOW_DEFINE = "/workflow/define";
    public static final String WORKFLOW_STEP_V2 = "/v2/workflow/step";
    public static final String WORKFLOW_DELIVER = "/workflow/deliver";
    public static final String WORKFLOW_CONDITION = "/workflow/condition";
    public static final String WORKFLOW_STEP = "/workflow/step";
    public static final String WORKFLOW_SENDFORWARD = "/workflow/sendForward";
    public static final String WORKFLOW_COPY = "/workflow/copy";
    public static final String WORKFLOW_CONFIG = "/workflow/config";
    public static final String WORKFLOW_BIZOPERLOG = "/workflow/bizOperLog";
    public static final String WORKFLOW_BIZOPERLOG_V2 = "/v2/workflow/bizOperLog";
    public static final String WORKFLOW_FLOWINFO = "/v2/workflow/flowInfo";
    public static final String WORKFLOW_COPYTOSETTING = "/workflow/copytoSetting";//复制到标记为常用

    public static final String WORKFLOW_ADVANCE_SETTING = "/workflow/advanced/setup";
    /**
     * panel/settings, panelSwitch/setting and panels/setting are three distinct /main paths that
     * differ in parent segment and in the final s.
     */
    public static final String PANEL_SETTINGS = "/main/panel/settings";

    /**
     * invalid and pushNuonuo extend CASHIER_INVOICEOUT by one segment each.
     */
    public static final String CASHIER_INVOICEOUT_INVALID = "/cashier/invoiceOut/invalid";
    public static final String CASHIER_INVOICEOUT_PUSHNUONUO = "/cashier/invoiceOut/pushNuonuo";

    /**
     * The two job paths are siblings under /job.
     */
    public static final String JOB_CHECK = "/job/check";
    public static final String JOB_CANCEL = "/job/cancel";
    public static final String PANELSWITCH_SETTING = "/main/panelSwitch/setting";
    public static final String PANELS_SETTING = "/main/panels/setting";
    /**
     * MY_ORDER_PLANS and ORDER_PLANS hold the same string, "/v2/my/order/plans". Editing one
     * without the other makes two names that now agree reach different endpoints.
     */
    public static final String MY_ORDER_PLANS = "/v2/my/order/plans";
    public static final String MY_ORDER_AMOUNT = "/my/order/amount";
    /**
     * MY_ORDER_AMOUNT_V2 is "/v2" + MY_ORDER_AMOUNT.
     */
    public static final String MY_ORDER_AMOUNT_V2 = "/v2/my/order/amount";
    /**
     * payrollTax exists here only as a /v2 path. The list forms payrollTaxs and payrollTaxItems
     * follow below, also under /v2.
     */
    public static final String CASHIER_PAYROLLTAX = "/v2/cashier/payrollTax";
    public static final String PLANS_EXTPLAN = "/setting/plans/extPlan";
    public static final String MY_ORDER_EXTAMOUNT = "/v2/my/order/extAmount";
    public static final String MY_ORDER_EXTCONFIRM = "/v2/my/order/extConfirm";
    public static final String EXTFUNC_CHECK = "/my/extFunc/check";
    public static final String EXTENSION_STATUS = "/my/extension/status";
    public static final String PAYROLL_EDIT_CATEGORY = "/biz/payroll/edit/category";
    public static final String REPORT_CLASSIFY_CATEGORYS_DETAILSFORMORE = "/report/classify/categorys/detailsForMore";

    /**
     * The cashier account group has plain and /v2 forms of both the singular and plural paths. The
     * helper segments such as banks, addSubject and toEdit extend only the plain singular path.
     */
    public static final String SETTING_ISHAVEPERMISSION = "/setting/isHavePermission";
    public static final String CASHIER_ACCOUNT = "/cashier/account";
    public static final String CASHIER_ACCOUNTS = "/cashier/accounts";
    public static final String CASHIER_ACCOUNT_V2 = "/v2/cashier/account";
    public static final String CASHIER_ACCOUNTS_V2 = "/v2/cashier/accounts";
    public static final String CASHIER_ACCOUNT_BANKS = "/cashier/account/banks";
    public static final String CASHIER_ACCOUNT_ADD_SUBJECT = "/cashier/account/addSubject";
    public static final String CASHIER_ACCOUNT_TOEDIT = "/cashier/account/toEdit";
    public static final String CASHIER_ACCOUNT_DETAILS = "/cashier/account/details";
    public static final String ACCOUNT_STATUS = "/cashier/account/status";
    public static final String CASHIER_ACCOUNTS_FORSELECT = "/cashier/accounts/forSelect";
    public static final String CASHIER_CAPITALS_V2 = "/v2/cashier/capitals";

    /**
     * The FYBX_ fields resolve to /biz/expenseCategory and /biz/expenseTaxRate.
     * EXPENSE_CHECK_PERIOD, further down, equals the first + "/checkPeriod".
     */
    public static final String FYBX_UPDATE_ITEM_CATEGORY = "/biz/expenseCategory";
    public static final String FYBX_UPDATE_ITEM_TAX_RATE = "/biz/expenseTaxRate";
    /**
     * The checkPeriod paths follow one rule: the parent business path + "/checkPeriod". For
     * example, "/biz/otherIncome" + "/checkPeriod" gives OTHER_INCOME_CHECK_PERIOD.
     */
    public static final String RP_CHECKPERIOD = "/cashier/rp/checkPeriod";
    public static final String OTHER_EXPENSE_CHECK_PERIOD = "/biz/otherExpense/checkPeriod";
    public static final String OTHER_EXPENSE_UPDATE_ITEM_CATEGORY = "/biz/otherExpense/updateItemCategory";
    public static final String OTHER_EXPENSE_UPDATE_ITEM_TAX_RATE = "/biz/otherExpense/updateItemTaxRate";
    public static final String OTHER_INCOME_CHECK_PERIOD = "/biz/otherIncome/checkPeriod";
    public static final String OTHER_INCOME_UPDATE_ITEM_CATEGORY = "/biz/otherIncome/updateItemCategory";
    public static final String OTHER_INCOME_UPDATE_ITEM_TAX_RATE = "/biz/otherIncome/updateItemTaxRate";

    /**
     * Payroll has plain and /v2 forms for both the item and list paths. paymentList and
     * payrollItemList extend the plain item path.
     */
    public static final String PAYROLL_CHECK_PERIOD = "/biz/payroll/checkPeriod";
    public static final String PAYROLL_V2 = "/v2/biz/payroll";
    public static final String BIZ_PAYROLL = "/biz/payroll";
    public static final String BIZ_PAYROLLS = "/biz/payrolls";
    public static final String BIZ_PAYROLLS_V2 = "/v2/biz/payrolls";
    public static final String BIZ_PAYROLLITEM = "/biz/payrollItem";
    public static final String BIZ_PAYROLL_PAYMENTLIST = "/biz/payroll/paymentList";
    public static final String BIZ_PAYROLL_PAYROLLITEMLIST = "/biz/payroll/payrollItemList";

    /**
     * The stmt helpers sit under the singular /biz/stmt, except STMTBATCH_STMTS, which uses
     * /biz/stmtBatch.
     */
    public static final String STMTBATCH_STMTS = "/biz/stmtBatch/stmts";
    public static final String STMT_CHECK_PERIOD = "/biz/stmt/checkPeriod";
    public static final String STMT_CHECKUNSETTLERPPLAN = "/biz/stmt/checkUnSettleRpPlan";
    public static final String STMT_UPDATE_ITEM_CATEGORY = "/biz/stmt/updateItemCategory";
    public static final String STMT_UPDATE_ITEM_TAX_RATE = "/biz/stmt/updateItemTaxRate";
    /**
     * GLOBAL_PAYAPPLY is declared among the stmt fields but resolves under /global.
     */
    public static final String GLOBAL_PAYAPPLY = "/global/payApply";
    public static final String EXPENSE_CHECK_PERIOD = "/biz/expenseCategory/checkPeriod";

    /**
     * The plural "/scm/stockAllocations" differs from SCM_ALLOCATION only by the final s.
     */
    public static final String SCM_ALLOCATIONS = "/scm/stockAllocations";

    /**
     * ORDER_CONFIRM and ORDER_PLANS carry /v2, while ORDER_HISTORY and ORDER_TRYVIP do not.
     */
    public static final String ORDER_HISTORY = "/my/order/history";
    public static final String ORDER_CONFIRM = "/v2/my/order/confirm";
    public static final String ORDER_PLANS = "/v2/my/order/plans";
    public static final String ORDER_TRYVIP = "/my/order/tryVip";

    /**
     * The login paths sit under /main/login. LOGIN_PASSWORD_V2 is the one with a /v2 prefix, and
     * it has no plain twin here.
     */
    public static final String LOGIN_SESSIONS = "/main/login/sessions";
    public static final String LOGIN_SMS_CODE_SESSIONS = "/main/login/smsCodeSessions";
    public static final String LOGIN_USERINFO = "/main/login/userInfo";
    public static final String LOGIN_PASSWORD_V2 = "/v2/main/login/password";

    /**
     * The biz expense, reimburse and refund paths mix list, draft-box and item forms.
     * BIZ_REIMBURSE_V2 is "/v2" + BIZ_REIMBURSE.
     */
    public static final String CONTRACTS_BIZLIST = "/biz/contracts/bizList";
    public static final String BIZ_EXPENSES_FORSELECT = "/biz/expenses/forSelect";
    public static final String BIZ_EXPENSES = "/biz/expenses";
    public static final String BIZ_EXPENSESDRAFTBOX = "/biz/expensesDraftBox";
    public static final String BIZ_REFUNDGOOD = "/biz/refundGood";
    public static final String BIZ_CORPREIMBURSES = "/biz/corpReimburses";
    public static final String BIZ_REIMBURSE = "/biz/reimburse";
    public static final String BIZ_REIMBURSE_V2 = "/v2/biz/reimburse";
    public static final String REIMBURSE_INDEXSTATISTICS = "/biz/reimburse/indexStatistics";
    public static final String REIMBURSE_MYTOTALAMOUNT = "/biz/reimburse/myTotalAmount";

    /**
     * Purchase and sale statements mirror each other. Each has a plural list, a singular item and
     * a /v2 singular, plus one helper: advPay for purchase and advRec for sale.
     */
    public static final String V2_BIZ_REFUNDGOOD = "/v2/biz/refundGood";
    public static final String BIZ_PURCHASESTMTS = "/biz/purchaseStmts";
    public static final String BIZ_PURCHASESTMT = "/biz/purchaseStmt";
    public static final String V2_BIZ_PURCHASESTMT = "/v2/biz/purchaseStmt";
    public static final String BIZ_SALESTMTS = "/biz/saleStmts";
    public static final String BIZ_SALESTMT = "/biz/saleStmt";
    public static final String V2_BIZ_SALESTMT = "/v2/biz/saleStmt";
    public static final String BIZ_PURCHASESTMT_ADVPAY = "/biz/purchaseStmt/advPay";
    public static final String BIZ_SALESTMT_ADVREC = "/biz/saleStmt/advRec";
    public static final String BIZ_STMTBEG = "/biz/stmtBeg";

    /**
     * The contract item path has plain and /v2 forms, and contractAlter does too. open, invalid
     * and complete extend the plain singular path.
     */
    public static final String BIZ_CONTRACT = "/biz/contract";
    public static final String V2_BIZ_CONTRACT = "/v2/biz/contract";
    public static final String V2_BIZ_CONTRACTALTER = "/v2/biz/contractAlter";
    public static final String BIZ_CONTRACT_OPEN = "/biz/contract/open";

    public static final String BIZ_CONTRACTALTER = "/biz/contractAlter";
    /**
     * The invoiceApply helpers extend the singular BIZ_INVOICEAPPLY, and BIZ_INVOICEAPPLYS is the
     * plural list.
     */
    public static final String BIZ_INVOICEAPPLY = "/biz/invoiceApply";
    public static final String BIZ_INVOICEAPPLYS = "/biz/invoiceApplys";
    public static final String BIZ_CONTRACTSALTERS = "/biz/contractsAlters";
    public static final String BIZ_INVOICEAPPLY_CHECKSTMTSTATUS = "/biz/invoiceApply/checkStmtStatus";
    public static final String BIZ_INVOICEAPPLY_DOCUS = "/biz/invoiceApply/docus";

    /**
     * The cashier invoiceApply remark path exists in a plain and a /v2 form, and the v2 one is
     * "/v2" + CASHIER_INVOICEAPPLY_REMARK.
     */
    public static final String CASHIER_INVOICEAPPLYS = "/cashier/invoiceApplys";
    public static final String CASHIER_INVOICEAPPLY_REMARK = "/cashier/invoiceApply/remark";
    public static final String CASHIER_INVOICEAPPLY_REMARK_V2 = "/v2/cashier/invoiceApply/remark";

    /**
     * BIZ_CONTRACTS_FORSELECT carries /v2 in its value but not in its name. The other
     * BIZ_CONTRACTS_ helpers below stay plain.
     */
    public static final String BIZ_CONTRACTS_FORSELECT = "/v2/biz/contracts/forSelect";
    public static final String BIZ_CONTRACTS_SHOWINFO = "/biz/contracts/showInfo";
    public static final String BIZ_CONTRACTS_CONTRACTITEMBALANCE = "/biz/contracts/contractItemBalance";
    public static final String BIZ_CONTRACTS_GOODS = "/biz/contracts/goods";
    public static final String BIZ_CONTRACTS_RPPLANS = "/biz/contracts/rpPlans";
    public static final String BIZ_CONTRACTS_STMTS = "/biz/contracts/stmts";
    /**
     * Despite the BIZ_GD_ name, the value starts with /v2. The other BIZ_GD_ payment fields below
     * do the same, except BIZ_GD_SALARYLIST.
     */
    public static final String BIZ_GD_PAYROLLPAYMENT = "/v2/biz/gd/payrollPayment";
    /**
     * CASHIER_BONUSS is the plural list, spelled with a double s as in the value.
     * CASHIER_BONUS_BONUSITEM extends the singular path.
     */
    public static final String CASHIER_BONUS = "/cashier/bonus";
    public static final String CASHIER_BONUSS = "/cashier/bonuss";
    public static final String CASHIER_BONUS_BONUSITEM = "/cashier/bonus/bonusItem";

    public static final String GD_UPDATE_ITEM_TAX_RATE = "/biz/gd/updateItemTaxRate";
    /**
     * BIZ_GD and BIZ_GDS are the singular and plural /biz/gd paths. GD_UPDATE_ITEM_TAX_RATE, just
     * above, extends BIZ_GD.
     */
    public static final String BIZ_GD = "/biz/gd";
    public static final String BIZ_GDS = "/biz/gds";
    public static final String BIZ_GD_SALARYLIST = "/biz/gd/salaryList";
    public static final String BIZ_GD_ADVRECREFUND = "/v2/biz/gd/advRecRefund";
    public static final String BIZ_GD_BIZPAYMENT = "/v2/biz/gd/bizPayment";
    public static final String BIZ_GD_DIRECTPAYMENT = "/v2/biz/gd/directPayment";
    public static final String BIZ_GD_PAYMENTDEPOSIT = "/v2/biz/gd/paymentDeposit";
    public static final String BIZ_GD_USERADV = "/v2/biz/gd/userAdv";
    public static final String BIZ_GD_ADVPAYMENT = "/v2/biz/gd/advPayment";
    public static final String BIZ_GD_LEND = "/v2/biz/gd/lend";
    public static final String CASHIER_TAX = "/cashier/tax";
    public static final String CASHIER_RP = "/cashier/rp";
    public static final String CASHIER_RPITEM = "/cashier/rpItem";
    public static final String CASHIER_CANCEL = "/cashier/cancel";
    /**
     * The V2_CASHIER_CANCEL_ fields are "/v2" + their CASHIER_CANCEL_ twins declared later. For
     * example, "/v2" + "/cashier/cancel/ar2ap" gives V2_CASHIER_CANCEL_AR2AP. The segment is
     * written ar2ap, with a lower-case ap, unlike ap2Adv.
     */
    public static final String V2_CASHIER_CANCEL_AR2AP = "/v2/cashier/cancel/ar2ap";
    public static final String V2_CASHIER_CANCEL_AP2ADV = "/v2/cashier/cancel/ap2Adv";
    public static final String V2_CASHIER_CANCEL_AP2INCOME = "/v2/cashier/cancel/ap2Income";
    public static final String V2_CASHIER_CANCEL_ARREFUND = "/v2/cashier/cancel/arRefund";
    public static final String V2_CASHIER_CANCEL_APREFUND = "/v2/cashier/cancel/apRefund";
    public static final String V2_CASHIER_CANCEL_AR2EXPENDITURE = "/v2/cashier/cancel/ar2Expenditure";
    public static final String V2_CASHIER_CANCEL_AR2ADV = "/v2/cashier/cancel/ar2Adv";
    public static final String V2_CASHIER_CANCEL_ADV2ADV = "/v2/cashier/cancel/adv2Adv";
    public static final String V2_CASHIER_CANCEL_ARAPCHANGE = "/v2/cashier/cancel/arapChange";
    /**
     * The item category and tax rate updates for rp hang off /cashier/rp, mirroring the stmt and
     * otherExpense helpers.
     */
    public static final String RP_UPDATEITEMCATEGORY = "/cashier/rp/updateItemCategory";
    public static final String RP_UPDATEITEMTAXRATE = "/cashier/rp/updateItemTaxRate";
    /**
     * cancelDetail has only a plain form here.
     */
    public static final String CASHIER_CANCEL_CANCELDETAIL = "/cashier/cancel/cancelDetail";

    /**
     * The expense and good item paths come in plain and /v2 forms. goodStmt/list and good/list are
     * separate list paths.
     */
    public static final String BIZ_EXPENSE = "/biz/expense";
    public static final String BIZ_GOODSTMT_LIST = "/biz/goodStmt/list";
    public static final String BIZ_GOOD = "/biz/good";
    public static final String BIZ_GOODDETAIL = "/biz/goodDetail";
    public static final String BIZ_GOOD_LIST = "/biz/good/list";

    public static final String V2_BIZ_EXPENSE = "/v2/biz/expense";
    public static final String V2_BIZ_GOOD = "/v2/biz/good";
    /**
     * The corpUnits selector lives under /scm, despite sitting among the biz fields.
     */
    public static final String CORPUNITS_FORSELECT = "/scm/corpUnits/forSelect";

    /**
     * Each v2 rp field in this run is "/v2" + a plain /cashier/rp field declared nearby. For
     * example, "/v2" + CASHIER_RP_BIZPAY = CASHIER_RP_BIZPAY_2.
     */
    public static final String CASHIER_RP_CAPITALPLUS_V2 = "/v2/cashier/rp/capitalPlus";
    public static final String CASHIER_RP_LEND_V2 = "/v2/cashier/rp/lend";
    public static final String CASHIER_RP_INCOME_V2 = "/v2/cashier/rp/income";
    public static final String CASHIER_RP_CAPITALMINUS_V2 = "/v2/cashier/rp/capitalMinus";
    public static final String CASHIER_RP_BORROW_V2 = "/v2/cashier/rp/borrow";
    public static final String CASHIER_RP_BIZPAY = "/cashier/rp/bizPay";
    /**
     * This pair uses a _2 suffix, as does CASHIER_RP_TAXPAY_2, where most twins use _V2. Both
     * forms mean the same /v2 prefix rule.
     */
    public static final String CASHIER_RP_BIZPAY_2 = "/v2/cashier/rp/bizPay";
    public static final String CASHIER_RP_BIZRECEIPT_V2 = "/v2/cashier/rp/bizReceipt";
    /**
     * The segment is spelled advPayement in both the plain and v2 values. Keep it as it is.
     */
    public static final String CASHIER_RP_ADVPAYEMENT_V2 = "/v2/cashier/rp/advPayement";
    public static final String CASHIER_RP_ADVRECV_V2 = "/v2/cashier/rp/advRecv";
    public static final String CASHIER_RP_ADVPAYREFUND_V2 = "/v2/cashier/rp/advPayRefund";
    public static final String CASHIER_RP_ADVRECVREFUND_V2 = "/v2/cashier/rp/advRecvRefund";
    public static final String CASHIER_RP_PAYROLLPAY_V2 = "/v2/cashier/rp/payrollPay";
    public static final String CASHIER_RP_EMPADVPAY_V2 = "/v2/cashier/rp/empAdvPay";
    public static final String CASHIER_RP_GDPAYROLLPAY_V2 = "/v2/cashier/rp/gdPayrollPay";
    public static final String CASHIER_RP_GDBIZPAY = "/cashier/rp/gdBizPay";
    public static final String CASHIER_RP_GDBIZPAY_V2 = "/v2/cashier/rp/gdBizPay";
    public static final String CASHIER_RP_BONUSPAY_V2 = "/v2/cashier/rp/bonusPay";
    public static final String CASHIER_RP_DIRECTPAYMENT_V2 = "/v2/cashier/rp/directPayment";
    public static final String CASHIER_RP_TAXPAY = "/cashier/rp/taxPay";
    public static final String CASHIER_RP_TAXPAY_2 = "/v2/cashier/rp/taxPay";
    /**
     * CASHIER_CAPITALS_V2, declared earlier, is "/v2" + CASHIER_CAPITALS.
     */
    public static final String CASHIER_CAPITALS = "/cashier/capitals";
    public static final String CASHIER_TAXTOTALS = "/cashier/taxTotals";
    public static final String CASHIER_TAXS = "/cashier/taxs";
    public static final String CASHIER_RPPLANS = "/cashier/rpPlans";
    public static final String CASHIER_RP_PREPARE = "/cashier/rp/prepare";
    public static final String CASHIER_RP_TOTALS = "/cashier/rp/totals";
    public static final String CASHIER_RPS = "/cashier/rps";
    /**
     * capitalPlus and capitalMinus exist both directly under /cashier and under /cashier/rp, as
     * separate paths.
     */
    public static final String CASHIER_CAPITALPLUS = "/cashier/capitalPlus";
    public static final String CASHIER_CAPITALMINUS = "/cashier/capitalMinus";
    public static final String CASHIER_RP_CAPITALPLUS = "/cashier/rp/capitalPlus";
    public static final String CASHIER_RP_CAPITALMINUS = "/cashier/rp/capitalMinus";

    public static final String CASHIER_RP_BORROW = "/cashier/rp/borrow";
    public static final String CASHIER_RP_LEND = "/cashier/rp/lend";
    public static final String CASHIER_RP_INCOME = "/cashier/rp/income";
    /**
     * The *Items paths under /cashier/rp are separate list segments, not children of the matching
     * pay paths.
     */
    public static final String CASHIER_RP_GDPAYROLLITEMS = "/cashier/rp/gdPayrollItems";
    public static final String CASHIER_RP_DIRECTPAYITEMS = "/cashier/rp/directPayItems";
    public static final String CASHIER_RP_GDITEMS = "/cashier/rp/gdItems";
    public static final String CASHIER_RP_BIZRPITEMS = "/cashier/rp/bizRpItems";

    public static final String CASHIER_RP_PAYROLLTAXITEMS = "/cashier/rp/payrollTaxItems";
    public static final String CASHIER_RP_PAYROLLITEMS = "/cashier/rp/payrollItems";

    public static final String CASHIER_RP_EMPADVPAY = "/cashier/rp/empAdvPay";
    public static final String CASHIER_RP_TAXITEMS = "/cashier/rp/taxItems";
    public static final String CASHIER_RP_GDPAYROLLPAY = "/cashier/rp/gdPayrollPay";
    public static final String CASHIER_RP_PAYROLLPAY = "/cashier/rp/payrollPay";
    public static final String CASHIER_RP_BONUSITEMS = "/cashier/rp/bonusItems";
    public static final String CASHIER_RP_BONUSPAY = "/cashier/rp/bonusPay";
    public static final String CASHIER_TAX_ENTRYITEMS = "/cashier/tax/entryItems";
    /**
     * creditProjectContracts sits under /biz beside the cashier rp fields.
     */
    public static final String BIZ_CREDITPROJECTCONTRACTS = "/biz/creditProjectContracts";

    /**
     * draftBoxRps nests under /biz/salePurchase.
     */
    public static final String SALEPURCHASE_DRAFTBOXRPS = "/biz/salePurchase/draftBoxRps";

    public static final String CASHIER_RP_DIRECTPAYMENT = "/cashier/rp/directPayment";
    /**
     * bizToRp, check and the refund and advance paths are plain siblings under /cashier/rp. Their
     * /v2 twins appear earlier where they exist.
     */
    public static final String CASHIER_RP_BIZTORP = "/cashier/rp/bizToRp";
    public static final String CASHIER_RP_CHECK = "/cashier/rp/check";
    public static final String CASHIER_RP_BIZRECEIPT = "/cashier/rp/bizReceipt";
    public static final String CASHIER_RP_ADVRECVREFUND = "/cashier/rp/advRecvRefund";
    public static final String CASHIER_RP_ADVRECV = "/cashier/rp/advRecv";
    public static final String CASHIER_RP_ADVPAYREFUND = "/cashier/rp/advPayRefund";

    /**
     * BIZ_COMMENT is a /biz path declared among the cashier rp fields.
     */
    public static final String BIZ_COMMENT = "/biz/comment";
    public static final String CASHIER_RP_ADVPAYEMENT = "/cashier/rp/advPayement";
    /**
     * Four more invoiceApply helpers extend the singular /biz/invoiceApply path.
     */
    public static final String BIZ_INVOICEAPPLY_QRYINVOICEMEMORYINFO = "/biz/invoiceApply/qryInvoiceMemoryInfo";
    public static final String BIZ_INVOICEAPPLY_DOCULIST = "/biz/invoiceApply/docuList";
    public static final String BIZ_INVOICEAPPLY_DOCULISTBYCONTRACTID = "/biz/invoiceApply/docuListByContractId";
    public static final String BIZ_INVOICEAPPLY_CONTRACTLIST = "/biz/invoiceApply/contractList";

    public static final String CONTRACT_INVALID = "/biz/contract/invalid";
    public static final String CONTRACT_STMTBATCH = "/biz/contract/stmtBatch/list";//按批次查询出入库
    public static final String CONTRACT_COMPLETE = "/biz/contract/complete";

    /**
     * Equals BIZ_USERPAYROLL + "/history".
     */
    public static final String USERPAYROLL_HISTORY = "/biz/userPayroll/history";

    /**
     * The transfer path has plain and /v2 forms, and transfers is the plural list.
     * checkSubjectCode extends the plain account path.
     */
    public static final String CASHIER_ACCOUNT_TRANSFER = "/cashier/account/transfer";
    public static final String CASHIER_ACCOUNT_TRANSFER_V2 = "/v2/cashier/account/transfer";
    public static final String CASHIER_ACCOUNT_TRANSFERS = "/cashier/account/transfers";
    public static final String CASHIER_ACCOUNT_CHECK_SUBJECT_CODE = "/cashier/account/checkSubjectCode";
    /**
     * The payroll tax list and detail list exist only under /v2.
     */
    public static final String CASHIER_PAYROLLTAX_LIST = "/v2/cashier/payrollTaxs";

    public static final String CASHIER_PAYROLLTAX_MX_LIST = "/v2/cashier/payrollTaxItems";

    /**
     * CASHIER_INVOICEVERIFY resolves under /invoice, next to INVOICE_INSPECT, not under /cashier.
     */
    public static final String CASHIER_INVOICEVERIFY = "/invoice/krcodeInspect";

    /**
     * The invoiceOut set has a singular item, a plural list and transfer under the plural. The
     * invalid, pushNuonuo and bizList helpers extend the singular or its /v2 form.
     */
    public static final String CASHIER_INVOICEOUT = "/cashier/invoiceOut";

    public static final String CASHIER_INVOICEOUTS = "/cashier/invoiceOuts";
    public static final String CASHIER_INVOICEOUTS_TRANSFER = "/cashier/invoiceOuts/transfer";
    /**
     * The invoiceIn helpers (bizList, status, totalInfo, useForAdd) extend the singular
     * CASHIER_INVOICEIN. invoiceInsDraftBox is one camel-case segment.
     */
    public static final String CASHIER_INVOICEIN = "/cashier/invoiceIn";
    public static final String CASHIER_INVOICEINS = "/cashier/invoiceIns";
    public static final String CASHIER_INVOICEINSDRAFTBOX = "/cashier/invoiceInsDraftBox";
    public static final String CASHIER_INVOICEIN_BIZLIST = "/cashier/invoiceIn/bizList";
    public static final String CASHIER_INVOICEIN_STATUS = "/cashier/invoiceIn/status";
    public static final String CASHIER_INVOICEIN_TOTALINFO = "/cashier/invoiceIn/totalInfo";
    public static final String CASHIER_INVOICEIN_USEFORADD = "/cashier/invoiceIn/useForAdd";

    /**
     * selectInvoiceIns is one segment under /cashier, not a forSelect child of CASHIER_INVOICEINS.
     */
    public static final String CASHIER_SELECT_INVOICE_INS = "/cashier/selectInvoiceIns";

    //----下载报表
    public static final String REPORT_VOUCHER_BUSINESS = "/v2/report/voucher/business";//------下载记账凭证

    /**
     * The plain cancel paths mirror the V2_CASHIER_CANCEL_ set. arapLog exists only here, with no
     * /v2 twin.
     */
    public static final String CASHIER_CANCEL_AR2EXPENDITURE = "/cashier/cancel/ar2Expenditure";
    public static final String CASHIER_CANCEL_AR2ADV = "/cashier/cancel/ar2Adv";
    public static final String CASHIER_CANCEL_ARAPCHANGE = "/cashier/cancel/arapChange";
    public static final String CASHIER_CANCEL_ARREFUND = "/cashier/cancel/arRefund";
    public static final String CASHIER_CANCEL_APREFUND = "/cashier/cancel/apRefund";
    public static final String CASHIER_CANCEL_AP2ADV = "/cashier/cancel/ap2Adv";
    public static final String CASHIER_CANCEL_AP2INCOME = "/cashier/cancel/ap2Income";
    public static final String CASHIER_CANCEL_AR2AP = "/cashier/cancel/ar2ap";
    public static final String CASHIER_CANCEL_ADV2ADV = "/cashier/cancel/adv2Adv";
    public static final String CASHIER_CANCEL_ARAPLOG = "/cashier/cancel/arapLog";


    /**
     * The profit years path is plain, while REPORT_PROFIT_MONTHS, further down, carries /v2.
     */
    public static final String REPORT_PROFIT_YEARS = "/report/profit/years";

    /**
     * BIZ_ARAPS_v2 uses a lower-case v in its name and equals "/v2" + BIZ_ARAPS. BIZ_ARAPTOTALS_V2
     * follows the same rule with an upper-case V.
     */
    public static final String BIZ_GDARAPS = "/biz/gdAraps";
    public static final String BIZ_ARAPS = "/biz/araps";
    public static final String BIZ_ARAPS_v2 = "/v2/biz/araps";
    public static final String BIZ_ARAPS_DETAIL = "/biz/araps/detail";
    public static final String BIZ_ARAPS_DUEDATE = "/biz/araps/dueDate";
    public static final String BIZ_ARAPTOTALS = "/biz/arapTotals";
    public static final String BIZ_ARAPTOTALS_V2 = "/v2/biz/arapTotals";
    /**
     * The classify reports mix forms: depts and general/detail are plain, while projects and their
     * detail carry /v2.
     */
    public static final String REPORT_CLASSIFY_DEPTS = "/report/classify/depts";
    public static final String REPORT_CLASSIFY_GENERAL_DETAIL = "/report/classify/general/detail";

    public static final String REPORT_CLASSIFY_PROJECTS = "/v2/report/classify/projects";
    public static final String REPORT_CLASSIFY_PROJECTS_DETAIL = "/v2/report/classify/projects/detail";


    /**
     * REPORT_CLASSIFY_DEPTS_DETAIL equals REPORT_CLASSIFY_DEPTS + "/detail".
     */
    public static final String REPORT_CLASSIFY_DEPTS_DETAIL = "/report/classify/depts/detail";

    /**
     * Despite the CLASSIFY_CATEGORYS name, the value is /v2/report/profit/detail. The categorys
     * detail path is held by CLASSIFY_CATEGORYS_DETAIL below.
     */
    public static final String REPORT_CLASSIFY_CATEGORYS_DETAIL = "/v2/report/profit/detail";
    public static final String REPORT_CLASSIFY_USERS = "/report/classify/users";

    /**
     * The users detail path carries /v2, but REPORT_CLASSIFY_USERS does not, so the detail is not
     * the list path + "/detail".
     */
    public static final String REPORT_CLASSIFY_USERS_DETAIL = "/v2/report/classify/users/detail";

    public static final String CLASSIFY_CATEGORYS = "/v2/report/classify/categorys";
    public static final String CLASSIFY_CATEGORYS_DETAIL = "/v2/report/classify/categorys/detail";

    /**
     * The setting path uses the singular category, while the report list paths above use
     * categorys.
     */
    public static final String CLASSIFY_CATEGORYS_SETTING = "/report/classify/category/setting";

    /**
     * The analyse reports (products, customers, salers) carry /v2. CASHIER_TAXADJUST, between
     * them, is a plain /cashier path.
     */
    public static final String REPORT_ANALYSE_PRODUCTS = "/v2/report/analyse/products";

    public static final String REPORT_ANALYSE_CUSTOMERS = "/v2/report/analyse/customers";

    public static final String CASHIER_TAXADJUST = "/cashier/taxAdjust";

    public static final String REPORT_ANALYSE_SALERS = "/v2/report/analyse/salers";

    /**
     * ETTING_OPERLOGS resolves to /setting/operLogs.
     */
    public static final String ETTING_OPERLOGS = "/setting/operLogs";

    /**
     * UUSER_MOBILE resolves under /setting/uuser and is a different path from USER_MOBILE under
     * /my.
     */
    public static final String UUSER_MOBILE = "/setting/uuser/mobile";

    /**
     * These /v2 forms are "/v2" + BIZ_OTHERINCOME and "/v2" + BIZ_OTHEREXPENSE.
     */
    public static final String V2_BIZ_OTHERINCOME = "/v2/biz/otherIncome";
    public static final String V2_BIZ_OTHEREXPENSE = "/v2/biz/otherExpense";

    /**
     * getDeptsByUser is one segment directly under /setting, not a child of SETTING_DEPTS.
     */
    public static final String SETTING_GETDEPTSBYUSER = "/setting/getDeptsByUser";

    public static final String REPORT_PROFIT_MONTHS = "/v2/report/profit/months";
    /**
     * confirmReceipt exists only under /v2/cashier/rp here.
     */
    public static final String CASHIER_RP_CONFIRMRECEIPT = "/v2/cashier/rp/confirmReceipt";
    /**
     * SETTING_BUDGET is the bare parent of the budget paths declared above and below. BUDGET_ALTER
     * and BUDGET_ALTER_HISTORY extend it with alter and alterHistory.
     */
    public static final String SETTING_BUDGET = "/setting/budget";
    public static final String BUDGET_ALTER = "/setting/budget/alter";
    public static final String BUDGET_ALTER_HISTORY = "/setting/budget/alterHistory";
    public static final String BUDGET_INDEXSTATISTICS = "/setting/budget/indexStatistics";
    /**
     * The plain stock taking podo path, whose /v2 form is STOCK_TAKING_PO_DO_V2 ("/v2" +
     * "/scm/stockTakingPodo").
     */
    public static final String STOCK_TAKING_PO_DO = "/scm/stockTakingPodo";
}
