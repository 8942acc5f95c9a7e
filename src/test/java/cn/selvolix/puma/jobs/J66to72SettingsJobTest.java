package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.activity.setting.category.CategoryActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductAddActivity;
import cn.selvolix.puma.ui.activity.setting.product.ProductCheckActivity;
import cn.selvolix.puma.ui.activity.setting.role.RoleFuncsSetActivity;
import cn.selvolix.puma.ui.fragment.setting.category.CategoryAddActivity;
import cn.selvolix.puma.ui.fragment.setting.category.SubCategoryAddActivity;
import cn.selvolix.puma.ui.fragment.setting.role.RoleAddFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickSubjectFragment;
import cn.selvolix.puma.ui.fragment.setting.subject.SubjectAddActivity;
import cn.selvolix.puma.ui.setting.corp.CorpActivity;
import cn.selvolix.puma.ui.setting.corp.contract.BranchListContract;
import cn.selvolix.puma.ui.setting.deptStaff.DepartmentStaffActivity;
import cn.selvolix.puma.ui.setting.deptStaff.StaffAddActivity;
import cn.selvolix.puma.ui.setting.user.UserBindMobileActivity;
import cn.selvolix.puma.ui.setting.user.contract.ResetPswContract;
import cn.selvolix.puma.ui.setting.workflow.WorkflowTemplatesFragment;
import cn.selvolix.stubserver.StubServer;

/** Settings J66-J72 (Mine tab): each screen is run as a user runs it against the stand-in. */
public class J66to72SettingsJobTest extends SettingsJobBase {

    /** J66 tab 我的 shows the user, the company and the settings grid. */
    @Test
    public void mineTabShowsUserAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_five).performClick();
        awaitText(main, JobTestSupport.MOBILE);
        awaitText(main, JobTestSupport.CORP_NAME);
        awaitText(main, "产品服务");
        awaitText(main, "草稿箱");
        awaitText(main, "到期"); // the plan card: the company's plan, expired
        awaitText(main, "主管理员"); // the owner's role
    }

    /** J66 更换手机: the old number's code opens the new-number step, where a wrong code is refused and the right one changes the mobile. */
    @Test
    public void mobileChangeChecksTheNewNumbersCode() {
        ParamsBean flag = new ParamsBean();
        flag.flag = UserBindMobileActivity.VERIFY_MOBILE; // as 我的信息 opens it for a user with a mobile
        Activity verify = open(UserBindMobileActivity.Companion.newIndexIntent(context(), flag));
        awaitText(verify, JobTestSupport.MOBILE); // the old number, +86 before it
        assertTrue(screenText(verify).contains("+86"));
        assertEquals("身份验证", ((androidx.appcompat.widget.Toolbar) verify.findViewById(R.id.toolbar)).getTitle().toString()); // the title on the bar,
        assertEquals("原手机号", ((TextView) verify.findViewById(R.id.tv_title)).getText().toString()); // the field's label kept
        ((TextView) verify.findViewById(R.id.smsCode)).setText(smsCode(verify, JobTestSupport.MOBILE, ""));
        String verifyKey = GlideHeaderInterceptor.imageKey;
        verify.findViewById(R.id.btn_next).performClick();
        Activity change = open(JobTestSupport.nextStarted(verify));
        awaitText(change, "修改手机号");
        assertEquals("新手机号", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        String newMobile = "13900000009";
        ((TextView) change.findViewById(R.id.et_phone_number)).setText(newMobile);
        String code = smsCode(change, newMobile, verifyKey); // the new step loads its own picture code
        ((TextView) change.findViewById(R.id.smsCode)).setText(code + "1");
        change.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误");
        ((TextView) change.findViewById(R.id.smsCode)).setText(code);
        change.findViewById(R.id.btn_next).performClick();
        JobTestSupport.idleUntil(() -> newMobile.equals(server.records(StubServer.USERS).get(0).get("mobile")));
        String uid = String.valueOf(server.records(StubServer.USERS).get(0).get("id"));
        assertEquals(newMobile, server.records("setting/user").stream().filter(u -> uid.equals(u.get("id"))).findFirst().get().get("mobile"));
    }

    /** J66 注销账号 lists the user's companies; the confirm step refuses a wrong code, the right one removes the user and its companies. */
    @Test
    public void cancelAccountRemovesTheUserAndItsCompanies() {
        Activity cancel = open(cn.selvolix.puma.ui.setting.user.CancelAccountActivity.Companion.newIndexIntent(context()));
        awaitText(cancel, JobTestSupport.CORP_NAME);
        cancel.findViewById(R.id.tv_confirm).performClick();
        Activity confirm = open(JobTestSupport.nextStarted(cancel));
        ((TextView) confirm.findViewById(R.id.et_phone_number)).setText(JobTestSupport.MOBILE);
        String code = smsCode(confirm, JobTestSupport.MOBILE, "");
        ((TextView) confirm.findViewById(R.id.smsCode)).setText(code + "1");
        confirm.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误");
        ((TextView) confirm.findViewById(R.id.smsCode)).setText(code);
        confirm.findViewById(R.id.btn_next).performClick();
        JobTestSupport.idleUntil(() -> server.records(StubServer.USERS).isEmpty());
        assertTrue(server.records(StubServer.CORPS).isEmpty());
    }

    /** Types the picture code the screen loaded (a new one, keyed other than lastKey), asks for the SMS code to the mobile and returns it. */
    private String smsCode(Activity screen, String mobile, String lastKey) {
        JobTestSupport.idleUntil(() -> server.lastRandCode() != null && !lastKey.equals(GlideHeaderInterceptor.imageKey));
        ((TextView) screen.findViewById(R.id.et_image_code)).setText(server.lastRandCode());
        screen.findViewById(R.id.tv_resend).performClick();
        JobTestSupport.idleUntil(() -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }

    /** J66 收款账户: an account added from 我的信息 is the user's own, counted on 我的信息 and on the user's staff form. */
    @Test
    public void ownAccountIsCounted() {
        Activity info = open(cn.selvolix.puma.ui.setting.user.UserInfoActivity.Companion.newIndexIntent(context()));
        SuperMenuItemView accounts = info.findViewById(R.id.miv_account);
        JobTestSupport.idleUntil(() -> "0个".equals(accounts.getCenterRightTextString()));
        accounts.performClick();
        Activity list = open(JobTestSupport.nextStarted(info));
        JobTestSupport.tapMenuItem(list, R.id.action_add);
        Activity form = open(JobTestSupport.nextStarted(list));
        form.findViewById(R.id.bw_btn_center).performClick(); // empty: refused with the first required row's tip, nothing stored
        awaitToast("请输入开户银行");
        assertTrue(server.records("setting/payeeAccount").isEmpty());
        ((SuperMenuItemView) form.findViewById(R.id.miv_account_name)).setCenterRightEditString("张三");
        ((SuperMenuItemView) form.findViewById(R.id.miv_account_no)).setCenterRightEditString("6222000011112222");
        ((SuperMenuItemView) form.findViewById(R.id.miv_bank)).setCenterRightEditString("招商银行");
        form.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(form::isFinishing);
        seed("setting/payeeAccount", "payeeId", "9", "isUserId", "0", "accountType", "1", "accountName", "客户乙", "accountNo", "6222000099990000"); // another payee's

        SuperMenuItemView counted = open(cn.selvolix.puma.ui.setting.user.UserInfoActivity.Companion.newIndexIntent(context())).findViewById(R.id.miv_account);
        JobTestSupport.idleUntil(() -> "1个".equals(counted.getCenterRightTextString()));
        String me = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId();
        Activity staff = open(cn.selvolix.puma.ui.setting.deptStaff.StaffEditActivity.newIndexIntent(context(), new cn.selvolix.commonbiz.bean.common.Staff(JobTestSupport.MOBILE, me)));
        JobTestSupport.idleUntil(() -> "1".equals(((SuperMenuItemView) staff.findViewById(R.id.miv_account)).getCenterRightTextString()));
        staff.findViewById(R.id.miv_account).performClick(); // its 收款账户: the user's own only
        Activity own = open(JobTestSupport.nextStarted(staff));
        awaitText(own, "张三  6222000011112222");
        assertFalse(screenText(own).contains("客户乙"));
    }

    /** J66 password change: a wrong old password is refused; the right one changes the stored password. */
    @Test
    public void passwordChangeChecksTheOldPassword() {
        ResetPswContract.P p = new ResetPswContract.P();
        p.attachView(context(), new ResetPswContract.View() {
            public void onSuccess() { answers.add("changed"); }
            public void onHasOldPsw(boolean has) { answers.add(has); }
            public void onError() { answers.add("refused"); }
        });
        p.hashOldPsw();
        assertEquals(true, answer(1));
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPassword", MD5.getMD5("wrong"));
        params.put("password", MD5.getMD5("newpass1"));
        p.doSetPsw(params);
        assertEquals("refused", answer(2));
        params.put("oldPassword", MD5.getMD5(JobTestSupport.PASSWORD));
        p.doSetPsw(new HashMap<>(params));
        assertEquals("changed", answer(3));
        assertEquals(MD5.getMD5("newpass1"), server.records("main/reg/user").get(0).get("pumaPassword"));

        // the screen: old, new and confirmed passwords, then 保存
        Activity reset = open(cn.selvolix.puma.ui.setting.user.ResetPswActivity.Companion.newIndexIntent(context()));
        JobTestSupport.idleUntil(() -> reset.findViewById(R.id.miv_org_psw).getVisibility() == android.view.View.VISIBLE); // the user has a password
        ((SuperMenuItemView) reset.findViewById(R.id.miv_org_psw)).setCenterRightEditString("newpass1");
        ((SuperMenuItemView) reset.findViewById(R.id.miv_new_psw)).setCenterRightEditString("newpass2");
        ((SuperMenuItemView) reset.findViewById(R.id.miv_new_psw_confirm)).setCenterRightEditString("newpass2");
        reset.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> MD5.getMD5("newpass2").equals(server.records("main/reg/user").get(0).get("pumaPassword")));
    }

    /** J67 a product: the empty name is refused with its tip, then it is saved, listed and checked. */
    @Test
    public void productIsAddedListedAndChecked() {
        ProductAddActivity add = open(ProductAddActivity.newIndexIntent(context()));
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null); // the form is inflated off the main thread
        add.findViewById(R.id.bw_btn_center).performClick();
        awaitToast("请输入产品名称");
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_name)).setCenterLeftEditString("螺丝");
        add.findViewById(R.id.miv_product_classify).performClick(); // the group is picked from the company's groups: 默认分组, made with it
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity groups = open(pick);
        awaitText(groups, "默认分组");
        tapRow(groups, "默认分组");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        add.findViewById(R.id.miv_product_unit).performClick(); // the unit is picked from the company's units
        pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity units = open(pick);
        awaitText(units, "千克");
        tapRow(units, "个");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(units).getResultIntent());
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_type)).setCenterLeftTextString("库存商品");
        ((SuperMenuItemView) add.findViewById(R.id.miv_product_barcode)).setCenterLeftEditString("6901234567890");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("scm/product").isEmpty());
        Map<String, Object> saved = server.records("scm/product").get(0);
        assertEquals("螺丝", saved.get("productName"));
        assertEquals("默认分组", saved.get("groupName"));
        assertEquals("个", saved.get("unit"));

        awaitText(open(ProductActivity.newInstance(context())), "螺丝");
        awaitText(open(ProductCheckActivity.newIndexIntent(context(), String.valueOf(saved.get("id")))), "默认分组");
        // a 销售订单's line picks it from the product picker
        ParamsBean order = new ParamsBean();
        order.setBizType("201");
        Activity products = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.fragment.component.pick.PickProductFragment.class, order));
        awaitText(products, "螺丝");
        tapRow(products, "螺丝");
        assertEquals("螺丝", ((cn.selvolix.commonbiz.bean.common.Product) shadowOf(products).getResultIntent().getSerializableExtra("data")).getProductName());
        // a document line's scan reads its barcode: the product stored with it is picked
        Activity scan = open(cn.selvolix.puma.ui.activity.component.scan.ProductCaptureByCodeActivity.newIndexIntent(context(), new ParamsBean()));
        ((cn.selvolix.commonbiz.support.scan.BaseCaptureActivity) scan).handleDecode(
                new com.google.zxing.Result("6901234567890", null, null, com.google.zxing.BarcodeFormat.EAN_13), null); // as the camera's decoder hands it over
        JobTestSupport.idleUntil(scan::isFinishing);
        assertEquals("螺丝", ((cn.selvolix.commonbiz.bean.common.Product) shadowOf(scan).getResultIntent().getSerializableExtra("data")).getProductName());
    }

    /** J67 a product's bar-code scan passes over a QR code and takes the bar code. */
    @Test
    public void productScanTakesBarCodesOnly() {
        Activity scan = open(cn.selvolix.commonbiz.support.scan.ProductCaptureActivity.newIndexIntent(context()));
        ((cn.selvolix.commonbiz.support.scan.BaseCaptureActivity) scan).handleDecode(
                new com.google.zxing.Result("https://example.com/p/1", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        assertFalse(scan.isFinishing());
        ((cn.selvolix.commonbiz.support.scan.BaseCaptureActivity) scan).handleDecode(
                new com.google.zxing.Result("6901234567890", null, null, com.google.zxing.BarcodeFormat.EAN_13), null);
        assertEquals("6901234567890", shadowOf(scan).getResultIntent().getStringExtra("productCode"));
    }

    /** J67 a product's 库存类型 turned to 非库存产品 and back to 库存产品 shows its opening stock again. */
    @Test
    public void openingStockReturnsWithTheStockType() {
        ProductAddActivity add = open(ProductAddActivity.newIndexIntent(context()));
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null); // the form is inflated off the main thread
        pickProductType(add, 0);
        assertEquals(android.view.View.GONE, add.findViewById(R.id.prod_init).getVisibility());
        pickProductType(add, 1);
        assertEquals("库存产品", ((SuperMenuItemView) add.findViewById(R.id.miv_product_type)).getCenterLeftTextString());
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.prod_init).getVisibility());
    }

    /** 库存类型's wheel turned to the given type, then 确定. */
    private static void pickProductType(Activity add, int type) {
        add.findViewById(R.id.miv_product_type).performClick();
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(sheet).setValue(type);
        DocJobBase.find(sheet, "确定").performClick();
    }

    /** J68 an income category: refused without a name, saved with name and subject, listed on its tab. */
    @Test
    public void categoryIsAddedAndListed() {
        seed("setting/category", "categoryName", "利息收入", "rpType", "1", "status", "1");
        Activity add = open(CategoryAddActivity.newIndexIntent(context(), 1));
        add.findViewById(R.id.bw_btn_center).performClick();
        awaitToast("请输入类别名称");
        ((SuperMenuItemView) add.findViewById(R.id.miv_category_name)).setCenterRightEditString("咨询收入");
        add.findViewById(R.id.miv_subject).performClick(); // the picker offers the standard subjects made with the company
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity subjects = open(picker);
        awaitText(subjects, "6001  主营业务收入");
        tapRow(subjects, "6001  主营业务收入");
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, shadowOf(subjects).getResultIntent());
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> server.records("setting/category").size() == 2);
        assertEquals("6001", server.records("setting/category").get(0).get("subjectCode"));
        // the category keeps its subject's id and name, which its sub-categories' subject picker starts from
        assertEquals(subject6001().get("id"), server.records("setting/category").get(0).get("subjectId"));
        assertEquals("主营业务收入", server.records("setting/category").get(0).get("subjectName"));

        Activity list = open(CategoryActivity.newInstance(context()));
        awaitText(list, "咨询收入");
        // the category's page offers its sub-categories: nothing is booked on it yet, so the add form opens
        tapRow(list, "咨询收入");
        seed("setting/category", "categoryName", "讲课收入", "rpType", "1", "status", "1",
                "pid", server.records("setting/category").get(0).get("id"));
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        awaitText(detail, "咨询收入");
        awaitText(detail, "讲课收入"); // its sub-category, and no other top category as its own
        assertTrue(!screenText(detail).contains("利息收入"));
        detail.findViewById(R.id.bw_btn_center).performClick();
        java.util.List<String> started = new java.util.ArrayList<>();
        Intent[] form = new Intent[1];
        try {
            JobTestSupport.idleUntil(() -> {
                Intent i = shadowOf(detail).getNextStartedActivity();
                if (i != null) started.add(i.getComponent().getClassName() + " " + i.getStringExtra(IntentUtil.EXTRA_FRAGMENT));
                if (i != null && SubCategoryAddActivity.class.getName().equals(i.getComponent().getClassName())) form[0] = i;
                return form[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("started: " + started, e);
        }
        Activity sub = open(form[0]); // 新增子类 under its parent, with no blank row at its foot
        awaitText(sub, "咨询收入");
        assertEquals(android.view.View.GONE, sub.findViewById(R.id.miv_subject).getVisibility());
    }

    /** J68 a category limited to a department, saved from its edit form without the department picker, keeps its department. */
    @Test
    public void categoryEditKeepsItsDepartments() {
        String dept = String.valueOf(seed("setting/dept", "deptName", "销售部").get("id"));
        seed("setting/category", "categoryName", "利息收入", "rpType", "1", "status", "1", "depts", "|" + dept + "|");
        Activity list = open(CategoryActivity.newInstance(context()));
        awaitText(list, "利息收入");
        tapRow(list, "利息收入");
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        awaitText(detail, "利息收入");
        detail.findViewById(R.id.miv_category_name).performClick();
        Activity edit = open(shadowOf(detail).getNextStartedActivity());
        edit.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(edit::isFinishing);
        assertEquals("|" + dept + "|", server.records("setting/category").get(0).get("depts"));
    }

    /** J68 a sub-subject: the picker's add button opens the subject form at the next code; saved, it is listed under its parent. */
    @Test
    public void subSubjectIsAddedFromThePicker() {
        ParamsBean bean = new ParamsBean();
        bean.setCategoryType(1);
        Activity picker = open(IntentUtil.getFragmentIntent(context(), PickSubjectFragment.class, bean));
        awaitText(picker, "6001  主营业务收入"); // a standard subject made with the company: its row's 添加下级科目
        row(picker, "6001  主营业务收入").findViewById(R.id.ll_add_sub).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Activity form = open(shadowOf(picker).getNextStartedActivity());
        assertEquals(SubjectAddActivity.class, form.getClass());
        awaitText(form, "主营业务收入"); // the parent row
        awaitText(form, "600101"); // the next free code under the parent
        form.findViewById(R.id.bw_btn_center).performClick();
        awaitToast("请输入科目名称");
        ((SuperMenuItemView) form.findViewById(R.id.miv_name)).setCenterRightEditString("利息收入");
        form.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(form::isFinishing);
        assertEquals(subject6001().get("id"), server.records("setting/subject").get(0).get("pid"));
        // the parent now opens its sub-subjects, the new one among them
        Activity again = open(IntentUtil.getFragmentIntent(context(), PickSubjectFragment.class, bean));
        awaitText(again, "6001  主营业务收入");
        row(again, "6001  主营业务收入").findViewById(R.id.ll_is_has_sub).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity sub = open(shadowOf(again).getNextStartedActivity());
        awaitText(sub, "600101  利息收入");
    }

    /** J68 添加下级科目 on a second subject opens the form under that subject, not the one tapped first. */
    @Test
    public void subSubjectFormFollowsTheTappedSubject() {
        ParamsBean bean = new ParamsBean();
        bean.setCategoryType(1);
        Activity picker = open(IntentUtil.getFragmentIntent(context(), PickSubjectFragment.class, bean));
        awaitText(picker, "6001  主营业务收入");
        row(picker, "6001  主营业务收入").findViewById(R.id.ll_add_sub).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Activity first = open(shadowOf(picker).getNextStartedActivity());
        awaitText(first, "600101");
        first.finish(); // back without saving
        awaitText(picker, "6051  其他业务收入");
        row(picker, "6051  其他业务收入").findViewById(R.id.ll_add_sub).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Activity form = open(shadowOf(picker).getNextStartedActivity());
        awaitText(form, "其他业务收入"); // the parent row
        awaitText(form, "605101"); // the next free code under that parent
    }

    /** J69 the company page shows the opened company's record under its rows. */
    @Test
    public void companyPageShowsTheCompany() {
        Activity corp = open(CorpActivity.newInstance(context()));
        awaitText(corp, JobTestSupport.CORP_NAME);
        assertTrue(screenText(corp).contains("所属行业"));
        assertTrue(screenText(corp).contains("纳税类型"));
        // 公司人数 is picked from the staff-number brackets (the wheel turned to its second) and saved with the company
        corp.findViewById(R.id.miv_staff_num).performClick();
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公司人数") != null);
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(sheet).setValue(1);
        DocJobBase.find(sheet, "确定").performClick();
        assertTrue(screenText(corp).contains("21-50人"));
        corp.findViewById(R.id.bw_btn_center).performClick();
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the tax type's tip, confirmed
        if (tip.isShowing() && tip.findViewById(R.id.bw_btn_right) != null) tip.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> "2".equals(server.records(StubServer.CORPS).get(0).get("corpScale")));
        awaitText(open(CorpActivity.newInstance(context())), "21-50人");
    }

    /** The first wheel under the view. */
    private static android.widget.NumberPicker wheel(android.view.View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker w = wheel(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** J69 a branch's 删除 first asks for the branch's staff; with none, its confirmation deletes the branch. */
    @Test
    public void branchDeleteAsksForItsStaffFirst() {
        seed("setting/branch", "branchName", "北京分公司", "status", "1");
        Activity corp = open(CorpActivity.newInstance(context()));
        DocJobBase.clickText(corp, "分公司"); // the tab
        awaitText(corp, "北京分公司");
        tapRow(corp, "北京分公司");
        Activity edit = open(shadowOf(corp).getNextStartedActivityForResult().intent);
        edit.findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(() -> server.requests().contains("GET setting/depts"));
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除该分公司？") != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(edit::isFinishing);
        assertTrue(server.records("setting/branch").isEmpty());
    }

    /** J69 a department: refused without a name, saved from its form. */
    @Test
    public void departmentIsSavedFromItsForm() {
        Activity add = open(IntentUtil.getTransFragmentIntent(context(), cn.selvolix.puma.ui.setting.deptStaff.DeptAddFragment.class, new ParamsBean()));
        add.findViewById(R.id.bw_btn_center).performClick();
        awaitToast("请输入部门名称");
        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("销售部");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(add::isFinishing);
        assertEquals("销售部", server.records("setting/dept").get(0).get("deptName"));
    }

    /** J69 branches: listed, then disabled; the stand-in's branch record holds the new status. */
    @Test
    public void branchIsListedAndDisabled() {
        seed("setting/branch", "branchName", "北京分公司", "status", "1");
        BranchListContract.P p = new BranchListContract.P();
        p.attachView(context(), new BranchView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        BranchListBean bean = answer(1);
        assertEquals("北京分公司", bean.getList().get(0).getBranchName());
        p.updateBranchStatus(bean.getList().get(0).getBranchId(), "0");
        assertEquals("enabled", answer(2));
        assertEquals("0", server.records("setting/branch").get(0).get("status"));
    }

    /** J70 a staff member: saved with the mobile under its country code, listed under departments and staff. */
    @Test
    public void staffIsAddedAndListed() {
        seed("setting/dept", "deptName", "财务部");
        Activity add = open(StaffAddActivity.newIndexIntent(context()));
        ((android.widget.EditText) add.findViewById(R.id.et_mobile)).setText("13900000002");
        ((SuperMenuItemView) add.findViewById(R.id.miv_contact)).setCenterRightEditString("李四");
        ((SuperMenuItemView) add.findViewById(R.id.miv_funcs_authority)).setCenterRightTextString("出纳");
        ((SuperMenuItemView) add.findViewById(R.id.miv_open_account)).getRightSwitch().performClick(); // 开通账号: may log in
        assertTrue(((SuperMenuItemView) add.findViewById(R.id.miv_account_no)).getTvItemIsMust()); // its account's 账号 is marked required
        add.findViewById(R.id.checkbox_account).performClick(); // 添加收款账户
        ((SuperMenuItemView) add.findViewById(R.id.miv_account_name)).setCenterRightEditString("李四");
        ((SuperMenuItemView) add.findViewById(R.id.miv_account_no)).setCenterRightEditString("6222000033334444");
        ((SuperMenuItemView) add.findViewById(R.id.miv_bank)).setCenterRightEditString("招商银行");
        add.findViewById(R.id.bw_btn_center).performClick();
        // the admin's own staff record is there from sign-in: wait for the added one
        JobTestSupport.idleUntil(() -> server.records("setting/user").size() == 2);
        assertEquals("(+86)13900000002", server.records("setting/user").get(0).get("mobile"));
        // the account is the new staff's own: its form counts it
        Activity edit = open(cn.selvolix.puma.ui.setting.deptStaff.StaffEditActivity.newIndexIntent(context(),
                new cn.selvolix.commonbiz.bean.common.Staff("李四", String.valueOf(server.records("setting/user").get(0).get("id")))));
        JobTestSupport.idleUntil(() -> "1".equals(((SuperMenuItemView) edit.findViewById(R.id.miv_account)).getCenterRightTextString()));

        Activity list = open(DepartmentStaffActivity.newInstance(context()));
        awaitText(list, "财务部");
        awaitText(list, "李四");
        // a department row opens the staff under it
        tapRow(list, "财务部");
        Intent next = shadowOf(list).getNextStartedActivity();
        ParamsBean params = (ParamsBean) next.getBundleExtra(IntentUtil.EXTRA_BUNDLE).getSerializable(ParamsBean.KEY);
        assertEquals("财务部", params.getDepartment().getDeptName());

        // 李四, registered with that mobile, logs in: the company list shows the company that added him under 我加入的
        server.seed(StubServer.USERS, Map.of("mobile", "13900000002", "password", "lisi-pw"));
        Activity corps = open(JobTestSupport.logIn("13900000002", "lisi-pw"));
        awaitText(corps, "我加入的");
        awaitText(corps, JobTestSupport.CORP_NAME);
        // he opens it (its row's 进入账套): the company's plan decides, as for its owner, here its expired trial's licence page
        tapRow(corps, JobTestSupport.CORP_NAME);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入账套");
        Intent gate = JobTestSupport.nextStarted(corps);
        assertTrue(gate.toUri(0), gate.toUri(0).contains(cn.selvolix.puma.ui.user.invalid.CorpVipExpireFragment.class.getName()));
        assertEquals(server.records(StubServer.CORPS).get(0).get("id"), cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId());
        awaitText(open(gate), "当前套餐： 试用版");
        // registered, he is the staff record the admin added, not a second one: 部门与员工 and 允许登录员工明细 count the admin and him
        JobTestSupport.logIn(JobTestSupport.MOBILE, JobTestSupport.PASSWORD);
        awaitText(open(DepartmentStaffActivity.newInstance(context())), JobTestSupport.CORP_NAME + "（2）");
        // the admin stops him on 允许登录员工明细 (停用员工, confirmed on its preview); logging in again, he has no company
        Activity staff = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.user.invalid.DisableStaffListFragment.class, new ParamsBean()));
        awaitText(staff, "合计：2人");
        DocJobBase.clickText(staff, "李四");
        DocJobBase.clickText(staff, "停用员工");
        Intent[] preview = new Intent[1];
        JobTestSupport.idleUntil(() -> { // past the screens the logins started
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(staff).getNextStartedActivityForResult();
            if (started != null && started.intent.toUri(0).contains("DisableStaffPreviewFragment")) preview[0] = started.intent;
            return preview[0] != null;
        });
        Activity confirm = open(preview[0]);
        DocJobBase.clickText(confirm, "确定");
        shadowOf(staff).receiveResult(preview[0], shadowOf(confirm).getResultCode(), null);
        JobTestSupport.idleUntil(() -> server.records("setting/user").stream().anyMatch(u -> "李四".equals(u.get("realName")) && "0".equals(u.get("canLogin"))));
        Intent again = JobTestSupport.logIn("13900000002", "lisi-pw");
        assertTrue(again.toUri(0), again.toUri(0).contains(cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment.class.getName()));
        // the admin opens him (部门与员工 → 李四 → 编辑员工): his record loads, 开通账号 off; turned on and saved, that record may log in again
        JobTestSupport.logIn(JobTestSupport.MOBILE, JobTestSupport.PASSWORD);
        Activity people = open(DepartmentStaffActivity.newInstance(context()));
        awaitText(people, "李四");
        tapRow(people, "李四");
        Activity form = open(JobTestSupport.nextStarted(people));
        awaitText(form, "13900000002");
        assertEquals("李四", ((SuperMenuItemView) form.findViewById(R.id.miv_contact)).getCenterRightEditString());
        SuperMenuItemView canLogin = form.findViewById(R.id.miv_open_account);
        assertFalse(canLogin.getRightSwitch().isChecked());
        canLogin.getRightSwitch().performClick();
        seed("setting/role", "roleName", "出纳"); // the add form above named no stored role: one is picked (角色权限)
        DocJobBase.clickText(form, "角色权限");
        tickInPicker(form, "出纳");
        form.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(form::isFinishing);
        assertEquals(2, server.records("setting/user").size());
        Intent back = JobTestSupport.logIn("13900000002", "lisi-pw"); // let in: to the company he opened, behind its plan's licence page
        assertTrue(back.toUri(0), back.toUri(0).contains(cn.selvolix.puma.ui.user.invalid.CorpVipExpireFragment.class.getName()));
        // J66: started afresh (no user info kept from his visit before the role), his 我的 names the role his staff record holds
        cn.selvolix.puma.bean.main.MyUserInfoBean.getInstance().setMyUserInfoBean(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btv_five).performClick();
        awaitText(main, "出纳");
    }

    /** J70 a staff member's edit form, opened from its department, shows its company, department, role and locked mobile, and saves. */
    @Test
    public void staffEditShowsItsCompanyDeptAndRole() {
        seed("setting/dept", "deptName", "财务部");
        seed("setting/role", "roleName", "出纳");
        seed("setting/user", "realName", "李四", "mobile", "(+86)13900000002", "branchs", "0", "canLogin", "1", "status", "1", "UUserId", "5",
                "deptIds", server.records("setting/dept").get(0).get("id"), "roles", server.records("setting/role").get(0).get("id"));
        seed("setting/role", "roleName", "销售");
        Activity edit = openStaffEdit("财务部", "李四");
        awaitText(edit, "出纳");
        assertTrue(screenText(edit).contains(JobTestSupport.CORP_NAME));
        assertTrue(screenText(edit).contains("财务部"));
        // J71 角色权限: the picker ticks the held 出纳; 销售 is ticked on and 出纳 off again, so the form holds 销售 alone
        DocJobBase.clickText(edit, "角色权限");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        awaitText(picker, "销售");
        assertTrue(screenText(picker).contains("已选择1个"));
        assertTrue(ticked(picker, "出纳"));
        DocJobBase.clickText(picker, "销售");
        awaitText(picker, "已选择2个");
        DocJobBase.clickText(picker, "出纳");
        awaitText(picker, "已选择1个");
        assertFalse(ticked(picker, "出纳"));
        assertTrue(ticked(picker, "销售"));
        DocJobBase.clickText(picker, "确定");
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("销售", ((SuperMenuItemView) edit.findViewById(R.id.miv_funcs_authority)).getCenterRightTextString());
        // the number shows once under its label; the staff has logged in, so a tap on it tells how it is changed
        assertTrue(screenText(edit).contains("手机号\n+86\n13900000002\n所属公司"));
        int[] at = new int[2];
        edit.findViewById(R.id.et_mobile).getLocationInWindow(at);
        edit.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "该手机号已注册账号，需该员工登录BOSS管账手机端，在设置/头像/我的信息，点击修改手机号操作进行修改") != null);
        ((SuperMenuItemView) edit.findViewById(R.id.miv_contact)).setCenterRightEditString("李四四");
        edit.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(edit::isFinishing);
        assertEquals("李四四", server.records("setting/user").get(0).get("realName"));
        assertEquals("0", server.records("setting/user").get(0).get("branchs"));
        assertEquals(String.valueOf(server.records("setting/role").stream().filter(r -> "销售".equals(r.get("roleName"))).findFirst().get().get("id")),
                String.valueOf(server.records("setting/user").get(0).get("roles"))); // 销售 once, 出纳 gone
        // opened again from its department, the staff member holds 销售 alone
        Activity edit2 = openStaffEdit("财务部", "李四四");
        awaitText(edit2, "李四四");
        assertEquals("销售", ((SuperMenuItemView) edit2.findViewById(R.id.miv_funcs_authority)).getCenterRightTextString());
    }

    /** A staff member's edit form, opened from 部门/员工 through its department's row and its own. */
    private Activity openStaffEdit(String deptName, String staffName) {
        Activity list = open(DepartmentStaffActivity.newInstance(context()));
        awaitText(list, deptName);
        tapRow(list, deptName);
        Activity dept = open(JobTestSupport.nextStarted(list));
        awaitText(dept, staffName);
        tapRow(dept, staffName);
        return open(JobTestSupport.nextStarted(dept));
    }

    /** Whether the picker's row showing the name is ticked. */
    private static boolean ticked(Activity picker, String name) {
        return ((android.widget.CheckBox) row(picker, name).findViewById(R.id.checkbox)).isChecked();
    }

    /** The standard subject 6001 主营业务收入, made with the company. */
    private Map<String, Object> subject6001() {
        return server.records("setting/subject").stream().filter(x -> "6001".equals(x.get("subjectCode"))).findFirst().get();
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        row(activity, text).performClick();
    }

    /** The list row that shows the text. */
    private static android.view.View row(Activity activity, String text) {
        android.view.View row = findText(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        return row;
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** J70 new-member applications: the pending one is counted and listed with who applied. */
    @Test
    public void joinApplicationsAreListed() {
        // 部门/员工 → 邀请 → 复制链接: the clipboard holds the company's join page, on the stand-in's own address
        Activity people = open(DepartmentStaffActivity.newInstance(context()));
        awaitText(people, "公司直属成员");
        android.view.View invite = people.findViewById(R.id.lly_invite); // the company's head offers 邀请
        assertTrue(invite.getHeight() > 0 && DocJobBase.find(invite, "邀请") != null);
        invite.performClick();
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        awaitToast("邀请链接复制成功");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) context().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("请通过以下链接申请加入「" + JobTestSupport.CORP_NAME + "」: " + server.baseUrl() + "share/join?corpId="
                + server.records(StubServer.CORPS).get(0).get("id") + "&branchId=0&deptId=", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
        seed("share/share", "realName", "王五", "branchName", JobTestSupport.CORP_NAME, "status", 0, "writerName", "张三");
        Activity list = open(cn.selvolix.puma.ui.setting.deptStaff.StaffInviteListActivity.Companion.newIndexIntent(context()));
        awaitText(list, "王五");
        awaitText(list, "由 [张三] 邀请加入");
        // approved with a role, the applicant becomes a staff member
        seed("setting/role", "roleName", "出纳");
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_pass).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.miv_funcs_authority).performClick();
        Intent roles = shadowOf(list).getNextStartedActivityForResult().intent;
        java.util.ArrayList<cn.selvolix.commonbiz.bean.common.Role> picked = new java.util.ArrayList<>();
        picked.add(new cn.selvolix.commonbiz.bean.common.Role("出纳", String.valueOf(server.records("setting/role").get(0).get("id"))));
        shadowOf(list).receiveResult(roles, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        dialog.findViewById(R.id.btn_confirm).performClick();
        JobTestSupport.idleUntil(() -> server.records("setting/user").size() == 2);
        assertEquals("王五", server.records("setting/user").get(0).get("realName"));
        assertEquals("1", server.records("share/share").get(0).get("status"));
        assertEquals(server.records(StubServer.CORPS).get(0).get("id"), server.records("setting/user").get(0).get("corpId")); // the company's staff
    }

    /** J70: 拒绝 on a pending applicant listed under one already turned down turns down that applicant, not the next pending one. */
    @Test
    public void rejectTurnsDownTheTappedApplicant() {
        seed("share/share", "realName", "赵一", "branchName", JobTestSupport.CORP_NAME, "status", 0, "writerName", "张三");
        seed("share/share", "realName", "钱二", "branchName", JobTestSupport.CORP_NAME, "status", 0, "writerName", "张三");
        seed("share/share", "realName", "孙三", "branchName", JobTestSupport.CORP_NAME, "status", 0, "writerName", "张三");
        Activity list = open(cn.selvolix.puma.ui.setting.deptStaff.StaffInviteListActivity.Companion.newIndexIntent(context()));
        awaitText(list, "孙三");
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.btn_reject).performClick(); // 孙三, the newest, first
        awaitText(list, "已拒绝");
        assertTrue(DocJobBase.find(rows.getChildAt(1), "钱二") != null);
        rows.getChildAt(1).findViewById(R.id.btn_reject).performClick();
        JobTestSupport.idleUntil(() -> !"0".equals(statusOf("钱二")) || !"0".equals(statusOf("赵一")));
        assertEquals("2", statusOf("钱二"));
        assertEquals("0", statusOf("赵一"));
    }

    private String statusOf(String applicant) {
        for (Map<String, Object> a : server.records("share/share")) if (applicant.equals(a.get("realName"))) return String.valueOf(a.get("status"));
        return null;
    }

    /**
     * J71 a role: saved from its form, which goes on to the role's function settings and its 成员 (the staff holding it); a member
     * granted 销售订单 新增 and 产品服务 查看 there is let in to those (and saves a 销售订单 with a line) and refused the rest, the owner nothing.
     */
    @Test
    public void roleIsAddedAndItsFunctionsOpen() {
        Activity add = open(IntentUtil.getFragmentIntent(context(), RoleAddFragment.class, new ParamsBean()));
        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("出纳");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(RoleFuncsSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("出纳", server.records("setting/role").get(0).get("roleName"));
        seed("setting/user", "realName", "李四", "mobile", "(+86)13900000002", "status", "1", "roles", server.records("setting/role").get(0).get("id"));
        seed("setting/user", "realName", "王五", "mobile", "(+86)13900000003", "status", "1", "canLogin", "1",
                "corpId", server.records(StubServer.CORPS).get(0).get("id"));
        Activity funcs = open(next);
        awaitText(funcs, "出纳");
        // 成员 counts and lists the staff holding the role (李四), not the admin
        SuperMenuItemView members = funcs.findViewById(R.id.miv_staff_num);
        JobTestSupport.idleUntil(() -> "1".equals(members.getCenterRightTextString()));
        members.performClick();
        Activity staff = open(JobTestSupport.nextStarted(funcs));
        awaitText(staff, "李四");
        assertFalse(screenText(staff).contains(JobTestSupport.MOBILE));
        // 新增 picks 王五, who then holds the role and is listed with it
        JobTestSupport.tapMenuItem(staff, R.id.action_add);
        Intent pick = shadowOf(staff).getNextStartedActivityForResult().intent;
        Activity picker = open(pick);
        awaitText(picker, "王五");
        tapRow(picker, "王五");
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(staff).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        awaitText(staff, "王五");
        // a long press on 李四, 删除 and its confirmation take the role off him
        android.view.View row = findText(staff.getWindow().getDecorView(), "李四");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        row.performLongClick();
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> !screenText(staff).contains("李四"));
        // 销售订单's 新增 (its 查看 with it) and 产品服务's 查看 granted row by row
        grant(funcs, "销售订单", "新增");
        grant(funcs, "产品服务", "查看");
        // 王五 logs in to 员工看板: let in to 销售订单's list and its 新增 and to 产品服务; refused 产品服务's 新增 and 收支类别
        server.seed(StubServer.USERS, Map.of("mobile", "13900000003", "password", "wangwu-pw"));
        Activity corps = open(JobTestSupport.logIn("13900000003", "wangwu-pw"));
        awaitText(corps, JobTestSupport.CORP_NAME);
        tapRow(corps, JobTestSupport.CORP_NAME);
        J32FundAccountJobTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入账套");
        JobTestSupport.nextStarted(corps); // its licence page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, "员工看板");
        DocJobBase.clickText(main, "销售订单"); // 工作台's first tile
        Activity contracts = open(JobTestSupport.nextStarted(main));
        JobTestSupport.tapMenuItem(contracts, R.id.action_add);
        Activity order = open(JobTestSupport.nextStarted(contracts));
        assertEquals(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeAddActivity.class, order.getClass());
        fillSaleOrder(order, "XS-71"); // saved (保存) with its line: listed, and its check shows the line
        DocJobBase.pause(); // the single 产品 row folds away
        order.findViewById(R.id.bw_btn_left).performClick();
        JobTestSupport.idleUntil(order::isFinishing);
        DocJobBase.clickText(main, "销售订单");
        awaitText(open(JobTestSupport.nextStarted(main)), "XS-71"); // listed; saved, not submitted, it opens on its check (its row would edit it)
        Activity check = open(cn.selvolix.puma.ui.activity.business.contract.ContractIncomeCheckActivity.newIndexIntent(context(),
                cn.selvolix.commonbiz.bean.common.IntentBean.getInstance(String.valueOf(server.records("biz/contract").get(0).get("id")))));
        awaitText(check, "钢材");
        main.findViewById(R.id.btv_five).performClick(); // 我的
        tapSetting(main, "产品服务");
        Activity products = open(JobTestSupport.nextStarted(main));
        assertEquals(ProductActivity.class, products.getClass());
        assertEquals(0, refusals());
        while (shadowOf(main).getNextStartedActivity() != null) { } // the screens opened above (and its novice guide)
        JobTestSupport.tapMenuItem(products, R.id.action_add);
        assertTrue(refusals() > 0);
        long refused = refusals();
        tapSetting(main, "收支类别");
        assertTrue(refusals() > refused);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the owner is refused nothing
        refused = refusals();
        JobTestSupport.logIn(JobTestSupport.MOBILE, JobTestSupport.PASSWORD);
        tapSetting(main, "收支类别");
        assertEquals(CategoryActivity.class.getName(), JobTestSupport.nextStarted(main).getComponent().getClassName());
        assertEquals(refused, refusals());
        // the rights a role can hold are listed; the 设置 group is granted as a whole
        awaitText(funcs, "产品服务");
        ((android.view.View) findText(funcs.getWindow().getDecorView(), "设置").getParent()).findViewById(R.id.checkbox).performClick();
        JobTestSupport.idleUntil(() -> server.records("setting/roleFunc").stream().anyMatch(f -> "10".equals(f.get("module")) && "all".equals(f.get("codes"))));
        awaitText(funcs, "全部权限");
        // 数据权限 → 销售订单 lists the data rights the role can hold there
        openSaleDataRights(funcs);
    }

    /** 数据权限 → 销售订单 on a role's rights screen: the data rights it opens, shown once 全公司 is listed. */
    private Activity openSaleDataRights(Activity funcs) {
        J32FundAccountJobTest.clickText(funcs.getWindow().getDecorView(), "数据权限");
        awaitText(funcs, "销售订单");
        while (shadowOf(funcs).getNextStartedActivity() != null) { } // the screens opened above
        android.view.View sale = findText(((androidx.fragment.app.FragmentActivity) funcs).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.selvolix.puma.ui.fragment.setting.role.RoleDataFuncsFragment).findFirst().get().getView(), "销售订单");
        while (!(sale.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) sale = (android.view.View) sale.getParent();
        sale.performClick();
        Activity data = open(JobTestSupport.nextStarted(funcs));
        awaitText(data, "全公司");
        return data;
    }

    /** J71 a role's 数据权限 for 销售订单: 指定部门 stays unticked when its picker is left; picked after 全公司, it takes its place. */
    @Test
    public void pickedDepartmentsReplaceAllCompany() {
        seed("setting/dept", "deptName", "销售部", "status", "1");
        Activity add = open(IntentUtil.getFragmentIntent(context(), RoleAddFragment.class, new ParamsBean()));
        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("出纳");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Activity funcs = open(shadowOf(add).getNextStartedActivity());
        Activity data = openSaleDataRights(funcs);
        ((SuperMenuItemView) row(data, "指定部门")).getLeftCb().performClick();
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        screenText(data); // laid out again
        assertFalse(((SuperMenuItemView) row(data, "指定部门")).getLeftCb().isChecked()); // the picker left without a choice
        ((SuperMenuItemView) row(data, "全公司")).getLeftCb().performClick();
        ((SuperMenuItemView) row(data, "指定部门")).getLeftCb().performClick();
        tickInPicker(data, "销售部");
        JobTestSupport.tapMenuItem(data, R.id.action_yes);
        assertEquals("9", ((cn.selvolix.puma.bean.setting.FuncsSettingBean) shadowOf(data).getResultIntent().getSerializableExtra("data")).getCodes());
    }

    /** On the role's function settings, taps the menu's row and ticks the operation on its screen, saved and handed back. */
    private void grant(Activity funcs, String menu, String operation) {
        awaitText(funcs, menu);
        android.view.View row = findText(funcs.getWindow().getDecorView(), menu);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        android.view.ViewGroup rv = (android.view.ViewGroup) row.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(funcs).getNextStartedActivityForResult();
        Activity select = open(pick.intent);
        awaitText(select, operation);
        ((SuperMenuItemView) row(select, operation)).getLeftCb().performClick();
        select.findViewById(R.id.bw_btn_center).performClick();
        int before = server.records("setting/roleFunc").size();
        shadowOf(funcs).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        JobTestSupport.idleUntil(() -> server.records("setting/roleFunc").size() > before);
    }

    private static long lastSettingTap;

    /** Taps 我的's setting tile, past its grid's one-second guard against a double tap. */
    private static void tapSetting(Activity main, String tile) {
        JobTestSupport.idleUntil(() -> System.currentTimeMillis() - lastSettingTap > 1100);
        DocJobBase.clickText(main, tile);
        lastSettingTap = System.currentTimeMillis();
    }

    /** How many times this test was told 您没有该功能的操作权限. */
    private static long refusals() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().filter(t -> t.getView() != null
                && t.getView().findViewById(R.id.tv_toast_show) != null
                && "您没有该功能的操作权限，请联系管理员".contentEquals(((TextView) t.getView().findViewById(R.id.tv_toast_show)).getText())).count();
    }

    /** J72 approval workflows: the templates list names the document groups and their documents. */
    @Test
    public void workflowTemplatesAreListed() {
        Activity list = open(IntentUtil.getFragmentIntent(context(), WorkflowTemplatesFragment.class, new ParamsBean()));
        awaitText(list, "合同/项目");
        awaitText(list, "销售订单");
        assertTrue(screenText(list).contains("会计处理"));
    }

    /** J72 fixed steps: the empty page adds a step, drawn with its approver at once; stored steps are drawn with theirs. */
    @Test
    public void fixedStepIsAddedAndDrawn() {
        seed("workflow/config", "workflowType", "201", "sumitFlag", "1");
        Intent intent = cn.selvolix.puma.ui.setting.workflow.WorkflowTypeAddEditActivity.Companion.newInstance(context(),
                new cn.selvolix.commonbiz.bean.common.CommonItemBean("销售订单", "201"));
        Activity type = open(intent);
        awaitText(type, "点击+添加审批环节");
        ((android.view.View) findText(type.getWindow().getDecorView(), "点击+添加审批环节").getParent()).performClick();
        Intent started = JobTestSupport.nextStarted(type);
        assertEquals(cn.selvolix.puma.ui.setting.workflow.WorkflowFixedAddEditActivity.class.getName(), started.getComponent().getClassName());
        Activity step = open(started);
        ((SuperMenuItemView) step.findViewById(R.id.miv_name)).setCenterRightEditString("主管审批");
        awaitText(step, "业务员直属上级");
        tapRow(step, "业务员直属上级"); // the approver type
        step.findViewById(R.id.bw_btn_save).performClick();
        JobTestSupport.idleUntil(step::isFinishing);
        shadowOf(type).receiveResult(started, Activity.RESULT_OK, shadowOf(step).getResultIntent());
        awaitText(type, "业务员直属上级"); // the new step's approver line, from the save's answer
        seed("setting/role", "roleName", "出纳");
        seed("workflow/step", "workflowDefineId", server.records("workflow/define").get(0).get("id"), "stepName", "财务审批",
                "approverType", "3", "multiPersonMode", "2", "roleId", server.records("setting/role").get(0).get("id"));
        Activity again = open(intent);
        awaitText(again, "主管审批");
        awaitText(again, "业务员直属上级");
        awaitText(again, "出纳会签"); // a role step names its role

        // a step of named members (王小明, who is also copied) names him; 批量修改审批人 王小明 → 李晓红 (as 审批人) names her instead
        String wang = String.valueOf(server.seed("setting/user", Map.of("realName", "王小明", "status", "1", "canLogin", "1")).get("id"));
        String li = String.valueOf(server.seed("setting/user", Map.of("realName", "李晓红", "status", "1", "canLogin", "1")).get("id"));
        seed("workflow/step", "workflowDefineId", server.records("workflow/define").get(0).get("id"), "stepName", "经理审批",
                "approverType", "2", "multiPersonMode", "1", "dto", Map.of("userIds", wang), "copytoIds", wang);
        awaitText(open(intent), "王小明");
        Activity update = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.setting.workflow.UpdateApproverFragment.class, new ParamsBean()));
        for (Object[] pick : new Object[][]{{R.id.miv_orgApprover, "王小明"}, {R.id.miv_newApprover, "李晓红"}}) {
            update.findViewById((Integer) pick[0]).performClick();
            Intent picker = shadowOf(update).getNextStartedActivityForResult().intent;
            Activity staff = open(picker);
            awaitText(staff, (String) pick[1]);
            tapRow(staff, (String) pick[1]);
            shadowOf(update).receiveResult(picker, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        }
        update.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(update::isFinishing);
        awaitText(open(intent), "李晓红");
        assertEquals(wang, server.records("workflow/step").get(0).get("copytoIds")); // its copy-to stays: only 审批人 were changed
    }

    /**
     * J72 conditional approval: 销售订单's 条件审批 adds a flow (none of its documents in approval), whose 发起人 and 员工
     * are picked and whose step names 李晓红; it is listed and reopens with them. A new 销售订单 by its 发起人 goes to
     * 李晓红, and while it waits, 添加 is refused with a sentence.
     */
    @Test
    public void conditionalFlowIsSetAndTaken() {
        seed("workflow/config", "workflowType", "sale_contract", "sumitFlag", "1");
        String me = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId();
        server.seed("setting/user", Map.of("realName", "张经理", "userId", me, "status", "1", "canLogin", "1"));
        String li = String.valueOf(server.seed("setting/user", Map.of("realName", "李晓红", "status", "1", "canLogin", "1")).get("userId"));
        Activity templates = open(IntentUtil.getFragmentIntent(context(), WorkflowTemplatesFragment.class, new ParamsBean()));
        DocJobBase.clickText(templates, "销售订单");
        Intent typeIntent = JobTestSupport.nextStarted(templates);
        Activity type = open(typeIntent);
        ProjFinScreens.tab(type, "条件审批", "点击+添加审批环节");
        androidx.viewpager.widget.ViewPager pager = type.findViewById(R.id.view_pager);
        android.view.View empty = DocJobBase.find(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), "点击+添加审批环节");
        while (!empty.isClickable()) empty = (android.view.View) empty.getParent();
        empty.performClick();
        Intent editIntent = JobTestSupport.nextStarted(type);
        Activity edit = open(editIntent);
        awaitText(edit, "发起人");
        for (int id : new int[]{R.id.cspv_writer, R.id.cspv_user}) { // each picker: 张经理 ticked, 确定
            edit.findViewById(id).findViewById(R.id.tv_add).performClick();
            tickInPicker(edit, "张经理");
            JobTestSupport.idleUntil(() -> screenText(edit).contains("张经理") && DocJobBase.find(edit.findViewById(id), "张经理") != null);
        }
        DocJobBase.clickText(edit, "点击+添加审批环节"); // a step of named members: 李晓红
        Intent stepIntent = JobTestSupport.nextStarted(edit);
        Activity step = open(stepIntent);
        ((SuperMenuItemView) step.findViewById(R.id.miv_name)).setCenterRightEditString("经理审批");
        DocJobBase.clickText(step, "指定成员");
        DocJobBase.clickText(step, "添加");
        tickInPicker(step, "李晓红");
        step.findViewById(R.id.bw_btn_save).performClick();
        JobTestSupport.idleUntil(step::isFinishing);
        shadowOf(edit).receiveResult(stepIntent, Activity.RESULT_OK, shadowOf(step).getResultIntent());
        awaitText(edit, "经理审批");
        shadowOf(type).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        Activity again = open(typeIntent); // listed, and reopened with its conditions and step
        ProjFinScreens.tab(again, "条件审批", "条件审批1");
        tapRow(again, "条件审批1");
        Activity reopened = open(JobTestSupport.nextStarted(again));
        awaitText(reopened, "经理审批");
        assertEquals("张经理", ((TextView) DocJobBase.find(reopened.findViewById(R.id.cspv_writer), "张经理")).getText().toString());

        Activity contracts = open(cn.selvolix.puma.util.BizIntentUtil.getFuncIntent(context(), new cn.selvolix.customlib.widget.dialog.BuildDialogItem("销售合同", "101")));
        JobTestSupport.tapMenuItem(contracts, R.id.action_add);
        Activity add = open(JobTestSupport.nextStarted(contracts));
        awaitText(add, "李晓红"); // the flow's approver, its 发起人 and 员工 being the user
        fillSaleOrder(add, "HT-72");
        JobTestSupport.settle(); // the customer's pick asks for the flow again
        awaitText(add, "李晓红");
        DocJobBase.pause();
        add.findViewById(R.id.bw_btn_right).performClick(); // 提交
        try {
            JobTestSupport.idleUntil(() -> !server.records("main/index/todo").isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("no to-do after 提交; last toast: " + DocJobBase.lastToast(), e);
        }
        assertEquals(li, server.records("main/index/todo").get(0).get("userId"));
        assertEquals("2", server.records("biz/contract").get(0).get("status"));
        Object flowId = server.records("main/index/workflowInfo").get(0).get("workflowDefineId"); // submitted into the conditional flow
        assertTrue(server.records("workflow/define").stream().anyMatch(d -> d.get("id").equals(flowId) && "条件审批1".equals(d.get("workflowName"))));

        Activity refused = open(typeIntent); // while it waits, no flow is added
        ProjFinScreens.tab(refused, "条件审批", "条件审批1");
        DocJobBase.clickText(refused, "添加条件审批");
        JobTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && DocJobBase.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        "还有1张单据正在审批中，审批完成后才能修改审批流程") != null);
    }

    /**
     * J72 a flow taken again: a new 销售订单 whose 员工 (the user) meets 条件审批1 shows its role step, 出纳 having no
     * member, as 角色为空，将自动通过; 员工 cleared, the fixed flow's step shows its approver 李晓红 and the tip goes.
     */
    @Test
    public void emptyRoleStepGivesWayToNamedApprover() {
        seed("workflow/config", "workflowType", "sale_contract", "sumitFlag", "1");
        String me = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId();
        server.seed("setting/user", Map.of("realName", "张经理", "userId", me, "status", "1", "canLogin", "1"));
        String li = String.valueOf(seed("setting/user", "realName", "李晓红", "status", "1", "canLogin", "1").get("userId"));
        Object fixed = seed("workflow/define", "workflowType", "sale_contract", "type", "0", "branchId", "0", "workflowName", "固定流程").get("id");
        seed("workflow/step", "workflowDefineId", fixed, "stepName", "经理审批", "approverType", "2", "multiPersonMode", "1", "dto", Map.of("userIds", li));
        Object cond = seed("workflow/define", "workflowType", "sale_contract", "type", "1", "branchId", "0", "workflowName", "条件审批1",
                "userIds", me, "userNames", "张经理").get("id");
        Object role = seed("setting/role", "roleName", "出纳").get("id");
        seed("workflow/step", "workflowDefineId", cond, "stepName", "出纳审批", "approverType", "3", "multiPersonMode", "2", "roleId", role, "unloginType", "1");
        Activity contracts = open(cn.selvolix.puma.util.BizIntentUtil.getFuncIntent(context(), new cn.selvolix.customlib.widget.dialog.BuildDialogItem("销售合同", "101")));
        JobTestSupport.tapMenuItem(contracts, R.id.action_add);
        Activity add = open(JobTestSupport.nextStarted(contracts));
        awaitText(add, "角色为空，将自动通过");
        ((SuperMenuItemView) add.findViewById(R.id.miv_user)).getRightIv().performClick(); // 员工 cleared: the flow is asked again
        awaitText(add, "李晓红");
        assertFalse(screenText(add).contains("角色为空"));
    }

    /**
     * J72 each company's flows: 甲's fixed 项目管理 flow (甲经理审批, 钱经理) is none of 乙's, a 项目型 company made through
     * 新建账套 and its wizard; 乙 sets its own (乙经理审批, 孙经理), and a project submitted in 乙 goes to 孙经理.
     */
    @Test
    public void approvalFlowsAreEachCompanys() {
        Object jia = server.records(StubServer.CORPS).get(0).get("id");
        seed("setting/user", "realName", "钱经理", "status", "1", "canLogin", "1", "corpId", jia);
        projectFixedFlow("甲经理审批", "钱经理");
        Object yi = newProjectCorp("乙公司");
        String sun = String.valueOf(seed("setting/user", "realName", "孙经理", "status", "1", "canLogin", "1", "corpId", yi).get("userId"));
        Activity none = open(projectFlowIntent());
        awaitText(none, "开启固定审批");
        JobTestSupport.settle();
        assertFalse(((SuperMenuItemView) none.findViewById(R.id.miv_open_fixed_approve)).getRightSwitch().isChecked());
        assertFalse(screenText(none).contains("甲经理审批"));
        projectFixedFlow("乙经理审批", "孙经理");
        assertTrue(server.records("workflow/step").stream().anyMatch(st -> "乙经理审批".equals(st.get("stepName")) && yi.equals(st.get("corpId"))));

        Activity add = open(cn.selvolix.puma.ui.project.ProjectAddActivity.newIndexIntent(context(), new ParamsBean("1")));
        awaitText(add, "孙经理"); // 乙's approver, not 甲's
        assertFalse(screenText(add).contains("钱经理"));
        ((SuperMenuItemView) ProjFinScreens.view(add, R.id.miv_no)).getEtCenterLeft().setText("XM-乙1");
        ((SuperMenuItemView) add.findViewById(R.id.miv_project)).getEtCenterLeft().setText("乙一期");
        add.findViewById(R.id.bw_btn_right).performClick(); // 提交
        JobTestSupport.idleUntil(() -> !server.records("main/index/todo").isEmpty());
        assertEquals(sun, server.records("main/index/todo").get(0).get("userId"));
    }

    private Intent projectFlowIntent() {
        return cn.selvolix.puma.ui.setting.workflow.WorkflowTypeAddEditActivity.Companion.newInstance(context(),
                new cn.selvolix.commonbiz.bean.common.CommonItemBean("项目管理", "project"));
    }

    /** 项目管理's approval: 开启固定审批 turned on, and a fixed step of the member named added. */
    private void projectFixedFlow(String stepName, String member) {
        Activity type = open(projectFlowIntent());
        awaitText(type, "开启固定审批");
        ((SuperMenuItemView) type.findViewById(R.id.miv_open_fixed_approve)).getRightSwitch().setChecked(true);
        awaitText(type, "点击+添加审批环节");
        ((android.view.View) findText(type.getWindow().getDecorView(), "点击+添加审批环节").getParent()).performClick();
        Intent started = JobTestSupport.nextStarted(type);
        Activity step = open(started);
        ((SuperMenuItemView) step.findViewById(R.id.miv_name)).setCenterRightEditString(stepName);
        DocJobBase.clickText(step, "指定成员");
        DocJobBase.clickText(step, "添加");
        tickInPicker(step, member);
        step.findViewById(R.id.bw_btn_save).performClick();
        JobTestSupport.idleUntil(step::isFinishing);
        shadowOf(type).receiveResult(started, Activity.RESULT_OK, shadowOf(step).getResultIntent());
        awaitText(type, stepName);
    }

    /** 组织结构管理 → 新建账套 and its wizard: the company named, its industry picked, 项目型; opened, its id. */
    private Object newProjectCorp(String name) {
        Activity add = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.setting.corp.CorpAddFragment.class, new ParamsBean()));
        ((SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString(name);
        while (shadowOf(add).getNextStartedActivity() != null) continue; // the pickers started before (the queue is the app's)
        add.findViewById(R.id.bw_btn_center).performClick();
        Activity info = open(JobTestSupport.nextStarted(add));
        info.findViewById(R.id.miv_industry).performClick();
        DocJobBase.pickInStartedScreen(info, "信息传输、软件和信息技术服务业");
        shadowOf(info).getNextStartedActivity(); // the picker, run above
        info.findViewById(R.id.bw_btn_center).performClick();
        Object id = server.records(StubServer.CORPS).get(0).get("id");
        JobTestSupport.idleUntil(() -> id.equals(cn.selvolix.commonbiz.bean.UserInfo.getInstance().getCorpId())); // opened, behind its licence gate
        Activity step2 = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.setting.corp.CorpSetting2InfoFragment.class, new ParamsBean()));
        ((android.widget.CheckBox) step2.findViewById(R.id.checkbox_project)).setChecked(true);
        step2.findViewById(R.id.bw_btn_center).performClick();
        Activity step3 = open(IntentUtil.getFragmentIntent(context(), cn.selvolix.puma.ui.setting.corp.CorpSetting3InfoFragment.class, new ParamsBean()));
        ((android.widget.CheckBox) step3.findViewById(R.id.checkbox_trade)).setChecked(true);
        step3.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> "0".equals(cn.selvolix.puma.util.FuncDataUtil.getCorpBizType())); // 项目型
        return id;
    }

    /** Fills 销售订单's form: its number, 甲客户 picked from the customers, a line of 钢材 handed back from 添加明细 as its line editor does. */
    private void fillSaleOrder(Activity add, String no) {
        seed("setting/customer", "customerName", "甲客户", "customerType", "2");
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.miv_no) != null); // the form is inflated off the main thread
        ((SuperMenuItemView) add.findViewById(R.id.miv_no)).setCenterLeftEditString(no);
        ((cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView) add.findViewById(R.id.miv_customer)).getRightIv().performClick();
        DocJobBase.pickInStartedScreen(add, "甲客户");
        add.findViewById(R.id.tv_add_mx).performClick();
        Intent editor = JobTestSupport.nextStarted(add);
        cn.selvolix.commonbiz.bean.common.Product line = new cn.selvolix.commonbiz.bean.common.Product();
        line.setProductId(String.valueOf(server.seed("setting/product", Map.of("productName", "钢材", "unit", "吨")).get("id")));
        line.setProductName("钢材");
        line.setQuantity(2);
        line.setPrice(50);
        line.setAmount(100);
        line.setSubAmount(100);
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.add(line);
        shadowOf(add).receiveResult(editor, Activity.RESULT_OK, new Intent());
        awaitText(add, "钢材");
    }

    private class BranchView extends ListView implements BranchListContract.View {
        @Override public void onSuccess(BranchListBean r, int t, int c) { answers.add(r); }
        @Override public void enableSuccess() { answers.add("enabled"); }
        @Override public void enableFail() { answers.add("enableFail"); }
    }
}
