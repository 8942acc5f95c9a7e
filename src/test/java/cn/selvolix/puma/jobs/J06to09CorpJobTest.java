package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.home.MoreFunctionsActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountAddActivity;
import cn.selvolix.puma.ui.activity.business.account.AccountListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaHistoryListActivity;
import cn.selvolix.puma.ui.activity.business.chuna.ChuNaReceiptHomeActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BorrowAddActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.fragment.home.HomeQuickAddFragment;
import cn.selvolix.puma.ui.fragment.home.HomeSwitchBranchFragment;
import cn.selvolix.puma.ui.fragment.setting.category.CategoryAddActivity;
import cn.selvolix.puma.ui.setting.corp.CorpAddFragment;
import cn.selvolix.puma.ui.setting.corp.CorpDeleteConfirmFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;
import cn.selvolix.puma.ui.setting.corp.CorpSetting1InfoFragment;
import cn.selvolix.puma.ui.setting.corp.CorpSetting2InfoFragment;
import cn.selvolix.puma.ui.setting.corp.CorpSetting3InfoFragment;
import cn.selvolix.puma.ui.setting.customer.CustomerActivity;
import cn.selvolix.puma.ui.setting.customer.CustomerAddActivity;
import cn.selvolix.puma.ui.setting.deptStaff.DepartmentStaffActivity;
import cn.selvolix.puma.ui.setting.deptStaff.DeptAddFragment;
import cn.selvolix.puma.ui.user.invalid.CorpBookExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpBranchExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpNoAuthorityFragment;
import cn.selvolix.puma.ui.user.invalid.CorpSpaceExceedFragment;
import cn.selvolix.puma.ui.user.invalid.CorpVipExpireFragment;
import cn.selvolix.puma.ui.user.invalid.DisableBranchesFragment;
import cn.selvolix.puma.ui.user.invalid.DisableStaffListFragment;
import cn.selvolix.puma.ui.user.invalid.FreshCorpVipExpireFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FuncDataUtil;
import cn.selvolix.stubserver.StubServer;

/** J06-J09: the company list and branch switch, the new-company wizard, deleting a company and the lock-out pages. */
public class J06to09CorpJobTest extends DocJobBase {

    private Activity openFragment(Class<?> fragment, ParamsBean params) {
        return open(FragmentContainerActivity.class, IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), fragment, params));
    }

    private static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String toastText() {
        TextView tv = ShadowToast.getLatestToast().getView().findViewById(cn.selvolix.widlib.R.id.tv_toast_show);
        return tv.getText().toString();
    }

    /** J06: the company list shows the user's company; its add button leads to the add screen. */
    @Test
    public void companyListShowsTheCompanyAndAddsOne() {
        Activity list = openFragment(CorpManagerFragment.class, new ParamsBean());
        awaitText(list, JobTestSupport.CORP_NAME);
        awaitText(list, "新建账套");
        Button add = list.findViewById(R.id.bw_btn_center);
        add.performClick();
        Intent addScreen = next(list);
        assertTrue(addScreen.toString(), addScreen.toUri(0).contains(CorpAddFragment.class.getName()));
        assertTrue(server.requests().contains("GET my/corps"));
    }

    /** J06 on the home page: its header names the open company and opens the branch switch, which opens a branch; quick-create opens its sheet. */
    @Test
    public void homeHeaderSwitchesBranch() {
        String branchId = seed("setting/branch", "branchName", "华东分公司");
        seed("setting/branch", "branchName", "华南分公司", "status", "2"); // stopped (分公司停用): not offered
        MainActivity main = open(MainActivity.class, MainActivity.newInstance(RuntimeEnvironment.getApplication()));
        awaitText(main, JobTestSupport.CORP_NAME);
        TextView header = main.findViewById(R.id.tv_corp_name);
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeSwitchBranchFragment sheet = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof HomeSwitchBranchFragment) sheet = (HomeSwitchBranchFragment) c;
            }
        }
        HomeSwitchBranchFragment shown = sheet;
        assertTrue(shown != null);
        JobTestSupport.idleUntil(() -> {
            if (shown.getDialog() == null) return false;
            RecyclerView branches = shown.findViewById(R.id.recycler_view);
            return branches.getAdapter().getItemCount() == 2; // the company itself (the main branch), then 华东分公司
        });
        assertTrue(DocJobBase.find(shown.getDialog().getWindow().getDecorView(), "华南分公司") == null);
        assertTrue(server.requests().contains("GET main/index/branchs"));
        main.findViewById(R.id.iv_quick_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean quick = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) quick |= c instanceof HomeQuickAddFragment;
        }
        assertTrue(quick);

        RecyclerView branches = shown.findViewById(R.id.recycler_view);
        branches.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.UNSPECIFIED);
        branches.layout(0, 0, 1080, branches.getMeasuredHeight());
        branches.findViewHolderForAdapterPosition(1).itemView.performClick(); // 华东分公司
        JobTestSupport.idleUntil(() -> branchId.equals(cn.selvolix.commonbiz.bean.UserInfo.getInstance().getBranchId()));
        assertEquals("华东分公司", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getBranchName());
    }

    /** The open company's customer list and 部门与员工 show 甲's customer and department, or (another company's books) neither. */
    private void listsJiasRecords(boolean shown) {
        Activity customers = open(CustomerActivity.class, BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105")));
        awaitText(customers, shown ? "甲客户" : "暂无数据");
        Activity people = open(DepartmentStaffActivity.class, DepartmentStaffActivity.newInstance(RuntimeEnvironment.getApplication()));
        awaitText(people, "添加部门");
        JobTestSupport.settle();
        assertEquals(shown, screenText(customers).contains("甲客户"));
        assertEquals(shown, screenText(people).contains("甲一销售部"));
    }

    /**
     * J07: a name is required; the new company is saved, then its industry is required on step 1; steps 2 and 3 lead home, the
     * company 项目型 as step 2 chose. J06: the new company lists none of the customer and department the first one made; opened
     * again, the first lists its own and keeps its own settings.
     */
    @Test
    public void wizardCreatesTheCompany() {
        String jia = jiaThenYi();

        // the new company is 项目型, as step 2 chose: its 工作台 reads 收入合同 and 支出合同, its 更多 合同/项目
        Activity grid = homeGridReads("收入合同", "支出合同");
        pause();
        clickText(grid, "更多");
        awaitText(open(MoreFunctionsActivity.class, next(grid)), "合同/项目");
        backInJia(jia);
    }

    /** J07's steps: 甲 makes its customer and department, then 新建账套 and the wizard make 乙 (新公司), 项目型, which is opened; 甲's id. */
    private String jiaThenYi() {
        String jia = server.records(StubServer.CORPS).get(0).get("id").toString();
        Activity customer = open(CustomerAddActivity.class, CustomerAddActivity.Companion.newIntentIndex(RuntimeEnvironment.getApplication(), null));
        clickText(customer, "客户");
        ((SuperMenuItemView) customer.findViewById(R.id.miv_name)).setCenterRightEditString("甲客户");
        customer.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("setting/customer").isEmpty());
        Activity dept = ProjFinScreens.open(IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(), DeptAddFragment.class, new ParamsBean()));
        ((SuperMenuItemView) dept.findViewById(R.id.miv_name)).setCenterRightEditString("甲一销售部");
        dept.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(dept::isFinishing);
        listsJiasRecords(true);

        Activity add = openFragment(CorpAddFragment.class, new ParamsBean());
        Button save = add.findViewById(R.id.bw_btn_center);
        save.performClick();
        assertEquals("请输入账套名称", toastText());
        SuperMenuItemView name = add.findViewById(R.id.miv_name);
        name.setCenterRightEditString("新公司");
        save.performClick();
        Intent step1 = next(add);
        assertEquals(2, server.records(StubServer.CORPS).size());
        Map<String, Object> made = server.records(StubServer.CORPS).get(0);
        assertEquals("新公司", made.get("corpName"));
        assertEquals("0", made.get("branchId"));

        Activity info = open(FragmentContainerActivity.class, step1);
        awaitText(info, "新公司");
        Button next = info.findViewById(R.id.bw_btn_center);
        next.performClick();
        assertEquals("请选择所属行业", toastText());
        info.findViewById(R.id.miv_industry).performClick();
        pickInStartedScreen(info, "信息传输、软件和信息技术服务业");
        shadowOf(info).getNextStartedActivity(); // the picker, run above
        awaitText(info, "信息传输、软件和信息技术服务业");
        next.performClick();
        JobTestSupport.idleUntil(() -> "I".equals(server.records(StubServer.CORPS).get(0).get("industry")));
        // the saved company is opened and meets the licence gate, which names its plan; the wizard goes on behind it
        Intent gate = next(info);
        assertTrue(gate.toUri(0).contains(CorpVipExpireFragment.class.getName()));
        awaitText(open(FragmentContainerActivity.class, gate), "当前套餐： 试用版");

        Activity step2 = openFragment(CorpSetting2InfoFragment.class, new ParamsBean());
        Button next2 = step2.findViewById(R.id.bw_btn_center);
        assertFalse(next2.isEnabled());
        ((CheckBox) step2.findViewById(R.id.checkbox_project)).setChecked(true);
        assertTrue(next2.isEnabled());
        next2.performClick();
        assertTrue(next(step2).toUri(0).contains(CorpSetting3InfoFragment.class.getName()));

        Activity step3 = openFragment(CorpSetting3InfoFragment.class, new ParamsBean());
        ((CheckBox) step3.findViewById(R.id.checkbox_trade)).setChecked(true);
        step3.findViewById(R.id.bw_btn_center).performClick();
        Intent home = next(step3);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("corpOpen", false));

        assertEquals(made.get("id").toString(), cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId());
        listsJiasRecords(false);
        JobTestSupport.idleUntil(() -> "0".equals(FuncDataUtil.getCorpBizType())); // the settings step 2 reloads
        return jia;
    }

    /** J06: back in the first company, still a trading one with its own records. */
    private void backInJia(String jia) {
        enter(JobTestSupport.CORP_NAME);
        JobTestSupport.idleUntil(() -> "1".equals(FuncDataUtil.getCorpBizType()));
        JobTestSupport.idleUntil(() -> jia.equals(cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId()));
        homeGridReads("销售订单", "采购订单");
        listsJiasRecords(true);
    }

    /** The company list's 进入账套 on the company named: opened behind the licence gate as at login, its settings read again. */
    private void enter(String name) {
        Activity list = openFragment(CorpManagerFragment.class, new ParamsBean());
        pause();
        clickText(list, name);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // past the screens the earlier steps started
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入账套");
        assertTrue(next(list).toUri(0).contains(CorpVipExpireFragment.class.getName()));
        Object read = BizConfigHelper.getInstance().getIndexConfigsBean();
        OpenCorpContract.P open = new OpenCorpContract.P();
        open.attachView(list, null);
        open.initGlobalConfig();
        JobTestSupport.idleUntil(() -> BizConfigHelper.getInstance().getIndexConfigsBean() != read);
    }

    /** 首页 opened, once its 工作台 is up, whose first tiles read the names given. */
    private Activity homeGridReads(String... first) {
        Activity home = openFragment(HomeFragment.class, new ParamsBean());
        JobTestSupport.idleUntil(() -> home.findViewById(R.id.nested_rv) != null && ((RecyclerView) home.findViewById(R.id.nested_rv)).getAdapter().getItemCount() > 0);
        List<String> tiles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.nested_rv)).getAdapter()).getData()) tiles.add(((BuildDialogItem) o).getName());
        assertEquals(List.of(first), tiles.subList(0, first.length));
        return home;
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.performClick()) v = (View) v.getParent();
    }

    /**
     * J08: in 乙, made after 甲 by 新建账套 and its wizard, 清空账套数据 asks for the picture code and the SMS code, then clears 乙's
     * records only: 乙 keeps its 业务特征 and starts again as a new company, making a category and a product; 甲 keeps all its own.
     */
    @Test
    public void companyDataIsClearedWithTheSmsCode() {
        String jia = jiaThenYi(), yi = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId();
        Activity dept = ProjFinScreens.open(IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(), DeptAddFragment.class, new ParamsBean()));
        ((SuperMenuItemView) dept.findViewById(R.id.miv_name)).setCenterRightEditString("乙一部");
        dept.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(dept::isFinishing);
        clearWithCodes("新公司", R.id.tv_delete_data);
        assertEquals(List.of("甲一销售部"), server.records("setting/dept").stream().map(d -> d.get("deptName")).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, server.records(StubServer.CORPS).size());

        enter("新公司"); // still 项目型, its subjects and 默认分组 made again
        homeGridReads("收入合同");
        categoryAndProduct("咨询收入", "螺丝");
        assertEquals(yi, server.records("scm/product").get(0).get("corpId"));
        awaitText(ProjFinScreens.open(IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(), PickWarehouseFragment.class,
                new ParamsBean().setListShowAll(false).setStatus("1"))), "默认仓库"); // its warehouse made again, one of each
        assertEquals("默认仓库/默认分组", names(yi, false));

        backInJia(jia); // its department and customer listed, its 12 subjects kept
        assertEquals(12, server.records("setting/subject").stream().filter(x -> jia.equals(x.get("corpId"))).count());
    }

    /** An income category under 6001 主营业务收入 and a 库存商品 product in 默认分组, each made on its add form. */
    private void categoryAndProduct(String categoryName, String productName) {
        Activity category = open(CategoryAddActivity.class, CategoryAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), 1));
        ((SuperMenuItemView) category.findViewById(R.id.miv_category_name)).setCenterRightEditString(categoryName);
        category.findViewById(R.id.miv_subject).performClick();
        pickInStartedScreen(category, "6001  主营业务收入");
        category.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("setting/category").isEmpty());
        Activity product = open(ProductAddActivity.class, ProductAddActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        JobTestSupport.idleUntil(() -> product.findViewById(R.id.bw_btn_center) != null);
        ((SuperMenuItemView) product.findViewById(R.id.miv_product_name)).setCenterLeftEditString(productName);
        product.findViewById(R.id.miv_product_classify).performClick();
        pickInStartedScreen(product, "默认分组");
        product.findViewById(R.id.miv_product_unit).performClick();
        pickInStartedScreen(product, "个");
        ((SuperMenuItemView) product.findViewById(R.id.miv_product_type)).setCenterLeftTextString("库存商品");
        product.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("scm/product").isEmpty());
    }

    /** 删除/清空账套 on the company named, its button (清空账套数据 or 清空业务数据) taken with the picture code and the SMS code. */
    private void clearWithCodes(String corp, int button) {
        Activity list = openFragment(CorpManagerFragment.class, new ParamsBean());
        pause();
        clickText(list, corp);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // past the screens the earlier steps started
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除/清空账套");
        Activity del = open(FragmentContainerActivity.class, next(list));
        awaitText(del, "清空账套数据");
        del.findViewById(button).performClick();
        Activity confirm = open(FragmentContainerActivity.class, next(del));
        Button go = confirm.findViewById(R.id.btn_next);
        assertFalse(go.isEnabled());

        JobTestSupport.idleUntil(() -> server.lastRandCode() != null && !GlideHeaderInterceptor.imageKey.isEmpty());
        ((EditTextWithDel) confirm.findViewById(R.id.et_image_code)).setText(server.lastRandCode());
        confirm.findViewById(R.id.tv_resend).performClick();
        JobTestSupport.idleUntil(() -> server.lastSmsCode(JobTestSupport.MOBILE) != null);
        ((EditTextWithDel) confirm.findViewById(R.id.smsCode)).setText(server.lastSmsCode(JobTestSupport.MOBILE));
        assertTrue(go.isEnabled());
        go.performClick();
        JobTestSupport.idleUntil(confirm::isFinishing);
    }

    /** The company's warehouses and product groups as stored, "warehouses/groups" (each name#id, if asked). */
    private String names(String corp, boolean ids) {
        List<String> out = new ArrayList<>();
        for (String kind : new String[]{"scm/warehouse", "scm/productGroup"}) {
            out.add(server.records(kind).stream().filter(x -> corp.equals(x.get("corpId")))
                    .map(x -> (x.containsKey("warehouseName") ? x.get("warehouseName") : x.get("groupName")) + (ids ? "#" + x.get("id") : ""))
                    .collect(java.util.stream.Collectors.joining(",")));
        }
        return String.join("/", out);
    }

    /**
     * J08: 清空业务数据 takes the company's receipt but keeps what it works with: its customer and category, its product 丙方托盘
     * (in its 默认分组, not made again), its 默认仓库 (the one it had) and its fund account are listed still.
     */
    @Test
    public void businessDataClearKeepsProductsWarehousesAndAccounts() throws InterruptedException {
        String corp = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId();
        Activity customer = open(CustomerAddActivity.class, CustomerAddActivity.Companion.newIntentIndex(RuntimeEnvironment.getApplication(), null));
        clickText(customer, "客户");
        ((SuperMenuItemView) customer.findViewById(R.id.miv_name)).setCenterRightEditString("丙客户");
        customer.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("setting/customer").isEmpty());
        categoryAndProduct("托盘收入", "丙方托盘");
        Activity account = open(AccountAddActivity.class, AccountAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1"));
        ((SuperMenuItemView) account.findViewById(R.id.miv_account_name)).setCenterRightEditString("备用金");
        ((SuperMenuItemView) account.findViewById(R.id.miv_init_balance)).setCenterRightEditString("0");
        account.findViewById(R.id.miv_user).performClick();
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部用户");
        Thread.sleep(1100); // the save button (ClickProxy) takes one click a second, by the wall clock
        account.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(account::isFinishing);
        Activity desk = open(ChuNaReceiptHomeActivity.class, ChuNaReceiptHomeActivity.newIndexIntent(RuntimeEnvironment.getApplication()));
        awaitText(desk, "未确认收款");
        desk.findViewById(R.id.ll_qtsk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        J32FundAccountJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "借入款");
        Activity borrow = open(BorrowAddActivity.class, shadowOf(desk).getNextStartedActivity());
        JobTestSupport.idleUntil(() -> borrow.findViewById(R.id.bw_btn_center) != null);
        ((SuperMenuItemView) borrow.findViewById(R.id.miv_amount)).setCenterRightEditString("5000");
        borrow.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(borrow::isFinishing);
        assertEquals(1, server.records("cashier/rp").size());
        String before = names(corp, true);

        clearWithCodes(JobTestSupport.CORP_NAME, R.id.tv_delete_biz_data);
        assertTrue(server.records("cashier/rp").isEmpty());
        assertEquals(before, names(corp, true)); // the same 默认仓库 and 默认分组, none made again
        awaitText(ProjFinScreens.open(ProductActivity.newInstance(RuntimeEnvironment.getApplication())), "丙方托盘");
        awaitText(ProjFinScreens.open(IntentUtil.getTransFragmentIntent(RuntimeEnvironment.getApplication(), PickWarehouseFragment.class,
                new ParamsBean().setListShowAll(false).setStatus("1"))), "默认仓库");
        awaitText(open(AccountListActivity.class, AccountListActivity.newIndexIntent(RuntimeEnvironment.getApplication())), "备用金");
        awaitText(open(CustomerActivity.class, BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), new BuildDialogItem("客户/供应商", "105"))), "丙客户");
        Activity history = open(ChuNaHistoryListActivity.class, ChuNaHistoryListActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1"));
        awaitText(history, "暂无数据");
        assertFalse(screenText(history).contains("5,000") || screenText(history).contains("5000"));
        assertEquals(1, server.records("setting/category").size()); // its category kept
    }

    /**
     * J09: the opened company's plan has expired: the expiry page shows, its trial form worded and its book-demo form
     * sending the mobile with its area code; the book and branch pages count the companies and branches in use; the
     * no-authority page names the service contact; the space page reads the plan's space and what is used; the branch
     * lock-out lists below its description with its buttons; the user-limit page's staff list shows who may log in, and
     * a member stopped there may no longer.
     */
    @Test
    public void lockOutPagesOpen() {
        Activity expired = openFragment(FreshCorpVipExpireFragment.class, new ParamsBean());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(expired.isFinishing());
        clickText(expired, "免费延长试用期"); // the trial form: named, its area code and buttons worded
        View trial = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String word : new String[]{"免费延长试用期", "+86", "获取验证码", "提交"}) assertTrue(word, find(trial, word) != null);
        ShadowDialog.getLatestDialog().dismiss();
        clickText(expired, "预约演示"); // the book-demo form sends the mobile with its area code
        View demo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditTextWithDel) demo.findViewById(R.id.et_mobile)).setText("13800000092");
        ((EditTextWithDel) demo.findViewById(R.id.et_name)).setText("王五");
        find(demo, "提交").performClick();
        JobTestSupport.idleUntil(() -> !server.records("main/userSubmission").isEmpty());
        assertEquals("(+86)13800000092", server.records("main/userSubmission").get(0).get("mobile"));

        seed(StubServer.CORPS, "corpName", "第二公司"); // the user's second company: counted as in use
        awaitText(openFragment(CorpBookExceedFragment.class, new ParamsBean()), "当前账套数：2个");

        Activity noAuth = openFragment(CorpNoAuthorityFragment.class, new ParamsBean());
        awaitText(noAuth, "没有权限");
        awaitText(noAuth, "客服咨询：" + JobTestSupport.MOBILE);
        awaitText(noAuth, "切换账套");
        noAuth.findViewById(R.id.tv_change_corp).performClick();
        assertTrue(next(noAuth).toUri(0).contains(CorpManagerFragment.class.getName()));

        Activity space = openFragment(CorpSpaceExceedFragment.class, new ParamsBean());
        awaitText(space, "最大空间数：1G");
        awaitText(space, "当前空间数：0.00G");

        seed("setting/branch", "branchName", "华东分公司", "status", "1");
        awaitText(openFragment(CorpBranchExceedFragment.class, new ParamsBean()), "当前分公司数：1家");

        Activity branches = openFragment(DisableBranchesFragment.class, new ParamsBean().setQuantity(1));
        awaitText(branches, "可停用分公司，请至少选择1个(已选：0个）");
        awaitText(branches, "取消");
        branches.findViewById(R.id.bw_btn_right).performClick(); // 保存
        assertEquals("至少选择1个分公司进行停用", toastText());
        assertTrue(branches.findViewById(R.id.recycler_view).getParent() == branches.findViewById(R.id.refresh_layout));

        String other = seed("setting/user", "nickname", "李四", "mobile", "13800000093", "canLogin", "1", "status", "1");
        Activity staff = openFragment(DisableStaffListFragment.class, new ParamsBean());
        awaitText(staff, JobTestSupport.MOBILE);
        awaitText(staff, "合计：2人");
        clickText(staff, "李四");
        clickText(staff, "停用员工"); // checked on the server, then confirmed on the preview
        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1]; // past the pages the earlier steps started
        JobTestSupport.idleUntil(() -> (preview[0] = shadowOf(staff).getNextStartedActivityForResult()) != null
                && preview[0].intent.toUri(0).contains("DisableStaffPreviewFragment"));
        Activity confirm = open(FragmentContainerActivity.class, preview[0].intent);
        clickText(confirm, "确定");
        shadowOf(staff).receiveResult(preview[0].intent, shadowOf(confirm).getResultCode(), null);
        awaitText(staff, "合计：1人");
        assertEquals("0", server.records("setting/user").stream().filter(u -> other.equals(u.get("id"))).findFirst().get().get("canLogin"));
    }
}
