/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: permissions, approval flow, home dashboard summaries (issues 14.1-2 and 16, J13-J18).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class WorkflowArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
