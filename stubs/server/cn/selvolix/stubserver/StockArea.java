/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: transfers, cost adjustment, assembly/split, picking, finished goods, other stock, stock settings,
 * the details of 分类/部门/职员收支 (J54-J65; the reports themselves: ReportArea).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.num;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StockArea implements StubServer.Area {

    /** The stock documents of this area, as posted. */
    private static final java.util.regex.Pattern STOCK_DOCS = java.util.regex.Pattern.compile(
            "scm/(stockAllocation|adjustCostIn|adjustCostIn/redo|assembly|split|stockApplyIn|stockApplyOut)|manufactory/(meterial|finishedGoods)");

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (r.isGet() && r.path.matches("scm/(assembly|split)/redo(/\\d+)?")) {
            // a redo deletes the assembly or split and answers it as its check reads it (assemblyInfo / splitInfo), for the edit screen to start from
            String kind = r.path.substring(0, r.path.indexOf("/redo"));
            String id = InvoiceArea.pathId(r);
            Map<String, Object> rec = s.kind(kind).remove(id);
            // each line with its stock in the record's warehouse (the record's own moves undone), as the product picker gives it
            if (rec != null) for (String side : List.of("inItems", "outItems")) for (Map<?, ?> it : InvoiceArea.maps(rec.get(side))) {
                ((Map<String, Object>) it).put("stock", InvoiceArea.balance(s, StubServer.str(it.get("productId")), StubServer.str(rec.get("warehouseId"))).toPlainString());
            }
            return rec == null ? StubServer.fail("记录不存在或已删除") : StubServer.ok(s.wrap(kind.substring(kind.indexOf('/') + 1), rec));
        }
        if (!r.isGet() && STOCK_DOCS.matcher(r.path).matches()) {
            // the rows name their product, warehouse ... as the document's own fields do, their category by its full name; then the generic rule stores them
            for (Object v : r.params.values()) {
                if (v instanceof List) for (Object row : (List<Object>) v) if (row instanceof Map) {
                    s.nameReferences((Map<String, Object>) row);
                    fullCategoryName(s, (Map<String, Object>) row);
                }
            }
            // a cost adjustment posted with no approvers (the redo screen has no approver block) is in force at once (8), as the one it replaces was
            Object flow = r.params.get("workflowAddSubmitDTO");
            if (r.path.equals("scm/adjustCostIn") && r.param("status").isEmpty() && (flow instanceof Map && ((Map<?, ?>) flow).isEmpty() || "{}".equals(StubServer.str(flow).trim()))) r.params.put("status", "8");
            // a picking's rows are read back as its items
            if (r.path.equals("manufactory/meterial")) r.params.putIfAbsent("items", r.params.get("meterialItemList"));
            // a picking is of its kind by whether it returns: 531 picks, 532 returns
            if (r.path.equals("manufactory/meterial")) r.params.putIfAbsent("bizType", "0".equals(r.param("isRefund")) ? "531" : "532");
            // an other stock-in/out's rows are read back as its itemVOList
            if (r.path.startsWith("scm/stockApply")) r.params.putIfAbsent("itemVOList", r.params.get("itemList"));
            // a completion is of its finished product: the list and the check show it on the record
            List<Object> products = (List<Object>) r.params.getOrDefault("productList", List.of());
            if (r.path.equals("manufactory/finishedGoods") && !products.isEmpty()) {
                for (String k : List.of("productId", "productName", "quantity", "unit", "spec")) {
                    r.params.putIfAbsent(k, ((Map<String, Object>) products.get(0)).get(k));
                }
            }
            // an assembly or split is of its finished product (an assembly's in row, a split's out row): the list shows it
            // on the record, the check reads it apart from the components, and a row is opened by its podoId
            if (r.path.equals("scm/assembly") || r.path.equals("scm/split")) {
                boolean split = r.path.equals("scm/split");
                List<Object> ends = (List<Object>) r.params.getOrDefault(split ? "outItems" : "inItems", List.of());
                if (!ends.isEmpty()) {
                    Map<String, Object> end = (Map<String, Object>) ends.get(0);
                    for (String k : List.of("productId", "productName", "spec", "unit", "quantity", "costPrice")) r.params.putIfAbsent(k, end.get(k));
                    r.params.putIfAbsent("amount", end.get("cost"));
                    r.params.putIfAbsent("endProductPodoItemMap", end);
                }
                r.params.putIfAbsent("podoItemList", r.params.getOrDefault(split ? "inItems" : "outItems", List.of()));
                if (r.params.containsKey("place_holder")) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> rec = s.kind(r.path).get(StubServer.str(((Map<String, Object>) e.get("returnData")).get("id")));
                if (rec != null) rec.put("podoId", rec.get("id"));
                return e;
            }
        }
        if (r.isGet() && r.path.matches("scm/adjustCostIn(/redo)?/\\d+")) { // the record's id in the path (place_holder)
            Map<String, Object> params = new java.util.LinkedHashMap<>(r.params);
            params.put("place_holder", r.path.substring(r.path.lastIndexOf('/') + 1));
            return answer(s, new StubServer.Request(r.method, r.path.substring(0, r.path.lastIndexOf('/')), params, r.uploads, r.token, r.headers, r.user));
        }
        if (r.method.equals("POST") && r.path.matches("scm/allocation(Out|In)") && !r.params.containsKey("place_holder")) { // a transfer's stock-out/in moves it on
            Map<String, Object> e = s.generic(r);
            Map<String, Object> out = r.path.endsWith("Out") && e.get("returnData") instanceof Map ? s.kind(r.path).get(StubServer.str(((Map<String, Object>) e.get("returnData")).get("id"))) : null;
            if (out != null) autoIn(s, s.kind("scm/stockAllocation").get(StubServer.str(out.get("refBizId"))), out, r.user); // one saved by hand from 待出库
            for (Map<String, Object> t : s.kind("scm/stockAllocation").values()) if (StubServer.str(t.get("status")).matches("[67]")) t.put("status", transferStatus(s, t));
            return e;
        }
        if (r.method.equals("DELETE") && r.path.matches("scm/allocationPodo/\\d+")) return removeTransferNote(s, r); // a transfer's stock-out/in deleted from its check
        if (r.isGet() && r.path.matches("scm/stockAllocation/\\d+|manufactory/meterial")) { // a transfer's or a picking's check: the quantities moved so far
            Map<String, Object> e = s.generic(r);
            Map<String, Object> data = e.get("returnData") instanceof Map ? (Map<String, Object>) e.get("returnData") : null;
            if (data == null || data.get("id") == null) return e;
            String id = StubServer.str(data.get("id"));
            if (r.path.startsWith("scm/")) {
                data.put("quantityOut", moved(s, "scm/allocationOut", id).doubleValue());
                data.put("quantityIn", moved(s, "scm/allocationIn", id).doubleValue());
                data.put("itemList", lineMoves(s, id, data.get("itemList"))); // and each line's, as its stock-out/in form reads them
            } else if (data.get("meterial") instanceof Map) { // and each line what is left to move (balQuantity), as the stock-out/in form reads it
                Map<String, Object> m = (Map<String, Object>) data.get("meterial");
                String kind = "532".equals(StubServer.str(data.get("bizType"))) ? "scm/meterialStockIn" : "scm/meterialStockOut";
                m.put("sendQuantity", moved(s, kind, id).doubleValue());
                m.put("items", InvoiceArea.withBalances(s, id, m.get("items"), List.of(kind)));
                if (kind.endsWith("Out")) refundable(s, id, (List<Map<String, Object>>) m.get("items")); // a picking's, with what a return may take back
                Map<String, Object> picking = kind.endsWith("In") ? s.kind("manufactory/meterial").get(StubServer.str(m.get("refMeterialId"))) : null;
                if (picking != null) { // a return's 关联领料单: the picking it names
                    m.put("refMeterialNo", picking.get("meterialNo"));
                    m.put("refBizType", "531");
                }
            }
            return e;
        }
        if (r.isGet() && r.path.matches("scm/stockApply/\\d+")) { // an other stock-in/out's check and its stock-in/out form: what has moved, each line with what is left
            Map<String, Object> e = s.generic(r);
            Map<String, Object> data = e.get("returnData") instanceof Map ? (Map<String, Object>) e.get("returnData") : null;
            if (data == null || data.get("id") == null) return e;
            data.put("itemVOList", InvoiceArea.withBalances(s, StubServer.str(data.get("id")), data.get("itemVOList")));
            BigDecimal sent = BigDecimal.ZERO;
            for (Map<?, ?> it : InvoiceArea.maps(data.get("itemVOList"))) sent = sent.add(num(it.get("quantity"))).subtract(num(it.get("balQuantity")));
            data.put("sendQuantity", sent.doubleValue());
            return e;
        }
        switch (r.path) {
            case "meterial/selectForRefund": { // 关联领料单: the approved pickings with something gone out that no return has taken back yet
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> p : s.records("manufactory/meterial")) {
                    String id = StubServer.str(p.get("id"));
                    if (!"531".equals(StubServer.str(p.get("bizType"))) || !StubServer.str(p.get("status")).matches("[68]")) continue;
                    BigDecimal left = BigDecimal.ZERO;
                    for (Map<String, Object> it : refundable(s, id, InvoiceArea.withBalances(s, id, p.get("items"), List.of("scm/meterialStockOut")))) {
                        left = left.add(num(it.get("maxRefundQuantity")));
                    }
                    if (left.signum() <= 0) continue;
                    Map<String, Object> row = StubServer.map("meterialId", id, "quantity", quantity(p.get("items")).doubleValue(),
                            "sendQuantity", moved(s, "scm/meterialStockOut", id).doubleValue(), "balQuantity", left.doubleValue());
                    for (String k : List.of("meterialNo", "bizType", "status", "tradeTime", "userId", "userName", "deptId", "deptName",
                            "projectId", "projectName", "warehouseId", "warehouseName", "remark")) row.put(k, StubServer.str(p.get(k)));
                    rows.add(row);
                }
                return s.page(rows, r.params, "meterial");
            }
            case "scm/stock/podos": // the stored rows, and those of the approved documents waiting to be stocked in or out
                return r.isGet() ? s.page(podos(s), r.params, "podo") : null;
            case "scm/allocationPodo/outForSelect": { // the transfer's stock-outs with something left to take in, each with its quantity and what is left (balQuantity)
                if (!r.isGet()) return null;
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> out : s.records("scm/allocationOut")) {
                    if (!r.param("stockAllocationId").equals(StubServer.str(out.get("refBizId")))) continue;
                    BigDecimal q = quantity(out.get("itemList"));
                    BigDecimal left = q.subtract(moved(s, "scm/allocationIn", StubServer.str(out.get("id"))));
                    if (left.signum() > 0) items.add(StubServer.map("podoId", out.get("id"), "podoNo", out.get("podoNo"), "tradeTime", out.get("tradeTime"),
                            "quantity", q.doubleValue(), "balQuantity", left.doubleValue()));
                }
                return s.page(items, StubServer.pageParams(r), "item");
            }
            case "scm/stock/itemList4PodoDetail": { // a transfer's stock-out's lines, each by its podoItemId with what is left to take in (balQuantity)
                Map<String, Object> out = r.isGet() ? s.kind("scm/allocationOut").get(r.param("id")) : null;
                if (out == null) return null;
                List<Map<String, Object>> lines = new ArrayList<>();
                int n = 1;
                for (Map<String, Object> it : InvoiceArea.withBalances(s, r.param("id"), out.get("itemList"), List.of("scm/allocationIn"))) {
                    Map<String, Object> line = InvoiceArea.withProduct(s, it);
                    line.put("podoItemId", r.param("id") + "-" + n++);
                    lines.add(line);
                }
                return s.page(lines, StubServer.pageParams(r), "item");
            }
            case "scm/stock/refPodoList": { // a document's stock-outs or stock-ins (stockType), each with what it moved, and their sum
                if (!r.isGet()) return null;
                return records(s, stockRecords(s, r.param("bizId"), "stock_in".equals(r.param("stockType")) ? 1 : -1), r, "item", "podoTotal");
            }
            case "scm/goodPodos": { // a note's stock-ins or stock-outs (the way its kind moves), and their sum
                Map<String, Object> good = r.isGet() ? s.kind("biz/good").get(r.param("goodId")) : null;
                List<String> w = good == null ? null : WAITING.get(StubServer.str(good.get("bizType")));
                if (w == null) return null;
                return records(s, stockRecords(s, r.param("goodId"), Integer.parseInt(w.get(2))), r, "stockPodo", "total");
            }
            case "global/memory": { // a stock switch, or the wizard's 业务特征 (module other, busiType), is kept in the open company's settings, read back as its index configs
                String section = Map.of("stock", "stockConfigs", "other", "otherConfigs").get(r.param("module"));
                if (section == null || r.isGet()) return null;
                Map<String, Object> rec = BizDocArea.settings(s, r.user, true);
                ((Map<String, Object>) rec.computeIfAbsent(section, k -> new java.util.LinkedHashMap<>())).put(r.param("code"), r.param("value"));
                return StubServer.ok("");
            }
            case "global/memory/remember": { // what global/memory stored under the module for each code asked ("0" while none), as the list of {value} the reader takes
                List<Map<String, Object>> out = new ArrayList<>();
                Map<String, Object> settings = BizDocArea.settings(s, r.user, false);
                Map<String, Object> stock = settings == null ? Map.of() : (Map<String, Object>) settings.getOrDefault("stockConfigs", Map.of());
                for (String code : r.param("codes").split(",")) {
                    if (code.isEmpty()) continue;
                    String value = "stock".equals(r.param("module")) ? StubServer.str(stock.get(code)) : "";
                    for (Map<String, Object> m : s.records("global/memory")) { // newest first
                        if (value.isEmpty() && r.param("module").equals(StubServer.str(m.get("module"))) && code.equals(StubServer.str(m.get("code")))) value = StubServer.str(m.get("value"));
                    }
                    out.add(StubServer.map("module", r.param("module"), "code", code, "value", value.isEmpty() ? "0" : value));
                }
                return StubServer.ok(out);
            }
            case "scm/podoTemplate/checkName": // "0" when a template of the kind (bizType) already has the name, else "1"
                return StubServer.ok(StubServer.filter(s.records("scm/podoTemplate"), Map.of("bizType", r.param("bizType")), "").stream()
                        .anyMatch(t -> r.param("name").equals(StubServer.str(t.get("podoTemplateName")))) ? "0" : "1");
            case "scm/podoTemplate/simpleInfoList": { // an assembly's or split's templates (bizType): those POSTed to scm/podoTemplate
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : StubServer.filter(s.records("scm/podoTemplate"), Map.of("bizType", r.param("bizType")), "")) {
                    rows.add(StubServer.map("podoTemplateId", t.get("id"), "podoTemplateName", t.get("podoTemplateName"), "bizType", t.get("bizType")));
                }
                return s.page(rows, StubServer.pageParams(r), "template"); // read as templateList
            }
            case "scm/stock/checkProductAutoIO": { // a message only when a serial-numbered product can't be moved by itself
                for (Object id : (List<Object>) r.params.getOrDefault("productIds", List.of())) {
                    for (Map<String, Map<String, Object>> recs : s.store.values()) {
                        Map<String, Object> p = recs.get(StubServer.str(id));
                        if (p != null && "1".equals(StubServer.str(p.get("isSerialNum")))) {
                            return StubServer.envelope("0", "序列号产品不会自动出入库，保存后请在待出入库列表手动操作", "");
                        }
                    }
                }
                return StubServer.ok("");
            }
            case "scm/adjustCostIn/calculateCostPrice":
                return costPrice(s, r);
            case "scm/costSettle/getCostPrice": // the product's cost: what its stored stock-ins cost, per unit
                return r.isGet() ? StubServer.ok(StubServer.map("costPrice", inCostPrice(s, r.param("productId"), r.param("warehouseId")).toPlainString())) : null;
            case "scm/adjustCostIn":
            case "scm/adjustCostIn/redo": { // the check (and a redo, which deletes it first) reads the record as podoInfo with its lines
                String id = r.param("place_holder").isEmpty() ? r.param("id") : r.param("place_holder");
                Map<String, Object> rec = r.isGet() ? s.kind("scm/adjustCost").get(id) : null;
                if (rec == null) return null;
                if (r.path.endsWith("/redo")) s.kind("scm/adjustCost").remove(id);
                Map<String, Object> info = new java.util.LinkedHashMap<>(rec);
                info.put("podoId", id);
                List<Object> lines = new ArrayList<>();
                for (Map<?, ?> it : InvoiceArea.maps(rec.get("itemList"))) {
                    Map<String, Object> line = InvoiceArea.withProduct(s, it);
                    if (r.path.endsWith("/redo")) line.put("pCostPrice", inCostPrice(s, StubServer.str(it.get("productId")), StubServer.str(rec.get("warehouseId"))).doubleValue()); // 当前成本价, without the one redone
                    lines.add(line);
                }
                info.put("productItemList", lines);
                info.putIfAbsent("attachmentList", new ArrayList<>());
                return StubServer.ok(StubServer.map("podoInfo", info));
            }
            case "scm/adjustCosts": { // each row with what it raised and lowered the cost by, and who adjusted it
                Map<String, Object> e = r.isGet() ? s.generic(r) : null;
                Object rows = e == null || !(e.get("returnData") instanceof Map) ? null : ((Map<String, Object>) e.get("returnData")).get("list");
                for (Map<?, ?> row : InvoiceArea.maps(rows)) {
                    BigDecimal inc = BigDecimal.ZERO, dec = BigDecimal.ZERO;
                    for (Map<?, ?> it : InvoiceArea.maps(row.get("itemList"))) {
                        BigDecimal c = num(it.get("cost"));
                        if (c.signum() > 0) inc = inc.add(c); else dec = dec.add(c.negate());
                    }
                    Map<String, Object> m = (Map<String, Object>) row;
                    m.putIfAbsent("podoId", m.get("id")); // a row opens its check by podoId
                    m.put("costInc", inc.toPlainString());
                    m.put("costDec", dec.toPlainString());
                    m.putIfAbsent("realName", StubServer.str(m.get("userName")).isEmpty() ? m.get("ownerName") : m.get("userName"));
                }
                return e;
            }
            case "scm/stockAllocations": // a transfer's, an other stock-in/out's and a picking's rows show the sum of their lines' quantities
            case "scm/stockApply":
            case "manufactory/meterials": {
                if (!r.isGet() || r.params.containsKey("place_holder")) return null;
                Map<String, Object> e = s.generic(r);
                Object rows = e.get("returnData") instanceof Map ? ((Map<String, Object>) e.get("returnData")).get("list") : null;
                for (Map<?, ?> row : InvoiceArea.maps(rows)) {
                    BigDecimal q = BigDecimal.ZERO;
                    for (Map<?, ?> it : InvoiceArea.maps(row.get(row.containsKey("items") ? "items" : "itemList"))) q = q.add(num(it.get("quantity")));
                    ((Map<String, Object>) row).putIfAbsent(r.path.endsWith("s") ? "quantity" : "totalQuantity", q.toPlainString());
                }
                return e;
            }
            case "report/classify/categorys/detail": // the receipts and payments of the tapped category, of the staff member, of the department
            case "report/classify/users/detail":
            case "report/classify/depts/detail": {
                if (!r.isGet()) return null;
                List<Map<String, Object>> all = rpEntries(s, r);
                BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
                for (Map<String, Object> m : all) {
                    if ("1".equals(m.get("rpType"))) in = in.add(num(m.get("amount"))); else out = out.add(num(m.get("amount")));
                }
                Map<String, Object> e = s.page(all, StubServer.pageParams(r), "detail");
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                if (r.path.contains("depts")) {
                    data.put("map", StubServer.map("list", data.get("list"), "totalMap", StubServer.map("incomeTotalAmount", in.doubleValue(),
                            "expenseTotalAmount", out.doubleValue(), "profitTotalAmount", in.subtract(out).doubleValue())));
                } else {
                    data.put("total", StubServer.map("recvAmount", in.doubleValue(), "payAmount", out.doubleValue(), "profitTotalAmount", in.subtract(out).doubleValue()));
                }
                return e;
            }
            case "setting/category/subjectBalance": { // a cost category's balance for a completion's 分摊: paid under it (dr) less what completions shared from it (cr), before and in the period
                if (!r.isGet()) return null;
                BigDecimal[] before = {BigDecimal.ZERO, BigDecimal.ZERO}, in = {BigDecimal.ZERO, BigDecimal.ZERO};
                String period = r.param("period");
                for (Map<String, Object> rp : WorkflowArea.under(s, "cashier/", Map.of())) {
                    if (!"2".equals(StubServer.str(rp.get("rpType"))) || !r.param("categoryId").equals(StubServer.str(rp.get("categoryId")))) continue;
                    BigDecimal[] side = periodOf(rp).compareTo(period) < 0 ? before : periodOf(rp).equals(period) ? in : null;
                    if (side != null) side[0] = side[0].add(num(rp.get("amount")));
                }
                for (Map<String, Object> done : s.records("manufactory/finishedGood")) {
                    BigDecimal[] side = periodOf(done).compareTo(period) < 0 ? before : periodOf(done).equals(period) ? in : null;
                    for (Map<?, ?> it : InvoiceArea.maps(done.get("costItemItemList"))) {
                        if (side != null && r.param("categoryId").equals(StubServer.str(it.get("categoryId")))) side[1] = side[1].add(num(it.get("amount")));
                    }
                }
                BigDecimal begin = before[0].subtract(before[1]);
                return StubServer.ok(StubServer.map("beginAmount", begin.doubleValue(), "drAmount", in[0].doubleValue(), "crAmount", in[1].doubleValue(),
                        "endAmount", begin.add(in[0]).subtract(in[1]).doubleValue()));
            }
            case "manufactory/finishedGood": { // the check reads the record as finishedGoods: the finished product on top, the cost rows as items
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                if (data == null || !data.containsKey("finishedGood")) return e;
                Map<String, Object> rec = new java.util.LinkedHashMap<>((Map<String, Object>) data.get("finishedGood"));
                List<Object> items = new java.util.ArrayList<>();
                BigDecimal cost = BigDecimal.ZERO; // the shared cost, which the finished product's line carries
                for (Object o : (List<Object>) rec.getOrDefault("costItemItemList", List.of())) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>((Map<String, Object>) o);
                    s.nameReferences(item);
                    items.add(item);
                    cost = cost.add(num(item.get("amount")));
                }
                rec.put("items", items);
                BigDecimal made = num(rec.get("quantity"));
                rec.put("amount", cost.toPlainString());
                rec.put("costPrice", made.signum() == 0 ? "0" : cost.divide(made, 4, RoundingMode.HALF_UP).toPlainString());
                rec.putIfAbsent("balQuantity", left(s, rec, WAITING.get("533")).doubleValue()); // what its stock-ins have not taken in yet
                data.put("finishedGoods", rec);
                return e;
            }
            default:
                return null;
        }
    }

    /**
     * The rows of the stock-in/out lists: an approved transfer's (it waits to go out of its warehouse, 539 sign -1, then into
     * the other, sign 1, until all of it has moved), those of the other approved documents waiting to be stocked in or out, and the stored rows.
     */
    static List<Map<String, Object>> podos(StubServer s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : s.records("scm/stockAllocation")) rows.addAll(pendingTransfer(s, t));
        for (String kind : List.of("biz/good", "manufactory/meterial", "manufactory/finishedGood", "scm/stockApply")) {
            for (Map<String, Object> d : s.records(kind)) {
                List<String> w = WAITING.get(StubServer.str(d.get("bizType")));
                if (w == null || !w.get(0).equals(kind) || !StubServer.str(d.get("status")).matches("6|60|61") || left(s, d, w).signum() <= 0) continue;
                Map<String, Object> row = StubServer.map("bizType", d.get("bizType"), "bizId", d.get("id"), "docuNo", WorkflowArea.bizNo(d), "undone", "1", "sign", w.get(2));
                for (String k : List.of("warehouseId", "warehouseName", "payeeId", "payeeName", "projectId", "projectName", "userId", "userName", "tradeTime")) row.put(k, d.get(k));
                rows.add(row);
            }
        }
        rows.addAll(s.records("scm/stock/podo"));
        for (Map<String, Object> n : s.records(InvoiceArea.TAKING_NOTES)) { // a classic stock-taking's notes, done as 盘盈入库 (547) / 盘亏出库 (548)
            int sign = InvoiceArea.stockSign(InvoiceArea.TAKING_NOTES, n);
            if (!StubServer.str(n.get("bizType")).matches("507|503")) continue;
            String type = sign > 0 ? "547" : "548";
            Map<String, Object> row = StubServer.map("bizType", type, "podoBizType", type, "podoId", n.get("id"), "docuNo", n.get("refBizNo"), "undone", "0", "sign", String.valueOf(sign));
            for (String k : List.of("podoNo", "warehouseId", "warehouseName", "projectId", "projectName", "userId", "userName", "tradeTime")) row.put(k, n.get(k));
            rows.add(row);
        }
        rows.addAll(transferNotes(s));
        return rows;
    }

    /**
     * A transfer's stored stock-outs and stock-ins, done as 调拨出库 (542, sign -1) / 调拨入库 (543, sign 1) under the transfer's
     * number (a stock-in's by its stock-out's transfer), each row opening its record; a deleted one is no longer stored, nor listed.
     */
    private static List<Map<String, Object>> transferNotes(StubServer s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String kind : List.of("scm/allocationOut", "scm/allocationIn")) {
            String type = RECORD_TYPES.get(kind);
            for (Map<String, Object> n : s.records(kind)) {
                Map<String, Object> out = type.equals("543") ? s.kind("scm/allocationOut").get(StubServer.str(n.get("refBizId"))) : n;
                Map<String, Object> t = out == null ? null : s.kind("scm/stockAllocation").get(StubServer.str(out.get("refBizId")));
                Map<String, Object> row = StubServer.map("bizType", type, "podoBizType", type, "podoId", n.get("id"), "docuNo", t == null ? "" : StubServer.str(t.get("stockAllocationNo")),
                        "undone", "0", "sign", String.valueOf(InvoiceArea.stockSign(kind)));
                for (String k : List.of("podoNo", "warehouseId", "warehouseName", "projectId", "projectName", "userId", "userName", "deptId", "deptName", "tradeTime", "remark")) row.put(k, n.get(k));
                s.nameReferences(row);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A transfer's stock-out (542) or stock-in (543) deleted by its id: a stock-out stays while a stock-in takes in what it moved;
     * the transfer then waits again for what is no longer moved.
     */
    private static Map<String, Object> removeTransferNote(StubServer s, StubServer.Request r) {
        String id = InvoiceArea.pathId(r);
        for (Map<String, Object> in : s.records("scm/allocationIn")) {
            if (id.equals(StubServer.str(in.get("refBizId")))) return StubServer.fail("调拨出库单" + StubServer.str(s.kind("scm/allocationOut").get(id).get("podoNo"))
                    + "已有调拨入库单" + StubServer.str(in.get("podoNo")) + "，请先删除调拨入库单");
        }
        String kind = s.kind("scm/allocationOut").containsKey(id) ? "scm/allocationOut" : "scm/allocationIn";
        if (s.kind(kind).remove(id) == null) return StubServer.fail("记录不存在或已删除");
        for (Map<String, Object> t : s.kind("scm/stockAllocation").values()) if (StubServer.str(t.get("status")).matches("[678]")) t.put("status", transferStatus(s, t));
        s.operLog(r.user, "删除", "scm/allocationPodo");
        return StubServer.ok("");
    }

    /**
     * The approved documents that wait to be stocked in or out, by bizType: the kind they are stored as, their lines, the way
     * their stock-ins/outs move them (1 in, -1 out), their status while anything is left to move and once all is moved.
     */
    private static final Map<String, List<String>> WAITING = Map.of(
            "373", List.of("biz/good", "goodItems", "1", "60", "80"),
            "372", List.of("biz/good", "goodItems", "1", "60", "80"),
            "371", List.of("biz/good", "goodItems", "-1", "60", "80"),
            "374", List.of("biz/good", "goodItems", "-1", "60", "80"),
            "531", List.of("manufactory/meterial", "items", "-1", "6", "8"),
            "532", List.of("manufactory/meterial", "items", "1", "6", "8"),
            "533", List.of("manufactory/finishedGood", "productList", "1", "6", "8"),
            "535", List.of("scm/stockApply", "itemList", "1", "6", "8"),
            "536", List.of("scm/stockApply", "itemList", "-1", "6", "8"));

    /** An approved document's status: waiting (60 待收货/待发货, 6 待入库/待出库) while any of its lines is left to move, else moved; a transfer's by what has moved; another's 8. */
    static String approved(StubServer s, Map<String, Object> doc) {
        if ("539".equals(StubServer.str(doc.get("bizType")))) return transferStatus(s, doc);
        List<String> w = WAITING.get(StubServer.str(doc.get("bizType")));
        return w == null ? "8" : left(s, doc, w).signum() > 0 ? w.get(3) : w.get(4);
    }

    /**
     * A stock-in/out saved from a waiting document (60, 61 or 6), or deleted off one: once nothing of it is left to move, it is moved
     * (80, 81 or 8); while anything is, it waits again.
     */
    static void settle(StubServer s, String id) {
        Map<String, Object> doc = WorkflowArea.stored(s, id);
        List<String> w = doc == null ? null : WAITING.get(StubServer.str(doc.get("bizType")));
        String status = doc == null ? "" : StubServer.str(doc.get("status"));
        if (w != null && status.matches("[68]|[68][01]")) doc.put("status", (left(s, doc, w).signum() <= 0 ? "8" : "6") + status.substring(1));
    }

    /** What of a waiting document's lines its stock-ins/outs have not moved yet. */
    private static BigDecimal left(StubServer s, Map<String, Object> doc, List<String> w) {
        BigDecimal left = BigDecimal.ZERO;
        for (Map<?, ?> it : InvoiceArea.withBalances(s, StubServer.str(doc.get("id")), doc.get(w.get(1)))) left = left.add(num(it.get("balQuantity")));
        return left;
    }

    /** An approved transfer's status: 6 待出库 until all of it has gone out, 7 待入库 until all has come in, then 8. */
    private static String transferStatus(StubServer s, Map<String, Object> t) {
        String id = StubServer.str(t.get("id"));
        BigDecimal total = quantity(t.get("itemList"));
        return moved(s, "scm/allocationOut", id).compareTo(total) < 0 ? "6" : moved(s, "scm/allocationIn", id).compareTo(total) < 0 ? "7" : "8";
    }

    /** A transfer's pending stock-out and stock-in rows, from what its stock-outs and stock-ins have moved once it is approved (status 6-8). */
    private static List<Map<String, Object>> pendingTransfer(StubServer s, Map<String, Object> t) {
        String id = StubServer.str(t.get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!StubServer.str(t.get("status")).matches("[678]")) return rows;
        BigDecimal total = quantity(t.get("itemList")), out = moved(s, "scm/allocationOut", id), in = moved(s, "scm/allocationIn", id);
        for (int sign : new int[]{-1, 1}) {
            if ((sign < 0 ? total : out).compareTo(sign < 0 ? out : in) <= 0) continue;
            String w = sign < 0 ? "warehouse" : "mateWarehouse";
            rows.add(StubServer.map("bizType", "539", "bizId", id, "docuNo", t.get("stockAllocationNo"), "warehouseId", t.get(w + "Id"),
                    "warehouseName", t.get(w + "Name"), "userName", t.get("userName"), "tradeTime", t.get("tradeTime"), "undone", "1", "sign", String.valueOf(sign)));
        }
        return rows;
    }

    /**
     * The quantity that a document's stock-ins/outs of the kind have moved: theirs that name it (refBizId, meterialId), and
     * a transfer's stock-ins that name one of its stock-outs.
     */
    private static BigDecimal moved(StubServer s, String kind, String id) {
        List<String> refs = new ArrayList<>(List.of(id));
        for (Map<String, Object> out : s.records("scm/allocationOut")) if (id.equals(StubServer.str(out.get("refBizId")))) refs.add(StubServer.str(out.get("id")));
        BigDecimal q = BigDecimal.ZERO;
        for (Map<String, Object> d : s.records(kind)) {
            if (!refs.contains(StubServer.str(d.get("refBizId"))) && !id.equals(StubServer.str(d.get("meterialId")))) continue;
            q = q.add(quantity(d.get("itemList")));
        }
        return q;
    }

    /**
     * A picking's lines (copies with balQuantity, what is left to go out), each with what of it went out and the returns naming
     * the picking (532, refMeterialId) have not taken back yet (maxRefundQuantity), and its category as a return's line takes it
     * (refundCategoryId/refundCategoryName).
     */
    private static List<Map<String, Object>> refundable(StubServer s, String id, List<Map<String, Object>> lines) {
        Map<String, BigDecimal> back = new java.util.HashMap<>(); // by product
        for (Map<String, Object> ret : s.records("manufactory/meterial")) {
            if (!"532".equals(StubServer.str(ret.get("bizType"))) || !id.equals(StubServer.str(ret.get("refMeterialId")))) continue;
            for (Map<?, ?> it : InvoiceArea.maps(ret.get("items"))) back.merge(StubServer.str(it.get("productId")), num(it.get("quantity")), BigDecimal::add);
        }
        for (Map<String, Object> line : lines) {
            String pid = StubServer.str(line.get("productId"));
            BigDecimal out = num(line.get("quantity")).subtract(num(line.get("balQuantity")));
            BigDecimal taken = back.getOrDefault(pid, BigDecimal.ZERO).min(out).max(BigDecimal.ZERO);
            back.merge(pid, taken.negate(), BigDecimal::add);
            line.put("maxRefundQuantity", out.subtract(taken).doubleValue());
            line.put("refundCategoryId", line.get("categoryId"));
            line.put("refundCategoryName", line.get("categoryName"));
        }
        return lines;
    }

    /**
     * At approval (WorkflowArea.endFlow): an other stock-in/out (535/536) or a transfer (539) whose kind is switched on in 设置自动出入库
     * (the saved stockConfigs: otherPodoAutoIn/Out, allocationPodoAutoOut/In) moves its stock at once, by a stock-in/out of its own as
     * one saved from 待入库/待出库 would: a transfer goes out of its warehouse, then (its stock-in switched on too) into the other.
     * Lines of a serial-numbered product are left to be moved by hand.
     */
    @SuppressWarnings("unchecked")
    static void autoMove(StubServer s, Map<String, Object> doc) {
        String type = doc == null ? "" : StubServer.str(doc.get("bizType"));
        if (!type.matches("53[569]")) return;
        Map<String, Object> user = s.kind(StubServer.USERS).get(s.sessions.get(s.lastToken));
        Map<String, Object> on = autoSwitches(s, user);
        String id = StubServer.str(doc.get("id"));
        if (!type.equals("539")) {
            boolean in = type.equals("535");
            if (!"1".equals(StubServer.str(on.get(in ? "otherPodoAutoIn" : "otherPodoAutoOut")))) return;
            Map<String, Object> p = autoParams(s, doc, in ? "507" : "503", doc.get("itemList"), "stockApplyId", id, "warehouse");
            if (p == null) return;
            p.put("refBizId", id); // the document it was made from, shown as its related document
            p.put("refBizType", type);
            p.put("refBizNo", WorkflowArea.bizNo(doc));
            new InvoiceArea().answer(s, new StubServer.Request("POST", in ? "scm/otherStockIn" : "scm/otherStockOut", p, List.of(), null, new java.util.LinkedHashMap<>(), user));
            return;
        }
        if (!"1".equals(StubServer.str(on.get("allocationPodoAutoOut")))) return;
        Map<String, Object> p = autoParams(s, doc, "542", doc.get("itemList"), "refBizId", id, "warehouse");
        Map<String, Object> e = p == null ? null : s.generic(new StubServer.Request("POST", "scm/allocationOut", p, List.of(), null, new java.util.LinkedHashMap<>(), user));
        Map<String, Object> out = e == null ? null : s.kind("scm/allocationOut").get(StubServer.str(((Map<String, Object>) e.get("returnData")).get("id")));
        if (out != null) autoIn(s, doc, out, user);
    }

    /** A transfer's stock-out (autoMove's, or one saved by hand from 待出库) taken at once into the other warehouse when its stock-in is switched on (allocationPodoAutoIn). */
    private static void autoIn(StubServer s, Map<String, Object> doc, Map<String, Object> out, Map<String, Object> user) {
        if (doc == null || !"1".equals(StubServer.str(autoSwitches(s, user).get("allocationPodoAutoIn")))) return;
        Map<String, Object> p = autoParams(s, doc, "543", out.get("itemList"), "refBizId", StubServer.str(out.get("id")), "mateWarehouse");
        if (p != null) s.generic(new StubServer.Request("POST", "scm/allocationIn", p, List.of(), null, new java.util.LinkedHashMap<>(), user));
    }

    /** The saved auto stock-in/out switches (stockConfigs) of the user's open company, as the configs answer them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> autoSwitches(StubServer s, Map<String, Object> user) {
        Map<String, Object> settings = BizDocArea.settings(s, user, false);
        Object saved = settings == null ? null : settings.get("stockConfigs");
        return saved instanceof Map ? (Map<String, Object>) saved : Map.of();
    }

    /** A stock-in/out's fields as its form posts them for the document (its ref key naming the source), in the document's warehouse of the prefix given; null with no line to move. */
    private static Map<String, Object> autoParams(StubServer s, Map<String, Object> doc, String bizType, Object lines, String refKey, String refId, String warehouse) {
        List<Object> items = new ArrayList<>();
        for (Map<?, ?> it : InvoiceArea.maps(lines)) {
            if (num(it.get("quantity")).signum() <= 0 || "1".equals(StubServer.str(InvoiceArea.withProduct(s, it).get("isSerialNum")))) continue;
            items.add(StubServer.map("productId", it.get("productId"), "quantity", it.get("quantity"), "unit", it.get("unit"), "remark", it.get("remark")));
        }
        if (items.isEmpty()) return null;
        Map<String, Object> no = s.nextNumber(bizType);
        Map<String, Object> p = StubServer.map("podoNo", no.get("no"), "noSeq", no.get("noSeq"), refKey, refId, "itemList", items,
                "warehouseId", doc.get(warehouse + "Id"), "warehouseName", doc.get(warehouse + "Name"));
        for (String k : List.of("tradeTime", "userId", "userName", "deptId", "deptName", "projectId", "projectName")) p.put(k, doc.get(k));
        return p;
    }

    /** A transfer's lines, each with what of its product its stock-outs (quantityOut) and their stock-ins (quantityIn) have moved, line by line. */
    private static List<Map<String, Object>> lineMoves(StubServer s, String id, Object lines) {
        Map<String, BigDecimal> in = new java.util.HashMap<>(); // by product
        for (Map<String, Object> out : s.records("scm/allocationOut")) {
            if (!id.equals(StubServer.str(out.get("refBizId")))) continue;
            for (Map<String, Object> it : InvoiceArea.withBalances(s, StubServer.str(out.get("id")), out.get("itemList"), List.of("scm/allocationIn"))) {
                in.merge(StubServer.str(it.get("productId")), num(it.get("quantity")).subtract(num(it.get("balQuantity"))), BigDecimal::add);
            }
        }
        List<Map<String, Object>> moves = InvoiceArea.withBalances(s, id, lines, List.of("scm/allocationOut"));
        for (Map<String, Object> line : moves) {
            String pid = StubServer.str(line.get("productId"));
            BigDecimal gone = num(line.get("quantity")).subtract(num(line.remove("balQuantity")));
            BigDecimal came = in.getOrDefault(pid, BigDecimal.ZERO).min(gone);
            in.merge(pid, came.negate(), BigDecimal::add);
            line.put("quantityOut", gone.doubleValue());
            line.put("quantityIn", came.doubleValue());
        }
        return moves;
    }

    /**
     * The stored stock-ins (sign 1) or stock-outs (-1) that name a document (by InvoiceArea.SOURCE_KEYS; a transfer's stock-ins by
     * one of its stock-outs), each as a record row with the quantity of its lines.
     */
    private static List<Map<String, Object>> stockRecords(StubServer s, String id, int sign) {
        List<String> refs = new ArrayList<>(List.of(id));
        for (Map<String, Object> out : s.records("scm/allocationOut")) if (id.equals(StubServer.str(out.get("refBizId")))) refs.add(StubServer.str(out.get("id")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String kind : new ArrayList<>(s.store.keySet())) {
            for (Map<String, Object> d : s.records(kind)) {
                if (InvoiceArea.stockSign(kind, d) != sign || InvoiceArea.SOURCE_KEYS.stream().noneMatch(k -> refs.contains(StubServer.str(d.get(k))))) continue;
                java.util.Set<String> units = new java.util.HashSet<>();
                for (Map<?, ?> it : InvoiceArea.maps(d.get("itemList"))) units.add(StubServer.str(InvoiceArea.withProduct(s, it).get("unit")));
                Map<String, Object> row = StubServer.map("podoId", d.get("id"), "podoNo", d.get("podoNo"), "bizType", d.getOrDefault("bizType",
                        RECORD_TYPES.getOrDefault(kind, InvoiceArea.STOCK_BIZ_TYPES.get(kind))), "quantity", quantity(d.get("itemList")).doubleValue(), "unit", units.size() == 1 ? units.iterator().next() : "");
                for (String k : List.of("tradeTime", "warehouseName", "projectName", "remark")) row.put(k, d.get(k));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The bizType by which a record row of a transfer's stock-out or stock-in opens its check (they are posted without one). */
    static final Map<String, String> RECORD_TYPES = Map.of("scm/allocationOut", "542", "scm/allocationIn", "543");

    /** A page of record rows under the list name, with their quantities summed as sendQuantity in the total of the name given. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> records(StubServer s, List<Map<String, Object>> rows, StubServer.Request r, String name, String total) {
        BigDecimal sent = BigDecimal.ZERO;
        for (Map<String, Object> row : rows) sent = sent.add(num(row.get("quantity")));
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), name);
        ((Map<String, Object>) ((Map<String, Object>) e.get("returnData")).computeIfAbsent(total, k -> new java.util.LinkedHashMap<>())).put("sendQuantity", sent.doubleValue());
        return e;
    }

    /** The lines' quantities summed. */
    private static BigDecimal quantity(Object lines) {
        BigDecimal q = BigDecimal.ZERO;
        for (Map<?, ?> it : InvoiceArea.maps(lines)) q = q.add(num(it.get("quantity")));
        return q;
    }

    /**
     * The product's cost after an adjustment, from its stored stock (in the warehouse posted, else in all): the quantity its
     * balance holds and the cost per unit of its stock-ins (inCostPrice); a typed amount gives the new price, a typed price the amount.
     */
    private Map<String, Object> costPrice(StubServer s, StubServer.Request r) {
        String productId = r.param("productId");
        BigDecimal quantity = InvoiceArea.balance(s, productId, r.param("warehouseId"));
        if (quantity.signum() <= 0) return StubServer.fail("该产品无库存，不能调整成本");
        BigDecimal cur = inCostPrice(s, productId, r.param("warehouseId"));
        BigDecimal adjustCost, adjustCostPrice;
        if (!r.param("adjustCost").isEmpty()) {
            adjustCost = num(r.param("adjustCost"));
            adjustCostPrice = cur.multiply(quantity).add(adjustCost).divide(quantity, 4, RoundingMode.HALF_UP);
        } else {
            adjustCostPrice = num(r.param("adjustCostPrice"));
            adjustCost = adjustCostPrice.subtract(cur).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        }
        return StubServer.ok(StubServer.map("adjustCostInfo", StubServer.map("adjustCost", adjustCost,
                "adjustCostPrice", adjustCostPrice, "curCostPrice", cur)));
    }

    /**
     * The cost per unit of a product's stored stock-ins (in the warehouse, when one is named): their amounts, and the cost the approved
     * adjustments (scm/adjustCost) added to it there, over their quantities;
     * a line without amount or price is priced as the product on the document the stock-in was made from (refBizId).
     */
    static BigDecimal inCostPrice(StubServer s, String productId, String warehouseId) {
        BigDecimal price = inCostPrice(s, productId, warehouseId, java.util.Set.of());
        return price == null ? BigDecimal.ZERO : price;
    }

    /**
     * The same, within the warehouses being priced: a stock-in transferred from one of them is left out, its cost being what is
     * priced; null when no stock-in is priced.
     */
    private static BigDecimal inCostPrice(StubServer s, String productId, String warehouseId, java.util.Set<String> pricing) {
        java.util.Set<String> within = new java.util.HashSet<>(pricing);
        within.add(warehouseId);
        BigDecimal quantity = BigDecimal.ZERO, cost = BigDecimal.ZERO;
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            for (Map<String, Object> doc : k.getValue().values()) {
                if (!warehouseId.isEmpty() && !warehouseId.equals(StubServer.str(doc.get("warehouseId")))) continue;
                for (Map.Entry<Map<?, ?>, Integer> l : InvoiceArea.stockLines(k.getKey(), doc)) {
                    Map<?, ?> it = l.getKey();
                    if (l.getValue() < 0 || !productId.equals(StubServer.str(it.get("productId")))) continue;
                    BigDecimal q = num(it.get("quantity"));
                    BigDecimal amount = num(it.get("amount"));
                    if (amount.signum() == 0) amount = q.multiply(num(it.get("costPrice")).signum() != 0 ? num(it.get("costPrice")) : num(it.get("price")));
                    if (amount.signum() == 0) {
                        BigDecimal price = refPrice(s, StubServer.str(doc.get("refBizId")), productId, within);
                        if (price == null) continue; // transferred from a warehouse being priced
                        amount = q.multiply(price);
                    }
                    quantity = quantity.add(q);
                    cost = cost.add(amount);
                }
            }
        }
        for (Map<String, Object> adjust : s.store.getOrDefault("scm/adjustCost", Map.of()).values()) { // an approved cost adjustment adds its lines' cost
            if (!"8".equals(StubServer.str(adjust.get("status"))) || !warehouseId.isEmpty() && !warehouseId.equals(StubServer.str(adjust.get("warehouseId")))) continue;
            for (Map<?, ?> it : InvoiceArea.maps(adjust.get("itemList"))) if (productId.equals(StubServer.str(it.get("productId")))) cost = cost.add(num(it.get("cost")));
        }
        return quantity.signum() == 0 ? null : cost.divide(quantity, 4, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /**
     * The product's price on the document a stock-in was made from: a delivery or receipt note (biz/good, its goodItems), a completion
     * (manufactory/finishedGood: its cost rows' amounts over its products' quantity), an other
     * stock-in (scm/stockApply, its line's costPrice, else cost over quantity), or a transfer's stock-out (scm/allocationOut: the cost
     * its line went out at, else the cost of the warehouse it left; null while that warehouse is being priced or has no cost).
     */
    private static BigDecimal refPrice(StubServer s, String refId, String productId, java.util.Set<String> pricing) {
        Map<String, Object> good = s.store.getOrDefault("biz/good", Map.of()).get(refId); // read while the store is walked: no kind made
        for (Map<?, ?> it : InvoiceArea.maps(good == null ? null : good.get("goodItems"))) {
            if (productId.equals(StubServer.str(it.get("productId")))) return num(it.get("price"));
        }
        Map<String, Object> completion = s.store.getOrDefault("manufactory/finishedGood", Map.of()).get(refId);
        if (completion != null) { // a completion: its shared cost over the quantity it makes
            BigDecimal cost = BigDecimal.ZERO, made = BigDecimal.ZERO;
            for (Map<?, ?> it : InvoiceArea.maps(completion.get("costItemItemList"))) cost = cost.add(num(it.get("amount")));
            for (Map<?, ?> it : InvoiceArea.maps(completion.get("productList"))) made = made.add(num(it.get("quantity")));
            return made.signum() == 0 ? BigDecimal.ZERO : cost.divide(made, 4, RoundingMode.HALF_UP);
        }
        Map<String, Object> apply = s.store.getOrDefault("scm/stockApply", Map.of()).get(refId);
        Map<String, Object> out = s.store.getOrDefault("scm/allocationOut", Map.of()).get(refId);
        for (Map<?, ?> it : InvoiceArea.maps(apply != null ? apply.get("itemList") : out != null ? out.get("itemList") : null)) {
            if (!productId.equals(StubServer.str(it.get("productId")))) continue;
            BigDecimal price = num(it.get("costPrice"));
            if (price.signum() == 0 && num(it.get("quantity")).signum() != 0) price = num(it.get("cost")).divide(num(it.get("quantity")), 4, RoundingMode.HALF_UP);
            if (price.signum() != 0) return price;
        }
        if (out == null) return BigDecimal.ZERO;
        String from = StubServer.str(out.get("warehouseId"));
        return pricing.contains(from) ? null : inCostPrice(s, productId, from, pricing);
    }

    /**
     * The period's receipts and payments (rpType 1/2 under cashier/) of the category or its sub-categories (categoryId, or any of categoryIds of the
     * side categoryRpType names), the department (deptId) or the staff member (userId) asked for, each as a detail row.
     */
    private static List<Map<String, Object>> rpEntries(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> categories = r.param("categoryId").isEmpty() ? List.of(r.param("categoryIds").split(",")) : List.of(r.param("categoryId"));
        for (Map<String, Object> m : ReportArea.entries(s, r)) { // as the reports read them
            String rpType = StubServer.str(m.get("rpType"));
            if (r.path.contains("categorys")) {
                Map<String, Object> category = s.kind("setting/category").get(StubServer.str(m.get("categoryId")));
                // a top category's row lists its sub-categories' entries too; a side's row (categoryId "0") those of the setting's categories, all with none set
                if (!(r.param("categoryId").isEmpty() && r.param("categoryIds").isEmpty()) && !categories.contains(StubServer.str(m.get("categoryId"))) && (category == null || !categories.contains(StubServer.str(category.get("pid"))))) continue;
                if (!r.param("categoryRpType").isEmpty() && r.param("categoryId").isEmpty() && !r.param("categoryRpType").equals(rpType)) continue;
            }
            if (r.path.contains("depts") && !r.param("deptId").equals(StubServer.str(m.get("deptId")))) continue;
            if (r.path.contains("users") && !r.param("userId").equals(StubServer.str(m.get("userId")))) continue;
            out.add(m);
        }
        return out;
    }

    /** A record's period, yyyyMM, from its date. */
    private static String periodOf(Map<String, Object> rec) {
        String date = StubServer.str(rec.get("tradeTime")).isEmpty() ? StubServer.str(rec.get("createTime")) : StubServer.str(rec.get("tradeTime"));
        String digits = date.replaceAll("\\D", "");
        return digits.length() < 6 ? "" : digits.substring(0, 6);
    }

    /** A line's category by its full name: a sub-category under its parent's name. */
    static void fullCategoryName(StubServer s, Map<String, Object> row) {
        Map<String, Object> category = s.kind("setting/category").get(StubServer.str(row.get("categoryId")));
        Map<String, Object> parent = category == null ? null : s.kind("setting/category").get(StubServer.str(category.get("pid")));
        String name = StubServer.str(category == null ? row.get("categoryName") : category.get("categoryName"));
        if (parent != null) name = parent.get("categoryName") + "/" + name;
        if (!name.isEmpty()) row.put("fullCategoryName", name);
    }
}
