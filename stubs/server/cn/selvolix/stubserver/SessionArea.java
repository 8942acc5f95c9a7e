/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: session and companies (issue 15, J01-J12; my/corp, my/vipInfo, user records, passwords).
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
                Map<String, Object> data = map("myCorpList", mine, "myJoinCorpList", new ArrayList<>(), "recentCorp", corp,
                        "isMultiOpCorp", "0");
                data.put("pageInfo", map("curPage", 1, "pageSize", Math.max(1, mine.size()), "rowCount", mine.size(), "pageCount", 1));
                return ok(data);
            }
            case "my/vipInfo":
                if (corp == null) return fail("请先打开公司");
                return ok(map("vipValid", "1003", "vipInfo", s.vipInfo(corp), "curVipInfo", s.vipInfo(corp), "corp", corp));
            case "my/corp":
                if (r.isGet() && r.param("corpId").isEmpty() && r.param("id").isEmpty() && r.param("place_holder").isEmpty()) {
                    if (corp == null) return fail("请先打开公司");
                    return ok(map("corp", corp, "corpInfo", corp));
                }
                return null;
            case "my/userInfo": {
                if (r.user == null) return fail("请先登录");
                Map<String, Object> info = s.userFields(r.user);
                info.put("corpCsInfo", corpCsInfo(s, corp));
                if (corp != null) { // the plan card: the opened company's plan and its (past) expiry
                    info.put("corpVip", str(corp.get("vip")));
                    info.put("corpExpireTime", corp.get("expireTime"));
                }
                return ok(map("userInfo", info, "mainRole", info.get("mainRole"), "mainPosition", info.get("mainPosition")));
            }
            case "main/index/branchs": {
                // the branches the user may switch to: the company itself (main, branchId "0"), then its branches
                if (corp == null) return fail("请先打开公司");
                List<Map<String, Object>> branches = new ArrayList<>();
                branches.add(map("corpId", corp.get("id"), "branchId", "0", "branchName", corp.get("corpName"), "status", "1"));
                for (Map<String, Object> b : s.records("setting/branch")) {
                    if (str(corp.get("id")).equals(str(b.getOrDefault("corpId", corp.get("id"))))) {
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
            default:
                return null;
        }
    }

    /** The user's own staff record, under the user's id, made once (registration or first request). */
    private static void ownStaff(StubServer s, Map<String, Object> user) {
        String uid = str(user.get("id"));
        if (s.kind(STAFF).containsKey(uid)) return;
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

    /** Deletes the company (deleteType 1) or clears its data (2) or business documents (3), once the SMS code holds. */
    private static Map<String, Object> clear(StubServer s, StubServer.Request r) {
        if (r.user == null) return fail("请先登录");
        if (!s.codeOk(r.params)) return fail("验证码错误");
        s.smsCodes.remove(StubServer.mobileKey(r.param("mobile")));
        Map<String, Object> corp = s.corpOf(r.user, r.param("corpId"));
        if (corp == null) return fail("公司不存在");
        String type = r.param("deleteType");
        if (type.equals("1")) {
            s.kind(StubServer.CORPS).remove(str(corp.get("id")));
            s.sessionCorp.values().remove(str(corp.get("id")));
        }
        for (String kind : new ArrayList<>(s.store.keySet())) {
            if (kind.equals(StubServer.USERS) || kind.equals(StubServer.CORPS) || kind.equals(STAFF)) continue;
            if (type.equals("3") && !kind.matches("(biz|cashier|scm|manufactory)/.*")) continue;
            s.kind(kind).clear();
        }
        return ok("");
    }
}
