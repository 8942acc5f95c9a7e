package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.ui.project.ProjectActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J28: menu 107 opens the project list, which groups projects into not-started and started. */
@RunWith(RobolectricTestRunner.class)
public class J28ProjectJobTest {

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
    public void menu107ListsProjectsGroupedByProgress() {
        ProjFinScreens.seed(server, "setting/project", "projectName", "甲", "status", "6");
        ProjFinScreens.seed(server, "setting/project", "projectName", "乙", "status", "0");
        ProjFinScreens.seed(server, "setting/project", "projectName", "丙", "status", "99");

        Intent intent = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("项目管理", "107"));
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = ProjFinScreens.open(intent);

        List<String> shown = new ArrayList<>();
        for (Object row : ProjFinScreens.rows(activity, 2)) {
            PinnedHeaderEntity<Project> e = (PinnedHeaderEntity<Project>) row;
            if (e.getData() != null) shown.add(e.getPinnedHeaderName() + ":" + e.getData().getProjectName());
        }
        assertEquals(List.of("未进行:乙", "已进行:甲"), shown);
        assertTrue(server.requests().contains("GET setting/projects"));
    }
}
