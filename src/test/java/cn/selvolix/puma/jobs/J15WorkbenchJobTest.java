package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.CorpFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.ui.activity.home.MoreFunctionsActivity;
import cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J15: the workbench 更多 item opens the all-functions screen built from the company's module
 * codes; a plain module opens its list, paid ones (budget add-on, flagged F044) stay refused and
 * a PC-only entry says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J15WorkbenchJobTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
        // The module codes the session answer carries for the company.
        List<CorpFuncBean> codes = new ArrayList<>();
        for (String c : new String[]{"101", "106", "110"}) {
            CorpFuncBean b = new CorpFuncBean();
            b.moduleCode = c;
            codes.add(b);
        }
        UserInfo.getInstance().setMouldeCodes(codes);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void moreOpensAllFunctionsAndPaidModulesStayRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = BizIntentUtil.Companion.getFuncIntent(app, new BuildDialogItem("更多", 0, "-2020"));
        assertEquals(MoreFunctionsActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MoreFunctionsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        MoreFunctionsAdapter adapter = (MoreFunctionsAdapter) rv.getAdapter();

        // A plain module opens its list screen.
        click(rv, adapter, "101");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContractListActivity.class.getName(), started.getComponent().getClassName());

        // The budget add-on is not open: upgrade dialog, nothing started.
        click(rv, adapter, "106");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialogText().contains("项目预算"));

        // F044-flagged tasks ask /my/extFunc/check, which refuses.
        click(rv, adapter, "110");
        JobTestSupport.idleUntil(() -> server.requests().contains("GET my/extFunc/check"));
        JobTestSupport.idleUntil(() -> dialogText().contains("任务管理"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A PC-only entry says so.
        click(rv, adapter, "凭证");
        assertEquals("请登录PC端使用凭证", toastText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void click(RecyclerView rv, MoreFunctionsAdapter adapter, String id) {
        try {
            Thread.sleep(1100); // past ItemClickProxy's one-second guard (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        List<PinnedHeaderEntity<BuildDialogItem>> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getData().getId()) || id.equals(data.get(i).getData().getName())) {
                rv.scrollToPosition(i);
                rv.measure(0, 0);
                rv.layout(0, 0, 480, 4000);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                assertNotNull("row " + id, holder);
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView tv = d.findViewById(R.id.tv_desc);
        return tv == null ? "" : String.valueOf(tv.getText());
    }

    private static String toastText() {
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText());
    }
}
