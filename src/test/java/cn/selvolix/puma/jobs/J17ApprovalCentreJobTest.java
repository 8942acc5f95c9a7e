package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment;
import cn.selvolix.stubserver.StubServer;

/**
 * J17: the pending-approval list (opened as ApprovalFragment/HomeWorkFlowView open it) lists the
 * to-dos from /main/index/todos; select-all then 通过 hands the whole batch to the agree screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J17ApprovalCentreJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> todo = new HashMap<>();
            todo.put("bizType", "201");
            todo.put("bizId", "50" + i);
            todo.put("workflowInfoId", "70" + i);
            todo.put("applyUserName", "张三" + i);
            server.seed("main/index/todo", todo);
        }
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void pendingListShowsTodosAndBatchPassesAll() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = IntentUtil.getFragmentIntent(app, ApprovalListFragment.class,
                new ParamsBean().setTodoType("1").setStatus("0"));
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        RecyclerView rv = find(activity.getWindow().getDecorView(), RecyclerView.class);
        JobTestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        assertTrue(server.requests().contains("GET main/index/todos"));

        View pass = activity.findViewById(R.id.btn_pass);
        assertFalse(pass.isEnabled()); // nothing selected yet
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(pass.isEnabled());
        pass.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApprovalAgreeActivity.class.getName(), started.getComponent().getClassName());
        ParamsBean batch = (ParamsBean) started.getSerializableExtra("paramsBean");
        assertEquals(2, batch.getApprovalItems().size());
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }
}
