package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeAddActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouHuiYFAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * J35: the write-off selection of the receipts desk (收回预付款, bizType 321) lists the picked payee's open
 * prepayments (the stored payments, by /cashier/rp/bizToRp) with their balances; going on with nothing
 * selected is refused; parts of two taken back (收回预付款, their lines one under the other, saved by the form's 保存) lower
 * those prepayments' balances, and
 * deleted from the receipts history gives it back. A document's own 收款 (an other income's) opens the write-off screen
 * with it, the payee's other approved documents beside it (none still 待审批), and then 业务收款; its 添加核销明细 adds the
 * other, and one record receives both; one written off in part against the customer's advance (冲销预收款) and
 * received for the rest (its receipt form on the account it names) owes nothing and is done. An advance written off against
 * an other income that owes less is refused, naming what the income still owes, and taken for that; what is left of it is
 * offered on the next document.
 */
@RunWith(RobolectricTestRunner.class)
public class J35WriteOffJobTest {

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
    public void listsOpenPrepaymentsAndRefusesZeroWriteOff() {
        // the supplier's prepayments (预付付款, bizType 330) as the payments desk stored them, and another supplier's
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商甲", "customerType", "2")).get("id"));
        String other = String.valueOf(server.seed("setting/customer", Map.of("customerName", "供应商乙", "customerType", "2")).get("id"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-1", "bizType", "330", "rpType", "2", "amount", "80", "payeeId", payee, "status", "8"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-2", "bizType", "330", "rpType", "2", "amount", "20", "payeeId", payee, "status", "8"));
        server.seed("cashier/rp", Map.of("rpNo", "YF-3", "bizType", "330", "rpType", "2", "amount", "50", "payeeId", other, "status", "8"));
        // the receipts desk's 其他收款 → 收回预付款 opens the write-off screen
        Activity desk = Robolectric.buildActivity(ChuNaReceiptHomeActivity.class,
                ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_qtsk).performClick();
        JobTestSupport.idleUntil(() -> { // its entries slide in one after another
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收回预付款") != null;
        });
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收回预付款");
        assertEquals(HeXiaoActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());

        ToHeXiaoBean toHeXiao = new ToHeXiaoBean("321");
        toHeXiao.setNewBizType("321");
        toHeXiao.setPayee(new Payee("供应商甲", payee));
        Activity activity = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 2);
        assertEquals(1, server.requests().stream().filter(r -> r.equals("GET cashier/rp/bizToRp")).count());
        assertTrue(ProjFinScreens.shows(activity, "余额：80.00")); // the payee's prepayments, each with its open balance
        assertTrue(ProjFinScreens.shows(activity, "YF-2"));

        activity.findViewById(R.id.bw_btn_center).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show);
        assertEquals("核销金额不能为0！", toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 15 of YF-2 (the first row) and 10 of YF-1 taken back: the refund form lists both lines, one under the other, and its
        // one 保存 (at its foot, full width) saves it; YF-2 owes 15 less
        for (int i = 0; i < 2; i++) {
            View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(i);
            row.findViewById(R.id.cb).performClick();
            ((TextView) row.findViewById(R.id.et)).setText(i == 0 ? "15" : "10");
        }
        activity.findViewById(R.id.bw_btn_center).performClick();
        Activity refund = Robolectric.buildActivity(ShouHuiYFAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        JobTestSupport.idleUntil(() -> refund.findViewById(R.id.bw_btn_center) != null);
        Button save = refund.findViewById(R.id.bw_btn_center);
        assertTrue(ProjFinScreens.shows(refund, "收款-收回预付款"));
        assertTrue(ProjFinScreens.shows(refund, "到期日期") && !refund.findViewById(R.id.miv_goods).isShown()); // its rows named, none blank
        assertTrue(save.isShown() && save.getWidth() > 540 && "保存".contentEquals(save.getText()));
        android.view.ViewGroup lines = refund.findViewById(R.id.item_hx_mx).findViewById(R.id.ll_mx);
        assertTrue(lines.getChildCount() == 2 && lines.getChildAt(1).getTop() >= lines.getChildAt(0).getBottom());
        save.performClick();
        JobTestSupport.idleUntil(refund::isFinishing);
        assertEquals("25.00", server.records("cashier/rp").get(0).get("amount"));
        Activity again = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        assertTrue(ProjFinScreens.shows(again, "余额：5.00"));

        // the refund deleted (收款历史, its record, 更多 → 删除): YF-2 has its 15 back
        desk.findViewById(R.id.ll_skls).performClick();
        Activity history = ProjFinScreens.open(shadowOf(desk).getNextStartedActivity());
        ProjFinScreens.rows(history, 1);
        ProjFinScreens.tapRow(history, 0);
        Activity record = ProjFinScreens.open(JobTestSupport.nextStarted(history));
        assertTrue(ProjFinScreens.shows(record, "25.00"));
        JobTestSupport.tapMenuItem(record, R.id.action_more);
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ProjFinScreens.confirmIfShown();
        JobTestSupport.idleUntil(record::isFinishing);
        Activity restored = Robolectric.buildActivity(HeXiaoActivity.class,
                HeXiaoActivity.newIndexIntent(RuntimeEnvironment.getApplication(), toHeXiao, "2")).setup().get();
        assertTrue(ProjFinScreens.shows(restored, "余额：20.00"));
    }

    @Test
    public void businessReceiptFromTheDocumentsCheck() {
        // an approved other income waiting for its money (待收款), on the receipts desk's 业务收款
        String payee = String.valueOf(server.seed("setting/customer", Map.of("customerName", "客户丙", "customerType", "2")).get("id"));
        // another of the same payee's, approved too (listed below it: the newest first), and one still 待审批 (not the cashier's yet)
        server.seed("biz/otherIncome", Map.of("oropNo", "QT-6", "bizType", "363", "status", "6",
                "amount", "300", "paidAmount", "0", "payeeId", payee, "payeeName", "客户丙"));
        server.seed("biz/otherIncome", Map.of("oropNo", "QT-5", "bizType", "363", "status", "6",
                "amount", "860", "paidAmount", "0", "payeeId", payee, "payeeName", "客户丙"));
        server.seed("biz/otherIncome", Map.of("oropNo", "QT-7", "bizType", "363", "status", "2",
                "amount", "1900", "paidAmount", "0", "payeeId", payee, "payeeName", "客户丙"));
        Activity desk = Robolectric.buildActivity(ChuNaReceiptHomeActivity.class,
                ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        desk.findViewById(R.id.ll_yw).performClick();
        Activity list = ProjFinScreens.open(shadowOf(desk).getNextStartedActivity());
        assertEquals(2, ProjFinScreens.rows(list, 2).size()); // the two approved ones only
        assertTrue(ProjFinScreens.shows(list, "1,160.00"));
        Activity check = ProjFinScreens.open(ProjFinScreens.tapRow(list, 0));
        Button receive = ProjFinScreens.view(check, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> receive.isShown() && "收款".contentEquals(receive.getText()));
        assertEquals("860.00", ((cn.selvolix.customlib.widget.SuperMenuItemView) check.findViewById(R.id.miv_four)).getCenterLeftTextString()); // 应收余额: all of it owed

        // a pre-receipt report of the customer's, approved and waiting for the cashier: 收款 warns of it and goes no further
        String cash = String.valueOf(server.seed("cashier/account", Map.of("accountName", "现金", "accountType", "1")).get("id"));
        server.seed("biz/receiptPresent", Map.of("bizNo", "TB-9", "bizType", "361", "status", "6", "amount", "100",
                "payeeId", payee, "payeeName", "客户丙", "accountId", cash, "accountName", "现金"));
        JobTestSupport.idleUntil(() -> { // the button takes one tap a second
            receive.performClick();
            return ProjFinScreens.dialogShows("当前单据存在“待确认”的收款提报单");
        });
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        assertNull(shadowOf(check).getNextStartedActivity());
        // the cashier confirms it (未确认收款 → 确认收款): an advance received, which 收款 now offers to offset first
        desk.findViewById(R.id.ll_qr).performClick();
        Activity queue = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        Activity confirm = ProjFinScreens.open(ProjFinScreens.tapRow(queue, 0));
        JobTestSupport.idleUntil(() -> confirm.findViewById(R.id.bt_sure) != null && confirm.findViewById(R.id.bt_sure).isShown());
        confirm.findViewById(R.id.bt_sure).performClick();
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ProjFinScreens.awaitFinish(confirm, server);
        JobTestSupport.idleUntil(() -> {
            receive.performClick();
            return ProjFinScreens.dialogShows("该客户名下存在预收款，是否先进行冲销？");
        });

        // 冲销预收款 lists the customer's own advance only, not another customer's (客户丁's 70)
        String other = String.valueOf(server.seed("setting/customer", Map.of("customerName", "客户丁", "customerType", "2")).get("id"));
        server.seed("cashier/rp", Map.of("rpNo", "YS-9", "bizType", "317", "rpType", "1", "amount", "70", "payeeId", other, "payeeName", "客户丁", "status", "8"));
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冲销预收款");
        Activity offset = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertEquals(1, ProjFinScreens.rows(offset, 1).size());
        assertTrue(ProjFinScreens.shows(offset, "预收余额：100.00") && !ProjFinScreens.shows(offset, "预收余额：70.00"));
        JobTestSupport.idleUntil(() -> {
            receive.performClick();
            return ProjFinScreens.dialogShows("该客户名下存在预收款，是否先进行冲销？");
        });

        // 直接收款: the document's open balance, ticked, on the write-off screen, the payee's other approved one beside it;
        // 核销 opens 业务收款
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接收款");
        Activity writeOff = ProjFinScreens.open(JobTestSupport.nextStarted(check));
        assertTrue(ProjFinScreens.shows(writeOff, "核销金额：860.00") && ProjFinScreens.shows(writeOff, "#1 QT-5"));
        assertEquals(2, ProjFinScreens.rows(writeOff, 2).size());
        writeOff.findViewById(R.id.bw_btn_center).performClick();
        Activity form = ProjFinScreens.open(shadowOf(writeOff).getNextStartedActivity());
        assertTrue(ProjFinScreens.shows(form, "收款-业务收款") && ProjFinScreens.shows(form, "860.00"));

        // 添加核销明细: the same list again, QT-6 ticked too: one 业务收款 of both, saved from an account
        form.findViewById(R.id.tv_add_hx_mx).performClick();
        Activity more = ProjFinScreens.open(JobTestSupport.nextStarted(form));
        assertTrue(ProjFinScreens.shows(more, "#2 QT-6"));
        RecyclerView rv = more.findViewById(R.id.recycler_view);
        rv.getChildAt(1).findViewById(R.id.cb).performClick();
        assertTrue(ProjFinScreens.shows(more, "核销金额：1,160.00"));
        Activity both = ProjFinScreens.writeOff(more);
        assertTrue(ProjFinScreens.shows(both, "收款-业务收款") && ProjFinScreens.shows(both, "1,160.00") && ProjFinScreens.shows(both, "QT-6"));
        ProjFinScreens.pick(both, ProjFinScreens.view(both, R.id.miv_account), new cn.selvolix.commonbiz.bean.common.Account("现金", cash));
        both.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(both, server);
        assertEquals(3, server.records("cashier/rp").size()); // this one, and before it 客户丁's and the confirmed report's advance receipts
        assertEquals("319/317", server.records("cashier/rp").get(0).get("bizType") + "/" + server.records("cashier/rp").get(1).get("bizType"));
        for (Map<String, Object> income : server.records("biz/otherIncome")) { // both received in full: done; QT-7 untouched
            assertEquals(income.get("oropNo").equals("QT-7") ? "2" : "8", income.get("status"));
        }

        // QT-8 (150, to be received on 现金): 收款 → 冲销预收款, the advance's 100 written off, then 收款 of the 50 left (its form on
        // the account it names): nothing is left on it, and it is done
        server.seed("biz/otherIncome", Map.of("oropNo", "QT-8", "bizType", "363", "status", "6",
                "amount", "150", "paidAmount", "0", "payeeId", payee, "payeeName", "客户丙", "payeeAccountId", cash));
        while (shadowOf(desk).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        desk.findViewById(R.id.ll_yw).performClick(); // 业务收款 lists it alone now
        Activity list8 = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(list8, 1);
        android.content.Intent qt8Intent = ProjFinScreens.tapRow(list8, 0);
        Activity own = ProjFinScreens.open(qt8Intent);
        Button receive8 = ProjFinScreens.view(own, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> receive8.isShown() && "收款".contentEquals(receive8.getText()));
        JobTestSupport.idleUntil(() -> {
            receive8.performClick();
            return ProjFinScreens.dialogShows("该客户名下存在预收款，是否先进行冲销？");
        });
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冲销预收款");
        Activity advance8 = ProjFinScreens.open(JobTestSupport.nextStarted(own));
        ProjFinScreens.rows(advance8, 1);
        ((RecyclerView) advance8.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(ProjFinScreens.shows(advance8, "冲销金额：100.00"));
        advance8.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(advance8, server);
        Activity owing = ProjFinScreens.open(qt8Intent); // 核销记录 100.00, 应收余额 50.00
        cn.selvolix.customlib.widget.SuperMenuItemView offsetRow = ProjFinScreens.view(owing, R.id.miv_two);
        cn.selvolix.customlib.widget.SuperMenuItemView owedRow = ProjFinScreens.view(owing, R.id.miv_four);
        JobTestSupport.idleUntil(() -> "100.00/50.00".equals(offsetRow.getCenterLeftTextString() + "/" + owedRow.getCenterLeftTextString()));
        Button rest = ProjFinScreens.view(owing, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> { // the button takes one tap a second
            if (rest.isShown()) rest.performClick();
            return shadowOf(owing).peekNextStartedActivity() != null;
        });
        Activity restOff = ProjFinScreens.open(JobTestSupport.nextStarted(owing));
        assertTrue(ProjFinScreens.shows(restOff, "核销金额：50.00"));
        restOff.findViewById(R.id.bw_btn_center).performClick();
        Activity restForm = ProjFinScreens.open(shadowOf(restOff).getNextStartedActivity());
        cn.selvolix.customlib.widget.SuperMenuItemView account = ProjFinScreens.view(restForm, R.id.miv_account);
        JobTestSupport.idleUntil(() -> "现金".equals(account.getCenterLeftTextString())); // the account it is received on
        restForm.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(restForm, server);
        Activity done = ProjFinScreens.open(qt8Intent);
        cn.selvolix.customlib.widget.SuperMenuItemView left = ProjFinScreens.view(done, R.id.miv_four); // 应收余额, once drawn
        JobTestSupport.idleUntil(() -> "0.00".equals(left.getCenterLeftTextString()));
        assertEquals("8", server.records("biz/otherIncome").get(0).get("status"));
    }

    @Test
    public void writeOffTakesNoMoreThanTheDocumentOwes() {
        // 预收款 300 from 客户甲 (the receipts desk's form), then 其他收入 QS-4 of 销售收入 200 (its form), approved
        ProjFinScreens.seed(server, "setting/customer", "customerName", "客户甲", "customerType", "2");
        ProjFinScreens.seed(server, "setting/category", "categoryName", "销售收入", "rpType", "1");
        String cash = String.valueOf(ProjFinScreens.seed(server, "cashier/account", "accountName", "现金", "accountType", "1").get("id"));
        advanceReceived(server, "客户甲", "300", cash);
        Intent qs4 = approvedIncome("客户甲", "QS-4", "200");

        // 收款 → 冲销预收款, the advance ticked (its 300 filled): 确定 is refused, naming what QS-4 still owes, and nothing is stored
        Activity offset = offsetAdvance(ProjFinScreens.open(qs4));
        ProjFinScreens.rows(offset, 1);
        RecyclerView rv = offset.findViewById(R.id.recycler_view);
        rv.getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(ProjFinScreens.shows(offset, "冲销金额：300.00"));
        offset.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> "冲销金额不能大于余额200.00".equals(ProjFinScreens.toast()));
        assertTrue(server.records("cashier/cancel").isEmpty() && !offset.isFinishing());
        // 200 typed: it goes through, and QS-4 owes nothing (核销记录 200.00, 应收余额 0.00)
        ((TextView) rv.getChildAt(0).findViewById(R.id.et)).setText("200");
        assertTrue(ProjFinScreens.shows(offset, "冲销金额：200.00"));
        DocJobBase.pause();
        offset.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(offset, server);
        Activity done = ProjFinScreens.open(qs4);
        SuperMenuItemView offRow = ProjFinScreens.view(done, R.id.miv_two), owedRow = ProjFinScreens.view(done, R.id.miv_four);
        JobTestSupport.idleUntil(() -> "200.00/0.00".equals(offRow.getCenterLeftTextString() + "/" + owedRow.getCenterLeftTextString()));

        // the advance's 100 left is offered on the next document
        Activity next = offsetAdvance(ProjFinScreens.open(approvedIncome("客户甲", "QS-5", "50")));
        ProjFinScreens.rows(next, 1);
        assertTrue(ProjFinScreens.shows(next, "预收余额：100.00"));
    }

    /** 预收款 of the customer through the receipts desk's 其他收款 → 预收款 form, received on the account (现金) and saved. */
    static void advanceReceived(StubServer server, String customer, String amount, String account) {
        Activity desk = ProjFinScreens.open(ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        while (shadowOf(desk).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        ProjFinScreens.view(desk, R.id.ll_qtsk).performClick();
        JobTestSupport.idleUntil(() -> { // its entries slide in one after another
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预收款") != null;
        });
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预收款");
        Activity form = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ((ItemCustomerInputView) ProjFinScreens.view(form, R.id.miv_customer)).getRightIv().performClick();
        DocJobBase.pickInStartedScreen(form, customer);
        ((SuperMenuItemView) ProjFinScreens.view(form, R.id.miv_amount)).setCenterRightEditString(amount);
        ProjFinScreens.pick(form, form.findViewById(R.id.miv_account), new Account("现金", account));
        form.findViewById(R.id.bw_btn_center).performClick();
        ProjFinScreens.awaitFinish(form, server);
    }

    /** 其他收入 of the customer, one 销售收入 line of the amount, through its form, submitted to the user and approved on its check: the check the receipts desk's 业务收款 opens it on. */
    private Intent approvedIncome(String customer, String no, String amount) {
        Activity add = ProjFinScreens.open(OtherIncomeAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        DocJobBase.awaitApplicant(add);
        ((ItemCustomerInputView) add.findViewById(R.id.miv_customer)).getRightIv().performClick();
        DocJobBase.pickInStartedScreen(add, customer);
        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
        add.findViewById(R.id.tv_add_mx).performClick();
        Intent editor = shadowOf(add).getNextStartedActivity();
        Activity line = ProjFinScreens.open(editor);
        DocJobBase.clickText(line, "收入类别");
        DocJobBase.pickInStartedScreen(line, "销售收入");
        J19SalesContractJobTest.row(line, "金额").getEtCenterRight().setText(amount);
        DocJobBase.clickText(line, "保存");
        shadowOf(add).receiveResult(editor, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        JobTestSupport.idleUntil(() -> ProjFinScreens.shows(add, "销售收入"));
        J45ExpenseJobTest.approveBy(add, UserInfo.getInstance().getUserId());
        DocJobBase.pause(); // 提交, to the user for approval
        add.findViewById(R.id.bw_btn_right).performClick();
        ProjFinScreens.awaitFinish(add, server);
        ProjFinScreens.approve(ProjFinScreens.open(BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(),
                IntentBean.getInstance("363", String.valueOf(server.records("biz/otherIncome").get(0).get("id"))))), server);
        return toReceive();
    }

    /** The receipts desk's 业务收款, its first row (the newest document) tapped: the check it opens, with its 收款. */
    static Intent toReceive() {
        Activity desk = ProjFinScreens.open(ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        while (shadowOf(desk).getNextStartedActivity() != null) ; // what earlier screens started is behind us
        ProjFinScreens.view(desk, R.id.ll_yw).performClick();
        Activity list = ProjFinScreens.open(JobTestSupport.nextStarted(desk));
        ProjFinScreens.rows(list, 1);
        return ProjFinScreens.tapRow(list, 0);
    }

    /** The check's 收款, tapped until it offers the customer's advance, then 冲销预收款: the write-off screen it opens. */
    static Activity offsetAdvance(Activity check) {
        Button receive = ProjFinScreens.view(check, R.id.bt_rp);
        JobTestSupport.idleUntil(() -> { // the button takes one tap a second
            if (receive.isShown() && "收款".contentEquals(receive.getText())) receive.performClick();
            return ProjFinScreens.dialogShows("该客户名下存在预收款，是否先进行冲销？");
        });
        while (shadowOf(check).getNextStartedActivity() != null) ; // the screens the taps above started
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冲销预收款");
        return ProjFinScreens.open(JobTestSupport.nextStarted(check));
    }
}
