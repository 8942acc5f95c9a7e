/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: session and companies (issue 15, J01-J12; my/corp, my/vipInfo, user records, passwords).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class SessionArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
