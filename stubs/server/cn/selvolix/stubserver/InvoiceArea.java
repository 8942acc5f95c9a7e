/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: invoices, stock in/out, balance, stock-taking (issue 20, J47-J53).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class InvoiceArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
