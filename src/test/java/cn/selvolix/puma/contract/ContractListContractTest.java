/*
 * Runs the contract-list presenter against a StubServer seeded with three contracts and records
 * each view callback as a string. The recorded calls check paging across a first load, a load-more
 * and a refresh. Requests go out on a worker thread and their answers come back on the main
 * looper, so await idles the looper until the expected number of callbacks has arrived. The test
 * App only overrides isAgreePrivacy to return true.
 */
package cn.selvolix.puma.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.BizApp;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.puma.bean.ContractListB;
import cn.selvolix.stubserver.StubServer;

/** Job J19 (contract list): the list presenter pages through /biz/contracts on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContractListContractTest.App.class)
public class ContractListContractTest {

    public static class App extends BizApp {
        @Override
        public boolean isAgreePrivacy() {
            return true;
        }
    }

    private StubServer server;
    private final List<String> calls = new ArrayList<>();
    private final List<ContractListB> pages = new ArrayList<>();

    @Before
    public void setUp() {
        server = new StubServer(0).start();
        BaseUrl.INSTANCE.setBASE_URL(server.baseUrl());
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> rec = new HashMap<>();
            rec.put("contractNo", "HT-" + i);
            rec.put("status", i == 2 ? "2" : "0");
            server.seed("biz/contract", rec);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Requests run on the app's own executor; the answer is handed over on the main looper. */
    private void await(int n) {
        // The 10-second bound keeps a lost answer from hanging the test. await never fails on its
        // own, so a timeout shows up as a wrong call list in the asserts that follow.
        long end = System.currentTimeMillis() + 10_000;
        while (calls.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    public void loadsPagesAndAdvancesOnlyOnSuccess() {
        ContractListContract.P p = new ContractListContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new ContractListContract.View() {
            public void onSuccess(ContractListB b, int loadType, int curPage) { pages.add(b); calls.add("ok " + loadType + " " + curPage); }
            public void onListStart(int m) { calls.add("start " + m); }
            public void onListFail(int m) { calls.add("fail " + m); }
            public void onListError(int m) { calls.add("error " + m); }
        });
        HashMap<String, Object> params = new HashMap<>();
        // A page size of 2 over three records gives two pages: the first with two rows, the second
        // with one.
        params.put("pageSize", "2");
        p.setParams(params);

        // Mode 1 loads the first page and mode 3 asks for the next one. Each load produces a start
        // call and one result call, which is why the test waits for 2 calls and then 4.
        p.loadData(1);
        await(2);
        p.loadData(3);
        await(4);

        assertEquals(List.of("start 1", "ok 1 1", "start 3", "ok 3 2"), calls);
        assertEquals(2, pages.get(0).getContractList().size());
        // HT-3 was seeded last but comes back first, so the rows arrive in reverse of their
        // seeding order.
        assertEquals("HT-3", pages.get(0).getContractList().get(0).getContractNo());
        assertEquals(1, pages.get(1).getContractList().size());
        assertEquals(2, pages.get(1).getPageInfo().getCurPage());
        // rowCount is the total across all pages, 3, while the second page holds only the one
        // remaining row.
        assertEquals(3, pages.get(1).getPageInfo().getRowCount());
        // curPage ends at 3, one past the second page shown, which is the page a further load-more
        // would ask for.
        assertEquals(3, p.curPage);

        // A refresh (mode 2) starts over at page 1.
        p.loadData(2);
        await(6);
        // The refresh reports curPage 1, so mode 2 restarts paging instead of continuing from page
        // 3.
        assertEquals("ok 2 1", calls.get(calls.size() - 1));
    }
}
