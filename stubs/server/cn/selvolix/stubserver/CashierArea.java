/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: fund accounts, transfers, cashier desks, receipts/payments, requests, plans, ledger (issue 18, J32-J41).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class CashierArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
