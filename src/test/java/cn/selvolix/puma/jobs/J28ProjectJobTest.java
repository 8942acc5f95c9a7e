/*
 * Robolectric tests of the project module against a stub server that is started, and signed into
 * its company, before each test and stopped after it. Each test seeds records or fills forms,
 * opens screens through BizIntentUtil or an activity's own intent, and drives them with
 * ProjFinScreens, JobTestSupport and helpers from other job tests. It then checks both what the
 * screens show and what the server stored or was asked for. addStaff is package-visible so other
 * tests can add a staff member through the real form.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.ProjectAddActivity;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.ui.project.ProjectActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/** J28: a project is added (an empty name refused with its tip) with a participant, listed under menu 107 by progress, and checked; a staff member added on 新增员工 leads a draft by his name on its list, check and edit. */
@RunWith(RobolectricTestRunner.class)
public class J28ProjectJobTest {

    /**
     * The stub server this class's tests run against, replaced before each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        // Must follow startServer because it needs the server, and every screen opened later talks
        // to this server under the opened company.
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        // In @After this runs even when the test fails, so no server is left running into the next
        // test.
        JobTestSupport.stopServer(server);
    }

    @Test
    public void menu107ListsProjectsGroupedByProgress() {
        ProjFinScreens.seed(server, "setting/project", "projectName", "甲", "status", "6");
        ProjFinScreens.seed(server, "setting/project", "projectName", "乙", "status", "0");
        // Three projects with different status values; the list below shows only two of them, so
        // the one with status 99 must be left out.
        ProjFinScreens.seed(server, "setting/project", "projectName", "丙", "status", "99");

        Intent intent = BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("项目管理", "107"));
        // Checks that menu code 107 routes to ProjectActivity before the screen is opened, so a
        // wrong route fails here with both class names.
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = ProjFinScreens.open(intent);

        List<String> shown = new ArrayList<>();
        // The adapter's rows mix pinned headers with data rows; each data row is recorded as
        // header:name, so the final list shows both the grouping and the order.
        for (Object row : ProjFinScreens.rows(activity, 2)) {
            PinnedHeaderEntity<Project> e = (PinnedHeaderEntity<Project>) row;
            // Header rows carry no data and are skipped.
            if (e.getData() != null) shown.add(e.getPinnedHeaderName() + ":" + e.getData().getProjectName());
        }
        // Equality on the whole list checks the order (乙 under 未进行 before 甲 under 已进行) and that 丙
        // is absent.
        assertEquals(List.of("未进行:乙", "已进行:甲"), shown);
        // Shows the screen loaded its rows through the projects request and not from anything
        // seeded locally.
        assertTrue(server.requests().contains("GET setting/projects"));
    }

    @Test
    public void addRefusesAnEmptyNameThenSavesAndChecks() {
        Activity add = ProjFinScreens.open(ProjectAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), new ParamsBean("1")));
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_no)).getEtCenterLeft().setText("XM-01");
        // The leader is a Staff carrying the signed-in user's id, set through the field as a pick
        // would set it.
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_user), new Staff("张工", UserInfo.getInstance().getUserId()));
        // The group is seeded first so that its server id can go into the ProjectGroupItem; the
        // check screen later finds its name through that id.
        String group = (String) ProjFinScreens.seed(server, "setting/projectGroup", "groupName", "市政组").get("id");
        ProjFinScreens.pick(add, add.findViewById(R.id.miv_group), new ProjectGroupItem("市政组", group));
        // 李四 is stored as a user so that the participant id saved with the project resolves to his
        // name on the check screen.
        String other = (String) ProjFinScreens.seed(server, "setting/user", "realName", "李四", "nickname", "李四", "status", "1").get("userId");
        add.findViewById(R.id.miv_participants).performClick(); // 参与人: 指定员工 opens the staff picker
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指定员工");
        // The staff picker's answer is delivered as RESULT_OK with a "data" list holding one
        // Staff, which is how the screen receives its chosen participants.
        org.robolectric.Shadows.shadowOf(add).receiveResult(org.robolectric.Shadows.shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(List.of(new Staff("李四", other)))));

        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        // The empty name is refused with this toast, and no POST follows, so nothing is stored.
        assertEquals("请输入项目名称", ProjFinScreens.toast());
        assertFalse(server.requests().contains("POST setting/project"));

        ((SuperMenuItemView) add.findViewById(R.id.miv_project)).getEtCenterLeft().setText("一期工程");
        // The approver is set before the submit tap, so the submission goes out with one.
        J45ExpenseJobTest.approveBy(add, UserInfo.getInstance().getUserId()); // 提交, to the user for approval
        add.findViewById(R.id.bw_btn_right).performClick();
        // The stored record is read only after this wait, so it reflects the submitted form.
        ProjFinScreens.awaitFinish(add, server);
        // get(0) is safe because this test's server holds only this one project.
        String id = (String) server.records("setting/project").get(0).get("id");
        assertEquals("一期工程", server.records("setting/project").get(0).get("projectName"));

        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("209", id)));
        assertTrue(ProjFinScreens.shows(check, "一期工程"));
        assertTrue(ProjFinScreens.shows(check, "XM-01"));
        assertTrue(ProjFinScreens.shows(check, "市政组")); // 项目组
        assertTrue(ProjFinScreens.shows(check, "李四")); // 参与人, named from the stored staff

        // approved, it runs (进行中); 更多 → 停用 stops it, 启用 runs it again, 完结 ends it
        ProjFinScreens.approve(check, server);
        // A fresh check screen is opened because the first one was loaded before the approval
        // changed the status.
        Activity running = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("209", id)));
        assertTrue(ProjFinScreens.shows(running, "进行中"));
        // Each pair is the menu entry tapped and the status text expected after it; the steps run
        // in order, each starting from the state the step before left.
        for (String[] step : new String[][]{{"停用", "已停用"}, {"启用", "进行中"}, {"完结", "已完成"}}) {
            DocJobBase.pause(); // a second between taps
            JobTestSupport.tapMenuItem(running, R.id.action_more);
            J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), step[0]);
            assertTrue(step[1], ProjFinScreens.shows(running, step[1]));
        }
        // After the last step, 完结, the stored status reads "8".
        assertEquals("8", server.records("setting/project").get(0).get("status"));

        Activity list = ProjFinScreens.openMenu("107");
        // The list under menu 107 shows the project's group name.
        assertTrue(ProjFinScreens.shows(list, "市政组"));
    }

    /** 王工, added on 新增员工 (stored by his realName alone), picked as 负责人 of a draft: its list row and check name him, and its edit, opened from the row, submits with him. */
    @Test
    public void aStaffMemberAddedOnItsFormIsTheLeaderByName() {
        // 王工 is created through the staff form, so he is stored exactly as that form stores him
        // and not as a seed would.
        addStaff(server, "王工");
        Activity add = ProjFinScreens.open(ProjectAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), new ParamsBean("1")));
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_no)).getEtCenterLeft().setText("XM-02");
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_project)).getEtCenterLeft().setText("滨江花园一期");
        add.findViewById(R.id.miv_user).performClick(); // 负责人: the staff picker, 王工 tapped
        // The tap starts the staff picker; pickInStartedScreen opens that screen and taps the row
        // showing 王工.
        DocJobBase.pickInStartedScreen(add, "王工");
        add.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        // The project is read only after the draft save has finished.
        ProjFinScreens.awaitFinish(add, server);
        String id = (String) server.records("setting/project").get(0).get("id");

        Activity check = ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("209", id)));
        assertTrue(ProjFinScreens.shows(check, "王工")); // 负责人
        Activity list = ProjFinScreens.openMenu("107");
        // The list row names the leader with the 负责人： label.
        assertTrue(ProjFinScreens.shows(list, "负责人：王工"));
        while (org.robolectric.Shadows.shadowOf(list).getNextStartedActivity() != null) ; // the screens started before (the queue is app-wide)
        // tapRow may answer with the started intent or with null; in that case the intent is taken
        // from the started-activities queue instead.
        Intent next = ProjFinScreens.tapRow(list, 0); // the draft's row opens its edit
        if (next == null) next = JobTestSupport.nextStarted(list);
        // A draft's row must open the edit screen, not the check screen.
        assertEquals(cn.selvolix.puma.ui.project.ProjectEditActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = ProjFinScreens.open(next);
        assertTrue(ProjFinScreens.shows(edit, "王工"));
        JobTestSupport.settle(); // past the last tap: the flow answered, and the approvers last submitted with restored from the cache
        while (org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity() != null) ;
        J45ExpenseJobTest.approveBy(edit, UserInfo.getInstance().getUserId());
        edit.findViewById(R.id.bw_btn_right).performClick(); // 提交
        ProjFinScreens.awaitFinish(edit, server);
        // The leader's name is saved with the submitted project, read from the picked staff
        // member.
        assertEquals("王工", server.records("setting/project").get(0).get("userName"));
    }

    /** 王五, whose role holds 项目's 查看, opens a running project from its record. */
    @Test
    public void aStaffMemberWithProjectViewOpensAProject() {
        // A project with status 6, the value the menu-107 test lists under 已进行.
        Object id = ProjFinScreens.seed(server, "setting/project", "projectName", "甲", "status", "6").get("id");
        Object role = server.seed("setting/role", java.util.Map.of("roleName", "项目")).get("id");
        // The role's function entry ties it to module 107 with codes "1".
        server.seed("setting/roleFunc", java.util.Map.of("roleId", role, "module", "107", "codes", "1"));
        // The user is joined to the test's company through the first stored corp's id and to the
        // role through its id; his mobile is stored here with its country prefix.
        server.seed("setting/user", java.util.Map.of("realName", "王五", "mobile", "(+86)13900000003", "status", "1", "canLogin", "1",
                "corpId", server.records(StubServer.CORPS).get(0).get("id"), "roles", role));
        // The login record holds the bare mobile and the password that logIn uses.
        server.seed(StubServer.USERS, java.util.Map.of("mobile", "13900000003", "password", "wangwu-pw"));
        // Logging in leads to the company list, which is opened so the company can be entered.
        Activity corps = ProjFinScreens.open(JobTestSupport.logIn("13900000003", "wangwu-pw"));
        DocJobBase.clickText(corps, JobTestSupport.CORP_NAME);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入账套");
        // The licence page started on entering the company is taken off the queue and not opened.
        JobTestSupport.nextStarted(corps); // its licence page

        Intent record = BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("209", String.valueOf(id)));
        // Signed in as 王五, the project's record intent must route to ProjectCheckActivity.
        assertEquals(cn.selvolix.puma.ui.project.ProjectCheckActivity.class.getName(), record.getComponent().getClassName());
    }

    /** A staff member added on 我的 → 部门/员工 → 新增员工 by name and mobile, as the form stores him (realName, no nickname). */
    static void addStaff(StubServer server, String name) {
        // The count is taken first so that the wait below looks for exactly one new user, however
        // many users are already stored.
        int before = server.records("setting/user").size();
        Activity staff = ProjFinScreens.open(cn.selvolix.puma.ui.setting.deptStaff.StaffAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        ((android.widget.EditText) staff.findViewById(R.id.et_mobile)).setText("13900000003");
        ((SuperMenuItemView) staff.findViewById(R.id.miv_contact)).setCenterRightEditString(name);
        ((SuperMenuItemView) staff.findViewById(R.id.miv_funcs_authority)).setCenterRightTextString("出纳"); // 权限组, as J70 fills it
        // bw_btn_center submits the staff form.
        staff.findViewById(R.id.bw_btn_center).performClick();
        // Blocks until the server holds one more user, so callers can pick the new staff member
        // straight away.
        JobTestSupport.idleUntil(() -> server.records("setting/user").size() == before + 1);
    }
}
