/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: Mine tab, profile, products, categories, company, staff, roles, workflows settings, add-ons, logs, drafts (J66-J78).
 * Kinds used: setting/category (top level: no pid; sub-categories carry pid and rpType), setting/subject,
 * scm/product (named its group's groupName), scm/productGroup (groupName, pid), share/share (join applications; approving
 * one makes its staff record), setting/dept (deptName, pDeptId), setting/user (staff: realName,
 * mobile, deptIds, roles), setting/role (roleName) with its rights in setting/roleFunc {roleId, module, codes} and
 * setting/roleData {roleId, module, codes, ids, deptIds, warehouseIds}, scm/warehouse (a company's own, 默认仓库, named by its corpId),
 * setting/contractGroup (contract types); reference data: product units, document types.
 */
package cn.selvolix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingArea implements StubServer.Area {

    /** Kinds whose drafts the other draft tabs list (expense, receipts/payments, invoices in, projects, budgets, invoice applies). */
    private static final List<String> OWN_DRAFT_TABS = List.of("biz/reimburse", "cashier/rp", "cashier/invoiceIn",
            "setting/project", "setting/projectBudget", "biz/invoiceApply", "biz/expense", "biz/gd", "biz/receiptPresent");
    /** The kinds whose drafts 收/付款申请 lists: pay requests, receipt reports and reimbursements. */
    private static final List<String> RP_DRAFTS = List.of("biz/gd", "biz/receiptPresent", "biz/reimburse");

    /** The add-ons the app knows (its Constants codes): group, module, code, name. */
    private static final String[][] EXTENSIONS = {
            {"1", "stock", "usePodo", "虚仓"}, {"1", "pay", "sms", "短信"}, {"1", "pay", "ocr", "OCR"},
            {"1", "pay", "branch", "分支机构"}, {"1", "pay", "budget", "项目预算"},
            {"2", "api", "payOnline", "在线付"}, {"2", "api", "tenPay", "财付通"}, {"2", "api", "pingan", "平安银行"},
            {"3", "api", "invoiceSystem", "发票开票系统"}};

    /** The functions the app checks by id (OperateAuthUtil: menu code, operation 1 查看 2 新增 3 编辑 4 删除): group, group name, menu, name. */
    private static final String[][] FUNCS = {
            {"1", "业务", "101", "销售订单"}, {"1", "业务", "103", "采购订单"}, {"1", "业务", "107", "项目"},
            {"1", "业务", "201", "收入结算"}, {"1", "业务", "203", "支出结算"}, {"1", "业务", "204", "其他收入"},
            {"1", "业务", "205", "其他支出"}, {"1", "业务", "303", "费用报销"},
            {"10", "设置", "1001", "产品服务"}, {"10", "设置", "1003", "收支类别"}, {"10", "设置", "1015", "业务日志"},
            {"10", "设置", "1017", "个性设置"}, {"10", "设置", "1019", "草稿箱"}, {"10", "设置", "1023", "账套/分公司"},
            {"10", "设置", "1025", "部门/员工"}, {"10", "设置", "1027", "角色权限"}, {"10", "设置", "1029", "审批设置"},
            // the rest of the company's modules, as FuncDataUtil names and groups them (a group with a 业务 menu above stays 业务)
            {"1", "业务", "105", "客户/供应商"}, {"1", "业务", "106", "项目预算"}, {"1", "业务", "108", "采购计划"},
            {"1", "业务", "109", "项目进度"}, {"1", "业务", "110", "任务管理"}, {"1", "业务", "206", "收款提报"},
            {"1", "业务", "207", "付款申请"}, {"1", "业务", "209", "销货单"}, {"1", "业务", "211", "购货单"},
            {"1", "业务", "301", "我的费用"}, {"1", "业务", "305", "员工借款"},
            {"4", "资金管理", "401", "资金账户"}, {"4", "资金管理", "405", "出纳付款"}, {"4", "资金管理", "407", "出纳收款"},
            {"4", "资金管理", "408", "在线支付"}, {"4", "资金管理", "411", "收支明细"}, {"4", "资金管理", "421", "收款计划"},
            {"4", "资金管理", "423", "付款计划"}, {"5", "发票管理", "503", "销项发票"}, {"5", "发票管理", "505", "进项发票"},
            {"5", "发票管理", "507", "开票申请"}, {"6", "工资管理", "601", "工资表"}, {"6", "工资管理", "603", "工资条"},
            {"12", "库存管理", "1205", "入库单"}, {"12", "库存管理", "1207", "出库单"}, {"12", "库存管理", "1209", "库存余额"},
            {"12", "库存管理", "1211", "库存盘点"}, {"12", "库存管理", "1213", "库存调拨"}, {"12", "库存管理", "1219", "库存流水"},
            {"12", "库存管理", "1223", "库存成本调整"}, {"12", "库存管理", "1225", "产品组装"}, {"12", "库存管理", "1227", "产品拆分"},
            {"12", "库存管理", "1229", "内部领料"}, {"12", "库存管理", "1231", "产成品完工"}, {"12", "库存管理", "1233", "其他入库"},
            {"12", "库存管理", "1235", "其他出库"}, {"13", "往来账款", "1301", "应收款"}, {"13", "往来账款", "1305", "应付款"},
            {"13", "往来账款", "1309", "预收款"}, {"13", "往来账款", "1311", "预付款"}, {"13", "往来账款", "1315", "客户对账"},
            {"13", "往来账款", "1319", "供应商对账"}};
    private static final String[][] OPERATIONS = {{"1", "查看"}, {"2", "新增"}, {"3", "编辑"}, {"4", "删除"}};
    /** Data rights of the document menus (FuncsBean: 9 指定部门, 100 全公司). */
    private static final String[][] DATA_SCOPES = {{"9", "指定部门"}, {"100", "全公司"}};

    /** The standard chart of accounts' top-level subjects (reference data): code, name, subjectCate (1 资产 2 负债 5 损益), drcr (0 借 1 贷). */
    private static final String[][] STANDARD_SUBJECTS = {{"1001", "库存现金", "1", "0"}, {"1002", "银行存款", "1", "0"},
            {"1122", "应收账款", "1", "0"}, {"2202", "应付账款", "2", "1"}, {"6001", "主营业务收入", "5", "1"}, {"6051", "其他业务收入", "5", "1"},
            {"6301", "营业外收入", "5", "1"}, {"6401", "主营业务成本", "5", "0"}, {"6601", "销售费用", "5", "0"}, {"6602", "管理费用", "5", "0"},
            {"6603", "财务费用", "5", "0"}, {"6711", "营业外支出", "5", "0"}};

    /** What a new company (or one cleared of its data) starts with: its 默认仓库, the standard top-level subjects and a first product group, 默认分组. */
    static void newCorp(StubServer s, String corpId) {
        s.create("scm/warehouse", StubServer.map("warehouseName", "默认仓库", "status", "1", "corpId", corpId));
        for (String[] sub : STANDARD_SUBJECTS) {
            s.create("setting/subject", StubServer.map("subjectCode", sub[0], "subjectName", sub[1], "subjectCate", sub[2], "drcr", sub[3],
                    "pid", "-1", "status", "1", "corpId", corpId));
        }
        s.create("scm/productGroup", StubServer.map("groupName", "默认分组", "status", "1", "corpId", corpId));
    }

    /** The common product units a company picks from. */
    private static final String[] UNITS = {"个", "件", "箱", "台", "套", "千克", "吨", "米"};
    /** The document types by module (commonType/list): module, code, name. */
    private static final String[][] COMMON_TYPES = {
            {"reimburse", "1", "差旅报销"}, {"reimburse", "2", "日常报销"}, {"reimburse", "3", "其他报销"},
            {"channel", "1", "自主开发"}, {"channel", "2", "客户介绍"}, {"channel", "3", "网络推广"}, {"channel", "4", "展会"},
            {"expense", "1", "办公费"}, {"expense", "2", "差旅费"}, {"expense", "3", "交通费"}, {"expense", "4", "业务招待费"}, {"expense", "5", "通讯费"}};

    /** The name of the module's type of that code (a customer's channelName from its channelCode), or null. */
    static String commonTypeName(String module, String code) {
        for (String[] t : COMMON_TYPES) if (t[0].equals(module) && t[1].equals(code)) return t[2];
        return null;
    }

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (r.isGet() && r.path.matches("setting/role/\\d+")) return role(s, r.path.substring("setting/role/".length()));
        if (r.path.matches("setting/user(/\\d+)?") && !r.method.equals("POST")) byUserId(s, r);
        if (r.isGet() && r.path.matches("setting/user/\\d+")) return staff(s, r);
        switch (r.path) {
            case "scm/product/sameCheck": { // a product of the same name and spec, other than the one edited
                for (Map<String, Object> p : s.records("scm/product")) {
                    if (p.get("id").equals(r.param("productId"))) continue;
                    if (StubServer.str(p.get("productName")).equals(r.param("productName"))
                            && StubServer.str(p.get("spec")).equals(r.param("spec"))) {
                        return StubServer.ok(StubServer.map("existSame", "1"));
                    }
                }
                return StubServer.ok(StubServer.map("existSame", "0"));
            }
            case "scm/product/byCode": // the product one of whose barcodes ("code" or "code,unit", joined by ";") was scanned, with its stock in the warehouse named
                for (Map<String, Object> p : s.records("scm/product")) {
                    for (String code : StubServer.str(p.get("barcodes")).split(";")) {
                        if (code.isEmpty() || !code.split(",")[0].equals(r.param("barcode"))) continue;
                        p.put("stock", InvoiceArea.balance(s, StubServer.str(p.get("id")), r.param("warehouseId")).toPlainString());
                        return StubServer.ok(StubServer.map("product", p));
                    }
                }
                return StubServer.fail("未找到该条码的产品");
            case "scm/products/forSelect": { // the picker's products; asked for a warehouse, each with its stock there (stock, and quantity as the picker's 数量 and a line's cap read it)
                if (!r.isGet() || r.param("warehouseId").isEmpty()) return null;
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.remove("warehouseId"); // a product names no warehouse
                Map<String, Object> e = s.generic(new StubServer.Request(r.method, r.path, params, r.uploads, r.token, r.headers, r.user));
                @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                for (Object o : data == null || !(data.get("list") instanceof List) ? List.of() : (List<?>) data.get("list")) {
                    @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) o;
                    String stock = InvoiceArea.balance(s, StubServer.str(p.get("id")), r.param("warehouseId")).toPlainString();
                    p.put("stock", stock);
                    p.put("quantity", stock);
                }
                return e;
            }
            case "setting/getDeptsByUser": { // the departments of the staff member the userId names (业务员's 部门)
                List<Map<String, Object>> depts = new ArrayList<>();
                Map<String, Object> u = staffOf(s, r.param("userId"));
                for (String d : StubServer.str(u.get("deptIds")).split(",")) if (s.kind("setting/dept").containsKey(d)) depts.add(new LinkedHashMap<>(s.kind("setting/dept").get(d)));
                return StubServer.ok(depts);
            }
            case "setting/payeeAccountsByUserId": { // the staff member's own accounts, stored with its id as payeeId
                List<Map<String, Object>> accounts = s.records("setting/payeeAccount");
                String staffId = StubServer.str(staffOf(s, r.param("userId")).get("id"));
                accounts.removeIf(a -> staffId.isEmpty() || !staffId.equals(StubServer.str(a.get("payeeId"))));
                return s.page(accounts, StubServer.pageParams(r), "payeeAccount");
            }
            case "setting/selectCategorys":
                return StubServer.ok(StubServer.map("incomes", categories(s, "1"), "expenditures", categories(s, "2")));
            case "setting/categorys":
            case "setting/categorys/forSelect": {
                boolean topLevel = r.param("pid").isEmpty() || "-1".equals(r.param("pid"));
                List<Map<String, Object>> top = topLevel ? categories(s, r.param("rpType")) : new ArrayList<>();
                if (!topLevel) { // a category's page lists its sub-categories
                    for (Map<String, Object> c : s.records("setting/category")) if (r.param("pid").equals(StubServer.str(c.get("pid")))) top.add(c);
                }
                return s.page(top, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"),
                        "pageSize", r.params.getOrDefault("pageSize", "20"))), "category");
            }
            case "setting/category/isTally": { // a category is "tallied" once a record names it
                String id = r.param("categoryId");
                boolean used = false;
                for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
                    if (k.getKey().equals("setting/category")) continue;
                    for (Map<String, Object> rec : k.getValue().values()) {
                        used |= id.equals(StubServer.str(rec.get("categoryId")));
                    }
                }
                return StubServer.ok(StubServer.map("isTally", used ? 1 : 0));
            }
            case "setting/subjects/forSelect": { // pid -1: the open company's top subjects (the standard ones made with it); else the children of pid; hasChild from the store
                List<Map<String, Object>> all = s.records("setting/subject"), list = new ArrayList<>();
                for (Map<String, Object> sub : all) {
                    String pid = StubServer.str(sub.get("pid"));
                    if (!("-1".equals(r.param("pid")) ? pid.isEmpty() || "-1".equals(pid) : pid.equals(r.param("pid")))) continue;
                    boolean parent = false;
                    for (Map<String, Object> c : all) parent |= StubServer.str(c.get("pid")).equals(sub.get("id"));
                    Map<String, Object> row = new LinkedHashMap<>(sub);
                    row.put("hasChild", parent ? "1" : "0");
                    list.add(row);
                }
                list.sort(java.util.Comparator.comparing(x -> StubServer.str(x.get("subjectCode")))); // in the chart's order
                return StubServer.ok(StubServer.map("list", list, "subjects", new ArrayList<>()));
            }
            case "setting/subject/nextSubjectCode": { // the parent's code and the next free two digits under it
                String code = StubServer.str(s.kind("setting/subject").get(r.param("pSubjectId")).get("subjectCode"));
                int last = 0;
                for (Map<String, Object> c : s.records("setting/subject")) {
                    String cc = StubServer.str(c.get("subjectCode"));
                    if (cc.length() == code.length() + 2 && cc.startsWith(code) && cc.substring(code.length()).matches("\\d+")) {
                        last = Math.max(last, Integer.parseInt(cc.substring(code.length())));
                    }
                }
                return StubServer.ok(StubServer.map("nextSubjectCode", code + String.format("%02d", last + 1)));
            }
            case "scm/productGroups/forPage": { // the open company's groups (默认分组 made with it) under pid (none or -1: the top ones), each a leaf unless one names it
                List<Map<String, Object>> all = s.records("scm/productGroup"), list = new ArrayList<>();
                String pid = r.param("pid").isEmpty() ? "-1" : r.param("pid");
                for (Map<String, Object> g : all) {
                    String p = StubServer.str(g.get("pid"));
                    if (!(p.isEmpty() || "0".equals(p) ? "-1" : p).equals(pid)) continue;
                    boolean parent = false;
                    for (Map<String, Object> c : all) parent |= StubServer.str(c.get("pid")).equals(g.get("id"));
                    g.put("isLeaf", parent ? "0" : "1");
                    list.add(g);
                }
                return s.page(list, StubServer.pageParams(r), "productGroup");
            }
            case "scm/product": // a product names its group as groupName (ProductManagerItem), from its productGroupId
                return r.isGet() || r.method.equals("DELETE") ? null : named(s, r, "scm/product", "productGroupId", "scm/productGroup", "groupName");
            case "setting/project": // a project names its group as groupName (ProjectAdapter, ProjectCheckActivity), from its projectGroupId
                return r.isGet() || r.method.equals("DELETE") ? null : named(s, r, "setting/project", "projectGroupId", "setting/projectGroup", "groupName");
            case "setting/project/stop": // 停用, 启用, 完结 (ProjectCheckContract): the project is stopped (9), runs again (6) or is done (8)
            case "setting/project/start":
            case "setting/project/complete": {
                Map<String, Object> p = r.method.equals("PUT") ? s.kind("setting/project").get(r.param("projectId")) : null;
                if (p == null) return r.method.equals("PUT") ? StubServer.fail("记录不存在或已删除") : null;
                p.put("status", r.path.endsWith("stop") ? "9" : r.path.endsWith("start") ? "6" : "8");
                return StubServer.ok("");
            }
            case "setting/category": { // a category names its subject by subjectCode; it keeps that subject's id, name and kind
                if (r.isGet() || r.method.equals("DELETE")) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> rec = stored(s, "setting/category", e);
                for (Map<String, Object> sub : s.records("setting/subject")) {
                    if (rec == null || !StubServer.str(sub.get("subjectCode")).equals(StubServer.str(rec.get("subjectCode")))) continue;
                    rec.put("subjectId", sub.get("id"));
                    rec.put("subjectName", sub.get("subjectName"));
                    rec.put("subjectCate", sub.get("subjectCate"));
                }
                return e;
            }
            case "share/updateStatus": { // the listed applications get the status; an approved one (1) becomes a staff record
                Object ids = r.params.get("shareUserLogIds");
                Map<String, Object> corp = r.user == null ? null : s.corpOf(r.user, s.sessionCorp.get(StubServer.str(r.user.get("id"))));
                for (Object id : ids instanceof List ? (List<?>) ids : List.of(StubServer.str(ids).split(","))) {
                    Map<String, Object> a = s.kind("share/share").get(StubServer.str(id));
                    if (a == null) continue;
                    a.put("status", StubServer.str(r.params.get("status")));
                    if (!"1".equals(StubServer.str(r.params.get("status")))) continue;
                    s.create(SessionArea.STAFF, new LinkedHashMap<>(StubServer.map("realName", a.get("realName"), "mobile", a.get("mobile"),
                            "deptIds", StubServer.str(a.get("deptId")), "branchs", StubServer.str(a.get("branchId")), "roles", r.param("roles"),
                            "canLogin", r.param("canLogin"), "status", "1", "remark", StubServer.str(a.get("remark")),
                            "corpId", corp == null ? "" : StubServer.str(corp.get("id"))))); // a staff member of the open company
                    s.operLog(r.user, "新增", SessionArea.STAFF);
                }
                return StubServer.ok("");
            }
            case "share/shareUrl": { // 邀请's link: the join page on the stand-in's own base url, naming the company, branch and department
                Map<String, Object> corp = InvoiceArea.corp(s, r);
                if (corp == null) return StubServer.fail("请先打开公司");
                return StubServer.ok(s.baseUrl() + "share/join?corpId=" + corp.get("id") + "&branchId=" + r.param("branchId") + "&deptId=" + r.param("deptId"));
            }
            case "setting/contractGroupList": // the stored contract types, as the picker reads them (contractGroupList)
                return r.isGet() ? s.page(s.records("setting/contractGroup"), r.params, "contractGroup") : null;
            case "scm/warehouses/forSelect": { // the open company's warehouses: its 默认仓库 (made with the company) and those added since
                if (!r.isGet()) return null;
                List<Map<String, Object>> own = s.records("scm/warehouse");
                Collections.reverse(own); // the oldest, the 默认仓库, first
                Map<String, Object> e = s.page(own, r.params, "warehouse");
                @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                data.put("warehouses", data.get("list"));
                return e;
            }
            case "scm/corpUnits/forSelect": { // the common units (reference data), each a single unit
                List<Map<String, Object>> units = new ArrayList<>();
                for (int i = 0; i < UNITS.length; i++) units.add(StubServer.map("corpUnitId", String.valueOf(i + 1), "theUnit", UNITS[i], "isMulti", "0"));
                return s.page(units, r.params, "corpUnit");
            }
            case "commonType/list": { // the types of the module asked (reference data): reimbursement, customer channel, expense
                List<Map<String, Object>> types = new ArrayList<>();
                for (String[] t : COMMON_TYPES) {
                    if (t[0].equals(r.param("module"))) types.add(StubServer.map("typeCode", t[1], "typeName", t[2], "commonTypeId", t[0] + t[1], "status", "1"));
                }
                return s.page(types, StubServer.map("curPage", r.param("curPage"), "pageSize", r.param("pageSize"), "status", r.param("status")), "commonType");
            }
            case "share/applyNum": {
                int n = 0;
                for (Map<String, Object> a : s.records("share/share")) if ("0".equals(StubServer.str(a.get("status")))) n++;
                return StubServer.ok(n);
            }
            case "share/shareList": {
                List<Map<String, Object>> list = s.records("share/share");
                for (Map<String, Object> a : list) a.put("shareUserLogId", a.get("id"));
                return s.page(list, r.params, "shareUserLog");
            }
            case "setting/dept": { // the department form sends deptNum names as deptName1..deptNameN
                if (r.isGet() || r.param("deptNum").isEmpty()) return null;
                int n = StubServer.toInt(r.param("deptNum"), 0);
                for (int i = 1; i <= n; i++) {
                    s.create("setting/dept", new LinkedHashMap<>(StubServer.map("deptName", r.param("deptName" + i),
                            "pDeptId", r.param("pDeptId"), "branchId", r.param("branchId"), "childSize", 0, "status", "1")));
                    s.operLog(r.user, "新增", "setting/dept");
                }
                return StubServer.ok("");
            }
            case "my/extension": { // the app's add-ons (Constants' codes), none opened
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] e : EXTENSIONS) {
                    list.add(StubServer.map("group", e[0], "module", e[1], "code", e[2], "name", e[3], "appType", "1",
                            "status", "0", "purchaseStatus", "0", "button", "购买", "tips", "", "img", "", "gift", "10"));
                }
                return StubServer.ok(StubServer.map("list", list));
            }
            case "setting/role/setRolefunc": // one record per role and module: kind setting/roleFunc {roleId, module, codes}
            case "setting/role/setRoleData": { // kind setting/roleData {roleId, module, codes, ids, deptIds, warehouseIds}
                String kind = r.path.endsWith("Rolefunc") ? "setting/roleFunc" : "setting/roleData";
                s.kind(kind).values().removeIf(f -> StubServer.str(f.get("roleId")).equals(r.param("roleId"))
                        && StubServer.str(f.get("module")).equals(r.param("module")));
                Map<String, Object> rec = new LinkedHashMap<>(r.params);
                rec.remove("place_holder");
                s.create(kind, rec);
                return StubServer.ok("");
            }
            case "setting/depts": { // the department/staff page (forSelect 0) and the pickers (1): departments under deptId (-2/-1 = top) and the staff directly in it
                if (!"0".equals(r.param("forSelect")) && !"1".equals(r.param("forSelect"))) return null;
                String deptId = r.param("deptId");
                boolean top = deptId.isEmpty() || "-2".equals(deptId) || "-1".equals(deptId);
                List<Map<String, Object>> users = new ArrayList<>();
                List<Map<String, Object>> staff = s.records("setting/user");
                java.util.Collections.reverse(staff);
                for (Map<String, Object> u : staff) {
                    List<String> in = List.of(StubServer.str(u.get("deptIds")).split(","));
                    if (top ? StubServer.str(u.get("deptIds")).isEmpty() : in.contains(deptId)) users.add(u);
                }
                List<Map<String, Object>> depts = new ArrayList<>();
                List<Map<String, Object>> all = s.records("setting/dept");
                java.util.Collections.reverse(all);
                for (Map<String, Object> d : all) {
                    String parent = StubServer.str(d.get("pDeptId"));
                    if (top ? !(parent.isEmpty() || "-1".equals(parent)) : !parent.equals(deptId)) continue;
                    int n = 0;
                    for (Map<String, Object> u : staff) if (List.of(StubServer.str(u.get("deptIds")).split(",")).contains(StubServer.str(d.get("id")))) n++;
                    d.put("childSize", n);
                    depts.add(d);
                }
                Map<String, Object> e = s.page(users, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"),
                        "pageSize", r.params.getOrDefault("pageSize", "20"))), "user");
                @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                data.put("list", depts);
                data.put("userNum", staff.size());
                data.put("chiLdSizeSum", staff.size());
                return e;
            }
            case "setting/users": { // a role's 成员 (roleId): the staff whose roles (a comma list) hold it
                if (!r.isGet() || r.param("roleId").isEmpty()) return null;
                List<Map<String, Object>> held = new ArrayList<>();
                for (Map<String, Object> u : s.records("setting/user")) {
                    if (!WorkflowArea.listOf(u.get("roles")).contains(r.param("roleId"))) continue;
                    refs(s, u, "roles", "roles", "roleNames", "setting/role", "roleName", null); // the row shows the roles held
                    held.add(u);
                }
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.remove("roleId");
                return s.page(held, params, "user");
            }
            case "setting/roleUsers": // 成员's 新增: each staff named in userIds takes the roleIds into its roles
            case "setting/userRole/remove": { // 成员's 删除: the staff of userId gives the roleId up
                boolean add = r.path.equals("setting/roleUsers");
                List<String> roleIds = WorkflowArea.listOf(r.params.get(add ? "roleIds" : "roleId"));
                List<String> userIds = WorkflowArea.listOf(r.params.get(add ? "userIds" : "userId"));
                for (Map<String, Object> u : s.kind("setting/user").values()) {
                    if (!userIds.contains(StubServer.str(u.get("userId")))) continue;
                    java.util.Set<String> roles = new java.util.LinkedHashSet<>(WorkflowArea.listOf(u.get("roles")));
                    if (add) roles.addAll(roleIds); else roles.removeAll(roleIds);
                    u.put("roles", String.join(",", roles));
                }
                s.operLog(r.user, add ? "新增" : "删除", "setting/roleUser");
                return StubServer.ok("");
            }
            case "setting/role": // one role with the functions and data rights stored for it (kinds setting/roleFunc, setting/roleData)
                return r.isGet() ? role(s, r.param("place_holder").isEmpty() ? r.param("roleId") : r.param("place_holder")) : null;
            case "setting/operLogs": { // the business log rows, with the texts the row reads filled as empty when not stored
                List<Map<String, Object>> logs = s.records("setting/operLog");
                for (Map<String, Object> l : logs) {
                    l.putIfAbsent("logType", "1"); // an entry of no type is an operation log
                    for (String k : List.of("realName", "operTypeStr", "moduleName", "deviceTypeStr")) l.putIfAbsent(k, "");
                }
                return s.page(logs, r.params, "operLog");
            }
            case "setting/draftBox":
                return s.page(drafts(s, r.param("bizType")), r.params, "draftBox");
            case "biz/expensesDraftBox": // 待报销费用: the user's expenses no reimbursement names yet
                return s.page(ProjectArea.unreimbursed(s, StubServer.str(r.user == null ? null : r.user.get("id")), ""), r.params, "expense");
            case "cashier/invoiceInsDraftBox":
                return s.page(ownDrafts(s, List.of("cashier/invoiceIn")), r.params, "invoiceIn");
            case "biz/salePurchase/draftBoxRps":
                return s.page(ownDrafts(s, RP_DRAFTS), r.params, "rp");
            case "setting/user": { // a new staff's 添加收款账户 fields (StaffAddActivity) become the staff's own account, named by its id as payeeId
                if (!r.method.equals("POST") || r.param("accountNo").isEmpty() || s.findId("setting/user", r.params, true).isPresent()) return null;
                Map<String, Object> acc = StubServer.map("isUserId", "1");
                for (String k : List.of("accountType", "accountName", "accountNo", "bank")) acc.put(k, r.params.remove(k));
                Map<String, Object> e = s.generic(r);
                Map<String, Object> rec = stored(s, "setting/user", e);
                if (rec != null) {
                    acc.put("payeeId", rec.get("id"));
                    s.create("setting/payeeAccount", acc);
                }
                return e;
            }
            default:
                return null;
        }
    }

    /** The staff record of a user (its userId) or of that id, else none. */
    private static Map<String, Object> staffOf(StubServer s, String userId) {
        for (Map<String, Object> u : s.records(SessionArea.STAFF)) {
            if (!userId.isEmpty() && (userId.equals(StubServer.str(u.get("userId"))) || userId.equals(StubServer.str(u.get("id"))))) return u;
        }
        return Map.of();
    }

    /** The record a generic POST/PUT answer names. */
    private static Map<String, Object> stored(StubServer s, String kind, Map<String, Object> answer) {
        Object data = answer.get("returnData");
        return data instanceof Map ? s.kind(kind).get(StubServer.str(((Map<?, ?>) data).get("id"))) : null;
    }

    /** Stores by the generic rule, then names the record's reference (refKey into refKind) by its nameKey. */
    private static Map<String, Object> named(StubServer s, StubServer.Request r, String kind, String refKey, String refKind, String nameKey) {
        Map<String, Object> e = s.generic(r);
        Map<String, Object> rec = stored(s, kind, e);
        Map<String, Object> ref = rec == null ? null : s.kind(refKind).get(StubServer.str(rec.get(refKey)));
        if (ref != null) rec.put(nameKey, ref.get(nameKey));
        return e;
    }

    /**
     * A staff record as StaffEditActivity reads it: its companies, departments and roles, each as ids (branchs, depts, roles) and names;
     * and its own accounts (payeeAccounts: those stored with its id as payeeId, which it answers as its payeeId).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> staff(StubServer s, StubServer.Request r) {
        Map<String, Object> e = s.generic(r);
        Object data = e.get("returnData");
        if (!(data instanceof Map) || !(((Map<String, Object>) data).get("user") instanceof Map)) return e;
        Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) data).get("user");
        Map<String, Object> corp = r.user == null ? null : s.corpOf(r.user, s.sessionCorp.get(StubServer.str(r.user.get("id"))));
        refs(s, user, "branchs", "branchs", "branchNames", "setting/branch", "branchName", corp == null ? "" : StubServer.str(corp.get("corpName")));
        refs(s, user, "deptIds", "depts", "deptNames", "setting/dept", "deptName", null);
        refs(s, user, "roles", "roles", "roleNames", "setting/role", "roleName", null);
        ((Map<String, Object>) data).put("payeeId", StubServer.str(user.get("id")));
        ((Map<String, Object>) data).put("payeeAccounts", StubServer.filter(s.records("setting/payeeAccount"),
                StubServer.map("payeeId", StubServer.str(user.get("id"))), ""));
        return e;
    }

    /**
     * A staff record named by its user's id (a registered staff's userId, as StaffEditActivity loads, saves and deletes it)
     * when none is stored under that id: the request names the stored record (place_holder, id), so it reads and changes that one.
     */
    private static void byUserId(StubServer s, StubServer.Request r) {
        String n = r.path.equals("setting/user") ? r.param("userId") : r.path.substring("setting/user/".length());
        if (n.isEmpty() || s.kind(SessionArea.STAFF).containsKey(n)) return;
        for (Map<String, Object> u : s.records(SessionArea.STAFF)) {
            if (!n.equals(StubServer.str(u.get("userId")))) continue;
            r.params.put(r.path.equals("setting/user") ? "id" : "place_holder", StubServer.str(u.get("id")));
            return;
        }
    }

    /** The stored records a comma list of ids names (branch "0": the company itself), answered as idsKey and namesKey, index by index. */
    static void refs(StubServer s, Map<String, Object> rec, String from, String idsKey, String namesKey, String kind, String nameKey, String company) {
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (String id : StubServer.str(rec.get(from)).split(",")) {
            Map<String, Object> ref = s.kind(kind).get(id);
            String name = "0".equals(id) && company != null ? company : ref == null ? "" : StubServer.str(ref.get(nameKey));
            if (name.isEmpty()) continue;
            ids.add(id);
            names.add(name);
        }
        rec.put(idsKey, String.join(",", ids));
        rec.put(namesKey, String.join(",", names));
    }

    private static Map<String, Object> role(StubServer s, String id) {
        Map<String, Object> role = s.kind("setting/role").get(id);
        if (role == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(role);
        out.put("roleFuncs", rights(byRole(s, "setting/roleFunc", id), OPERATIONS, false));
        out.put("roleDatas", rights(byRole(s, "setting/roleData", id), DATA_SCOPES, true));
        return StubServer.ok(StubServer.map("role", out));
    }

    /**
     * Each right a role can hold, marked as granted: own holds the codes stored for its menu (else for its group,
     * as the group switch sets them), ownStatus all, none or odd (some).
     */
    private static List<Map<String, Object>> rights(List<Map<String, Object>> stored, String[][] codes, boolean docsOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] f : FUNCS) {
            if (docsOnly && !"1".equals(f[0])) continue;
            String own = "none";
            for (String module : List.of(f[0], f[2])) {
                for (Map<String, Object> g : stored) if (module.equals(StubServer.str(g.get("module")))) own = StubServer.str(g.get("codes"));
            }
            List<String> all = new ArrayList<>();
            List<Map<String, Object>> funcs = new ArrayList<>();
            for (String[] c : codes) {
                all.add(c[0]);
                funcs.add(StubServer.map(c[0], c[1]));
            }
            boolean full = "all".equals(own) || List.of(own.split(",")).containsAll(all);
            out.add(StubServer.map("sysModuleId", f[2], "moduleCode", f[2], "moduleName", f[3], "pModule", f[0], "pModuleName", f[1],
                    "own", own, "codes", own, "ownStatus", full ? "all" : own.isEmpty() || "none".equals(own) ? "none" : "odd", "funcs", funcs));
        }
        return out;
    }

    /** The company's modules (login's mouldeCodes, CorpFuncBean): each menu but the 设置 ones, by code. */
    static List<Map<String, Object>> modules() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] f : FUNCS) if (!"10".equals(f[0])) out.add(StubServer.map("moduleCode", f[2], "moduleName", f[3]));
        out.sort(java.util.Comparator.comparingInt(m -> Integer.parseInt(StubServer.str(m.get("moduleCode")))));
        return out;
    }

    /**
     * The functions a staff member holds (login's funcs, UserFuncBean): for each right its roles' setting/roleFunc records grant
     * (as the role's rights read them: a group's record each menu of its group, all every operation), the menu code and two-digit operation.
     */
    static List<Map<String, Object>> funcs(StubServer s, List<String> roleIds) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (String roleId : roleIds) {
            for (Map<String, Object> right : rights(byRole(s, "setting/roleFunc", roleId), OPERATIONS, false)) {
                List<String> own = List.of(StubServer.str(right.get("own")).split(","));
                for (String[] op : OPERATIONS) {
                    if (!"all".equals(right.get("own")) && !own.contains(op[0])) continue;
                    String code = right.get("moduleCode") + (op[0].length() < 2 ? "0" : "") + op[0];
                    out.put(code, StubServer.map("funcCode", code, "funcName", right.get("moduleName") + op[1]));
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    private static List<Map<String, Object>> byRole(StubServer s, String kind, String roleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : s.records(kind)) if (roleId.equals(StubServer.str(f.get("roleId")))) out.add(f);
        return out;
    }

    /** The top-level categories of a type (rpType 1 income, 2 expense; empty = all), each with its subList. */
    private static List<Map<String, Object>> categories(StubServer s, String rpType) {
        List<Map<String, Object>> all = s.records("setting/category");
        java.util.Collections.reverse(all);
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (!StubServer.str(c.get("pid")).isEmpty()) continue;
            if (!rpType.isEmpty() && !rpType.equals(StubServer.str(c.get("rpType")))) continue;
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> sub : all) if (c.get("id").equals(sub.get("pid"))) subs.add(sub);
            c.put("subList", subs);
            top.add(c);
        }
        return top;
    }

    /** The documents saved as drafts (status "0", with a bizType) that the other draft tabs don't list. */
    private static List<Map<String, Object>> drafts(StubServer s, String bizType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            if (OWN_DRAFT_TABS.contains(k.getKey()) || k.getKey().startsWith("setting/draftBox")) continue;
            for (Map<String, Object> rec : k.getValue().values()) {
                if (!"0".equals(StubServer.str(rec.get("status"))) || StubServer.str(rec.get("bizType")).isEmpty()) continue;
                if (!bizType.isEmpty() && !bizType.equals(StubServer.str(rec.get("bizType")))) continue;
                Map<String, Object> d = new LinkedHashMap<>(rec);
                d.put("docuId", rec.get("id"));
                d.put("bizId", rec.get("id"));
                d.putIfAbsent("docuNo", "");
                d.putIfAbsent("amount", 0);
                out.add(d);
            }
        }
        for (Map<String, Object> rec : s.records("setting/draftBox")) out.add(rec);
        return out;
    }

    /** The drafts (status "0") of the kinds one of the other draft tabs lists, each by its id as bizId. */
    private static List<Map<String, Object>> ownDrafts(StubServer s, List<String> kinds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String kind : kinds) {
            for (Map<String, Object> rec : s.records(kind)) {
                if (!"0".equals(StubServer.str(rec.get("status")))) continue;
                Map<String, Object> d = new LinkedHashMap<>(rec);
                d.put("bizId", rec.get("id"));
                d.putIfAbsent("amount", 0);
                out.add(d);
            }
        }
        return out;
    }
}
