/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: Mine tab, profile, products, categories, company, staff, roles, workflows settings, add-ons, logs, drafts (issue 22, J66-J78).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class SettingArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
