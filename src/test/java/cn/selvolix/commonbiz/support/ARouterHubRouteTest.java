package cn.selvolix.commonbiz.support;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.puma.biz_report.XReportFragment;
import cn.selvolix.puma.export_biz_setting.SettingServiceUtil;
import cn.selvolix.puma.ui.setting.export.CorpManagerProviderImpl;

/**
 * ARouter paths resolve through the route tables that the build generates and registers in
 * LogisticsCenter.loadRouterMap (buildtools/ArouterRegister.java), with no dex to scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ARouterHubRouteTest {
    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication()); // as BaseApp.initRouter does
    }

    /** The reports tab (MainActivity) finds its Kotlin fragment by path. */
    @Test
    public void reportPathResolvesToXReportFragment() {
        assertSame(XReportFragment.class, ARouterHub.Utils.getDestinationClass("/report/ReportFragment"));
        assertTrue(ARouterHub.Utils.getFragment("/report/ReportFragment") instanceof XReportFragment);
    }

    /** Providers come from the generated providers table, found by path. */
    @Test
    public void corpManagerProviderIsFound() {
        assertTrue(SettingServiceUtil.getCorpManagerProvider() instanceof CorpManagerProviderImpl);
    }
}
