package cn.selvolix.puma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.fragment.MineFragment;
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment;
import cn.selvolix.stubserver.StubServer;

/** The main shell behind the licence gate (J12): five named bottom tabs, each showing its fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void bottomTabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.btv_one, R.id.btv_two, R.id.btv_three, R.id.btv_four, R.id.btv_five};
        String[] names = {"首页", "审批", "报表", "服务", "我的"};
        Class<?>[] shown = {HomeFragment.class, ApprovalFragment.class,
                ARouterHub.Utils.getDestinationClass("/report/ReportFragment"), OrderDetailFragment.class, MineFragment.class};
        assertEquals(HomeFragment.class, visibleIn(main).get(0).getClass());
        for (int i = tabs.length - 1; i >= 0; i--) {
            BottomTabUnitView tab = main.findViewById(tabs[i]);
            assertEquals(names[i], ((TextView) tab.mllLayout.getChildAt(1)).getText().toString());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> visible = visibleIn(main);
            assertEquals(1, visible.size());
            assertEquals(shown[i], visible.get(0).getClass());
        }
    }

    private static List<Fragment> visibleIn(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_fragment_content && !f.isHidden()) visible.add(f);
        }
        return visible;
    }
}
