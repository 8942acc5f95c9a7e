/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: transfers, cost adjustment, assembly/split, picking, finished goods, other stock, stock settings, reports (issue 21, J54-J65).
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
            String id = r.path.matches(".*/\\d+") ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.param("place_holder");
            Map<String, Object> rec = s.kind(kind).remove(id);
            return rec == null ? StubServer.fail("记录不存在或已删除") : StubServer.ok(s.wrap(kind.substring(kind.indexOf('/') + 1), rec));
        }
        if (!r.isGet() && STOCK_DOCS.matcher(r.path).matches()) {
            // the rows name their product, warehouse ... as the document's own fields do; then the generic rule stores them
            for (Object v : r.params.values()) {
                if (v instanceof List) for (Object row : (List<Object>) v) if (row instanceof Map) s.nameReferences((Map<String, Object>) row);
            }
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
        switch (r.path) {
            case "global/memory": { // a stock switch is kept in the company's settings, read back as its index configs
                if (!"stock".equals(r.param("module")) || r.isGet()) return null;
                Map<String, Map<String, Object>> configs = s.kind("main/index/configs");
                if (configs.isEmpty()) s.create("main/index/configs", new java.util.LinkedHashMap<>());
                Map<String, Object> rec = new ArrayList<>(configs.values()).get(configs.size() - 1); // the one the configs answer
                Map<String, Object> stock = (Map<String, Object>) rec.computeIfAbsent("stockConfigs", k -> new java.util.LinkedHashMap<>());
                stock.put(r.param("code"), r.param("value"));
                return StubServer.ok("");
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
            case "report/profit/years": { // the months' rows with the year's profit and the sum of the profitable months
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                BigDecimal total = BigDecimal.ZERO, positive = BigDecimal.ZERO;
                for (Map<String, Object> m : (List<Map<String, Object>>) data.get("list")) {
                    BigDecimal p = num(m.get("monthProfit"));
                    total = total.add(p);
                    if (p.signum() > 0) positive = positive.add(p);
                }
                data.put("profitTotal", total);
                data.put("positiveProfitTotal", positive);
                return e;
            }
            case "report/profit/months": { // each row says whether it is income ("1") or expense ("2")
                Map<String, Object> e = s.generic(r);
                for (Object row : (List<Object>) e.get("returnData")) rpType(s, row);
                return e;
            }
            case "report/classify/general/detail": { // the year's entries under map, with their profit total
                Map<String, Object> e = s.page(s.records("report/classify/general"), r.params, "general");
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                BigDecimal total = BigDecimal.ZERO;
                for (Map<String, Object> m : StubServer.filter(s.records("report/classify/general"), r.params, "")) total = total.add(num(m.get("amount")));
                data.put("map", StubServer.map("list", data.get("list"), "totalMap", StubServer.map("profitTotalAmount", total)));
                return e;
            }
            case "report/saleCollect/details":
            case "report/purchaseCollect/details": { // the ledger's lines, dated to the second as the rows are drawn
                String kind = r.path.substring(0, r.path.lastIndexOf('/'));
                List<Map<String, Object>> all = StubServer.filter(s.records(kind), r.params, "");
                BigDecimal amount = BigDecimal.ZERO, quantity = BigDecimal.ZERO;
                for (Map<String, Object> m : all) {
                    String t = StubServer.str(m.get("tradeTime"));
                    if (t.length() == 10) m.put("tradeTime", t + " 00:00:00");
                    amount = amount.add(num(m.get("amount")));
                    quantity = quantity.add(num(m.get("quantity")));
                }
                Map<String, Object> e = s.page(all, new java.util.LinkedHashMap<>(Map.of("curPage", StubServer.str(r.params.getOrDefault("curPage", "1")),
                        "pageSize", StubServer.str(r.params.getOrDefault("pageSize", "20")))), "detail");
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                data.put("detailTotal", StubServer.map("totalAmount", amount, "totalQuantity", quantity));
                return e;
            }
            case "manufactory/finishedGood": { // the check reads the record as finishedGoods: the finished product on top, the cost rows as items
                if (!r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> data = (Map<String, Object>) e.get("returnData");
                if (data == null || !data.containsKey("finishedGood")) return e;
                Map<String, Object> rec = new java.util.LinkedHashMap<>((Map<String, Object>) data.get("finishedGood"));
                List<Object> items = new java.util.ArrayList<>();
                for (Object o : (List<Object>) rec.getOrDefault("costItemItemList", List.of())) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>((Map<String, Object>) o);
                    s.nameReferences(item);
                    items.add(item);
                }
                rec.put("items", items);
                rec.putIfAbsent("balQuantity", -1);
                data.put("finishedGoods", rec);
                return e;
            }
            default:
                return null;
        }
    }

    /**
     * The product's cost after an adjustment, from its stock (quantity and cost price of its stock
     * row, else of the product): a typed amount gives the new price, a typed price the amount.
     */
    private Map<String, Object> costPrice(StubServer s, StubServer.Request r) {
        String productId = r.param("productId");
        Map<String, Object> stock = null;
        for (Map<String, Object> m : s.records("scm/stock")) if (productId.equals(StubServer.str(m.get("productId")))) stock = m;
        if (stock == null) {
            for (Map<String, Map<String, Object>> recs : s.store.values()) if (recs.containsKey(productId)) stock = recs.get(productId);
        }
        BigDecimal quantity = stock == null ? BigDecimal.ZERO : num(stock.getOrDefault("quantity", stock.get("balQuantity")));
        if (quantity.signum() <= 0) return StubServer.fail("该产品无库存，不能调整成本");
        BigDecimal cur = num(stock.get("costPrice"));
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

    /** A profit row without a type takes its subject's, else income for a gain and expense for a cost; so do its sub rows. */
    @SuppressWarnings("unchecked")
    private void rpType(StubServer s, Object row) {
        if (!(row instanceof Map)) return;
        Map<String, Object> m = (Map<String, Object>) row;
        if (StubServer.str(m.get("categoryRpType")).isEmpty()) {
            String type = "";
            for (Map<String, Map<String, Object>> recs : s.store.values()) {
                Map<String, Object> subject = recs.get(StubServer.str(m.get("subjectId")));
                if (subject != null) type = StubServer.str(subject.getOrDefault("categoryRpType", subject.get("rpType")));
            }
            m.put("categoryRpType", !type.isEmpty() ? type : num(m.get("amount")).signum() < 0 ? "2" : "1");
        }
        for (Object v : m.values()) if (v instanceof List) for (Object c : (List<Object>) v) rpType(s, c);
    }
}
