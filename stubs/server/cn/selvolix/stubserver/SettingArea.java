/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: Mine tab, profile, products, categories, company, staff, roles, workflows settings, add-ons, logs, drafts (issue 22, J66-J78).
 * Kinds used: setting/category (top level: no pid; sub-categories carry pid and rpType), setting/subject,
 * scm/product, share/share (join applications), setting/dept (deptName, pDeptId), setting/user (staff: realName,
 * mobile, deptIds, roles), setting/role (roleName) with its rights in setting/roleFunc {roleId, module, codes} and
 * setting/roleData {roleId, module, codes, ids, deptIds, warehouseIds}.
 */
package cn.selvolix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingArea implements StubServer.Area {

    /** Kinds whose drafts the other draft tabs list (expense, receipts/payments, invoices in, projects, budgets, invoice applies). */
    private static final List<String> OWN_DRAFT_TABS = List.of("biz/reimburse", "cashier/rp", "cashier/invoiceIn",
            "setting/project", "setting/projectBudget", "biz/invoiceApply");

    /** The add-ons the app knows (its Constants codes): group, module, code, name. */
    private static final String[][] EXTENSIONS = {
            {"1", "stock", "usePodo", "虚仓"}, {"1", "pay", "sms", "短信"}, {"1", "pay", "ocr", "OCR"},
            {"1", "pay", "branch", "分支机构"}, {"1", "pay", "budget", "项目预算"},
            {"2", "api", "payOnline", "在线付"}, {"2", "api", "tenPay", "财付通"}, {"2", "api", "pingan", "平安银行"},
            {"3", "api", "invoiceSystem", "发票开票系统"}};

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (r.isGet() && r.path.matches("setting/role/\\d+")) return role(s, r.path.substring("setting/role/".length()));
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
            case "setting/selectCategorys":
                return StubServer.ok(StubServer.map("incomes", categories(s, "1"), "expenditures", categories(s, "2")));
            case "setting/categorys":
            case "setting/categorys/forSelect": {
                if (!r.param("pid").isEmpty()) return null;
                List<Map<String, Object>> top = categories(s, r.param("rpType"));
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
            case "setting/subjects/forSelect": { // pid -1: the top subjects; else the children of pid; hasChild from the store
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
            case "share/applyNum": {
                int n = 0;
                for (Map<String, Object> a : s.records("share/share")) if ("0".equals(StubServer.str(a.get("status")))) n++;
                return StubServer.ok(n);
            }
            case "share/shareList":
                return s.page(s.records("share/share"), r.params, "shareUserLog");
            case "setting/dept": { // the department form sends deptNum names as deptName1..deptNameN
                if (r.isGet() || r.param("deptNum").isEmpty()) return null;
                int n = StubServer.toInt(r.param("deptNum"), 0);
                for (int i = 1; i <= n; i++) {
                    s.create("setting/dept", new LinkedHashMap<>(StubServer.map("deptName", r.param("deptName" + i),
                            "pDeptId", r.param("pDeptId"), "branchId", r.param("branchId"), "childSize", 0, "status", "1")));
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
            case "setting/role": // one role with the functions and data rights stored for it (kinds setting/roleFunc, setting/roleData)
                return r.isGet() ? role(s, r.param("place_holder").isEmpty() ? r.param("roleId") : r.param("place_holder")) : null;
            case "setting/operLogs": { // the business log rows, with the texts the row reads filled as empty when not stored
                List<Map<String, Object>> logs = s.records("setting/operLog");
                for (Map<String, Object> l : logs) {
                    for (String k : List.of("realName", "operTypeStr", "moduleName", "deviceTypeStr")) l.putIfAbsent(k, "");
                }
                return s.page(logs, r.params, "operLog");
            }
            case "setting/draftBox":
                return s.page(drafts(s, r.param("bizType")), r.params, "draftBox");
            default:
                return null;
        }
    }

    private static Map<String, Object> role(StubServer s, String id) {
        Map<String, Object> role = s.kind("setting/role").get(id);
        if (role == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(role);
        out.put("roleFuncs", byRole(s, "setting/roleFunc", id));
        out.put("roleDatas", byRole(s, "setting/roleData", id));
        return StubServer.ok(StubServer.map("role", out));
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
}
