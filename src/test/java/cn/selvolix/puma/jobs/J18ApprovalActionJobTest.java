package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.component.approval.ApprovalAgreeActivity;
import cn.selvolix.stubserver.StubServer;

/**
 * J18: approving a document from its check screen's bottom bar (ItemShowBottomBtnView builds the
 * same ParamsBean) asks the flow info, then posts /workflow/agree with the remark, and closes OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J18ApprovalActionJobTest {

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
    public void agreeSendsTheRemarkAndClosesOk() {
        ParamsBean params = new ParamsBean();
        params.setWorkflowInfoId("7001");
        params.setWorkflowSeq("1");
        params.setBizType("201");
        params.setBizId("5001");
        params.setStatus("1");
        Activity activity = Robolectric.buildActivity(ApprovalAgreeActivity.class,
                ApprovalAgreeActivity.newInstance(RuntimeEnvironment.getApplication(), params)).setup().get();

        ((EditText) activity.findViewById(R.id.et_remark)).setText("同意付款");
        activity.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> requests = server.requests();
        int flowInfo = requests.indexOf("GET workflow/flowInfo");
        assertTrue(flowInfo >= 0 && flowInfo < requests.indexOf("PUT workflow/agree"));
        Map<String, Object> agreed = server.records("workflow/agree").get(0);
        assertEquals("同意付款", agreed.get("approveRemark"));
        assertEquals("5001", agreed.get("bizId"));
        assertEquals("7001", agreed.get("workflowInfoId"));
    }
}
