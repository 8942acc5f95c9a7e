/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: invoices, stock in/out, balance, stock-taking (J47-J53).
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
            case "biz/invoiceApply/contractList": // 选择合同/订单: the payee's contracts of the side asked and what is left to invoice on each, paged
                return r.isGet() ? s.page(contractsToInvoice(s, r.param("payeeId"), r.param("contractType")), StubServer.pageParams(r), "contract") : null;
            case "biz/invoiceApply/docuListByContractId": // the contract's settlements and what is left to invoice on each
                return r.isGet() ? s.page(statementsToInvoice(s, r), map("pageSize", r.param("pageSize")), "docu") : null;
            case "biz/invoiceApply/docus": // the customer's approved settlements to pick, as docuListByContractId answers a contract's
                return r.isGet() ? ok(map("docuList", statementsToInvoice(s, r), "maps", statementsToInvoice(s, r))) : null;
            case "biz/invoiceApply/docuList":
                return r.isGet() ? s.page(statementsToInvoice(s, r), StubServer.pageParams(r), "docu") : null;
            case "cashier/selectInvoiceIns": // a document's input invoice picker: the stored input invoices (of the payee asked) no stored document picked
                return r.isGet() ? s.page(withTax(unpicked(s)), r.params, "invoiceIn") : null;
            case "cashier/invoiceOut/bizList": // the invoices naming a document (refBizId), and for output ones the applications naming it
            case "cashier/invoiceIn/bizList":
                return r.isGet() ? bizInvoices(s, r) : null;
            case "biz/invoiceApply/checkStmtStatus":
                return ok(map("list", linkedStatements(s, r)));
            case "cashier/invoiceApplys": { // the applications to issue, with what is left to invoice
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> a : s.records(APPLY)) all.add(withIssued(s, a));
                Map<String, Object> e = s.page(all, r.params, "invoiceApply");
                Map<String, Object> total = (Map<String, Object>) data(e).get("total"); // the header sums what is left to invoice
                total.put("totalAmount", total.getOrDefault("totalBalAmount", "0"));
                return e;
            }
            case "biz/invoiceApplys": { // the 开票申请 list, as cashier/invoiceApplys answers it; a tab's code (status) the rows its list words by its title
                if (!r.isGet()) return null;
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> a : s.records(APPLY)) all.add(withIssued(s, a));
                return BizDocArea.tabPage(s, all, r, APPLY_TABS, a -> applyWord(str(a.get("status"))), "invoiceApply");
            }
            case "cashier/invoiceOutNew": // an output invoice, one kind with cashier/invoiceOut
                return r.isGet() ? null : addOut(s, r);
            case "cashier/invoiceOuts": { // the invoices to hand over / handed over, each with how its application sends it (移交 reads sendType)
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                for (Map<?, ?> row : maps(data(e) == null ? null : data(e).get("list"))) {
                    Map<String, Object> apply = s.kind(APPLY).getOrDefault(str(row.get("invoiceApplyId")), Map.of());
                    for (String k : SEND_KEYS) ((Map<String, Object>) row).putIfAbsent(k, str(apply.get(k)));
                }
                return e;
            }
            case "cashier/invoiceOuts/transfer": // 移交: the named invoices (or an application's, named by its id) handed over (8)
                return r.method.equals("PUT") ? transfer(s, r) : null;
            case APPLY: {
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data != null && data.containsKey("invoiceApplyInfo")) {
                    data.putAll(withIssued(s, data));
                    data.put("invoiceApplyInfo", withIssued(s, (Map<String, Object>) data.get("invoiceApplyInfo")));
                }
                return e;
            }
            case "cashier/invoiceIn/totalInfo": // the input invoice list's header: this month's stored input invoices, their 价税合计 and tax
                return r.isGet() ? ok(monthInTotal(s)) : null;
            case OUT:
            case IN: {
                if (r.isGet()) { // the check screens read the invoice's lines as a list
                    Map<String, Object> e = s.generic(r);
                    Map<String, Object> data = data(e);
                    for (String k : List.of("invoiceInInfo", "invoiceOutInfo")) {
                        if (data != null && data.get(k) instanceof Map) ((Map<String, Object>) data.get(k)).putIfAbsent("invoiceItemList", new ArrayList<>());
                    }
                    if (data != null) data.putIfAbsent("invoiceItemList", new ArrayList<>());
                    if (r.path.startsWith(IN)) oneWithTax(data);
                    if (data != null && r.path.startsWith(OUT)) {
                        boolean edit = "1".equals(r.param("isEdit")); // the edit form takes its lines as it posts them
                        for (Object o : new ArrayList<>(data.values())) if (o instanceof Map) asKept(s, (Map<String, Object>) o, edit);
                        asKept(s, data, edit);
                    }
                    return e;
                }
                if (r.path.startsWith(OUT)) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = oneWithTax(data(e)); // a document's row is built from the saved invoice's answer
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
            // ---- stock in/out (J50) and the balances its screens read
            case "scm/stockNums": // each asked product's balance in the warehouse, from the stored stock-in/out documents
                return r.isGet() ? ok(map("stocks", stockNums(s, r))) : null;
            case "scm/stocks": { // the balance list (J51): stored stock rows and each product the documents moved, with its balance
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = balances(s, r.param("warehouseId"));
                if ("1".equals(r.param("stockNonzero"))) rows.removeIf(row -> num(row.get("quantity")).signum() == 0); // 不显示库存数量为0产品
                Map<String, Object> e = s.page(rows, r.params, "stock");
                data(e).put("productStockList", data(e).get("list"));
                BigDecimal quantity = BigDecimal.ZERO, cost = BigDecimal.ZERO;
                for (Map<String, Object> row : rows) {
                    quantity = quantity.add(num(row.get("quantity")));
                    cost = cost.add(num(row.get("cost")));
                }
                data(e).put("productTotalStock", map("totalQuantity", quantity.toPlainString(), "totalCost", cost.toPlainString()));
                return e;
            }
            case "scm/stocks/stocks4ProductDetail": // the product's balance in each warehouse its stock documents moved it in
                return r.isGet() ? withList(s.page(warehouseBalances(s, r.param("productId"), r.param("warehouseId")), StubServer.pageParams(r), "detail"), "detailList") : null;
            case "scm/product/stockSns": // the product's serial numbers taken in and not taken out again
                return r.isGet() ? withList(s.page(stockSns(s, r.param("productId"), r.param("warehouseId")), StubServer.pageParams(r), "sn"), "stockSnProductList") : null;
            case "scm/stock/podoDetails": { // the ledger: each line of the stored stock documents, with the moves in and out summed
                if (!r.isGet()) return null;
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                String sign = str(params.remove("sign")); // in (1) or out (-1), empty for both
                List<Map<String, Object>> lines = StubServer.filter(ledger(s), params, "");
                if (!sign.isEmpty()) lines.removeIf(l -> !sign.equals(str(l.get("sign"))));
                BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
                for (Map<String, Object> l : lines) {
                    if ("1".equals(str(l.get("sign")))) in = in.add(num(l.get("quantity")));
                    else out = out.add(num(l.get("quantity")));
                }
                Map<String, Object> e = withList(s.page(lines, StubServer.pageParams(r), "podoDetail"), "stockPodoDetailList");
                data(e).put("totalMap", map("inTotalQuantity", in.toPlainString(), "outTotalQuantity", out.toPlainString(),
                        "netTotalQuantity", in.subtract(out).toPlainString()));
                return e;
            }
            case "scm/stock/podoItem": { // a stock document's lines (商品明细), as the ledger holds them
                if (!r.isGet()) return null;
                List<Map<String, Object>> lines = ledger(s);
                lines.removeIf(l -> !r.param("podoId").equals(str(l.get("podoId"))));
                return s.page(lines, StubServer.pageParams(r), "podoItem");
            }
            case "scm/stock/podoItemSns": { // a stock document's line's serial numbers, by its podoItemId as the ledger names it
                if (!r.isGet()) return null;
                List<Map<String, Object>> sns = new ArrayList<>();
                for (Map<String, Object> l : ledger(s)) {
                    if (!r.param("podoItemId").equals(str(l.get("podoItemId")))) continue;
                    for (Map<?, ?> sn : maps(l.get("podoItemSnList"))) sns.add(map("sn", str(sn.get("sn"))));
                }
                Map<String, Object> e = s.page(sns, StubServer.pageParams(r), "podoItemSn");
                List<String> page = new ArrayList<>();
                for (Map<?, ?> sn : maps(data(e).get("list"))) page.add(str(sn.get("sn")));
                data(e).put("podoItemSns", page);
                return e;
            }
            case "scm/podoItemSns/forRefundRedo": { // a return's (or redo's) line's serial numbers: those the stock-ins/outs of its document and of the one it returns moved and did not move back
                if (!r.isGet()) return null;
                List<Map<String, Object>> items = new ArrayList<>();
                for (String id : r.param("bizItemIds").split(",")) {
                    Map.Entry<Map<String, Object>, Map<?, ?>> line = id.isEmpty() ? null : docLine(s, id);
                    if (line == null) continue;
                    List<String> docs = new ArrayList<>(List.of(str(line.getKey().get("id"))));
                    for (Map.Entry<?, ?> e : line.getValue().entrySet()) {
                        Map.Entry<Map<String, Object>, Map<?, ?>> ref = str(e.getKey()).matches("ref[A-Za-z]*ItemId") ? docLine(s, str(e.getValue())) : null;
                        if (ref != null) docs.add(str(ref.getKey().get("id")));
                    }
                    Map<String, Integer> held = new LinkedHashMap<>();
                    for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
                        for (Map<String, Object> rec : k.getValue().values()) {
                            int sign = stockSign(k.getKey(), rec);
                            if (sign == 0 || SOURCE_KEYS.stream().noneMatch(key -> docs.contains(str(rec.get(key))))) continue;
                            if (!r.param("warehouseId").isEmpty() && !r.param("warehouseId").equals(str(rec.get("warehouseId")))) continue;
                            for (Map<?, ?> it : maps(rec.get("itemList"))) {
                                if (!str(it.get("productId")).equals(str(line.getValue().get("productId")))) continue;
                                for (Map<?, ?> sn : maps(it.get("podoItemSnList"))) held.merge(str(sn.get("sn")), sign, Integer::sum);
                            }
                        }
                    }
                    List<Map<String, Object>> sns = new ArrayList<>();
                    held.forEach((sn, n) -> { if (n != 0 && !sn.isEmpty()) sns.add(map("sn", sn, "productId", str(line.getValue().get("productId")))); });
                    items.add(map("bizItemId", id, "podoItemSnList", sns));
                }
                return ok(map("itemList", items));
            }
            case "scm/stock/stockWarnInfo": // products a stock-out would take below zero
                return ok(map("warnInfoList", stockWarnings(s, r)));
            case "scm/stock/stockWarnInfo4Redo": // products that deleting or redoing a stored stock-in/out would take below zero
                return r.isGet() ? ok(map("warnInfoList", undoWarnings(s, r.param("bizId")))) : null;
            case "scm/goodStock": // a sale/purchase stock-in/out (501/502/505/506) deleted by its id: the record of the stock kinds that holds it
                return r.method.equals("DELETE") ? removeStockDoc(s, r, false) : null;
            case "scm/goodStockout/redo": // a redo deletes the stock-in/out and answers it as its redo form starts from (podoMap)
            case "scm/goodStockIn/redo":
            case "scm/otherStockOut/redo":
            case "scm/otherStockIn/redo":
            case "scm/meterialStockOut/redo":
            case "scm/meterialStockIn/redo":
            case "scm/finishedGoodsStockIn/redo":
                return r.method.equals("PUT") ? removeStockDoc(s, r, true) : null;
            case "scm/goodStockIn":
            case "scm/goodStockout":
            case "scm/saleGoodRufundIn":
            case "scm/purchaseGoodRufundOut":
            case "scm/meterialStockOut":
            case "scm/meterialStockIn":
            case "scm/finishedGoodsStockIn":
            case "scm/otherStockIn":
            case "scm/otherStockOut":
                if (r.method.equals("DELETE")) return removeStockDoc(s, r, false);
                return r.method.equals("POST") && !r.params.containsKey("place_holder") ? addStockDoc(s, r) : null;
            case "scm/stock/podoDetail": { // a stock-in/out document by its id, with its lines' total quantity and its salesman (realName)
                Map<String, Object> doc = stockDocOrNote(s, r.param("id"));
                if (doc == null) return null;
                BigDecimal quantity = BigDecimal.ZERO;
                for (Map<?, ?> it : maps(doc.get("itemList"))) quantity = quantity.add(num(it.get("quantity")));
                doc.putIfAbsent("quantity", quantity.toPlainString());
                return ok(withTaker(doc));
            }
            case "scm/stock/itemList4PodoDetail": { // (a transfer's stock-out's lines StockArea answers, with what is left to take in)
                Map<String, Object> doc = stockDocOrNote(s, r.param("id"));
                if (doc == null || s.kind("scm/allocationOut").containsKey(r.param("id"))) return null;
                List<Map<String, Object>> lines = items(s, doc.get("itemList"));
                int n = 1;
                for (Map<String, Object> l : lines) l.putIfAbsent("podoItemId", r.param("id") + "-" + n++); // as the ledger (podoItem) names them
                return s.page(lines, map("pageSize", r.param("pageSize")), "item");
            }
            // ---- stock-taking (J52, J53): one kind under the classic and the V2 paths
            case "scm/stockTakingRequisition":
            case "scm/stockTaking": {
                if (r.method.equals("POST") && !r.params.containsKey("place_holder")) {
                    Map<String, Object> params = new LinkedHashMap<>(r.params);
                    params.putIfAbsent("bizType", "512");
                    return s.generic(new StubServer.Request(r.method, "scm/stockTaking", params, r.uploads, r.token, r.headers, r.user));
                }
                if (!r.isGet() || !r.path.matches(".*/\\d+$") && !r.params.containsKey("place_holder")) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data != null && data.get("stockTaking") instanceof Map) { // the classic check reads the record and its lines apart, with the notes that handled it
                    data.put("stockTakingMap", withNotes(s, withTaker(new LinkedHashMap<>((Map<String, Object>) data.get("stockTaking")))));
                    data.put("stockTakingItemList", items(s, data.get("itemList")));
                }
                return e;
            }
            case "scm/stockTaking/selectForCopy": { // 复制: the taking's fields as the copy form reads them, its lines counted against today's balance
                Map<String, Object> t = r.isGet() ? s.kind("scm/stockTaking").get(pathId(r)) : null;
                if (t == null) return r.isGet() ? StubServer.fail("记录不存在或已删除") : null;
                Map<String, Object> m = withTaker(new LinkedHashMap<>(t));
                m.put("userName", str(m.get("realName")));
                List<Map<String, Object>> lines = items(s, t.get("itemList"));
                for (Map<String, Object> it : lines) {
                    BigDecimal book = balance(s, str(it.get("productId")), str(t.get("warehouseId")));
                    it.putAll(map("quantity", book.toPlainString(), "quantityDiff", num(it.get("realQuantity")).subtract(book).toPlainString()));
                }
                m.putAll(map("stockTakingId", str(t.get("id")), "itemList", lines, "attachmentList", new ArrayList<>()));
                return ok(m);
            }
            case "scm/stockTaking/status": // 重做 applies to the warehouse's newest stock-taking while no note has handled it
            case "scm/stockTaking/redo": { // and deletes it, answered as its redo form starts from
                Map<String, Object> t = r.isGet() ? s.kind("scm/stockTaking").get(pathId(r)) : null;
                if (t == null) return r.isGet() ? StubServer.fail("记录不存在或已删除") : null;
                List<Map<String, Object>> mine = StubServer.filter(s.records("scm/stockTaking"), map("warehouseId", str(t.get("warehouseId"))), "");
                boolean redo = str(mine.get(0).get("id")).equals(str(t.get("id"))) && withNotes(s, new LinkedHashMap<>(t)).keySet().stream().noneMatch(k -> k.endsWith("PodoId"));
                if (r.path.contains("/status")) return ok(map("canRedo", redo ? "1" : "0"));
                if (!redo) return StubServer.fail("该盘点已处理或不是最新的盘点，不能重做");
                s.kind("scm/stockTaking").remove(str(t.get("id")));
                s.operLog(r.user, "删除", "scm/stockTaking");
                Map<String, Object> m = withTaker(new LinkedHashMap<>(t));
                m.putIfAbsent("attachmentList", new ArrayList<>());
                return ok(map("stockTakingMap", m, "stockTakingItemList", items(s, t.get("itemList"))));
            }
            case "scm/stockTaking/cancelStockTaking": { // 已处理's 撤销: the V2 note goes, its stock moving back, and the plans it handled wait again (6)
                Map<String, Object> note = r.method.equals("DELETE") ? s.kind(TAKING_NOTES).remove(r.param("stockTakingCheckId")) : null;
                if (note == null) return r.method.equals("DELETE") ? StubServer.fail("记录不存在或已删除") : null;
                for (Map<?, ?> it : maps(note.get("itemList"))) {
                    Map<String, Object> t = s.kind("scm/stockTaking").get(str(it.get("stockTakingId")));
                    if (t != null && "8".equals(str(t.get("status")))) t.put("status", "6");
                }
                s.operLog(r.user, "撤销", TAKING_NOTES);
                return ok("");
            }
            case "scm/stockTaking/simpleQuery": { // the warehouse's stock-takings, each with its taker; whether its newest one's gains and losses wait to be handled
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data == null) return e;
                for (Map<?, ?> row : maps(data.get("list"))) {
                    String day = str(withTaker((Map<String, Object>) row).get("tradeTime"));
                    if (day.length() == 10) ((Map<String, Object>) row).put("tradeTime", day + " 00:00:00"); // the list's rows read a full time
                }
                List<Map<String, Object>> mine = StubServer.filter(s.records("scm/stockTaking"), map("warehouseId", r.param("warehouseId")), "");
                data.put("unStockTakingStatus", !mine.isEmpty() && !"10".equals(dealStatus(s, mine.get(0))) ? "1" : "0");
                return e;
            }
            case "scm/stockTaking/undo": { // 撤销: the warehouse's newest stock-taking goes with what of the notes handled it, their stock moving back
                if (!r.method.equals("DELETE")) return null;
                List<Map<String, Object>> mine = StubServer.filter(s.records("scm/stockTaking"), map("warehouseId", r.param("warehouseId")), "");
                if (mine.isEmpty()) return StubServer.fail("记录不存在或已删除");
                String id = str(mine.get(0).get("id"));
                for (Map<String, Object> note : new ArrayList<>(s.kind(TAKING_NOTES).values())) {
                    List<Map<?, ?>> rest = maps(note.get("itemList"));
                    if (!rest.removeIf(it -> id.equals(str(it.get("stockTakingId")))) && !id.equals(str(note.get("refBizId")))) continue;
                    if (rest.isEmpty() || id.equals(str(note.get("refBizId")))) s.kind(TAKING_NOTES).remove(str(note.get("id")));
                    else note.put("itemList", rest); // a V2 note keeps the lines of the other stock-takings it handled
                }
                s.kind("scm/stockTaking").remove(id);
                s.operLog(r.user, "撤销", "scm/stockTaking");
                return ok("");
            }
            case "scm/stockTaking/unTakingItem": { // the picker's products: those the chosen warehouse holds, with their balance there
                if (!r.isGet()) return null;
                List<Map<String, Object>> held = new ArrayList<>();
                for (Map<String, Object> row : balances(s, r.param("warehouseId"))) {
                    if (!str(row.get("productId")).isEmpty() && num(row.get("quantity")).signum() > 0) held.add(withProduct(s, row));
                }
                return s.page(held, StubServer.pageParams(r), "unTakingItem");
            }
            case "scm/stockTaking/itemDetails": { // 盘点处理: the warehouse's newest stock-taking's gains (tabType 1) or losses (2) left to take in or out
                if (!r.isGet()) return null;
                List<Map<String, Object>> mine = StubServer.filter(s.records("scm/stockTaking"), map("warehouseId", r.param("warehouseId")), "");
                if (mine.isEmpty()) return ok(map("stockTakingItemList", List.of(), "dealStatus", "10"));
                return ok(map("stockTakingItemList", left(s, mine.get(0), "2".equals(r.param("tabType")) ? -1 : 1), "dealStatus", dealStatus(s, mine.get(0))));
            }
            case TAKING_NOTES: { // a classic note of the warehouse's newest stock-taking's gains (507) or losses (503), tied to it; what is left to handle
                if (!r.method.equals("POST") || r.params.containsKey("place_holder")) return null;
                List<Map<String, Object>> mine = StubServer.filter(s.records("scm/stockTaking"), map("warehouseId", r.param("warehouseId")), "");
                if (mine.isEmpty()) return StubServer.fail("该仓库没有待处理的盘点");
                Map<String, Object> taking = s.kind("scm/stockTaking").get(str(mine.get(0).get("id")));
                r.params.putAll(map("refBizId", taking.get("id"), "refBizType", "512", "refBizNo", str(taking.get("stockTakingNo"))));
                for (Map<?, ?> it : maps(r.params.get("itemList"))) ((Map<String, Object>) it).put("stockTakingId", taking.get("id"));
                return handled(s, s.generic(r), List.of(taking));
            }
            case "scm/stockTaking/addProfit": // a V2 note of the approved stock-takings' gains (537) or losses (538), each line naming its stock-taking
            case "scm/stockTaking/addLoss": {
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.put("bizType", r.path.endsWith("addProfit") ? "537" : "538");
                List<Map<String, Object>> takings = new ArrayList<>();
                for (Map<?, ?> it : maps(params.get("itemList"))) {
                    params.putIfAbsent("warehouseId", it.get("warehouseId"));
                    Map<String, Object> t = s.kind("scm/stockTaking").get(str(it.get("stockTakingId")));
                    if (t != null && !takings.contains(t)) takings.add(t);
                }
                Map<String, Object> e = s.generic(new StubServer.Request(r.method, TAKING_NOTES, params, r.uploads, r.token, r.headers, r.user));
                Map<String, Object> note = data(e) == null ? null : s.kind(TAKING_NOTES).get(str(data(e).get("id")));
                if (note != null) note.put("stockTakingCheckId", note.get("id"));
                return handled(s, e, takings);
            }
            case "scm/stockTaking/uncheckListSize": // the approved stock-takings' lines of gains (537) or losses (538) left to handle
                return r.isGet() ? ok(uncheck(s, r.param("bizType")).size()) : null;
            case "scm/stockTaking/uncheckList":
                return r.isGet() ? ok(map("itemList", uncheck(s, r.param("bizType")), "bizType", r.param("bizType"))) : null;
            case "scm/stockTaking/checkList": { // 已处理: the V2 gain/loss notes, newest first, named by their kind, with their quantity (a loss's negative)
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = s.records(TAKING_NOTES);
                for (Map<String, Object> m : rows) {
                    BigDecimal q = BigDecimal.ZERO;
                    for (Map<?, ?> it : maps(m.get("itemList"))) q = q.add(num(it.get("quantity")).abs());
                    boolean loss = "538".equals(str(m.get("bizType")));
                    m.putAll(map("bizTypeName", loss ? "盘亏处理" : "盘盈处理", "quantity", (loss ? q.negate() : q).stripTrailingZeros().toPlainString()));
                }
                return s.page(rows, r.params, "stockTakingCheck");
            }
            case "scm/stockTaking/lossOrProfitDetail": // a V2 note with the stock-takings it handled
            case "scm/stockTaking/lossOrProfitItem": { // and its lines
                Map<String, Object> note = s.kind(TAKING_NOTES).get(r.param("stockTakingCheckId"));
                if (!r.isGet() || note == null) return null;
                if (r.path.endsWith("Item")) return ok(map("itemList", items(s, note.get("itemList"))));
                Map<String, Object> m = new LinkedHashMap<>(note);
                List<Map<String, Object>> refs = new ArrayList<>();
                BigDecimal quantity = BigDecimal.ZERO;
                for (Map<?, ?> it : maps(note.get("itemList"))) {
                    quantity = quantity.add(num(it.get("quantity")));
                    Map<String, Object> t = s.kind("scm/stockTaking").get(str(it.get("stockTakingId")));
                    Map<String, Object> ref = map("bizId", str(it.get("stockTakingId")), "bizNo", t == null ? "" : str(t.get("stockTakingNo")), "bizType", "512");
                    if (!refs.contains(ref)) refs.add(ref);
                }
                m.putAll(map("refBizList", refs, "refBizQuantity", String.valueOf(refs.size()), "totalQuantity", quantity.stripTrailingZeros().toPlainString(),
                        "totalAmount", str(note.get("amount")), "attachmentList", new ArrayList<>()));
                for (String k : List.of("branchName", "deptName", "remark", "userName", "writerName")) m.putIfAbsent(k, "");
                return ok(m);
            }
            case "scm/stockTaking/refTakingList": { // 盘点记录: the stock-takings a V2 note's lines name, each as the V2 list's row (kind 512, opening its check), its gains and losses counted from its lines
                if (!r.isGet()) return null;
                Map<String, Object> note = s.kind(TAKING_NOTES).get(r.param("stockTakingCheckId"));
                List<Map<String, Object>> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Map<?, ?> it : maps(note == null ? null : note.get("itemList"))) {
                    Map<String, Object> t = s.kind("scm/stockTaking").get(str(it.get("stockTakingId")));
                    if (t == null || seen.contains(str(t.get("id")))) continue;
                    seen.add(str(t.get("id")));
                    Map<String, Object> row = withTaker(new LinkedHashMap<>(t));
                    BigDecimal profit = BigDecimal.ZERO, loss = BigDecimal.ZERO;
                    for (Map<?, ?> l : maps(t.get("itemList"))) {
                        BigDecimal d = num(l.get("quantityDiff"));
                        if (d.signum() > 0) profit = profit.add(d); else loss = loss.add(d.negate());
                    }
                    row.putAll(map("bizType", "512", "stockTakingId", str(t.get("id")), "profitNum", profit.toPlainString(), "lossNum", loss.toPlainString()));
                    if (str(row.get("userName")).isEmpty()) row.put("userName", str(row.get("realName"))); // its taker
                    for (String k : List.of("warehouseName", "stockTakingNo", "tradeTime", "userName", "deptName", "projectName")) row.putIfAbsent(k, "");
                    rows.add(row);
                }
                return s.page(rows, StubServer.pageParams(r), "item");
            }
            case "scm/stockTaking/takingList": { // the V2 list's row tap dispatches on bizType: each stock-taking is of kind 512
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data != null) for (Map<?, ?> it : maps(data.get("itemList"))) ((Map<String, Object>) it).putIfAbsent("bizType", "512");
                return e;
            }
            case "scm/stockTaking/detail": { // the V2 edit and check screens read the record with its lines
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = data(e);
                if (data != null && data.containsKey("id")) {
                    data.put("itemList", items(s, data.get("itemList")));
                    data.putIfAbsent("attachmentList", new ArrayList<>());
                    withNotes(s, data);
                    for (String k : V2_FIELDS) data.putIfAbsent(k, ""); // read as non-null
                }
                return e;
            }
            default:
                return null;
        }
    }

    /** A stock-taking's taker or a stock document's salesman (realName): the user it names, else who wrote it. */
    private static Map<String, Object> withTaker(Map<String, Object> m) {
        if (str(m.get("realName")).isEmpty()) m.put("realName", str(m.get("userName")).isEmpty() ? str(m.get("ownerName")) : str(m.get("userName")));
        return m;
    }

    /** The record's id a request names: the path's trailing number, else its place_holder. */
    static String pathId(StubServer.Request r) {
        return r.path.matches(".*/\\d+$") ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.param("place_holder");
    }

    /** A stock-taking with the newest notes that handled its gains (profitPodoId/No) and losses (lossPodoId/No), by their lines (or a classic note's refBizId). */
    private static Map<String, Object> withNotes(StubServer s, Map<String, Object> data) {
        String id = str(data.get("id"));
        for (Map<String, Object> note : s.records(TAKING_NOTES)) {
            boolean mine = id.equals(str(note.get("refBizId")));
            for (Map<?, ?> it : maps(note.get("itemList"))) mine |= id.equals(str(it.get("stockTakingId")));
            String way = stockSign(TAKING_NOTES, note) > 0 ? "profit" : "loss";
            String no = str(note.get("stockTakingCheckNo")).isEmpty() ? str(note.get("podoNo")) : str(note.get("stockTakingCheckNo"));
            if (mine && str(data.get(way + "PodoId")).isEmpty()) data.putAll(map(way + "PodoId", str(note.get("id")), way + "PodoNo", no));
        }
        return data;
    }

    /** The notes that handle stock-takings' gains and losses (classic 507 / 503, V2 537 / 538), one kind; each line names its stock-taking (stockTakingId). */
    static final String TAKING_NOTES = "scm/stockTakingPodo";

    /** A stock-taking's gains (sign 1) or losses (-1) that the notes made for it have not yet taken in or out, each as the line to handle. */
    static List<Map<String, Object>> left(StubServer s, Map<String, Object> taking, int sign) {
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (Map<?, ?> it : maps(taking.get("itemList"))) {
            n++;
            BigDecimal rest = num(it.get("quantityDiff")).multiply(BigDecimal.valueOf(sign));
            for (Map<String, Object> note : s.records(TAKING_NOTES)) {
                if (stockSign(TAKING_NOTES, note) != sign) continue;
                for (Map<?, ?> l : maps(note.get("itemList"))) {
                    if (str(taking.get("id")).equals(str(l.get("stockTakingId"))) && str(it.get("productId")).equals(str(l.get("productId")))) rest = rest.subtract(num(l.get("quantity")));
                }
            }
            if (rest.signum() <= 0) continue;
            Map<String, Object> line = withProduct(s, it);
            line.putAll(map("quantity", rest.toPlainString(), "quantityDiff", rest.multiply(BigDecimal.valueOf(sign)).toPlainString(),
                    "stockTakingId", str(taking.get("id")), "stockTakingItemId", taking.get("id") + "-" + n,
                    "warehouseId", str(taking.get("warehouseId")), "warehouseName", str(taking.get("warehouseName"))));
            out.add(line);
        }
        return out;
    }

    /** What is left of a stock-taking to handle (StockTakingInOutBean.dealStatus): 1 gains, 4 only losses, 10 nothing. */
    static String dealStatus(StubServer s, Map<String, Object> taking) {
        return !left(s, taking, 1).isEmpty() ? "1" : !left(s, taking, -1).isEmpty() ? "4" : "10";
    }

    /** A note saved: the stock-takings it handled leave 待处理 (6) for 已处理 (8) once nothing is left; the answer carries what is left. */
    private static Map<String, Object> handled(StubServer s, Map<String, Object> e, List<Map<String, Object>> takings) {
        if (data(e) == null || takings.isEmpty()) return e;
        for (Map<String, Object> t : takings) if ("6".equals(str(t.get("status"))) && "10".equals(dealStatus(s, t))) t.put("status", "8");
        data(e).put("dealStatus", dealStatus(s, takings.get(0)));
        return e;
    }

    /** The lines of gains (bizType 537) or losses (538) that the approved stock-takings waiting to be handled (status 6) have left. */
    private static List<Map<String, Object>> uncheck(StubServer s, String bizType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : StubServer.filter(s.records("scm/stockTaking"), map("status", "6"), "")) out.addAll(left(s, t, "538".equals(bizType) ? -1 : 1));
        return out;
    }

    /** The V2 stock-taking's text fields (StockTakingCheckBeanV2). */
    static final List<String> V2_FIELDS = List.of("bizType", "branchId", "branchName", "createTime", "deptId", "deptName", "lossNum",
            "lossPodoId", "lossPodoNo", "lossQuantity", "noSeq", "profitNum", "profitPodoId", "profitPodoNo", "profitQuantity", "projectId",
            "projectName", "remark", "status", "statusStr", "stockTakingId", "stockTakingNo", "totalLossQuantity", "totalProfitQuantity",
            "totalQuantity", "tradeTime", "undoLossQuantity", "undoProfitQuantity", "userId", "userName", "warehouseId", "warehouseName",
            "writerId", "writerName");

    private static List<Map<String, Object>> items(StubServer s, Object list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<?, ?> it : maps(list)) out.add(withProduct(s, it));
        return out;
    }

    /** The way a stored record of a kind moves stock: a stock-taking's note by its bizType (507 / 537 in, 503 / 538 out), another by its kind. */
    static int stockSign(String kind, Map<?, ?> rec) {
        if (!kind.equals(TAKING_NOTES)) return stockSign(kind);
        String t = str(rec.get("bizType"));
        return t.equals("507") || t.equals("537") ? 1 : t.equals("503") || t.equals("538") ? -1 : 0;
    }

    /** Kinds of stock documents and the way they move stock (+1 in, -1 out). */
    static int stockSign(String kind) {
        String k = kind.substring(kind.lastIndexOf('/') + 1).toLowerCase();
        if (k.endsWith("stockin") || k.endsWith("rufundin") || k.equals("allocationin")) return 1;
        if (k.endsWith("stockout") || k.endsWith("rufundout") || k.equals("allocationout")) return -1;
        return 0;
    }

    /** The lines a stored record moves stock by, each with its way (+1 in, -1 out): a stock document's itemList, an assembly's or split's inItems in and outItems out. */
    static List<Map.Entry<Map<?, ?>, Integer>> stockLines(String kind, Map<?, ?> rec) {
        List<Map.Entry<Map<?, ?>, Integer>> out = new ArrayList<>();
        int sign = stockSign(kind, rec);
        if (sign != 0) for (Map<?, ?> it : maps(rec.get("itemList"))) out.add(Map.entry(it, sign));
        if (kind.matches("scm/(assembly|split)")) for (String side : List.of("inItems", "outItems")) for (Map<?, ?> it : maps(rec.get(side))) out.add(Map.entry(it, side.equals("inItems") ? 1 : -1));
        return out;
    }

    /** The balance of a product (in one warehouse, or all when none is named): stored stock records plus the documents' moves. */
    static BigDecimal balance(StubServer s, String productId, String warehouseId) {
        BigDecimal b = BigDecimal.ZERO;
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> rec : k.getValue().values()) {
                if (!warehouseId.isEmpty() && !warehouseId.equals(str(rec.get("warehouseId")))) continue;
                if (k.getKey().equals("scm/stock") && productId.equals(str(rec.get("productId")))) b = b.add(num(rec.get("quantity")));
                for (Map.Entry<Map<?, ?>, Integer> l : stockLines(k.getKey(), rec)) {
                    if (productId.equals(str(l.getKey().get("productId")))) b = b.add(num(l.getKey().get("quantity")).multiply(BigDecimal.valueOf(l.getValue())));
                }
            }
        }
        return b;
    }

    private List<Map<String, Object>> balances(StubServer s, String warehouseId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> st : s.records("scm/stock")) {
            if (!warehouseId.isEmpty() && !str(st.get("warehouseId")).isEmpty() && !warehouseId.equals(str(st.get("warehouseId")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(st);
            String pid = str(st.get("productId"));
            if (!pid.isEmpty() && seen.add(pid)) row.put("quantity", balance(s, pid, warehouseId).toPlainString());
            row.putIfAbsent("fullNumber", num(row.get("quantity")).stripTrailingZeros().toPlainString() + str(row.get("unit")));
            if (num(row.get("costPrice")).signum() == 0) row.put("costPrice", StockArea.inCostPrice(s, pid, warehouseId).toPlainString());
            row.put("cost", num(row.get("quantity")).multiply(num(row.get("costPrice"))).toPlainString());
            rows.add(row);
        }
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> rec : k.getValue().values()) {
                if (!warehouseId.isEmpty() && !warehouseId.equals(str(rec.get("warehouseId")))) continue;
                for (Map.Entry<Map<?, ?>, Integer> l : stockLines(k.getKey(), rec)) {
                    String pid = str(l.getKey().get("productId"));
                    if (pid.isEmpty() || !seen.add(pid)) continue;
                    Map<String, Object> row = withProduct(s, map("productId", pid));
                    BigDecimal q = balance(s, pid, warehouseId);
                    row.put("quantity", q.toPlainString());
                    if (!warehouseId.isEmpty()) row.put("warehouseId", warehouseId);
                    row.put("fullNumber", q.stripTrailingZeros().toPlainString() + str(row.get("unit")));
                    row.put("costPrice", StockArea.inCostPrice(s, pid, warehouseId).toPlainString());
                    row.put("cost", q.multiply(num(row.get("costPrice"))).toPlainString());
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static Map<String, Object> withList(Map<String, Object> page, String key) {
        data(page).put(key, data(page).get("list"));
        return page;
    }

    private List<Map<String, Object>> warehouseBalances(StubServer s, String productId, String warehouseId) {
        java.util.Set<String> warehouses = new java.util.LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> rec : k.getValue().values()) {
                boolean moves = k.getKey().equals("scm/stock") && productId.equals(str(rec.get("productId")));
                for (Map.Entry<Map<?, ?>, Integer> l : stockLines(k.getKey(), rec)) moves |= productId.equals(str(l.getKey().get("productId")));
                if (moves && !str(rec.get("warehouseId")).isEmpty()) warehouses.add(str(rec.get("warehouseId")));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String w : warehouses) {
            if (!warehouseId.isEmpty() && !warehouseId.equals(w)) continue;
            Map<String, Object> row = withProduct(s, map("productId", productId, "warehouseId", w));
            Map<String, Object> house = s.kind("scm/warehouse").get(w);
            row.put("warehouseName", house == null ? "" : str(house.get("warehouseName")));
            BigDecimal q = balance(s, productId, w);
            row.put("quantity", q.toPlainString());
            row.putIfAbsent("unit", "");
            row.put("fullNumber", q.stripTrailingZeros().toPlainString() + str(row.get("unit")));
            row.put("fullUnit", "");
            row.put("isFullUnit", "0");
            row.putIfAbsent("isSerialNum", "0");
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, Object>> stockSns(StubServer s, String productId, String warehouseId) {
        Map<String, Integer> held = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> rec : k.getValue().values()) {
                int sign = stockSign(k.getKey(), rec);
                if (sign == 0 || !warehouseId.isEmpty() && !warehouseId.equals(str(rec.get("warehouseId")))) continue;
                for (Map<?, ?> it : maps(rec.get("itemList"))) {
                    if (!productId.equals(str(it.get("productId")))) continue;
                    for (Map<?, ?> sn : maps(it.get("podoItemSnList"))) held.merge(str(sn.get("sn")), sign, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        held.forEach((sn, n) -> { if (n > 0 && !sn.isEmpty()) rows.add(map("sn", sn, "productId", productId, "warehouseId", warehouseId)); });
        return rows;
    }

    /** The stored document and its line that a line id names: a line's own *ItemId, or the document's id and the line's place ("id-n"). */
    private static Map.Entry<Map<String, Object>, Map<?, ?>> docLine(StubServer s, String id) {
        for (Map<String, Map<String, Object>> recs : s.store.values()) {
            for (Map<String, Object> rec : recs.values()) {
                for (Object list : rec.values()) {
                    List<Map<?, ?>> lines = list instanceof List ? maps(list) : List.of();
                    for (int n = 0; n < lines.size(); n++) {
                        Map<?, ?> line = lines.get(n);
                        boolean named = (rec.get("id") + "-" + (n + 1)).equals(id);
                        for (Map.Entry<?, ?> e : line.entrySet()) if (str(e.getKey()).matches("(?!ref)[A-Za-z]*ItemId") && id.equals(str(e.getValue()))) named = true;
                        if (named) return Map.entry(rec, line);
                    }
                }
            }
        }
        return null;
    }

    /** Each line of the stored stock documents (and the ledger rows stored as such), newest first. */
    static List<Map<String, Object>> ledger(StubServer s) {
        List<Map<String, Object>> lines = new ArrayList<>(s.records("scm/stock/podoDetail"));
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> rec : k.getValue().values()) {
                int n = 1;
                for (Map.Entry<Map<?, ?>, Integer> line : stockLines(k.getKey(), rec)) {
                    Map<?, ?> it = line.getKey();
                    int sign = line.getValue();
                    Map<String, Object> l = withProduct(s, it);
                    for (String f : List.of("payeeName", "warehouseId", "warehouseName", "tradeTime", "createTime", "projectId", "projectName", "remark", "branchId", "bizType")) {
                        l.putIfAbsent(f, rec.get(f));
                    }
                    l.put("podoId", str(rec.get("id")));
                    l.put("podoItemId", rec.get("id") + "-" + n++);
                    l.put("podoType", str(rec.get("bizType")));
                    l.put("podoNo", str(rec.get("podoNo")));
                    l.put("sign", sign);
                    l.putIfAbsent("costPrice", StockArea.inCostPrice(s, str(it.get("productId")), "").toPlainString());
                    l.putIfAbsent("cost", num(it.get("quantity")).multiply(num(l.get("costPrice"))).toPlainString());
                    lines.add(l);
                }
            }
        }
        lines.sort((a, b) -> str(b.get("tradeTime")).compareTo(str(a.get("tradeTime"))));
        return lines;
    }

    private List<Map<String, Object>> stockNums(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String pid : r.param("productIds").split(",")) {
            if (pid.isEmpty()) continue;
            Map<String, Object> p = withProduct(s, map("productId", pid));
            p.put("stock", balance(s, pid, r.param("warehouseId")).toPlainString());
            out.add(p);
        }
        return out;
    }

    private List<Map<String, Object>> stockWarnings(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        int sign = toSign(r.param("sign"));
        for (Map<?, ?> it : maps(r.params.get("productList"))) {
            String pid = str(it.get("productId"));
            BigDecimal after = balance(s, pid, "").add(num(it.get("quantity")).multiply(BigDecimal.valueOf(sign)));
            if (sign < 0 && after.signum() < 0) {
                out.add(map("productName", str(withProduct(s, it).get("productName")), "msg", "库存将为" + after.toPlainString() + "，", "status", -1));
            }
        }
        return out;
    }

    private static int toSign(String v) {
        return "-1".equals(v) ? -1 : 1;
    }

    /** A stock-in/out posted against a pending document: stored, listed as done, and its source no longer pending once all its quantity is moved. */
    private Map<String, Object> addStockDoc(StubServer s, StubServer.Request r) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        String kind = r.path.replaceAll("/\\d+$", "");
        String bizType = STOCK_BIZ_TYPES.get(kind);
        params.putIfAbsent("bizType", bizType);
        String source = "";
        for (String k : SOURCE_KEYS) if (source.isEmpty()) source = str(params.get(k));
        List<Map<String, Object>> pending = new ArrayList<>();
        for (Map<String, Object> p : StockArea.podos(s)) {
            if (!source.isEmpty() && source.equals(str(p.get("bizId"))) && "1".equals(str(p.get("undone")))) pending.add(p);
        }
        if (!pending.isEmpty()) { // the document it was made from, shown as its related document
            params.putIfAbsent("refBizType", str(pending.get(0).get("bizType")));
            params.putIfAbsent("refBizId", source);
            params.putIfAbsent("refBizNo", str(pending.get(0).get("docuNo")));
        }
        Map<String, Object> e = s.generic(new StubServer.Request(r.method, kind, params, r.uploads, r.token, r.headers, r.user));
        Map<String, Object> doc = data(e);
        if (doc == null || doc.get("id") == null) return e;
        BigDecimal left = notMoved(s, source);
        if (left == null || left.signum() <= 0) for (Map<String, Object> p : pending) s.kind("scm/stock/podo").remove(str(p.get("id")));
        StockArea.settle(s, source);
        Map<String, Object> done = new LinkedHashMap<>(doc);
        done.keySet().removeIf(k -> k.equals("id") || k.endsWith("Info") || doc.get(k) instanceof List);
        done.put("podoBizType", bizType);
        done.put("podoId", doc.get("id"));
        done.put("undone", "0");
        done.put("sign", String.valueOf(stockSign(kind)));
        s.create("scm/stock/podo", done);
        return e;
    }

    /** What deleting a stored stock record would leave short: each product its lines moved that its warehouse would then hold below zero. */
    private static List<Map<String, Object>> undoWarnings(StubServer s, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map.Entry<Map<?, ?>, Integer>> lines = new ArrayList<>();
        String warehouseId = "";
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            Map<String, Object> rec = k.getValue().get(id);
            if (rec == null) continue;
            lines.addAll(stockLines(k.getKey(), rec));
            warehouseId = str(rec.get("warehouseId"));
        }
        for (Map.Entry<Map<?, ?>, Integer> l : lines) {
            String pid = str(l.getKey().get("productId"));
            BigDecimal after = balance(s, pid, warehouseId).subtract(num(l.getKey().get("quantity")).multiply(BigDecimal.valueOf(l.getValue())));
            if (after.signum() < 0) out.add(map("productName", str(withProduct(s, l.getKey()).get("productName")), "msg", "库存将为" + after.toPlainString() + "，", "status", -l.getValue()));
        }
        return out;
    }

    /**
     * A stock-in/out deleted (or redone, which deletes it first) by its id: the record goes with its row in the done list, so its stock
     * moves back and the document it was made from waits again for what is left. A redo answers it as its check reads it, with its lines
     * (podoItemList) each offering what the document now has left of its product.
     */
    private Map<String, Object> removeStockDoc(StubServer s, StubServer.Request r, boolean redo) {
        String id = pathId(r);
        Map<String, Object> doc = stockDoc(s, id);
        if (doc == null) return StubServer.fail("记录不存在或已删除");
        for (String kind : STOCK_BIZ_TYPES.keySet()) s.kind(kind).remove(id);
        s.kind("scm/stock/podo").values().removeIf(p -> id.equals(str(p.get("podoId"))));
        String source = "";
        for (String k : SOURCE_KEYS) if (source.isEmpty()) source = str(doc.get(k));
        StockArea.settle(s, source);
        s.operLog(r.user, "删除", r.path.replaceAll("(/redo)?(/\\d+)?$", ""));
        if (!redo) return ok("");
        Map<String, Object> src = WorkflowArea.stored(s, source);
        List<Map<String, Object>> left = new ArrayList<>();
        for (String k : List.of("goodItems", "itemList", "items", "productList")) if (src != null && left.isEmpty()) left = withBalances(s, source, src.get(k));
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> it : items(s, doc.get("itemList"))) {
            BigDecimal bal = BigDecimal.ZERO;
            for (Map<String, Object> l : left) if (str(it.get("productId")).equals(str(l.get("productId")))) bal = bal.add(num(l.get("balQuantity")));
            it.put("balQuantity", bal.doubleValue());
            lines.add(it);
        }
        doc.put("podoItemList", lines);
        doc.putIfAbsent("docuNo", str(doc.get("refBizNo")));
        return ok(map("podoMap", withTaker(doc)));
    }

    /** What of a stored source document's quantity (its lines) its stock-ins/outs have not moved yet; null when it isn't stored. */
    private static BigDecimal notMoved(StubServer s, String source) {
        Map<String, Object> src = null;
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            if (!k.getKey().equals("scm/stock/podo") && k.getValue().containsKey(source)) src = k.getValue().get(source);
        }
        if (src == null) return null;
        BigDecimal left = BigDecimal.ZERO;
        for (Map<?, ?> it : withBalances(s, source, src.get("goodItems"))) left = left.add(num(it.get("balQuantity")));
        for (Map<?, ?> it : withBalances(s, source, src.get("itemList"))) left = left.add(num(it.get("balQuantity")));
        return left;
    }

    /** Copies of a source document's lines, each with what of it (balQuantity) the stock-ins/outs made from the document have not moved. */
    static List<Map<String, Object>> withBalances(StubServer s, String source, Object lines) {
        return withBalances(s, source, lines, STOCK_BIZ_TYPES.keySet());
    }

    /** The same, by the stock-ins/outs of the given kinds (naming the source by any of SOURCE_KEYS). */
    static List<Map<String, Object>> withBalances(StubServer s, String source, Object lines, java.util.Collection<String> kinds) {
        Map<String, BigDecimal> moved = new LinkedHashMap<>(); // by product
        for (String kind : kinds) {
            for (Map<String, Object> d : s.records(kind)) {
                if (SOURCE_KEYS.stream().noneMatch(k -> source.equals(str(d.get(k))))) continue;
                for (Map<?, ?> it : maps(d.get("itemList"))) moved.merge(str(it.get("productId")), num(it.get("quantity")), BigDecimal::add);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<?, ?> it : maps(lines)) {
            Map<String, Object> line = new LinkedHashMap<>();
            it.forEach((k, v) -> line.put(str(k), v));
            BigDecimal q = num(it.get("quantity"));
            BigDecimal taken = moved.getOrDefault(str(it.get("productId")), BigDecimal.ZERO).min(q).max(BigDecimal.ZERO);
            moved.merge(str(it.get("productId")), taken.negate(), BigDecimal::add);
            line.put("balQuantity", q.subtract(taken).doubleValue());
            out.add(line);
        }
        return out;
    }

    /** The fields by which a stock-in/out names the document it was made from. */
    static final List<String> SOURCE_KEYS = List.of("goodId", "meterialId", "finishedGoodId", "stockApplyId", "refBizId");

    static final Map<String, String> STOCK_BIZ_TYPES = Map.of("scm/goodStockIn", "505", "scm/goodStockout", "501",
            "scm/saleGoodRufundIn", "506", "scm/purchaseGoodRufundOut", "502", "scm/meterialStockOut", "514", "scm/meterialStockIn", "515",
            "scm/finishedGoodsStockIn", "516", "scm/otherStockIn", "507", "scm/otherStockOut", "503");

    /** A stock-in/out by its id: of the stock kinds, or a transfer's stock-out or stock-in (542, 543), as its record row opens it. */
    private static Map<String, Object> stockDoc(StubServer s, String id) {
        Map<String, String> kinds = new LinkedHashMap<>(STOCK_BIZ_TYPES);
        kinds.putAll(StockArea.RECORD_TYPES);
        for (String kind : kinds.keySet()) {
            Map<String, Object> d = s.kind(kind).get(id);
            if (d == null) continue;
            Map<String, Object> m = new LinkedHashMap<>(d);
            m.put("podoId", id);
            m.putIfAbsent("podoBizType", kinds.get(kind));
            if (StockArea.RECORD_TYPES.containsKey(kind)) { // its related documents: a stock-out's transfer; a stock-in's stock-out, then its transfer
                Map<String, Object> out = s.kind("scm/allocationOut").get(str(d.get("refBizId")));
                Map<String, Object> transfer = s.kind("scm/stockAllocation").get(str((out == null ? d : out).get("refBizId")));
                if (out != null) m.putAll(map("refBizType", "542", "refBizNo", str(out.get("podoNo"))));
                String ref = out == null ? "refBiz" : "secondRefBiz";
                if (transfer != null) m.putAll(map(ref + "Type", "539", ref + "Id", str(transfer.get("id")), ref + "No", str(transfer.get("stockAllocationNo"))));
            }
            return m;
        }
        return null;
    }

    /** A stock-in/out by its id, or a stock-taking's note as the classic check's 盘盈入库单 (547) / 盘亏出库单 (548) rows open it, its lines with their categories' names. */
    private static Map<String, Object> stockDocOrNote(StubServer s, String id) {
        Map<String, Object> note = s.kind(TAKING_NOTES).get(id);
        if (note == null) return stockDoc(s, id);
        Map<String, Object> m = new LinkedHashMap<>(note);
        m.put("podoId", id);
        m.putIfAbsent("podoBizType", stockSign(TAKING_NOTES, note) > 0 ? "547" : "548");
        List<Map<String, Object>> lines = new ArrayList<>(); // each line named by its stored income/expense category
        for (Map<?, ?> it : maps(note.get("itemList"))) {
            Map<String, Object> l = withProduct(s, it);
            Map<String, Object> category = s.kind("setting/category").get(str(it.get("categoryId")));
            if (category != null) l.putIfAbsent("categoryName", str(category.get("categoryName")));
            lines.add(l);
        }
        m.put("itemList", lines);
        return m;
    }

    /** An item with its product's name, code, spec and unit from the stored product. */
    static Map<String, Object> withProduct(StubServer s, Map<?, ?> item) {
        Map<String, Object> m = new LinkedHashMap<>();
        item.forEach((k, v) -> m.put(str(k), v));
        String pid = str(item.get("productId"));
        for (Map<String, Map<String, Object>> recs : s.store.values()) {
            Map<String, Object> p = recs.get(pid);
            if (p == null) continue;
            for (String k : List.of("productName", "productCode", "spec", "unit", "isSerialNum")) m.putIfAbsent(k, str(p.get(k)));
            break;
        }
        for (String k : List.of("productName", "productCode", "spec")) m.putIfAbsent(k, "");
        return m;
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

    /** The payee's contracts of a side (contractType "02" purchase, else sale) with what is left to invoice on each. */
    private List<Map<String, Object>> contractsToInvoice(StubServer s, String payeeId, String contractType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.records("biz/contract")) {
            if (!payeeId.equals(str(c.get("payeeId"))) || "02".equals(contractType) != "02".equals(str(c.get("contractType")))) continue;
            String id = str(c.get("id"));
            BigDecimal applied = BigDecimal.ZERO; // applied for (a sale), received (a purchase: the input invoices on it)
            for (Map<String, Object> a : s.records("02".equals(contractType) ? IN : APPLY)) {
                for (Map<?, ?> x : maps(a.get("02".equals(contractType) ? "invoiceContractList" : "contractList"))) if (id.equals(str(x.get("contractId")))) applied = applied.add(num(x.get("amount")));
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

    /** A contract's settlements (contractId), else a payee's approved ones (payeeId), with what is left to invoice on each. */
    private List<Map<String, Object>> statementsToInvoice(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String kind = "02".equals(r.param("contractType")) ? "biz/purchaseStmt" : "biz/saleStmt";
        for (Map<String, Object> st : s.records(kind)) {
            if (r.path.endsWith("ByContractId") ? !r.param("contractId").equals(str(st.get("contractId")))
                    : !r.param("payeeId").equals(str(st.get("payeeId"))) || !List.of("6", "8").contains(str(st.get("status")))) continue;
            String id = str(st.get("id"));
            BigDecimal applied = BigDecimal.ZERO; // applied for (a sale), received (a purchase: the input invoices naming it, by bizId)
            for (Map<String, Object> a : s.records(kind.equals("biz/purchaseStmt") ? IN : APPLY)) {
                for (Map<?, ?> c : maps(a.get(kind.equals("biz/purchaseStmt") ? "invoiceContractList" : "contractList"))) {
                    for (Map<?, ?> ref : maps(c.get("invoiceRefList"))) if (id.equals(str(ref.get("docuId"))) || id.equals(str(ref.get("bizId")))) applied = applied.add(num(ref.get("amount")));
                }
            }
            BigDecimal left = num(st.get("amount")).subtract(applied);
            list.add(map("bizId", id, "docuId", id, "docuNo", str(st.getOrDefault("stmtNo", st.get("bizNo"))), "bizType", str(st.get("bizType")),
                    "tradeTime", str(st.get("tradeTime")), "amount", num(st.get("amount")).toPlainString(), "stmtAmount", num(st.get("amount")).toPlainString(),
                    "applyAmount", applied.toPlainString(), "invoiceAmount", applied.toPlainString(), "unInvoiceAmount", left.toPlainString(),
                    "balAmount", left.toPlainString(), "inputAmount", "0", "isCheck", "0"));
            for (Map<String, Object> c : contractsToInvoice(s, str(st.get("payeeId")), r.param("contractType"))) { // the contract a picked one goes under
                if (c.get("contractId").equals(str(st.get("contractId")))) list.get(list.size() - 1).put("contractVO", c);
            }
        }
        List<Map<String, Object>> loose = new ArrayList<>(); // those of no contract go under the app's "no contract" group (contractId "-1")
        for (Map<String, Object> row : list) if (!row.containsKey("contractVO")) loose.add(new LinkedHashMap<>(row));
        for (Map<String, Object> row : list) {
            if (!row.containsKey("contractVO")) row.put("contractVO", map("contractId", "-1", "contractNo", "", "payeeId", r.param("payeeId"),
                    "isCheck", "0", "isJieSuan", "0", "invoiceApplyJieSuanList", loose));
        }
        return list;
    }

    /** The invoices of a kind naming a document (refBizId) and, for output invoices, the applications naming it with what was issued on them. */
    private static Map<String, Object> bizInvoices(StubServer s, StubServer.Request r) {
        boolean out = r.path.contains(OUT);
        String doc = r.param("refBizId");
        Map<String, Object> named = null;
        for (Map<String, Map<String, Object>> recs : s.store.values()) if (named == null) named = recs.get(doc);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> inv : naming(s, out ? OUT : IN, named == null ? List.of() : List.of(named))) {
            Map<String, Object> row = new LinkedHashMap<>(inv);
            row.put(out ? "invoiceOutId" : "invoiceInId", inv.get("id"));
            rows.add(row);
        }
        List<Map<String, Object>> applies = new ArrayList<>();
        BigDecimal applied = BigDecimal.ZERO, issued = BigDecimal.ZERO;
        for (Map<String, Object> a : out ? s.records(APPLY) : List.<Map<String, Object>>of()) {
            if (!names(a, doc)) continue;
            Map<String, Object> full = withIssued(s, a);
            BigDecimal done = num(full.get("amount")).subtract(num(full.get("balAmount")));
            applies.add(map("invoiceApplyId", a.get("id"), "invoiceApplyNo", WorkflowArea.bizNo(a), "amount", num(a.get("amount")).toPlainString(),
                    "invoicedAmount", done.toPlainString(), "status", str(a.get("status")), "title", str(a.get("title")), "invoiceType", str(a.get("invoiceType")),
                    "payeeId", str(a.get("payeeId")), "bizType", str(a.get("bizType")), "createTime", str(a.get("createTime"))));
            applied = applied.add(num(a.get("amount")));
            issued = issued.add(done);
        }
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), out ? "invoiceOut" : "invoiceIn");
        Map<String, Object> data = data(e);
        double total = 0;
        for (Map<String, Object> row : rows) total += num(row.get("amount")).doubleValue();
        data.put("invoiceList", data.get("list"));
        data.put(out ? "invoiceOutTotalAmount" : "invoiceInTotalAmount", total);
        data.put("invoiceOutNum", out ? rows.size() : 0);
        data.put("invoiceApplyList", applies);
        data.put("invoiceApplyTotal", map("invoiceApplyAmount", applied.doubleValue(), "invoicedAmount", issued.doubleValue()));
        return e;
    }

    /** The stored input invoices that no stored document names in its invoiceInIds (as 选择费用 leaves out the expenses a reimbursement names). */
    private static List<Map<String, Object>> unpicked(StubServer s) {
        java.util.Set<String> picked = new java.util.HashSet<>();
        for (Map<String, Map<String, Object>> recs : s.store.values()) for (Map<String, Object> d : recs.values()) for (String x : str(d.get("invoiceInIds")).split(",")) picked.add(x.trim());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> inv : s.records(IN)) if (!picked.contains(str(inv.get("id")))) out.add(inv);
        return out;
    }

    /**
     * The invoices of a kind that name one of the documents: on their contracts or the settlements these list (invoiceContractList,
     * invoiceRefList), on their application's (an output invoice), or picked by the document (its invoiceInIds, an input invoice).
     */
    static List<Map<String, Object>> naming(StubServer s, String kind, List<Map<String, Object>> docs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> inv : s.records(kind)) {
            boolean hit = false;
            for (Map<String, Object> d : docs) {
                String id = str(d.get("id"));
                hit |= names(inv, id) || names(s.kind(APPLY).getOrDefault(str(inv.get("invoiceApplyId")), Map.of()), id)
                        || kind.equals(IN) && List.of(str(d.get("invoiceInIds")).split(",")).contains(str(inv.get("id")));
            }
            if (hit) out.add(inv);
        }
        return out;
    }

    /** Whether an invoice or application names a document: a contract on it (contractList, invoiceContractList) or a settlement these list (invoiceRefList). */
    private static boolean names(Map<String, Object> rec, String docId) {
        if (docId.isEmpty()) return false;
        for (String k : List.of("contractList", "invoiceContractList")) {
            for (Map<?, ?> c : maps(rec.get(k))) {
                if (docId.equals(str(c.get("contractId")))) return true;
                for (Map<?, ?> ref : maps(c.get("invoiceRefList"))) if (docId.equals(str(ref.get("bizId"))) || docId.equals(str(ref.get("docuId")))) return true;
            }
        }
        return docId.equals(str(rec.get("refBizId")));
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

    /** An application line's linked statements (posted as amount, bizId, bizType, docuId) with each statement's number, date and amount. */
    private static List<Map<String, Object>> linkedStatementRows(StubServer s, List<Map<?, ?>> refs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<?, ?> ref : refs) {
            Map<String, Object> row = new LinkedHashMap<>();
            ref.forEach((k, v) -> row.put(str(k), v));
            String id = str(ref.get("docuId")).isEmpty() ? str(ref.get("bizId")) : str(ref.get("docuId"));
            Map<String, Object> st = s.kind("biz/saleStmt").containsKey(id) ? s.kind("biz/saleStmt").get(id) : s.kind("biz/purchaseStmt").get(id);
            if (st != null) {
                row.putIfAbsent("docuNo", str(st.getOrDefault("stmtNo", st.get("bizNo"))));
                row.putIfAbsent("tradeTime", str(st.get("tradeTime")));
                row.putIfAbsent("stmtAmount", num(st.get("amount")).toPlainString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The 开票申请 list's tabs (InvoiceApplyListFragment's codes): 2 待审核, its rows' 待审批; 3 待开票; 7 已完成. */
    private static final Map<String, String> APPLY_TABS = Map.of("2", "待审批", "3", "待开票", "7", "已完成");

    /** An application's state word as InvoiceApplyListAdapter words its row: 6 待开票 (with what is left), else the status's name. */
    private static String applyWord(String status) {
        int at = List.of("0", "2", "4", "6", "7", "8", "9", "10").indexOf(status);
        return at < 0 ? status : List.of("草稿", "待审批", "已驳回", "待开票", "待移交", "已完成", "已关闭", "已作废").get(at);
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
            // the contract's number from the stored contract; what is applied for on it, less what was issued against this line
            Map<String, Object> contract = s.kind("biz/contract").get(str(m.get("contractId")));
            if (contract != null) m.putIfAbsent("contractNo", str(contract.get("contractNo")));
            BigDecimal lineIssued = BigDecimal.ZERO;
            for (Map<String, Object> o : outs) {
                for (Map<?, ?> x : maps(o.get("invoiceContractList"))) {
                    if (str(m.get("invoiceApplyContractId")).equals(str(x.get("invoiceApplyContractId")))) lineIssued = lineIssued.add(num(x.get("amount")));
                }
            }
            m.put("applyAmount", num(m.get("amount")).toPlainString());
            m.put("balAmount", num(m.get("amount")).subtract(lineIssued).toPlainString());
            m.put("isCheck", "1");
            m.putIfAbsent("invoiceApplyJieSuanList", linkedStatementRows(s, maps(m.get("invoiceRefList"))));
            contracts.add(m);
        }
        a.put("invoiceApplyContractList", contracts);
        a.put("invoiceOutList", outs);
        a.put("balAmount", num(a.get("amount")).subtract(issued).toPlainString());
        a.putIfAbsent("taxRate", "0");
        // the issuing company the application names (the company itself, or a stored sale company)
        String sc = str(a.get("invoiceSaleCompanyId"));
        Map<String, Object> company = s.kind(StubServer.CORPS).containsKey(sc) ? s.kind(StubServer.CORPS).get(sc) : s.kind("invoice/saleCompany").get(sc);
        if (company != null && str(a.get("salerCorpName")).isEmpty()) {
            a.put("salerCorpName", str(company.getOrDefault("name", company.get("corpName"))));
            a.putIfAbsent("salerIdentityNo", str(company.get("identityNo")));
        }
        return a;
    }

    /**
     * An output invoice as a server keeps it: lines posted with tax (hasTax 1) carry their amount net of their tax, but for its
     * edit form (edit), which posts them back as it shows them; its contracts (posted as contractId, amount) with the contract's
     * number, what this invoice issued on each and the settlements it names (invoiceRefList) as the edit form reads them.
     */
    private static void asKept(StubServer s, Map<String, Object> invoice, boolean edit) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<?, ?> it : maps(invoice.get("invoiceItemList"))) {
            Map<String, Object> l = new LinkedHashMap<>();
            it.forEach((k, v) -> l.put(str(k), v));
            if ("1".equals(str(invoice.get("hasTax"))) && !edit) l.put("amount", num(it.get("amount")).subtract(num(it.get("tax"))).toPlainString());
            lines.add(l);
        }
        if (invoice.get("invoiceItemList") instanceof List) invoice.put("invoiceItemList", lines);
        List<Map<String, Object>> contracts = new ArrayList<>();
        for (Map<?, ?> c : maps(invoice.get("invoiceContractList"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            c.forEach((k, v) -> m.put(str(k), v));
            Map<String, Object> contract = s.kind("biz/contract").get(str(m.get("contractId")));
            if (contract != null) m.putIfAbsent("contractNo", str(contract.get("contractNo")));
            m.putIfAbsent("invoiceAmount", num(m.get("amount")).toPlainString());
            List<Map<String, Object>> refs = linkedStatementRows(s, maps(m.get("invoiceRefList")));
            for (Map<String, Object> x : refs) x.putIfAbsent("invoiceAmount", num(x.get("amount")).toPlainString());
            m.putIfAbsent("invoiceApplyJieSuanList", refs);
            contracts.add(m);
        }
        if (invoice.get("invoiceContractList") instanceof List) invoice.put("invoiceContractList", contracts);
    }

    /** The input invoices dated (invoiceDate, else tradeTime or createTime) this month: how many, their amounts and their lines' tax. */
    private static Map<String, Object> monthInTotal(StubServer s) {
        String month = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
        int n = 0;
        BigDecimal amount = BigDecimal.ZERO, tax = BigDecimal.ZERO;
        for (Map<String, Object> in : s.records(IN)) {
            String date = str(in.get("invoiceDate")).isEmpty() ? str(in.get("tradeTime")) : str(in.get("invoiceDate"));
            if (!(date.isEmpty() ? str(in.get("createTime")) : date).replaceAll("\\D", "").startsWith(month)) continue;
            n++;
            amount = amount.add(num(in.get("amount")));
            for (Map<?, ?> l : maps(in.get("invoiceItemList"))) tax = tax.add(num(l.get("tax")));
        }
        return map("monthInvoiceNum", n, "monthInvoiceInAmount", amount.toPlainString(), "monthInvoiceInTaxAmount", tax.toPlainString());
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

    /** How an invoice is sent to its receiver (the application's choice, then the hand-over's). */
    private static final List<String> SEND_KEYS = List.of("sendType", "receiver", "receiverTel", "receiverAddress", "receiverEmail");

    /** Hands over the invoices named in invoiceOutIds (an application's id names its issued ones): 8, with how they were sent; an application fully issued and handed over is done too. */
    private static Map<String, Object> transfer(StubServer s, StubServer.Request r) {
        List<String> ids = new ArrayList<>(), applies = new ArrayList<>();
        if (r.params.get("invoiceOutIds") instanceof List) for (Object o : (List<?>) r.params.get("invoiceOutIds")) ids.add(str(o));
        for (Map<String, Object> o : s.kind(OUT).values()) {
            if (!ids.contains(str(o.get("id"))) && !ids.contains(str(o.get("invoiceApplyId"))) || !"7".equals(str(o.get("status")))) continue;
            o.put("status", "8");
            for (String k : SEND_KEYS) if (r.params.containsKey(k)) o.put(k, r.params.get(k));
            o.put("transferInfo", r.params.get("transferInfo"));
            applies.add(str(o.get("invoiceApplyId")));
        }
        for (Map<String, Object> a : s.kind(APPLY).values()) {
            if (applies.contains(str(a.get("id"))) && "7".equals(str(a.get("status"))) && s.kind(OUT).values().stream().noneMatch(o -> str(a.get("id")).equals(str(o.get("invoiceApplyId"))) && "7".equals(str(o.get("status"))))) a.put("status", "8");
        }
        return ok(map("invoiceOutIds", r.params.get("invoiceOutIds")));
    }

    /** The stored input invoices a document names in its invoiceInIds, copies with their tax, as its edit form reads them (invoiceInList). */
    static List<Map<String, Object>> picked(StubServer s, Object invoiceInIds) {
        List<Map<String, Object>> invoices = new ArrayList<>();
        for (String x : str(invoiceInIds).split(",")) {
            Map<String, Object> inv = s.kind(IN).get(x.trim());
            if (inv != null) invoices.add(new LinkedHashMap<>(inv));
        }
        return withTax(invoices);
    }

    /** Input invoices as a document is handed them: one with no taxAmount answers its lines' (WorkflowArea.taxOf). */
    static List<Map<String, Object>> withTax(List<Map<String, Object>> invoices) {
        for (Map<String, Object> i : invoices) if (str(i.get("taxAmount")).isEmpty()) i.put("taxAmount", WorkflowArea.taxOf(i).toPlainString());
        return invoices;
    }

    /** One input invoice's answer (its fields, invoiceIn and invoiceInInfo) with its tax, as withTax gives the lists'. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> oneWithTax(Map<String, Object> data) {
        if (data != null && data.get("invoiceIn") instanceof Map) withTax(List.of(data, (Map<String, Object>) data.get("invoiceIn"), (Map<String, Object>) data.get("invoiceInInfo")));
        return data;
    }

    static List<Map<?, ?>> maps(Object o) {
        List<Map<?, ?>> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) if (x instanceof Map) out.add((Map<?, ?>) x);
        return out;
    }
}
