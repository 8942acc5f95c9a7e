package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.ui.activity.business.account.AccountAddActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountCheckActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountEditActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountListActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountTransferAddActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountTransfersCheckActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountTransfersListActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountTransferView;

/**
 * J32: fund accounts (menu 401): add a cash account through the list's 新增 link (the list reloads on
 * return), see it on its check screen, then transfer money between two accounts, check the transfer and
 * the account's balance on its list row; 编辑 on its check screen opens the form filled and saves a change.
 */
public class J32FundAccountJobTest extends DocJobBase {

    @Test
    public void addAccountThenTransfer() throws InterruptedException {
        Activity list = open(AccountListActivity.class, AccountListActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(list, "资金调拨"); // the link to the transfers, beside 添加账户
        list.findViewById(R.id.tv_add_account).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();

        // the type picked is cash ("1"): its subject is preset and the range starts at 总公司
        Activity add = open(AccountAddActivity.class, AccountAddActivity.newIndexIntent(list, "1"));
        assertEquals("总公司", ((SuperMenuItemView) add.findViewById(R.id.miv_branch)).getCenterRightTextString());
        add.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请输入账户名称", toast());
        ((SuperMenuItemView) add.findViewById(R.id.miv_account_name)).setCenterRightEditString("备用金");
        ((SuperMenuItemView) add.findViewById(R.id.miv_init_balance)).setCenterRightEditString("500");
        add.findViewById(R.id.miv_user).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部用户");
        Thread.sleep(1100); // the save button (ClickProxy) takes one click a second, by the wall clock
        add.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        JobTestSupport.idleUntil(() -> adapter.getData().size() == 1);
        Account cash = (Account) adapter.getData().get(0);
        assertEquals("备用金", cash.getAccountName());

        Activity check = open(AccountCheckActivity.class, AccountCheckActivity.newIndexIntent(list, cash.getAccountId()));
        awaitText(check, "初始金额：500.00");

        String bank = seed("cashier/account", "accountName", "基本户", "accountType", "2", "initBalance", "0", "bank", "ICBC",
                "subjectCode", "1002", "userIds", "0", "branchId", "0"); // as the add form posts a bank account
        AccountTransferAddActivity transfer = open(AccountTransferAddActivity.class, AccountTransferAddActivity.newIndexIntent(list));
        JobTestSupport.idleUntil(() -> transfer.findViewById(R.id.bw_btn_right) != null); // the form is inflated off the main thread
        transfer.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("请输入金额", toast());
        ((SuperMenuItemView) transfer.findViewById(R.id.miv_amount)).setCenterRightEditString("120");
        ((ItemAccountTransferView) transfer.findViewById(R.id.item_account_transfer)).setDate(cash.getAccountId(), bank, "备用金", "基本户");
        transfer.findViewById(R.id.bw_btn_left).performClick(); // 保存草稿
        try { JobTestSupport.idleUntil(transfer::isFinishing); } catch (AssertionError e) { throw new AssertionError(toast() + server.requests()); }

        Activity transfers = open(AccountTransfersListActivity.class, AccountTransfersListActivity.newIndexIntent(list));
        awaitText(transfers, "转出账户：备用金");
        Map<String, Object> saved = server.records("cashier/account/transfer").get(0);
        Activity transferCheck = open(AccountTransfersCheckActivity.class, AccountTransfersCheckActivity.newIndexIntent(list,
                IntentBean.getInstance("340", String.valueOf(saved.get("id")))));
        awaitText(transferCheck, "120.00");
        Activity checkAgain = open(AccountCheckActivity.class, AccountCheckActivity.newIndexIntent(list, cash.getAccountId()));
        awaitText(checkAgain, "流出：120.00");

        // 编辑 opens the account's edit form filled from the stored account; a change saved is stored
        JobTestSupport.tapMenuItem(checkAgain, R.id.action_edit);
        Intent toEdit = shadowOf(checkAgain).getNextStartedActivity();
        Activity edit = open(AccountEditActivity.class, toEdit);
        SuperMenuItemView name = edit.findViewById(R.id.miv_account_name);
        JobTestSupport.idleUntil(() -> "备用金".equals(name.getCenterRightEditString()));
        assertEquals("编辑现金", edit.getTitle().toString());
        assertEquals("库存现金", ((SuperMenuItemView) edit.findViewById(R.id.miv_subject_code)).getCenterRightTextString());
        name.setCenterRightEditString("零用金");
        pause();
        edit.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(edit::isFinishing);
        assertEquals("零用金", server.records("cashier/account").get(1).get("accountName"));
        // the bank account's 编辑 (tapped on its bar) shows its bank, so the form saved unchanged is taken
        Activity bankCheck = open(AccountCheckActivity.class, AccountCheckActivity.newIndexIntent(list, bank));
        awaitText(bankCheck, "基本户");
        JobTestSupport.tapMenuItem(bankCheck, R.id.action_edit);
        Activity bankEdit = open(AccountEditActivity.class, shadowOf(bankCheck).getNextStartedActivity());
        awaitText(bankEdit, "中国工商银行");
        pause();
        bankEdit.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(bankEdit::isFinishing);
        assertEquals("ICBC", server.records("cashier/account").get(0).get("bank"));
        // each row of the list shows its own balance: 500 less the 120 transferred out
        Activity listAgain = open(AccountListActivity.class, AccountListActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(listAgain, "380.00");
    }

    @Test
    public void ledgerShowsEachDayOnceWhenScrolledBack() {
        String cash = seed("cashier/account", "accountName", "备用金", "accountType", "1", "initBalance", "0", "subjectCode", "1001", "userIds", "0", "branchId", "0");
        for (int i = 0; i < 20; i++) { // two receipts a day, as the receipt form stores them
            seed("cashier/rp", "accountId", cash, "rpType", "1", "amount", "10", "status", "8", "bizType", "307", "tradeTime", "2026-11-" + (28 - i / 2));
        }
        Activity check = open(AccountCheckActivity.class, AccountCheckActivity.newIndexIntent(RuntimeEnvironment.getApplication(), cash));
        RecyclerView rv = check.findViewById(R.id.recycler_view);
        JobTestSupport.idleUntil(() -> rv.getAdapter().getItemCount() >= 20);
        for (int i = 0; i < 40; i++) rv.scrollBy(0, 100);
        for (int i = 0; i < 40; i++) {
            rv.scrollBy(0, -100); // rows come back bound from the bottom up
            for (int c = 0; c < rv.getChildCount(); c++) {
                View row = rv.getChildAt(c);
                boolean firstOfDay = rv.getChildAdapterPosition(row) % 2 == 0;
                assertEquals(firstOfDay ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.tv_date).getVisibility());
            }
        }
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText().toString();
    }

    /** Clicks the view showing the text (or the nearest ancestor that takes the click). */
    static void clickText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.performClick()) v = (View) v.getParent();
    }
}
