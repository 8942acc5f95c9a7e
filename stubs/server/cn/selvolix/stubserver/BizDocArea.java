/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: business documents: contracts, changes, deliveries, settlements, other income/expense, customers, purchase plans, attachments (issue 17, J19-J27).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.num;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BizDocArea implements StubServer.Area {

    /** The document kinds of this area, whose records get the lists and sums their screens read. */
    private static final List<String> KINDS = List.of("biz/contract", "biz/contractAlter", "biz/saleStmt", "biz/purchaseStmt",
            "biz/good", "biz/otherIncome", "biz/otherExpense", "biz/purchasePlan");
    /** Lists a document's check and edit screens iterate over (an absent one is answered empty). */
    private static final List<String> LISTS = List.of("contractItemList", "stmtItemList", "goodItems", "oropItemList", "itemList",
            "rpPlanList", "customFieldList", "attachmentList", "bizOperLogList");
    /** Required-field switches the forms read from the index configs (open, not required unless stored so). */
    private static final List<String> REQUIRED_CONFIGS = List.of("purchasese_plan_project", "purchasese_plan_detail_price",
            "purchasese_plan_detail_amount", "purchase_good_detail_project", "purchase_good_detail_dept", "other_expense_detail_dept",
            "other_expense_detail_project", "other_income_project", "rp_project", "payroll_project", "payroll_dept");

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        switch (r.path) {
            case "main/index/configs": {
                Map<String, Object> doc = s.kind(r.path).isEmpty() ? new LinkedHashMap<>() : s.records(r.path).get(0);
                Map<String, Object> req = asMap(doc.computeIfAbsent("requiredConfigs", k -> new LinkedHashMap<>()));
                for (String k : REQUIRED_CONFIGS) req.putIfAbsent(k, StubServer.map("open", true, "required", false));
                return StubServer.ok(doc);
            }
            case "biz/contracts/showInfo": { // the contract edit and change screens: the stored contract as contractInfo
                String id = s.findId("biz/contract", r.params).orElse(null);
                if (id == null) return StubServer.fail("记录不存在或已删除");
                return StubServer.ok(s.wrap("contract", complete(s, "biz/contract", s.kind("biz/contract").get(id))));
            }
            case "biz/goodDetail": { // a delivery note's check screen
                String id = s.findId("biz/good", r.params).orElse(null);
                if (id == null) return StubServer.fail("记录不存在或已删除");
                return StubServer.ok(s.wrap("good", complete(s, "biz/good", s.kind("biz/good").get(id))));
            }
            case "setting/payees": { // the payee pickers: stored customers/suppliers of the asked type (3 is both)
                String type = r.param("payeeType");
                List<Map<String, Object>> payees = new ArrayList<>();
                for (Map<String, Object> c : s.records("setting/customer")) {
                    String ct = StubServer.str(c.get("customerType"));
                    if (!type.isEmpty() && !ct.equals(type) && !(ct.equals("3") && (type.equals("1") || type.equals("2")))) continue;
                    if (!StubServer.str(r.param("payeeName")).isEmpty() && !StubServer.str(c.get("customerName")).contains(r.param("payeeName"))) continue;
                    Map<String, Object> p = new LinkedHashMap<>(c);
                    p.put("payeeId", c.get("id"));
                    p.put("payeeName", c.get("customerName"));
                    p.put("payeeType", type.isEmpty() ? ct : type);
                    payees.add(p);
                }
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.keySet().retainAll(List.of("curPage", "pageSize"));
                return s.page(payees, params, "payee");
            }
            case "global/attachment/authToken": // an upload token; the Qiniu stand-in posts to the stand-in's files
                return StubServer.ok(StubServer.map("token", "stub-" + Long.toHexString(s.random.nextLong()),
                        "domain", "http://127.0.0.1:" + s.port() + "/files/", "uploadUrl", s.baseUrl() + "files"));
            case "my/attachspaceUsageInfo": { // space used by the stored files, of a fixed allowance
                long used = 0;
                for (byte[] f : s.files.values()) used += f.length;
                long total = 1024L * 1024 * 1024;
                return StubServer.ok(StubServer.map("usedSpace", used, "totalSpace", total, "leftSpace", total - used,
                        "remainSpace", total - used));
            }
            default:
        }
        if (r.path.matches("setting/customer(/\\d+)?") && r.isGet()) { // a customer with its bank accounts and invoice titles
            Map<String, Object> answer = s.generic(r);
            if (!(answer.get("returnData") instanceof Map) || !asMap(answer.get("returnData")).containsKey("customer")) return answer;
            Map<String, Object> c = asMap(asMap(answer.get("returnData")).get("customer"));
            String id = StubServer.str(c.get("id"));
            c.put("payeeAccounts", StubServer.filter(s.records("setting/payeeAccount"), StubServer.map("payeeId", id), ""));
            c.put("payeeInvoices", StubServer.filter(s.records("setting/payeeInvoice"), StubServer.map("payeeId", id), ""));
            c.putIfAbsent("attachmentList", new ArrayList<>());
            return answer;
        }
        String kind = kindOf(r.path);
        if (kind == null) return null;
        Map<String, Object> answer = s.generic(r);
        Object data = answer.get("returnData");
        if (!"0".equals(answer.get("returnCode")) || !(data instanceof Map)) return answer;
        Map<String, Object> d = asMap(data);
        String name = kind.substring(kind.lastIndexOf('/') + 1);
        if (d.get("id") != null && s.kind(kind).containsKey(StubServer.str(d.get("id")))) { // one record: complete what is stored
            Map<String, Object> rec = complete(s, kind, s.kind(kind).get(StubServer.str(d.get("id"))));
            Map<String, Object> wrapped = s.wrap(name, rec);
            if (kind.equals("biz/contractAlter")) wrapped.put("contract", wrapped.get(name)); // a change is read as a contract
            if (kind.endsWith("Stmt")) wrapped.put("stmt", wrapped.get(name)); // a settlement's check screen reads stmt
            answer.put("returnData", wrapped);
        } else if (d.get("list") instanceof List) { // a page: each row completed, settlements also summed
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) d.get("list")) rows.add(complete(s, kind, asMap(o)));
            if (kind.endsWith("Stmt")) d.put("stmtTotal", stmtTotal(s, s.records(kind)));
        }
        return answer;
    }

    /** The kind a path of this area names (v2/ already dropped), or null. */
    private static String kindOf(String path) {
        String p = path.replaceAll("/\\d+$", "").replaceAll("/(list|detail)$", "");
        for (String k : KINDS) if (p.equals(k) || p.equals(k + "s")) return k;
        return null;
    }

    /** Fills what a stored document lacks and its screens read: lists, line ids, plan sums, sign. */
    static Map<String, Object> complete(StubServer s, String kind, Map<String, Object> rec) {
        for (String l : LISTS) rec.putIfAbsent(l, new ArrayList<>());
        Map<String, Object> main = s.kind("biz/contract").get(StubServer.str(rec.get("mainContractId")));
        if (kind.equals("biz/contractAlter") && main != null) { // a change shows the contract it changes
            rec.put("mainContractMap", complete(s, "biz/contract", new LinkedHashMap<>(main)));
            for (String k : List.of("payeeId", "payeeName", "contractNo")) rec.putIfAbsent(k, main.get(k));
        }
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (!e.getKey().endsWith("ItemList") || !(e.getValue() instanceof List)) continue;
            String idKey = e.getKey().substring(0, e.getKey().length() - 4) + "Id"; // oropItemList -> oropItemId
            int n = 1;
            for (Object o : (List<?>) e.getValue()) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> line = asMap(o);
                line.putIfAbsent(idKey, StubServer.str(rec.get("id")) + "-" + n++);
                line.putIfAbsent("customFieldList", new ArrayList<>());
                // a number posted empty in a line is no value, as at the top level
                line.entrySet().removeIf(x -> "".equals(x.getValue())
                        && x.getKey().matches("(?i).*(amount|price|rate|qty|quantity|count|total|money|balance)"));
            }
        }
        BigDecimal planned = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Object o : (List<?>) rec.get("rpPlanList")) {
            if (!(o instanceof Map)) continue;
            asMap(o).entrySet().removeIf(x -> "".equals(x.getValue()) && x.getKey().matches("(?i).*(amount|rate|days)"));
            planned = planned.add(num(asMap(o).get("amount")));
            paid = paid.add(num(asMap(o).get("paidAmount")));
        }
        rec.put("rpPlanTotal", StubServer.map("totalAmount", planned.toPlainString(), "totalPaidAmount", paid.toPlainString(),
                "totalBalAmount", planned.subtract(paid).toPlainString()));
        if (kind.endsWith("Stmt")) { // refunds (304 sale, 309 purchase) count against the total
            String biz = StubServer.str(rec.get("bizType"));
            rec.putIfAbsent("paidSign", biz.equals("304") || biz.equals("309") ? -1 : 1);
        }
        return rec;
    }

    private static Map<String, Object> stmtTotal(StubServer s, List<Map<String, Object>> all) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> r : all) {
            int sign = StubServer.toInt(complete(s, "biz/saleStmt", r).get("paidSign"), 1);
            amount = amount.add(num(r.get("amount")).multiply(BigDecimal.valueOf(sign)));
            paid = paid.add(num(r.get("paidAmount")));
        }
        return StubServer.map("amount", amount.toPlainString(), "paidAmount", paid.toPlainString());
    }


    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }
}
