/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: invoices, stock in/out, balance, stock-taking (issue 20, J47-J53).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.ok;
import static cn.selvolix.stubserver.StubServer.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InvoiceArea implements StubServer.Area {

    static final String APPLY = "biz/invoiceApply";
    static final String OUT = "cashier/invoiceOut";
    static final String IN = "cashier/invoiceIn";

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        switch (r.path.replaceAll("/\\d+$", "")) { // a trailing id is the record's (place_holder)
            case "invoice/saleCompany": // the companies that issue invoices: the session's company, then any stored
                return r.isGet() ? ok(map("list", saleCompanies(s, r))) : null;
            case "biz/invoiceApply/contractList": // the customer's income contracts and what is left to invoice on each
                return r.isGet() ? ok(map("list", contractsToInvoice(s, r.param("payeeId")))) : null;
            case "biz/invoiceApply/checkStmtStatus":
                return ok(map("list", linkedStatements(s, r)));
            case "cashier/invoiceApplys": { // the applications to issue, with what is left to invoice
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> a : s.records(APPLY)) all.add(withIssued(s, a));
                return s.page(all, r.params, "invoiceApply");
            }
            case "cashier/invoiceOutNew": // an output invoice, one kind with cashier/invoiceOut
                return r.isGet() ? null : addOut(s, r);
            case APPLY: {
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data != null && data.containsKey("invoiceApplyInfo")) {
                    Map<String, Object> full = withIssued(s, data);
                    data.putAll(full);
                    data.put("invoiceApplyInfo", withIssued(s, (Map<String, Object>) data.get("invoiceApplyInfo")));
                }
                return e;
            }
            case OUT:
            case IN: {
                if (r.isGet()) { // the check screens read the invoice's lines as a list
                    Map<String, Object> e = s.generic(r);
                    Map<String, Object> data = data(e);
                    for (String k : List.of("invoiceInInfo", "invoiceOutInfo")) {
                        if (data != null && data.get(k) instanceof Map) ((Map<String, Object>) data.get(k)).putIfAbsent("invoiceItemList", new ArrayList<>());
                    }
                    if (data != null) data.putIfAbsent("invoiceItemList", new ArrayList<>());
                    return e;
                }
                if (r.path.startsWith(OUT)) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                // a new invoice of another buyer than the company is held back until the user confirms it
                if (data != null && !"1".equals(r.param("continueSave")) && !r.params.containsKey("invoiceInId")) {
                    Map<String, Object> corp = corp(s, r);
                    boolean own = corp == null || str(corp.get("corpName")).equals(r.param("buyerCorpName"));
                    data.put("canSave", own ? "0" : "1");
                    if (!own) s.kind(IN).remove(str(data.get("id")));
                } else if (data != null) {
                    data.put("canSave", "0");
                }
                return e;
            }
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> envelope) {
        Object d = envelope.get("returnData");
        return d instanceof Map ? (Map<String, Object>) d : null;
    }

    static Map<String, Object> corp(StubServer s, StubServer.Request r) {
        if (r.user == null) return null;
        return s.corpOf(r.user, s.sessionCorp.get(str(r.user.get("id"))));
    }

    private List<Map<String, Object>> saleCompanies(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> corp = corp(s, r);
        if (corp != null) {
            list.add(map("invoiceSaleCompanyId", str(corp.get("id")), "corpId", str(corp.get("id")), "name", str(corp.get("corpName")),
                    "identityNo", str(corp.get("identityNo")), "onlineStatus", "0", "createTime", str(corp.get("createTime")), "updateTime", ""));
        }
        for (Map<String, Object> c : s.records("invoice/saleCompany")) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.putIfAbsent("invoiceSaleCompanyId", c.get("id"));
            list.add(m);
        }
        return list;
    }

    private List<Map<String, Object>> contractsToInvoice(StubServer s, String payeeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.records("biz/contract")) {
            if (!payeeId.equals(str(c.get("payeeId"))) || "02".equals(str(c.get("contractType")))) continue;
            String id = str(c.get("id"));
            BigDecimal applied = BigDecimal.ZERO;
            for (Map<String, Object> a : s.records(APPLY)) {
                for (Map<?, ?> x : maps(a.get("contractList"))) if (id.equals(str(x.get("contractId")))) applied = applied.add(num(x.get("amount")));
            }
            BigDecimal left = num(c.get("amount")).subtract(applied);
            list.add(map("contractId", id, "contractNo", str(c.get("contractNo")), "payeeId", payeeId, "bizId", id,
                    "bizType", str(c.get("bizType")), "tradeTime", str(c.get("tradeTime")), "amount", num(c.get("amount")).toPlainString(),
                    "applyAmount", applied.toPlainString(), "invoiceAmount", applied.toPlainString(), "canInvoiceAmount", left.toPlainString(),
                    "unInvoiceAmount", left.toPlainString(), "applicableAmount", left.toPlainString(), "balAmount", left.toPlainString(),
                    "inputAmount", "0", "isCheck", "0", "isJieSuan", "0", "invoiceApplyJieSuanList", new ArrayList<>()));
        }
        return list;
    }

    /** The posted statements (list of {docuId, seqNo}) already linked to another application awaiting approval. */
    private List<Map<String, Object>> linkedStatements(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object posted = r.params.get("list");
        if (!(posted instanceof List)) return out;
        for (Object o : (List<?>) posted) {
            if (!(o instanceof Map)) continue;
            String docuId = str(((Map<?, ?>) o).get("docuId"));
            for (Map<String, Object> a : s.records(APPLY)) {
                if (!"2".equals(str(a.get("status")))) continue;
                for (Map<?, ?> c : maps(a.get("contractList"))) {
                    for (Map<?, ?> ref : maps(c.get("invoiceRefList"))) {
                        if (!docuId.isEmpty() && docuId.equals(str(ref.get("docuId")))) {
                            out.add(map("seqNo", ((Map<?, ?>) o).get("seqNo"), "docuId", docuId, "docuNo", str(ref.get("docuNo")),
                                    "invoiceApplyNo", str(a.get("bizNo"))));
                        }
                    }
                }
            }
        }
        return out;
    }

    /** An application with its contracts as the screens read them and what was issued on it. */
    static Map<String, Object> withIssued(StubServer s, Map<String, Object> apply) {
        Map<String, Object> a = new LinkedHashMap<>(apply);
        String id = str(a.get("id"));
        List<Map<String, Object>> outs = new ArrayList<>();
        BigDecimal issued = BigDecimal.ZERO;
        for (Map<String, Object> o : s.records(OUT)) {
            if (!id.equals(str(o.get("invoiceApplyId")))) continue;
            outs.add(o);
            issued = issued.add(num(o.get("amount")));
        }
        List<Map<String, Object>> contracts = new ArrayList<>();
        for (Map<?, ?> c : maps(a.get("contractList"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            c.forEach((k, v) -> m.put(str(k), v));
            m.put("invoiceApplyContractId", id + "-" + contracts.size());
            m.put("inputAmount", m.get("amount"));
            m.put("isCheck", "1");
            m.putIfAbsent("invoiceApplyJieSuanList", maps(m.get("invoiceRefList")));
            contracts.add(m);
        }
        a.put("invoiceApplyContractList", contracts);
        a.put("invoiceOutList", outs);
        a.put("balAmount", num(a.get("amount")).subtract(issued).toPlainString());
        a.putIfAbsent("taxRate", "0");
        return a;
    }

    /** An output invoice on an application: one kind with cashier/invoiceOut; the application is then issued in full or in part. */
    private Map<String, Object> addOut(StubServer s, StubServer.Request r) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        params.putIfAbsent("bizType", "210");
        params.putIfAbsent("tradeTime", params.get("invoiceDate"));
        if (str(params.get("invoiceItemList")).isEmpty() && params.get("invoiceItems") != null) params.put("invoiceItemList", params.get("invoiceItems"));
        Map<String, Object> apply = s.kind(APPLY).get(r.param("invoiceApplyId"));
        if (apply != null) {
            params.putIfAbsent("payeeId", apply.get("payeeId"));
            params.putIfAbsent("payeeName", apply.get("payeeName"));
        }
        params.put("status", "7"); // issued, to be handed over
        Map<String, Object> e = s.generic(new StubServer.Request(r.method, OUT, params, r.uploads, r.token, r.headers, r.user));
        if (apply != null && num(withIssued(s, apply).get("balAmount")).signum() <= 0) apply.put("status", "7");
        return e;
    }

    static BigDecimal num(Object o) {
        String v = str(o);
        return v.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(v) : BigDecimal.ZERO;
    }

    static List<Map<?, ?>> maps(Object o) {
        List<Map<?, ?>> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) if (x instanceof Map) out.add((Map<?, ?>) x);
        return out;
    }
}
