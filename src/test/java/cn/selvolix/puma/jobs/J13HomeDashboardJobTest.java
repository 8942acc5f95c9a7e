package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.UserFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.widget.home.BaseHomeView;
import cn.selvolix.stubserver.StubServer;

/**
 * J13: the home tab shows the panels set for the user's panel type, in the server's order,
 * skipping unknown codes; the cash panel shows the period's receipts and the approval panel the
 * user's open to-dos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J13HomeDashboardJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void homeShowsTheSeededPanels() {
        // the user holds home panel type 1 (home-page module function 2101001), the default type
        UserFuncBean func = new UserFuncBean();
        func.funcCode = FuncsBean.MODULE_CODE_HOME_PAGE + "001";
        func.funcName = "老板版";
        List<UserFuncBean> funcs = new ArrayList<>();
        funcs.add(func);
        UserInfo.getInstance().setFuncs(funcs);
        seed("main/panelType", "panelType", "1");
        // the stand-in lists the newest first
        seed("main/panel/setting", "panelCode", "tax", "panelName", "税费");
        seed("main/panel/setting", "panelCode", "no_such_panel", "panelName", "无");
        seed("main/panel/setting", "panelCode", "workflow", "panelName", "待办审批");
        seed("main/panel/setting", "panelCode", "profit", "panelName", "利润");
        seed("main/panel/setting", "panelCode", "financial", "panelName", "资金概况");
        seed("cashier/rp", "rpType", "1", "amount", "2000");
        J17ApprovalCentreJobTest.submit(server, "办公楼装修", UserInfo.getInstance().getUserId(), "");

        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                IntentUtil.getFragmentIntent(app, HomeFragment.class, null)).setup().get();
        ViewGroup root = activity.findViewById(R.id.ll_root);
        JobTestSupport.idleUntil(() -> root.getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof BaseHomeView && ((BaseHomeView<?>) v).getPanelItem() != null) {
                shown.add(((BaseHomeView<?>) v).getPanelItem().getPanelCode());
            }
        }
        assertEquals(List.of("financial", "profit", "workflow", "tax"), shown);
        TextView flowIn = activity.findViewById(R.id.tv_cash_flow_in);
        TextView toApprove = activity.findViewById(R.id.tv_pending_approval);
        JobTestSupport.idleUntil(() -> "2,000.00".equals(String.valueOf(flowIn.getText()))
                && "1".equals(String.valueOf(toApprove.getText())));
        assertEquals("本月", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    private void seed(String kind, Object... kv) {
        Map<String, Object> rec = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        server.seed(kind, rec);
    }
}
