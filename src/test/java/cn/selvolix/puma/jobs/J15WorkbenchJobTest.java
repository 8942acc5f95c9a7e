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
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;
import cn.selvolix.puma.ui.activity.home.MoreFunctionsActivity;
import cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.stubserver.StubServer;

/**
 * J15: 首页's 工作台 lists the company's modules as login answers them, a tile opens its list and 更多 opens the
 * all-functions screen with the rest; a plain module opens its list, paid ones (budget add-on, flagged F044) stay refused and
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
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void moreOpensAllFunctionsAndPaidModulesStayRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // 首页's 工作台 lists the company's menus, seven and 更多; its first opens its list
        Activity home = Robolectric.buildActivity(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(app, HomeFragment.class, null)).setup().get();
        JobTestSupport.idleUntil(() -> home.findViewById(R.id.nested_rv) != null && ((RecyclerView) home.findViewById(R.id.nested_rv)).getAdapter().getItemCount() > 0);
        RecyclerView grid = home.findViewById(R.id.nested_rv);
        List<String> tiles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) tiles.add(((BuildDialogItem) o).getName());
        assertEquals(List.of("销售订单", "采购订单", "采购计划", "项目管理", "项目预算", "项目进度", "任务管理", "更多"), tiles);
        assertEquals(ContractListActivity.class.getName(), tapTile(home, grid, 0).getComponent().getClassName());

        // 更多 opens the rest
        Intent intent = tapTile(home, grid, 7);
        assertEquals(MoreFunctionsActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MoreFunctionsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        MoreFunctionsAdapter adapter = (MoreFunctionsAdapter) rv.getAdapter();
        for (String menu : new String[]{"客户/供应商", "出纳收款", "开票申请", "工资表", "应收款"}) click(rv, adapter, menu, false);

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

        // Stock not open: the row after its greyed menus offers 开启库存, which opens the stock settings.
        int footer = adapter.getData().size() - 1;
        while (adapter.getData().get(footer).getItemType() != 3) footer--;
        rv.scrollToPosition(footer);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        TextView open = rv.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.tv_open);
        assertEquals("开启库存", open.getText().toString());
        open.performClick();
        assertEquals(cn.selvolix.puma.ui.setting.personalized.StockSettingActivity.class.getName(), JobTestSupport.nextStarted(activity).getComponent().getClassName());
    }

    private static long lastTap;

    /** Taps the workbench grid's tile at i, as its drawn tile does: the screen it starts. */
    private static Intent tapTile(Activity home, RecyclerView grid, int i) {
        JobTestSupport.idleUntil(() -> System.currentTimeMillis() - lastTap > 1100); // past ItemClickProxy's one-second guard
        lastTap = System.currentTimeMillis();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        return JobTestSupport.nextStarted(home);
    }

    static void click(RecyclerView rv, MoreFunctionsAdapter adapter, String id) {
        click(rv, adapter, id, true);
    }

    /** Taps 更多's row of that menu (its id or name), drawn; tap false only finds it drawn. */
    private static void click(RecyclerView rv, MoreFunctionsAdapter adapter, String id, boolean tap) {
        if (tap) try {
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
                if (!tap) return;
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
