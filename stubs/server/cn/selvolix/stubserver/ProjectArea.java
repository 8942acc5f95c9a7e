/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: projects, statistics, budgets, tasks, AR/AP, write-off, taxes, expenses, payroll.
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
            List<Map<String, Object>> records = kind.equals("biz/reimburse") ? approved(s.records(kind)) : s.records(kind); // 员工报销's rows: the approved ones
            if (kind.equals("biz/reimburse")) for (Map<String, Object> re : records) category(s, re);
            Map<String, Object> e = s.page(records, r.params, kind.substring(kind.lastIndexOf('/') + 1));
            List<Map<String, Object>> all = StubServer.filter(records, r.params, "");
            data(e).put("totals", StubServer.map("amount", sum(all, "amount"), "amountTotal", sum(all, "amount"),
                    "paidAmountTotal", sum(all, "paidAmount"))); // ReimburseTotalBean and the like read numbers
            return e;
        }
        if (r.isGet() && path.equals("setting/selectProjects")) return s.page(s.records("setting/project"), r.params, "project"); // the forms' project picker: the stored projects
        if (r.isGet() && path.equals("setting/project/goods")) { // the project's delivery notes of a side (goodType 1 sales, 2 purchases), each with its lines' quantity, a return counting against
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : of(s, "biz/good", r.param("projectId"), null, null)) {
                String type = StubServer.str(g.get("bizType"));
                if (!("1".equals(r.param("goodType")) ? List.of("371", "372") : List.of("373", "374")).contains(type)) continue;
                BigDecimal quantity = BigDecimal.ZERO;
                for (Map<?, ?> line : InvoiceArea.maps(g.get("goodItems"))) quantity = quantity.add(num(line.get("quantity")));
                rows.add(StubServer.map("goodId", g.get("id"), "goodNo", WorkflowArea.bizNo(g), "bizType", type, "tradeTime", StubServer.str(g.get("tradeTime")),
                        "amount", plain(num(g.get("amount"))), "quantity", plain(quantity), "sign", type.equals("372") || type.equals("374") ? -1 : 1));
            }
            Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "good");
            data(e).put("totals", StubServer.map("quantity", signed(rows, "quantity"), "amount", signed(rows, "amount")));
            return e;
        }
        if (r.isGet() && path.equals("setting/project/podos")) { // the lines the project's stock documents took in (ioType 1) or out (2), as the stock ledger has them
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : InvoiceArea.ledger(s)) {
                if (r.param("projectId").equals(StubServer.str(l.get("projectId"))) && StubServer.str(l.get("sign")).equals("1".equals(r.param("ioType")) ? "1" : "-1")) rows.add(l);
            }
            Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "podo");
            data(e).put("totals", StubServer.map("quantity", sum(rows, "quantity"), "cost", sum(rows, "cost")));
            return e;
        }
        if (r.isGet() && (path.equals("setting/project/orops") || path.equals("setting/project/rps"))) { // the project's other income/expense, or its receipts/payments (rpType)
            boolean rps = path.endsWith("rps");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : rps ? projectRps(s, r.param("projectId"), r.param("rpType"))
                    : of(s, "biz/otherExpense", r.param("projectId"), null, null)) {
                rows.add(StubServer.map("rpId", d.get("id"), "docuId", d.get("id"), "rpNo", WorkflowArea.bizNo(d), "bizType", d.get("bizType"),
                        "tradeTime", StubServer.str(d.get("tradeTime")).isEmpty() ? StubServer.str(d.get("createTime")) : StubServer.str(d.get("tradeTime")),
                        "amount", plain(num(d.get("amount"))), "sign", "1"));
            }
            return s.page(rows, StubServer.pageParams(r), "rp");
        }
        if (r.isGet() && path.equals("setting/project/expenses")) { // the project's expenses of a category, each with the reimbursement naming it
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ex : of(s, "biz/expense", r.param("projectId"), null, null)) {
                if (!r.param("categoryId").isEmpty() && !r.param("categoryId").equals(StubServer.str(ex.get("categoryId")))) continue;
                Map<String, Object> re = null;
                for (Map<String, Object> x : s.records("biz/reimburse")) if (List.of(StubServer.str(x.get("expenses")).split(",")).contains(StubServer.str(ex.get("id")))) re = x;
                Map<String, Object> row = new LinkedHashMap<>(ex);
                row.put("expenseId", ex.get("id"));
                row.put("reimburseId", re == null ? ex.get("id") : re.get("id"));
                row.put("reimburseNo", re == null ? WorkflowArea.bizNo(ex) : WorkflowArea.bizNo(re));
                row.put("bizType", re == null ? ex.get("bizType") : re.get("bizType"));
                row.putIfAbsent("userName", WorkflowArea.userName(s, StubServer.str(ex.get("userId"))));
                row.put("reimburseAmount", plain(num(ex.get("amount"))));
                rows.add(row);
            }
            Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "expense");
            data(e).put("totals", sum(rows, "amount"));
            return e;
        }
        if (r.isGet() && path.equals("setting/project/otherAraps")) {
            // the approved other income (arapType 1) and expense (2), each with what is still owed on it: the project's and the side asked, where
            // asked
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String side : r.param("arapType").isEmpty() ? List.of("1", "2") : List.of(r.param("arapType"))) {
                for (Map<String, Object> d : s.records("1".equals(side) ? "biz/otherIncome" : "biz/otherExpense")) {
                    if (!List.of("6", "8").contains(StubServer.str(d.get("status"))) || !r.param("projectId").isEmpty() && !r.param("projectId").equals(StubServer.str(d.get("projectId")))) continue;
                    rows.add(StubServer.map("bizId", d.get("id"), "bizType", d.get("bizType"), "docuNo", WorkflowArea.bizNo(d), "tradeTime", StubServer.str(d.get("tradeTime")),
                            "amount", plain(num(d.get("amount"))), "balAmount", plain(d.containsKey("balAmount") ? num(d.get("balAmount")) : num(d.get("amount")).subtract(num(d.get("paidAmount")))),
                            "isBegin", "0", "arapType", side));
                }
            }
            Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "arap");
            data(e).put("totals", StubServer.map("amount", sum(rows, "amount"), "balAmount", sum(rows, "balAmount")));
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
        if (r.isGet() && path.equals("biz/expense") && !id.isEmpty()) { // an expense as its edit form reads it: its staff by name (realName) too, and the input invoices it picked (invoiceInIds)
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            List<Map<String, Object>> invoices = InvoiceArea.picked(s, data(e).get("invoiceInIds"));
            for (Map<String, Object> m : List.of(data(e), (Map<String, Object>) data(e).get("expense"))) {
                m.putIfAbsent("realName", StubServer.str(m.get("userName")).isEmpty() ? WorkflowArea.userName(s, StubServer.str(m.get("userId"))) : m.get("userName"));
                m.put("invoiceInList", invoices);
            }
            return e;
        }
        if (r.isGet() && path.equals("biz/expenses")) { // 我的费用: 待填报 the expenses no reimbursement names, reimburseId -1 (已填报) those one names
            java.util.Set<String> named = reimbursed(s, "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ex : s.records("biz/expense")) if (named.contains(StubServer.str(ex.get("id"))) == "-1".equals(r.param("reimburseId"))) rows.add(ex);
            return s.page(rows, r.params, "expense");
        }
        if (r.isGet() && path.equals("biz/expenses/forSelect")) { // 选择费用: the reimburser's expenses no other reimbursement names
            String who = r.param("userId").isEmpty() ? StubServer.str(r.user == null ? null : r.user.get("id")) : r.param("userId");
            return s.page(unreimbursed(s, who, r.param("reimburseId")), r.params, "expense");
        }
        if (r.isGet() && path.equals("biz/corpReimburses")) return s.page(s.records("biz/reimburse"), r.params, "reimburse"); // the company's reimbursements
        if (r.isGet() && path.equals("biz/reimburse/myTotalAmount")) return StubServer.ok(StubServer.map("totalMap", myTotals(s, r.user)));
        if (r.isGet() && path.equals("setting/project/stmts")) { // ProjectStmtListBean reads total as a number
            String kind = "1".equals(r.param("stmtType")) ? "biz/saleStmt" : "biz/purchaseStmt";
            List<Map<String, Object>> stmts = new ArrayList<>(); // each with its number, id and sign (a refund counts against)
            for (Map<String, Object> st : approved(s.records(kind))) {
                Map<String, Object> row = new LinkedHashMap<>(st);
                row.put("bizNo", WorkflowArea.bizNo(st));
                row.put("bizId", st.get("id")); // the row opens its own statement (ProjectStmtItem.bizId, bizType)
                row.putIfAbsent("bizType", StubServer.bizTypeOf(kind, st));
                row.put("sign", "1".equals(StubServer.str(st.get("isRefund"))) ? -1 : 1);
                stmts.add(row);
            }
            Map<String, Object> e = s.page(stmts, r.params, "stmt");
            data(e).put("total", sum(StubServer.filter(approved(s.records(kind)), r.params, ""), "amount"));
            return e;
        }
        if (r.isGet() && path.equals("setting/projects/schedule")) { // each project with its tasks counted
            Map<String, Object> e = s.page(s.records("setting/project"), r.params, "project");
            for (Map<String, Object> p : rows(e)) p.putAll(schedule(s, StubServer.str(p.get("id"))));
            return e;
        }
        if (r.isGet() && path.equals("setting/projectProgress")) { // one project's schedule and its participants (relatedUsers) named
            Map<String, Object> p = s.kind("setting/project").get(id);
            if (p == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(p);
            out.putAll(schedule(s, id));
            out.put("participant", StubServer.str(p.get("relatedUsers")));
            out.put("participantName", staffNames(s, p.get("relatedUsers")));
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
        if (r.isGet() && path.equals("setting/projectTask") && !id.isEmpty()) { // a task with its sub-tasks and progress reports counted, its parent's name, its participants' names and its reports' period
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            int subs = 0, reports = 0;
            for (Map<String, Object> t : s.records("setting/projectTask")) if (id.equals(StubServer.str(t.get("pid")))) subs++;
            for (Map<String, Object> t : s.records("setting/projectSchedule")) if (id.equals(StubServer.str(t.get("projectTaskId")))) reports++;
            data(e).put("subTaskNum", String.valueOf(subs));
            data(e).put("scheduleNum", String.valueOf(reports));
            Map<String, Object> task = task(s, data(e));
            for (String k : List.of("pname", "actualStartTime", "actualEndTime")) data(e).put(k, StubServer.str(task.get(k)));
            data(e).put("participantName", staffNames(s, data(e).get("participant")));
            data(e).putAll(state(s, data(e)));
            return e;
        }
        if (!r.isGet() && path.startsWith("cashier/cancel/") && WRITE_OFFS.contains(path.substring(15))) { // a write-off: one kind; the AR/AP entries it names owe that much less (CashierArea.araps)
            for (Map<String, Object> log : logs(r.params)) { // none of its lines may take more than its entry still has
                Map<String, Object> entry = CashierArea.arap(s, entryId(log));
                BigDecimal bal = entry == null ? null : num(entry.get("balAmount"));
                if (bal != null && amountOf(log).compareTo(bal) > 0) return StubServer.fail("冲销金额不能大于余额" + bal.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            }
            Map<String, Object> rec = new LinkedHashMap<>(r.params);
            rec.put("cancelType", path.substring(15));
            if (WRITE_OFF_TYPES.containsKey(path.substring(15))) rec.put("bizType", WRITE_OFF_TYPES.get(path.substring(15)));
            rec.putIfAbsent("status", "0");
            StubServer.stampMaker(rec, r.user); // the maker (制单人), as the generic rule stores it
            s.nameReferences(rec);
            Map<String, Object> made = s.create("cashier/cancel", rec);
            for (Map<String, Object> log : logs(made)) { // each business document it names owes that much less (CashierArea.writtenOff)
                CashierArea.writtenOff(s, entryId(log), amountOf(log));
            }
            return StubServer.ok(s.wrap("cancel", made));
        }
        if (r.isGet() && path.equals("cashier/cancel/cancelDetail")) { // a write-off with the AR/AP records it settled
            Map<String, Object> rec = s.kind("cashier/cancel").get(id);
            if (rec == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(rec);
            List<Map<String, Object>> settled = new ArrayList<>();
            for (Map<String, Object> log : logs(rec)) {
                Map<String, Object> arap = CashierArea.arap(s, entryId(log));
                if (arap == null) arap = Map.of();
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
        if (r.isGet() && path.equals("setting/project") && !(id.isEmpty() ? r.param("projectId") : id).isEmpty()) { // a project with its sale contracts counted, its participants named and their ids framed "|12|34|" as the edit forms parse them
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            List<Map<String, Object>> sales = of(s, "biz/contract", id.isEmpty() ? r.param("projectId") : id, "contractType", "01");
            for (Object m : List.of(data(e), data(e).getOrDefault("project", Map.of()))) {
                if (!(m instanceof LinkedHashMap)) continue;
                String users = StubServer.str(((Map<String, Object>) m).get("relatedUsers"));
                ((Map<String, Object>) m).put("relatedUserNames", staffNames(s, users));
                if (!users.isEmpty() && !users.startsWith("|")) ((Map<String, Object>) m).put("relatedUsers", "|" + users + "|");
                ((Map<String, Object>) m).put("saleContractCnt", sales.size());
                if (sales.size() == 1) ((Map<String, Object>) m).put("saleContract", sales.get(0));
            }
            return e;
        }
        if (r.isGet() && (path.equals("setting/project/incomeDetail") || path.equals("setting/project/expenditureDetail"))) {
            // the project's receipts (payments), type 2, or its other income (expense), type 3, as rows of due and settled amounts
            boolean in = path.endsWith("incomeDetail"), rp = !"3".equals(r.param("type"));
            List<Map<String, Object>> docs = rp ? projectRps(s, r.param("projectId"), in ? "1" : "2")
                    : approved(of(s, in ? "biz/otherIncome" : "biz/otherExpense", r.param("projectId"), null, null));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : docs) {
                String date = StubServer.str(d.get("tradeTime")).isEmpty() ? StubServer.str(d.get("createTime")) : StubServer.str(d.get("tradeTime"));
                rows.add(StubServer.map("tradeTime", date, "bizType", d.get("bizType"), "bizId", d.get("id"), "sign", "1",
                        "docuNo", WorkflowArea.bizNo(d), in ? "arAmount" : "apAmount", plain(num(d.get("amount"))),
                        in ? "recvAmount" : "paidAmount", plain(num(d.get(rp ? "amount" : "paidAmount")))));
            }
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), "item");
            data(e).put("totals", in ? StubServer.map("arTotal", sum(rows, "arAmount"), "recvTotal", sum(rows, "recvAmount"))
                    : StubServer.map("apTotal", sum(rows, "apAmount"), "paidTotal", sum(rows, "paidAmount")));
            return e;
        }
        if (r.isGet() && path.matches("setting/project/(invoice|refInvoice|reimburseInvoice)(In|Out)")) {
            // the invoices naming the project (合同已收票/已开票), or those naming its income or expense documents (refInvoice*) or its expenses and reimbursements (reimburseInvoiceIn)
            boolean out = path.endsWith("Out");
            String kind = out ? "cashier/invoiceOut" : "cashier/invoiceIn";
            List<Map<String, Object>> invoices = of(s, kind, r.param("projectId"), null, null);
            if (!path.startsWith("setting/project/invoice")) {
                List<Map<String, Object>> docs = new ArrayList<>();
                for (String k : path.contains("reimburse") ? List.of("biz/expense", "biz/reimburse") : out ? List.of("biz/saleStmt", "biz/otherIncome")
                        : List.of("biz/purchaseStmt", "biz/otherExpense")) docs.addAll(of(s, k, r.param("projectId"), null, null));
                invoices = InvoiceArea.naming(s, kind, docs);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> inv : invoices) {
                Map<String, Object> row = new LinkedHashMap<>(inv);
                row.put("invoiceId", inv.get("id"));
                String date = "";
                for (String k : List.of("invoiceDate", "tradeTime", "createTime")) if (date.isEmpty()) date = StubServer.str(inv.get(k));
                row.put("invoiceDate", date.length() > 10 ? date.substring(0, 10) : date); // a dated row, not the opening one
                if (out && StubServer.str(row.get("title")).isEmpty()) row.put("title", StubServer.str(inv.get("buyerCorpName")));
                rows.add(row);
            }
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), out ? "invoiceOut" : "invoiceIn");
            data(e).put(out ? "invoiceOutTotal" : "invoiceInTotal", sum(rows, "amount"));
            return e;
        }
        if (r.isGet() && path.equals("setting/projectTask") && id.isEmpty()) { // tasks, each with its progress, state and parent's name (a status or isLeaf param asks for those)
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> t : s.records("setting/projectTask")) tasks.add(task(s, t));
            return s.page(tasks, r.params, "projectTask");
        }
        if (r.isGet() && path.equals("setting/projectSchedule/latestProgress")) { // a task's latest progress and its dates
            Map<String, Object> t = s.kind("setting/projectTask").get(r.param("projectTaskId"));
            if (t == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = task(s, t), last = latestReport(s, r.param("projectTaskId"));
            if (StubServer.str(out.get("startTime")).isEmpty()) out.put("startTime", StubServer.str(t.get("createTime")).replaceAll(" .*", ""));
            out.put("actualStartTime", last == null ? "" : StubServer.str(last.get("startTime")));
            out.put("actualEndTime", last == null ? "" : StubServer.str(last.get("endTime")));
            out.put("attachmentList", last == null ? new ArrayList<>() : last.getOrDefault("attachmentList", new ArrayList<>()));
            return StubServer.ok(out);
        }
        if (r.isGet() && path.equals("global/cancels")) { // the write-offs made against the AR/AP entries of a document (or the entry itself)
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> arap : CashierArea.araps(s)) {
                String doc = r.param("bizId");
                if (!doc.isEmpty() && (doc.equals(StubServer.str(arap.get("bizId"))) || doc.equals(StubServer.str(arap.get("id"))))) rows.addAll(writeOffs(s, StubServer.str(arap.get("id"))));
            }
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), "cancel");
            data(e).put("cancelTotalAmount", sum(rows, "amount"));
            return e;
        }
        if (r.isGet() && (path.equals("global/rps") || path.equals("biz/payroll/paymentList"))) { // 付款记录/收款记录: the stored receipts/payments naming the document (gdId, receiptId or a line's refBizId), each with what it paid on it; a payroll's payouts
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean payroll = path.equals("biz/payroll/paymentList");
            String doc = r.param(payroll ? "payrollId" : "bizId");
            for (Map<String, Object> rp : s.records(CashierArea.RP)) {
                if (doc.isEmpty() || "0".equals(StubServer.str(rp.get("status")))) continue; // an online payment still waiting
                BigDecimal paid = BigDecimal.ZERO;
                boolean names = doc.equals(StubServer.str(rp.get("gdId"))) || doc.equals(StubServer.str(rp.get("receiptId")));
                for (Map<?, ?> line : InvoiceArea.maps(rp.get("itemList"))) {
                    if (doc.equals(StubServer.str(line.get("refBizId")))) paid = paid.add(num(line.get("amount")));
                }
                if (names) paid = num(rp.get("amount"));
                else if (paid.signum() == 0) continue;
                String date = StubServer.str(rp.get("tradeTime")).isEmpty() ? StubServer.str(rp.get("createTime")) : StubServer.str(rp.get("tradeTime"));
                rows.add(StubServer.map("bizId", rp.get("id"), "bizType", rp.get("bizType"), "docuId", rp.get("id"), "docuNo", WorkflowArea.bizNo(rp),
                        "amount", plain(paid), "tradeTime", date, "remark", StubServer.str(rp.get("remark"))));
            }
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), payroll ? "payment" : "arapLog");
            data(e).put("totalAmount", sum(rows, "amount"));
            return e;
        }
        if (r.isGet() && path.equals("global/toConfirmReceiptPresents")) { // 待确认/付款申请: the receipt reports and pay requests naming the document (a line's refBizId), neither draft nor void and not yet confirmed or paid, each with what it asks on it
            List<Map<String, Object>> rows = new ArrayList<>();
            String doc = r.param("bizId");
            for (String[] kind : new String[][]{{"biz/receiptPresent", "receiptItemList"}, {"biz/gd", "gdItemList"}}) {
                for (Map<String, Object> asked : s.records(kind[0])) {
                    if (doc.isEmpty() || List.of("0", "8", "10").contains(StubServer.str(asked.get("status")))) continue;
                    BigDecimal amount = BigDecimal.ZERO;
                    for (Map<?, ?> line : InvoiceArea.maps(asked.get(kind[1]))) {
                        if (doc.equals(StubServer.str(line.get("refBizId")))) amount = amount.add(num(line.get("amount")));
                    }
                    if (amount.signum() == 0) continue;
                    String no = WorkflowArea.bizNo(asked);
                    rows.add(StubServer.map("bizId", asked.get("id"), "bizType", asked.get("bizType"), "receiptId", asked.get("id"), "docuId", asked.get("id"),
                            "docuNo", no, "receiptNo", no, "amount", plain(amount), "remark", StubServer.str(asked.get("remark")),
                            "tradeTime", StubServer.str(asked.get("tradeTime")).isEmpty() ? StubServer.str(asked.get("createTime")) : StubServer.str(asked.get("tradeTime"))));
                }
            }
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), "receiptPresent");
            data(e).put("receiptPresentTotalAmount", sum(rows, "amount"));
            return e;
        }
        if (r.isGet() && path.equals("cashier/bonus") && !id.isEmpty()) { // a dividend with its period (yyyyMM) from its date
            Map<String, Object> e = s.generic(r);
            if (data(e) == null) return e;
            for (Object m : List.of(data(e), data(e).getOrDefault("bonus", Map.of()))) if (m instanceof LinkedHashMap) withPeriod((Map<String, Object>) m);
            return e;
        }
        if (r.isGet() && path.equals("cashier/bonus/bonusItem")) { // a holder's line (分红详情), from the dividend listing it, with that dividend's id
            for (Map<String, Object> bonus : s.records("cashier/bonus")) {
                for (Map<?, ?> item : InvoiceArea.maps(bonus.get("bonusItemMapList"))) {
                    if (!id.equals(StubServer.str(item.get("bonusItemId")))) continue;
                    Map<String, Object> line = new LinkedHashMap<>();
                    item.forEach((k, v) -> line.put(String.valueOf(k), v));
                    line.putIfAbsent("bonusId", bonus.get("id"));
                    return StubServer.ok(StubServer.map("bonusItem", line));
                }
            }
            return StubServer.fail("记录不存在或已删除");
        }
        if (r.isGet() && path.equals("setting/project/exinStat")) return StubServer.ok(stats(s, r.param("projectId")));
        if (r.isGet() && path.equals("setting/budget/indexStatistics")) { // 项目看板's 项目预算: the budgets (the project's, when asked) in force, what was spent on them and what is left
            BigDecimal total = BigDecimal.ZERO, spent = BigDecimal.ZERO;
            for (Map<String, Object> b : s.records("setting/budget")) {
                Map<String, Object> now = inForce(s, b, null);
                if (!r.param("projectId").isEmpty() && !r.param("projectId").equals(StubServer.str(now.get("projectId")))) continue;
                total = total.add(num(now.get("totalAmount")));
                spent = spent.add(num(now.get("expendAmount")));
            }
            return StubServer.ok(StubServer.map("totalAmount", total.doubleValue(), "expendAmount", spent.doubleValue(), "balanceAmount", total.subtract(spent).doubleValue()));
        }
        if (r.isGet() && path.equals("setting/budget")) { // a budget, listed or read, in force (its latest approved change's figures), is a change ("1") while its latest change awaits approval
            Map<String, Object> e = s.generic(r);
            if (data(e) != null && data(e).get("list") instanceof List) for (Map<String, Object> row : rows(e)) {
                row.putAll(inForce(s, row, null));
                row.put("isAlter", altering(s, StubServer.str(row.get("id"))) ? "1" : "0");
            }
            else if (data(e) != null) {
                Map<String, Object> b = data(e);
                b.putAll(inForce(s, b, null));
                for (Object m : List.of(b.getOrDefault("budget", Map.of()), b.getOrDefault("budgetInfo", Map.of()))) {
                    if (m instanceof LinkedHashMap) ((Map<String, Object>) m).putAll(inForce(s, (Map<String, Object>) m, null));
                }
                b.put("isAlter", altering(s, StubServer.str(b.get("id"))) ? "1" : "0");
                int alters = 0; // 变更次数: its approved changes
                for (Map<String, Object> a : alterHistory(s, StubServer.str(b.get("id")))) if (APPROVED.contains(StubServer.str(a.get("status")))) alters++;
                b.put("alterNum", alters);
                BigDecimal total = num(b.get("totalAmount")), spent = num(b.get("expendAmount"));
                b.put("balanceAmount", total.subtract(spent).toPlainString());
                b.put("rate", total.signum() == 0 ? 0 : spent.multiply(BigDecimal.valueOf(100)).divide(total, 1, java.math.RoundingMode.HALF_UP).doubleValue()); // 执行率 to one place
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
        if (r.isGet() && path.equals("setting/budget/alterHistory")) { // a budget's 变更历史: its changes, each opening itself (budgetId its own id)
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : alterHistory(s, id)) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("budgetId", a.get("id"));
                row.putIfAbsent("reason", "");
                rows.add(row);
            }
            return s.page(rows, StubServer.pageParams(r), "budgetAlter");
        }
        if (r.isGet() && path.equals("setting/budget/alter")) { // a budget change: its own fields beside the main budget's as it stood before it (pre*)
            Map<String, Object> alter = s.kind("setting/budget/alter").get(id);
            if (alter == null) alter = latestAlter(s, id); // a changed budget opened from the list: its latest change
            if (alter == null) return StubServer.fail("记录不存在或已删除");
            Map<String, Object> out = new LinkedHashMap<>(alter);
            Map<String, Object> main = inForce(s, s.kind("setting/budget").getOrDefault(StubServer.str(alter.get("mainBudgetId")), Map.of()),
                    StubServer.str(alter.get("id"))); // the budget as it stood before this change
            for (String k : List.of("budgetName", "budgetNo", "projectId", "projectName", "remark", "tipsTypeStr", "totalAmount")) {
                out.put("pre" + Character.toUpperCase(k.charAt(0)) + k.substring(1), StubServer.str(main.get(k)));
            }
            for (String k : ALTERED) if (StubServer.str(out.get(k)).isEmpty()) out.put(k, StubServer.str(main.get(k))); // what it doesn't restate stays as it was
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
        if (r.isGet() && path.equals("biz/userPayroll/history")) { // my payslips of a year: one row per period whose payrolls name me
            Map<String, Map<String, Object>> periods = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            String me = r.user == null ? "" : StubServer.str(r.user.get("id"));
            for (Map<String, Object> p : s.records("biz/payroll")) {
                withPeriod(p);
                String period = StubServer.str(p.get("period"));
                if (!period.startsWith(r.param("year"))) continue;
                for (Map<String, Object> item : items(p)) {
                    if (!me.equals(StubServer.str(item.get("userId")))) continue;
                    Map<String, Object> row = periods.computeIfAbsent(period, k -> new LinkedHashMap<>(StubServer.map("period", k,
                            "payrollId", p.get("id"), "payrollNo", p.get("payrollNo"), "payrollTotal", "0", "payrollActual", "0")));
                    for (String k : List.of("payrollTotal", "payrollActual")) row.put(k, plain(num(row.get(k)).add(num(item.get(k)))));
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>(periods.values());
            Map<String, Object> e = s.page(rows, Map.of("curPage", r.param("curPage")), "payroll");
            data(e).put("payrollTotal", sum(rows, "payrollTotal"));
            return e;
        }
        return null;
    }

    /** The names of the staff a list of user ids names (a task's "," or a project's "|" joined; "0" all staff), index by index. */
    private static String staffNames(StubServer s, Object ids) {
        List<String> names = new ArrayList<>();
        for (String id : StubServer.str(ids).split("[,|]")) if (!id.isEmpty()) names.add("0".equals(id) ? "全部员工" : WorkflowArea.userName(s, id));
        return String.join(",", names);
    }

    /** A task with its progress (its latest report's, else 0), its actual period (its first report's start to its latest one's end), its state and its parent task's name. */
    private static Map<String, Object> task(StubServer s, Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        String id = StubServer.str(t.get("id"));
        Map<String, Object> first = null, last = latestReport(s, id);
        for (Map<String, Object> p : s.records("setting/projectSchedule")) {
            if (id.equals(StubServer.str(p.get("projectTaskId"))) && (first == null || Long.parseLong(StubServer.str(p.get("id"))) < Long.parseLong(StubServer.str(first.get("id"))))) first = p;
        }
        out.put("progress", last == null ? "0" : StubServer.str(last.get("progress")));
        out.put("actualStartTime", first == null ? "" : StubServer.str(first.get("startTime")));
        out.put("actualEndTime", last == null ? "" : StubServer.str(last.get("endTime")));
        out.putAll(state(s, t));
        Map<String, Object> parent = s.kind("setting/projectTask").get(StubServer.str(t.get("pid")));
        if (parent != null) out.put("pname", parent.get("taskName"));
        return out;
    }

    /** A task's states in the app's words (ProjectTaskListFragment's pages, the 213 colours of BizTypeStatusUtil): 0 overdue, 1 not started, 2 running, 3 done. */
    private static final List<String> TASK_STATES = List.of("已逾期", "未开始", "执行中", "已完成");

    /** A task's state from its latest report: done when that report says so (isCompleted), else overdue past its planned end, else running once reported, else not started. */
    static String taskStatus(StubServer s, Map<String, Object> t) {
        Map<String, Object> last = latestReport(s, StubServer.str(t.get("id")));
        if (last != null && "1".equals(StubServer.str(last.get("isCompleted")))) return "3";
        String end = StubServer.str(t.get("endTime")), today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (!end.isEmpty() && end.substring(0, Math.min(10, end.length())).compareTo(today) < 0) return "0";
        return last == null ? "1" : "2";
    }

    /** A task's state, its word, and isLeaf: "0" when a stored task names it as its parent (pid). */
    private static Map<String, Object> state(StubServer s, Map<String, Object> t) {
        String status = taskStatus(s, t), leaf = "1";
        for (Map<String, Object> sub : s.records("setting/projectTask")) if (StubServer.str(t.get("id")).equals(StubServer.str(sub.get("pid")))) leaf = "0";
        return StubServer.map("status", status, "statusStr", TASK_STATES.get(Integer.parseInt(status)), "isLeaf", leaf);
    }

    /** The latest progress report on a task (the highest id), or null. */
    private static Map<String, Object> latestReport(StubServer s, String taskId) {
        Map<String, Object> last = null;
        for (Map<String, Object> t : s.records("setting/projectSchedule")) {
            if (taskId.equals(StubServer.str(t.get("projectTaskId"))) && (last == null || Long.parseLong(StubServer.str(t.get("id"))) > Long.parseLong(StubServer.str(last.get("id"))))) last = t;
        }
        return last;
    }

    /** The latest change of a budget (the highest id naming it as its main budget), or null. */
    private static Map<String, Object> latestAlter(StubServer s, String budgetId) {
        Map<String, Object> last = null;
        for (Map<String, Object> a : alterHistory(s, budgetId)) {
            if (last == null || Long.parseLong(StubServer.str(a.get("id"))) > Long.parseLong(StubServer.str(last.get("id")))) last = a;
        }
        return last;
    }

    /** The states of an approved budget change (6 in force). */
    private static final List<String> APPROVED = List.of("6", "8");

    /** Whether a budget's latest change awaits approval. */
    private static boolean altering(StubServer s, String budgetId) {
        Map<String, Object> last = latestAlter(s, budgetId);
        return last != null && !APPROVED.contains(StubServer.str(last.get("status")));
    }

    /** The changes of a budget (those naming it as their main budget). */
    private static List<Map<String, Object>> alterHistory(StubServer s, String budgetId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.records("setting/budget/alter")) if (budgetId.equals(StubServer.str(a.get("mainBudgetId")))) out.add(a);
        return out;
    }

    /** What an approved budget change sets anew on its budget. */
    private static final List<String> ALTERED = List.of("budgetName", "projectId", "projectName", "remark", "tipsTypeStr", "totalAmount");

    /** A budget in force: its figures as its latest approved change set them (of the changes before the one named, when one is). */
    private static Map<String, Object> inForce(StubServer s, Map<String, Object> budget, String beforeAlterId) {
        Map<String, Object> out = new LinkedHashMap<>(budget), last = null;
        for (Map<String, Object> a : alterHistory(s, StubServer.str(budget.get("id")))) {
            long id = Long.parseLong(StubServer.str(a.get("id")));
            if (!APPROVED.contains(StubServer.str(a.get("status"))) || beforeAlterId != null && id >= Long.parseLong(beforeAlterId)) continue;
            if (last == null || id > Long.parseLong(StubServer.str(last.get("id")))) last = a;
        }
        if (last != null) for (String k : ALTERED) if (!StubServer.str(last.get(k)).isEmpty()) out.put(k, last.get(k));
        return out;
    }

    /** The write-offs made against an AR/AP entry, one row each (HXBean): the write-off, its type and number, the sum it settled on the entry. */
    static List<Map<String, Object>> writeOffs(StubServer s, String arapId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.records("cashier/cancel")) {
            BigDecimal amount = BigDecimal.ZERO;
            boolean hit = false;
            for (Map<String, Object> log : logs(c)) {
                String named = entryId(log);
                if (!arapId.equals(named)) continue;
                hit = true;
                amount = amount.add(amountOf(log));
            }
            if (!hit) continue;
            String date = StubServer.str(c.get("tradeTime")).isEmpty() ? StubServer.str(c.get("createTime")) : StubServer.str(c.get("tradeTime"));
            out.add(StubServer.map("arapId", arapId, "arapLogId", c.get("id"), "bizId", c.get("id"), "bizType", c.get("bizType"),
                    "docuId", c.get("id"), "docuNo", WorkflowArea.bizNo(c), "tradeTime", date, "remark", StubServer.str(c.get("remark")),
                    "amount", plain(amount)));
        }
        return out;
    }

    /** A new payroll: a number, numbered rows, and the sums of its rows (amount = total + the company's parts; balAmount = net wages less paid). */
    @SuppressWarnings("unchecked")
    private static void payrollSums(StubServer s, Map<String, Object> rec) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<Object>) rec.remove("payrollItemDTOList")) items.add(new LinkedHashMap<>((Map<String, Object>) o));
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> item : items) {
            item.put("payrollItemId", Long.parseLong(StubServer.str(rec.get("id"))) * 1000 + items.indexOf(item));
            s.nameReferences(item);
            for (String k : PAYROLL_SUMS) if ("".equals(item.get(k))) item.put(k, "0"); // a figure the row form left empty reads 0
            BigDecimal one = num(item.get("payrollTotal")).add(num(item.get("socialInsuranceCorp"))).add(num(item.get("accumulationFundCorp")));
            item.put("amount", one.toPlainString());
            amount = amount.add(one);
        }
        rec.put("payrollItemList", items);
        for (String k : PAYROLL_SUMS) rec.put(k, sum(items, k));
        rec.put("amount", amount.toPlainString());
        rec.putIfAbsent("paidAmount", "0");
        rec.put("balAmount", num(rec.get("payrollActual")).subtract(num(rec.get("paidAmount"))).toPlainString()); // the payout pays net wages (CashierArea.lineRows)
        rec.putIfAbsent("payrollNo", "GZ" + rec.get("id"));
    }

    /**
     * The head of 报销单 (totalMap): the user's expenses (userId, else their maker) that no stored reimbursement names yet
     * (expenses), and what the user still owes on the staff loans they applied for (userId; CashierArea.staffLoans).
     */
    private static Map<String, Object> myTotals(StubServer s, Map<String, Object> user) {
        String me = user == null ? "" : StubServer.str(user.get("id"));
        BigDecimal toExpense = BigDecimal.ZERO, lend = BigDecimal.ZERO;
        for (Map<String, Object> ex : unreimbursed(s, me, "")) toExpense = toExpense.add(num(ex.get("amount")));
        for (Map<String, Object> l : CashierArea.staffLoans(s)) {
            if (me.equals(StubServer.str(l.get("userId")))) lend = lend.add(num(l.get("balAmount")));
        }
        return StubServer.map("toExpenseAmount", toExpense.toPlainString(), "lendAmount", lend.toPlainString());
    }

    /**
     * A staff member's expenses (its userId, else its maker) that no stored reimbursement names, but the one named by keep (a
     * reimbursement being edited keeps its own), each by its id as bizId.
     */
    static List<Map<String, Object>> unreimbursed(StubServer s, String userId, String keep) {
        java.util.Set<String> reimbursed = reimbursed(s, keep);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ex : s.records("biz/expense")) {
            String who = StubServer.str(ex.get("userId")).isEmpty() ? StubServer.str(ex.get("ownerId")) : StubServer.str(ex.get("userId"));
            if (!userId.equals(who) || reimbursed.contains(StubServer.str(ex.get("id")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(ex);
            row.put("bizId", ex.get("id"));
            row.putIfAbsent("amount", 0);
            out.add(row);
        }
        return out;
    }

    /** The ids of the expenses a stored reimbursement names, but the one named by keep. */
    private static java.util.Set<String> reimbursed(StubServer s, String keep) {
        java.util.Set<String> reimbursed = new java.util.HashSet<>();
        for (Map<String, Object> re : s.records("biz/reimburse")) {
            if (!StubServer.str(re.get("id")).equals(keep)) for (String x : StubServer.str(re.get("expenses")).split(",")) reimbursed.add(x.trim());
        }
        return reimbursed;
    }

    /** A project's tasks counted by state (taskStatus) and its progress in percent. */
    private static Map<String, Object> schedule(StubServer s, String projectId) {
        int[] n = new int[4];
        List<Map<String, Object>> tasks = of(s, "setting/projectTask", projectId, null, null);
        for (Map<String, Object> t : tasks) n[Integer.parseInt(taskStatus(s, t))]++;
        return StubServer.map("totalTaskNum", String.valueOf(tasks.size()), "completeTaskNum", String.valueOf(n[3]),
                "notStartTaskNum", String.valueOf(n[1]), "executionTaskNum", String.valueOf(n[2]),
                "overdueTaskNum", String.valueOf(n[0]), "progress", tasks.isEmpty() ? "0"
                        : BigDecimal.valueOf(n[3] * 100L).divide(BigDecimal.valueOf(tasks.size()), 2, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    /** The statistics of a project, summed from the stored records that name it (its settlements, reimbursements and other income and expense the approved ones). */
    private static Map<String, Object> stats(StubServer s, String projectId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", projectId);
        m.put("saleContractAmount", sum(of(s, "biz/contract", projectId, "contractType", "01"), "amount"));
        m.put("purchaseContractAmount", sum(of(s, "biz/contract", projectId, "contractType", "02"), "amount"));
        m.put("purchaseContractCnt", of(s, "biz/contract", projectId, "contractType", "02").size());
        m.put("saleStmtAmount", sum(approved(of(s, "biz/saleStmt", projectId, null, null)), "amount"));
        m.put("purchaseStmtAmount", sum(approved(of(s, "biz/purchaseStmt", projectId, null, null)), "amount"));
        m.put("reimburseAmount", sum(approved(of(s, "biz/reimburse", projectId, null, null)), "amount"));
        m.put("otherIncome", sum(approved(of(s, "biz/otherIncome", projectId, null, null)), "amount"));
        m.put("otherExpenditure", sum(approved(of(s, "biz/otherExpense", projectId, null, null)), "amount"));
        m.put("invoiceOut", sum(of(s, "cashier/invoiceOut", projectId, null, null), "amount"));
        m.put("invoiceIn", sum(of(s, "cashier/invoiceIn", projectId, null, null), "amount"));
        m.put("recv", sum(projectRps(s, projectId, "1"), "amount"));
        m.put("paid", sum(projectRps(s, projectId, "2"), "amount"));
        m.put("purchasePlanNum", String.valueOf(of(s, "biz/purchasePlan", projectId, null, null).size()));
        // the cells whose lists pick or sign their rows, summed as those lists total them
        m.put("payrollAmount", listTotal(s, "setting/project/payrollItems", projectId, "amount"));
        m.put("otherAr", listTotal(s, "setting/project/otherAraps", projectId, "amount", "arapType", "1"));
        m.put("otherAp", listTotal(s, "setting/project/otherAraps", projectId, "amount", "arapType", "2"));
        m.put("stockInCost", listTotal(s, "setting/project/podos", projectId, "cost", "ioType", "1"));
        m.put("stockOutCost", listTotal(s, "setting/project/podos", projectId, "cost", "ioType", "2"));
        m.put("saleGoods", listTotal(s, "setting/project/goods", projectId, "amount", "goodType", "1"));
        m.put("purchaseGoods", listTotal(s, "setting/project/goods", projectId, "amount", "goodType", "2"));
        return m;
    }

    /** A total of a project's list, as the list answers it to its screen (which sends the project and its type). */
    @SuppressWarnings("unchecked")
    private static double listTotal(StubServer s, String path, String projectId, String total, String... typeParam) {
        Map<String, Object> params = new LinkedHashMap<>(StubServer.map("projectId", projectId));
        if (typeParam.length == 2) params.put(typeParam[0], typeParam[1]);
        Map<String, Object> e = new ProjectArea().answer(s, new StubServer.Request("GET", path, params, List.of(), null, Map.of(), null));
        return ((Number) ((Map<String, Object>) data(e).get("totals")).get(total)).doubleValue();
    }

    /**
     * The project's receipts (rpType 1) or payments (2), an online payment still waiting left out: those naming it, with their amount,
     * and those whose lines name one of its documents (refBizId), with what those lines paid.
     */
    private static List<Map<String, Object>> projectRps(StubServer s, String projectId, String rpType) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (projectId.isEmpty()) return out; // no project asked
        for (Map<String, Object> rp : s.records(CashierArea.RP)) {
            if (!rpType.equals(StubServer.str(rp.get("rpType"))) || "0".equals(StubServer.str(rp.get("status")))) continue;
            BigDecimal paid = BigDecimal.ZERO;
            boolean mine = projectId.equals(StubServer.str(rp.get("projectId")));
            if (!mine) for (Map<?, ?> line : InvoiceArea.maps(rp.get("itemList"))) {
                Map<String, Object> doc = WorkflowArea.stored(s, StubServer.str(line.get("refBizId")));
                if (doc != null && projectId.equals(StubServer.str(doc.get("projectId")))) {
                    paid = paid.add(num(line.get("amount")));
                    mine = true;
                }
            }
            if (!mine) continue;
            Map<String, Object> row = new LinkedHashMap<>(rp);
            if (!projectId.equals(StubServer.str(rp.get("projectId")))) row.put("amount", plain(paid));
            out.add(row);
        }
        return out;
    }

    /** A reimbursement's category, as 员工报销's row reads it: its expenses' by full name (several joined), one category also by its id and name. */
    private static void category(StubServer s, Map<String, Object> re) {
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (String x : StubServer.str(re.get("expenses")).split(",")) {
            Map<String, Object> ex = s.kind("biz/expense").get(x.trim());
            if (ex == null) continue;
            Map<String, Object> known = s.kind("setting/category").get(StubServer.str(ex.get("categoryId")));
            Map<String, Object> c = StubServer.map("categoryId", ex.get("categoryId"), "categoryName", (known == null ? ex : known).get("categoryName"));
            StockArea.fullCategoryName(s, c);
            if (c.containsKey("fullCategoryName")) categories.put(StubServer.str(c.get("fullCategoryName")), c);
        }
        if (categories.size() == 1) re.putAll(categories.values().iterator().next());
        else if (!categories.isEmpty()) re.put("fullCategoryName", String.join("、", categories.keySet()));
    }

    /** The approved (6, 8) ones of the documents, as the ledgers count them. */
    private static List<Map<String, Object>> approved(List<Map<String, Object>> docs) {
        List<Map<String, Object>> out = new ArrayList<>(docs);
        out.removeIf(d -> !APPROVED.contains(StubServer.str(d.get("status"))));
        return out;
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
    static List<Map<String, Object>> logs(Map<String, Object> rec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getKey().endsWith("Logs") && e.getValue() instanceof List) {
                for (Object o : (List<Object>) e.getValue()) if (o instanceof Map) out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    /** The AR/AP entry a write-off's line takes from: the one its arapLogId names, else its arapId. */
    static String entryId(Map<String, Object> log) {
        return StubServer.str(log.get("arapLogId")).isEmpty() ? StubServer.str(log.get("arapId")) : StubServer.str(log.get("arapLogId"));
    }

    /** What a write-off's line takes, as typed (thousands separated). */
    static BigDecimal amountOf(Map<String, Object> log) {
        return num(StubServer.str(log.get("amount")).replace(",", ""));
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


    /** The sum of a numeric field, each row counted by its sign. */
    private static double signed(List<Map<String, Object>> rows, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> r : rows) t = t.add(num(r.get(field)).multiply(BigDecimal.valueOf((int) r.get("sign"))));
        return t.doubleValue();
    }

    /** The sum of a numeric field as a number. */
    private static double sum(List<Map<String, Object>> rows, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> r : rows) t = t.add(num(r.get(field)));
        return t.doubleValue();
    }
}
