package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.widget.SuperWebView;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean;
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck;
import cn.selvolix.puma.contract.ExpansionCenterContract;
import cn.selvolix.puma.contract.setting.pay.ToAlipayContract;
import cn.selvolix.puma.export_biz_biz.BizServiceUtil;
import cn.selvolix.puma.support.JavaScriptObject;
import cn.selvolix.puma.ui.fragment.setting.order.NewOrderPayFragment;
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment;
import cn.selvolix.puma.ui.contract.export.BizProviderImpl;

/** Mine tab J73-J78: add-ons and plans stay refused; logs and drafts are listed; version check; providers. */
public class J73to78MineJobTest extends SettingsJobBase {

    /** J73 expansion centre: opening a paid add-on meets the refusal and the view is told why. */
    @Test
    public void openingAPaidAddOnIsRefused() {
        ExpansionCenterContract.P p = new ExpansionCenterContract.P();
        p.attachView(context(), new ExpansionView());
        p.openPreCheck(new ExpansionCenterItemBean("ocr", "ocr"));
        ExpansionCenterPreCheck check = answer(1);
        assertEquals("该扩展未开通，请购买后使用", check.getMessage());
    }

    /** J73 the expansion centre lists the app's add-ons, none opened. */
    @Test
    public void expansionCentreListsAddOns() {
        android.app.Activity screen = open(cn.selvolix.puma.ui.setting.personalized.ExpansionCenterActivity.Companion.newIndexIntent(context()));
        awaitText(screen, "高级功能");
        awaitText(screen, "短信");
        awaitText(screen, "开通");
    }

    /** J74 plan purchase: the Alipay order is answered unpaid, the view gets a pay error. */
    @Test
    public void buyingThePlanThroughAlipayStaysUnpaid() {
        ToAlipayContract.P p = new ToAlipayContract.P();
        p.attachView(context(), new ToAlipayContract.View() {
            public void onPaySuccess() { answers.add("paid"); }
            public void onPayError(String status) { answers.add("unpaid"); }
        });
        p.addAliPay("1");
        assertEquals("unpaid", answer(1));
    }

    /** J74 the plans page's buy call (its page script) opens the new order of a company on trial; a picked plan gets no price, so pay stays off. */
    @Test
    public void plansPageOpensTheNewOrderWhosePayStaysOff() {
        Activity plans = open(IntentUtil.getFragmentIntent(context(), OrderDetailFragment.class, new ParamsBean().setVip("1")));
        awaitText(plans, "套餐详情");
        WebView web = plans.findViewById(R.id.web_view);
        ((JavaScriptObject) Shadows.shadowOf(web).getJavascriptInterface(SuperWebView.JS_INTERFACE_NAME)).toPayOrder();
        JobTestSupport.idleUntil(() -> Shadows.shadowOf(plans).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(plans).getNextStartedActivity();
        assertEquals(NewOrderPayFragment.class.getName(), next.getStringExtra(IntentUtil.EXTRA_FRAGMENT));

        Activity order = open(next);
        awaitText(order, "基础版");
        awaitToast("套餐已到期"); // the plans on sale are refused
        RecyclerView terms = order.findViewById(R.id.pgv_date).findViewById(R.id.nested_rv);
        terms.getChildAt(1).performClick(); // 2年
        JobTestSupport.idleUntil(() -> server.requests().contains("GET my/order/amount"));
        awaitText(order, "合计应付：--");
        assertFalse(order.findViewById(R.id.tv_pay).isEnabled());
    }

    /** J74 我的's plan card names the plan (a new company's trial) and opens 公司套餐, each of whose figures is named. */
    @Test
    public void planPageNamesItsFigures() {
        Activity main = org.robolectric.Robolectric.buildActivity(cn.selvolix.puma.MainActivity.class).setup().get();
        main.findViewById(R.id.btv_five).performClick();
        awaitText(main, "到期");
        assertEquals("试用版", String.valueOf(((TextView) main.findViewById(R.id.tv_order_info_name)).getText()));
        main.findViewById(R.id.rl_order_info).performClick();
        Activity plan = open(JobTestSupport.nextStarted(main));
        awaitText(plan, "查看明细");
        String shown = screenText(plan);
        assertTrue(shown, shown.contains("账套数：\n1个") && shown.contains("到期时间：\n") && shown.contains("用户数：\n"));
        assertEquals("购买套餐", String.valueOf(((TextView) plan.findViewById(R.id.tv_buy)).getText())); // its button worded
        android.view.View tier = plan.findViewById(R.id.iv_vpi_bg); // the plan's tier shape, drawn as a card, not a strip
        assertTrue(tier.getHeight() + "px", tier.getHeight() >= 100 * tier.getResources().getDisplayMetrics().density);
    }

    /** J75 the business log screen shows who did what. */
    @Test
    public void businessLogScreenShowsTheEntry() {
        server.seed("setting/operLog", java.util.Map.of("realName", "张三", "operTypeStr", "新增", "moduleName", "销售合同",
                "deviceTypeStr", "安卓", "createTime", "2026-12-01 10:00:00"));
        android.app.Activity screen = open(cn.selvolix.puma.ui.activity.setting.bizlog.BizLogActivity.newInstance(context()));
        awaitText(screen, "销售合同");
        // a record the user makes on its screen is logged under the name the app gives its kind
        android.app.Activity add = open(cn.selvolix.puma.ui.setting.customer.CustomerAddActivity.Companion.newIntentIndex(context(), null));
        awaitText(add, "名称");
        DocJobBase.clickText(add, "客户");
        ((cn.selvolix.customlib.widget.SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("甲客户");
        add.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> !server.records("setting/customer").isEmpty());
        android.app.Activity again = open(cn.selvolix.puma.ui.activity.setting.bizlog.BizLogActivity.newInstance(context()));
        awaitText(again, "新增  客户/供应商 (安卓)"); // made from the Android client, as the sign-in
        // 搜索 on the bar opens the page's search bar; a word typed there lists only the entries it describes
        JobTestSupport.tapMenuItem(again, R.id.action_search);
        androidx.appcompat.widget.SearchView search = again.findViewById(R.id.search_view);
        assertTrue(search.isShown());
        search.setQuery("客户", true);
        JobTestSupport.idleUntil(() -> !screenText(again).contains("销售合同"));
        assertTrue(screenText(again).contains("新增  客户/供应商"));
        // the sign-in that opened the company is on the login log
        ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1); // tab 登录日志
        awaitText(again, "登录  密码登录 (安卓)");
    }

    /** J76 drafts box: each tab lists the drafts (status 0) of its kinds, a document not a draft stays out; 待报销费用 the user's expenses no reimbursement names, one opening on its check with its 费用类别 and invoice. */
    @Test
    public void draftsAreListed() {
        server.seed("biz/contract", java.util.Map.of("contractName", "甲合同", "docuNo", "HT-01", "bizType", "201",
                "status", "0", "ownerName", "张三", "amount", 88));
        server.seed("biz/contract", java.util.Map.of("contractName", "乙合同", "docuNo", "HT-02", "bizType", "201",
                "status", "1", "ownerName", "李四", "amount", 99));
        seed("biz/gd", "bizType", "360", "amount", "66", "status", "0"); // a pay request saved as a draft
        seed("biz/gd", "bizType", "360", "amount", "67", "status", "2");
        seed("cashier/invoiceIn", "amount", "55", "status", "0");
        seed("cashier/invoiceIn", "amount", "56", "status", "6");
        String me = cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId(); // the user's expenses, as the expense form stores them (2)
        Object invoice = seed("cashier/invoiceIn", "invoiceType", "1", "invoiceCode", "007", "amount", "33", "status", "6").get("id"); // an input invoice its form picked
        seed("biz/expense", "amount", "33", "tradeTime", "2026-12-01", "status", "2", "userId", me, "categoryName", "差旅费", "invoiceInIds", invoice); // not yet reimbursed
        Object named = seed("biz/expense", "amount", "34", "tradeTime", "2026-12-01", "status", "2", "userId", me).get("id");
        seed("biz/reimburse", "bizType", "316", "amount", "34", "status", "2", "expenses", named); // a reimbursement names it
        Activity drafts = open(cn.selvolix.puma.ui.activity.setting.DraftsActivity.newInstance(context()));
        String[][] tabs = {{"普通单据", "88.00", "99.00"}, {"收/付款申请", "66.00", "67.00"}, {"进项发票", "55.00", "56.00"}, {"待报销费用", "33.00", "34.00"}};
        List<String> titles = java.util.Arrays.asList("普通单据", "项目", "项目预算", "收/付款申请", "开票申请", "进项发票", "待报销费用");
        Activity list = null;
        for (String[] tab : tabs) {
            list = open(ProjFinScreens.tapRow(drafts, titles.indexOf(tab[0])));
            awaitText(list, tab[1]);
            assertFalse(tab[0], screenText(list).contains(tab[2]));
            assertTrue(tab[0], screenText(list).contains("制单人：")); // each row names its values
        }
        // the last, 待报销费用: its expense opens on its check, which reads its 费用类别 and its invoice
        ProjFinScreens.tapRow(list, 0);
        Activity check = open(JobTestSupport.nextStarted(list));
        awaitText(check, "差旅费");
        assertEquals(1, ProjFinScreens.rows(check, 1).size());
    }

    /** J77 customer service shows the company's service contact, its main admin. */
    @Test
    public void serviceScreenShowsTheContact() {
        android.app.Activity screen = open(cn.selvolix.commonbiz.util.IntentUtil.getFragmentIntent(context(),
                cn.selvolix.puma.ui.fragment.CsFragment.class, new cn.selvolix.commonbiz.bean.ParamsBean()));
        awaitText(screen, "我是您的专属客户经理" + cn.selvolix.puma.JobTestSupport.MOBILE);
    }

    /** J77 about us: with no newer version published the user is told the app is current. */
    @Test
    public void versionCheckSaysCurrentWhenNothingNewer() {
        android.app.Activity about = open(cn.selvolix.puma.ui.activity.setting.AboutUsActivity.Companion.newIndexIntent(context()));
        awaitText(about, "版本更新");
        assertTrue(DocJobBase.find(about.findViewById(R.id.toolbar), "关于我们") != null); // its title on its bar
        about.findViewById(R.id.miv_update).performClick();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null && "当前是最新版本".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show)).getText()));
        // 隐私政策 opens its page, whose bar reads the page's title once it has loaded
        about.findViewById(R.id.miv_privacy_policy).performClick();
        Activity page = open(JobTestSupport.nextStarted(about));
        WebView web = page.findViewById(R.id.web_view);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(web.getTitle(), String.valueOf(((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle()));
    }

    /** J78 the report module finds the app's document provider by path. */
    @Test
    public void reportDrillDownFindsTheBizProvider() {
        ARouter.init(getApp());
        assertTrue(BizServiceUtil.getCorpManagerProvider() instanceof BizProviderImpl);
    }

    private android.app.Application getApp() {
        return (android.app.Application) context();
    }

    private class ExpansionView implements ExpansionCenterContract.View {
        public void onSuccess(List<? extends PinnedHeaderEntity<ExpansionCenterItemBean>> list) { answers.add(list); }
        public void onOpenSuccess(ExpansionCenterItemBean item) { answers.add("opened"); }
        public void onOpenCorpSuccess() { answers.add("corp"); }
        public void onOpenPreCheckFail(ExpansionCenterPreCheck it, ExpansionCenterItemBean item) { answers.add(it); }
        public void stockPreCheckSuccess() { answers.add("stock"); }
        public void onLoadStart() { }
        public void onLoadFail() { }
        public void onLoadSuccess() { }
    }

}
