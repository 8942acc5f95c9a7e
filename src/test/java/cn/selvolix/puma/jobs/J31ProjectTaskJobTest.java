package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskAddActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J31: menu 110 (任务管理) lists project tasks; a task is added (an empty name refused with its tip) and checked. */
@RunWith(RobolectricTestRunner.class)
public class J31ProjectTaskJobTest {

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
    public void menu110ListsTasks() {
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "铺设管线", "projectName", "一期");
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "验收", "projectName", "一期");

        Activity activity = ProjFinScreens.openMenu("110");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(server.requests().contains("GET setting/projectTask"));
    }

    @Test
    public void addRefusesAnEmptyNameThenSavesAndChecks() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期").get("id");
        Activity add = ProjFinScreens.open(ProjectTaskAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication(), null));
        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).getEtCenterLeft().setText("RW-01");
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_project_select), new Project("一期", projectId));
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_user), new Staff("张工", UserInfo.getInstance().getUserId()));

        add.findViewById(R.id.bw_btn_center).performClick(); // 保存
        assertEquals("请输入任务名称", ProjFinScreens.toast());
        assertFalse(server.requests().contains("POST setting/projectTask"));

        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).getEtCenterLeft().setText("铺设管线");
        add.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(add, server);
        assertEquals(projectId, server.records("setting/projectTask").get(0).get("projectId"));
        String id = (String) server.records("setting/projectTask").get(0).get("id");

        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("213", id)));
        assertTrue(ProjFinScreens.shows(check, "铺设管线"));
        assertTrue(ProjFinScreens.shows(check, "任务编号：RW-01"));
    }

    @Test
    public void menu109ShowsEachProjectsProgressFromItsTasks() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "projectNo", "XM-1").get("id");
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "铺设管线", "projectId", projectId, "status", "3");
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "验收", "projectId", projectId, "status", "1");

        Activity activity = ProjFinScreens.openMenu("109");

        assertEquals(1, ProjFinScreens.rows(activity, 1).size());
        assertTrue(ProjFinScreens.shows(activity, "50.0%"));
    }
}
