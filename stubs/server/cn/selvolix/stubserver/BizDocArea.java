/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: business documents: contracts, changes, deliveries, settlements, other income/expense, customers, purchase plans, attachments (J19-J27).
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
    /** The note kinds a list's goodType stands for: 1 the sales notes and their returns, 2 the purchase ones. */
    private static final Map<String, String> GOOD_TYPES = Map.of("1", "371,372", "2", "373,374");
    /** The list's tabs (GoodsListFragment's status) -> the stored states its rows (GoodListAdapter) word as the tab's title: 待审批, 待发货/待收货, 已发货/已收货, 停止发货/停止收货. */
    private static final Map<String, String> GOOD_TABS = Map.of("2", "2", "3", "60,61", "4", "80,81", "5", "5");
    /** Required-field switches the forms read from the index configs (RequiredConfigs; open, not required unless stored so). */
    private static final List<String> REQUIRED_CONFIGS = List.of((
            "gd_payment_account gd_payment_reason gd_payment_project gd_payment_contract gd_direct_account gd_direct_reason "
            + "gd_direct_project gd_direct_contract gd_direct_remark gd_direct_detail_dept gd_direct_detail_project reimburse_reason "
            + "reimburse_account reimburse_project reimburse_file reimburse_dept reimburse_remark gd_lend_account gd_lend_contract "
            + "gd_lend_project gd_lend_reason gd_advrecvRefund_account gd_advrecvRefund_contract gd_advrecvRefund_project "
            + "gd_advrecvRefund_reason gd_empAdvpay_account gd_empAdvpay_contract gd_empAdvpay_project gd_empAdvpay_reason "
            + "gd_advPayment_account gd_advPayment_contract gd_advPayment_project gd_advPayment_reason gd_payroll_account "
            + "gd_payroll_contract gd_payroll_project gd_payroll_reason gd_deposit_account gd_deposit_contract gd_deposit_project "
            + "gd_deposit_reason payroll_project payroll_dept payroll_detail_project payroll_detail_dept orop_project "
            + "purchasese_plan_project purchasese_plan_detail_price purchasese_plan_detail_amount expense_dept expense_project "
            + "expense_explain expense_bizType finished_goods_project finished_goods_warehouse meterial_project meterial_warehouse "
            + "split_project assembly_project stock_taking_project other_stock_in_project other_stock_in_payee "
            + "other_stock_out_project other_stock_out_payee arap_contract arap_project gd_contract rp_project "
            + "other_expense_project other_expense_detail_project other_expense_detail_dept other_income_project "
            + "payee_customerChannel sale_contract_auto_project sale_contract_product sale_contract_delivery_time "
            + "sale_contract_deadline_time sale_contract_delivery_address sale_contract_project purchase_contract_detail_project "
            + "purchase_contract_detail_dept purchase_contract_product purchase_contract_delivery_time "
            + "purchase_contract_deadline_time purchase_contract_delivery_address purchase_contract_project sale_stmt_contract "
            + "purchase_stmt_contract sale_good_contract sale_good_project purchase_good_contract purchase_good_project "
            + "purchase_good_detail_project purchase_good_detail_dept purchase_good_file sale_good_file project_customer "
            + "purchase_stmt_detail_project purchase_stmt_detail_dept purchase_stmt_product purchase_stmt_project sale_stmt_file "
            + "purchase_stmt_account purchase_stmt_file other_expense_account sale_stmt_account sale_stmt_project "
            + "sale_stmt_product gd_project gd_reason gd_detail_dept gd_detail_project").split(" "));
    /** A company's settings, as the index configs answer them. */
    private static final String CONFIGS = "main/index/configs";
    /**
     * The other sections of the index configs (IndexConfigsBean) with the keys the app reads and the server's
     * defaults: switches off ("0"), a trading company (busiType "1"), two decimals for amounts, quantities and prices.
     */
    private static final Map<String, Object> CONFIG_DEFAULTS = StubServer.map(
            "saleContractConfigs", StubServer.map("moreOrLess", "0", "productStyle", "0", "limitStock", "0"),
            "purchaseContractConfigs", StubServer.map("productStyle", "0"),
            "stockConfigs", StubServer.map("usePodo", "0", "otherPodoAutoIn", "0", "otherPodoAutoOut", "0", "allocationPodoAutoIn", "0",
                    "allocationPodoAutoOut", "0", "showCostPrice", "0", "modifyTradeTime", "0", "modifyProject", "0"),
            "otherConfigs", StubServer.map("busiType", "1", "modifySpec", "0"),
            "branchConfigs", StubServer.map("cashBalance", "0", "payrollPay", "0"),
            "grayConfigs", StubServer.map("aliPay", "0", "pingan", "0", "tenPay", "0", "ocr", "0", "invoiceSystem", "0", "payrollTax", "0"),
            "budgetConfigs", StubServer.map("amount_display", "0"),
            "payConfigs", StubServer.map("ocr", "0", "sms", "0"),
            "apiConfigs", StubServer.map("invoiceSystem", "0", "payOnline", "0", "showInvoiceSystem", "0"),
            "paymentConfigs", StubServer.map("fee", 0),
            "scaleConfigs", StubServer.map("amount", 2, "quantity", 2, "price", 2));

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        switch (r.path) {
            case "main/index/configs": { // the open company's settings, its sections copied so the defaults filled in stay out of the store
                Map<String, Object> stored = settings(s, r.user, false), doc = stored == null ? new LinkedHashMap<>() : copyOf(stored);
                Map<String, Object> req = asMap(doc.computeIfAbsent("requiredConfigs", k -> new LinkedHashMap<>()));
                for (String k : REQUIRED_CONFIGS) req.putIfAbsent(k, StubServer.map("open", true, "required", false));
                for (Map.Entry<String, Object> e : CONFIG_DEFAULTS.entrySet()) {
                    Map<String, Object> section = asMap(doc.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>()));
                    asMap(e.getValue()).forEach(section::putIfAbsent);
                }
                return StubServer.ok(doc);
            }
            case "biz/docuShare/url": { // the 微信 share link of a stored document: the stand-in's own page of it, by its type and id
                if (WorkflowArea.stored(s, r.param("bizId")) == null) return StubServer.fail("记录不存在或已删除");
                return StubServer.ok(StubServer.map("shareUrl", s.baseUrl() + "biz/docuShare/view?bizType=" + r.param("bizType") + "&bizId=" + r.param("bizId")));
            }
            case "biz/contracts/showInfo": { // the contract edit and change screens: the stored contract as contractInfo
                String id = s.findId("biz/contract", r.params).orElse(null);
                if (id == null) return StubServer.fail("记录不存在或已删除");
                return StubServer.ok(s.wrap("contract", complete(s, "biz/contract", s.kind("biz/contract").get(id))));
            }
            case "biz/contracts/forSelect": { // the contract picker: each row with what its lines have left to deliver
                if (!r.isGet()) return null;
                Map<String, Object> answer = s.generic(r);
                Object data = answer.get("returnData");
                if (!(data instanceof Map) || !(asMap(data).get("list") instanceof List)) return answer;
                for (Object o : (List<?>) asMap(data).get("list")) {
                    BigDecimal left = BigDecimal.ZERO;
                    for (Map<?, ?> line : InvoiceArea.maps(complete(s, "biz/contract", asMap(o)).get("contractItemList"))) left = left.add(num(line.get("balGoodQuantity")));
                    asMap(o).put("balGoodQuantity", left.toPlainString());
                    // 可提交: what is left to settle (for a refund, what was settled)
                    asMap(o).put("canSubStmtAmount", asMap(o).get(r.param("selectType").equals("stmtRefund") ? "stmtAmount" : "toStmtAmount"));
                }
                return answer;
            }
            case "biz/contract/stmtBatch/list": { // 批量结算's picker: the payee's contracts of the type that may be settled (结算 offered, showStmtBtn), as the contract picker answers them, each with what is left (canStmtAmount)
                if (!r.isGet()) return null;
                Map<String, Object> answer = answer(s, new StubServer.Request(r.method, "biz/contracts/forSelect", r.params, r.uploads, r.token, r.headers, r.user));
                Object data = answer.get("returnData");
                if (data instanceof Map && asMap(data).get("list") instanceof List) {
                    ((List<?>) asMap(data).get("list")).removeIf(o -> !"1".equals(StubServer.str(complete(s, "biz/contract", asMap(o)).get("showStmtBtn"))));
                    for (Object o : (List<?>) asMap(data).get("list")) asMap(o).put("canStmtAmount", asMap(o).get("toStmtAmount")); // 可结算: what is left to settle
                }
                return answer;
            }
            case "biz/goodStmt/list": // a delivery note's 结算记录: the settlements naming it (goodId), as a contract's
            case "biz/contracts/stmts": { // a contract's 结算记录: the settlements naming it (drafts and void aside), summed as its 执行情况
                if (!r.isGet()) return null;
                String key = r.path.equals("biz/goodStmt/list") ? "goodId" : "contractId";
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String k : List.of("biz/saleStmt", "biz/purchaseStmt")) {
                    for (Map<String, Object> st : s.records(k)) {
                        if (r.param(key).isEmpty() || !r.param(key).equals(StubServer.str(st.get(key))) || List.of("0", "10").contains(StubServer.str(st.get("status")))) continue;
                        Map<String, Object> row = complete(s, k, st);
                        row.put("balAmount", balOf(row).toPlainString());
                        rows.add(row);
                    }
                }
                if (key.equals("goodId")) return s.page(rows, StubServer.pageParams(r), "stmt");
                Map<String, Object> sums = complete(s, "biz/contract", StubServer.map("id", r.param("contractId")));
                Map<String, Object> answer = s.page(rows, StubServer.pageParams(r), "contractStmt");
                asMap(answer.get("returnData")).put("contractStmtTotal", StubServer.map("totalStmtAmount", sums.get("stmtAmount"),
                        "totalPaidAmount", sums.get("paidAmount"), "totalDueAmount", sums.get("toPaidAmount")));
                return answer;
            }
            case "biz/contractsAlters": { // a contract's 变更历史: the changes naming it, each opening itself (contractId its own id)
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> a : s.records("biz/contractAlter")) {
                    if (!r.param("contractId").equals(StubServer.str(a.get("mainContractId")))) continue;
                    Map<String, Object> row = complete(s, "biz/contractAlter", new LinkedHashMap<>(a));
                    row.put("contractId", a.get("id"));
                    if (StubServer.str(row.get("amount")).isEmpty()) row.put("amount", row.get("subAmount")); // the row reads a number
                    rows.add(row);
                }
                return s.page(rows, StubServer.pageParams(r), "contractAlter");
            }
            case "biz/contracts/contractItemBalance": { // 导入 on a settlement: the contract's lines with what each has left to settle
                Map<String, Object> contract = s.kind("biz/contract").get(r.param("contractId"));
                if (contract == null) return StubServer.fail("记录不存在或已删除");
                String type = r.param("importType"); // all: quantity and amount, amount, quantity
                String side = "02".equals(StubServer.str(contract.get("contractType"))) ? "expense" : "income"; // the category the form reads
                List<Map<String, Object>> out = new ArrayList<>();
                List<Object> seen = new ArrayList<>();
                boolean multi = false;
                for (Map<String, Object> line : stmtBalances(s, complete(s, "biz/contract", new LinkedHashMap<>(contract)))) {
                    multi |= seen.contains(StubServer.str(line.get("productId")));
                    seen.add(StubServer.str(line.get("productId")));
                    if (num(line.get("quantity")).signum() <= 0 && num(line.get("subAmount")).signum() <= 0) continue;
                    if (type.equals("amount")) line.put("quantity", "0");
                    if (type.equals("quantity")) line.putAll(StubServer.map("subAmount", "0", "taxAmount", "0"));
                    line.put(side + "CategoryId", line.get("categoryId"));
                    line.put(side + "CategoryName", line.get("categoryName"));
                    out.add(line);
                }
                return StubServer.ok(StubServer.map("contractItemBalanceList", out,
                        "isHasMultiProduct", multi && !r.param("confirmImport").equals("1") ? "1" : "0"));
            }
            case "biz/stmt/checkUnSettleRpPlan": { // before a settlement on a contract: its first plan that settles itself (autoSettle "1") and is not yet settled, by period
                if (!r.isGet()) return null;
                Map<String, Object> plan = unSettledPlan(s, r.param("contractId"));
                return StubServer.ok(StubServer.map("isHasUnSettleRpPlan", plan == null ? "0" : "1", "period", plan == null ? "" : plan.get("period")));
            }
            case "biz/contracts/goods": { // a contract's 销货记录/购货记录: the delivery notes and returns naming it (drafts aside)
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> g : s.records("biz/good")) {
                    if (!r.param("contractId").equals(StubServer.str(g.get("contractId"))) || List.of("0", "10").contains(StubServer.str(g.get("status")))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(g);
                    row.put("goodId", g.get("id"));
                    row.put("goodNo", WorkflowArea.bizNo(g));
                    rows.add(row);
                }
                return s.page(rows, StubServer.pageParams(r), "good");
            }
            case "biz/creditProjectContracts": { // 相关销售合同: the other sale contracts of the contract's project (drafts aside)
                if (!r.isGet()) return null;
                String project = StubServer.str(s.kind("biz/contract").getOrDefault(r.param("contractId"), Map.of()).get("projectId"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : s.records("biz/contract")) {
                    if (project.isEmpty() || !project.equals(StubServer.str(c.get("projectId"))) || r.param("contractId").equals(StubServer.str(c.get("id")))
                            || "02".equals(StubServer.str(c.get("contractType"))) || List.of("0", "10").contains(StubServer.str(c.get("status")))) continue;
                    rows.add(c);
                }
                return s.page(rows, StubServer.pageParams(r), "creditProjectContract");
            }
            case "biz/goodDetail": { // a delivery note's check screen, and its stock-in/out form: each line with what is left to move
                String id = s.findId("biz/good", r.params).orElse(null);
                if (id == null) return StubServer.fail("记录不存在或已删除");
                Map<String, Object> good = new LinkedHashMap<>(complete(s, "biz/good", s.kind("biz/good").get(id)));
                good.put("goodItems", InvoiceArea.withBalances(s, id, good.get("goodItems")));
                BigDecimal sent = BigDecimal.ZERO; // what its lines moved, as its check's 已入库/已出库 reads it
                for (Map<?, ?> it : InvoiceArea.maps(good.get("goodItems"))) sent = sent.add(num(it.get("quantity"))).subtract(num(it.get("balQuantity")));
                good.put("sendQuantity", sent.doubleValue());
                if (r.param("forSelect").equals("2")) good = forRefund(s, good);
                return StubServer.ok(s.wrap("good", good));
            }
            case "biz/stopGood": // 停止发货/停止收货 and back: the note named by goodId
                return r.isGet() ? null : stopGood(s, r);
            case "biz/good/list/forRefund": { // a return's source: the payee's approved notes of the asked kind not fully returned
                List<Map<String, Object>> notes = new ArrayList<>();
                for (Map<String, Object> g : s.records("biz/good")) {
                    if (!StubServer.str(g.get("bizType")).equals(r.param("bizType")) || !StubServer.str(g.get("payeeId")).equals(r.param("payeeId"))
                            || !r.param("contractId").isEmpty() && !r.param("contractId").equals(StubServer.str(g.get("contractId")))
                            || List.of("0", "2", "4", "10").contains(StubServer.str(g.get("status")))) continue;
                    BigDecimal left = quantity(g);
                    for (Map<String, Object> ret : s.records("biz/good")) {
                        if (StubServer.str(g.get("id")).equals(StubServer.str(ret.get("refGoodId")))
                                && !List.of("0", "10").contains(StubServer.str(ret.get("status")))) left = left.subtract(quantity(ret));
                    }
                    if (left.signum() <= 0) continue;
                    Map<String, Object> row = new LinkedHashMap<>(g); // the stored note stays as it was posted
                    row.putIfAbsent("amount", "0");
                    row.putIfAbsent("sendAmount", row.get("amount")); // what the note delivered
                    notes.add(row);
                }
                return s.page(notes, StubServer.pageParams(r), "good");
            }
            case "biz/purchasePlans/forSelect": { // a purchase contract's plan picker: the approved plans with something left to purchase
                if (!r.isGet()) return null;
                List<Map<String, Object>> open = new ArrayList<>();
                for (Map<String, Object> p : s.records("biz/purchasePlan")) {
                    if ("6".equals(StubServer.str(p.get("status"))) && num(complete(s, "biz/purchasePlan", p).get("toQuantityIn")).signum() > 0) open.add(p);
                }
                return s.page(open, r.params, "purchasePlan");
            }
            case "biz/contracts/bizList": { // a plan's 采购记录: the contracts naming it (drafts aside), each with what its lines took of it
                if (!r.isGet()) return null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : planContracts(s, r.param("purchasePlanId"), false)) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    row.put("quantity", took(c, null).toPlainString());
                    row.putIfAbsent("toStmtAmount", num(c.get("amount")).toPlainString());
                    rows.add(row);
                }
                return s.page(rows, StubServer.pageParams(r), "contract");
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
            case "global/attachment/authToken": { // an upload token (AuthTokenBean.authToken); the Qiniu stand-in posts to the stand-in's files
                String token = "stub-" + Long.toHexString(s.random.nextLong());
                return StubServer.ok(StubServer.map("authToken", token, "token", token, "isSpeedUp", "0",
                        "domain", "http://127.0.0.1:" + s.port() + "/files/", "uploadUrl", s.baseUrl() + "files"));
            }
            case "my/attachspaceUsageInfo": { // space used by the stored files, of a fixed allowance; canUsed while the asked KB fit
                long used = 0;
                for (byte[] f : s.files.values()) used += f.length;
                for (Map<String, Object> a : s.records("global/attachment/upload")) used += StubServer.toInt(a.get("fsize"), 0);
                long total = 1024L * 1024 * 1024;
                boolean fits = num(r.param("quantity")).multiply(BigDecimal.valueOf(1024)).compareTo(BigDecimal.valueOf(total - used)) <= 0;
                return StubServer.ok(StubServer.map("usedSpace", used, "totalSpace", total, "leftSpace", total - used,
                        "remainSpace", total - used, "canUsed", fits, "status", fits ? 1 : 0, "msg", fits ? "" : "您好，您的存储空间已不足"));
            }
            case "report/voucher/business": { // a document's voucher: one stored for it, else the one its amount makes
                Map<String, Object> e = s.generic(r);
                Object rows = e.get("returnData") instanceof Map ? asMap(e.get("returnData")).get("list") : null;
                if (rows instanceof List && !((List<?>) rows).isEmpty()) return e;
                Map<String, Object> doc = null;
                for (Map<String, Map<String, Object>> recs : s.store.values()) if (recs.containsKey(r.param("bizId"))) doc = recs.get(r.param("bizId"));
                Map<String, Object> params = new LinkedHashMap<>(r.params);
                params.keySet().retainAll(List.of("curPage", "pageSize"));
                return s.page(doc == null ? new ArrayList<>() : List.of(voucher(s, doc)), params, "voucher");
            }
            case "global/attachment/upload": { // a stored file named to the app as an attachment (ImageItem), kept with its bizId
                if (r.isGet()) return null;
                Map<String, Object> e = s.generic(r);
                Map<String, Object> rec = s.kind(r.path).get(StubServer.str(asMap(e.get("returnData")).get("id")));
                if (rec == null) return e;
                String path = StubServer.str(rec.get("fpath"));
                String name = StubServer.str(rec.get("fname"));
                rec.put("attachmentId", rec.get("id"));
                rec.put("attachmentPath", path);
                rec.put("attachmentUrl", path.startsWith("http") ? path : "http://127.0.0.1:" + s.port() + "/files/" + path);
                rec.put("fileName", name);
                rec.put("extName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
                rec.put("fileSize", StubServer.toInt(rec.get("fsize"), 0));
                return StubServer.ok(new LinkedHashMap<>(rec));
            }
            default:
        }
        if (r.path.equals("setting/customer") && r.method.equals("POST") && !r.params.containsKey("place_holder")
                && !s.findId("setting/customer", r.params, true).isPresent()) {
            Map<String, Object> e = s.generic(r); // a new customer: its bank account and invoice title become records of their own
            String id = StubServer.str(asMap(e.get("returnData")).get("id"));
            if (!r.param("title").isEmpty()) {
                Map<String, Object> inv = StubServer.map("payeeId", id, "isUserId", "0");
                for (String k : List.of("title", "identityNo", "invoiceAddress", "invoiceContactNo", "invoiceAccountNo", "invoiceBank")) inv.put(k, r.params.get(k));
                s.create("setting/payeeInvoice", inv);
            }
            if (!r.param("accountNo").isEmpty()) {
                Map<String, Object> acc = StubServer.map("payeeId", id, "isUserId", "0");
                for (String k : List.of("accountType", "accountName", "accountNo", "bank")) acc.put(k, r.params.get(k));
                s.create("setting/payeeAccount", acc);
            }
            return e;
        }
        if (r.path.matches("setting/customer(/\\d+)?") && r.isGet()) { // a customer with its bank accounts and invoice titles
            Map<String, Object> answer = s.generic(r);
            if (!(answer.get("returnData") instanceof Map) || !asMap(answer.get("returnData")).containsKey("customer")) return answer;
            Map<String, Object> c = asMap(asMap(answer.get("returnData")).get("customer"));
            String id = StubServer.str(c.get("id"));
            c.putIfAbsent("payeeId", id); // the customer as a payee: its id names its accounts and invoice titles
            c.put("payeeAccounts", StubServer.filter(s.records("setting/payeeAccount"), StubServer.map("payeeId", id), ""));
            c.put("payeeInvoices", StubServer.filter(s.records("setting/payeeInvoice"), StubServer.map("payeeId", id), ""));
            c.putIfAbsent("attachmentList", new ArrayList<>());
            c.putIfAbsent("channelName", SettingArea.commonTypeName("channel", StubServer.str(c.get("channelCode")))); // its 获客渠道 by name
            return answer;
        }
        if (r.path.equals("biz/contracts") && r.isGet()) { // contracts with their changes beside them (isAlter rows, by their own id)
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : s.records("biz/contract")) all.add(complete(s, "biz/contract", c));
            for (Map<String, Object> a : s.records("biz/contractAlter")) {
                a.put("isAlter", "1");
                all.add(complete(s, "biz/contractAlter", a));
            }
            all.replaceAll(BizDocArea::contractRow); // each row's state and its word
            all.sort((x, y) -> Long.compare(Long.parseLong(StubServer.str(y.get("id"))), Long.parseLong(StubServer.str(x.get("id")))));
            String pay = r.param("contractType").equals("02") ? "待付款" : "待收款"; // the tabs' codes: 2 待审批, 3 待结算, 5 待收款/待付款, 4 已完成
            return tabPage(s, all, r, Map.of("2", "待审批", "3", "待结算", "5", pay, "4", "已完成"), "contract");
        }
        if (r.path.equals("biz/refundGood")) { // a return is kept with the delivery notes, under its own bizType (372/374)
            return s.generic(new StubServer.Request(r.method, "biz/good", r.params, r.uploads, r.token, r.headers, r.user));
        }
        if (r.path.equals("biz/good/list") && GOOD_TYPES.containsKey(r.param("goodType"))) { // the list of one goodType: its notes' kinds
            Map<String, Object> params = new LinkedHashMap<>(r.params);
            String goodType = StubServer.str(params.remove("goodType"));
            params.put("bizType", GOOD_TYPES.get(goodType));
            String tab = GOOD_TABS.get(StubServer.str(params.get("status")));
            if (tab != null) { // a tab of the list: the rows worded as its title (past 待审批 its returns read the other word: 待收货 on the sales list)
                params.put("status", tab);
                if (!tab.equals("2")) params.put("bizType", goodType.equals("1") ? "371" : "373");
            }
            r = new StubServer.Request(r.method, r.path, params, r.uploads, r.token, r.headers, r.user);
        }
        if (!r.isGet() && r.path.matches("biz/(sale|purchase)Stmt") && r.param("isCloseUnSettleRpPlan").equals("1")) { // 关闭: that plan settles itself no more
            Map<String, Object> plan = unSettledPlan(s, r.param("contractId"));
            if (plan != null) asMap(plan.get("stored")).put("autoSettled", "4"); // 手动关闭并结算
        }
        String kind = kindOf(r.path);
        if (kind == null) return null;
        Map<String, Object> answer;
        if (r.isGet() && r.path.equals(kind + "s") && (kind.endsWith("Stmt") || kind.startsWith("biz/other")) && List.of("2", "3", "4").contains(r.param("status"))) {
            List<Map<String, Object>> rows = new ArrayList<>(); // a tab of the list (its code as status): 2 待审批, 3 待收款/待付款, 4 已完成
            for (Map<String, Object> rec : s.records(kind)) rows.add(kind.endsWith("Stmt") ? stmtRow(rec) : otherRow(new LinkedHashMap<>(rec)));
            String pay = List.of("biz/saleStmt", "biz/otherIncome").contains(kind) ? "待收款" : "待付款";
            answer = tabPage(s, rows, r, Map.of("2", "待审批", "3", pay, "4", "已完成"), kind.substring(kind.lastIndexOf('/') + 1));
        } else answer = s.generic(r);
        Object data = answer.get("returnData");
        if (!"0".equals(answer.get("returnCode")) || !(data instanceof Map)) return answer;
        Map<String, Object> d = asMap(data);
        String name = kind.substring(kind.lastIndexOf('/') + 1);
        if (d.get("id") != null && s.kind(kind).containsKey(StubServer.str(d.get("id")))) { // one record: complete what is stored
            Map<String, Object> rec = new LinkedHashMap<>(complete(s, kind, s.kind(kind).get(StubServer.str(d.get("id")))));
            if (kind.equals("biz/contract")) rec = contractRow(rec); // its state as its list row's (its check's head words it so)
            if (kind.startsWith("biz/other")) ownAccount(s, rec);
            List<Map<String, Object>> invoices = InvoiceArea.picked(s, rec.get("invoiceInIds")); // the input invoices it picked, as its edit form reads them
            if (!invoices.isEmpty()) rec.put("invoiceInList", invoices);
            if (kind.startsWith("biz/other") || kind.endsWith("Stmt")) rec.putIfAbsent("balAmount", num(rec.get("amount")).subtract(num(rec.get("paidAmount"))).toPlainString()); // what is still owed on it (saveRp keeps it once paid)
            Map<String, Object> wrapped = s.wrap(name, rec);
            if (kind.equals("biz/contractAlter")) wrapped.put("contract", wrapped.get(name)); // a change is read as a contract
            if (kind.endsWith("Stmt")) wrapped.put("stmt", wrapped.get(name)); // a settlement's check screen reads stmt
            answer.put("returnData", wrapped);
        } else if (d.get("list") instanceof List) { // a page: each row completed, settlements also summed
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) d.get("list")) rows.add(complete(s, kind, asMap(o)));
            if (kind.startsWith("biz/other")) for (Map<String, Object> row : rows) otherRow(row); // each row's state word
            if (kind.endsWith("Stmt")) d.put("stmtTotal", stmtTotal(s, s.records(kind)));
            if (kind.endsWith("Stmt") || kind.startsWith("biz/other")) for (Map<String, Object> row : rows) row.put("balAmount", balOf(row).toPlainString()); // a row's 待收款/待付款
            if (kind.startsWith("biz/other")) asMap(d.get("total")).putAll(otherTotal(s, kind));
        }
        return answer;
    }

    /**
     * isStop "1" (停止发货/停止收货) sets a note waiting to move (60/61) to 5, keeping the state it had as stoppedStatus;
     * isStop "0" (发货/收货) gives a stopped note that state back. A stopped note is not pending for stock-in/out (StockArea.podos).
     */
    private static Map<String, Object> stopGood(StubServer s, StubServer.Request r) {
        Map<String, Object> g = s.kind("biz/good").get(r.param("goodId"));
        if (g == null) return StubServer.fail("记录不存在或已删除");
        String status = StubServer.str(g.get("status"));
        if (r.param("isStop").equals("1") && status.matches("6[01]")) {
            g.put("stoppedStatus", status);
            g.put("status", "5");
        } else if (r.param("isStop").equals("0") && status.equals("5")) {
            g.put("status", g.getOrDefault("stoppedStatus", "60"));
        } else return StubServer.fail("单据状态已变更，请刷新后重试");
        return StubServer.ok(s.wrap("good", g));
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
        String id = StubServer.str(rec.get("id"));
        List<Object> files = new ArrayList<>((List<?>) rec.get("attachmentList")); // uploads made for it or posted with it
        List<String> posted = List.of(StubServer.str(rec.get("attachments")).split(","));
        for (Map<String, Object> a : s.records("global/attachment/upload")) {
            boolean listed = false;
            for (Object f : files) listed |= f instanceof Map && StubServer.str(a.get("id")).equals(StubServer.str(asMap(f).get("attachmentId")));
            if (!listed && (id.equals(StubServer.str(a.get("bizId"))) || posted.contains(StubServer.str(a.get("attachmentPath"))))) files.add(a);
        }
        rec.put("attachmentList", files);
        if (kind.equals("biz/good")) rec.putIfAbsent("bizId", id); // the related lists read a note's id as bizId
        if (kind.equals("biz/contract")) { // 合同变更 is offered on an approved contract, not void, with no change of it open
            boolean open = !List.of("0", "2", "4", "10").contains(StubServer.str(rec.get("status")));
            for (Map<String, Object> a : s.records("biz/contractAlter")) {
                if (id.equals(StubServer.str(a.get("mainContractId"))) && List.of("0", "2", "4").contains(StubServer.str(a.get("status")))) open = false;
            }
            rec.put("showAlterBtn", open ? "1" : "0");
            rec.put("alterNum", alters(s, id)); // 变更次数: its approved changes, as its 变更历史's 合计 counts them
            // what the settlements naming it hold, were paid and still owe (a refund, 304/309, against), drafts and void aside
            BigDecimal settled = BigDecimal.ZERO, paid = BigDecimal.ZERO, due = BigDecimal.ZERO;
            int stmts = 0;
            for (String k : List.of("biz/saleStmt", "biz/purchaseStmt")) {
                for (Map<String, Object> st : s.records(k)) {
                    if (!id.equals(StubServer.str(st.get("contractId"))) || List.of("0", "10").contains(StubServer.str(st.get("status")))) continue;
                    BigDecimal sign = BigDecimal.valueOf(List.of("304", "309").contains(StubServer.str(st.get("bizType"))) ? -1 : 1);
                    settled = settled.add(num(st.get("amount")).multiply(sign));
                    paid = paid.add(num(st.get("paidAmount")).multiply(sign));
                    due = due.add(balOf(st).multiply(sign));
                    stmts++;
                }
            }
            rec.put("stmtAmount", settled.toPlainString());
            rec.put("paidAmount", paid.toPlainString()); // 执行情况's 已收款/已付款
            rec.put("toPaidAmount", due.toPlainString()); // and 待收款/待付款: settled, not yet paid
            rec.put("toStmtAmount", num(rec.get("amount")).subtract(settled).toPlainString());
            rec.put("stmtNum", stmts);
            boolean approved = !List.of("0", "2", "4", "10").contains(StubServer.str(rec.get("status"))); // 结算 while something is left to settle
            rec.put("showStmtBtn", approved && num(rec.get("toStmtAmount")).signum() > 0 ? "1" : "0");
            Object plans = rec.get("rpPlanList") instanceof List && !((List<?>) rec.get("rpPlanList")).isEmpty() ? rec.get("rpPlanList") : rec.get("rpPlans");
            rec.put("rpPlanNum", plans instanceof List ? ((List<?>) plans).size() : 0);
            rec.put("goodAmount", delivered(s, id).toPlainString()); // 执行情况's 销货记录/购货记录
        }
        if (kind.equals("biz/contract") || kind.endsWith("Stmt") || kind.startsWith("biz/other")) { // 开票记录/收票记录/已收票: the invoices naming it, as its record list (InvoiceArea.bizInvoices) sums them
            boolean in = kind.matches("biz/(purchaseStmt|otherExpense)") || "02".equals(StubServer.str(rec.get("contractType")));
            List<Map<String, Object>> invoices = InvoiceArea.naming(s, in ? InvoiceArea.IN : InvoiceArea.OUT, List.of(rec));
            BigDecimal invoiced = BigDecimal.ZERO;
            for (Map<String, Object> inv : invoices) invoiced = invoiced.add(num(inv.get("amount")));
            rec.put("invoiceAmount", invoiced.toPlainString());
            rec.put("invoiceNum", invoices.size());
        }
        Map<String, Object> main = rec.get("mainContractBefore") instanceof Map ? asMap(rec.get("mainContractBefore")) // once applied, as it stood
                : s.kind("biz/contract").get(StubServer.str(rec.get("mainContractId")));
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
                StockArea.fullCategoryName(s, line);
                if (e.getKey().equals("contractItemList")) {
                    line.put("balGoodQuantity", balGoodQuantity(s, line));
                    line.put("balSubAmount", balSubAmount(line)); // filterScmProduct takes it as the note line's subAmount
                }
                line.putIfAbsent("customFieldList", new ArrayList<>());
                // a number posted empty in a line is no value, as at the top level
                line.entrySet().removeIf(x -> "".equals(x.getValue())
                        && x.getKey().matches("(?i).*(amount|price|rate|qty|quantity|count|total|money|balance)"));
            }
        }
        if (kind.startsWith("biz/contract") && StubServer.str(rec.get("subAmount")).isEmpty()) { // the check's 合同金额 reads subAmount: its lines'
            BigDecimal sub = BigDecimal.ZERO;
            for (Map<?, ?> line : InvoiceArea.maps(rec.get("contractItemList"))) sub = sub.add(num(line.get("subAmount")));
            rec.put("subAmount", sub.toPlainString());
        }
        BigDecimal planned = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        boolean asPosted = ((List<?>) rec.get("rpPlanList")).isEmpty() && rec.get("rpPlans") instanceof List; // the contract form posts its plans as rpPlans
        for (Object o : (List<?>) (asPosted ? rec.get("rpPlans") : rec.get("rpPlanList"))) {
            if (!(o instanceof Map)) continue;
            asMap(o).entrySet().removeIf(x -> "".equals(x.getValue()) && x.getKey().matches("(?i).*(amount|rate|days)"));
            planned = planned.add(num(asMap(o).getOrDefault("amount", asMap(o).get("rpPlanAmount"))));
            paid = paid.add(num(asMap(o).get("paidAmount")));
        }
        if (kind.equals("biz/contract")) paid = num(rec.get("paidAmount")).max(BigDecimal.ZERO).min(planned); // what was paid on it, set against its plans in turn (CashierArea.rpPlans)
        rec.put("rpPlanTotal", StubServer.map("totalAmount", planned.toPlainString(), "totalPaidAmount", paid.toPlainString(),
                "totalBalAmount", planned.subtract(paid).toPlainString()));
        if (kind.equals("biz/purchasePlan")) purchased(s, rec);
        Map<String, Object> contract = s.kind("biz/contract").get(StubServer.str(rec.get("contractId")));
        if (contract != null && (kind.endsWith("Stmt") || kind.equals("biz/good"))) rec.put("contractNo", contract.get("contractNo")); // the contract it names, by number (the list row's 合同编号)
        if (kind.endsWith("Stmt")) { // refunds (304 sale, 309 purchase) count against the total
            String biz = StubServer.str(rec.get("bizType"));
            rec.putIfAbsent("paidSign", biz.equals("304") || biz.equals("309") ? -1 : 1);
            rec.putIfAbsent("balSign", biz.equals("304") || biz.equals("309") ? -1 : 1);
            if (contract != null) { // its check's 关联合同: that contract, this settlement's place among its settlements, its plans
                int nth = 0;
                for (Map<String, Object> st : s.kind(kind).values()) { // in the order they were stored
                    boolean counted = StubServer.str(rec.get("contractId")).equals(StubServer.str(st.get("contractId"))) && !List.of("0", "10").contains(StubServer.str(st.get("status")));
                    if (counted || id.equals(StubServer.str(st.get("id")))) nth++;
                    if (id.equals(StubServer.str(st.get("id")))) break;
                }
                Object plans = contract.get("rpPlanList") instanceof List && !((List<?>) contract.get("rpPlanList")).isEmpty() ? contract.get("rpPlanList") : contract.get("rpPlans");
                Object type = contract.get("bizType") != null ? contract.get("bizType") : StubServer.bizTypeOf("biz/contract", contract);
                rec.put("contractShowInfo", StubServer.map("bizType", type, "contractId", contract.get("id"), "contractNo", contract.get("contractNo"),
                        "stmtNum", String.valueOf(nth), "rpPlanNum", String.valueOf(plans instanceof List ? ((List<?>) plans).size() : 0)));
            }
        }
        return rec;
    }

    /**
     * A contract's lines, each with the quantity, subAmount and taxAmount left to settle: less what the settlements naming it
     * (drafts and void aside; a refund, 304/309, gives back) hold, by their lines naming its line (contractItemId) where they
     * have them, else by their amounts in line order.
     */
    private static List<Map<String, Object>> stmtBalances(StubServer s, Map<String, Object> contract) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<?, ?> o : InvoiceArea.maps(contract.get("contractItemList"))) lines.add(new LinkedHashMap<>(asMap(o)));
        BigDecimal[] qty = new BigDecimal[lines.size()], amt = new BigDecimal[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            qty[i] = num(lines.get(i).get("quantity"));
            amt[i] = num(lines.get(i).get("subAmount"));
        }
        for (String k : List.of("biz/saleStmt", "biz/purchaseStmt")) {
            for (Map<String, Object> st : s.records(k)) {
                if (!StubServer.str(contract.get("id")).equals(StubServer.str(st.get("contractId"))) || List.of("0", "10").contains(StubServer.str(st.get("status")))) continue;
                BigDecimal sign = BigDecimal.valueOf(List.of("304", "309").contains(StubServer.str(st.get("bizType"))) ? -1 : 1);
                boolean byLines = false;
                for (Map<?, ?> it : InvoiceArea.maps(st.get("stmtItemList"))) {
                    for (int i = 0; i < lines.size(); i++) {
                        if (!StubServer.str(lines.get(i).get("contractItemId")).equals(StubServer.str(it.get("contractItemId")))) continue;
                        qty[i] = qty[i].subtract(num(it.get("quantity")).multiply(sign));
                        amt[i] = amt[i].subtract(num(it.get("subAmount")).multiply(sign));
                        byLines = true;
                    }
                }
                BigDecimal rest = byLines ? BigDecimal.ZERO : num(st.get("amount")).multiply(sign);
                for (int i = 0; i < lines.size() && rest.signum() != 0; i++) {
                    BigDecimal take = rest.signum() < 0 ? rest : rest.min(amt[i].max(BigDecimal.ZERO));
                    BigDecimal whole = num(lines.get(i).get("subAmount"));
                    if (whole.signum() != 0) qty[i] = qty[i].subtract(num(lines.get(i).get("quantity")).multiply(take).divide(whole, 2, java.math.RoundingMode.HALF_UP));
                    amt[i] = amt[i].subtract(take);
                    rest = rest.subtract(take);
                }
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> line = lines.get(i);
            BigDecimal whole = num(line.get("subAmount"));
            BigDecimal tax = whole.signum() == 0 ? BigDecimal.ZERO : num(line.get("taxAmount")).multiply(amt[i]).divide(whole, 2, java.math.RoundingMode.HALF_UP);
            line.putAll(StubServer.map("quantity", qty[i].toPlainString(), "subAmount", amt[i].toPlainString(), "taxAmount", tax.toPlainString()));
        }
        return lines;
    }

    /** The approved changes (6, 8) naming a contract. */
    private static int alters(StubServer s, String contractId) {
        int n = 0;
        for (Map<String, Object> a : s.records("biz/contractAlter")) {
            if (contractId.equals(StubServer.str(a.get("mainContractId"))) && List.of("6", "8").contains(StubServer.str(a.get("status")))) n++;
        }
        return n;
    }

    /**
     * The voucher of a document as KuaiJiPingZhengBean reads it: a debit and a credit line for its amount, one on its
     * category's subject, the other on the account it touches (else the receivable or payable of its payee); a refund
     * (304, 309) turns the sides round.
     */
    private static Map<String, Object> voucher(StubServer s, Map<String, Object> doc) {
        String biz = StubServer.str(doc.get("bizType"));
        boolean sale = List.of("201", "302", "304", "361", "362", "363", "371", "372").contains(biz);
        Map<String, Object> category = null;
        Map<String, Object> first = doc; // the document, else its first line, names the category
        for (String l : List.of("stmtItemList", "oropItemList", "goodItems", "contractItemList", "itemList")) {
            if (first != doc || doc.get("categoryId") != null || !(doc.get(l) instanceof List) || ((List<?>) doc.get(l)).isEmpty()) continue;
            if (((List<?>) doc.get(l)).get(0) instanceof Map) first = asMap(((List<?>) doc.get(l)).get(0));
        }
        String categoryId = StubServer.str(first.get("categoryId"));
        for (Map<String, Map<String, Object>> recs : s.store.values()) if (recs.containsKey(categoryId)) category = recs.get(categoryId);
        String categoryName = category != null ? StubServer.str(category.get("categoryName")) : StubServer.str(first.get("categoryName"));
        String subject = category != null && !StubServer.str(category.get("subjectName")).isEmpty() ? StubServer.str(category.get("subjectName"))
                : !categoryName.isEmpty() ? categoryName : sale ? "主营业务收入" : "主营业务成本";
        Map<String, Object> account = s.kind("cashier/account").get(StubServer.str(doc.get("accountId")));
        String no = "";
        for (String k : List.of("stmtNo", "oropNo", "goodNo", "contractNo", "bizNo", "receiptNo")) if (no.isEmpty()) no = StubServer.str(doc.get(k));
        String description = (categoryName.isEmpty() ? "" : categoryName) + no;
        String amount = num(doc.get("amount")).toPlainString();
        Map<String, Object> own = StubServer.map("description", description, "subjectName", subject, "assistAccount",
                StubServer.str(doc.get("projectName")).isEmpty() ? "" : "4", "projectName", doc.get("projectName"), "amount", amount);
        Map<String, Object> other = account != null
                ? StubServer.map("description", description, "subjectName", "银行存款 " + StubServer.str(account.get("accountName")), "amount", amount)
                : StubServer.map("description", description, "subjectName", sale ? "应收账款" : "应付账款", "assistAccount", "1",
                        "payeeName", doc.get("payeeName"), "amount", amount);
        boolean debitOther = sale != List.of("304", "309").contains(biz);
        other.put("drcr", debitOther ? "0" : "1");
        own.put("drcr", debitOther ? "1" : "0");
        String date = StubServer.str(doc.get("tradeTime")).isEmpty() ? StubServer.str(doc.get("createTime")) : StubServer.str(doc.get("tradeTime"));
        String id = StubServer.str(doc.get("id"));
        return StubServer.map("voucherNo", id.substring(Math.max(0, id.length() - 4)), "tradeTime", date,
                "bizId", id, "bizType", biz, "entryList", debitOther ? List.of(other, own) : List.of(own, other));
    }

    /**
     * A note's lines as a return takes them (forSelect=2): copies, each with its goodItemId and maxRefundQuantity, its
     * quantity less what the stored returns' lines naming it (refGoodItemId) took back, drafts and void returns aside.
     */
    private static Map<String, Object> forRefund(StubServer s, Map<String, Object> good) {
        Map<String, Object> copy = new LinkedHashMap<>(good);
        List<Map<String, Object>> lines = new ArrayList<>();
        int n = 1;
        for (Object o : (List<?>) good.get("goodItems")) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> line = new LinkedHashMap<>(asMap(o));
            line.putIfAbsent("goodItemId", StubServer.str(good.get("id")) + "-" + n++);
            BigDecimal left = num(line.get("quantity"));
            for (Map<String, Object> ret : s.records("biz/good")) {
                if (List.of("0", "10").contains(StubServer.str(ret.get("status"))) || !(ret.get("goodItems") instanceof List)) continue;
                for (Object x : (List<?>) ret.get("goodItems")) {
                    if (x instanceof Map && StubServer.str(line.get("goodItemId")).equals(StubServer.str(asMap(x).get("refGoodItemId")))) {
                        left = left.subtract(num(asMap(x).get("quantity")));
                    }
                }
            }
            line.put("maxRefundQuantity", left.max(BigDecimal.ZERO).toPlainString());
            lines.add(line);
        }
        copy.put("goodItems", lines);
        return copy;
    }

    /**
     * What of a contract line the delivery notes naming it (their lines' refItemId; a change's line stands for the contract's
     * line its mainItemId names) have not yet taken: its quantity less what they moved, a return (372, 374) giving back;
     * drafts and void notes aside.
     */
    private static String balGoodQuantity(StubServer s, Map<String, Object> line) {
        String item = StubServer.str(line.get("mainItemId")).isEmpty() ? StubServer.str(line.get("contractItemId")) : StubServer.str(line.get("mainItemId"));
        BigDecimal left = num(line.get("quantity"));
        for (Map<String, Object> g : s.records("biz/good")) {
            if (List.of("0", "10").contains(StubServer.str(g.get("status"))) || !(g.get("goodItems") instanceof List)) continue;
            boolean back = List.of("372", "374").contains(StubServer.str(g.get("bizType")));
            for (Object o : (List<?>) g.get("goodItems")) {
                if (!(o instanceof Map) || !item.equals(StubServer.str(asMap(o).get("refItemId")))) continue;
                left = back ? left.add(num(asMap(o).get("quantity"))) : left.subtract(num(asMap(o).get("quantity")));
            }
        }
        return left.toPlainString();
    }

    /** A contract line's share of its subAmount not yet delivered: subAmount x balGoodQuantity / quantity (all of it when it has no quantity). */
    private static String balSubAmount(Map<String, Object> line) {
        BigDecimal quantity = num(line.get("quantity")), sub = num(line.get("subAmount"));
        if (quantity.signum() == 0) return sub.toPlainString();
        return sub.multiply(num(line.get("balGoodQuantity"))).divide(quantity, 2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * An approved change (biz/contractAlter) gives the contract it changes its lines and amounts, keeping the contract as it stood
     * (mainContractBefore); a line standing for one of the contract's (mainItemId) takes that line's id, so what was delivered on it still counts.
     */
    static void applyAlter(StubServer s, Map<String, Object> change) {
        Map<String, Object> main = s.kind("biz/contract").get(StubServer.str(change.get("mainContractId")));
        if (main == null || !s.kind("biz/contractAlter").containsKey(StubServer.str(change.get("id")))) return;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<?, ?> o : InvoiceArea.maps(complete(s, "biz/contractAlter", change).get("contractItemList"))) {
            Map<String, Object> line = new LinkedHashMap<>();
            o.forEach((k, v) -> line.put(StubServer.str(k), v));
            String item = StubServer.str(line.remove("mainItemId"));
            if (!item.isEmpty()) line.put("contractItemId", item);
            line.keySet().removeAll(List.of("balGoodQuantity", "balSubAmount"));
            lines.add(line);
        }
        change.put("mainContractBefore", new LinkedHashMap<>(main)); // the contract before the change, which it shows from now on
        main.put("contractItemList", lines);
        for (String k : List.of("amount", "subAmount", "taxAmount", "couponAmount", "includeTax")) if (change.containsKey(k)) main.put(k, change.get(k));
    }

    /**
     * A purchase plan's lines (each its purchasePlanItemId) with what the approved purchase contracts naming it took of each (their
     * lines' purchasePlanItemId), quantityIn, and what is left, toQuantityIn; the plan with their sums and its contracts' count
     * (相关单据); an approved plan waits (6) until its lines are covered, then is done (8).
     */
    static void purchased(StubServer s, Map<String, Object> plan) {
        String id = StubServer.str(plan.get("id"));
        List<Map<String, Object>> approved = planContracts(s, id, true);
        BigDecimal quantity = BigDecimal.ZERO, in = BigDecimal.ZERO;
        int n = 1;
        for (Map<?, ?> o : InvoiceArea.maps(plan.get("itemList"))) {
            Map<String, Object> line = asMap(o);
            line.putIfAbsent("purchasePlanItemId", id + "-" + n++);
            BigDecimal took = BigDecimal.ZERO;
            for (Map<String, Object> c : approved) took = took.add(took(c, StubServer.str(line.get("purchasePlanItemId"))));
            line.put("quantityIn", took.toPlainString());
            line.put("toQuantityIn", num(line.get("quantity")).subtract(took).max(BigDecimal.ZERO).toPlainString());
            quantity = quantity.add(num(line.get("quantity")));
            in = in.add(took);
        }
        plan.put("quantity", quantity.toPlainString());
        plan.put("quantityIn", in.toPlainString());
        plan.put("toQuantityIn", quantity.subtract(in).max(BigDecimal.ZERO).toPlainString());
        plan.put("purchaseContractNum", String.valueOf(planContracts(s, id, false).size()));
        if (List.of("6", "8").contains(StubServer.str(plan.get("status"))) && n > 1) plan.put("status", in.compareTo(quantity) >= 0 ? "8" : "6");
    }

    /** An approved contract's plan (purchasePlanId) takes what it bought. */
    static void planPurchased(StubServer s, Map<String, Object> contract) {
        Map<String, Object> plan = s.kind("biz/purchasePlan").get(StubServer.str(contract.get("purchasePlanId")));
        if (plan != null) purchased(s, plan);
    }

    /** The contracts naming a plan: all but drafts, or only the approved ones (neither draft, pending, sent back nor void). */
    private static List<Map<String, Object>> planContracts(StubServer s, String planId, boolean approved) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.records("biz/contract")) {
            String status = StubServer.str(c.get("status"));
            if (!planId.isEmpty() && planId.equals(StubServer.str(c.get("purchasePlanId")))
                    && !(approved ? List.of("0", "2", "4", "10") : List.of("0")).contains(status)) out.add(c);
        }
        return out;
    }

    /** What a contract's lines took of a plan's line (purchasePlanItemId), or of any of its lines (null). */
    private static BigDecimal took(Map<String, Object> contract, String planItemId) {
        BigDecimal q = BigDecimal.ZERO;
        for (Map<?, ?> x : InvoiceArea.maps(contract.get("contractItemList"))) {
            String item = StubServer.str(x.get("purchasePlanItemId"));
            if (planItemId == null ? !item.isEmpty() : planItemId.equals(item)) q = q.add(num(x.get("quantity")));
        }
        return q;
    }

    /**
     * What was delivered on a contract: the amounts of the approved delivery notes naming it, less those of the returns naming it or
     * one of those notes (refGoodId).
     */
    private static BigDecimal delivered(StubServer s, String contractId) {
        BigDecimal sum = BigDecimal.ZERO;
        List<String> notes = new ArrayList<>();
        for (Map<String, Object> g : s.records("biz/good")) {
            if (List.of("0", "2", "4", "10").contains(StubServer.str(g.get("status"))) || !List.of("371", "373").contains(StubServer.str(g.get("bizType")))
                    || !contractId.equals(StubServer.str(g.get("contractId")))) continue;
            notes.add(StubServer.str(g.get("id")));
            sum = sum.add(num(g.get("amount")));
        }
        for (Map<String, Object> g : s.records("biz/good")) {
            if (List.of("0", "2", "4", "10").contains(StubServer.str(g.get("status"))) || !List.of("372", "374").contains(StubServer.str(g.get("bizType")))) continue;
            if (contractId.equals(StubServer.str(g.get("contractId"))) || notes.contains(StubServer.str(g.get("refGoodId")))) sum = sum.subtract(num(g.get("amount")));
        }
        return sum;
    }

    /** A contract's first stored plan set to settle itself (autoSettle "1") and not yet settled (autoSettled none or "0"): its period (1 on) and the stored plan, or null. */
    private static Map<String, Object> unSettledPlan(StubServer s, String contractId) {
        Map<String, Object> c = s.kind("biz/contract").get(contractId);
        if (c == null) return null;
        Object plans = c.get("rpPlanList") instanceof List && !((List<?>) c.get("rpPlanList")).isEmpty() ? c.get("rpPlanList") : c.get("rpPlans");
        int n = 0;
        for (Map<?, ?> plan : InvoiceArea.maps(plans)) {
            n++;
            if ("1".equals(StubServer.str(plan.get("autoSettle"))) && List.of("", "0").contains(StubServer.str(plan.get("autoSettled")))) {
                return StubServer.map("period", String.valueOf(n), "stored", plan);
            }
        }
        return null;
    }

    /** The quantity of a delivery note's (or return's) lines. */
    private static BigDecimal quantity(Map<String, Object> good) {
        BigDecimal q = BigDecimal.ZERO;
        if (good.get("goodItems") instanceof List) for (Object o : (List<?>) good.get("goodItems")) if (o instanceof Map) q = q.add(num(asMap(o).get("quantity")));
        return q;
    }

    /** The other income/expense list's header: what is left open on the approved ones, and what this month's receipts/payments took on them. */
    private static Map<String, Object> otherTotal(StubServer s, String kind) {
        BigDecimal open = BigDecimal.ZERO;
        for (Map<String, Object> row : s.records(kind)) if (approved(row)) open = open.add(balOf(row));
        String month = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> rp : s.records(CashierArea.RP)) {
            String date = (StubServer.str(rp.get("tradeTime")).isEmpty() ? StubServer.str(rp.get("createTime")) : StubServer.str(rp.get("tradeTime"))).replaceAll("\\D", "");
            if (!date.startsWith(month) || !(rp.get("itemList") instanceof List)) continue;
            for (Object o : (List<?>) rp.get("itemList")) {
                if (o instanceof Map && s.kind(kind).containsKey(StubServer.str(asMap(o).get("refBizId")))) paid = paid.add(num(asMap(o).get("amount")));
            }
        }
        return StubServer.map("balAmount", open.toPlainString(), "curMonthPaidAmount", paid.toPlainString());
    }

    /**
     * An other income names the company's account it is received on as payeeAccountId (BaseBusinessAddEditActivity, 363): answered as
     * its account (accountId, accountName, as its check and its receipt read it), not as the payee's account the generic naming made of it.
     */
    static void ownAccount(StubServer s, Map<String, Object> rec) {
        Map<String, Object> account = s.kind("cashier/account").get(StubServer.str(rec.get("payeeAccountId")));
        if (account == null) return;
        rec.put("accountId", account.get("id"));
        rec.put("accountName", account.get("accountName"));
        if (StubServer.str(rec.get("payeeAccountName")).equals(StubServer.str(account.get("accountName")))) rec.remove("payeeAccountName");
    }

    /** An other income/expense list row's state word, as OtherListAdapter reads it. */
    private static Map<String, Object> otherRow(Map<String, Object> row) {
        String status = StubServer.str(row.get("status"));
        boolean income = StubServer.str(row.get("bizType")).equals("363");
        int at = List.of("0", "2", "4", "6", "8", "9").indexOf(status);
        row.put("statusName", at < 0 ? "" : List.of("草稿", "待审批", "已驳回", income ? "待收款" : "待付款", "已完成", "已停用").get(at));
        return row;
    }

    /**
     * A contract list row or detail (a copy) with its state and that state's word as BizTypeStatusUtil words a contract's (201/202): an approved
     * one is open (6) while something is left to settle, 待结算, then while something settled is not yet paid (82's word, 待收款 or
     * 待付款), else done (8, 已完成).
     */
    private static Map<String, Object> contractRow(Map<String, Object> stored) {
        Map<String, Object> row = new LinkedHashMap<>(stored);
        String status = StubServer.str(row.get("status"));
        if (List.of("6", "8").contains(status)) {
            status = num(row.get("toStmtAmount")).signum() > 0 ? "6" : num(row.get("toPaidAmount")).signum() > 0 ? "82" : "8";
            row.put("status", status.equals("82") ? "6" : status); // the list groups and colours 6 and 8
        }
        int at = List.of("0", "2", "4", "6", "8", "9", "10", "82").indexOf(status);
        row.put("statusName", at < 0 ? "" : List.of("草稿", "待审批", "已驳回", "待结算", "已完成", "关闭", "作废",
                StubServer.str(row.get("bizType")).equals("202") || StubServer.str(row.get("contractType")).equals("02") ? "待付款" : "待收款").get(at));
        return row;
    }

    /**
     * A settlement list row (a copy) with its state word, statusName, as JieSuanListAdapter words it: one waiting (6) by its kind
     * 待收款 or 待付款, a write-off (301, 308) with something open 待核销.
     */
    private static Map<String, Object> stmtRow(Map<String, Object> stored) {
        Map<String, Object> row = new LinkedHashMap<>(stored);
        String status = StubServer.str(row.get("status")), biz = StubServer.str(row.get("bizType"));
        int at = List.of("0", "2", "4", "8", "9", "10").indexOf(status);
        String word = at < 0 ? "" : List.of("草稿", "待审批", "已驳回", "已完成", "已关闭", "已作废").get(at);
        if (status.equals("6")) word = List.of("301", "308").contains(biz) && balOf(row).signum() != 0 ? "待核销"
                : List.of("301", "302", "309").contains(biz) ? "待收款" : List.of("304", "305", "308").contains(biz) ? "待付款" : "";
        row.put("statusName", word);
        return row;
    }

    /** A list's page; a tab's code sent as status (one the titles name) answers the rows whose state word, statusName, is that tab's title. */
    private static Map<String, Object> tabPage(StubServer s, List<Map<String, Object>> rows, StubServer.Request r, Map<String, String> titles, String name) {
        return tabPage(s, rows, r, titles, row -> StubServer.str(row.get("statusName")), name);
    }

    /** As above, each row's state word as the list words it. */
    static Map<String, Object> tabPage(StubServer s, List<Map<String, Object>> rows, StubServer.Request r, Map<String, String> titles,
            java.util.function.Function<Map<String, Object>, String> word, String name) {
        Map<String, Object> params = new LinkedHashMap<>(r.params);
        String title = titles.get(r.param("status"));
        if (title != null) {
            params.remove("status");
            rows.removeIf(row -> !title.equals(word.apply(row)));
        }
        return s.page(rows, params, name);
    }

    /** What is still open on a document: its balAmount, else its amount less what was paid. */
    static BigDecimal balOf(Map<String, Object> r) {
        return r.containsKey("balAmount") ? num(r.get("balAmount")) : num(r.get("amount")).subtract(num(r.get("paidAmount")));
    }

    /** Whether a document is approved (not a draft, 待审批, 已驳回 or void), so what is open on it is owed. */
    private static boolean approved(Map<String, Object> r) {
        return !List.of("0", "2", "4", "10").contains(StubServer.str(r.get("status")));
    }

    /** The settlement list's header: what is still open (待收款/待付款) on the approved ones, and what was paid. */
    private static Map<String, Object> stmtTotal(StubServer s, List<Map<String, Object>> all) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> r : all) {
            int sign = StubServer.toInt(complete(s, "biz/saleStmt", r).get("paidSign"), 1);
            BigDecimal open = balOf(r);
            if (approved(r)) amount = amount.add(open.multiply(BigDecimal.valueOf(sign)));
            paid = paid.add(num(r.get("paidAmount")));
        }
        return StubServer.map("amount", amount.toPlainString(), "paidAmount", paid.toPlainString());
    }


    /**
     * The settings (main/index/configs) of the user's open company: its own document, named by its corpId; while it has none, the
     * one seeded naming no company (null with none). To write (write true) the company gets its own, made from that one.
     */
    static Map<String, Object> settings(StubServer s, Map<String, Object> user, boolean write) {
        Map<String, Object> corp = user == null ? null : s.corpOf(user, s.sessionCorp.get(StubServer.str(user.get("id"))));
        String corpId = corp == null ? "" : StubServer.str(corp.get("id"));
        Map<String, Object> own = null, seeded = null;
        for (Map<String, Object> doc : s.kind(CONFIGS).values()) {
            String of = StubServer.str(doc.get("corpId"));
            if (of.equals(corpId)) own = doc;
            else if (of.isEmpty()) seeded = doc;
        }
        if (own != null || !write) return own != null ? own : seeded;
        Map<String, Object> fields = seeded == null ? new LinkedHashMap<>() : copyOf(seeded);
        fields.keySet().removeAll(List.of("id", "configsId", "createTime"));
        fields.put("corpId", corpId);
        return s.kind(CONFIGS).get(StubServer.str(s.create(CONFIGS, fields).get("id")));
    }

    /** A settings document with its sections copied. */
    private static Map<String, Object> copyOf(Map<String, Object> doc) {
        Map<String, Object> copy = new LinkedHashMap<>();
        doc.forEach((k, v) -> copy.put(k, v instanceof Map ? new LinkedHashMap<>(asMap(v)) : v));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }
}
