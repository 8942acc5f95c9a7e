/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: fund accounts, transfers, cashier desks, receipts/payments, requests, plans, ledger (J32-J41).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.ok;
import static cn.selvolix.stubserver.StubServer.str;

import static cn.selvolix.stubserver.StubServer.num;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CashierArea implements StubServer.Area {

    static final String ACCOUNT = "cashier/account";
    static final String TRANSFER = "cashier/account/transfer";
    static final String RP = "cashier/rp";

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (r.isGet() && r.path.matches("biz/payrollItem(/\\d+)?")) { // one payroll line (工资详情) by its payrollItemId, as the sheet's 工资明细 lists it
            for (Map<String, Object> payroll : s.records("biz/payroll")) {
                for (Map<String, Object> line : lineRows(s, payroll, "payrollId", "payrollItemList", "payrollItem")) {
                    if (InvoiceArea.pathId(r).equals(str(line.get("payrollItemId")))) return ok(map("payrollItem", line));
                }
            }
            return StubServer.fail("记录不存在或已删除");
        }
        switch (r.path) {
            case "cashier/account/details":
                return r.isGet() ? accountDetails(s, r) : null;
            case "cashier/account/checkSubjectCode": // the subjects of account kinds are the standard ones: each code is known
                return ok("");
            case "cashier/accounts":
                return r.isGet() ? accounts(s, r) : null;
            case TRANSFER:
                return r.isGet() || r.method.equals("DELETE") ? null : saveTransfer(s, r);
            case "cashier/account/transfers": {
                Map<String, Object> e = s.generic(r);
                data(e).put("totalAmount", sum(s.records(TRANSFER), "amount"));
                return e;
            }
            case "cashier/rp/payrollItems": // a payroll's staff lines still to pay out (HxFaSalaryFragment)
                return r.isGet() ? lines(s, r, "biz/payroll", "payrollId", "payrollItemList", "payrollItem") : null;
            case "biz/payroll/payrollItemList": { // a payroll's stored lines (工资明细), each with what is left to pay out, and their sums
                if (!r.isGet()) return null;
                Map<String, Object> e = lines(s, r, "biz/payroll", "payrollId", "payrollItemList", "payrollItem");
                List<Map<String, Object>> rows = lineRows(s, s.kind("biz/payroll").get(r.param("payrollId")), "payrollId", "payrollItemList", "payrollItem");
                data(e).put("totalMap", map("totalPayrollTotal", sum(rows, "payrollTotal"), "totalPayrollActual", sum(rows, "payrollActual"), "totalCount", rows.size()));
                return e;
            }
            case "cashier/rp/bizRpItems": { // 核销明细: a receipt/payment's lines paying the document it names, each named as the line it paid (a payroll's staff line, refSubBizId)
                if (!r.isGet()) return null;
                Map<String, Object> rp = s.kind(RP).get(r.param("rpId"));
                Map<String, Object> doc = WorkflowArea.stored(s, r.param("refBizId"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<?, ?> line : InvoiceArea.maps(rp == null ? null : rp.get("itemList"))) {
                    if (!r.param("refBizId").equals(str(line.get("refBizId")))) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (Map<String, Object> paid : lineRows(s, doc, "payrollId", "payrollItemList", "payrollItem")) {
                        if (str(paid.get("payrollItemId")).equals(str(line.get("refSubBizId")))) row.putAll(paid);
                    }
                    line.forEach((k, v) -> row.put(str(k), v));
                    s.nameReferences(row);
                    rows.add(row);
                }
                return s.page(rows, StubServer.pageParams(r), "bizRpItem");
            }
            case "cashier/rp/gdPayrollItems": // a salary pay request's staff lines still to pay out (HxFkSalaryFkFragment)
                return r.isGet() ? lines(s, r, "biz/gd", "gdId", "gdItemList", "gdItem") : null;
            case "cashier/rp/directPayItems": // a direct-payment request's lines still to pay (HeXiaoActivity 360)
                return r.isGet() ? lines(s, r, "biz/gd", "gdId", "directPayItems", "directPay") : null;
            case "cashier/rp/gdItems": // a business pay request's (365) or pre-receipt refund's (208) lines still to pay (HeXiaoActivity at the cashier)
                return r.isGet() ? gdItems(s, r) : null;
            case "cashier/rp/taxItems": // the stored taxes' lines of a month still to pay (HeXiaoActivity 406)
                return r.isGet() ? taxItems(s, r) : null;
            case "cashier/rp/bonusItems": // a holder's lines of the approved dividends still to pay (HeXiaoActivity 410)
                return r.isGet() ? bonusItems(s, r) : null;
            case "cashier/rp/payrollTaxItems": // the approved payrolls' social insurance, housing fund or income tax lines of a month still to pay (437)
                return r.isGet() ? payrollTaxItems(s, r) : null;
            case "cashier/payrollTaxItems": { // a payroll tax document's 明细 (SocialTaxMXFragment): the lines of its month and type, paid or not
                Map<String, Object> tax = s.kind("cashier/payrollTax").get(r.param("payrollTaxId"));
                if (!r.isGet() || tax == null) return null;
                return payrollTaxItems(s, str(tax.get("payrollTaxType")), str(tax.get("period")), str(tax.get("id")), false, StubServer.pageParams(r));
            }
            case "cashier/rp/confirmReceipt": // the cashier confirms an approved receipt report (TiBaoCheckActivity 确认收款)
                return r.method.equals("PUT") ? confirmReceipt(s, r) : null;
            case "global/payeeToRps": { // a payee's open documents a new pay request (365 payables, 208 pre-receipts) or receipt report (362 receivables) picks
                if (!r.isGet()) return null;
                String arapType = Map.of("365", "2", "208", "3", "362", "1").getOrDefault(r.param("bizType"), "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : openDocs(s)) if (arapType.equals(str(row.get("arapType")))) rows.add(row);
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.remove("bizType");
                return applyBal(s, rows, "bizId", params, "arap");
            }
            case "biz/gd/salaryList": { // the approved payrolls' staff lines a new salary pay request (368) picks, by month
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> p : s.records("biz/payroll")) {
                    if (!List.of("0", "10").contains(str(p.get("status")))) rows.addAll(lineRows(s, p, "payrollId", "payrollItemList", "payrollItem"));
                }
                for (Map<String, Object> row : rows) row.putIfAbsent("realName", row.get("userName"));
                Map<String, Object> params = map("curPage", r.param("curPage"), "pageSize", r.param("pageSize"), "userId", r.param("payeeId"),
                        "projectId", r.param("projectId"), "dateFrom", r.param("periodFrom"), "dateTo", r.param("periodTo"));
                return applyBal(s, rows, "payrollItemId", params, "salary");
            }
            case "cashier/rp/totals":
                return r.isGet() ? ok(map("totals", deskTotals(s))) : null;
            case "main/index/rpNum": { // the 工作台 tiles 出纳收款/出纳付款: the desks' badges summed by side
                if (!r.isGet()) return null;
                Map<String, Object> t = deskTotals(s);
                int in = 0, out = 0;
                for (Map.Entry<String, Object> k : t.entrySet()) {
                    if (List.of("receipt", "capitalPlus", "bizReceipt").contains(k.getKey())) in += (Integer) k.getValue(); else out += (Integer) k.getValue();
                }
                return ok(map("receiptNum", in, "payNum", out));
            }
            case "biz/payrolls": // the payments desk's salary, tax, dividend and labour lists: each reads its own total
            case "cashier/taxs":
            case "cashier/bonuss":
            case "cashier/payrollTaxs": {
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                List<Map<String, Object>> all = StubServer.filter(s.records(r.path.substring(0, r.path.length() - 1)), r.params, "");
                Map<String, Object> total = map("amount", sum(all, "amount"), "balAmount", sum(all, "balAmount"),
                        "paidAmount", sum(all, "paidAmount"), "payrollTotal", sum(all, "amount"));
                for (String k : List.of("totalMap", "taxTotal", "totals")) data.putIfAbsent(k, total);
                @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) data.get("total");
                if (t != null) total.forEach(t::putIfAbsent);
                return e;
            }
            case "biz/receiptPresents": { // the reports, with the header's total (提报金额/确认金额) of all that the search names
                if (!r.isGet()) return null;
                if (r.param("forCashier").equals("1") && r.param("status").equals("7")) r.params.put("status", "8"); // the cashier's 已处理: the confirmed ones
                Map<String, Object> e = s.generic(r);
                if (data(e) != null && data(e).get("total") instanceof Map) data(e).put("receiptPresentTotalAmount", ((Map<String, Object>) data(e).get("total")).getOrDefault("totalAmount", "0"));
                return e;
            }
            case "biz/receiptPresent": // a new report is dated the day it is made (提报日期: tradeTime; the forms post endDate, the 到账日期)
                if (r.method.equals("POST") && !s.findId(r.path, r.params, true).isPresent() && r.param("tradeTime").isEmpty()) {
                    r.params.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                }
                return r.isGet() ? receiptPresent(s, r) : null;
            case "cashier/account/banks": // the issuing banks: reference data
                return r.isGet() ? s.page(new ArrayList<>(BANKS), new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"))), "bank") : null;
            case RP: { // a receipt/payment deleted (rpId) gives back what it paid; the generic rule removes it
                Map<String, Object> rp = r.method.equals("DELETE") ? s.kind(RP).get(s.findId(RP, r.params, true).orElse("")) : null;
                if (rp != null) settle(s, rp, BigDecimal.ONE.negate());
                return null;
            }
            case "cashier/rp/prepare": // RpPrePareCheckBean: the document bizId names, as an open one to receive or pay on
                return r.isGet() ? prepare(s, r) : null;
            case "cashier/rp/bizToRp":
                return r.isGet() ? bizToRp(s, r) : null;
            case "biz/gd/payStatus": // 停止付款 (payStatus 0) / 继续付款 (1) of the request gdId
                return r.method.equals("PUT") ? payStatus(s, r) : null;
            case "biz/gds": { // the payment requests, each row with its type's name
                if (!r.isGet()) return null;
                String tab = r.params.containsKey("forCashier") ? null : GD_TABS.get(r.param("status")); // a tab of the list, not the cashier's
                if (tab != null) {
                    Map<String, Object> params = new LinkedHashMap<>(r.params);
                    params.put("status", tab);
                    r = new StubServer.Request(r.method, r.path, params, r.uploads, r.token, r.headers, r.user);
                }
                Map<String, Object> e = s.generic(r);
                if (data(e).get("list") instanceof List) {
                    for (Object o : (List<?>) data(e).get("list")) {
                        Map<String, Object> row = (Map<String, Object>) o;
                        for (String[] t : GD_TYPES.values()) if (t[0].equals(str(row.get("bizType")))) row.putIfAbsent("bizTypeName", t[1]);
                        row.putIfAbsent("tradeTime", row.get("applyTime")); // 申请日期 (ChuNaFKSQListAdapter)
                    }
                }
                return e;
            }
            case "cashier/rpPlans":
            case "biz/contracts/rpPlans": // a contract's plans (contractId), as the plan list answers them
                return r.isGet() ? rpPlans(s, r) : null;
            case "report/classify/categorys/detailsForMore":
                return r.isGet() ? ledger(s, r) : null;
            case "biz/araps": // (v2) the AR/AP entries: the approved documents that leave something owed or paid ahead (araps)
            case "biz/arapTotals": // (v2) the same summed per payee
                return r.isGet() ? arapList(s, r) : null;
            case "cashier/rp/check": // what the payee of the AR/AP entry arapId has waiting beside it (ItemYwShouFuView's 收款/付款)
                return r.isGet() ? rpCheck(s, r) : null;
            case "biz/araps/creditLogs": // a payee side's AR/AP entries: due (paySign 1) or paid in advance (-1)
            case "biz/araps/payee4Totals": // the same summed per payee
                return r.isGet() ? creditLogs(s, r) : null;
            case "cashier/capitals": // (v2) capital increases (408) or decreases (409) with their totals
                return r.isGet() ? capitals(s, r) : null;
            case "biz/corp/lends": { // staff loans with the totals of the header
                if (!r.isGet()) return null;
                Map<String, Object> e = s.page(staffLoans(s), r.params, "lend");
                List<Map<String, Object>> all = StubServer.filter(staffLoans(s), r.params, "");
                data(e).put("totalAmount", map("amount", sum(all, "amount"), "cancelAmount", sum(all, "cancelAmount"),
                        "paidAmount", sum(all, "paidAmount"), "balAmount", sum(all, "balAmount")));
                return e;
            }
            default:
                if (GD_TYPES.containsKey(r.path) && !r.isGet()) return payRequest(s, r);
                if (r.path.startsWith("cashier/account/details/")) return accountDetails(s, r);
                if (r.isGet() && r.path.matches("cashier/account/toEdit(/\\d+)?")) return accountToEdit(s, r);
                if (r.isGet() && r.path.matches("cashier/account/status/\\d+")) { // a form filling in a document's account: status 1 while the stored account is in use (not stopped, "1")
                    Map<String, Object> account = s.kind(ACCOUNT).get(r.path.substring(r.path.lastIndexOf('/') + 1));
                    return ok(map("status", account != null && !"1".equals(str(account.get("status"))) ? 1 : 0));
                }
                if (r.path.matches("biz/receiptPresent/\\d+")) return receiptPresent(s, r);
                if (r.isGet() && r.path.matches("biz/gdAraps(/\\d+)?")) return gdAraps(s, r);
                if (r.isGet() && r.path.matches("biz/araps/detail(/\\d+)?")) return arapDetail(s, r, null, "arapDetail");
                if (r.method.equals("PUT") && r.path.matches("biz/araps/dueDate(/\\d+)?")) return dueDate(s, r);
                if (r.isGet() && r.path.matches("biz/saleStmt/advRec(/\\d+)?")) return arapDetail(s, r, "biz/saleStmt", "advRecPayInfo");
                if (r.isGet() && r.path.matches("biz/purchaseStmt/advPay(/\\d+)?")) return arapDetail(s, r, "biz/purchaseStmt", "advRecPayInfo");
                if (RP_POSTS.containsKey(r.path) && r.method.equals("POST")) return saveRp(s, r, RP_POSTS.get(r.path));
                return null;
        }
    }

    /**
     * Receipts and payments the desks post under a path of their own: path -> {bizType, rpType[, kind paid]}; stored as
     * cashier/rp records. Where the screen posts the bizType of the document it pays (kind paid), that is the record's refBizType.
     * Those against business documents (bizReceipt, bizPay, advPayement) name what they write off in their lines' refBizId.
     */
    static final Map<String, String[]> RP_POSTS = Map.ofEntries(
            Map.entry("cashier/rp/income", new String[]{"324", "1"}),
            Map.entry("cashier/rp/advRecv", new String[]{"317", "1"}),
            Map.entry("cashier/rp/borrow", new String[]{"323", "1"}),
            Map.entry("cashier/rp/advPayRefund", new String[]{"321", "1"}),
            Map.entry("cashier/rp/capitalPlus", new String[]{"357", "1", "408"}),
            Map.entry("cashier/rp/directPayment", new String[]{"366", "2"}),
            Map.entry("cashier/rp/empAdvPay", new String[]{"337", "2"}),
            Map.entry("cashier/rp/capitalMinus", new String[]{"358", "2", "409"}),
            Map.entry("cashier/rp/payrollPay", new String[]{"350", "2", "404"}),
            Map.entry("cashier/rp/gdPayrollPay", new String[]{"369", "2", "368"}),
            Map.entry("cashier/rp/gdBizPay", new String[]{"370", "2", "365"}),
            Map.entry("cashier/rp/advRecvRefund", new String[]{"331", "2", "208"}),
            Map.entry("cashier/rp/taxPay", new String[]{"351", "2", "406"}),
            Map.entry("cashier/rp/payrollPayTax", new String[]{"375", "2", "437"}),
            Map.entry("cashier/rp/bonusPay", new String[]{"359", "2"}),
            Map.entry("cashier/rp/bizReceipt", new String[]{"319", "1"}),
            Map.entry("cashier/rp/bizPay", new String[]{"329", "2"}),
            Map.entry("cashier/rp/advPayement", new String[]{"330", "2"}));

    /** The payment requests' paths, one kind (biz/gd): path -> {bizType, its name as the app's type table gives it}. */
    static final Map<String, String[]> GD_TYPES = Map.of(
            "biz/gd/advPayment", new String[]{"207", "预付"},
            "biz/gd/advRecRefund", new String[]{"208", "退回预收款"},
            "biz/gd/paymentDeposit", new String[]{"313", "交押金/保证金"},
            "biz/gd/lend", new String[]{"314", "借出款"},
            "biz/gd/userAdv", new String[]{"315", "员工借支"},
            "biz/gd/directPayment", new String[]{"360", "直接付款"},
            "biz/gd/bizPayment", new String[]{"365", "业务付款"},
            "biz/gd/payrollPayment", new String[]{"368", "工资付款"});

    /** The payment request list's tabs (ShenQingListFragment's status) -> the stored state its rows word as the tab's title: 待审批, 待付款, 已完成, 停止付款. */
    private static final Map<String, String> GD_TABS = Map.of("2", "2", "3", "6", "4", "8", "-3", "3");

    /** The bank table (reference data): a few issuing banks by name and code. */
    static final List<Map<String, Object>> BANKS = List.of(
            map("bankName", "中国工商银行", "bankCode", "ICBC", "bankUrl", ""),
            map("bankName", "中国农业银行", "bankCode", "ABC", "bankUrl", ""),
            map("bankName", "中国银行", "bankCode", "BOC", "bankUrl", ""),
            map("bankName", "中国建设银行", "bankCode", "CCB", "bankUrl", ""),
            map("bankName", "招商银行", "bankCode", "CMB", "bankUrl", ""));

    /**
     * The documents the cashier receives or pays against: {kind, bizType, rpType (the side that settles it), arapType
     * (1 receivable, 2 payable, 3 pre-receipt, 4 prepayment)}.
     */
    private static final String[][] OPEN_DOCS = {
            {"biz/saleStmt", "302", "1", "1"}, {"biz/saleStmt", "304", "2", "2"}, {"biz/purchaseStmt", "305", "2", "2"},
            {"biz/purchaseStmt", "309", "1", "1"}, {"biz/otherIncome", "363", "1", "1"}, {"biz/otherExpense", "352", "2", "2"},
            {"biz/reimburse", "316", "2", "2"}, {RP, "317", "2", "3"}, {RP, "330", "1", "4"}};

    /** A payment request posted under its type's path: stored as one kind, biz/gd, with that path's bizType. */
    private Map<String, Object> payRequest(StubServer s, StubServer.Request r) {
        String[] type = GD_TYPES.get(r.path);
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        if (str(params.get("bizType")).isEmpty()) params.put("bizType", type[0]);
        if (!s.findId("biz/gd", params, true).isPresent()) {
            params.putIfAbsent("bizTypeName", type[1]);
            params.putIfAbsent("balAmount", params.getOrDefault("amount", "")); // a new request has all of its amount still to pay
        }
        return s.generic(new StubServer.Request(r.method, "biz/gd", params, r.uploads, r.token, r.headers, r.user));
    }

    /**
     * 停止付款 / 继续付款 (ShenQingCheckActivity): payStatus "0" stops the request gdId waiting for the cashier (6 → 3, 停止付款),
     * "1" puts a stopped one back (3 → 6); a request in any other state is refused.
     */
    private Map<String, Object> payStatus(StubServer s, StubServer.Request r) {
        Map<String, Object> gd = s.kind("biz/gd").get(r.param("gdId"));
        if (gd == null) return StubServer.fail("记录不存在或已删除");
        boolean stop = "0".equals(r.param("payStatus"));
        if (!(stop ? "6" : "3").equals(str(gd.get("status")))) return StubServer.fail(stop ? "只有待付款的申请可以停止付款" : "只有停止付款的申请可以继续付款");
        gd.put("status", stop ? "3" : "6");
        return ok(s.wrap("gd", gd));
    }

    /**
     * The stored documents still open to receive or pay against (receivables, payables, pre-receipts, prepayments), each as
     * a row with its id (bizId, and as the AR/AP entry its lines write off: arapId), type, number, amount and balance: its
     * amount less what it was paid (the receipts/payments that wrote off on it raised that, saveRp) and what the write-offs
     * naming it settled (cancelAmount).
     */
    static List<Map<String, Object>> openDocs(StubServer s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] d : OPEN_DOCS) {
            for (Map<String, Object> doc : s.records(d[0])) {
                String status = str(doc.get("status"));
                if (!d[1].equals(str(doc.get("bizType"))) || status.equals("0") || status.equals("10")) continue;
                Map<String, Object> row = new LinkedHashMap<>(doc);
                BizDocArea.ownAccount(s, row); // the account an other income is received on
                BigDecimal amount = num(doc.get("amount"));
                BigDecimal paid = num(doc.get("paidAmount"));
                BigDecimal cancelled = BigDecimal.ZERO;
                for (Map<String, Object> w : ProjectArea.writeOffs(s, str(doc.get("id")))) cancelled = cancelled.add(num(w.get("amount")));
                String no = "";
                for (String k : List.of("docuNo", "bizNo", "stmtNo", "rpNo", "oropNo", d[0].substring(d[0].lastIndexOf('/') + 1) + "No")) {
                    if (no.isEmpty()) no = str(doc.get(k));
                }
                row.put("bizId", doc.get("id"));
                row.put("arapId", doc.get("id"));
                row.put("docuNo", no);
                row.put("rpType", d[2]);
                row.put("arapType", d[3]);
                row.put("amount", amount.toPlainString());
                row.put("paidAmount", paid.toPlainString());
                row.put("cancelAmount", cancelled.toPlainString());
                row.put("balAmount", amount.subtract(paid).subtract(cancelled).toPlainString());
                row.put("isFinished", amount.compareTo(paid.add(cancelled)) == 0 ? "1" : "0");
                row.putIfAbsent("payeeName", doc.get("customerName"));
                row.put("remark", str(doc.get("remark")));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The staff loans (员工借款): the 员工借支 pay requests (biz/gd 315) the cashier has paid on, each as its list row reads it:
     * the staff (payeeName, else the applicant), what was paid out (amount) and is still owed on it (balAmount: all of it, as
     * nothing stored here repays a loan; isOffset "0", not written off), the day of its latest payment (tradeTime), and the
     * request it comes from (bizType, bizId, arapId).
     */
    static List<Map<String, Object>> staffLoans(StubServer s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> gd : s.records("biz/gd")) {
            BigDecimal paid = num(gd.get("paidAmount"));
            if (!"315".equals(str(gd.get("bizType"))) || paid.signum() <= 0) continue;
            String id = str(gd.get("id")), day = "";
            for (Map<String, Object> rp : s.records(RP)) {
                boolean names = id.equals(str(rp.get("gdId")));
                for (Map<?, ?> item : InvoiceArea.maps(rp.get("itemList"))) names |= id.equals(str(item.get("refBizId")));
                String when = str(rp.get("tradeTime")).isEmpty() ? str(rp.get("createTime")) : str(rp.get("tradeTime"));
                if (names && when.compareTo(day) > 0) day = when;
            }
            Map<String, Object> row = new LinkedHashMap<>(gd);
            row.put("payeeName", str(gd.get("payeeName")).isEmpty() ? gd.get("userName") : gd.get("payeeName"));
            row.put("amount", paid.toPlainString());
            row.put("paidAmount", paid.toPlainString());
            row.put("cancelAmount", "0");
            row.put("balAmount", paid.toPlainString());
            row.put("isOffset", "0");
            row.put("tradeTime", day);
            row.put("bizType", "315");
            row.put("bizId", id);
            row.put("arapId", id);
            rows.add(row);
        }
        return rows;
    }

    /** The open document bizId names (openDocs' row): its id, type, AR/AP entry, payee, amount and balance. */
    private Map<String, Object> prepare(StubServer s, StubServer.Request r) {
        for (Map<String, Object> row : openDocs(s)) {
            if (!str(row.get("bizId")).equals(r.param("bizId"))) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String k : List.of("bizId", "bizType", "amount", "payeeId", "payeeName", "arapId", "arapType", "balAmount")) bean.put(k, row.get(k));
            return ok(bean);
        }
        return StubServer.fail("记录不存在或已删除");
    }

    /**
     * A payee's open documents to write off (HeXiaoActivity) or the desk's business receipts/payments (ChuNaYWSFK): those
     * in the cashier's hands (approved, 6, as deskTotals counts; 8 once settled), by payee, side, type and arapType
     * (receivables and payables unless one is asked), the document it was opened from (orderId) first. The arapId a
     * document's write-off posts beside orderId names that one document, not a filter: the payee's others are offered too.
     */
    private Map<String, Object> bizToRp(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : openDocs(s)) {
            if (!List.of("6", "8").contains(str(row.get("status")))) continue;
            if (r.param("arapType").isEmpty() && !List.of("1", "2").contains(str(row.get("arapType")))) continue;
            if (str(row.get("bizId")).equals(r.param("orderId"))) rows.add(0, row); else rows.add(row);
        }
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.remove("arapId");
        Map<String, Object> e = s.page(rows, params, "bizToRp");
        @SuppressWarnings("unchecked") Map<String, Object> total = (Map<String, Object>) data(e).get("total");
        total.put("amount", total.getOrDefault("totalAmount", "0"));
        total.put("balAmount", total.getOrDefault("totalBalAmount", "0"));
        return e;
    }

    /**
     * The receipt/payment plans of the stored contracts (not drafts): each with its contract's number, payee and people,
     * its side (a sales contract's plans are received), and what is paid on the contract set against its plans in turn
     * (status 8 once a plan is paid, else 6).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> rpPlans(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> contracts = s.records("biz/contract");
        java.util.Collections.reverse(contracts);
        for (Map<String, Object> c : contracts) {
            String status = str(c.get("status"));
            Object plans = c.get("rpPlanList") instanceof List && !((List<?>) c.get("rpPlanList")).isEmpty() ? c.get("rpPlanList") : c.get("rpPlans");
            if (status.equals("0") || status.equals("10") || !(plans instanceof List)) continue;
            BigDecimal paid = num(c.get("paidAmount")); // the receipts/payments on the contract raised it (saveRp)
            int n = 1;
            for (Object o : (List<Object>) plans) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
                BigDecimal amount = num(row.containsKey("amount") ? row.get("amount") : row.get("rpPlanAmount"));
                BigDecimal done = paid.min(amount).max(BigDecimal.ZERO);
                paid = paid.subtract(done);
                row.putIfAbsent("period", String.valueOf(n)); // 第n期, in plan order
                if ("1".equals(str(row.get("autoSettle")))) row.putIfAbsent("autoSettled", "0"); // 未自动结算 until settled
                row.putIfAbsent("rpPlanId", c.get("id") + "-" + n++);
                row.put("amount", amount.toPlainString());
                row.put("paidAmount", done.toPlainString());
                row.put("balAmount", amount.subtract(done).toPlainString());
                row.put("status", amount.compareTo(done) == 0 ? "8" : "6");
                row.put("contractId", c.get("id"));
                row.put("bizType", c.get("bizType"));
                row.put("rpType", "202".equals(str(c.get("bizType"))) ? "2" : "1");
                row.put("tradeTime", str(row.get("planTime")));
                for (String k : List.of("contractNo", "payeeId", "payeeName", "userId", "userName", "projectId", "projectName", "deptId", "deptName")) {
                    row.putIfAbsent(k, c.get(k));
                }
                rows.add(row);
            }
        }
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        Object asked = params.remove("paramStatus");
        if (!str(asked).isEmpty()) params.put("status", asked);
        Map<String, Object> e = s.page(rows, params, "rpPlan");
        ((Map<String, Object>) e.get("returnData")).put("rpPlanTotal", ((Map<String, Object>) e.get("returnData")).get("total")); // a contract's plans' sums
        return e;
    }

    /**
     * The income/expense ledger (收支明细): the stored receipts' and payments' lines by category (a receipt without
     * category lines, one row per category WorkflowArea.spread gives it, what is left uncategorised), each with its receipt's id, type, side and date.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> ledger(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> categories = r.param("categoryIds").isEmpty() ? null : List.of(r.param("categoryIds").split(","));
        for (Map<String, Object> rp : s.records(RP)) {
            if ("0".equals(str(rp.get("status")))) continue; // an online payment still waiting
            List<Map<String, Object>> lines = new ArrayList<>();
            if (rp.get("itemList") instanceof List) {
                for (Object o : (List<Object>) rp.get("itemList")) {
                    if (o instanceof Map && !(str(((Map<String, Object>) o).get("categoryId")) + str(((Map<String, Object>) o).get("categoryName"))).isEmpty()) lines.add((Map<String, Object>) o);
                }
            }
            if (lines.isEmpty()) { // none of its own: by the categories of what it wrote off, as the reports spread it; the rest by its own, else none
                Map<String, BigDecimal> parts = new LinkedHashMap<>();
                WorkflowArea.spread(s, rp, num(rp.get("amount")), parts, 0, n -> str(n.get("categoryId")));
                parts.forEach((id, part) -> lines.add(map("categoryId", id, "amount", part, "categoryName", id.equals(str(rp.get("categoryId"))) ? str(rp.get("categoryName")) : "", "remark", str(rp.get("remark")))));
            }
            for (Map<String, Object> line : lines) {
                Map<String, Object> row = map("bizId", rp.get("id"), "bizType", rp.get("bizType"), "rpType", rp.get("rpType"),
                        "categoryId", str(line.get("categoryId")), "amount", num(line.containsKey("subAmount") ? line.get("subAmount") : line.get("amount")).toPlainString(),
                        "tradeTime", str(rp.get("tradeTime")).isEmpty() ? rp.get("createTime") : rp.get("tradeTime"),
                        "payeeName", str(rp.get("payeeName")), "remark", str(line.get("remark")));
                if (!str(line.get("categoryName")).isEmpty()) row.put("categoryName", line.get("categoryName"));
                s.nameReferences(row);
                if (categories == null || categories.contains(str(row.get("categoryId")))) rows.add(row);
            }
        }
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.remove("categoryIds");
        return s.page(rows, params, "detail");
    }

    /** A receipt/payment: a cashier/rp record of its path's bizType and side, named (payee, account, staff) from the store. */
    private Map<String, Object> saveRp(StubServer s, StubServer.Request r, String[] type) {
        Map<String, Object> fields = new LinkedHashMap<>(r.params);
        fields.entrySet().removeIf(e -> "".equals(e.getValue()) && e.getKey().matches("amount|fee"));
        s.nameReferences(fields);
        if (type.length > 2 && type[2].equals(str(fields.get("bizType")))) fields.put("refBizType", fields.remove("bizType"));
        fields.putIfAbsent("bizType", type[0]);
        fields.put("rpType", type[1]);
        // paid at once (the cashier history lists status 8); one sent to online banking waits for it
        if (str(fields.get("status")).isEmpty()) fields.put("status", "1".equals(str(fields.get("onlinePayment"))) ? "0" : "8");
        fields.putIfAbsent("payeeName", fields.get("customerName"));
        fields.putIfAbsent("rpAccountName", fields.get("accountName"));
        @SuppressWarnings("unchecked") List<Map<String, Object>> items = fields.get("itemList") instanceof List ? (List<Map<String, Object>>) fields.get("itemList") : List.of();
        settle(s, fields, BigDecimal.ONE);
        boolean capital = List.of("408", "409").contains(str(fields.get("refBizType"))); // its lines name the capital documents it pays
        fields.put("rpRefBizList", fields.containsKey("refBizType") && !capital ? paidDocs(s, fields, items) : postedDocs(s, items));
        StubServer.stampMaker(fields, r.user);
        return ok(s.wrap("rp", s.create(RP, fields)));
    }

    /**
     * A receipt report confirmed: the receipt it makes, on the report's account and payee, dated and remarked as confirmed, with the
     * report's lines (a business report's, bizReceipt, write off what they name; a pre-receipt report's, advRecv, is an advance);
     * the report is confirmed (8), all of it received.
     */
    private Map<String, Object> confirmReceipt(StubServer s, StubServer.Request r) {
        Map<String, Object> report = s.kind("biz/receiptPresent").get(r.param("receiptId"));
        if (report == null) return StubServer.fail("记录不存在或已删除");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : List.of("payeeId", "payeeName", "accountId", "accountName", "amount", "projectId", "projectName", "userId", "userName")) fields.put(k, str(report.get(k)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<?, ?> line : InvoiceArea.maps(report.get("receiptItemList"))) items.add(map("refBizId", str(line.get("refBizId")), "refBizType", str(line.get("refBizType")), "amount", str(line.get("amount"))));
        fields.put("itemList", items);
        fields.put("receiptId", report.get("id"));
        fields.put("tradeTime", r.param("tradeTime"));
        fields.put("remark", r.param("remark"));
        Map<String, Object> e = saveRp(s, new StubServer.Request("POST", RP, fields, r.uploads, r.token, r.headers, r.user),
                RP_POSTS.get("361".equals(str(report.get("bizType"))) ? "cashier/rp/advRecv" : "cashier/rp/bizReceipt"));
        report.put("status", "8");
        report.put("paidAmount", report.get("amount"));
        return e;
    }

    /**
     * Each stored document a receipt/payment paid or wrote off owes that much less (sign 1), or, the receipt/payment deleted
     * (-1), gets it back: the pay request paid (gdId) all of it, each one a line names (refBizId) that line's amount. A
     * document paid in full while waiting for the cashier (status 6) is done (8); one owed again is waiting again.
     */
    private static void settle(StubServer s, Map<String, Object> rp, BigDecimal sign) {
        Map<String, BigDecimal> paid = new LinkedHashMap<>();
        for (Map<?, ?> item : InvoiceArea.maps(rp.get("itemList"))) paid.merge(str(item.get("refBizId")), num(item.get("amount")), BigDecimal::add);
        if (rp.containsKey("gdId")) paid.put(str(rp.get("gdId")), num(rp.get("amount"))); // a line naming the request too counts once
        paid.forEach((id, amount) -> {
            Map<String, Object> doc = WorkflowArea.stored(s, id);
            if (doc == null) return;
            BigDecimal bal = (doc.containsKey("balAmount") ? num(doc.get("balAmount")) : num(doc.get("amount")).subtract(num(doc.get("paidAmount")))).subtract(amount.multiply(sign));
            doc.put("balAmount", bal.toPlainString());
            doc.put("paidAmount", num(doc.get("paidAmount")).add(amount.multiply(sign)).toPlainString());
            if (sign.signum() > 0 && bal.signum() <= 0 && "6".equals(str(doc.get("status")))) doc.put("status", "8");
            if (sign.signum() < 0 && bal.signum() > 0 && "8".equals(str(doc.get("status"))) && !s.kind(RP).containsKey(id)) doc.put("status", "6");
        });
    }

    /**
     * A write-off settles what it names on a stored business document (an other income/expense, a settlement, a reimbursement;
     * not an advance) as a receipt does: the document owes that much less (balAmount), what its write-offs took is kept beside it
     * (cancelAmount, its check's 核销记录), and one waiting (6) with nothing left is done (8).
     */
    static void writtenOff(StubServer s, String id, BigDecimal amount) {
        for (String[] d : OPEN_DOCS) {
            Map<String, Object> doc = d[0].equals(RP) ? null : s.kind(d[0]).get(id);
            if (doc == null) continue;
            BigDecimal bal = BizDocArea.balOf(doc).subtract(amount);
            doc.put("balAmount", bal.toPlainString());
            doc.put("cancelAmount", num(doc.get("cancelAmount")).add(amount).toPlainString());
            if (bal.signum() <= 0 && "6".equals(str(doc.get("status")))) doc.put("status", "8");
            return;
        }
    }

    /**
     * The documents a salary payout paid, as its record lists them: one row per document and month, with the document's
     * id, type, number and remark and the sum the payout's lines paid on it.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> paidDocs(StubServer s, Map<String, Object> fields, List<Map<String, Object>> items) {
        boolean payroll = "404".equals(fields.get("refBizType"));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> item : items) {
            String line = str(item.get(payroll ? "refSubBizId" : "refBizId"));
            Map<String, Object> doc = s.kind(payroll ? "biz/payroll" : "biz/gd").get(payroll ? str(item.get("refBizId")) : str(fields.get("gdId")));
            if (doc == null) continue;
            Object period = doc.get("period");
            Object docLines = doc.get(payroll ? "payrollItemList" : "gdItemList");
            int n = line.matches(".*-\\d+") ? Integer.parseInt(line.substring(line.lastIndexOf('-') + 1)) - 1 : -1;
            if (docLines instanceof List && n >= 0 && n < ((List<?>) docLines).size()) {
                Object own = ((Map<String, Object>) ((List<?>) docLines).get(n)).get("period");
                if (own != null) period = own;
            }
            Map<String, Object> row = rows.computeIfAbsent(doc.get("id") + "/" + period, k -> new LinkedHashMap<>(map(
                    "refBizId", doc.get("id"), "refBizType", doc.get("bizType"), "refBizNo", doc.get(payroll ? "payrollNo" : "gdNo"),
                    "docuNo", doc.get(payroll ? "payrollNo" : "gdNo"), "refTradeTime", doc.get("tradeTime"),
                    "remark", str(doc.get("remark")), "amount", "0")));
            row.put("period", period);
            row.put("amount", num(row.get("amount")).add(num(item.get("amount"))).toPlainString());
        }
        return new ArrayList<>(rows.values());
    }

    /** A receipt's/payment's 核销明细 from its posted lines: per line the stored document it names (refBizId), its type, number, date and project, the line's amount. */
    private static List<Map<String, Object>> postedDocs(StubServer s, List<Map<String, Object>> items) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> doc = WorkflowArea.stored(s, str(item.get("refBizId")));
            if (doc == null) continue;
            String no = WorkflowArea.bizNo(doc);
            rows.add(map("refBizId", doc.get("id"), "refBizType", str(item.get("refBizType")).isEmpty() ? str(doc.get("bizType")) : item.get("refBizType"),
                    "arapId", doc.get("id"), "refBizNo", no, "docuNo", no, "refTradeTime", str(doc.get("tradeTime")).isEmpty() ? str(doc.get("createTime")) : doc.get("tradeTime"),
                    "projectName", str(doc.get("projectName")), "amount", num(item.get("amount")).toPlainString()));
        }
        return rows;
    }

    /** An AR/AP entry (kind null: araps') or a statement's advance as the AR/AP detail screen reads it (under its key, with its log list). */
    private Map<String, Object> arapDetail(StubServer s, StubServer.Request r, String kind, String key) {
        String id = InvoiceArea.pathId(r);
        Map<String, Object> rec = kind == null ? arap(s, id) : s.kind(kind).get(id);
        if (rec == null) rec = kind == null ? arap(s, r.param("bizId")) : s.kind(kind).get(r.param("bizId"));
        if (rec == null) return StubServer.fail("记录不存在或已删除");
        rec = new LinkedHashMap<>(rec);
        rec.putIfAbsent("ownerName", str(rec.get("creatorName"))); // 制单人: whoever made the entry, if it was posted
        rec.put("isCancel", num(rec.getOrDefault("balAmount", rec.get("amount"))).signum() > 0 ? "0" : "1"); // 待核销 while something is left on it, else 已核销
        Map<String, Object> doc = WorkflowArea.stored(s, str(rec.get("bizId"))); // the document the entry comes from
        String no = str(rec.get("docuNo")).isEmpty() && doc != null ? WorkflowArea.bizNo(doc) : str(rec.get("docuNo"));
        rec.put("docu", map("docuNo", no, "bizType", rec.get("bizType"), "bizId", rec.get("bizId"), "arapId", rec.get("id")));
        return ok(map(key, rec, "arapLogList", ProjectArea.writeOffs(s, str(rec.get("id")))));
    }

    /** 修改账期: the document behind the AR/AP entry (its id, place_holder) falls due on dueDate, as its entry then reads it. */
    private Map<String, Object> dueDate(StubServer s, StubServer.Request r) {
        for (String[] d : OPEN_DOCS) {
            Map<String, Object> doc = s.kind(d[0]).get(InvoiceArea.pathId(r));
            if (doc == null || !d[1].equals(str(doc.get("bizType")))) continue;
            doc.put("dueDate", r.param("dueDate"));
            return ok("");
        }
        return StubServer.fail("记录不存在或已删除");
    }

    /** The settlements that return goods: a sales return is owed back to the customer (304), a purchase return due from the supplier (309). */
    private static final List<String> RETURNS = List.of("304", "309");

    /**
     * The AR/AP entries: the approved documents that leave something owed or paid ahead (openDocs' rows in the cashier's hands,
     * 6, or settled, 8: settlements, other income/expense, reimbursements, advance receipts and payments, those a confirmed
     * receipt report or a paid request made too), each with what is left after the receipts, payments and write-offs naming it;
     * and the deposits, loans and staff advances the cashier paid on a request (313, 314, 315), owed back as receivables
     * under their payments' types (335, 336, 337), as much as was paid less the write-offs naming them.
     */
    static List<Map<String, Object>> araps(StubServer s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : openDocs(s)) {
            if (!List.of("6", "8").contains(str(row.get("status")))) continue;
            row.putIfAbsent("tradeTime", row.get("createTime"));
            rows.add(row);
        }
        for (Map<String, Object> gd : s.records("biz/gd")) {
            String type = Map.of("313", "335", "314", "336", "315", "337").get(str(gd.get("bizType")));
            BigDecimal paid = num(gd.get("paidAmount")), cancelled = BigDecimal.ZERO;
            if (type == null || paid.signum() <= 0) continue;
            for (Map<String, Object> w : ProjectArea.writeOffs(s, str(gd.get("id")))) cancelled = cancelled.add(num(w.get("amount")));
            Map<String, Object> row = new LinkedHashMap<>(gd);
            row.putAll(map("bizId", gd.get("id"), "arapId", gd.get("id"), "bizType", type, "docuNo", WorkflowArea.bizNo(gd), "rpType", "1", "arapType", "1",
                    "amount", paid.toPlainString(), "paidAmount", "0", "cancelAmount", cancelled.toPlainString(), "balAmount", paid.subtract(cancelled).toPlainString()));
            row.putIfAbsent("tradeTime", gd.get("applyTime"));
            rows.add(row);
        }
        return rows;
    }

    /** The AR/AP entry id names (its document's id), or null. */
    static Map<String, Object> arap(StubServer s, String id) {
        for (Map<String, Object> row : araps(s)) if (!id.isEmpty() && id.equals(str(row.get("arapId")))) return row;
        return null;
    }

    /**
     * The AR/AP entries as the 应收/应付/预收/预付 lists read them (v2/biz/araps), by arapType and payee, the cleared ones only with
     * isContainClear 1, the returns alone with isReturn 1 (none with 0); or (arapTotals) summed per payee. The header's totals
     * are those of all the rows asked.
     */
    private Map<String, Object> arapList(StubServer s, StubServer.Request r) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.keySet().removeAll(List.of("isContainClear", "isContainBranch", "isContainPayroll", "isForTrans", "isReturn", "arapId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : araps(s)) {
            if (!"1".equals(r.param("isContainClear")) && num(a.get("balAmount")).signum() == 0) continue;
            if (!r.param("isReturn").isEmpty() && "1".equals(r.param("isReturn")) != RETURNS.contains(str(a.get("bizType")))) continue;
            rows.add(a);
        }
        if (r.path.endsWith("araps")) return s.page(rows, params, "arap");
        Map<String, Map<String, Object>> payees = new LinkedHashMap<>();
        for (Map<String, Object> a : StubServer.filter(rows, params, "")) {
            Map<String, Object> row = payees.computeIfAbsent(str(a.get("payeeId")) + "/" + str(a.get("payeeName")), k -> new LinkedHashMap<>(map("payeeId", a.get("payeeId"),
                    "payeeName", a.get("payeeName"), "arapType", a.get("arapType"), "totalAmount", "0", "totalPaidAmount", "0", "totalCancelAmount", "0", "totalBalAmount", "0")));
            for (String k : List.of("amount", "paidAmount", "cancelAmount", "balAmount")) {
                String t = "total" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
                row.put(t, num(row.get(t)).add(num(a.get(k))).toPlainString());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(payees.values());
        Map<String, Object> e = s.page(list, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"))), "arap");
        data(e).put("total", map("amountTotal", sum(list, "totalAmount"), "totalBalAmount", sum(list, "totalBalAmount")));
        return e;
    }

    /**
     * The receive/pay check of the AR/AP entry arapId (RpPrePareCheckBean): each flag "1" where its payee has, beside it, a
     * receipt report waiting for the cashier to confirm it (hasReceipt), a business pay request waiting to be paid (hasGdBizPay),
     * or an AR/AP entry with something left (araps' rule): an advance received (hasAdvAr) or paid (hasAdvAp), a return's
     * receivable (hasArRefund) or payable (hasApRefund), another receivable (hasAr) or payable (hasAp); else "0".
     */
    private Map<String, Object> rpCheck(StubServer s, StubServer.Request r) {
        Map<String, Object> entry = arap(s, r.param("arapId"));
        if (entry == null) return StubServer.fail("记录不存在或已删除");
        String payee = str(entry.get("payeeId")).isEmpty() ? str(entry.get("payeeName")) : str(entry.get("payeeId"));
        Map<String, Object> flags = new LinkedHashMap<>();
        for (String k : List.of("hasReceipt", "hasAdvAr", "hasArRefund", "hasAp", "hasGdBizPay", "hasAdvAp", "hasApRefund", "hasAr")) flags.put(k, "0");
        if (payee.isEmpty()) return ok(flags); // no payee named: nothing beside it
        for (Map<String, Object> a : araps(s)) {
            if (!payee.equals(str(a.get("payeeId")).isEmpty() ? str(a.get("payeeName")) : str(a.get("payeeId")))) continue;
            if (str(a.get("id")).equals(str(entry.get("id"))) || num(a.get("balAmount")).signum() == 0) continue;
            boolean back = RETURNS.contains(str(a.get("bizType")));
            String flag = Map.of("1", back ? "hasArRefund" : "hasAr", "2", back ? "hasApRefund" : "hasAp", "3", "hasAdvAr", "4", "hasAdvAp").get(str(a.get("arapType")));
            if (flag != null) flags.put(flag, "1");
        }
        for (String[] k : new String[][]{{"biz/receiptPresent", "hasReceipt"}, {"biz/gd", "hasGdBizPay"}}) {
            for (Map<String, Object> d : s.records(k[0])) {
                if (!"6".equals(str(d.get("status"))) || k[0].equals("biz/gd") && !"365".equals(str(d.get("bizType")))) continue;
                if (payee.equals(str(d.get("payeeId")).isEmpty() ? str(d.get("payeeName")) : str(d.get("payeeId")))) flags.put(k[1], "1");
            }
        }
        return ok(flags);
    }

    /**
     * The AR/AP entries of one payee side (payeeType 2 customers: receivables and advances received; 1 suppliers: payables and
     * advances paid), those due (paySign 1) or the advances (-1), each with what was settled on it; or (payee4Totals) per payee.
     */
    private Map<String, Object> creditLogs(StubServer s, StubServer.Request r) {
        boolean customer = !"1".equals(r.param("payeeType"));
        String wanted = "-1".equals(r.param("paySign")) ? (customer ? "3" : "4") : (customer ? "1" : "2");
        boolean summary = r.path.endsWith("payee4Totals");
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.keySet().removeAll(List.of("payeeType", "paySign", "isContainClear", "arapType"));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> a : StubServer.filter(araps(s), params, "")) {
            String type = str(a.get("arapType"));
            if (summary ? !type.equals(customer ? "1" : "2") && !type.equals(customer ? "3" : "4") : !type.equals(wanted)) continue;
            BigDecimal amount = num(a.get("amount")), bal = a.containsKey("balAmount") ? num(a.get("balAmount")) : amount;
            boolean advance = type.equals("3") || type.equals("4"); // money already had: all of it paid
            BigDecimal paid = advance ? amount : amount.subtract(bal);
            if (!summary) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                Map<String, Object> doc = WorkflowArea.stored(s, str(a.get("bizId"))); // the document the entry comes from
                if (str(row.get("docuNo")).isEmpty() && doc != null) row.put("docuNo", WorkflowArea.bizNo(doc));
                row.put("paidAmount", paid.toPlainString());
                row.put("balAmount", bal.toPlainString());
                rows.put(str(a.get("id")), row);
                continue;
            }
            Map<String, Object> row = rows.computeIfAbsent(str(a.get("payeeName")), k -> new LinkedHashMap<>(map("payeeId", a.get("payeeId"),
                    "payeeName", a.get("payeeName"), "amount", "0", "paidAmount", "0", "balAmount", "0")));
            BigDecimal due = advance ? BigDecimal.ZERO : amount;
            row.put("amount", num(row.get("amount")).add(due).toPlainString());
            row.put("paidAmount", num(row.get("paidAmount")).add(paid).toPlainString());
            row.put("balAmount", num(row.get("balAmount")).add(due).subtract(paid).toPlainString());
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        Map<String, Object> e = s.page(list, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"))), "arap");
        data(e).put("total", map("amount", sum(list, "amount"), "paidAmount", sum(list, "paidAmount"), "balAmount", sum(list, "balAmount")));
        return e;
    }

    /** The capital increases (bizType 408, cashier/capitalPlus) or decreases (409, cashier/capitalMinus), as the cashier lists them. */
    private Map<String, Object> capitals(StubServer s, StubServer.Request r) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.keySet().removeAll(List.of("bizType", "isCashier"));
        Map<String, Object> totals = new LinkedHashMap<>();
        List<Map<String, Object>> listed = new ArrayList<>();
        for (String[] k : new String[][]{{"408", "cashier/capitalPlus", "capitalPlus"}, {"409", "cashier/capitalMinus", "capitalMinus"}}) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : StubServer.filter(s.records(k[1]), params, "")) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("capitalId", c.get("id"));
                row.put("bizType", k[0]);
                row.putIfAbsent("balAmount", num(c.get("amount")).subtract(num(c.get("paidAmount"))).toPlainString());
                rows.add(row);
            }
            totals.put(k[2] + "Amount", sum(rows, "amount"));
            totals.put(k[2] + "BalAmount", sum(rows, "balAmount"));
            if (k[0].equals(r.param("bizType"))) listed = rows;
        }
        Map<String, Object> e = s.page(listed, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"))), "capital");
        data(e).put("total", totals);
        return e;
    }

    /**
     * The staff lines of the document (payroll or salary pay request) named by idKey, as a page: each with its document,
     * its own id (document id-line number), bizType, period and what it owes, less what the payments stored so far paid on it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> lines(StubServer s, StubServer.Request r, String kind, String idKey, String listKey, String name) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.keySet().removeAll(List.of(idKey, "bizType", "status"));
        return s.page(lineRows(s, s.kind(kind).get(r.param(idKey)), idKey, listKey, name), params, name);
    }

    /**
     * A pay request's (365, 208; gdId) write-off lines as the cashier pays them, those with something left: each the document it
     * names (bizId, bizType, subBizId from refBizId, refBizType, refSubBizId; its number, date and project), its own id (gdItemId)
     * and its balance, the line less the payments naming that gdItemId.
     */
    private Map<String, Object> gdItems(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : lineRows(s, s.kind("biz/gd").get(r.param("gdId")), "gdId", "gdItemList", "gdItem")) {
            if (num(row.get("balAmount")).signum() <= 0) continue;
            row.put("bizId", row.get("refBizId"));
            row.put("bizType", row.get("refBizType"));
            row.put("subBizId", str(row.get("refSubBizId")));
            nameDocument(row, WorkflowArea.stored(s, str(row.get("refBizId"))));
            rows.add(row);
        }
        return s.page(rows, StubServer.pageParams(r), "gdItem");
    }

    /**
     * The lines still to pay of the stored taxes (cashier/tax) of the month asked (period), neither draft nor void: each with its
     * tax (taxId), its own id (taxItemId), type name, month, amount and balance, less the payments naming the line (refSubBizId).
     */
    private Map<String, Object> taxItems(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tax : s.records("cashier/tax")) {
            if (List.of("0", "10").contains(str(tax.get("status"))) || !str(tax.get("period")).equals(r.param("period"))) continue;
            for (Map<String, Object> row : lineRows(s, tax, "taxId", "taxItemList", "taxItem")) if (num(row.get("balAmount")).signum() > 0) rows.add(row);
        }
        return s.page(rows, StubServer.pageParams(r), "taxItem");
    }

    /**
     * The holder lines still to pay of the approved dividends (cashier/bonus, 6 or 8), the payee's asked (payeeId; without one, all):
     * each with its dividend (bonusId, bonusNo), its own id (bonusItemId), holder, the dividend's date and month, amount and balance,
     * less the payments naming the line (refSubBizId).
     */
    private Map<String, Object> bonusItems(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bonus : s.records("cashier/bonus")) {
            if (!List.of("6", "8").contains(str(bonus.get("status")))) continue;
            String date = str(bonus.get("tradeTime")).isEmpty() ? str(bonus.get("createTime")) : str(bonus.get("tradeTime"));
            String month = date.replaceAll("\\D", "").length() >= 6 ? date.replaceAll("\\D", "").substring(0, 6) : "";
            for (Map<String, Object> row : lineRows(s, bonus, "bonusId", "bonusItemMapList", "bonusItem")) {
                if (num(row.get("balAmount")).signum() <= 0 || !r.param("payeeId").isEmpty() && !r.param("payeeId").equals(str(row.get("payeeId")))) continue;
                row.put("bonusNo", WorkflowArea.bizNo(bonus));
                row.put("bizType", "410");
                row.putIfAbsent("tradeTime", date);
                if (str(row.get("period")).isEmpty()) row.put("period", month);
                rows.add(row);
            }
        }
        return s.page(rows, StubServer.pageParams(r), "bonusItem");
    }

    /**
     * The open lines of a month's (period) social insurance (payrollTaxType 1), housing fund (2) or income tax (3): one per staff line
     * of the approved payrolls (6, 8) of that month, its person's (amount1) and company's (amount2) part, or the tax (amount), each
     * less what the payments naming the line (refSubBizId) paid on it; under the stored payroll tax document of that month and type
     * (payrollTaxId), as the rows read them (itemList).
     */
    private Map<String, Object> payrollTaxItems(StubServer s, StubServer.Request r) {
        String type = r.param("payrollTaxType"), period = r.param("period");
        String taxId = "";
        for (Map<String, Object> t : s.records("cashier/payrollTax")) {
            if (type.equals(str(t.get("payrollTaxType"))) && period.equals(str(t.get("period")))) taxId = str(t.get("id"));
        }
        Map<String, Object> params = StubServer.pageParams(r);
        params.put("userId", r.param("userId"));
        return payrollTaxItems(s, type, period, taxId, true, params);
    }

    /** Those lines of a month and type under the document taxId, only the open ones or all (a document's 明细), each with what is left to pay (toPaidAmount). */
    private Map<String, Object> payrollTaxItems(StubServer s, String type, String period, String taxId, boolean open, Map<String, Object> params) {
        String[] parts = Map.of("1", new String[]{"socialInsurancePerson", "socialInsuranceCorp"},
                "2", new String[]{"accumulationFundPerson", "accumulationFundCorp"}).getOrDefault(type, new String[]{"incomeTax", ""});
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> payroll : s.records("biz/payroll")) {
            if (!List.of("6", "8").contains(str(payroll.get("status"))) || !period.equals(str(payroll.get("period")))) continue;
            for (Map<String, Object> line : lineRows(s, payroll, "payrollId", "payrollItemList", "payrollItem")) {
                String id = line.get("payrollItemId") + "-" + type;
                BigDecimal[] bal = {num(line.get(parts[0])), parts[1].isEmpty() ? BigDecimal.ZERO : num(line.get(parts[1]))};
                Map<String, Object> row = map("payrollTaxId", taxId, "payrollTaxItemId", id, "payrollId", payroll.get("id"),
                        "payrollItemId", line.get("payrollItemId"), "payrollNo", str(payroll.get("payrollNo")), "userId", str(line.get("userId")),
                        "userName", str(line.get("userName")), "deptName", str(line.get("deptName")), "projectName", str(line.get("projectName")),
                        "period", period, "amount1", bal[0].toPlainString(), "amount2", bal[1].toPlainString(), "amount", bal[0].add(bal[1]).toPlainString());
                for (Map<String, Object> rp : s.records(RP)) {
                    for (Map<?, ?> paid : InvoiceArea.maps(rp.get("itemList"))) {
                        if (!id.equals(str(paid.get("refSubBizId")))) continue;
                        boolean split = paid.containsKey("amount1") || paid.containsKey("amount2");
                        bal[0] = bal[0].subtract(num(split ? paid.get("amount1") : paid.get("amount")));
                        bal[1] = bal[1].subtract(num(paid.get("amount2")));
                    }
                }
                row.put("balAmount1", bal[0].toPlainString());
                row.put("balAmount2", bal[1].toPlainString());
                row.put("balAmount", bal[0].add(bal[1]).toPlainString());
                row.put("toPaidAmount", row.get("balAmount"));
                if (!open || bal[0].add(bal[1]).signum() > 0) rows.add(row);
            }
        }
        return s.page(rows, params, "item");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lineRows(StubServer s, Map<String, Object> doc, String idKey, String listKey, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object items = doc == null ? null : doc.get(listKey);
        if (items instanceof List) {
            for (Object o : (List<Object>) items) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
                if (row.containsKey("subAmount")) { // a direct-payment line: its sum, with its tax on top where the request's sums leave it out (includeTax 0), its category and department named
                    BigDecimal sub = num(row.get("subAmount"));
                    row.putIfAbsent("amount", ("0".equals(str(doc.get("includeTax"))) ? sub.add(sub.multiply(num(row.get("taxRate"))).movePointLeft(2)) : sub).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    s.nameReferences(row);
                }
                row.putIfAbsent(idKey, doc.get("id"));
                row.putIfAbsent(name + "Id", doc.get("id") + "-" + (rows.size() + 1));
                row.putIfAbsent("bizType", doc.get("bizType"));
                row.putIfAbsent("period", doc.get("period"));
                row.putIfAbsent("amount", row.getOrDefault("payrollActual", "0"));
                row.putIfAbsent("payrollActual", row.get("amount"));
                BigDecimal bal = num(row.getOrDefault("balAmount", "payrollItem".equals(name) ? row.get("payrollActual") : row.get("amount"))); // a payroll row pays out its net wages
                for (Map<String, Object> rp : s.records(RP)) {
                    if (!(rp.get("itemList") instanceof List)) continue;
                    for (Map<String, Object> paid : (List<Map<String, Object>>) rp.get("itemList")) { // naming the line as its own (refBizId), as a document's (refSubBizId) or a request's line (gdItemId)
                        String ref = str(paid.get("payrollItem".equals(name) ? "refSubBizId" : "refBizId"));
                        String own = str(row.get(name + "Id"));
                        if (ref.equals(own) || own.equals(str(paid.get("refSubBizId"))) || own.equals(str(paid.get("gdItemId")))) bal = bal.subtract(num(paid.get("amount")));
                    }
                }
                row.put("balAmount", bal.toPlainString());
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * What a new pay request or receipt report may still take (applyBalAmount): a row's balance less the lines naming it (refBizId =
     * the row's key) of the stored pay requests neither draft nor void (status 0, 10) and not yet paid (balance left), and of the
     * receipt reports neither draft nor void and not yet confirmed (8); as a page.
     */
    private static Map<String, Object> applyBal(StubServer s, List<Map<String, Object>> rows, String key, Map<String, Object> params, String name) {
        for (Map<String, Object> row : rows) {
            BigDecimal bal = num(row.get("balAmount"));
            for (Map<String, Object> gd : s.records("biz/gd")) {
                if (List.of("0", "10").contains(str(gd.get("status"))) || num(gd.getOrDefault("balAmount", gd.get("amount"))).signum() <= 0) continue;
                for (Map<?, ?> line : InvoiceArea.maps(gd.get("gdItemList"))) if (str(line.get("refBizId")).equals(str(row.get(key)))) bal = bal.subtract(num(line.get("amount")));
            }
            for (Map<String, Object> report : s.records("biz/receiptPresent")) {
                if (List.of("0", "8", "10").contains(str(report.get("status")))) continue;
                for (Map<?, ?> line : InvoiceArea.maps(report.get("receiptItemList"))) if (str(line.get("refBizId")).equals(str(row.get(key)))) bal = bal.subtract(num(line.get("amount")));
            }
            row.put("applyBalAmount", bal.toPlainString());
        }
        return s.page(rows, params, name);
    }

    /**
     * A receipt report, also under the key its check screen reads (receiptInfo), with its rows (receiptItemList), each naming
     * its document as the edit form reads it back (bizId = refBizId, bizType = refBizType) with its number, date and project.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> receiptPresent(StubServer s, StubServer.Request r) {
        Map<String, Object> e = s.generic(r);
        Map<String, Object> data = data(e);
        if (data != null && data.containsKey("receiptPresent")) {
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) data.get("receiptPresent"));
            List<Map<String, Object>> lines = new ArrayList<>(); // each line with what it writes off (cancelAmount), its amount
            for (Map<?, ?> line : InvoiceArea.maps(info.get("receiptItemList"))) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) line);
                row.putIfAbsent("cancelAmount", row.get("amount"));
                row.putIfAbsent("bizId", row.get("refBizId"));
                row.putIfAbsent("bizType", row.get("refBizType"));
                nameDocument(row, WorkflowArea.stored(s, str(row.get("refBizId"))));
                lines.add(row);
            }
            info.put("receiptItemList", lines);
            data.put("receiptInfo", info);
        }
        return e;
    }

    /**
     * A pay request's write-off lines (biz/gdAraps/{id}), as its edit form and check read them (araps): each stored gdItemList
     * line with the document it names (bizId = refBizId, bizType = refBizType) and that document's number, date, period and
     * project; a salary request's (368) lines name their payroll line (payrollItemId) and its staff.
     */
    private Map<String, Object> gdAraps(StubServer s, StubServer.Request r) {
        String id = InvoiceArea.pathId(r);
        Map<String, Object> gd = s.kind("biz/gd").get(id);
        if (gd == null) return StubServer.fail("记录不存在或已删除");
        if ("360".equals(str(gd.get("bizType")))) return directPayAraps(s, r, gd);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<?, ?> line : InvoiceArea.maps(gd.get("gdItemList"))) {
            String ref = str(line.get("refBizId"));
            Map<String, Object> row = map("arapId", str(line.get("arapId")).isEmpty() ? ref : line.get("arapId"), "amount", line.get("amount"),
                    "bizId", ref, "bizType", line.get("refBizType"), "docuNo", str(line.get("docuNo")));
            Map<String, Object> doc = WorkflowArea.stored(s, ref);
            if ("368".equals(str(gd.get("bizType")))) {
                row.put("payrollItemId", ref);
                for (Map<String, Object> payroll : s.records("biz/payroll")) {
                    for (Map<String, Object> p : lineRows(s, payroll, "payrollId", "payrollItemList", "payrollItem")) {
                        if (!ref.equals(str(p.get("payrollItemId")))) continue;
                        doc = payroll;
                        row.put("userName", p.get("userName"));
                        row.put("realName", str(p.get("realName")).isEmpty() ? p.get("userName") : p.get("realName"));
                    }
                }
            }
            nameDocument(row, doc);
            rows.add(row);
        }
        return s.page(rows, map("curPage", r.param("curPage"), "pageSize", r.param("pageSize")), "arap");
    }

    /**
     * A direct payment request's (360) lines as its check and 更多明细 read them (araps): each stored line (directPayItemList, as
     * the form's directPayItems read back) with its category, tax rate, department, project, remark and amount.
     */
    private Map<String, Object> directPayAraps(StubServer s, StubServer.Request r, Map<String, Object> gd) {
        List<Map<String, Object>> rows = lineRows(s, gd, "gdId", gd.containsKey("directPayItemList") ? "directPayItemList" : "directPayItems", "directPay");
        return s.page(rows, map("curPage", r.param("curPage"), "pageSize", r.param("pageSize")), "arap");
    }

    /** A write-off line with the number (unless it has one), date, period and project of the document it names, if stored. */
    private static void nameDocument(Map<String, Object> row, Map<String, Object> doc) {
        if (doc == null) return;
        if (str(row.get("docuNo")).isEmpty()) row.put("docuNo", WorkflowArea.bizNo(doc));
        for (String k : List.of("tradeTime", "period", "projectName")) if (!str(doc.get(k)).isEmpty()) row.put(k, doc.get(k));
    }

    /** AccountCheckBean: the account, its money moves (receipts/payments and transfers) as a page, their in/out sums and those of the month asked (date, yyyyMM). */
    private Map<String, Object> accountDetails(StubServer s, StubServer.Request r) {
        String id = r.path.startsWith("cashier/account/details/") ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.param("accountId");
        Map<String, Object> account = s.kind(ACCOUNT).get(id);
        if (account == null) return StubServer.fail("账户不存在");
        List<Map<String, Object>> moves = moves(s, id);
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO, monthIn = BigDecimal.ZERO, monthOut = BigDecimal.ZERO;
        for (int i = moves.size() - 1; i >= 0; i--) { // oldest first: each row carries the balance after it
            Map<String, Object> m = moves.get(i);
            BigDecimal a = num(m.get("amount"));
            if ("1".equals(m.get("rpType"))) in = in.add(a); else out = out.add(a);
            m.put("sign", "1".equals(m.get("rpType")) ? "1" : "2");
            m.put("accountItemBalance", num(account.get("initBalance")).add(in).subtract(out).toPlainString());
            String day = str(m.get("tradeTime")).isEmpty() ? str(m.get("createTime")) : str(m.get("tradeTime"));
            m.put("tradeTime", day.length() == 10 ? day + " 00:00:00" : day); // the account's rows read a full time
            if (!day.replaceAll("\\D", "").startsWith(r.param("date"))) continue;
            if ("1".equals(m.get("rpType"))) monthIn = monthIn.add(a); else monthOut = monthOut.add(a);
        }
        Map<String, Object> e = s.page(moves, new LinkedHashMap<>(Map.of("curPage", r.params.getOrDefault("curPage", "1"))), "accountItem");
        Map<String, Object> data = data(e);
        data.put("account", account);
        BigDecimal balance = num(account.get("initBalance")).add(in).subtract(out);
        data.put("accountTotalMap", map("sumIn", in.toPlainString(), "sumOut", out.toPlainString(), "accountBalance", balance.toPlainString()));
        data.put("accountMonthTotalMap", map("sumIn", monthIn.toPlainString(), "sumOut", monthOut.toPlainString()));
        data.put("mobileIcon", "");
        data.put("mobileBg", "");
        return e;
    }

    /** The standard subjects the account kinds book on (reference data, as the add form presets them): code -> name. */
    private static final Map<String, String> SUBJECTS = Map.of("1001", "库存现金", "1002", "银行存款", "1012", "其他货币资金",
            "1121", "应收票据", "224104", "其他应付款-代收代付", "1503", "可供出售金融资产", "1101", "交易性金融资产");

    /**
     * AccountEditBean: the stored account (its users as userInfos, unless it is open to all, userIds "0"; its bank's name by
     * its code) and the names the edit form shows beside it: its branch, its subject (a stored one of its code, else the
     * standard one) and its date.
     */
    private Map<String, Object> accountToEdit(StubServer s, StubServer.Request r) {
        String id = InvoiceArea.pathId(r);
        if (s.kind(ACCOUNT).get(id) == null) return StubServer.fail("记录不存在或已删除");
        Map<String, Object> account = new LinkedHashMap<>(s.kind(ACCOUNT).get(id));
        s.nameReferences(account);
        String users = str(account.get("userIds"));
        if (!users.isEmpty() && !users.equals("0")) {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (String u : users.split(",")) infos.add(map("userId", u, "userName", WorkflowArea.userName(s, u)));
            account.put("userInfos", infos);
        }
        for (Map<String, Object> b : BANKS) if (str(b.get("bankCode")).equals(str(account.get("bank")))) account.put("bankName", b.get("bankName"));
        String code = str(account.get("subjectCode"));
        String subject = SUBJECTS.getOrDefault(code, "");
        for (Map<String, Object> sub : s.records("setting/subject")) if (code.equals(str(sub.get("subjectCode")))) subject = str(sub.get("subjectName"));
        return ok(map("account", account, "branchName", str(account.get("branchName")), "subjectName", subject,
                "tradeTime", str(account.get("tradeTime"))));
    }

    /** An account's money moves: receipts (rpType 1) and payments (2) booked on it, transfers out of and into it. */
    private static List<Map<String, Object>> moves(StubServer s, String accountId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rp : s.records(RP)) if (accountId.equals(str(rp.get("accountId")))) out.add(new LinkedHashMap<>(rp));
        for (Map<String, Object> t : s.records(TRANSFER)) {
            boolean from = accountId.equals(str(t.get("fromAccountId")));
            if (!from && !accountId.equals(str(t.get("toAccountId")))) continue;
            Map<String, Object> m = new LinkedHashMap<>(t);
            m.put("rpType", from ? "2" : "1");
            m.put("accountId", accountId);
            m.put("accountName", from ? t.get("fromAccountName") : t.get("toAccountName"));
            out.add(m);
        }
        return out;
    }

    /** The account list with the totals of its header: initial balances, money in and out, cash on hand. */
    private Map<String, Object> accounts(StubServer s, StubServer.Request r) {
        Map<String, Object> e = s.generic(r);
        BigDecimal init = BigDecimal.ZERO, in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (Map<String, Object> a : s.records(ACCOUNT)) {
            init = init.add(num(a.get("initBalance")));
            for (Map<String, Object> m : moves(s, str(a.get("id")))) {
                if ("1".equals(m.get("rpType"))) in = in.add(num(m.get("amount"))); else out = out.add(num(m.get("amount")));
            }
        }
        Map<String, Object> data = data(e);
        if (data.get("list") instanceof List) { // each row's own money in and out, and its balance
            for (Object o : (List<?>) data.get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) o;
                BigDecimal[] sums = sums(s, a);
                a.put("sumIn", sums[0].toPlainString());
                a.put("sumOut", sums[1].toPlainString());
                a.put("balance", sums[2].toPlainString());
            }
        }
        data.put("initTotal", init.toPlainString());
        data.put("sumInTotal", in.toPlainString());
        data.put("sumOutTotal", out.toPlainString());
        data.put("cashTotalAmount", init.add(in).subtract(out).toPlainString());
        return e;
    }

    /** An account's money in and out (its moves) and its balance after them, as its list row shows them: {in, out, balance}. */
    static BigDecimal[] sums(StubServer s, Map<String, Object> account) {
        BigDecimal sumIn = BigDecimal.ZERO, sumOut = BigDecimal.ZERO;
        for (Map<String, Object> m : moves(s, str(account.get("id")))) {
            if ("1".equals(m.get("rpType"))) sumIn = sumIn.add(num(m.get("amount"))); else sumOut = sumOut.add(num(m.get("amount")));
        }
        return new BigDecimal[]{sumIn, sumOut, num(account.get("initBalance")).add(sumIn).subtract(sumOut)};
    }

    /** A transfer is stored as one of its own (its fromAccountId/toAccountId name accounts, they don't pick the record); its transferId updates it. */
    private Map<String, Object> saveTransfer(StubServer s, StubServer.Request r) {
        Map<String, Object> fields = new LinkedHashMap<>(r.params);
        fields.entrySet().removeIf(e -> "".equals(e.getValue()) && e.getKey().matches("amount|fee"));
        s.nameReferences(fields);
        Map<String, Object> rec = s.kind(TRANSFER).get(str(fields.get("transferId")));
        if (rec != null) {
            rec.putAll(fields);
            return ok(s.wrap("transfer", rec));
        }
        fields.put("status", str(fields.get("status")).isEmpty() ? "0" : fields.get("status"));
        fields.put("bizType", "340");
        StubServer.stampMaker(fields, r.user);
        return ok(s.wrap("transfer", s.create(TRANSFER, fields)));
    }

    /**
     * The cashier desks' badges: the documents waiting for the cashier (approved, status "6") by kind,
     * and the approved business documents (6) with a balance still to receive (rpType 1) or pay (2).
     */
    private static Map<String, Object> deskTotals(StubServer s) {
        Map<String, Object> t = new LinkedHashMap<>();
        String[][] kinds = {{"receipt", "biz/receiptPresent"}, {"capitalPlus", "cashier/capitalPlus"}, {"gd", "biz/gd"},
                {"payroll", "biz/payroll"}, {"tax", "cashier/tax"}, {"bonus", "cashier/bonus"},
                {"capitalMinus", "cashier/capitalMinus"}, {"payrollTax", "cashier/payrollTax"}};
        for (String[] k : kinds) {
            int n = 0;
            for (Map<String, Object> rec : s.records(k[1])) if ("6".equals(str(rec.get("status")))) n++;
            t.put(k[0], n);
        }
        int in = 0, out = 0;
        for (Map<String, Object> rec : openDocs(s)) {
            if (!"6".equals(str(rec.get("status"))) || num(rec.get("balAmount")).signum() == 0 || !List.of("1", "2").contains(str(rec.get("arapType")))) continue;
            if ("2".equals(str(rec.get("rpType")))) out++; else in++;
        }
        t.put("bizReceipt", in);
        t.put("bizPay", out);
        return t;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> envelope) {
        return (Map<String, Object>) envelope.get("returnData");
    }


    static String sum(List<Map<String, Object>> rows, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> m : rows) t = t.add(num(m.get(field)));
        return t.toPlainString();
    }
}
