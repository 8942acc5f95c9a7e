package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.BizLogListBean;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean;
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck;
import cn.selvolix.puma.contract.ExpansionCenterContract;
import cn.selvolix.puma.contract.setting.AboutUsContract;
import cn.selvolix.puma.contract.setting.BizLogContract;
import cn.selvolix.puma.contract.setting.draft.DraftBoxListContract;
import cn.selvolix.puma.contract.setting.pay.ToAlipayContract;
import cn.selvolix.puma.export_biz_biz.BizServiceUtil;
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

    /** J75 business log. */
    @Test
    public void businessLogIsListed() {
        server.seed("setting/operLog", java.util.Map.of("operName", "新增合同", "realName", "张三"));
        BizLogContract.P p = new BizLogContract.P();
        p.attachView(context(), new LogView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        BizLogListBean bean = answer(1);
        assertEquals("新增合同", bean.list.get(0).getOperName());
    }

    /** J76 drafts box. */
    @Test
    public void draftsAreListed() {
        server.seed("setting/draftBox", java.util.Map.of("docuNo", "CG-01", "amount", 88));
        DraftBoxListContract.P p = new DraftBoxListContract.P();
        p.attachView(context(), new DraftView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        DraftBoxListBean bean = answer(1);
        assertEquals("CG-01", bean.draftBoxList.get(0).getDocuNo());
    }

    /** J77 about us: with no newer version published the user is told the app is current. */
    @Test
    public void versionCheckSaysCurrentWhenNothingNewer() {
        AboutUsContract.P p = new AboutUsContract.P();
        p.attachView(context(), (r, t, c) -> { });
        p.getAppVersion();
        cn.selvolix.puma.JobTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView tv = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_show);
        assertEquals("当前是最新版本", tv.getText().toString());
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

    private class LogView extends ListView implements BizLogContract.View {
        @Override public void onSuccess(BizLogListBean r, int t, int c) { answers.add(r); }
    }

    private class DraftView extends ListView implements DraftBoxListContract.View {
        @Override public void onSuccess(DraftBoxListBean r, int t, int c) { answers.add(r); }
    }
}
