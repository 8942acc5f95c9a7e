/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: permissions, approval flow, home dashboard summaries (J13-J18).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.fail;
import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.num;
import static cn.selvolix.stubserver.StubServer.ok;
import static cn.selvolix.stubserver.StubServer.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkflowArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        switch (r.path) {
            case "setting/isHavePermission":
                return ok(map("isHavePermission", hasPermission(s, r.user, r.param("bizType")) ? "1" : "0"));
            case "main/index/todoNum":
                return r.isGet() ? todoNum(s, r.user) : null;
            case "main/index/todos":
                return r.isGet() ? todos(s, r) : null;
            case "main/index/otherTodos":
                return r.isGet() ? otherTodos(s, r.user) : null;
            case "main/index/todo/done":
                return r.param("todoId").isEmpty() ? readCopies(s, r.user) : readTodo(s, r.param("todoId"));
            case "main/index/workflowInfos":
                return r.isGet() ? started(s, r) : null;
            case "workflow/define":
                if (r.method.equals("DELETE")) return remove(s, "workflow/define", named(r, "workflowDefineId"));
                if (r.method.equals("POST")) return addConditional(s, r);
                return r.isGet() ? define(s, r) : null;
            case "workflow/step":
                if (r.method.equals("DELETE")) return remove(s, "workflow/step", named(r, "workflowStepId"));
                if (r.isGet()) return null;
                String stepId = named(r, "workflowStepId");
                if (r.method.equals("PUT") && s.kind("workflow/step").containsKey(stepId)) s.kind("workflow/step").get(stepId).putAll(r.params);
                else { // a new step, stored by the generic rule
                    Map<String, Object> e = s.generic(r);
                    stepId = e.get("returnData") instanceof Map ? str(((Map<?, ?>) e.get("returnData")).get("id")) : "";
                    if (!s.kind("workflow/step").containsKey(stepId)) return e;
                }
                for (Map<String, Object> step : steps(s, str(s.kind("workflow/step").get(stepId).get("workflowDefineId")))) {
                    if (stepId.equals(str(step.get("workflowStepId")))) return ok(step); // the saved step as the flow lists it
                }
                return ok(s.kind("workflow/step").get(stepId));
            case "workflow/check/finished":
                return r.isGet() ? checkFinished(s, r.param("workflowType")) : null;
            case "workflow/condition":
                return r.method.equals("PUT") ? condition(s, r) : null;
            case "workflow/defines":
                return r.isGet() ? ok(defines(s, r.param("workflowType"), branchOf(s, r))) : null;
            case "workflow/flowInfo":
                return flowInfo(s, r);
            case "workflow/agree":
            case "workflow/sendForward":
                return act(s, r, "agree");
            case "workflow/reject":
                return act(s, r, "reject");
            case "workflow/deliver":
                return act(s, r, "deliver");
            case "workflow/drawBack":
                return act(s, r, "drawBack");
            case "workflow/urge":
                return act(s, r, "urge");
            case "workflow/advanced/updateApprover":
                return r.method.equals("POST") ? updateApprover(s, r) : null;
            case "workflow/bizOperLog":
                return r.isGet() ? operLog(s, r.param("bizId")) : null;
            case "biz/comment":
                return r.method.equals("POST") ? comment(s, r) : null;
            case "main/index/cashflow":
                return cashflow(s, r);
            case "main/panel/settings":
                return r.isGet() ? panels(s, r) : null;
            case "global/getIndexMemory": { // the home's switches as PUT global/setIndexMemory last saved them: value2 包含分公司 (isContainBranch)
                List<Map<String, Object>> saved = s.records("global/setIndexMemory");
                return r.isGet() ? ok(saved.isEmpty() ? new LinkedHashMap<>() : map("value2", str(saved.get(0).get("isContainBranch")))) : null;
            }
            case "main/index/arap":
                return arap(s);
            case "setting/projectTask/indexStatistics":
                return taskStatistics(s, r);
            case "main/panels/setting": // the '自定义仪表盘' add-on is never open here
                return r.isGet() ? null : StubServer.envelope("2", "请前往扩展中心开通\"自定义仪表盘\"功能", null);
            case "main/index/profits":
                return r.isGet() ? profits(s, r) : null;
            case "main/index/contracts":
                return r.isGet() ? contracts(s, r) : null;
            case "main/index/contractTrend":
                return r.isGet() ? contractTrend(s, r) : null;
            case "main/index/taxTotal":
                return r.isGet() ? taxTotal(s, r) : null;
            case "main/index/income":
            case "main/index/expense":
                return r.isGet() ? byCategory(s, r, r.path.endsWith("income") ? "1" : "2") : null;
            case "main/index/contractRecPay":
                return r.isGet() ? contractRecPay(s, r) : null;
            case "main/index/rpPlan":
                return r.isGet() ? rpPlan(s, r) : null;
            case "main/index/stmtRecPay":
                return r.isGet() ? stmtRecPay(s, r) : null;
            case "main/index/corpBrief":
                return r.isGet() ? corpBrief(s, r) : null;
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ approval flow

    /** Kinds of the flow's own records. */
    static final String INFO = "main/index/workflowInfo";
    static final String TODO = "main/index/todo";
    /** Kind of the documents' logs (审批记录): one record per submit, approval action or comment. */
    static final String LOG = "workflow/bizOperLog";

    /**
     * Called after every answer: a document posted with approvers (workflowAddSubmitDTO) and not
     * kept as a draft (status "0") is submitted: it becomes 待审批 (status "2"), a flow record is
     * kept for it, and each approver of its first step gets a to-do (each copy-to user one to read).
     */
    @SuppressWarnings("unchecked")
    static void afterAnswer(StubServer s, String method, Map<String, Object> params, String token, Map<String, Object> answer) {
        if (!(method.equals("POST") || method.equals("PUT")) || !"0".equals(answer.get("returnCode"))
                || !(answer.get("returnData") instanceof Map) || "0".equals(str(params.get("status")))) return;
        Object dto = params.get("workflowAddSubmitDTO");
        if (dto instanceof String && str(dto).trim().startsWith("{")) dto = StubServer.Json.parse(str(dto));
        if (!(dto instanceof Map)) return;
        Map<String, Object> d = (Map<String, Object>) dto;
        List<List<String>> steps = new ArrayList<>();
        List<String> copytos = new ArrayList<>(listOf(d.get("copytos")));
        if (d.get("stepList") instanceof List) {
            for (Object o : (List<Object>) d.get("stepList")) {
                Map<String, Object> st = (Map<String, Object>) o;
                if (!listOf(st.get("approverIds")).isEmpty()) steps.add(listOf(st.get("approverIds")));
                copytos.addAll(listOf(st.get("copytoIds")));
            }
        } else if (!listOf(d.get("approvers")).isEmpty()) {
            steps.add(listOf(d.get("approvers")));
        }
        if (steps.isEmpty()) return;
        Map<String, Object> doc = stored(s, str(((Map<String, Object>) answer.get("returnData")).get("id")));
        String uid = token != null && s.sessions.containsKey(token) ? s.sessions.get(token) : s.sessions.get(s.lastToken);
        Map<String, Object> user = uid == null ? null : s.kind(StubServer.USERS).get(uid);
        if (doc == null || user == null) return;
        for (Map<String, Object> old : s.kind(INFO).values()) {
            if (str(doc.get("id")).equals(str(old.get("bizId"))) && "2".equals(str(old.get("status")))) endFlow(s, old, "10");
        }
        doc.put("status", "2");
        Map<String, Object> corp = corp(s, user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bizType", str(doc.containsKey("bizType") ? doc.get("bizType") : params.get("bizType")));
        info.put("bizId", doc.get("id"));
        info.put("bizNo", bizNo(doc));
        info.put("workflowType", str(params.get("workflowType")));
        info.put("workflowDefineId", str(d.get("workflowDefineId"))); // the flow it was submitted into
        info.put("isAlter", str(doc.get("isAlter")).isEmpty() ? "0" : doc.get("isAlter"));
        info.put("status", "2");
        info.put("workflowSeq", "1");
        info.put("applyUserId", uid);
        info.put("applyUserName", user.get("nickname"));
        info.put("applyTime", doc.get("createTime"));
        info.put("corpId", corp == null ? "" : corp.get("id"));
        info.put("branchId", corp == null ? "" : str(corp.get("branchId")));
        for (String k : List.of("amount", "payeeName", "projectName", "tradeTime")) info.put(k, str(doc.get(k)));
        info.put("descs", str(doc.get("remark")));
        info.put("steps", steps);
        info = s.create(INFO, info);
        info.put("currentApprover", names(s, steps.get(0)));
        s.kind(INFO).put(str(info.get("id")), info);
        for (String approver : steps.get(0)) todo(s, info, approver, "1");
        for (String c : copytos) todo(s, info, c, "2");
        log(s, str(doc.get("id")), info, user, "1", "提交审批", "", "");
    }

    /** Adds a row to a document's log as the check screen's 审批记录 reads it (LogBean), by the user. */
    static void log(StubServer s, String bizId, Map<String, Object> info, Map<String, Object> user, String stepType,
                    String operName, String remark, Object attachments) {
        Map<String, Object> corp = corp(s, user);
        List<Map<String, Object>> files = new ArrayList<>();
        for (String path : listOf(attachments)) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            files.add(map("attachmentPath", path, "attachmentUrl", path, "fileName", name,
                    "extName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : ""));
        }
        s.create(LOG, map("bizId", bizId, "stepType", stepType, "userId", str(user.get("id")),
                "handlerName", userName(s, str(user.get("id"))), "operName", operName, "remark", remark,
                "workflowInfoId", info == null ? "" : str(info.get("id")), "workflowSeq", info == null ? "" : str(info.get("workflowSeq")),
                "corpId", corp == null ? "" : str(corp.get("id")), "branchId", corp == null ? "" : str(corp.get("branchId")),
                "attachmentList", files));
    }

    /** A comment on a document (CommentBillActivity): kept in its log. */
    static Map<String, Object> comment(StubServer s, StubServer.Request r) {
        if (stored(s, r.param("bizId")) == null) return fail("记录不存在或已删除");
        if (r.param("comment").trim().isEmpty()) return fail("评论内容不能为空");
        log(s, r.param("bizId"), flowOf(s, r), r.user, "4", "评论", r.param("comment"), r.params.get("attachments"));
        return ok(map("bizId", r.param("bizId")));
    }

    /**
     * OperLogListV2: the document's log in the order it was kept, then, while its flow waits, the
     * approvers of the current step (any one of them suffices: 或签).
     */
    static Map<String, Object> operLog(StubServer s, String bizId) {
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> l : s.kind(LOG).values()) {
            if (!bizId.equals(str(l.get("bizId")))) continue;
            Map<String, Object> log = new LinkedHashMap<>(l);
            log.put("bizOperLogId", l.get("id"));
            steps.add(map("stepType", l.get("stepType"), "flowStepName", "", "log", log, "approverList", new ArrayList<>(),
                    "multiPersonMode", "", "approverDeptName", ""));
        }
        Map<String, Object> info = null;
        for (Map<String, Object> i : s.kind(INFO).values()) if (bizId.equals(str(i.get("bizId")))) info = i;
        if (info != null && "2".equals(str(info.get("status")))) {
            List<Map<String, Object>> approvers = new ArrayList<>();
            for (Map<String, Object> t : s.kind(TODO).values()) {
                if (str(info.get("id")).equals(str(t.get("workflowInfoId"))) && "1".equals(str(t.get("todoType"))) && "0".equals(str(t.get("status")))) {
                    approvers.add(map("userId", t.get("userId"), "realName", userName(s, str(t.get("userId")))));
                }
            }
            steps.add(map("stepType", "11", "flowStepName", "第" + info.get("workflowSeq") + "步审批", "approverList", approvers,
                    "multiPersonMode", "3", "approverDeptName", ""));
        }
        return ok(map("stepList", steps));
    }

    /** A to-do of the flow for a user: todoType "1" to approve, "2" copied to read; status "0" open. */
    static void todo(StubServer s, Map<String, Object> info, String userId, String todoType) {
        Map<String, Object> t = new LinkedHashMap<>(info);
        for (String k : List.of("id", "steps", "currentApprover")) t.remove(k);
        t.put("workflowInfoId", info.get("id"));
        t.put("userId", userId);
        t.put("targetId", info.get("bizId"));
        t.put("todoType", todoType);
        t.put("status", "0");
        t.put("approveStatus", "0");
        t.remove("createTime");
        s.create(TODO, t);
    }

    /** The stored record with this id, whatever its kind (ids are unique across kinds). */
    static Map<String, Object> stored(StubServer s, String id) {
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : s.store.entrySet()) {
            if (!k.getKey().equals(INFO) && !k.getKey().equals(TODO) && k.getValue().containsKey(id)) return k.getValue().get(id);
        }
        return null;
    }

    /** The document's number: bizNo, else its first field named ...No. */
    static String bizNo(Map<String, Object> doc) {
        if (!str(doc.get("bizNo")).isEmpty()) return str(doc.get("bizNo"));
        for (Map.Entry<String, Object> e : doc.entrySet()) if (e.getKey().endsWith("No") && !str(e.getValue()).isEmpty()) return str(e.getValue());
        return "";
    }

    static String names(StubServer s, List<String> userIds) {
        List<String> out = new ArrayList<>();
        for (String id : userIds) out.add(userName(s, id));
        return String.join(",", out);
    }

    static String userName(StubServer s, String userId) {
        for (Map<String, Object> staff : s.records("setting/user")) {
            String name = str(staff.get("nickname")).isEmpty() ? str(staff.get("realName")) : str(staff.get("nickname")); // a joined staff has only realName
            if (userId.equals(str(staff.get("userId"))) && !name.isEmpty()) return name;
        }
        Map<String, Object> u = s.kind(StubServer.USERS).get(userId);
        return u == null ? "" : str(u.get("nickname"));
    }

    /** The flow a request names: workflowInfoId, else the latest flow of its bizId. */
    static Map<String, Object> flowOf(StubServer s, StubServer.Request r) {
        Map<String, Object> info = s.kind(INFO).get(r.param("workflowInfoId"));
        if (info != null) return info;
        for (Map<String, Object> i : s.kind(INFO).values()) if (!r.param("bizId").isEmpty() && r.param("bizId").equals(str(i.get("bizId")))) info = i;
        return info;
    }

    /** The user's open to-do to approve in this flow (or null). */
    static Map<String, Object> openTodo(StubServer s, Map<String, Object> info, Map<String, Object> user) {
        if (info == null || user == null) return null;
        for (Map<String, Object> t : s.kind(TODO).values()) {
            if (str(info.get("id")).equals(str(t.get("workflowInfoId"))) && "1".equals(str(t.get("todoType")))
                    && "0".equals(str(t.get("status"))) && str(user.get("id")).equals(str(t.get("userId")))) return t;
        }
        return null;
    }

    /** ShenPiWorkFlowBean: which actions the user may take on the document now ("1" yes, "0" no). */
    static Map<String, Object> flowInfo(StubServer s, StubServer.Request r) {
        Map<String, Object> info = flowOf(s, r);
        boolean mine = openTodo(s, info, r.user) != null;
        // a step followed by another sends the document on to it (通过 opens the send-forward screen); the last one agrees
        boolean onward = mine && Integer.parseInt(str(info.get("workflowSeq"))) < ((List<?>) info.get("steps")).size();
        boolean applicant = info != null && r.user != null && "2".equals(str(info.get("status")))
                && str(r.user.get("id")).equals(str(info.get("applyUserId")));
        String yes = mine ? "1" : "0";
        return ok(map("workflowInfoId", info == null ? "" : info.get("id"), "workflowSeq", info == null ? "" : info.get("workflowSeq"),
                "bizId", r.param("bizId"), "bizType", r.param("bizType"), "agree", mine && !onward ? "1" : "0", "reject", yes, "deliver", yes,
                "sendForward", onward ? "1" : "0", "sendback", "0", "pass", "0", "urge", applicant ? "1" : "0", "drawBack", applicant ? "1" : "0",
                "showBtns", ""));
    }

    /**
     * An approver's action on the flow: agree ends the step (any one of its approvers suffices)
     * and opens the next one, or approves the document (status "8"); with approvedId the next
     * approver is the one picked. Reject ends the flow and the document is 已驳回 (status "4").
     * Deliver hands the user's to-do to approvedId. The applicant may draw the flow back (the
     * document is editable again, status "4") or urge the approvers. Each action but urge is kept
     * in the document's log.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> act(StubServer s, StubServer.Request r, String action) {
        Map<String, Object> info = flowOf(s, r);
        if (info == null || !"2".equals(str(info.get("status")))) return fail("该单据不在审批中");
        String uid = r.user == null ? "" : str(r.user.get("id"));
        if (action.equals("drawBack") || action.equals("urge")) {
            if (!uid.equals(str(info.get("applyUserId")))) return fail("只有提交人可以" + (action.equals("urge") ? "催办" : "撤回"));
            if (action.equals("drawBack")) {
                endFlow(s, info, "4");
                log(s, str(info.get("bizId")), info, r.user, "12", "已撤回", "", "");
            }
            else info.put("urged", "1");
            return ok(map("workflowInfoId", info.get("id")));
        }
        Map<String, Object> todo = openTodo(s, info, r.user);
        if (todo == null) return fail("当前用户不是该单据的审批人");
        String next = r.param("approvedId");
        if (action.equals("deliver") && next.isEmpty()) return fail("请选择转交人");
        todo.put("status", "1");
        todo.put("approveStatus", action.equals("reject") ? "2" : "1");
        todo.put("approveRemark", r.param("approveRemark"));
        todo.put("approveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        log(s, str(info.get("bizId")), info, r.user, action.equals("reject") ? "5" : action.equals("deliver") ? "3" : "2",
                action.equals("reject") ? "已驳回" : action.equals("deliver") ? "已转交给" + userName(s, next) : "已同意",
                r.param("approveRemark"), r.params.get("attachments"));
        if (action.equals("reject")) {
            endFlow(s, info, "4");
        } else if (action.equals("deliver")) {
            todo.put("approveStatus", "3");
            todo(s, info, next, "1");
            info.put("currentApprover", userName(s, next));
        } else {
            for (Map<String, Object> t : s.kind(TODO).values()) {
                if (str(info.get("id")).equals(str(t.get("workflowInfoId"))) && "1".equals(str(t.get("todoType"))) && "0".equals(str(t.get("status")))) t.put("status", "1");
            }
            List<List<String>> steps = (List<List<String>>) info.get("steps");
            int seq = Integer.parseInt(str(info.get("workflowSeq")));
            if (!next.isEmpty()) steps.add(seq, List.of(next));
            if (seq < steps.size()) {
                info.put("workflowSeq", String.valueOf(seq + 1));
                info.put("currentApprover", names(s, steps.get(seq)));
                for (String a : steps.get(seq)) todo(s, info, a, "1");
            } else {
                endFlow(s, info, "8");
            }
        }
        for (String c : listOf(r.params.get("copytos"))) todo(s, info, c, "2");
        return ok(map("workflowInfoId", info.get("id")));
    }

    /**
     * Ends the flow: open approve to-dos close, and the document (and flow) take the status; an approved stock-taking with gains or losses left
     * waits to be handled (6), an approved note or stock document with anything left to move waits to be stocked in or out (60, 6);
     * an approved pay request, receipt report or invoice application waits (6) to be paid, confirmed or invoiced.
     */
    static void endFlow(StubServer s, Map<String, Object> info, String docStatus) {
        for (Map<String, Object> t : s.kind(TODO).values()) {
            if (str(info.get("id")).equals(str(t.get("workflowInfoId"))) && "1".equals(str(t.get("todoType")))) t.put("status", "1");
        }
        info.put("status", docStatus);
        info.put("currentApprover", "");
        if ("8".equals(docStatus)) StockArea.autoMove(s, stored(s, str(info.get("bizId")))); // a kind switched on in 设置自动出入库 moves its stock at once
        Map<String, Object> doc = stored(s, str(info.get("bizId")));
        if (doc != null) doc.put("status", !"8".equals(docStatus) ? docStatus
                : NEXT_STEP.stream().anyMatch(k -> s.kind(k).containsKey(str(doc.get("id"))))
                        || "512".equals(str(doc.get("bizType"))) && !"10".equals(InvoiceArea.dealStatus(s, doc)) || waits(doc) ? "6"
                : StockArea.approved(s, doc));
        if (doc != null && "8".equals(docStatus)) BizDocArea.applyAlter(s, doc); // an approved contract change takes effect
        if (doc != null && "8".equals(docStatus)) BizDocArea.planPurchased(s, doc); // an approved purchase contract buys of its plan
    }

    /**
     * An approved document of these types waits (6): a settlement, other income/expense, reimbursement or payroll while anything
     * is left to receive or pay (CashierArea.settle moves it to 8 once paid), a purchase plan to be purchased, a project runs.
     */
    private static boolean waits(Map<String, Object> doc) {
        String type = str(doc.get("bizType"));
        BigDecimal left = doc.containsKey("balAmount") ? num(doc.get("balAmount")) : num(doc.get("amount")).subtract(num(doc.get("paidAmount")));
        return List.of("212", "209").contains(type) || List.of("302", "304", "305", "309", "363", "352", "316", "404").contains(type) && left.signum() > 0;
    }

    /** The kinds whose approved documents wait for a step of their own: the cashier pays a request or confirms a report, an application is invoiced. */
    private static final List<String> NEXT_STEP = List.of("biz/gd", "biz/receiptPresent", InvoiceArea.APPLY);

    /** TodoNumBean: the user's open to-dos to approve and unread copies, in the open company (its records). */
    static Map<String, Object> todoNum(StubServer s, Map<String, Object> user) {
        int toApprove = 0, toRead = 0;
        for (Map<String, Object> t : s.records(TODO)) {
            if (!isMine(t, user) || !"0".equals(str(t.get("status")))) continue;
            if ("2".equals(str(t.get("todoType")))) toRead++;
            else toApprove++;
        }
        return ok(map("todoNum", map("toApproveTotal", toApprove, "toReadTotal", toRead, "total", toApprove + toRead),
                "rpCount", map("receiptCount", 0, "payCount", 0)));
    }

    /**
     * OtherCorpApproval: isExitMultiCorps "1" while the user belongs to more than one company (his own and those he joined as staff),
     * and each company other than the one open with how many to-dos (todoType 1, open) wait for him there.
     */
    static Map<String, Object> otherTodos(StubServer s, Map<String, Object> user) {
        if (user == null) return fail("请先登录");
        String uid = str(user.get("id"));
        Map<String, Object> open = corp(s, user);
        List<Map<String, Object>> corps = new ArrayList<>();
        for (Map<String, Object> c : s.records(StubServer.CORPS)) if (uid.equals(str(c.get("userId"))) && !"2".equals(str(c.get("status")))) corps.add(c); // stopped ones aside
        corps.addAll(SessionArea.joinedCorps(s, user));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : corps) {
            if (open != null && str(open.get("id")).equals(str(c.get("id")))) continue;
            int n = 0;
            for (Map<String, Object> t : s.allRecords(TODO)) {
                if (uid.equals(str(t.get("userId"))) && str(c.get("id")).equals(str(t.get("corpId"))) && !"2".equals(str(t.get("todoType"))) && "0".equals(str(t.get("status")))) n++;
            }
            list.add(map("corpId", str(c.get("id")), "corpName", str(c.get("corpName")), "num", String.valueOf(n)));
        }
        return ok(map("isExitMultiCorps", corps.size() > 1 ? "1" : "0", "list", list));
    }

    static boolean isMine(Map<String, Object> t, Map<String, Object> user) {
        return str(t.get("userId")).isEmpty() || user != null && str(user.get("id")).equals(str(t.get("userId")));
    }

    /** The user's to-dos in the open company (its records), filtered by todoType/status (and any other field) as the generic lists are; their applyTime within beginTime/endTime (the 筛选's 日期, digits compared). */
    static Map<String, Object> todos(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        String from = r.param("beginTime").replaceAll("\\D", ""), to = r.param("endTime").replaceAll("\\D", "");
        for (Map<String, Object> t : s.records(TODO)) {
            if (!isMine(t, r.user)) continue;
            String day = str(t.get("applyTime")).replaceAll("\\D", "");
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.substring(0, Math.min(day.length(), to.length())).compareTo(to) > 0) continue;
            t.put("todoId", t.get("id"));
            mine.add(t);
        }
        return s.page(mine, r.params, "todo");
    }

    /** A copied to-do once read is done. */
    static Map<String, Object> readTodo(StubServer s, String todoId) {
        Map<String, Object> t = s.kind(TODO).get(todoId);
        if (t == null) return fail("记录不存在或已删除");
        t.put("status", "1");
        return ok(map("todoId", todoId));
    }

    /** No to-do named (抄送我 opened): the user's unread copies are all read. */
    static Map<String, Object> readCopies(StubServer s, Map<String, Object> user) {
        if (user == null) return fail("请先登录");
        for (Map<String, Object> t : s.kind(TODO).values()) {
            if ("2".equals(str(t.get("todoType"))) && "0".equals(str(t.get("status"))) && isMine(t, user)) t.put("status", "1");
        }
        return ok(map("todoId", ""));
    }

    /** The flows the user started (我发起的), newest first. */
    static Map<String, Object> started(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> i : s.records(INFO)) {
            if (r.user == null || !str(r.user.get("id")).equals(str(i.get("applyUserId")))) continue;
            i.remove("steps");
            i.put("workflowInfoId", i.get("id"));
            // as the list reads a flow: status "0" while pending; approveStatus "1" approved, "2" sent back
            String doc = str(i.get("status"));
            i.put("status", doc.equals("2") ? "0" : "1");
            i.put("approveStatus", doc.equals("2") ? "0" : doc.equals("8") ? "1" : "2");
            mine.add(i);
        }
        return s.page(mine, r.params, "workflowInfo");
    }

    // ------------------------------------------------------------------ approval settings (J72) as the add screens read them

    static String branchOf(StubServer s, StubServer.Request r) {
        if (!r.param("branchId").isEmpty()) return r.param("branchId");
        return "0";
    }

    /** The record a request names: its own id key, else place_holder, else id. */
    static String named(StubServer.Request r, String key) {
        for (String k : List.of(key, "place_holder", "id")) if (!r.param(k).isEmpty()) return r.param(k);
        return "";
    }

    /** Removes the flow record (a define or a step) named by its workflow id. */
    static Map<String, Object> remove(StubServer s, String kind, String id) {
        if (s.kind(kind).remove(id) == null) return fail("记录不存在或已删除");
        return ok(map("id", id));
    }

    /** The open company's records of a flow kind and those naming none (StubServer.records), oldest first. */
    static List<Map<String, Object>> own(StubServer s, String kind) {
        List<Map<String, Object>> list = s.records(kind);
        java.util.Collections.reverse(list);
        return list;
    }

    /** The switch last set through workflow/config for a workflow type: "0" off, "1" fixed steps, "2" free (default). */
    static String sumitFlag(StubServer s, String workflowType) {
        String flag = "2";
        for (Map<String, Object> c : own(s, "workflow/config")) {
            if (workflowType.equals(str(c.get("workflowType"))) && !str(c.get("sumitFlag")).isEmpty()) flag = str(c.get("sumitFlag"));
        }
        return flag;
    }

    /** WorkflowSettingBean: the switch and the flows of a workflow type (its fixed flow is made on first ask). */
    static Map<String, Object> defines(StubServer s, String workflowType, String branchId) {
        Map<String, Object> fixed = null;
        List<Map<String, Object>> flows = new ArrayList<>();
        for (Map<String, Object> d : own(s, "workflow/define")) {
            if (!workflowType.equals(str(d.get("workflowType")))) continue;
            if ("0".equals(str(d.get("type")))) {
                if (!branchId.equals(str(d.get("branchId")))) continue;
                fixed = d;
            }
            flows.add(d);
        }
        if (fixed == null) {
            fixed = s.create("workflow/define", map("workflowType", workflowType, "type", "0", "branchId", branchId, "workflowName", "固定流程"));
            flows.add(0, s.kind("workflow/define").get(str(fixed.get("id"))));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : flows) out.add(flowBean(s, d));
        return map("sumitFlag", sumitFlag(s, workflowType), "flowList", out, "defines", out);
    }

    /** WorkflowSettingDefineBean: a stored flow with its id and its steps. */
    static Map<String, Object> flowBean(StubServer s, Map<String, Object> d) {
        Map<String, Object> f = new LinkedHashMap<>(d);
        f.putIfAbsent("type", "1");
        f.put("workflowDefineId", d.get("id"));
        List<Map<String, Object>> steps = steps(s, str(d.get("id")));
        f.put("stepList", steps);
        f.put("steps", steps);
        f.putIfAbsent("copytos", new ArrayList<>());
        return f;
    }

    /** The flows' settings may change only while no document of the type is in approval (ret "ok"); else a sentence saying how many are. */
    static Map<String, Object> checkFinished(StubServer s, String workflowType) {
        int waiting = 0;
        for (Map<String, Object> i : s.records(INFO)) {
            Map<String, Object> d = s.kind("workflow/define").get(str(i.get("workflowDefineId")));
            String type = d != null ? str(d.get("workflowType")) : str(i.get("workflowType"));
            if ("2".equals(str(i.get("status"))) && workflowType.equals(type)) waiting++;
        }
        return ok(map("ret", waiting == 0 ? "ok" : "还有" + waiting + "张单据正在审批中，审批完成后才能修改审批流程"));
    }

    /** A new conditional flow (type "1") of a workflow type, named by its place among the type's conditional flows, with no condition yet. */
    static Map<String, Object> addConditional(StubServer s, StubServer.Request r) {
        if (r.param("workflowType").isEmpty()) return fail("请选择审批类型");
        int n = 1;
        for (Map<String, Object> d : s.records("workflow/define")) {
            if (r.param("workflowType").equals(str(d.get("workflowType"))) && "1".equals(str(d.get("type")))) n++;
        }
        Map<String, Object> d = s.create("workflow/define", map("workflowType", r.param("workflowType"), "type", "1",
                "branchId", r.param("branchId").isEmpty() ? "0" : r.param("branchId"), "workflowName", "条件审批" + n));
        return ok(flowBean(s, s.kind("workflow/define").get(str(d.get("id")))));
    }

    /** The condition fields a flow keeps (ids "-1" = none), each with the kind and field its names are read from (null: staff). */
    private static final String[][] CONDITIONS = {{"writerIds", "writerNames", null, null}, {"writerDepts", "writerDeptNames", "setting/dept", "deptName"},
            {"userIds", "userNames", null, null}, {"userDepts", "userDeptNames", "setting/dept", "deptName"},
            {"deptIds", "deptNames", "setting/dept", "deptName"}, {"projectIds", "projectNames", "setting/project", "projectName"},
            {"projectGroupIds", "projectGroupNames", "setting/projectGroup", "groupName"}};

    /** Sets the conditions sent (ids with their names, the amount) on the flow workflowDefineId; answers the flow. */
    static Map<String, Object> condition(StubServer s, StubServer.Request r) {
        Map<String, Object> d = s.kind("workflow/define").get(r.param("workflowDefineId"));
        if (d == null) return fail("记录不存在或已删除");
        for (String[] c : CONDITIONS) {
            if (r.params.get(c[0]) == null) continue;
            List<String> ids = new ArrayList<>(listOf(r.param(c[0])));
            ids.remove("-1");
            List<String> names = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> rec = c[2] == null ? null : s.kind(c[2]).get(id);
                names.add(c[2] == null ? userName(s, id) : rec == null ? "" : str(rec.get(c[3])));
            }
            d.put(c[0], String.join(",", ids));
            d.put(c[1], String.join(",", names));
        }
        if (r.params.get("amount") != null) d.put("amount", num(r.params.get("amount")).doubleValue());
        return ok(flowBean(s, d));
    }

    /**
     * Whether a document (as its add screen asks for its flow: the submitter, userId, deptId, userDeptId/applyDeptId,
     * projectId, amount) meets every condition the flow sets: the submitter or its department among the writers,
     * its staff (业务员) or their department among the users, its department, project and the project's group among
     * those named, its amount at least the flow's.
     */
    static boolean meets(StubServer s, StubServer.Request r, Map<String, Object> f) {
        String uid = r.user == null ? "" : str(r.user.get("id"));
        List<String> writerDepts = new ArrayList<>(List.of(r.param("applyDeptId")));
        for (Map<String, Object> staff : s.records("setting/user")) if (uid.equals(str(staff.get("userId")))) writerDepts.addAll(listOf(staff.get("deptId")));
        Map<String, Object> project = s.kind("setting/project").get(r.param("projectId"));
        return within(f, "writerIds", "writerDepts", List.of(uid), writerDepts)
                && within(f, "userIds", "userDepts", List.of(r.param("userId")), List.of(r.param("userDeptId"), r.param("deptId")))
                && within(f, "deptIds", null, List.of(r.param("deptId")), List.of())
                && within(f, "projectIds", null, List.of(r.param("projectId")), List.of())
                && within(f, "projectGroupIds", null, List.of(project == null ? "" : str(project.get("projectGroupId"))), List.of())
                && num(r.param("amount")).compareTo(num(f.get("amount"))) >= 0;
    }

    /** No ids set under either key, or one of the values among them. */
    private static boolean within(Map<String, Object> f, String key, String deptKey, List<String> values, List<String> depts) {
        List<String> ids = new ArrayList<>(listOf(f.get(key))), deptIds = deptKey == null ? new ArrayList<>() : new ArrayList<>(listOf(f.get(deptKey)));
        if (ids.isEmpty() && deptIds.isEmpty()) return true;
        for (String v : values) if (!v.isEmpty() && ids.contains(v)) return true;
        for (String v : depts) if (!v.isEmpty() && deptIds.contains(v)) return true;
        return false;
    }

    /** The steps set for a flow through workflow/step, in the order they were added, as WorkflowStep. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> steps(StubServer s, String defineId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : own(s, "workflow/step")) {
            if (!defineId.equals(str(st.get("workflowDefineId")))) continue;
            Map<String, Object> step = new LinkedHashMap<>(st);
            Map<String, Object> dto = st.get("dto") instanceof Map ? (Map<String, Object>) st.get("dto") : new LinkedHashMap<>();
            step.remove("dto");
            step.putAll(dto);
            step.put("workflowStepId", st.get("id"));
            step.put("stepSeq", String.valueOf(out.size() + 1));
            List<String> ids = listOf(dto.get("userIds"));
            step.put("approvers", staffs(s, ids));
            step.put("copytos", staffs(s, listOf(st.get("copytoIds"))));
            step.put("handlerId", String.join(",", ids));
            step.put("handlerName", names(s, ids));
            Map<String, Object> role = s.kind("setting/role").get(str(step.get("roleId"))); // a role step names its role
            if (role != null) step.put("roleName", role.get("roleName"));
            out.add(step);
        }
        return out;
    }

    /** 批量修改审批人: every step naming originalApprover names newApprover instead, among its members (dto.userIds, roleType 1) or copy-to (copytoIds, 2). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> updateApprover(StubServer s, StubServer.Request r) {
        String from = r.param("originalApprover"), to = r.param("newApprover");
        boolean copyTo = "2".equals(r.param("roleType"));
        for (Map<String, Object> st : s.kind("workflow/step").values()) {
            Map<String, Object> holder = copyTo ? st : st.get("dto") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) st.get("dto")) : null;
            String key = copyTo ? "copytoIds" : "userIds";
            if (holder == null || !s.ofOpenCorp(st) || !listOf(holder.get(key)).contains(from)) continue; // the open company's steps
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            for (String id : listOf(holder.get(key))) ids.add(id.equals(from) ? to : id);
            holder.put(key, String.join(",", ids));
            if (!copyTo) st.put("dto", holder);
        }
        return ok("");
    }

    static List<Map<String, Object>> staffs(StubServer s, List<String> userIds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : userIds) out.add(map("userId", id, "nickname", userName(s, id), "userName", userName(s, id), "realName", userName(s, id)));
        return out;
    }

    /**
     * WorkflowDefineBean for an add screen: approval off ("0"), the fixed steps ("1") when set (or those of the
     * last conditional flow the document meets), else the free flow ("2") in which the submitter picks the approvers.
     */
    static Map<String, Object> define(StubServer s, StubServer.Request r) {
        String type = r.param("workflowType").isEmpty() ? r.param("bizType") : r.param("workflowType");
        Map<String, Object> set = defines(s, type, "0");
        String flag = str(set.get("sumitFlag"));
        List<Map<String, Object>> steps = new ArrayList<>();
        String defineId = "";
        for (Object o : (List<?>) set.get("flowList")) {
            @SuppressWarnings("unchecked") Map<String, Object> f = (Map<String, Object>) o;
            if ("0".equals(str(f.get("type")))) {
                defineId = str(f.get("workflowDefineId"));
                @SuppressWarnings("unchecked") List<Map<String, Object>> st = (List<Map<String, Object>>) f.get("steps");
                steps = st;
            }
        }
        List<?> flows = (List<?>) set.get("flowList");
        for (int i = flows.size() - 1; i >= 0 && flag.equals("1"); i--) { // the conditional flows from the last: the first the document meets is its flow
            @SuppressWarnings("unchecked") Map<String, Object> f = (Map<String, Object>) flows.get(i);
            if (!"1".equals(str(f.get("type"))) || !meets(s, r, f)) continue;
            defineId = str(f.get("workflowDefineId"));
            @SuppressWarnings("unchecked") List<Map<String, Object>> st = (List<Map<String, Object>>) f.get("steps");
            steps = st;
            break;
        }
        if (flag.equals("1") && steps.isEmpty()) flag = "2";
        if (!flag.equals("1")) steps = new ArrayList<>();
        return ok(map("workflowDefineId", defineId, "sumitFlag", flag, "checkResult", "ok", "freeApproval", flag.equals("2"),
                "list", steps, "steps", steps, "copytoSettings", new ArrayList<>(), "isNeedApplyApproveDept", "0",
                "isNeedUserApproveDept", "0"));
    }

    // ------------------------------------------------------------------ home dashboard summaries

    /** The records of every kind under a path prefix, with a date within dateFrom/dateTo. */
    static List<Map<String, Object>> under(StubServer s, String prefix, Map<String, Object> params) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String k : new ArrayList<>(s.store.keySet())) if (k.startsWith(prefix)) all.addAll(s.records(k));
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (params.get(k) != null) dates.put(k, params.get(k));
        return StubServer.filter(all, dates, "");
    }

    /**
     * HomeCashFlowBean: cash is the accounts' balances as their list shows them; in and out the receipts/payments (rpType 1/2) of the period, and their net.
     * The panel's 筛选: switch1 "1" counts the suspended accounts (status "1") too, switch2 "1" the transfers (into one account, out of another).
     */
    static Map<String, Object> cashflow(StubServer s, StubServer.Request r) {
        BigDecimal cash = BigDecimal.ZERO, in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        List<String> off = new ArrayList<>(); // the suspended accounts left out
        for (Map<String, Object> a : s.records("cashier/account")) {
            if (!"1".equals(r.param("switch1")) && "1".equals(str(a.get("status")))) off.add(str(a.get("id")));
            else cash = cash.add(CashierArea.sums(s, a)[2]);
        }
        for (Map<String, Object> rp : under(s, "cashier/", r.params)) {
            if ("340".equals(str(rp.get("bizType")))) { // a transfer
                if (!"1".equals(r.param("switch2"))) continue;
                if (!off.contains(str(rp.get("toAccountId")))) in = in.add(num(rp.get("amount")));
                if (!off.contains(str(rp.get("fromAccountId")))) out = out.add(num(rp.get("amount")));
            }
            if (off.contains(str(rp.get("accountId")))) continue;
            if ("1".equals(str(rp.get("rpType")))) in = in.add(num(rp.get("amount")));
            if ("2".equals(str(rp.get("rpType")))) out = out.add(num(rp.get("amount")));
        }
        // flowAmount is the net flow; isOrange "1" marks a net inflow, "0" a net outflow
        return ok(map("isOrange", in.compareTo(out) >= 0 ? "1" : "0", "cashflow", map("cashAmount", cash.doubleValue(),
                "flowAmount", in.subtract(out).abs().doubleValue(),
                "flowIn", in.doubleValue(), "flowOut", out.doubleValue())));
    }

    /** The home panels (the generic list), the cash panel (financial) with its 筛选 as last saved (main/panelSwitch/setting): switch1 the suspended accounts, switch2 the transfers. */
    static Map<String, Object> panels(StubServer s, StubServer.Request r) {
        Map<String, Object> e = s.generic(r);
        if (e.get("returnData") instanceof List && ((List<?>) e.get("returnData")).isEmpty()) e = ok(defaultPanels(r.param("panelType")));
        List<Map<String, Object>> saved = s.records("main/panelSwitch/setting");
        if (saved.isEmpty() || !(e.get("returnData") instanceof List)) return e;
        for (Object o : (List<?>) e.get("returnData")) {
            @SuppressWarnings("unchecked") Map<String, Object> panel = (Map<String, Object>) o;
            if (!"financial".equals(str(panel.get("panelCode")))) continue;
            panel.put("switch1", str(saved.get(0).get("containSuspendAccount")));
            panel.put("switch2", str(saved.get(0).get("includeTransfer")));
        }
        return e;
    }

    /**
     * The panels of a type while the company has saved none (the 自定义仪表盘 add-on that saves them is unopened), each code as
     * HomeContract.getModuleMap draws it, named by its title, a tabbed panel with its tabs as children: 1 员工看板, 2 项目看板, 3 BOSS看板.
     */
    private static final String[][][] DEFAULT_PANELS = {
            {{"workbench", "工作台"}, {"workflow", "待办审批"}, {"my_task", "我的任务"}},
            {{"workbench", "工作台"}, {"workflow", "待办审批"}, {"project_budget", "项目预算"}, {"project_task", "项目任务"}},
            {{"financial", "资金概况"}, {"workbench", "工作台"}, {"workflow", "待办审批"},
                    {"receivables_account_paybale", "应收应付", "receivables", "应收款", "account_paybale", "应付款"},
                    {"profit", "利润"}, {"income", "收入"}, {"expense", "支出"}, {"sing_bill", "签单"}, {"tax", "税费"},
                    {"signing_purchase_trend", "签单/采购趋势", "signing_trend", "签单趋势", "purchase_trend", "采购趋势"},
                    {"contract_receipt_payment", "合同收付款", "contract_receipt", "合同收款", "contract_payment", "合同付款"},
                    {"receipt_payment_plan", "收付款计划", "receipt_plan", "回款计划", "payment_plan", "付款计划"},
                    {"stmt_receipt_payment_chart", "结算收付款", "stmt_receipt_chart", "结算收款", "stmt_payment_chart", "结算付款"}}};

    static List<Map<String, Object>> defaultPanels(String panelType) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!panelType.matches("[123]")) return out;
        for (String[] p : DEFAULT_PANELS[Integer.parseInt(panelType) - 1]) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 2; i < p.length; i += 2) children.add(map("panelCode", p[i], "panelName", p[i + 1], "panelType", panelType, "status", "1", "statusEdited", "1"));
            // statusEdited as 自定义设置 draws a row: "1" switched on and off, "2" opened to its tabs
            out.add(map("panelCode", p[0], "panelName", p[1], "panelType", panelType, "status", "1", "statusEdited", children.isEmpty() ? "1" : "2", "children", children));
        }
        return out;
    }

    /** HomeArapBean: receivable and payable from the AR/AP entries 应收款 / 应付款 list (CashierArea.araps); overdue past their due date. */
    static Map<String, Object> arap(StubServer s) {
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        BigDecimal[] t = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> st : CashierArea.araps(s)) {
            int i = List.of("1", "2").indexOf(str(st.get("arapType")));
            if (i < 0) continue;
            BigDecimal amount = num(st.get("amount"));
            BigDecimal bal = num(st.get("balAmount"));
            t[i] = t[i].add(amount);
            t[2 + i] = t[2 + i].add(bal);
            String due = str(st.get("dueDate")).replaceAll("\\D", "");
            if (!due.isEmpty() && due.compareTo(today) < 0) t[4 + i] = t[4 + i].add(bal);
        }
        return ok(map("totalArAmount", t[0].doubleValue(), "totalApAmount", t[1].doubleValue(), "totalArBalAmount", t[2].doubleValue(),
                "totalApBalAmount", t[3].doubleValue(), "arOverdueTotal", t[4].doubleValue(), "apOverdueTotal", t[5].doubleValue()));
    }

    /** HomeInExListBean: the period's receipts (rpType 1) or payments (2) summed by category (spread), with each one's share in percent. */
    static Map<String, Object> byCategory(StubServer s, StubServer.Request r, String rpType) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> rp : under(s, "cashier/", r.params)) {
            if (!rpType.equals(str(rp.get("rpType")))) continue;
            spread(s, rp, num(rp.get("amount")), sums, 0, n -> categoryOf(s, n).isEmpty() ? "其他" : categoryOf(s, n));
            total = total.add(num(rp.get("amount")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int color = 0;
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            double per = total.signum() == 0 ? 0 : e.getValue().multiply(BigDecimal.valueOf(100)).divide(total, 2, java.math.RoundingMode.HALF_UP).doubleValue();
            list.add(map("categoryName", e.getKey(), "amount", e.getValue().doubleValue(), "colorId", color++, "per", per));
        }
        return ok(map("list", list));
    }

    /**
     * Adds what a receipt/payment (or a document or line it writes off) came in or went out for, amount, to sums by category (key:
     * the home's by name, the reports' by id): by its category lines (the first line list naming categories) in proportion to their
     * sums; else line by line (itemList, gdItemList, receiptItemList) the documents the lines write off (refBizId: a document, or a
     * document's n-th line "id-n"), else (a receipt/payment with none) the documents its write-offs settle (cashier/cancel), else the
     * pay request it pays (gdId), each in turn the same way; what is left by its own category.
     */
    static void spread(StubServer s, Map<?, ?> node, BigDecimal amount, Map<String, BigDecimal> sums, int depth, java.util.function.Function<Map<?, ?>, String> key) {
        List<Map<?, ?>> lines = depth < 4 ? categoryLines(s, node) : new ArrayList<>();
        BigDecimal left = amount;
        if (!lines.isEmpty()) {
            BigDecimal whole = BigDecimal.ZERO;
            for (Map<?, ?> l : lines) whole = whole.add(weight(l));
            for (int i = 0; i < lines.size(); i++) {
                BigDecimal part = i == lines.size() - 1 ? left : whole.signum() == 0 ? amount.divide(BigDecimal.valueOf(lines.size()), 2, java.math.RoundingMode.HALF_UP)
                        : amount.multiply(weight(lines.get(i))).divide(whole, 2, java.math.RoundingMode.HALF_UP);
                sums.merge(key.apply(lines.get(i)), part, BigDecimal::add);
                left = left.subtract(part);
            }
            return;
        }
        if (depth < 4) {
            for (String k : List.of("itemList", "gdItemList", "receiptItemList")) {
                for (Map<?, ?> l : InvoiceArea.maps(node.get(k))) {
                    String ref = str(l.get("refBizId"));
                    Map<?, ?> doc = stored(s, ref);
                    if (doc == null && ref.matches(".+-\\d+")) { // a document's line
                        Map<String, Object> owner = stored(s, ref.substring(0, ref.lastIndexOf('-')));
                        List<Map<?, ?>> of = owner == null ? List.of() : categoryLines(s, owner);
                        int n = Integer.parseInt(ref.substring(ref.lastIndexOf('-') + 1));
                        if (n >= 1 && n <= of.size()) doc = of.get(n - 1);
                    }
                    if (doc == null || left.signum() == 0) continue;
                    BigDecimal part = num(l.get("amount")).min(left);
                    spread(s, doc, part, sums, depth + 1, key);
                    left = left.subtract(part);
                }
            }
            if (depth == 0 && left.compareTo(amount) == 0) { // a receipt/payment with no lines of its own, written off (冲销): for what each write-off took of it, the documents it settles
                for (Map<String, Object> w : ProjectArea.writeOffs(s, str(node.get("id")))) {
                    BigDecimal off = num(w.get("amount")).min(left);
                    for (Map<String, Object> log : ProjectArea.logs(s.kind("cashier/cancel").get(str(w.get("bizId"))))) {
                        String named = ProjectArea.entryId(log);
                        Map<?, ?> doc = named.equals(str(node.get("id"))) ? null : stored(s, named);
                        if (doc == null || off.signum() == 0) continue;
                        BigDecimal part = ProjectArea.amountOf(log).min(off);
                        spread(s, doc, part, sums, depth + 1, key);
                        off = off.subtract(part);
                        left = left.subtract(part);
                    }
                }
            }
            Map<String, Object> gd = s.kind("biz/gd").get(str(node.get("gdId")));
            if (gd != null && left.compareTo(amount) == 0 && gd != node) {
                spread(s, gd, left, sums, depth + 1, key);
                return;
            }
        }
        if (left.signum() != 0) sums.merge(key.apply(node), left, BigDecimal::add);
    }

    /** A record's category lines: the first of its line lists whose lines name categories. */
    private static List<Map<?, ?>> categoryLines(StubServer s, Map<?, ?> rec) {
        List<Map<?, ?>> lines = new ArrayList<>();
        for (Object v : rec.values()) if (lines.isEmpty()) for (Map<?, ?> l : InvoiceArea.maps(v)) if (!categoryOf(s, l).isEmpty()) lines.add(l);
        return lines;
    }

    /** A record's or line's category by name: its categoryName, else that of the category it names (categoryId); "" if none. */
    private static String categoryOf(StubServer s, Map<?, ?> rec) {
        if (!str(rec.get("categoryName")).isEmpty()) return str(rec.get("categoryName"));
        Map<String, Object> c = s.kind("setting/category").get(str(rec.get("categoryId")));
        return c == null ? "" : str(c.get("categoryName"));
    }

    /** A line's sum: subAmount where it has one, else amount. */
    private static BigDecimal weight(Map<?, ?> line) {
        return num(line.containsKey("subAmount") ? line.get("subAmount") : line.get("amount"));
    }

    /** The months (yyyyMM) from dateFrom to dateTo, else those of this year up to now. */
    static List<String> months(StubServer.Request r) {
        String now = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
        String from = r.param("dateFrom").replaceAll("\\D", "");
        String to = r.param("dateTo").replaceAll("\\D", "");
        from = from.length() >= 6 ? from.substring(0, 6) : now.substring(0, 4) + "01";
        to = to.length() >= 6 ? to.substring(0, 6) : now;
        List<String> out = new ArrayList<>();
        for (java.time.YearMonth m = java.time.YearMonth.of(Integer.parseInt(from.substring(0, 4)), Integer.parseInt(from.substring(4)));
             out.size() < 36 && m.toString().replace("-", "").compareTo(to) <= 0; m = m.plusMonths(1)) {
            out.add(m.toString().replace("-", ""));
        }
        return out;
    }

    /** The month (yyyyMM) of a record's date: tradeTime, else createTime. */
    static String monthOf(Map<String, Object> rec) {
        String d = str(rec.get("tradeTime")).isEmpty() ? str(rec.get("createTime")) : str(rec.get("tradeTime"));
        d = d.replaceAll("\\D", "");
        return d.length() >= 6 ? d.substring(0, 6) : "";
    }

    /** HomeProfitBean: per month of the period, receipts (income) and payments (expense). */
    static Map<String, Object> profits(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> rps = under(s, "cashier/", new LinkedHashMap<>());
        for (String m : months(r)) {
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (Map<String, Object> rp : rps) {
                if (!m.equals(monthOf(rp))) continue;
                if ("1".equals(str(rp.get("rpType")))) in = in.add(num(rp.get("amount")));
                if ("2".equals(str(rp.get("rpType")))) out = out.add(num(rp.get("amount")));
            }
            list.add(map("month", m.substring(0, 4) + "-" + m.substring(4), "income", in.doubleValue(), "expense", out.doubleValue()));
        }
        return ok(map("list", list));
    }

    /** The period's contracts that aren't drafts: sales (bizType 201) unless purchases are asked (queryType purchase). */
    static List<Map<String, Object>> contractsOf(StubServer s, StubServer.Request r) {
        String bizType = "purchase".equals(r.param("queryType")) ? "202" : "201";
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        for (Map<String, Object> c : StubServer.filter(s.records("biz/contract"), dates, "")) {
            if (bizType.equals(str(c.get("bizType"))) && !"0".equals(str(c.get("status")))) out.add(c);
        }
        return out;
    }

    /** TopSaleInfoListBean: the period's signed contracts, total and count, and per salesperson (owner). */
    static Map<String, Object> contracts(StubServer s, StubServer.Request r) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> all = contractsOf(s, r);
        for (Map<String, Object> c : all) {
            String who = str(c.get("ownerName"));
            Map<String, Object> t = by.computeIfAbsent(who, k -> map("realName", k, "amount", 0.0, "cnt", 0));
            t.put("amount", (double) t.get("amount") + num(c.get("amount")).doubleValue());
            t.put("cnt", (int) t.get("cnt") + 1);
            total = total.add(num(c.get("amount")));
        }
        List<Map<String, Object>> top = new ArrayList<>(by.values());
        String key = "cnt".equals(r.param("orderBy")) ? "cnt" : "amount";
        top.sort((a, b) -> Double.compare(num(b.get(key)).doubleValue(), num(a.get(key)).doubleValue()));
        return ok(map("saleInfo", map("topSalerInfoList", top, "totalAmount", total.doubleValue(), "cnt", all.size())));
    }

    /** HomeSigningPurchaseTread: the contracts' amounts per month of the period (period = month number). */
    static Map<String, Object> contractTrend(StubServer s, StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> all = contractsOf(s, r);
        for (String m : months(r)) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> c : all) if (m.equals(monthOf(c))) sum = sum.add(num(c.get("amount")));
            list.add(map("period", Integer.parseInt(m.substring(4)), "amount", sum.doubleValue()));
        }
        return ok(map("list", list));
    }

    /** HomeRpPlanBean: the period's contracts (contractsOf), their total, what the settlements naming them were paid and the rest. */
    static Map<String, Object> contractRecPay(StubServer s, StubServer.Request r) {
        BigDecimal amount = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (Map<String, Object> c : contractsOf(s, r)) {
            amount = amount.add(num(c.get("amount")));
            paid = paid.add(num(BizDocArea.complete(s, "biz/contract", new LinkedHashMap<>(c)).get("paidAmount")));
        }
        return ok(map("amount", amount.doubleValue(), "paidAmount", paid.doubleValue(), "balAmount", amount.subtract(paid).doubleValue()));
    }

    /** HomeRecPayPlanBean: the contracts' receipt (queryType sale) or payment plans due in the period (CashierArea.rpPlans), planned, paid and left. */
    static Map<String, Object> rpPlan(StubServer s, StubServer.Request r) {
        Map<String, Object> params = new LinkedHashMap<>(map("rpType", "purchase".equals(r.param("queryType")) ? "2" : "1", "pageSize", "10000"));
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) params.put(k, r.params.get(k));
        Map<?, ?> data = (Map<?, ?>) CashierArea.rpPlans(s, new StubServer.Request("GET", "cashier/rpPlans", params, r.uploads, r.token, r.headers, r.user)).get("returnData");
        BigDecimal amount = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (Map<?, ?> p : InvoiceArea.maps(data.get("list"))) {
            amount = amount.add(num(p.get("amount")));
            paid = paid.add(num(p.get("paidAmount")));
        }
        return ok(map("amount", amount.doubleValue(), "paidAmount", paid.doubleValue(), "balAmount", amount.subtract(paid).doubleValue()));
    }

    /** HomeRpPlanBean: the period's sales (queryType sale) or purchase settlements, drafts and void aside (a refund against), settled, paid and still owed. */
    static Map<String, Object> stmtRecPay(StubServer s, StubServer.Request r) {
        BigDecimal amount = BigDecimal.ZERO, paid = BigDecimal.ZERO, bal = BigDecimal.ZERO;
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        for (Map<String, Object> st : StubServer.filter(s.records("purchase".equals(r.param("queryType")) ? "biz/purchaseStmt" : "biz/saleStmt"), dates, "")) {
            if (List.of("0", "10").contains(str(st.get("status")))) continue;
            BigDecimal sign = BigDecimal.valueOf(List.of("304", "309").contains(str(st.get("bizType"))) ? -1 : 1);
            amount = amount.add(num(st.get("amount")).multiply(sign));
            paid = paid.add(num(st.get("paidAmount")).multiply(sign));
            bal = bal.add(BizDocArea.balOf(st).multiply(sign));
        }
        return ok(map("amount", amount.doubleValue(), "paidAmount", paid.doubleValue(), "balAmount", bal.doubleValue()));
    }

    /** HomeCorpBriefBean: the period's sales contracts, sales settlements, receipts (rpType 1) and output invoices, each summed. */
    static Map<String, Object> corpBrief(StubServer s, StubServer.Request r) {
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        BigDecimal contracts = BigDecimal.ZERO, stmts, recv = BigDecimal.ZERO, invoiced = BigDecimal.ZERO;
        Map<String, Object> sale = new LinkedHashMap<>(dates);
        for (Map<String, Object> c : contractsOf(s, new StubServer.Request("GET", r.path, sale, r.uploads, r.token, r.headers, r.user))) contracts = contracts.add(num(c.get("amount")));
        stmts = num(((Map<?, ?>) stmtRecPay(s, new StubServer.Request("GET", r.path, sale, r.uploads, r.token, r.headers, r.user)).get("returnData")).get("amount"));
        for (Map<String, Object> rp : under(s, "cashier/", r.params)) if ("1".equals(str(rp.get("rpType")))) recv = recv.add(num(rp.get("amount")));
        for (Map<String, Object> i : StubServer.filter(s.records(InvoiceArea.OUT), dates, "")) invoiced = invoiced.add(num(i.get("amount")));
        return ok(map("contractAmount", contracts.doubleValue(), "stmtAmount", stmts.doubleValue(), "recvAmount", recv.doubleValue(),
                "invoiceOutAmount", invoiced.doubleValue()));
    }

    /**
     * HomeTaxTotalBean: the period's output tax (invoices out, the panel's 销项税额) less input tax (invoices in) as VAT due, void ones
     * aside; paid tax the period's tax payments (cashier/rp, bizType 351, paying the stored taxes cashier/tax).
     */
    static Map<String, Object> taxTotal(StubServer s, StubServer.Request r) {
        Map<String, Object> dates = new LinkedHashMap<>();
        for (String k : List.of("dateFrom", "dateTo")) if (r.params.get(k) != null) dates.put(k, r.params.get(k));
        BigDecimal out = BigDecimal.ZERO, in = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (Map<String, Object> i : StubServer.filter(s.records(InvoiceArea.OUT), dates, "")) out = out.add(taxOf(i));
        for (Map<String, Object> i : StubServer.filter(s.records(InvoiceArea.IN), dates, "")) in = in.add(taxOf(i));
        for (Map<String, Object> t : StubServer.filter(s.records(CashierArea.RP), dates, "")) {
            if ("351".equals(str(t.get("bizType"))) && !"0".equals(str(t.get("status")))) paid = paid.add(num(t.get("amount")));
        }
        return ok(map("taxTotal", map("invoiceTaxAmount", out.doubleValue(), "taxAmount", out.subtract(in).doubleValue(),
                "paidTaxAmount", paid.doubleValue())));
    }

    /** An invoice's tax: its total (taxAmount), else its lines' (invoiceItemList[].tax); nothing for a void one. */
    static BigDecimal taxOf(Map<String, Object> invoice) {
        if ("10".equals(str(invoice.get("status")))) return BigDecimal.ZERO;
        if (!str(invoice.get("taxAmount")).isEmpty()) return num(invoice.get("taxAmount"));
        BigDecimal tax = BigDecimal.ZERO;
        for (Map<?, ?> l : InvoiceArea.maps(invoice.get("invoiceItemList"))) tax = tax.add(num(l.get("tax")));
        return tax;
    }

    /** ProjectTaskState: the tasks (of the user, when asked) by state (ProjectArea.taskStatus): 0 overdue, 1 not started, 2 running, 3 done. */
    static Map<String, Object> taskStatistics(StubServer s, StubServer.Request r) {
        int[] n = new int[4];
        for (Map<String, Object> t : s.records("setting/projectTask")) {
            if (!r.param("userId").isEmpty() && !t.containsValue(r.param("userId"))) continue;
            if (!r.param("projectId").isEmpty() && !r.param("projectId").equals(str(t.get("projectId")))) continue;
            n[Integer.parseInt(ProjectArea.taskStatus(s, t))]++;
        }
        return ok(map("overdueTaskNum", String.valueOf(n[0]), "notStartTaskNum", String.valueOf(n[1]),
                "executionTaskNum", String.valueOf(n[2]), "completeTaskNum", String.valueOf(n[3])));
    }

    /** The company currently opened by the user (or null). */
    static Map<String, Object> corp(StubServer s, Map<String, Object> user) {
        return user == null ? null : s.kind(StubServer.CORPS).get(s.sessionCorp.get(str(user.get("id"))));
    }

    /**
     * The company's admin (its owner) holds every permission; a staff member holds what one of its
     * roles grants: a role whose function codes or modules (set through setting/role/setRolefunc)
     * name the document kind (its bizType).
     */
    static boolean hasPermission(StubServer s, Map<String, Object> user, String bizType) {
        if (user == null) return false;
        String uid = str(user.get("id"));
        Map<String, Object> corp = corp(s, user);
        if (corp != null && uid.equals(str(corp.get("userId")))) return true;
        for (String roleId : roleIds(s, user)) {
            Map<String, Object> role = s.kind("setting/role").get(roleId);
            if (role == null) continue;
            for (String k : List.of("codes", "module", "roleFuncs")) {
                if (listOf(role.get(k)).contains(bizType)) return true;
            }
            for (String kind : List.of("setting/role/setRolefunc", "setting/roleFunc")) {
                for (Map<String, Object> f : s.records(kind)) {
                    if (!roleId.equals(str(f.get("roleId")))) continue;
                    if (listOf(f.get("codes")).contains(bizType) || bizType.equals(str(f.get("module"))) || bizType.equals(str(f.get("funcCode")))) return true;
                }
            }
        }
        return false;
    }

    /** The roles given to the user: on its staff record (roles, as the staff form and 成员 set them). */
    static List<String> roleIds(StubServer s, Map<String, Object> user) {
        String uid = str(user.get("id"));
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (Map<String, Object> staff : s.records("setting/user")) {
            if (uid.equals(str(staff.get("userId"))) || str(user.get("mobile")).equals(str(staff.get("mobile")))) {
                ids.addAll(listOf(staff.get("roles")));
            }
        }
        return new java.util.ArrayList<>(ids);
    }

    /** A comma list or JSON list as its string values. */
    static List<String> listOf(Object o) {
        if (o instanceof List) {
            List<String> out = new java.util.ArrayList<>();
            for (Object x : (List<?>) o) out.add(x instanceof Map ? str(((Map<?, ?>) x).get("funcCode")) : str(x));
            return out;
        }
        return str(o).isEmpty() ? List.of() : Arrays.asList(str(o).split("\\s*,\\s*"));
    }
}
