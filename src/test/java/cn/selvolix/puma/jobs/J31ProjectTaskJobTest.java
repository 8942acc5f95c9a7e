package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDatePickView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J31: menu 110 (任务管理) lists project tasks with their progress and 进度汇报 opens from one; a task is added under a picked parent (an empty name refused with its tip) and checked with its participant; a 100 % report finishes a task; menu 109 and the project schedule count the tasks by state, its 已完成任务 listing the done ones with their actual period; a staff member added on 新增员工 leads a task by his name on its list, check and edit. */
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
        String parent = (String) ProjFinScreens.seed(server, "setting/projectTask", "taskName", "施工", "projectName", "一期").get("id");
        String task = (String) ProjFinScreens.seed(server, "setting/projectTask", "taskName", "铺设管线", "projectName", "一期", "startTime", "2024-05-01", "pid", parent).get("id");
        ProjFinScreens.seed(server, "setting/projectSchedule", "projectTaskId", task, "progress", "20", "startTime", "2024-05-02", "endTime", "2024-05-04");
        ProjFinScreens.seed(server, "setting/projectSchedule", "projectTaskId", task, "progress", "40", "startTime", "2024-05-06", "endTime", "2024-05-09");

        Activity activity = ProjFinScreens.openMenu("110");

        assertEquals(2, ProjFinScreens.rows(activity, 2).size());
        assertTrue(server.requests().contains("GET setting/projectTask"));
        assertTrue(ProjFinScreens.shows(activity, "40%"));
        assertTrue(ProjFinScreens.shows(activity, "执行中")); // the reported task's state
        assertTrue(ProjFinScreens.shows(activity, "未开始")); // its parent's, never reported
        assertFalse(activity.findViewById(R.id.tv_search_cancel).isShown()); // the search bar is the list's only search: no 取消 to hide it

        // 进度汇报 from the task's check screen opens prefilled with its latest progress
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("213", task)));
        assertTrue(ProjFinScreens.shows(check, "进度汇报"));
        assertTrue(ProjFinScreens.shows(check, "施工")); // 上级任务
        assertTrue(ProjFinScreens.shows(check, "2024-05-02~2024-05-09")); // 实际周期: the first report's start to the last one's end
        assertTrue(ProjFinScreens.shows(check, "执行中"));
        android.view.View button = DocJobBase.find(check.findViewById(R.id.item_show_btn_view), "进度汇报"); // the bottom button
        while (!button.isClickable()) button = (android.view.View) button.getParent();
        button.performClick();
        android.content.Intent reportIntent = JobTestSupport.nextStarted(check);
        Activity report = ProjFinScreens.open(reportIntent);
        JobTestSupport.idleUntil(() -> server.requests().contains("GET setting/projectSchedule/latestProgress"));
        assertTrue(ProjFinScreens.shows(report, "40"));
        assertTrue(ProjFinScreens.shows(report, "2024-05-06"));

        // a 100 % report finishes the task: the check screen then offers 重启, no more 进度汇报
        report.findViewById(R.id.cb_complete).performClick(); // 已完成
        ((ItemDatePickView) report.findViewById(R.id.miv_end_time)).setDate(java.sql.Date.valueOf("2024-05-12")); // the date picked
        report.findViewById(R.id.bw_btn_center).performClick(); // 保存
        ProjFinScreens.awaitFinish(report, server);
        org.robolectric.Shadows.shadowOf(check).receiveResult(reportIntent, Activity.RESULT_OK, new android.content.Intent());
        assertTrue(ProjFinScreens.shows(check, "已完成"));
        assertTrue(ProjFinScreens.shows(check, "重启"));
        assertNull(DocJobBase.find(check.findViewById(R.id.item_show_btn_view), "进度汇报"));

        // the parent task has a sub-task: nothing to report on it
        Activity parentCheck = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("213", parent)));
        assertTrue(ProjFinScreens.shows(parentCheck, "未开始"));
        assertNull(DocJobBase.find(parentCheck.findViewById(R.id.item_show_btn_view), "进度汇报"));
    }

    @Test
    public void addRefusesAnEmptyNameThenSavesAndChecks() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "startTime", "2024-05-01", "endTime", "2024-12-31").get("id");
        String parent = (String) ProjFinScreens.seed(server, "setting/projectTask", "taskName", "施工", "projectId", projectId, "startTime", "2024-05-01", "endTime", "2024-06-30").get("id");
        Activity add = ProjFinScreens.open(ProjectTaskAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication(), null));
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_no)).getEtCenterLeft().setText("RW-01");
        // 所属项目: its picker lists the stored project with its term; the tapped row is the task's
        pickFirstRow(add, R.id.miv_project_select, "一期", "2024-05-01 ~ 2024-12-31");
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_user), new Staff("张工", UserInfo.getInstance().getUserId()));
        // 上级任务: its picker lists the project's task with its term; the tapped row is the parent
        pickFirstRow(add, R.id.miv_pTask, "施工", "2024-05-01 ~ 2024-06-30");
        assertTrue(ProjFinScreens.shows(add, "施工"));
        String other = (String) ProjFinScreens.seed(server, "setting/user", "realName", "李四", "nickname", "李四", "status", "1").get("userId");
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_participants), new java.util.ArrayList<>(java.util.List.of(new Staff("李四", other))));

        add.findViewById(R.id.bw_btn_center).performClick(); // 保存
        assertEquals("请输入任务名称", ProjFinScreens.toast());
        assertFalse(server.requests().contains("POST setting/projectTask"));

        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).getEtCenterLeft().setText("铺设管线");
        ProjFinScreens.tapAgain(add.findViewById(R.id.bw_btn_center));
        ProjFinScreens.awaitFinish(add, server);
        assertEquals(projectId, server.records("setting/projectTask").get(0).get("projectId"));
        assertEquals(parent, server.records("setting/projectTask").get(0).get("pid"));
        String id = (String) server.records("setting/projectTask").get(0).get("id");

        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("213", id)));
        assertTrue(ProjFinScreens.shows(check, "铺设管线"));
        assertTrue(ProjFinScreens.shows(check, "任务编号：RW-01"));
        assertTrue(ProjFinScreens.shows(check, "李四")); // 参与人, named from the stored staff
    }

    /** 王工, added on 新增员工 (stored by his realName alone), picked as a task's 负责人: its list row and check name him, and its edit (更多 → 编辑) saves with him. */
    @Test
    public void aStaffMemberAddedOnItsFormIsTheLeaderByName() {
        ProjFinScreens.seed(server, "setting/project", "projectName", "滨江花园一期", "startTime", "2024-05-01", "endTime", "2024-12-31");
        J28ProjectJobTest.addStaff(server, "王工");
        Activity add = ProjFinScreens.open(ProjectTaskAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication(), null));
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_no)).getEtCenterLeft().setText("RW-02");
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_name)).getEtCenterLeft().setText("铺设管线");
        pickFirstRow(add, R.id.miv_project_select, "滨江花园一期", "2024-05-01 ~ 2024-12-31");
        add.findViewById(R.id.miv_user).performClick(); // 负责人: the staff picker, 王工 tapped
        DocJobBase.pickInStartedScreen(add, "王工");
        add.findViewById(R.id.bw_btn_center).performClick(); // 保存
        ProjFinScreens.awaitFinish(add, server);
        String id = (String) server.records("setting/projectTask").get(0).get("id");

        assertTrue(ProjFinScreens.shows(ProjFinScreens.openMenu("110"), "负责人：王工"));
        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("213", id)));
        assertTrue(ProjFinScreens.shows(check, "王工")); // 负责人
        JobTestSupport.tapMenuItem(check, R.id.action_more);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Activity edit = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(edit, "王工"));
        DocJobBase.pause();
        edit.findViewById(R.id.bw_btn_center).performClick(); // 保存
        ProjFinScreens.awaitFinish(edit, server);
        assertEquals("王工", server.records("setting/projectTask").get(0).get("userName"));
    }

    @Test
    public void menu109ShowsEachProjectsProgressFromItsTasks() {
        String projectId = (String) ProjFinScreens.seed(server, "setting/project", "projectName", "一期", "projectNo", "XM-1",
                "startTime", "2024-05-01", "endTime", "2024-06-30").get("id"); // its term, as the project form posts it
        String done = (String) ProjFinScreens.seed(server, "setting/projectTask", "taskName", "铺设管线", "projectId", projectId).get("id");
        ProjFinScreens.seed(server, "setting/projectSchedule", "projectTaskId", done, "progress", "60", "startTime", "2024-05-02", "endTime", "2024-05-04");
        ProjFinScreens.seed(server, "setting/projectSchedule", "projectTaskId", done, "progress", "100", "isCompleted", "1", "startTime", "2024-05-06", "endTime", "2024-05-09"); // its last report: done
        ProjFinScreens.seed(server, "setting/projectTask", "taskName", "验收", "projectId", projectId);

        Activity activity = ProjFinScreens.openMenu("109");

        java.util.List<?> rows = ProjFinScreens.rows(activity, 1);
        assertEquals(1, rows.size());
        cn.selvolix.puma.ui.contract.projectschedule.ProjectScheduleListItem row = (cn.selvolix.puma.ui.contract.projectschedule.ProjectScheduleListItem) rows.get(0);
        assertEquals("2", row.getTotalTaskNum());
        assertEquals("50.00", row.getProgress()); // to two places

        Activity check = ProjFinScreens.open(cn.selvolix.puma.ui.contract.projectschedule.ProjectScheduleCheckActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), IntentBean.getInstance("209", projectId)));
        assertTrue(ProjFinScreens.shows(check, "任务统计（2）"));
        assertTrue(ProjFinScreens.shows(check, "2024-05-01 - 2024-06-30")); // 项目期限
        assertTrue(ProjFinScreens.shows(check, "已完成任务"));
        assertEquals("1", ((SuperMenuItemView) check.findViewById(R.id.miv_success)).getCenterLeftTextString());
        assertEquals("1", ((SuperMenuItemView) check.findViewById(R.id.miv_not_start)).getCenterLeftTextString());

        // 已完成任务 lists the done task with its actual period: its first report's start to its last one's end
        check.findViewById(R.id.miv_success).performClick();
        Activity doneList = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(doneList, "实际周期：2024-05-02~2024-05-09"));
    }

    /** Taps the form's pick row: its picker shows the row's name and term, and its first row, tapped, is handed back to the form. */
    private static void pickFirstRow(Activity form, int rowId, String name, String term) {
        form.findViewById(rowId).performClick();
        android.content.Intent pickerIntent = JobTestSupport.nextStarted(form);
        Activity picker = ProjFinScreens.open(pickerIntent);
        assertTrue(ProjFinScreens.shows(picker, name) && ProjFinScreens.shows(picker, term));
        ProjFinScreens.tapRow(picker, 0);
        org.robolectric.Shadows.shadowOf(form).receiveResult(pickerIntent, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }
}
