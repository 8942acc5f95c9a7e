package cn.selvolix.puma.jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** Shared set-up of the report/settings job tests (J62-J77): the stand-in and an opened company behind the gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public abstract class SettingsJobBase {

    protected StubServer server;
    protected final List<Object> answers = new ArrayList<>();

    @Before
    public void startCorp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void stopCorp() {
        JobTestSupport.stopServer(server);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void seed(String kind, Object... kv) {
        Map<String, Object> rec = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        server.seed(kind, rec);
    }

    /** Waits for the n-th answer and returns it. */
    @SuppressWarnings("unchecked")
    protected <T> T answer(int n) {
        JobTestSupport.idleUntil(() -> answers.size() >= n);
        return (T) answers.get(n - 1);
    }

    /** A list view that records failures as "fail"/"error". */
    protected abstract class ListView implements IListView {
        @Override public void onListStart(int mode) { }
        @Override public void onListFail(int mode) { answers.add("fail"); }
        @Override public void onListError(int mode) { answers.add("error"); }
    }
}
