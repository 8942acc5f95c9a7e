/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: business documents: contracts, changes, deliveries, settlements, other income/expense, customers, purchase plans, attachments (issue 17, J19-J27).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class BizDocArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
