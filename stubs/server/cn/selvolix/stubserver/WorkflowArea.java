/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: permissions, approval flow, home dashboard summaries (issues 14.1-2 and 16, J13-J18).
 */
package cn.selvolix.stubserver;

import static cn.selvolix.stubserver.StubServer.map;
import static cn.selvolix.stubserver.StubServer.ok;
import static cn.selvolix.stubserver.StubServer.str;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class WorkflowArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        switch (r.path) {
            case "setting/isHavePermission":
                return ok(map("isHavePermission", hasPermission(s, r.user, r.param("bizType")) ? "1" : "0"));
            default:
                return null;
        }
    }

    /** The company currently opened by the user (or null). */
    static Map<String, Object> corp(StubServer s, Map<String, Object> user) {
        return user == null ? null : s.kind(StubServer.CORPS).get(s.sessionCorp.get(str(user.get("id"))));
    }

    /**
     * The company's admin (its owner) holds every permission; a staff member holds what one of its
     * roles grants: a role whose function codes or modules (set through setting/role/setRolefunc)
     * name the document kind.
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
            for (Map<String, Object> f : s.records("setting/role/setRolefunc")) {
                if (roleId.equals(str(f.get("roleId"))) && (listOf(f.get("codes")).contains(bizType) || bizType.equals(str(f.get("module"))))) return true;
            }
        }
        return false;
    }

    /** The roles given to the user: on its staff record (roleIds) or through setting/roleUsers. */
    static List<String> roleIds(StubServer s, Map<String, Object> user) {
        String uid = str(user.get("id"));
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (Map<String, Object> staff : s.records("setting/user")) {
            if (uid.equals(str(staff.get("userId"))) || str(user.get("mobile")).equals(str(staff.get("mobile")))) {
                ids.addAll(listOf(staff.get("roleIds")));
                ids.addAll(listOf(staff.get("roleId")));
            }
        }
        for (Map<String, Object> ru : s.records("setting/roleUser")) {
            if (listOf(ru.get("userIds")).contains(uid) || uid.equals(str(ru.get("userId")))) ids.addAll(listOf(ru.get("roleIds")));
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
