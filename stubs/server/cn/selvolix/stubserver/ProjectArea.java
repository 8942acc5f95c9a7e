/*
 * Part of the stand-in back end (see StubServer): the answers of one area that the generic rule
 * doesn't give in the shape the app reads: projects, statistics, budgets, tasks, AR/AP, write-off, taxes, expenses, payroll (issue 19).
 */
package cn.selvolix.stubserver;

import java.util.Map;

final class ProjectArea implements StubServer.Area {

    @Override
    public Map<String, Object> answer(StubServer s, StubServer.Request r) {
        return null;
    }
}
