/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: transfers, cost adjustment, assembly/split, picking, finished goods, other stock, stock settings, reports (issue 21, J54-J65).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class StockArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
