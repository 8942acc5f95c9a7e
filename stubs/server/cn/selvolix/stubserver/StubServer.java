/*
 * Stand-in for the app's back end (the server behind BaseUrl.BASE_URL), for runs and tests only.
 * JDK only (com.sun.net.httpserver), listens on 127.0.0.1. Start by itself:
 *     javac -d /tmp/stubserver stubs/server/cn/selvolix/stubserver/*.java
 *     java -cp /tmp/stubserver cn.selvolix.stubserver.StubServer 8080
 * or in-process: StubServer s = new StubServer(port).start(); ... s.stop();
 * The app then uses base url http://127.0.0.1:PORT/api/ (a leading "api/" and "v2/" are ignored).
 *
 * Every answer is the envelope RxHelper reads: returnCode ("0" = success), returnMsg, subCode,
 * returnData, plus pageInfo {curPage, pageSize, rowCount, pageCount} on lists (with a total:
 * totalNum and each numeric *amount field summed).
 * Records live in memory only; there is no canned business data. One rule maps a path to a kind:
 * "v2/" dropped, a trailing numeric segment is the id (place_holder), a trailing "/list" or
 * "/detail" is dropped, a plural last segment ("biz/contracts") names its singular kind
 * ("biz/contract"). POST/PUT create (or update, when an id names a record), GET answers the record
 * (by id, <name>Id, bizId or any *Id param) or a page of the kind, DELETE removes it.
 * The area files beside this one (*Area.java) answer the paths whose shapes the rule doesn't give.
 * Licence and purchase answers always refuse: each company's plan is expired (vipValid "1003"),
 * no add-on is open, no trial is granted and no order is ever paid.
 */
package cn.selvolix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Kind of the users (registered through main/reg/users) and of the companies (v2/my/corp). */
    public static final String USERS = "main/reg/user";
    public static final String CORPS = "my/corp";

    private final int port;
    private HttpServer server;
    final Map<String, Map<String, Map<String, Object>>> store = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> randCodes = new HashMap<>(); // picture codes: imageKey -> code
    String lastRandCode;
    /** Key of an answer that is sent as raw bytes (an image), not as JSON. */
    static final String RAW = "_raw";
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // token -> user id
    final Map<String, String> sessionCorp = new HashMap<>(); // user id -> corp id
    final Map<String, String> sessionBranch = new HashMap<>(); // user id -> branch id ("0": the company itself)
    final List<String> log = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    /** Lists the app reads under a key of their own: path -> {kind listed, key of the list}. */
    private static final Map<String, String[]> NAMED_LISTS = Map.of(
            "scm/stocks", new String[]{"scm/stock", "productStockList"},
            "scm/stock/podoDetails", new String[]{"scm/stock/podoDetail", "stockPodoDetailList"},
            "scm/stockTaking/simpleQuery", new String[]{"scm/stockTaking", "stockTakingSimpleList"},
            "scm/stockTaking/takingList", new String[]{"scm/stockTaking", "itemList"},
            "scm/warehouses/forSelect", new String[]{"scm/warehouse", "warehouses"});
    /** Lists the app reads as a bare JSON list (no page object): path -> kind listed. */
    private static final Map<String, String> BARE_LISTS = Map.of(
            "main/panel/settings", "main/panel/setting");
    /**
     * The parts of the stand-in that answer an area's paths themselves (one file each, beside this one).
     * Each is asked in turn before the generic rule; null means "not mine".
     */
    private final List<Area> areas = List.of(new SessionArea(), new WorkflowArea(), new BizDocArea(), new CashierArea(),
            new ProjectArea(), new InvoiceArea(), new ReportArea(), new StockArea(), new SettingArea());
    String lastToken;
    private long nextId = 1001;
    /** Whether a request is being answered (a test's seeds and reads between requests are of no company), and its token. */
    private boolean answering;
    private String askingToken;

    /** One area's answers: the request as parsed, the session user (or null). */
    interface Area {
        Map<String, Object> answer(StubServer s, Request r);
    }

    /** A request as the stand-in parsed it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, Object> params;
        final List<byte[]> uploads;
        final String token;
        final Map<String, String> headers;
        final Map<String, Object> user;

        Request(String method, String path, Map<String, Object> params, List<byte[]> uploads, String token,
                Map<String, String> headers, Map<String, Object> user) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.uploads = uploads;
            this.token = token;
            this.headers = headers;
            this.user = user;
        }

        String param(String key) {
            return str(params.get(key));
        }

        boolean isGet() {
            return method.equals("GET");
        }
    }

    public StubServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer(port).start();
        System.out.println("stand-in back end on http://127.0.0.1:" + port + "/api/");
    }

    public StubServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** The value to store as the app's base url (BaseUrl.BASE_URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    // ------------------------------------------------------------------ Java API for tests/runs

    /**
     * Stores a record of a kind (e.g. "biz/contract") and returns it with the id it was given.
     * For USERS, "mobile" and a plain "password" are expected (kept as the app's MD5 hex).
     */
    public synchronized Map<String, Object> seed(String kind, Map<String, ?> fields) {
        Map<String, Object> rec = new LinkedHashMap<>(fields);
        if (USERS.equals(kind)) {
            Object plain = rec.remove("password");
            if (plain != null) rec.put("pumaPassword", md5(String.valueOf(plain)));
            rec.put("mobile", mobileKey(String.valueOf(rec.get("mobile"))));
            rec.putIfAbsent("nickname", rec.get("mobile"));
        }
        if (CORPS.equals(kind) && !rec.containsKey("userId") && lastToken != null) {
            rec.put("userId", sessions.get(lastToken));
        }
        if (rec.containsKey("bizType") && lastToken != null) { // a document, as a posted one: its maker the session's user, on the company itself unless it names a branch
            stampMaker(rec, kind(USERS).get(sessions.get(lastToken)));
            rec.putIfAbsent("branchId", "0");
        }
        return create(kind, rec);
    }

    /** The SMS code last sent to this mobile (any "(+86)" prefix ignored), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobileKey(mobile));
    }

    /** The picture code (global/randCode) last made, or null. */
    public synchronized String lastRandCode() {
        return lastRandCode;
    }

    /**
     * Copies of the records of a kind, newest first: while a request is answered, those the open company sees (its own and
     * those naming no company); users and companies are everyone's.
     */
    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = allRecords(kind);
        if (!USERS.equals(kind) && !CORPS.equals(kind)) list.removeIf(r -> !ofOpenCorp(r));
        return list;
    }

    /** Copies of the records of a kind, every company's, newest first (the user's other companies, staff joined across them). */
    synchronized List<Map<String, Object>> allRecords(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : kind(kind).values()) list.add(new LinkedHashMap<>(r));
        Collections.reverse(list);
        return list;
    }

    /** The company open in the session of the request being answered, or null (between requests, or none open). */
    String openCorpId() {
        String uid = answering && askingToken != null ? sessions.get(askingToken) : null;
        if (answering && uid == null && lastToken != null) uid = sessions.get(lastToken); // as answer() finds the session's user
        return uid == null ? null : sessionCorp.get(uid);
    }

    /** Whether the open company sees the record: one made with it (its corpId), or one naming no company (seeds, reference data). */
    boolean ofOpenCorp(Map<String, Object> rec) {
        String corpId = str(rec.get("corpId"));
        return openCorpId() == null || corpId.isEmpty() || corpId.equals(openCorpId());
    }

    /** "METHOD path" of every request so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("api/")) path = path.substring(4);
            if (path.startsWith("v2/")) path = path.substring(3);
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, Object> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            List<byte[]> uploads = new ArrayList<>();
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params, uploads);
            String token = token(ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Cookie"));
            synchronized (this) {
                log.add(method + " " + path);
                java.io.File stored = new java.io.File(System.getProperty("qiniu.standin.dir", System.getProperty("java.io.tmpdir") + "/qiniu-standin"),
                        path.startsWith("files/") ? path.substring(6) : ""); // where the upload SDK's stand-in keeps a file by its key
                if (method.equals("GET") && path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    out = files.get(path.substring(6));
                    type = "application/octet-stream";
                } else if (method.equals("GET") && path.startsWith("files/") && !path.contains("..") && stored.isFile()) {
                    out = java.nio.file.Files.readAllBytes(stored.toPath());
                    type = "application/octet-stream";
                } else {
                    Map<String, Object> answer;
                    try {
                        answer = answer(method, path, params, uploads, body, token, headers);
                        WorkflowArea.afterAnswer(this, method, params, token, answer); // a document submitted for approval
                    } finally {
                        answering = false;
                    }
                    if (answer.get(RAW) instanceof byte[]) {
                        out = (byte[]) answer.get(RAW);
                        type = "image/png";
                    } else {
                        out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (RuntimeException e) {
            out = Json.write(envelope("-99", "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String method, String path, Map<String, Object> params, List<byte[]> uploads,
                                       byte[] body, String token, Map<String, String> headers) {
        // the stand-in's own paths
        if (path.equals("_stub/sms")) return ok(lastSmsCode(str(params.get("mobile"))));
        if (path.startsWith("_stub/seed/")) return ok(seed(path.substring(11), params));
        if (path.startsWith("_stub/records/")) return ok(records(path.substring(14)));
        if (path.equals("files") && method.equals("POST")) {
            byte[] bytes = uploads.isEmpty() ? body : uploads.get(0);
            return ok(storeFile(bytes, str(params.get("fileName")), new LinkedHashMap<>()));
        }
        String userId = token != null ? sessions.get(token) : null;
        if (userId == null && lastToken != null) userId = sessions.get(lastToken);
        answering = true; // the company open in the session owns what it makes and sees what it owns
        askingToken = token;
        Map<String, Object> user = userId == null ? null : kind(USERS).get(userId);
        Request request = new Request(method, path, params, uploads, token, headers, user);
        if (method.equals("GET")) rememberChoice(path, params);
        for (Area a : areas) {
            Map<String, Object> answer = a.answer(this, request);
            if (answer != null) return answer;
        }

        switch (path) {
            case "global/smsCode": {
                String mobile = mobileKey(str(params.get("mobile")));
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(mobile, code);
                boolean exists = findUser(mobile) != null;
                return ok(map("mobile", mobile, "isSameMobile", "0",
                        "isExistedMobile", exists && "reg".equals(params.get("smsType")) ? "1" : "0"));
            }
            case "global/common/number": // 获取编号 (NoContract): the next number of the bizType asked
                return ok(nextNumber(str(params.get("bizType"))));
            case "main/reg/existedMobile":
                return ok(map("isExistedMobile", findUser(mobileKey(str(params.get("mobile")))) != null ? "1" : "0"));
            case "main/reg/users": {
                String mobile = mobileKey(str(params.get("mobile")));
                if (!codeOk(params)) return fail("验证码错误");
                if (findUser(mobile) != null) return fail("手机号已注册");
                Map<String, Object> rec = map("mobile", mobile, "pumaPassword", str(params.get("regPassword")),
                        "nickname", params.getOrDefault("nickname", mobile));
                create(USERS, rec);
                smsCodes.remove(mobile);
                return ok(map("isHasLogin", "0"));
            }
            case "main/login/sessions":
            case "main/login/smsCodeSessions":
                if (method.equals("DELETE")) {
                    if (token != null) sessions.remove(token);
                    if (token == null || token.equals(lastToken)) lastToken = null;
                    return ok("");
                }
                return login(path.endsWith("smsCodeSessions"), params, headers);
            case "main/login/password": {
                Map<String, Object> u = findUser(mobileKey(str(params.get("mobile"))));
                if (!codeOk(params)) return fail("验证码错误");
                if (u == null) return fail("用户不存在");
                u.put("pumaPassword", str(params.get("pumaPassword")));
                smsCodes.remove(mobileKey(str(params.get("mobile"))));
                return ok("");
            }
            case "main/login/userInfo": {
                Map<String, Object> u = params.containsKey("uUserId") ? kind(USERS).get(str(params.get("uUserId"))) : user;
                if (u == null || (params.containsKey("password") && !str(params.get("password")).equals(u.get("pumaPassword")))) {
                    return fail("登录已失效，请重新登录");
                }
                if (params.containsKey("uUserId")) {
                    newSession(u, headers);
                    loginLog(u, "自动登录");
                }
                if (!str(params.get("corpId")).isEmpty() && corpOf(u, str(params.get("corpId"))) != null) {
                    sessionCorp.put(str(u.get("id")), str(params.get("corpId")));
                }
                return ok(sessionBean(u));
            }
            case "my/corp/sessionCorpInfo": {
                if (user == null) return fail("请先登录");
                String corpId = str(params.get("corpId"));
                if (!corpId.isEmpty()) {
                    if (corpOf(user, corpId) == null) return fail("公司不存在");
                    sessionCorp.put(str(user.get("id")), corpId);
                }
                return ok(sessionBean(user));
            }
            // ---- settings documents: one object (what was seeded under the path, else empty), never a page
            case "main/index/docuItemLimitNumConfigs":
                return ok(kind(path).isEmpty() ? new LinkedHashMap<>() : records(path).get(0));
            case "setting/getAllFields": { // the field groups CustomFieldsContract reads; seeded rows carry "group"
                Map<String, Object> groups = new LinkedHashMap<>();
                for (String g : List.of("baseDatails", "detailCustomFields", "baseInfos", "customFields", "rpPlanFields")) groups.put(g, new ArrayList<>());
                for (Map<String, Object> f : records(path)) {
                    Object g = groups.get(str(f.get("group")));
                    if (g instanceof List && str(f.get("customFieldType")).equals(str(params.get("customFieldType")))) ((List<Object>) g).add(f);
                }
                List<Object> base = (List<Object>) groups.get("baseDatails");
                if (base.isEmpty() && List.of("saleContract", "purchaseContract").contains(str(params.get("customFieldType")))) {
                    // a contract's standard line fields, as a new company has them: all enabled, product, quantity and price required
                    String[][] std = {{"product", "产品", "1"}, {"spec", "规格型号", "0"}, {"unit", "单位", "0"}, {"quantity", "数量", "1"},
                            {"price", "单价", "1"}, {"discount_rate", "折扣率", "0"}, {"rate", "税率", "0"}, {"amount", "金额", "0"}, {"remark", "备注", "0"}};
                    for (String[] f : std) base.add(map("customCode", f[0], "fieldName", f[1], "status", "1", "required", f[2]));
                }
                return ok(map("fields", groups));
            }
            case "main/index/todoNum": { // counts of the to-dos (kind main/index/todo): todoType "2" = copied to me
                int toApprove = 0, toRead = 0;
                for (Map<String, Object> t : records("main/index/todo")) {
                    if ("2".equals(str(t.get("todoType")))) toRead++;
                    else if (!"1".equals(str(t.get("status")))) toApprove++;
                }
                return ok(map("todoNum", map("toApproveTotal", toApprove, "toReadTotal", toRead, "total", toApprove + toRead),
                        "rpCount", map("receiptCount", 0, "payCount", 0)));
            }
            // ---- licence and purchase: always refused
            case "my/extFunc/check":
                return ok("0");
            case "my/extension/check":
                return ok(map("message", "该扩展未开通，请购买后使用", "msgType", "1"));
            case "my/ocrUsageInfo": // the OCR add-on, not bought: refused (status below 0) with the same message
                return ok(map("status", -1, "msg", "该扩展未开通，请购买后使用", "canUsed", false));
            case "my/extension/status":
                return ok(extensionOff());
            case "scm/stock/checkOverdue":
                return ok(map("isOverdue", "1", "msg", "库存模块已到期，请续费后使用"));
            case "my/order/history":
                return page(new ArrayList<>(), params, "order");
            case "my/order/tryVip":
                return fail("试用已结束，请购买正式版");
            default:
        }
        if (path.startsWith("my/order/") || path.equals("my/alipayForApp") || path.equals("setting/plansByVip")
                || path.startsWith("setting/plans/")) {
            return fail("套餐已到期，暂不支持在线购买");
        }
        if (path.equals(CORPS) && method.equals("POST") && !findId(CORPS, params).isPresent()) {
            if (user == null) return fail("请先登录");
            Map<String, Object> rec = new LinkedHashMap<>(params);
            rec.put("userId", user.get("id"));
            rec.put("adminLevel", "1");
            rec.put("mobile", user.get("mobile"));
            rec.put("isOldStock", "0"); // a company made now keeps its stock by the new scheme
            Map<String, Object> c = create(CORPS, rec);
            return ok(c);
        }
        return generic(method, path, params, uploads, user);
    }

    /** The generic rule for a request (an area may call it and then complete the answer). */
    Map<String, Object> generic(Request r) {
        return generic(r.method, r.path, r.params, r.uploads, r.user);
    }

    private Map<String, Object> login(boolean bySms, Map<String, Object> params, Map<String, String> headers) {
        String mobile = mobileKey(str(params.get(bySms ? "mobile" : "pumaLoginName")));
        Map<String, Object> u = findUser(mobile);
        if (mobile.isEmpty()) return loginRefused("-1", "登录名不能为空");
        if (bySms) {
            if (!codeOk(params)) return fail("验证码错误");
            if (u == null) return loginRefused("-3", "用户不存在");
            smsCodes.remove(mobile);
        } else {
            String pw = str(params.get("pumaPassword"));
            if (pw.isEmpty()) return loginRefused("-2", "密码不能为空");
            if (u == null) return loginRefused("-3", "用户不存在");
            if (!pw.equals(u.get("pumaPassword"))) return loginRefused("-4", "密码错误");
        }
        newSession(u, headers);
        loginLog(u, bySms ? "验证码登录" : "密码登录");
        return ok(sessionBean(u));
    }

    /** As the app reads it: the envelope succeeds and loginCode says why (LoginContract codes). */
    private Map<String, Object> loginRefused(String loginCode, String msg) {
        return envelope("0", msg, map("loginCode", loginCode, "isNeedRandCode", "0"));
    }

    void newSession(Map<String, Object> u, Map<String, String> headers) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, str(u.get("id")));
        lastToken = token;
        headers.put("Authorization", token);
        headers.put("Set-Cookie", "SESSION=" + token + "; Path=/");
    }

    /** LoginSessionBean: the opened company (if any) is answered as expired, vipValid "1003". */
    Map<String, Object> sessionBean(Map<String, Object> u) {
        String uid = str(u.get("id"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : records(CORPS)) if (uid.equals(c.get("userId"))) mine.add(c);
        Map<String, Object> corp = corpOf(u, sessionCorp.get(uid));
        Map<String, Object> info = userFields(u);
        Map<String, Object> bean = map("loginCode", "1", "isNeedRandCode", "0", "password", u.get("pumaPassword"),
                "createTime", u.get("createTime"), "corpNum", String.valueOf(mine.size() + SessionArea.joinedCorps(this, u).size()), "userInfo", info);
        if (corp != null) {
            info.put("corpId", corp.get("id"));
            info.put("corpName", corp.get("corpName"));
            info.putAll(SessionArea.sessionBranch(this, u, corp)); // branchId, branchName
            info.put("opCorpId", corp.get("opCorpId"));
            Map<String, Object> joined = SessionArea.joinedCorp(this, u, str(corp.get("id"))); // opened by a staff member: the staff's level
            info.put("adminLevel", joined != null ? joined.get("adminLevel") : corp.get("adminLevel"));
            info.put("corpVip", String.valueOf(corp.get("vip")));
            info.put("corpExpireTime", corp.get("expireTime"));
            if (corp.containsKey("isOldStock")) info.put("isOldStock", str(corp.get("isOldStock"))); // its stock scheme, "0" new, "1" old
            info.put("status", "1");
            boolean mainAdmin = SessionArea.mainAdmin(this, u, corp);
            info.put("funcs", SessionArea.funcs(this, u, mainAdmin));
            info.put("mouldeCodes", SettingArea.modules());
            // the data rights: cost prices and goods amounts shown to the main admin; no role here grants them to a staff member
            info.put("bizDataInfo", map("costPriceData", mainAdmin ? "2" : "1", "goodAmount", mainAdmin ? "2" : "1"));
            bean.put("vipValid", "1003");
            bean.put("bindStatus", "1");
            bean.put("curVipInfo", vipInfo(corp));
        } else {
            bean.put("vipValid", "");
            bean.put("bindStatus", "7");
        }
        return bean;
    }

    Map<String, Object> userFields(Map<String, Object> u) {
        return map("uUserId", u.get("id"), "userId", u.get("id"), "mobile", u.get("mobile"), "nickname", u.get("nickname"),
                "createTime", u.get("createTime"), "isSupPwd", "1", "appType", "1", "mainPosition", "",
                "extensionDTO", extensionOff());
    }

    /** The plans' names by their codes, as the app names them (OrderUtil.getVipName: 1 trial .. 4 advanced). */
    static final String[] VIP_NAMES = {"", "试用版", "基础版", "标准版", "高级版"};

    /** The plan's quotas, with what is in use: the admin's companies and the company's branches, those not stopped (status "2"). */
    Map<String, Object> vipInfo(Map<String, Object> corp) {
        int vip = corp.get("vip") == null ? 1 : (int) Double.parseDouble(str(corp.get("vip")));
        int corps = 0, branches = 0;
        for (Map<String, Object> c : kind(CORPS).values()) {
            if (str(c.get("userId")).equals(str(corp.get("userId"))) && !"2".equals(str(c.get("status")))) corps++;
        }
        for (Map<String, Object> b : kind("setting/branch").values()) {
            if (str(b.getOrDefault("corpId", corp.get("id"))).equals(str(corp.get("id"))) && !"2".equals(str(b.get("status")))) branches++;
        }
        return map("vip", vip, "vipName", VIP_NAMES[Math.max(0, Math.min(VIP_NAMES.length - 1, vip))], "expireTime", corp.get("expireTime"),
                "corpName", corp.get("corpName"), "adminLevel", corp.get("adminLevel"), "corpNum", 1, "userNum", 1,
                "planUserNum", 1, "realUserNum", 1, "branchNum", 1, "realCorpNum", corps, "realBranchNum", branches);
    }

    Map<String, Object> extensionOff() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("stock", "accountingByContract", "ocr", "sms", "importXbb", "invoiceSystem", "panel", "budget")) m.put(k, "0");
        return m;
    }

    Map<String, Object> corpOf(Map<String, Object> u, String corpId) {
        if (corpId == null || u == null) return null;
        Map<String, Object> c = kind(CORPS).get(corpId);
        if (c == null) return null;
        return str(u.get("id")).equals(str(c.get("userId"))) || SessionArea.joinedCorp(this, u, corpId) != null ? c : null; // its owner, or staff who may log in
    }

    Map<String, Object> findUser(String mobile) {
        for (Map<String, Object> u : kind(USERS).values()) if (mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    boolean codeOk(Map<String, Object> params) {
        String code = smsCodes.get(mobileKey(str(params.get("mobile"))));
        return code != null && code.equals(str(params.get("smsCode")));
    }

    // ------------------------------------------------------------------ generic documents

    @SuppressWarnings("unchecked")
    Map<String, Object> generic(String method, String path, Map<String, Object> params, List<byte[]> uploads,
                                Map<String, Object> user) {
        if (BARE_LISTS.containsKey(path) && method.equals("GET")) return ok(filter(records(BARE_LISTS.get(path)), params, ""));
        String[] listed = NAMED_LISTS.get(path);
        if (listed != null && method.equals("GET")) {
            Map<String, Object> e = page(records(listed[0]), params, listed[0].substring(listed[0].lastIndexOf('/') + 1));
            @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) e.get("returnData");
            data.put(listed[1], data.get("list"));
            return e;
        }
        List<String> segs = new ArrayList<>(Arrays.asList(path.split("/")));
        String pathId = null;
        boolean list = false;
        boolean detail = false;
        if (segs.size() > 1 && segs.get(segs.size() - 1).matches("\\d+")) pathId = segs.remove(segs.size() - 1);
        if (params.containsKey("place_holder")) pathId = str(params.get("place_holder"));
        String last = segs.get(segs.size() - 1);
        if (segs.size() > 2 && last.equals("forSelect")) { // a picker's list of the parent kind
            segs.remove(segs.size() - 1);
            last = segs.get(segs.size() - 1);
        }
        if (segs.size() > 1 && (last.equals("list") || last.equals("detail") || last.equals("details"))) {
            list = last.equals("list");
            detail = !list;
            segs.remove(segs.size() - 1);
            last = segs.get(segs.size() - 1);
        }
        String kind = String.join("/", segs);
        if (kind(kind).isEmpty() && last.length() > 2 && last.endsWith("s")) {
            kind = kind.substring(0, kind.length() - 1);
            list = true;
        }
        String postedKind = kind;
        kind = ONE_KIND.getOrDefault(kind, kind);
        String name = kind.substring(kind.lastIndexOf('/') + 1);
        Map<String, Map<String, Object>> recs = kind(kind);
        String id = pathId != null ? pathId : findId(kind, params, !method.equals("GET")).orElse(null);
        String named = str(params.get("id")).isEmpty() ? str(params.get(name + "Id")) : str(params.get("id"));
        if (id == null && !list && !named.isEmpty() && method.equals("GET") && (!recs.isEmpty() || params.containsKey(name + "Id"))) id = named;

        // upload: the file bytes are kept and answered as key/url
        Map<String, Object> fields = new LinkedHashMap<>(params);
        for (byte[] f : uploads) storeFile(f, str(params.get("fileName")), fields);
        // rows are sent as "<x>Items" and read back as "<x>ItemList" (e.g. contractItems / contractItemList)
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey().endsWith("Items") && e.getValue() instanceof List) fields.put(e.getKey().replaceAll("s$", "List"), e.getValue());
        }
        // a numeric field posted empty is no value
        fields.entrySet().removeIf(e -> "".equals(e.getValue()) && e.getKey().matches("(?i).*(amount|price|rate|qty|quantity|count|total|money|balance)"));
        nameReferences(fields);
        for (Object v : fields.values()) { // a document's lines get the same joined names
            if (v instanceof List) for (Object line : (List<?>) v) if (line instanceof Map) nameReferences((Map<String, Object>) line);
        }

        switch (method) {
            case "DELETE": {
                if (id == null || recs.remove(id) == null) return fail("记录不存在或已删除");
                operLog(user, "删除", postedKind);
                return ok("");
            }
            case "POST":
            case "PUT": {
                if (id != null && recs.containsKey(id)) {
                    Map<String, Object> rec = recs.get(id);
                    fields.remove("place_holder");
                    rec.putAll(fields);
                    operLog(user, "修改", postedKind);
                    return ok(wrap(name, rec));
                }
                // an action on a record of the parent kind, e.g. biz/contract/invalid with contractId
                int cut = kind.lastIndexOf('/');
                if (cut > 0 && path.indexOf('/') < cut) {
                    String parent = kind.substring(0, cut);
                    String pid = pathId != null && kind(parent).containsKey(pathId) ? pathId : findId(parent, params, true).orElse(null);
                    if (pid != null && kind(parent).containsKey(pid)) {
                        Map<String, Object> rec = kind(parent).get(pid);
                        fields.remove("place_holder");
                        for (String k : idKeys(parent)) fields.remove(k);
                        rec.putAll(fields);
                        rec.put("lastAction", name);
                        return ok(wrap(parent.substring(parent.lastIndexOf('/') + 1), rec));
                    }
                }
                fields.remove("place_holder");
                String bizType = bizTypeOf(postedKind, fields);
                newRecordDefaults(kind, bizType, fields, user);
                if (bizType != null) fields.putIfAbsent("bizType", bizType);
                stampMaker(fields, user);
                Map<String, Object> made = create(kind, fields);
                operLog(user, "新增", postedKind);
                return ok(wrap(name, made));
            }
            default: {
                if (id != null && !list) {
                    Map<String, Object> rec = recs.get(id);
                    if (rec == null || !ofOpenCorp(rec)) return fail("记录不存在或已删除"); // another company's is none of this one's
                    return ok(wrap(name, rec));
                }
                // a curPage param asks for a page even while the kind is still empty
                if (list || params.containsKey("curPage") || !recs.isEmpty() && !detail) return page(records(kind), params, name);
                return ok(new LinkedHashMap<>());
            }
        }
    }

    /** Names of the kinds in the business log (业务日志), as the app's screens call them; another kind is logged under its path. */
    private static final Map<String, String> LOGGED_NAMES = Map.ofEntries(Map.entry("biz/contract", "合同"),
            Map.entry("biz/contractAlter", "变更合同"), Map.entry("biz/saleStmt", "收入结算"), Map.entry("biz/purchaseStmt", "支出结算"),
            Map.entry("biz/stmtBatch/stmt", "批量结算"), Map.entry("biz/good", "销货单/购货单"), Map.entry("biz/refundGood", "退货单"),
            Map.entry("biz/otherIncome", "其他收入"), Map.entry("biz/otherExpense", "其他支出"), Map.entry("biz/receiptPresent", "收款提报"),
            Map.entry("biz/gd", "付款申请"), Map.entry("biz/invoiceApply", "开票申请"), Map.entry("biz/purchasePlan", "采购计划"),
            Map.entry("biz/expense", "费用"), Map.entry("biz/reimburse", "报销单"), Map.entry("biz/payroll", "工资表"),
            Map.entry("cashier/account", "资金账户"), Map.entry("cashier/account/transfer", "资金调拨"), Map.entry("cashier/rp", "收付款"),
            Map.entry("cashier/cancel", "核销"), Map.entry("cashier/invoiceIn", "进项发票"), Map.entry("cashier/invoiceOut", "销项发票"),
            Map.entry("cashier/bonus", "分红"), Map.entry("cashier/capitalPlus", "增股"), Map.entry("cashier/capitalMinus", "减股"),
            Map.entry("cashier/tax", "缴税费"), Map.entry("cashier/payrollTax", "社金个税付款"),
            Map.entry("scm/product", "产品/服务"), Map.entry("scm/productGroup", "产品分类"), Map.entry("scm/podoTemplate", "模板"),
            Map.entry("scm/adjustCostIn", "库存成本调整"), Map.entry("scm/adjustCost", "库存成本调整"), Map.entry("scm/assembly", "产品组装"),
            Map.entry("scm/split", "产品拆分"), Map.entry("scm/stockAllocation", "库存调拨"), Map.entry("scm/stockApplyIn", "其他入库"),
            Map.entry("scm/stockApplyOut", "其他出库"), Map.entry("scm/stockApply", "其他出入库"), Map.entry("scm/stockTaking", "库存盘点"),
            Map.entry("scm/stockTakingPodo", "盘盈入库/盘亏出库"), Map.entry("scm/goodStock", "出入库单"), Map.entry("scm/otherStockIn", "其他入库"),
            Map.entry("scm/otherStockOut", "其他出库"), Map.entry("scm/meterialStockIn", "退料入库"), Map.entry("scm/meterialStockOut", "领料出库"),
            Map.entry("scm/finishedGoodsStockIn", "产成品入库"), Map.entry("scm/allocationPodo", "调拨出入库"),
            Map.entry("manufactory/meterial", "内部领料"), Map.entry("manufactory/finishedGood", "产成品完工"),
            Map.entry("setting/branch", "分公司"), Map.entry("setting/category", "收支类别"), Map.entry("setting/dept", "部门"),
            Map.entry("setting/user", "员工"), Map.entry("setting/role", "角色"), Map.entry("setting/roleUser", "角色成员"),
            Map.entry("setting/customer", "客户/供应商"), Map.entry("setting/customerGroup", "客户/供应商分组"),
            Map.entry("setting/payeeAccount", "客户/供应商账户"), Map.entry("setting/payeeInvoice", "发票信息"), Map.entry("setting/project", "项目"),
            Map.entry("setting/projectGroup", "项目组"), Map.entry("setting/projectSchedule", "项目进度"), Map.entry("setting/projectTask", "任务"),
            Map.entry("setting/budget", "项目预算"), Map.entry("setting/subject", "会计科目"));

    /** The business log: each record a user makes, changes or deletes (kind setting/operLog, logType 1 = operation log), from its Android client as the login log. */
    void operLog(Map<String, Object> user, String action, String kind) {
        if (user == null || !kind.matches("(biz|cashier|scm|setting|manufactory)/.*") || kind.startsWith("setting/operLog")) return;
        create("setting/operLog", map("logType", "1", "realName", user.get("nickname"), "operName", user.get("nickname"),
                "operTypeStr", action, "moduleName", LOGGED_NAMES.getOrDefault(kind, kind), "deviceTypeStr", "安卓",
                "description", user.get("nickname") + " " + action + " " + LOGGED_NAMES.getOrDefault(kind, kind)));
    }

    /** The login log: each sign-in (password, SMS code, auto-login) as a setting/operLog entry of logType 2; the app's requests come from its Android client. */
    void loginLog(Map<String, Object> user, String way) {
        create("setting/operLog", map("logType", "2", "realName", user.get("nickname"), "operName", user.get("nickname"),
                "operTypeStr", "登录", "moduleName", way, "deviceTypeStr", "安卓", "description", user.get("nickname") + " " + way));
    }

    /**
     * What a server stores on a new record the request leaves out: a status posted empty is "0" for a document (a
     * draft) and "1" (enabled) for a settings record (a setting/ kind that is no project document, or a product); a document is
     * made on the session's branch (branchId "0" and the company's name on the company itself).
     */
    void newRecordDefaults(String kind, String bizType, Map<String, Object> fields, Map<String, Object> user) {
        boolean doc = bizType != null || kind.matches("(biz|cashier|scm|manufactory)/.*|setting/(project|projectTask|projectSchedule|projectBudget|budget)");
        if (str(fields.get("status")).isEmpty()) fields.put("status", kind.startsWith("setting/") && !doc || kind.equals("scm/product") ? "1" : "0");
        Map<String, Object> corp = user == null ? null : corpOf(user, sessionCorp.get(str(user.get("id"))));
        if (doc && corp != null && str(fields.get("branchId")).isEmpty()) fields.putAll(SessionArea.sessionBranch(this, user, corp));
    }

    /** Kinds posted under one path and listed or read under another: posted kind -> stored kind. */
    static final Map<String, String> ONE_KIND = Map.of(
            "scm/adjustCostIn", "scm/adjustCost",
            "scm/stockApplyIn", "scm/stockApply",
            "scm/stockApplyOut", "scm/stockApply");

    /** A new record's bizType by the kind it was posted as (the numbers BizIntentUtil.getIntent dispatches on). */
    static String bizTypeOf(String kind, Map<String, Object> rec) {
        boolean expense = "02".equals(str(rec.get("contractType")));
        switch (kind) {
            case "biz/contract": return expense ? "202" : "201";
            case "biz/contractAlter": return expense ? "202" : "201";
            case "biz/invoiceApply": return "203";
            case "cashier/invoiceIn": return "204";
            case "setting/project": return "209";
            case "biz/purchasePlan": return "212";
            case "setting/projectTask": return "213";
            case "biz/saleStmt": return "302";
            case "biz/purchaseStmt": return "305";
            case "biz/reimburse": return "316";
            case "cashier/account/transfer": return "340";
            case "biz/otherExpense": return "352";
            case "biz/otherIncome": return "363";
            case "biz/payroll": return "404";
            case "scm/adjustCostIn": return "508";
            case "scm/assembly": return "510";
            case "scm/split": return "511";
            case "scm/stockApplyIn": return "535";
            case "scm/stockApplyOut": return "536";
            case "scm/stockAllocation": return "539";
            case "manufactory/finishedGood": return "533";
            default: return null;
        }
    }

    /**
     * The next number of a business type, as NoBean reads it (no, noSeq): the sequence after the highest noSeq of the
     * records of that type (their bizType, or the kind named customer, product or project), skipping a number (a *No
     * or *Code field) such a record already holds.
     */
    Map<String, Object> nextNumber(String bizType) {
        List<Map<String, Object>> same = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> k : store.entrySet()) {
            boolean named = !bizType.isEmpty() && k.getKey().endsWith("/" + bizType);
            for (Map<String, Object> rec : k.getValue().values()) if (named || !bizType.isEmpty() && bizType.equals(str(rec.get("bizType")))) same.add(rec);
        }
        int seq = 0;
        for (Map<String, Object> rec : same) seq = Math.max(seq, toInt(rec.get("noSeq"), 0));
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        while (true) {
            String no = day + String.format("%04d", ++seq);
            boolean used = false;
            for (Map<String, Object> rec : same) {
                for (Map.Entry<String, Object> e : rec.entrySet()) used |= e.getKey().matches(".*(No|Code)") && no.equals(str(e.getValue()));
            }
            if (!used) return map("no", no, "noSeq", String.valueOf(seq));
        }
    }

    /** A field <x>Id holding a stored record's id also answers <x>Name, from that record's name. */
    void nameReferences(Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : new ArrayList<>(fields.entrySet())) {
            String key = e.getKey();
            if (!key.endsWith("Id") || key.length() < 3 || !(e.getValue() instanceof String || e.getValue() instanceof Number)) continue;
            String x = key.substring(0, key.length() - 2);
            if (!str(fields.get(x + "Name")).isEmpty()) continue;
            String refId = str(e.getValue());
            for (Map.Entry<String, Map<String, Map<String, Object>>> k : store.entrySet()) {
                Map<String, Object> ref = k.getValue().get(refId);
                if (ref == null) continue;
                String word = x.replaceAll("^.*(?=[A-Z])", "");
                String kindName = k.getKey().substring(k.getKey().lastIndexOf('/') + 1);
                for (String c : List.of(x + "Name", Character.toLowerCase(word.charAt(0)) + word.substring(1) + "Name",
                        kindName + "Name", "name", "nickname", "userName", "realName", "corpName")) {
                    if (!str(ref.get(c)).isEmpty()) {
                        fields.put(x + "Name", ref.get(c));
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * A list's switch that the server keeps as the user's last choice, read back by global/memory/remember (module remember): the stock
     * balance's 不显示库存数量为0产品 (stockNonzero) and 我的费用's 包含分公司 (isContainBranch), as each list is asked with it.
     */
    private void rememberChoice(String path, Map<String, Object> params) {
        String[] choice = path.equals("scm/stocks") ? new String[] {"stockNonzero", "stockNonzero"}
                : path.equals("biz/expenses") ? new String[] {"containBranchForMyExpenses", "isContainBranch"} : null;
        if (choice == null || str(params.get(choice[1])).isEmpty()) return;
        create("global/memory", new LinkedHashMap<>(map("module", "remember", "code", choice[0], "value", str(params.get(choice[1])))));
    }

    /** Paging and other params that name no field. */
    private static final java.util.Set<String> NOT_FILTERS = java.util.Set.of("curPage", "pageSize", "place_holder",
            "dateFrom", "dateTo", "orderBy", "sort", "searchValue", "searchInfo");

    /**
     * A list param that names a field of the records filters by it: equal for ids, types, statuses and
     * flags (a record without the field counts as "0"), containing for typed text such as numbers and
     * names; a comma list matches any of its values; dateFrom/dateTo bound the record's date (tradeTime,
     * else a payroll's period, else createTime; digits compared); searchValue (快速搜索), else searchInfo, keeps the records a
     * text field of which (not an id) contains it. The listed kind's own id key (its
     * records' ids) names the record a list is asked about, not a filter.
     */
    static List<Map<String, Object>> filter(List<Map<String, Object>> all, Map<String, Object> params, String ownIdKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        String from = str(params.get("dateFrom")).replaceAll("\\D", "");
        String to = str(params.get("dateTo")).replaceAll("\\D", "");
        // the quick search, else as the contract lookup by number sends it (BizDataHelper.getContractForNo)
        String search = str(params.get("searchValue")).isEmpty() ? str(params.get("searchInfo")) : str(params.get("searchValue"));
        rows:
        for (Map<String, Object> r : all) {
            String date = "";
            for (String k : List.of("tradeTime", "period", "createTime")) if (date.isEmpty()) date = str(r.get(k)).replaceAll("\\D", "");
            if (!from.isEmpty() && date.substring(0, Math.min(date.length(), from.length())).compareTo(from) < 0) continue;
            if (!to.isEmpty() && date.substring(0, Math.min(date.length(), to.length())).compareTo(to) > 0) continue;
            if (!search.isEmpty() && r.entrySet().stream().noneMatch(e -> e.getValue() instanceof String
                    && !e.getKey().matches("(?i).*id") && ((String) e.getValue()).contains(search))) continue;
            for (Map.Entry<String, Object> p : params.entrySet()) {
                String key = p.getKey();
                if (NOT_FILTERS.contains(key) || key.equals(ownIdKey) || !(p.getValue() instanceof String) || str(p.getValue()).isEmpty()) continue;
                boolean named = false;
                for (Map<String, Object> any : all) if (any.containsKey(key)) { named = true; break; }
                if (!named) continue;
                boolean exact = key.matches("(?i).*(id|type|status|flag|draft|level)") || key.equals("sign");
                String have = r.containsKey(key) ? str(r.get(key)) : exact ? "0" : "";
                boolean hit = false;
                for (String want : str(p.getValue()).split(",")) {
                    if (exact ? have.equals(want) : have.contains(want)) hit = true;
                }
                if (!hit) continue rows;
            }
            out.add(r);
        }
        return out;
    }

    Map<String, Object> wrap(String name, Map<String, Object> rec) {
        Map<String, Object> m = new LinkedHashMap<>(rec);
        m.put(name, new LinkedHashMap<>(rec));
        m.put(name + "Info", new LinkedHashMap<>(rec)); // check screens read e.g. taxInfo, contractInfo
        return m;
    }

    /** Only the paging a request asks for: rows an area has already worked out are paged, not filtered again by its other params. */
    static Map<String, Object> pageParams(Request r) {
        return map("curPage", r.param("curPage"), "pageSize", r.param("pageSize"));
    }

    Map<String, Object> page(List<Map<String, Object>> all, Map<String, Object> params, String name) {
        all = filter(all, params, name + "Id");
        int cur = Math.max(1, toInt(params.get("curPage"), 1));
        int size = Math.max(1, toInt(params.get("pageSize"), 20));
        int from = Math.min(all.size(), (cur - 1) * size);
        List<Map<String, Object>> rows = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        Map<String, Object> pageInfo = map("curPage", cur, "pageSize", size, "rowCount", all.size(),
                "pageCount", (all.size() + size - 1) / size);
        Map<String, Object> data = map("list", rows, name + "s", rows, name + "List", rows, "rows", rows, "pageInfo", pageInfo,
                "total", totals(all));
        data.put(name + "TotalMap", data.get("total")); // e.g. expenseTotalMap
        // a compound name also lists under its last word: saleStmt -> stmtList
        String word = name.replaceAll("^.*(?=[A-Z])", "");
        data.putIfAbsent(Character.toLowerCase(word.charAt(0)) + word.substring(1) + "List", rows);
        Map<String, Object> e = envelope("0", "", data);
        e.put("pageInfo", pageInfo);
        return e;
    }

    /** A list's summary: totalNum rows, and each numeric "...amount" field summed as total<Field> (amount -> totalAmount). */
    static Map<String, Object> totals(List<Map<String, Object>> all) {
        Map<String, Object> t = map("totalNum", all.size());
        for (Map<String, Object> r : all) {
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (!e.getKey().toLowerCase().endsWith("amount") || !str(e.getValue()).matches("-?\\d+(\\.\\d+)?")) continue;
                String k = "total" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1);
                t.put(k, new java.math.BigDecimal(str(t.getOrDefault(k, "0"))).add(new java.math.BigDecimal(str(e.getValue()))).toPlainString());
            }
        }
        return t;
    }

    Map<String, Object> create(String kind, Map<String, Object> fields) {
        String id = String.valueOf(nextId++);
        Map<String, Object> rec = new LinkedHashMap<>(fields);
        rec.put("id", id);
        for (String k : idKeys(kind)) if (!isStored(str(rec.get(k)))) rec.put(k, id); // a <name>Id naming another record (a stock row's podoId, its document) stays
        rec.putIfAbsent("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (openCorpId() != null && !USERS.equals(kind) && !CORPS.equals(kind) && str(rec.get("corpId")).isEmpty()) rec.put("corpId", openCorpId()); // made in the open company
        if (CORPS.equals(kind)) {
            rec.putIfAbsent("branchId", "0"); // a new company is the main company; its branches are records of their own
            rec.putIfAbsent("opCorpId", "");
            rec.putIfAbsent("adminLevel", "1");
            rec.putIfAbsent("vip", "1"); // a new company is on trial (plan code "1")
            rec.putIfAbsent("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L)));
        }
        kind(kind).put(id, rec);
        if (CORPS.equals(kind)) SettingArea.newCorp(this, id); // a company's stock starts with its default warehouse, its books with the standard subjects, its products with 默认分组
        return new LinkedHashMap<>(rec);
    }

    private boolean isStored(String id) {
        if (id.isEmpty()) return false;
        for (Map<String, Map<String, Object>> recs : store.values()) if (recs.containsKey(id)) return true;
        return false;
    }

    List<String> idKeys(String kind) {
        String name = kind.substring(kind.lastIndexOf('/') + 1);
        if (USERS.equals(kind)) return List.of("uUserId");
        List<String> keys = new ArrayList<>(List.of(name + "Id"));
        keys.addAll(ID_NAMES.getOrDefault(kind, List.of()));
        return keys;
    }

    /** The other names a kind's id is read under (the list beans: StmtListBean.stmtId, ListBean.oropId, ...). */
    static final Map<String, List<String>> ID_NAMES = Map.of(
            "biz/saleStmt", List.of("stmtId"), "biz/purchaseStmt", List.of("stmtId"),
            "biz/otherIncome", List.of("oropId"), "biz/otherExpense", List.of("oropId"),
            "biz/receiptPresent", List.of("receiptId"), "biz/contractAlter", List.of("contractId"));

    java.util.Optional<String> findId(String kind, Map<String, Object> params) {
        return findId(kind, params, false);
    }

    /**
     * The id a request names: id, <name>Id, bizId, then (unless strict, as for a POST, which names the
     * record it updates only so) any *Id param holding a record id of the kind.
     */
    java.util.Optional<String> findId(String kind, Map<String, Object> params, boolean strict) {
        Map<String, Map<String, Object>> recs = kind(kind);
        List<String> keys = new ArrayList<>(List.of("id"));
        keys.addAll(idKeys(kind));
        keys.add("bizId");
        for (String k : keys) {
            String v = str(params.get(k));
            if (!v.isEmpty() && recs.containsKey(v)) return java.util.Optional.of(v);
        }
        if (strict) return java.util.Optional.empty();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String v = str(e.getValue());
            if (e.getKey().endsWith("Id") && recs.containsKey(v)) return java.util.Optional.of(v);
        }
        return java.util.Optional.empty();
    }

    Map<String, Map<String, Object>> kind(String kind) {
        return store.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    Map<String, Object> storeFile(byte[] bytes, String fileName, Map<String, Object> into) {
        String key = "f" + (nextId++);
        files.put(key, bytes);
        String url = "http://127.0.0.1:" + port() + "/files/" + key;
        into.put("key", key);
        into.put("url", url);
        into.put("fpath", url);
        into.put("fsize", bytes.length);
        if (!fileName.isEmpty()) into.put("fname", fileName);
        return into;
    }

    // ------------------------------------------------------------------ envelope & helpers

    static Map<String, Object> envelope(String code, String msg, Object data) {
        return map("returnCode", code, "returnMsg", msg, "subCode", "", "returnData", data);
    }

    static Map<String, Object> ok(Object data) {
        return envelope("0", "", data);
    }

    static Map<String, Object> fail(String msg) {
        return envelope("1", msg, null);
    }

    /** A new record's maker (制单人), unless it names one: the user as its owner, writer and creator. */
    static void stampMaker(Map<String, Object> fields, Map<String, Object> user) {
        if (user == null) return;
        for (String who : List.of("owner", "writer", "creator")) {
            fields.putIfAbsent(who + "Id", user.get("id"));
            fields.putIfAbsent(who + "Name", user.get("nickname"));
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A stored amount as a number; empty or non-numeric is 0. */
    static java.math.BigDecimal num(Object o) {
        try {
            return new java.math.BigDecimal(str(o).trim());
        } catch (NumberFormatException e) {
            return java.math.BigDecimal.ZERO;
        }
    }

    static int toInt(Object o, int def) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "(+86)13800000000" and "13800000000" name the same user. */
    static String mobileKey(String mobile) {
        return mobile.substring(mobile.lastIndexOf(')') + 1).trim();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token(String authorization, String cookie) {
        if (authorization != null && !authorization.isEmpty()) return authorization;
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String t = c.trim();
                if (t.startsWith("SESSION=")) return t.substring(8);
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, Object> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    @SuppressWarnings("unchecked")
    private static void parseBody(String contentType, byte[] body, Map<String, Object> into, List<byte[]> uploads) {
        if (body.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.contains("multipart/")) {
            String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(body, boundary, into, uploads);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), into);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                into.putAll((Map<String, Object>) Json.parse(text));
            } else if (ct.contains("json") || text.startsWith("[")) {
                into.put("body", Json.parse(text));
            } else {
                uploads.add(body);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> into, List<byte[]> uploads) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                into.put("fileName", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                uploads.add(content);
            } else if (head.contains("name=\"")) {
                into.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                uploads.add(content);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Minimal JSON reader/writer (maps, lists, strings, numbers, booleans, null). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != j.s.length()) throw new IllegalArgumentException("bad JSON at " + j.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(st, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return num.matches("-?\\d{1,18}") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof Iterable) {
                b.append('[');
                boolean first = true;
                for (Object x : (Iterable<?>) o) {
                    if (!first) b.append(',');
                    first = false;
                    write(x, b);
                }
                b.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else {
                String s = String.valueOf(o);
                b.append('"');
                for (char c : s.toCharArray()) {
                    switch (c) {
                        case '"': b.append("\\\""); break;
                        case '\\': b.append("\\\\"); break;
                        case '\n': b.append("\\n"); break;
                        case '\r': b.append("\\r"); break;
                        case '\t': b.append("\\t"); break;
                        default:
                            if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                            else b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
