/*
 * Part of the stand-in back end (see StubServer): the reports of the 报表 tab (J62-J65), computed from what the screens
 * stored: money from the receipts and payments (rpType 1/2 under cashier/, as the home's panels sum them), goods from the
 * approved sales and purchase contracts' lines (settlements' lines on the 结算 tab), the ageing from the settlements still owed.
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.num;
import static cn.selvolix.stubserver.StubServer.str;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class ReportArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (!r.isGet()) return null;
        switch (r.path) {
            case "report/classify/categorys":
                return StubServer.ok(categories(s, r));
            case "report/classify/depts":
                return summed(s, r, "deptId", "deptName");
            case "report/classify/users":
                return summed(s, r, "userId", "userName");
            case "report/classify/projects":
                return summed(s, r, "projectId", "projectName");
            case "report/classify/projects/detail": { // a project's entries (of one side when asked), with their totals
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> m : "contract".equals(r.param("fromType")) ? contracts(s, r) : entries(s, r)) {
                    if (!r.param("projectId").equals(str(m.get("projectId")))) continue;
                    if (!r.param("rpType").isEmpty() && !r.param("rpType").equals(m.get("rpType"))) continue;
                    all.add(m);
                }
                BigDecimal[] t = inOut(all);
                Map<String, Object> e = s.page(all, StubServer.pageParams(r), "detail");
                ((Map<String, Object>) e.get("returnData")).put("total", map("incomeTotalAmount", t[0].doubleValue(),
                        "expenseTotalAmount", t[1].doubleValue(), "profitTotalAmount", t[0].subtract(t[1]).doubleValue()));
                return e;
            }
            case "report/profit/years":
                return years(s, r);
            case "report/classify/general/detail": { // the month's entries under map, with their totals
                List<Map<String, Object>> all = entries(s, r);
                BigDecimal[] t = inOut(all);
                Map<String, Object> e = s.page(all, StubServer.pageParams(r), "general");
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                data.put("map", map("list", data.get("list"), "totalMap", map("incomeTotal", t[0].doubleValue(), "expenseTotal", t[1].doubleValue(),
                        "profitTotalAmount", t[0].subtract(t[1]).doubleValue())));
                return e;
            }
            case "report/profit/months":
                return months(s, r);
            case "report/profit/detail": { // the month's entries of a subject's side (subjectId "0": those whose category names none), their total as one number
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> m : entries(s, r)) {
                    if (!r.param("categoryRpType").isEmpty() && !r.param("categoryRpType").equals(m.get("rpType"))) continue;
                    if (!r.param("subjectId").isEmpty() && !r.param("subjectId").equals(subject(s, m)[0])) continue;
                    all.add(m);
                }
                BigDecimal total = BigDecimal.ZERO;
                for (Map<String, Object> m : all) total = total.add(num(m.get("amount")));
                Map<String, Object> e = s.page(all, StubServer.pageParams(r), "profit");
                ((Map<String, Object>) e.get("returnData")).put("total", total.doubleValue());
                return e;
            }
            case "report/analyse/products":
                return ranked(s, r, "productId", "productName");
            case "report/analyse/customers":
                return ranked(s, r, "payeeId", "payeeName");
            case "report/analyse/salers":
                return ranked(s, r, "userId", "userName");
            case "report/saleCollect/details":
            case "report/purchaseCollect/details":
                return ledger(s, r);
            case "report/payReport":
                return ageing(s, r);
            default:
                return null;
        }
    }

    /**
     * The period's receipts and payments (rpType 1/2 under cashier/) as detail rows, each opening its own document (also the details
     * StockArea answers): one row per category, its part as the home's panels spread it (WorkflowArea.spread: the entry's lines, else
     * those of the documents it writes off, in proportion; else its own category).
     */
    static List<Map<String, Object>> entries(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rp : WorkflowArea.under(s, "cashier/", r.params)) {
            String rpType = str(rp.get("rpType"));
            if (!rpType.equals("1") && !rpType.equals("2")) continue;
            Map<String, BigDecimal> parts = new LinkedHashMap<>();
            WorkflowArea.spread(s, rp, num(rp.get("amount")), parts, 0, n -> str(n.get("categoryId")));
            for (Map.Entry<String, BigDecimal> part : parts.entrySet()) {
                Map<String, Object> category = s.kind("setting/category").get(part.getKey());
                String name = category != null ? str(category.get("categoryName")) : part.getKey().equals(str(rp.get("categoryId"))) ? str(rp.get("categoryName")) : "";
                Map<String, Object> m = map("rpType", rpType, "amount", part.getValue().doubleValue(), "bizId", str(rp.get("id")),
                        "rpId", str(rp.get("id")), "bizType", str(rp.get("bizType")), "categoryId", part.getKey(), "categoryName", name);
                for (String k : List.of("tradeTime", "payeeName", "projectId", "projectName", "deptId", "deptName", "userId", "userName", "remark")) m.put(k, str(rp.get(k)));
                out.add(m);
            }
        }
        return out;
    }

    /** 项目收支 按合同 (fromType contract): the period's approved (8) sales contracts as income, purchase ones as expense, as detail rows (contractNo, contractId). */
    private static List<Map<String, Object>> contracts(StubServer s, StubServer.Request r) {
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : StubServer.filter(s.records("biz/contract"), dates, "")) {
            if (!"8".equals(str(c.get("status"))) || !List.of("201", "202").contains(str(c.get("bizType")))) continue;
            Map<String, Object> m = map("rpType", "201".equals(str(c.get("bizType"))) ? "1" : "2", "amount", num(c.get("amount")).doubleValue(),
                    "bizId", str(c.get("id")), "bizType", str(c.get("bizType")), "docuNo", str(c.get("contractNo")), "contractNo", str(c.get("contractNo")),
                    "contractId", str(c.get("id")), "status", str(c.get("status"))); // the detail's row names its contract and opens it (contractId)
            for (String k : List.of("tradeTime", "payeeName", "projectId", "projectName", "deptId", "deptName", "userId", "userName", "remark")) m.put(k, str(c.get(k)));
            out.add(m);
        }
        return out;
    }

    /** What came in (0) and went out (1) in the entries. */
    private static BigDecimal[] inOut(List<Map<String, Object>> entries) {
        BigDecimal[] t = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> m : entries) {
            int i = "1".equals(m.get("rpType")) ? 0 : 1;
            t[i] = t[i].add(num(m.get("amount")));
        }
        return t;
    }

    /** part of whole in percent, to two places (0 of nothing). */
    private static double percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? 0 : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 分类收支: one row per side (categoryId "0", its total), under its subList its entries summed by top category (its own id), under
     * theirs their sub-categories, the larger first, each with its share of the side in percent; only the categories of the report's
     * setting (categoryIds) when it names some.
     */
    private static List<Map<String, Object>> categories(StubServer s, StubServer.Request r) {
        List<String> asked = r.param("categoryIds").isEmpty() ? List.of() : List.of(r.param("categoryIds").split(","));
        Map<String, Map<String, Object>> tops = new LinkedHashMap<>();
        BigDecimal[] sides = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> m : entries(s, r)) {
            Map<String, Object> category = s.kind("setting/category").get(str(m.get("categoryId")));
            Map<String, Object> parent = category == null ? null : s.kind("setting/category").get(str(category.get("pid")));
            Map<String, Object> top = parent != null ? parent : category;
            String topId = top == null ? "0" : str(top.get("id"));
            if (!asked.isEmpty() && !asked.contains(str(m.get("categoryId"))) && !asked.contains(topId)) continue;
            String side = str(m.get("rpType"));
            BigDecimal amount = num(m.get("amount"));
            Map<String, Object> row = tops.computeIfAbsent(side + "/" + topId, k -> map("categoryId", topId, "categoryRpType", side,
                    "categoryName", top == null ? "未分类" : str(top.get("categoryName")), "amount", BigDecimal.ZERO, "subList", new ArrayList<>()));
            row.put("amount", num(row.get("amount")).add(amount));
            sides[side.equals("1") ? 0 : 1] = sides[side.equals("1") ? 0 : 1].add(amount);
            if (parent == null) continue;
            List<Map<String, Object>> subs = (List<Map<String, Object>>) row.get("subList");
            Map<String, Object> sub = null;
            for (Map<String, Object> c : subs) if (str(category.get("id")).equals(c.get("categoryId"))) sub = c;
            if (sub == null) subs.add(sub = map("categoryId", str(category.get("id")), "categoryName", str(category.get("categoryName")),
                    "categoryRpType", side, "amount", BigDecimal.ZERO));
            sub.put("amount", num(sub.get("amount")).add(amount));
        }
        List<Map<String, Object>> out = new ArrayList<>(), sorted = new ArrayList<>(tops.values());
        sorted.sort((a, b) -> num(b.get("amount")).compareTo(num(a.get("amount"))));
        for (String side : List.of("1", "2")) {
            BigDecimal whole = sides[side.equals("1") ? 0 : 1];
            List<Map<String, Object>> sideTops = new ArrayList<>();
            for (Map<String, Object> row : sorted) {
                if (!side.equals(row.get("categoryRpType"))) continue;
                List<Map<String, Object>> subs = (List<Map<String, Object>>) row.get("subList");
                subs.sort((a, b) -> num(b.get("amount")).compareTo(num(a.get("amount"))));
                for (Map<String, Object> c : subs) {
                    c.put("percent", percent(num(c.get("amount")), whole));
                    c.put("amount", num(c.get("amount")).doubleValue());
                }
                if (subs.isEmpty()) row.remove("subList");
                row.put("percent", percent(num(row.get("amount")), whole));
                row.put("amount", num(row.get("amount")).doubleValue());
                sideTops.add(row);
            }
            if (!sideTops.isEmpty()) out.add(map("categoryId", "0", "categoryRpType", side, "categoryName", side.equals("1") ? "收入" : "支出",
                    "amount", whole.doubleValue(), "percent", 100.0, "subList", sideTops));
        }
        return out;
    }

    /**
     * 部门收支 / 职员收支 / 项目收支: the period's entries (项目收支 按合同: its contracts) that name one (deptId, userId, projectId) summed by it, in, out and
     * profit (the larger first), its rate the profit's share of its income in percent; total the sums.
     */
    private static Map<String, Object> summed(StubServer s, StubServer.Request r, String idKey, String nameKey) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (Map<String, Object> m : idKey.equals("projectId") && "contract".equals(r.param("fromType")) ? contracts(s, r) : entries(s, r)) {
            String id = str(m.get(idKey));
            if (id.isEmpty()) continue;
            Map<String, Object> row = by.computeIfAbsent(id, k -> map(idKey, k, nameKey, m.get(nameKey), "incomeAmount", BigDecimal.ZERO,
                    "expenseAmount", BigDecimal.ZERO));
            Map<String, Object> named = idKey.equals("projectId") ? s.kind("setting/project").get(id) : null;
            if (named != null) row.put("projectNo", str(named.get("projectNo")));
            String k = "1".equals(m.get("rpType")) ? "incomeAmount" : "expenseAmount";
            row.put(k, num(row.get(k)).add(num(m.get("amount"))));
            if (k.equals("incomeAmount")) in = in.add(num(m.get("amount"))); else out = out.add(num(m.get("amount")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal profitable = BigDecimal.ZERO;
        for (Map<String, Object> row : by.values()) {
            BigDecimal income = num(row.get("incomeAmount")), profit = income.subtract(num(row.get("expenseAmount")));
            row.put("incomeAmount", income.doubleValue());
            row.put("expenseAmount", num(row.get("expenseAmount")).doubleValue());
            row.put("profitAmount", profit.doubleValue());
            row.put("rate", percent(profit, income));
            if (profit.signum() > 0) profitable = profitable.add(profit);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare((double) b.get("profitAmount"), (double) a.get("profitAmount")));
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "report");
        ((Map<String, Object>) e.get("returnData")).put("total", map("incomeTotal", in.doubleValue(), "expenseTotal", out.doubleValue(),
                "recvAmount", in.doubleValue(), "payAmount", out.doubleValue(), "profitTotalAmount", in.subtract(out).doubleValue(),
                "totalProfitAmount", profitable.doubleValue()));
        return e;
    }

    /** 年度利润表: each month of the year asked (year) with its income, expense and profit; the year's profit and that of its profitable months. */
    private static Map<String, Object> years(StubServer s, StubServer.Request r) {
        String year = r.param("year").isEmpty() ? new java.text.SimpleDateFormat("yyyy").format(new java.util.Date()) : r.param("year");
        List<Map<String, Object>> entries = entries(s, new StubServer.Request(r.method, r.path, new LinkedHashMap<>(), r.uploads, r.token, r.headers, r.user));
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, positive = BigDecimal.ZERO;
        for (int month = 1; month <= 12; month++) {
            String ym = year + (month < 10 ? "0" : "") + month;
            List<Map<String, Object>> of = new ArrayList<>();
            for (Map<String, Object> m : entries) if (ym.equals(WorkflowArea.monthOf(m))) of.add(m);
            BigDecimal[] t = inOut(of);
            BigDecimal profit = t[0].subtract(t[1]);
            total = total.add(profit);
            if (profit.signum() > 0) positive = positive.add(profit);
            list.add(map("month", String.valueOf(month), "monthIncomeTotal", t[0].doubleValue(), "monthExpenseTotal", t[1].doubleValue(),
                    "monthProfit", profit.doubleValue()));
        }
        return StubServer.ok(map("list", list, "profitTotal", total.doubleValue(), "positiveProfitTotal", positive.doubleValue()));
    }

    /** The accounting subject (id, name) an entry's category names: "0" and the plain side's name when it names none. */
    private static String[] subject(StubServer s, Map<String, Object> entry) {
        Map<String, Object> category = s.kind("setting/category").get(str(entry.get("categoryId")));
        String id = category == null ? "" : str(category.get("subjectId")), name = category == null ? "" : str(category.get("subjectName"));
        if (category != null && id.isEmpty() && !str(category.get("subjectCode")).isEmpty()) {
            for (Map<String, Object> sub : s.records("setting/subject")) {
                if (!str(sub.get("subjectCode")).equals(str(category.get("subjectCode")))) continue;
                id = str(sub.get("id"));
                name = str(sub.get("subjectName"));
            }
        }
        return id.isEmpty() ? new String[]{"0", "1".equals(entry.get("rpType")) ? "收入" : "支出"} : new String[]{id, name};
    }

    /** 月度利润表: the period's income rows then expense rows, one per subject the entries' categories name, each its share of its side; last 净利润. */
    private static Map<String, Object> months(StubServer s, StubServer.Request r) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        List<Map<String, Object>> entries = entries(s, r);
        BigDecimal[] t = inOut(entries);
        for (String side : List.of("1", "2")) {
            for (Map<String, Object> m : entries) {
                if (!side.equals(m.get("rpType"))) continue;
                String[] subject = subject(s, m);
                Map<String, Object> row = rows.computeIfAbsent(side + "/" + subject[0], k -> map("subjectId", subject[0], "subjectName", subject[1],
                        "categoryRpType", side, "amount", BigDecimal.ZERO));
                row.put("amount", num(row.get("amount")).add(num(m.get("amount"))));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            row.put("percent", percent(num(row.get("amount")), t["1".equals(row.get("categoryRpType")) ? 0 : 1]));
            row.put("amount", num(row.get("amount")).doubleValue());
            list.add(row);
        }
        list.add(map("subjectId", "", "subjectName", "净利润", "categoryRpType", "", "amount", t[0].subtract(t[1]).doubleValue(), "percent", 0));
        return StubServer.ok(list);
    }

    /**
     * The approved (6 waiting for payment, 8 done) sales (or purchase) documents' lines of the period, each with its document's number, date, payee and staff:
     * on the 结算 tab (tabType stmt) the settlements', else the contracts'.
     */
    private static List<Map<String, Object>> lines(StubServer s, StubServer.Request r, boolean purchase) {
        boolean stmt = "stmt".equals(r.param("tabType"));
        String kind = stmt ? (purchase ? "biz/purchaseStmt" : "biz/saleStmt") : "biz/contract";
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> doc : StubServer.filter(s.records(kind), dates, "")) {
            if (!List.of("6", "8").contains(str(doc.get("status")))) continue;
            if (!stmt && !(purchase ? "202" : "201").equals(str(doc.get("bizType")))) continue;
            String no = str(doc.get(stmt ? "stmtNo" : "contractNo"));
            for (Map<?, ?> line : InvoiceArea.maps(doc.get(stmt ? "stmtItemList" : "contractItemList"))) {
                BigDecimal amount = line.get("subAmount") != null ? num(line.get("subAmount")) : num(line.get("amount"));
                if (amount.signum() == 0) amount = num(line.get("quantity")).multiply(num(line.get("price")));
                Map<String, Object> m = map("bizId", str(doc.get("id")), "bizType", str(doc.get("bizType")), "docuNo", no, "contractNo", no,
                        "tradeTime", str(doc.get("tradeTime")), "payeeId", str(doc.get("payeeId")), "payeeName", str(doc.get("payeeName")),
                        "userId", str(doc.get(str(doc.get("userName")).isEmpty() ? "ownerId" : "userId")), // its staff member, else its maker
                        "userName", str(doc.get(str(doc.get("userName")).isEmpty() ? "ownerName" : "userName")),
                        "quantity", num(line.get("quantity")).doubleValue(), "price", num(line.get("price")).doubleValue(), "amount", amount.doubleValue());
                for (String k : List.of("productId", "productName", "productCode", "spec", "unit", "remark")) m.put(k, str(line.get(k)));
                out.add(m);
            }
        }
        return out;
    }

    /** 畅销产品 / 客户贡献 / 销售业绩排行: the period's approved sales lines summed by product, customer or staff, by quantity (sortType 1) or amount. */
    private static Map<String, Object> ranked(StubServer s, StubServer.Request r, String idKey, String nameKey) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        BigDecimal quantity = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(s, r, false)) {
            String id = str(line.get(idKey)).isEmpty() ? str(line.get(nameKey)) : str(line.get(idKey));
            Map<String, Object> row = by.computeIfAbsent(id, k -> map(idKey, str(line.get(idKey)), nameKey, line.get(nameKey),
                    "quantity", BigDecimal.ZERO, "amount", BigDecimal.ZERO));
            if (idKey.equals("productId")) for (String k : List.of("productCode", "spec", "unit")) row.put(k, line.get(k));
            for (String k : List.of("quantity", "amount")) row.put(k, num(row.get(k)).add(num(line.get(k))));
            quantity = quantity.add(num(line.get("quantity")));
            amount = amount.add(num(line.get("amount")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(by.values());
        String key = "1".equals(r.param("sortType")) ? "quantity" : "amount";
        rows.sort((a, b) -> num(b.get(key)).compareTo(num(a.get(key))));
        for (Map<String, Object> row : rows) for (String k : List.of("quantity", "amount")) row.put(k, num(row.get(k)).doubleValue());
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "rank");
        ((Map<String, Object>) e.get("returnData")).put("total", map("totalQuantity", quantity.doubleValue(), "totalAmount", amount.doubleValue()));
        return e;
    }

    /** 销售 / 采购产品明细账: a product's (productId) approved lines, dated to the second as the rows are drawn, with their sums. */
    private static Map<String, Object> ledger(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO, quantity = BigDecimal.ZERO;
        for (Map<String, Object> m : lines(s, r, r.path.contains("purchase"))) {
            if (!r.param("productId").isEmpty() && !r.param("productId").equals(m.get("productId"))) continue;
            String t = str(m.get("tradeTime"));
            if (t.length() == 10) m.put("tradeTime", t + " 00:00:00");
            amount = amount.add(num(m.get("amount")));
            quantity = quantity.add(num(m.get("quantity")));
            all.add(m);
        }
        Map<String, Object> e = s.page(all, StubServer.pageParams(r), "detail");
        ((Map<String, Object>) e.get("returnData")).put("detailTotal", map("totalAmount", amount.doubleValue(), "totalQuantity", quantity.doubleValue()));
        return e;
    }

    /**
     * 应收 / 应付账龄表 (rpType 1 / 2): what is left on each customer's (supplier's) receivables (payables) that 应收款 (应付款) lists
     * (CashierArea.araps, as WorkflowArea.arap reads them), by how long past their due date (dueDate): not yet due, within 1, 3, 6 months, more;
     * a tab past due (exceedMonth 1-4) lists the payees with some in its span, its total that span's.
     */
    private static Map<String, Object> ageing(StubServer s, StubServer.Request r) {
        java.time.LocalDate today = java.time.LocalDate.now();
        String[] spans = {"notExceed", "oneMonthExceed", "threeMonthExceed", "sixMonthExceed", "maxMonthExceed"};
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        for (Map<String, Object> st : CashierArea.araps(s)) {
            if (!("2".equals(r.param("rpType")) ? "2" : "1").equals(str(st.get("arapType")))) continue;
            BigDecimal bal = num(st.get("balAmount"));
            if (bal.signum() == 0) continue;
            String due = str(st.get("dueDate")).replaceAll("\\D", "");
            java.time.LocalDate end = due.length() >= 8 ? java.time.LocalDate.parse(due.substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE) : null;
            int span = end == null || !end.isBefore(today) ? 0 : !end.plusMonths(1).isBefore(today) ? 1 : !end.plusMonths(3).isBefore(today) ? 2
                    : !end.plusMonths(6).isBefore(today) ? 3 : 4;
            Map<String, Object> row = by.computeIfAbsent(str(st.get("payeeName")), k -> {
                Map<String, Object> m = map("payeeId", str(st.get("payeeId")), "payeeName", k, "totalExceed", BigDecimal.ZERO);
                for (String x : spans) m.put(x, BigDecimal.ZERO);
                return m;
            });
            row.put(spans[span], num(row.get(spans[span])).add(bal));
            if (span > 0) row.put("totalExceed", num(row.get("totalExceed")).add(bal));
        }
        int asked = Math.max(0, Math.min(4, StubServer.toInt(r.params.get("exceedMonth"), 0)));
        BigDecimal notDue = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : by.values()) {
            BigDecimal own = num(row.get(asked == 0 ? "totalExceed" : spans[asked]));
            if (asked > 0 && own.signum() == 0) continue;
            notDue = notDue.add(num(row.get("notExceed")));
            overdue = overdue.add(own);
            for (Map.Entry<String, Object> x : row.entrySet()) if (x.getValue() instanceof BigDecimal) x.setValue(((BigDecimal) x.getValue()).doubleValue());
            rows.add(row);
        }
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "payReport");
        ((Map<String, Object>) e.get("returnData")).put("paymentTotal", map("notExceedTotal", notDue.doubleValue(), "exceedTotal", overdue.doubleValue()));
        return e;
    }
}
