/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: projects, statistics, budgets, tasks, AR/AP, write-off, taxes, expenses, payroll (issue 19).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.num;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProjectArea implements StubServer.Area {

    /** A project's drill-down lists: path -> kind whose records name the project (projectId). */
    private static final Map<String, String> PROJECT_LISTS = Map.of(
            "setting/project/contracts", "biz/contract",
            "setting/project/reimburse4Form", "biz/reimburse",
            "biz/purchasePlans/qryListByProjectId", "biz/purchasePlan");

    /** The write-off paths (v2/cashier/cancel/...), all one kind "cashier/cancel"; the bizType of those the app numbers itself. */
    private static final java.util.Set<String> WRITE_OFFS = java.util.Set.of("ar2Expenditure", "arRefund", "ar2ap", "ap2Income",
            "ap2Adv", "apRefund", "ar2Adv", "adv2Adv", "arapChange");
    private static final Map<String, String> WRITE_OFF_TYPES = Map.of("ar2Expenditure", "422", "ap2Income", "423");

    /** A payroll's sums over its rows, as PayrollCheckActivity reads them. */
    private static final List<String> PAYROLL_SUMS = List.of("payrollTotal", "socialInsurancePerson", "accumulationFundPerson",
            "incomeTax", "socialInsuranceCorp", "accumulationFundCorp", "payrollActual");

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        String path = r.path.replaceAll("/\\d+$", ""); // a record's id may follow the path (place_holder)
        String id = r.path.equals(path) ? r.param("place_holder") : r.path.substring(path.length() + 1);
        if (r.isGet() && PROJECT_LISTS.containsKey(path)) {
            String kind = PROJECT_LISTS.get(path);
            Map<String, Object> e = s.page(s.records(kind), r.params, kind.substring(kind.lastIndexOf('/') + 1));
            List<Map<String, Object>> all = StubServer.filter(s.records(kind), r.params, "");
            data(e).put("totals", StubServer.map("amount", sum(all, "amount"), "amountTotal", sum(all, "amount"),
                    "paidAmountTotal", sum(all, "paidAmount"))); // ReimburseTotalBean and the like read numbers
            return e;
        }
        if (r.isGet() && path.equals("biz/reimburse") && !id.isEmpty()) { // a reimbursement with the expenses it names
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            List<Map<String, Object>> expenses = new ArrayList<>();
            for (String x : StubServer.str(data(e).get("expenses")).split(",")) {
                Map<String, Object> ex = s.kind("biz/expense").get(x.trim());
                if (ex != null) expenses.add(new LinkedHashMap<>(ex));
            }
            for (Map<String, Object> m : List.of(data(e), (Map<String, Object>) data(e).get("reimburse"))) m.put("expenseList", expenses);
            return e;
        }
        if (r.isGet() && path.equals("biz/corpReimburses")) return s.page(s.records("biz/reimburse"), r.params, "reimburse"); // the company's reimbursements
        if (r.isGet() && path.equals("setting/project/stmts")) { // ProjectStmtListBean reads total as a number
            String kind = "1".equals(r.param("stmtType")) ? "biz/saleStmt" : "biz/purchaseStmt";
            Map<String, Object> e = s.page(s.records(kind), r.params, "stmt");
            data(e).put("total", sum(StubServer.filter(s.records(kind), r.params, ""), "amount"));
            return e;
        }
        if (r.isGet() && path.equals("setting/projects/schedule")) { // each project with its tasks counted
            Map<String, Object> e = s.page(s.records("setting/project"), r.params, "project");
            for (Map<String, Object> p : rows(e)) p.putAll(schedule(s, StubServer.str(p.get("id"))));
            return e;
        }
        if (r.isGet() && path.equals("setting/projectProgress")) { // one project's schedule
            Map<String, Object> p = s.kind("setting/project").get(id);
            if (p == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(p);
            out.putAll(schedule(s, id));
            return StubServer.ok(out);
        }
        if (r.isGet() && path.equals("setting/project/process")) { // a project's profit: its settlements and other income against its costs
            Map<String, Object> st = stats(s, r.param("projectId"));
            double income = (double) st.get("saleStmtAmount") + (double) st.get("otherIncome");
            double expense = (double) st.get("purchaseStmtAmount") + (double) st.get("reimburseAmount") + (double) st.get("payrollAmount")
                    + (double) st.get("otherExpenditure");
            return StubServer.ok(StubServer.map("process", StubServer.map("profit",
                    StubServer.map("income", income, "expense", expense, "profit", income - expense))));
        }
        if (r.isGet() && path.equals("setting/projectTask") && !id.isEmpty()) { // a task with its sub-tasks and progress reports counted
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            int subs = 0, reports = 0;
            for (Map<String, Object> t : s.records("setting/projectTask")) if (id.equals(StubServer.str(t.get("pid")))) subs++;
            for (Map<String, Object> t : s.records("setting/projectSchedule")) if (id.equals(StubServer.str(t.get("projectTaskId")))) reports++;
            data(e).put("subTaskNum", String.valueOf(subs));
            data(e).put("scheduleNum", String.valueOf(reports));
            return e;
        }
        if (!r.isGet() && path.startsWith("cashier/cancel/") && WRITE_OFFS.contains(path.substring(15))) { // a write-off: one kind, the balances it settles lowered
            Map<String, Object> rec = new LinkedHashMap<>(r.params);
            rec.put("cancelType", path.substring(15));
            if (WRITE_OFF_TYPES.containsKey(path.substring(15))) rec.put("bizType", WRITE_OFF_TYPES.get(path.substring(15)));
            rec.putIfAbsent("status", "0");
            if (r.user != null) rec.put("creatorName", r.user.get("nickname"));
            for (Map<String, Object> log : logs(rec)) {
                Map<String, Object> arap = s.kind("biz/arap").get(StubServer.str(log.get("arapLogId")).isEmpty() ? StubServer.str(log.get("arapId")) : StubServer.str(log.get("arapLogId")));
                if (arap != null) arap.put("balAmount", plain(num(arap.get("balAmount")).subtract(num(StubServer.str(log.get("amount")).replace(",", "")))));
            }
            s.nameReferences(rec);
            return StubServer.ok(s.wrap("cancel", s.create("cashier/cancel", rec)));
        }
        if (r.isGet() && path.equals("cashier/cancel/cancelDetail")) { // a write-off with the AR/AP records it settled
            Map<String, Object> rec = s.kind("cashier/cancel").get(id);
            if (rec == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(rec);
            List<Map<String, Object>> settled = new ArrayList<>();
            for (Map<String, Object> log : logs(rec)) {
                Map<String, Object> arap = s.kind("biz/arap").getOrDefault(StubServer.str(log.get("arapLogId")).isEmpty() ? StubServer.str(log.get("arapId")) : StubServer.str(log.get("arapLogId")), Map.of());
                Map<String, Object> row = new LinkedHashMap<>(arap);
                row.put("arapId", arap.get("id"));
                row.put("amount", StubServer.str(log.get("amount")).replace(",", ""));
                settled.add(row);
            }
            out.put("arapChangeList", settled);
            out.put("refundNegative", new ArrayList<>());
            out.put("refundPostive", new ArrayList<>());
            return StubServer.ok(out);
        }
        if (r.isGet() && path.equals("setting/project/exinStat")) return StubServer.ok(stats(s, r.param("projectId")));
        if (r.isGet() && path.equals("setting/budget")) { // a plain budget, listed or read, is no change ("0")
            Map<String, Object> e = s.generic(r);
            if (data(e) != null && data(e).get("list") instanceof List) for (Map<String, Object> row : rows(e)) row.putIfAbsent("isAlter", "0");
            else if (data(e) != null) {
                Map<String, Object> b = data(e);
                b.putIfAbsent("isAlter", "0");
                BigDecimal total = num(b.get("totalAmount")), spent = num(b.get("expendAmount"));
                b.put("balanceAmount", total.subtract(spent).toPlainString());
                b.put("rate", total.signum() == 0 ? 0 : spent.multiply(BigDecimal.valueOf(100)).divide(total, 2, java.math.RoundingMode.HALF_UP).doubleValue());
            }
            return e;
        }
        if (r.isGet() && path.equals("setting/project/payrollItems")) { // the payroll rows charged to the project
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.records("biz/payroll")) {
                withPeriod(p);
                for (Map<String, Object> item : items(p)) {
                    String project = StubServer.str(item.get("projectId")).isEmpty() ? StubServer.str(p.get("projectId")) : StubServer.str(item.get("projectId"));
                    if (!project.equals(r.param("projectId"))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(item);
                    for (String k : List.of("period", "bizType", "tradeTime", "status")) row.put(k, p.get(k));
                    row.put("payrollId", p.get("id"));
                    rows.add(row);
                }
            }
            Map<String, Object> e = s.page(rows, Map.of(), "payrollItem");
            data(e).put("totals", StubServer.map("amount", sum(rows, "amount"), "payrollTotal", sum(rows, "payrollTotal")));
            return e;
        }
        if (r.isGet() && path.equals("setting/budget/alter")) { // a budget change: its own fields beside the main budget's (pre*)
            Map<String, Object> alter = s.kind("setting/budget/alter").get(id);
            if (alter == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(alter);
            Map<String, Object> main = s.kind("setting/budget").getOrDefault(StubServer.str(alter.get("mainBudgetId")), Map.of());
            for (String k : List.of("budgetName", "budgetNo", "projectId", "projectName", "remark", "tipsTypeStr", "totalAmount")) {
                out.put("pre" + Character.toUpperCase(k.charAt(0)) + k.substring(1), StubServer.str(main.get(k)));
            }
            out.putIfAbsent("attachmentList", new ArrayList<>());
            out.putIfAbsent("reason", "");
            return StubServer.ok(out);
        }
        if (r.isGet() && (path.equals("cashier/capitalPlus") || path.equals("cashier/capitalMinus"))) {
            Map<String, Object> e = s.generic(r);
            if (data(e) != null) data(e).put("capital", new LinkedHashMap<>(data(e))); // CapitalCheckBean reads capital
            return e;
        }
        if (!r.isGet() && path.equals("biz/payroll") && r.params.get("payrollItemDTOList") instanceof List) {
            Map<String, Object> e = s.generic(r);
            Map<String, Object> rec = s.kind("biz/payroll").get(StubServer.str(data(e).get("id")));
            payrollSums(s, rec);
            return StubServer.ok(s.wrap("payroll", rec));
        }
        if (r.isGet() && path.equals("biz/userPayroll")) { // my payslips of a period: the rows of the payrolls naming me
            List<Map<String, Object>> mine = new ArrayList<>();
            String me = r.user == null ? "" : StubServer.str(r.user.get("id"));
            for (Map<String, Object> p : s.records("biz/payroll")) {
                if (!r.param("period").isEmpty() && !r.param("period").equals(StubServer.str(p.get("period")))) continue;
                for (Map<String, Object> item : items(p)) {
                    if (!me.equals(StubServer.str(item.get("userId")))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(item);
                    row.put("period", p.get("period"));
                    row.put("payrollId", p.get("id"));
                    mine.add(row);
                }
            }
            return s.page(mine, Map.of(), "payrollItem");
        }
        return null;
    }

    /** A new payroll: a number, numbered rows, and the sums of its rows (amount = total + the company's parts). */
    @SuppressWarnings("unchecked")
    private static void payrollSums(StubServer s, Map<String, Object> rec) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<Object>) rec.remove("payrollItemDTOList")) items.add(new LinkedHashMap<>((Map<String, Object>) o));
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> item : items) {
            item.put("payrollItemId", Long.parseLong(StubServer.str(rec.get("id"))) * 1000 + items.indexOf(item));
            s.nameReferences(item);
            BigDecimal one = num(item.get("payrollTotal")).add(num(item.get("socialInsuranceCorp"))).add(num(item.get("accumulationFundCorp")));
            item.put("amount", one.toPlainString());
            amount = amount.add(one);
        }
        rec.put("payrollItemList", items);
        for (String k : PAYROLL_SUMS) rec.put(k, sum(items, k));
        rec.put("amount", amount.toPlainString());
        rec.putIfAbsent("paidAmount", "0");
        rec.put("balAmount", amount.subtract(num(rec.get("paidAmount"))).toPlainString());
        rec.putIfAbsent("payrollNo", "GZ" + rec.get("id"));
    }

    /** A project's tasks counted by state (status 3 done, 0 not started, past their end overdue) and its progress in percent. */
    private static Map<String, Object> schedule(StubServer s, String projectId) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int total = 0, done = 0, notStarted = 0, overdue = 0;
        for (Map<String, Object> t : of(s, "setting/projectTask", projectId, null, null)) {
            total++;
            String status = StubServer.str(t.get("status"));
            if ("3".equals(status)) done++;
            else if (!StubServer.str(t.get("endTime")).isEmpty() && StubServer.str(t.get("endTime")).compareTo(today) < 0) overdue++;
            if ("0".equals(status) || status.isEmpty()) notStarted++;
        }
        return StubServer.map("totalTaskNum", String.valueOf(total), "completeTaskNum", String.valueOf(done),
                "notStartTaskNum", String.valueOf(notStarted), "executionTaskNum", String.valueOf(total - done - notStarted),
                "overdueTaskNum", String.valueOf(overdue), "progress", total == 0 ? 0.0 : done * 100.0 / total);
    }

    /** The statistics of a project, summed from the stored records that name it. */
    private static Map<String, Object> stats(StubServer s, String projectId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", projectId);
        m.put("saleContractAmount", sum(of(s, "biz/contract", projectId, "contractType", "01"), "amount"));
        m.put("purchaseContractAmount", sum(of(s, "biz/contract", projectId, "contractType", "02"), "amount"));
        m.put("purchaseContractCnt", of(s, "biz/contract", projectId, "contractType", "02").size());
        m.put("saleStmtAmount", sum(of(s, "biz/saleStmt", projectId, null, null), "amount"));
        m.put("purchaseStmtAmount", sum(of(s, "biz/purchaseStmt", projectId, null, null), "amount"));
        m.put("reimburseAmount", sum(of(s, "biz/reimburse", projectId, null, null), "amount"));
        m.put("payrollAmount", sum(of(s, "biz/payroll", projectId, null, null), "amount"));
        m.put("otherIncome", sum(of(s, "biz/otherIncome", projectId, null, null), "amount"));
        m.put("otherExpenditure", sum(of(s, "biz/otherExpense", projectId, null, null), "amount"));
        m.put("invoiceOut", sum(of(s, "cashier/invoiceOut", projectId, null, null), "amount"));
        m.put("invoiceIn", sum(of(s, "cashier/invoiceIn", projectId, null, null), "amount"));
        m.put("recv", sum(of(s, "cashier/rp", projectId, "rpType", "1"), "amount"));
        m.put("paid", sum(of(s, "cashier/rp", projectId, "rpType", "2"), "amount"));
        m.put("purchasePlanNum", String.valueOf(of(s, "biz/purchasePlan", projectId, null, null).size()));
        return m;
    }

    private static List<Map<String, Object>> of(StubServer s, String kind, String projectId, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.records(kind)) {
            if (projectId.equals(StubServer.str(r.get("projectId"))) && (key == null || value.equals(StubServer.str(r.get(key))))) out.add(r);
        }
        return out;
    }

    /** A payroll's period (yyyyMM) from its date when it has none, as PeriodUtil reads it. */
    private static void withPeriod(Map<String, Object> row) {
        if (!StubServer.str(row.get("period")).isEmpty()) return;
        String date = StubServer.str(row.get("tradeTime")).isEmpty() ? StubServer.str(row.get("createTime")) : StubServer.str(row.get("tradeTime"));
        String digits = date.replaceAll("\\D", "");
        if (digits.length() >= 6) row.put("period", digits.substring(0, 6));
    }

    /** The AR/AP lines a write-off names (its "...Logs" lists). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> logs(Map<String, Object> rec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getKey().endsWith("Logs") && e.getValue() instanceof List) {
                for (Object o : (List<Object>) e.getValue()) if (o instanceof Map) out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> payroll) {
        Object l = payroll.get("payrollItemList");
        return l instanceof List ? (List<Map<String, Object>>) l : List.of();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        Object d = envelope.get("returnData");
        return d instanceof Map ? (Map<String, Object>) d : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> envelope) {
        return (List<Map<String, Object>>) data(envelope).get("list");
    }

    private static String plain(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }


    /** The sum of a numeric field as a number. */
    private static double sum(List<Map<String, Object>> rows, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> r : rows) t = t.add(num(r.get(field)));
        return t.doubleValue();
    }
}
