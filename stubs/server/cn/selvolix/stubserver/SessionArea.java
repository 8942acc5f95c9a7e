/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: session and companies (J01-J12; my/corp, my/vipInfo, user records, passwords;
 * the session's branch, the plan's quotas, industries, staff who may log in, start-up flags; mobile change, account cancel;
 * regions; provinces and cities, company sizes).
 */
package cn.selvolix.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static cn.selvolix.stubserver.StubServer.fail;
import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.ok;
import static cn.selvolix.stubserver.StubServer.str;

final class SessionArea implements StubServer.Area {

    /** Kind of the staff records (setting/user/{id}); each user has its own from registration on. */
    static final String STAFF = "setting/user";

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        if (r.user != null) ownStaff(s, r.user);
        Map<String, Object> corp = r.user == null ? null : s.corpOf(r.user, s.sessionCorp.get(str(r.user.get("id"))));
        switch (r.path) {
            case "global/randCode":
                return randCode(s, r);
            case "global/smsCode/validInfo": // UserEditMobileContract reads {isValid}
                return s.codeOk(r.params) ? ok(map("isValid", "1")) : fail("验证码错误");
            case "global/randCode/validInfo":
                return ok(map("isValid", randCodeOk(s, r.params) ? "1" : "0"));
            case "global/smsCode":
                // a picture code sent with the request is checked first, then used up
                if (!r.param("randCode").isEmpty()) {
                    if (!randCodeOk(s, r.params)) return fail("图形验证码错误");
                    s.randCodes.remove(r.param("imageKey"));
                }
                return null;
            case "global/version": {
                // the newest version published (stored under the kind global/version), as AppVersion reads it
                if (!r.isGet()) return null;
                List<Map<String, Object>> versions = s.records("global/version");
                Map<String, Object> last = versions.isEmpty() ? null : versions.get(0);
                return ok(map("versionNo", last == null ? 0 : last.get("versionNo"), "lastVersion", last));
            }
            case "my/corps":
            case "my/checkIsMultiOpCorp": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> c : s.records(StubServer.CORPS)) {
                    if (r.user != null && str(r.user.get("id")).equals(c.get("userId"))) mine.add(c);
                }
                List<Map<String, Object>> joined = joinedCorps(s, r.user);
                Map<String, Object> data = map("myCorpList", mine, "myJoinCorpList", joined, "recentCorp", corp,
                        "isMultiOpCorp", "0");
                int rows = mine.size() + joined.size();
                data.put("pageInfo", map("curPage", 1, "pageSize", Math.max(1, rows), "rowCount", rows, "pageCount", 1));
                return ok(data);
            }
            case "my/vipInfo": {
                if (corp == null) return fail("请先打开公司");
                Map<String, Object> vip = s.vipInfo(corp);
                vip.putAll(quotas(s, vip));
                return ok(map("vipValid", "1003", "vipInfo", vip, "curVipInfo", vip, "corp", corp));
            }
            case "global/industrys": {
                // the server's industry table (reference data), answered as the bare list the picker reads
                List<Map<String, Object>> industries = new ArrayList<>();
                for (String[] i : INDUSTRIES) industries.add(map("industryCode", i[0], "industryName", i[1]));
                return ok(industries);
            }
            case "global/countryCodes": {
                // the server's region table (reference data), as the region picker reads it: {countryCodeList}, each code as the login shows it
                List<Map<String, Object>> regions = new ArrayList<>();
                for (String[] c : REGIONS) regions.add(map("countryName", c[0], "countryCode", c[1]));
                return ok(map("countryCodeList", regions));
            }
            case "global/provinceCitys": {
                // the server's province table (reference data), as GetProviceCityContract reads it: {provinceCityList}, each with its cityList
                List<Map<String, Object>> provinces = new ArrayList<>();
                for (String[] p : PROVINCES) {
                    List<Map<String, Object>> cities = new ArrayList<>();
                    for (int i = 1; i < p.length; i++) cities.add(map("name", p[i]));
                    provinces.add(map("name", p[0], "cityList", cities));
                }
                return ok(map("provinceCityList", provinces));
            }
            case "global/corpScales": {
                // the staff-number brackets (reference data), answered as the bare list the company info reads
                List<Map<String, Object>> scales = new ArrayList<>();
                for (String[] c : CORP_SCALES) scales.add(map("corpScaleCode", c[0], "corpScaleName", c[1]));
                return ok(scales);
            }
            case "my/corp/sessionCorpInfo":
                return openBranch(s, r);
            case "setting/branch/all": { // 分公司停用: the company's branches (a status param filters them)
                if (!r.isGet() || corp == null) return null;
                List<Map<String, Object>> own = new ArrayList<>();
                for (Map<String, Object> b : s.records("setting/branch")) {
                    if (str(corp.get("id")).equals(str(b.getOrDefault("corpId", corp.get("id"))))) own.add(b);
                }
                return s.page(own, r.params, "branch");
            }
            case "setting/userLoginDetail":
                return r.isGet() && corp != null ? loginUsers(s, r, corp) : null;
            case "setting/batchStopUsers": { // 员工管理's batch stop: the staff it names may no longer log in
                if (!(r.params.get("users") instanceof List)) return null;
                for (Object o : (List<?>) r.params.get("users")) {
                    String uid = o instanceof Map ? str(((Map<?, ?>) o).get("userId")) : "";
                    for (Map<String, Object> u : s.kind(STAFF).values()) if (!uid.isEmpty() && uid.equals(str(u.get("userId")))) u.put("canLogin", "0");
                }
                return ok("");
            }
            case "main/panelType": { // the type the user last saved here (main/panelType/setting), else the first it holds of BOSS看板 / 员工看板
                if (!r.isGet() || corp == null) return null;
                String type = mainAdmin(s, r.user, corp) ? "3" : "1";
                for (Map<String, Object> t : s.records("main/panelType/setting")) {
                    if (str(t.get("userId")).equals(str(r.user.get("id"))) && str(t.get("corpId")).equals(str(corp.get("id")))) type = str(t.get("panelType"));
                }
                boolean branches = s.kind("setting/branch").values().stream().anyMatch(b -> str(b.getOrDefault("corpId", corp.get("id")))
                        .equals(str(corp.get("id"))) && !"2".equals(str(b.get("status"))));
                return ok(map("panelType", type, "hasBranch", branches ? "1" : "0"));
            }
            case "main/panelType/setting": { // HomeContract.savePanelType: one record per user and company
                if (corp == null) return null;
                String uid = str(r.user.get("id")), corpId = str(corp.get("id"));
                s.kind(r.path).values().removeIf(t -> uid.equals(str(t.get("userId"))) && corpId.equals(str(t.get("corpId"))));
                s.create(r.path, map("userId", uid, "corpId", corpId, "panelType", r.param("panelType")));
                return ok("");
            }
            case "main/index/infoNew":
                return r.user == null ? fail("请先登录") : ok(indexInfo(s, r.user, corp));
            case "main/index/noviceGuide/close":
                if (r.user == null) return fail("请先登录");
                r.user.put("noviceGuide", "0");
                return ok("");
            case "my/corp":
                if (r.isGet() && r.param("corpId").isEmpty() && r.param("id").isEmpty() && r.param("place_holder").isEmpty()) {
                    if (corp == null) return fail("请先打开公司");
                    return ok(map("corp", corp, "corpInfo", corp));
                }
                for (String[] c : CORP_SCALES) if (!r.isGet() && c[0].equals(r.param("corpScale"))) r.params.put("corpScaleName", c[1]); // the size saved, named as its bracket
                return null;
            case "my/userInfo": {
                if (r.user == null) return fail("请先登录");
                Map<String, Object> info = s.userFields(r.user);
                info.put("corpCsInfo", corpCsInfo(s, corp));
                if (corp != null) { // the plan card and expiry popup: the opened company, its plan, (past) expiry and user quota
                    info.put("corpName", corp.get("corpName"));
                    info.put("corpVip", str(corp.get("vip")));
                    info.put("corpExpireTime", corp.get("expireTime"));
                    info.put("corpUserNum", str(s.vipInfo(corp).get("userNum")));
                    Map<String, Object> joined = joinedCorp(s, r.user, str(corp.get("id"))); // as the session answers it: a staff member's level
                    info.put("adminLevel", joined != null ? joined.get("adminLevel") : corp.get("adminLevel"));
                    info.put("mainRole", staffRoleNames(s, r.user, corp));
                }
                return ok(map("userInfo", info, "mainRole", info.get("mainRole"), "mainPosition", info.get("mainPosition")));
            }
            case "main/index/branchs": {
                // the branches the user may switch to: the company itself (main, branchId "0"), then its branches not stopped
                if (corp == null) return fail("请先打开公司");
                List<Map<String, Object>> branches = new ArrayList<>();
                branches.add(map("corpId", corp.get("id"), "branchId", "0", "branchName", corp.get("corpName"), "status", "1"));
                for (Map<String, Object> b : s.records("setting/branch")) {
                    if (str(corp.get("id")).equals(str(b.getOrDefault("corpId", corp.get("id")))) && !"2".equals(str(b.get("status")))) { // a stopped one is left out
                        Map<String, Object> row = new LinkedHashMap<>(b);
                        row.put("corpId", corp.get("id"));
                        branches.add(row);
                    }
                }
                Map<String, Object> data = map("branchList", branches, "list", branches,
                        "pageInfo", map("curPage", 1, "pageSize", branches.size(), "rowCount", branches.size(), "pageCount", 1));
                return ok(data);
            }
            case "setting/clear":
                return clear(s, r);
            case "main/hasOldPassword":
                if (r.user == null) return fail("请先登录");
                return ok(str(r.user.get("pumaPassword")).isEmpty() ? "0" : "1");
            case "main/changePassword": {
                if (r.user == null) return fail("请先登录");
                String old = str(r.user.get("pumaPassword"));
                if (!old.isEmpty() && !old.equals(r.param("oldPassword"))) return fail("原密码错误");
                if (r.param("password").isEmpty()) return fail("请输入新密码");
                r.user.put("pumaPassword", r.param("password"));
                return ok(new LinkedHashMap<>());
            }
            case "my/user/mobile": { // 更换手机: the new number, once its SMS code holds, on the user and its staff record
                if (r.user == null) return fail("请先登录");
                if (!s.codeOk(r.params)) return fail("验证码错误");
                String mobile = StubServer.mobileKey(r.param("mobile"));
                s.smsCodes.remove(mobile);
                r.user.put("mobile", mobile);
                for (Map<String, Object> u : s.kind(STAFF).values()) if (str(r.user.get("id")).equals(str(u.get("userId")))) u.put("mobile", mobile);
                return ok(new LinkedHashMap<>());
            }
            case "setting/userCancel": { // 注销账号: once the code sent to the user's own number holds, the user and the companies it is main admin of go
                if (r.user == null) return fail("请先登录");
                String uid = str(r.user.get("id")), mobile = str(r.user.get("mobile"));
                if (!s.codeOk(map("mobile", mobile, "smsCode", r.param("smsCode")))) return fail("验证码错误");
                s.smsCodes.remove(mobile);
                s.kind(StubServer.CORPS).values().removeIf(c -> uid.equals(str(c.get("userId"))) && "1".equals(str(c.get("adminLevel"))));
                s.kind(STAFF).remove(uid);
                s.kind(StubServer.USERS).remove(uid);
                s.sessions.values().removeIf(uid::equals);
                s.sessionCorp.remove(uid);
                s.sessionBranch.remove(uid);
                return ok("");
            }
            default:
                return null;
        }
    }

    /** The server's industry table (GB/T 4754 sections): code and name. */
    private static final String[][] INDUSTRIES = {
            {"A", "农、林、牧、渔业"}, {"C", "制造业"}, {"E", "建筑业"}, {"F", "批发和零售业"},
            {"G", "交通运输、仓储和邮政业"}, {"H", "住宿和餐饮业"}, {"I", "信息传输、软件和信息技术服务业"},
            {"K", "房地产业"}, {"L", "租赁和商务服务业"}, {"M", "科学研究和技术服务业"}};

    /** Provinces, each followed by some of its cities. */
    private static final String[][] PROVINCES = {
            {"北京市", "北京市"}, {"上海市", "上海市"}, {"天津市", "天津市"}, {"重庆市", "重庆市"},
            {"广东省", "广州市", "深圳市", "东莞市", "佛山市"}, {"浙江省", "杭州市", "宁波市", "温州市"},
            {"江苏省", "南京市", "苏州市", "无锡市"}, {"山东省", "济南市", "青岛市"}, {"四川省", "成都市", "绵阳市"},
            {"湖北省", "武汉市", "宜昌市"}, {"福建省", "福州市", "厦门市"}};

    private static final String[][] CORP_SCALES = {
            {"1", "1-20人"}, {"2", "21-50人"}, {"3", "51-100人"}, {"4", "101-500人"}, {"5", "500人以上"}};

    private static final String[][] REGIONS = {
            {"中国", "+86"}, {"中国香港", "+852"}, {"中国澳门", "+853"}, {"中国台湾", "+886"},
            {"新加坡", "+65"}, {"马来西亚", "+60"}, {"日本", "+81"}, {"美国", "+1"}};

    /** Attachment space (GB) and print templates each plan grants, by plan code (OrderUtil: 1 trial, 2 basic, 3 standard, 4 advanced). */
    private static final int[] PLAN_SPACE = {1, 1, 5, 10, 20};
    private static final int[] PLAN_PRINTS = {1, 1, 3, 5, 10};

    /**
     * A session opened on a branch (HomeSwitchBranchFragment sends its corpId and branchId): the branch must be
     * one of the company's enabled setting/branch records; "0" or none is the company itself. A request naming no
     * company keeps the branch open. The generic answer then switches the company and answers the session.
     */
    private static Map<String, Object> openBranch(StubServer s, StubServer.Request r) {
        if (r.user == null || r.param("corpId").isEmpty() && r.param("branchId").isEmpty()) return null;
        String uid = str(r.user.get("id"));
        String corpId = r.param("corpId").isEmpty() ? str(s.sessionCorp.get(uid)) : r.param("corpId");
        String branchId = r.param("branchId").isEmpty() ? "0" : r.param("branchId");
        if (!branchId.equals("0")) {
            Map<String, Object> b = s.kind("setting/branch").get(branchId);
            if (b == null || !corpId.equals(str(b.getOrDefault("corpId", corpId))) || "2".equals(str(b.get("status")))) {
                return fail("分公司不存在或已停用");
            }
        }
        if (s.corpOf(r.user, corpId) != null) s.sessionBranch.put(uid, branchId);
        return null;
    }

    /** The branch the user's session is on: its id and name; the company itself is branch "0" under its own name. */
    static Map<String, Object> sessionBranch(StubServer s, Map<String, Object> user, Map<String, Object> corp) {
        String id = user == null ? "0" : s.sessionBranch.getOrDefault(str(user.get("id")), "0");
        Map<String, Object> b = id.equals("0") ? null : s.kind("setting/branch").get(id);
        if (b == null) return map("branchId", "0", "branchName", corp == null ? "" : corp.get("corpName"));
        return map("branchId", id, "branchName", b.get("branchName"));
    }

    /**
     * 我加入的 (CorpManagerListBean.myJoinCorpList): the companies, other than the user's own, where a staff record (its corpId) names
     * the user by userId or mobile and may log in: one stopped (canLogin "0") or 离职 (status "2") drops out. Each as its company
     * row, with the staff's adminLevel ("0", a member, when none).
     */
    static List<Map<String, Object>> joinedCorps(StubServer s, Map<String, Object> user) {
        List<Map<String, Object>> joined = new ArrayList<>();
        if (user == null) return joined;
        String uid = str(user.get("id")), mobile = StubServer.mobileKey(str(user.get("mobile")));
        for (Map<String, Object> u : s.allRecords(STAFF)) {
            Map<String, Object> c = s.kind(StubServer.CORPS).get(str(u.get("corpId")));
            boolean me = uid.equals(str(u.get("userId"))) || !mobile.isEmpty() && mobile.equals(StubServer.mobileKey(str(u.get("mobile"))));
            if (c == null || !me || uid.equals(str(c.get("userId"))) || !"1".equals(str(u.get("canLogin"))) || "2".equals(str(u.get("status")))) continue;
            if (joined.stream().anyMatch(j -> str(j.get("id")).equals(str(c.get("id"))))) continue;
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("adminLevel", str(u.get("adminLevel")).isEmpty() ? "0" : str(u.get("adminLevel")));
            joined.add(row);
        }
        return joined;
    }

    /** The home's panel types (funcCode 2101 and the type, named as BizDataUtil.getPanelTypeName names them). */
    private static final String[][] PANEL_TYPES = {{"1", "员工看板"}, {"2", "项目看板"}, {"3", "BOSS看板"}};

    /** True when the user opens the company as its main admin (adminLevel "1", as the session answers it). */
    static boolean mainAdmin(StubServer s, Map<String, Object> user, Map<String, Object> corp) {
        Map<String, Object> joined = joinedCorp(s, user, str(corp.get("id")));
        return "1".equals(str(joined != null ? joined.get("adminLevel") : corp.get("adminLevel")));
    }

    /**
     * The login's funcs (UserFuncBean): the main admin holds the three panel types; a staff member 员工看板 and the rights its roles
     * grant (SettingArea.funcs).
     */
    static List<Map<String, Object>> funcs(StubServer s, Map<String, Object> user, boolean mainAdmin) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : PANEL_TYPES) if (mainAdmin || "1".equals(t[0])) out.add(map("funcCode", "210100" + t[0], "funcName", t[1]));
        if (!mainAdmin) out.addAll(SettingArea.funcs(s, WorkflowArea.roleIds(s, user)));
        return out;
    }

    /** The company's row among the user's joined ones (as joinedCorps answers it), or null when the user has joined no such company. */
    static Map<String, Object> joinedCorp(StubServer s, Map<String, Object> user, String corpId) {
        for (Map<String, Object> j : joinedCorps(s, user)) if (str(j.get("id")).equals(corpId)) return j;
        return null;
    }

    /** The role names (setting/role roleName) of the user's staff record in the company: the one of its corpId, else the owner's own. */
    private static String staffRoleNames(StubServer s, Map<String, Object> user, Map<String, Object> corp) {
        String uid = str(user.get("id")), corpId = str(corp.get("id"));
        boolean owner = uid.equals(str(corp.get("userId")));
        for (Map<String, Object> u : s.records(STAFF)) {
            if (!uid.equals(str(u.get("userId"))) || !(corpId.equals(str(u.get("corpId"))) || owner && str(u.get("corpId")).isEmpty())) continue;
            Map<String, Object> named = new LinkedHashMap<>(u);
            SettingArea.refs(s, named, "roles", "roles", "roleNames", "setting/role", "roleName", null); // as the staff record's own answer names them
            return str(named.get("roleNames"));
        }
        return "";
    }

    /** The staff who may log in (canLogin "1"), as LoginUserListBean reads them. */
    private static List<Map<String, Object>> loginStaff(StubServer s) {
        List<Map<String, Object>> staff = new ArrayList<>();
        for (Map<String, Object> u : s.records(STAFF)) if ("1".equals(str(u.get("canLogin")))) staff.add(u);
        return staff;
    }

    /** The plan's quotas beside what is used: users who may log in, attachment space (stored files) and print templates. */
    private static Map<String, Object> quotas(StubServer s, Map<String, Object> vip) {
        int level = Math.max(0, Math.min(PLAN_SPACE.length - 1, StubServer.toInt(vip.get("vip"), 0)));
        int users = StubServer.toInt(vip.get("userNum"), 1), loggers = loginStaff(s).size();
        long bytes = 0;
        for (byte[] f : s.files.values()) bytes += f.length;
        java.math.BigDecimal used = java.math.BigDecimal.valueOf(bytes).divide(java.math.BigDecimal.valueOf(1L << 30), 2, java.math.RoundingMode.UP);
        java.math.BigDecimal space = java.math.BigDecimal.valueOf(PLAN_SPACE[level]);
        int prints = PLAN_PRINTS[level], printsUsed = 0; // the app keeps no print templates of its own
        return map("realUserNum", loggers, "balUserNum", Math.max(0, users - loggers),
                "attachSpace", space.toPlainString(), "realAttachSpace", used.toPlainString(),
                "balAttachSpace", space.subtract(used).max(java.math.BigDecimal.ZERO).toPlainString(),
                "printNum", String.valueOf(prints), "realPrintNum", String.valueOf(printsUsed), "balPrintNum", String.valueOf(prints - printsUsed));
    }

    /** 允许登录员工明细: the staff who may log in, with the plan's user quota (userNum) and their count (realUserNum). */
    private static Map<String, Object> loginUsers(StubServer s, StubServer.Request r, Map<String, Object> corp) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : loginStaff(s)) {
            List<String> depts = new ArrayList<>();
            for (String d : str(u.get("deptIds")).split(",")) {
                Map<String, Object> dept = s.kind("setting/dept").get(d);
                if (dept != null) depts.add(str(dept.get("deptName")));
            }
            String name = str(u.get("realName")).isEmpty() ? str(u.get("nickname")) : str(u.get("realName"));
            rows.add(map("userId", u.get("userId"), "nickName", name, "mobile", str(u.get("mobile")), "deptNames", String.join(",", depts),
                    "canLoginCorpIds", str(corp.get("id")), "canLoginCorpNames", str(corp.get("corpName"))));
        }
        Map<String, Object> e = s.page(rows, StubServer.pageParams(r), "userLoginDetail");
        @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) e.get("returnData");
        data.put("userNum", StubServer.toInt(s.vipInfo(corp).get("userNum"), 1));
        data.put("realUserNum", rows.size());
        data.put("corpId", corp.get("id"));
        data.put("opCorpId", str(corp.get("opCorpId")));
        return e;
    }

    /**
     * The start-up flags (MainIndexInfo): the novice guide, kept per user until closed; the expiry reminder while the
     * plan runs out within 30 days; the quota tips once a quota is used up; the book-demo prompt for a user with no
     * mobile kept. No invoice add-on is ever open, so none is about to expire.
     */
    private static Map<String, Object> indexInfo(StubServer s, Map<String, Object> user, Map<String, Object> corp) {
        Map<String, Object> info = map("noviceGuide", user.getOrDefault("noviceGuide", "1"),
                "showMobileRetention", str(user.get("mobile")).isEmpty() ? "1" : "0", "invoPayExpireInfos", new ArrayList<>());
        List<String> tips = new ArrayList<>();
        String feed = "0", space = "0";
        if (corp != null) {
            String expire = str(corp.get("expireTime"));
            long days = expire.length() < 10 ? -1
                    : java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(expire.substring(0, 10)));
            feed = days >= 0 && days <= 30 ? "1" : "0";
            Map<String, Object> q = quotas(s, s.vipInfo(corp));
            if (StubServer.num(q.get("balAttachSpace")).signum() <= 0) {
                space = "1";
                tips.add("存储空间已用完（共" + q.get("attachSpace") + "GB）");
            }
        }
        info.put("vipFeedStatus", feed);
        info.put("showAttachSpaceTip", space);
        info.put("showSmsNumTip", "0");
        info.put("showOcrNumTip", "0");
        info.put("extPlanVipTipInfos", tips);
        return info;
    }

    /**
     * The user's staff record. One an owner added to another's company with the user's mobile (so stored under its own
     * id, naming no registered user) becomes the user's: its userId, so it is the one row that lists, counts and stops
     * the user; a record of the user's own, made before and of no company the user owns, then goes. A user with no
     * such record, or owning a company, has its own (under the user's id, admin level 1), made once.
     */
    private static void ownStaff(StubServer s, Map<String, Object> user) {
        String uid = str(user.get("id")), mobile = StubServer.mobileKey(str(user.get("mobile")));
        boolean owner = s.records(StubServer.CORPS).stream().anyMatch(c -> uid.equals(str(c.get("userId")))), added = false;
        for (Map<String, Object> u : s.kind(STAFF).values()) {
            Map<String, Object> c = s.kind(StubServer.CORPS).get(str(u.get("corpId")));
            if (c == null || uid.equals(str(c.get("userId")))) continue; // of no company, or of the user's own
            if (!uid.equals(str(u.get("userId")))) {
                if (mobile.isEmpty() || !mobile.equals(StubServer.mobileKey(str(u.get("mobile")))) || s.kind(StubServer.USERS).containsKey(str(u.get("userId")))) continue;
                for (String k : List.of("userId", "uUserId", "UUserId")) u.put(k, uid); // the staff has registered
            }
            added = true;
        }
        if (added && !owner) s.kind(STAFF).remove(uid);
        if (s.kind(STAFF).containsKey(uid) || added && !owner) return;
        s.kind(STAFF).put(uid, map("id", uid, "userId", uid, "uUserId", uid, "UUserId", uid, "nickname", user.get("nickname"),
                "realName", user.get("nickname"), "userName", user.get("nickname"), "mobile", user.get("mobile"), "status", "1",
                "canLogin", "1", "adminLevel", "1", "createTime", user.get("createTime")));
    }

    /** The company's service contact: its admin (the user who made it). */
    private static Map<String, Object> corpCsInfo(StubServer s, Map<String, Object> corp) {
        Map<String, Object> admin = corp == null ? null : s.kind(StubServer.USERS).get(str(corp.get("userId")));
        if (admin == null) return map("adminName", "", "kfTel", "", "mobile", "", "nickname", "", "avatar", "", "wxQrcode", "", "wxId", "");
        return map("adminName", admin.get("nickname"), "kfTel", admin.get("mobile"), "mobile", admin.get("mobile"),
                "nickname", admin.get("nickname"), "avatar", "", "wxQrcode", "", "wxId", "");
    }

    /** A new picture code: its image, with the key it is checked under in the imageKey header. */
    private static Map<String, Object> randCode(StubServer s, StubServer.Request r) {
        String code = String.format("%04d", s.random.nextInt(10_000));
        String key = Long.toHexString(s.random.nextLong());
        s.randCodes.put(key, code);
        s.lastRandCode = code;
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.drawString(code, 40, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        r.headers.put("imageKey", key);
        return map(StubServer.RAW, out.toByteArray());
    }

    private static boolean randCodeOk(StubServer s, Map<String, Object> params) {
        String code = s.randCodes.get(str(params.get("imageKey")));
        return code != null && code.equalsIgnoreCase(str(params.get("randCode")));
    }

    /**
     * Deletes the company (deleteType 1) or clears its data (2) or business data (3: its documents, stock movements, receipts and
     * payments, write-offs and invoices; its reference records stay, the products, groups, warehouses, templates and fund accounts
     * as its customers and categories), once the SMS code holds.
     */
    private static Map<String, Object> clear(StubServer s, StubServer.Request r) {
        if (r.user == null) return fail("请先登录");
        if (!s.codeOk(r.params)) return fail("验证码错误");
        s.smsCodes.remove(StubServer.mobileKey(r.param("mobile")));
        Map<String, Object> corp = s.corpOf(r.user, r.param("corpId"));
        if (corp == null) return fail("公司不存在");
        if (!str(r.user.get("id")).equals(str(corp.get("userId")))) return fail("仅账套管理员可删除或清空账套"); // a staff member may not
        String type = r.param("deleteType"), corpId = str(corp.get("id"));
        if (type.equals("1")) {
            s.kind(StubServer.CORPS).remove(corpId);
            s.sessionCorp.values().remove(corpId);
        }
        for (String kind : new ArrayList<>(s.store.keySet())) {
            if (kind.equals(StubServer.USERS) || kind.equals(StubServer.CORPS) || kind.equals(STAFF)) continue;
            if (type.equals("3") && (!kind.matches("(biz|cashier|scm|manufactory)/.*") || kind.matches("scm/(product|productGroup|warehouse|podoTemplate)|cashier/account"))) continue;
            if (!type.equals("1") && kind.equals("main/index/configs")) continue; // a company still kept keeps its settings (the wizard's 业务特征)
            s.kind(kind).values().removeIf(rec -> corpId.equals(str(rec.get("corpId")))); // the company's records only; those naming none stay
        }
        if (type.equals("2")) SettingArea.newCorp(s, corpId); // and starts again as a new company (3 kept its subjects, warehouses and groups)
        return ok("");
    }
}
