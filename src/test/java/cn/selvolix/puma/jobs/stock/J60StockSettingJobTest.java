/*
 * Drives the stock-module licence gates and the stock settings screens under Robolectric, against
 * the stub server the base class starts before each test and stops after it. Each test seeds the
 * records it needs, opens a screen through its own intent factory, taps as a user would, then
 * checks both what is drawn and which requests the server recorded. Where a screen must already
 * see a seeded setting, initGlobalConfig reloads the company's configs, and the test waits on
 * BizConfigHelper before opening anything. Tests share nothing but the helpers they inherit.
 */
package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.manager.VipUpgradeManager;
import cn.selvolix.puma.ui.setting.personalized.CorpSettingActivity;
import cn.selvolix.puma.ui.setting.personalized.StockDisabledFragment;
import cn.selvolix.puma.ui.setting.personalized.SettingAutoStockInOutActivity;
import cn.selvolix.puma.ui.setting.personalized.StockSettingActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;

/**
 * J60: the stock module is a paid extension. Enabling it meets the extension check's refusal, and a
 * stock menu item meets the overdue check: both gates hold. The auto stock-in/out switches are kept; the
 * personalised settings' row opens the stock settings, which for a company using stock show each switch
 * by its setting and a row to the auto stock-in/out settings. With 其他入库 switched on, an approved other stock-in is taken in at once; with only
 * 调拨入库 on, a transfer's stock-out saved by hand from 待出库 is taken in at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J60StockSettingJobTest extends StockJobBase {

    @Test
    public void enablingStockIsRefusedByTheExtensionCheck() {
        // The layout is inflated off the main thread, so loaded waits until btn_open exists;
        // clicking before that would hit a null view.
        FragmentActivity a = loaded(open(StockSettingActivity.class, StockSettingActivity.Companion.newIndexIntent(
                org.robolectric.RuntimeEnvironment.getApplication())), R.id.btn_open);
        a.findViewById(R.id.btn_open).performClick();
        awaitDialog("该扩展未开通，请购买后使用");
        // The refusal must come from the extension check request, and no request naming openStock
        // may follow it; the full request list is the failure message.
        assertTrue(server.requests().contains("GET my/extension/check"));
        assertFalse(server.requests().toString(), server.requests().toString().contains("openStock"));
        // Refused, the content area still holds the disabled fragment rather than the enabled
        // settings.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof StockDisabledFragment);
    }

    @Test
    public void corpSettingRowOpensTheStockSettings() {
        // Waits for the row itself, since the inflation is asynchronous here too.
        Activity a = loaded(open(CorpSettingActivity.class, CorpSettingActivity.Companion.newIndexIntent(org.robolectric.RuntimeEnvironment.getApplication())),
                R.id.miv_open_stock);
        SuperMenuItemView row = a.findViewById(R.id.miv_open_stock);
        assertEquals("启用库存/生产功能", row.getCenterLeftTextString());
        row.performClick();
        // getNextStartedActivity consumes the intent the click started, so only the class it names
        // is compared.
        assertEquals(StockSettingActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stockSettingsNameTheirSwitchesAndOpenAutoStockInOut() {
        // Map.of is immutable, so the config is copied into a HashMap before it is stored; usePodo
        // 1 marks stock as in use.
        seed("main/index/configs", "stockConfigs", new java.util.HashMap<>(java.util.Map.of("usePodo", "1"))); // a company whose stock module is in use
        new cn.selvolix.puma.contract.user.OpenCorpContract.P().initGlobalConfig(); // its settings, read as on opening it
        // The screen opened next reads the helper, so the test waits until the reloaded configs
        // report stock open.
        JobTestSupport.idleUntil(() -> BizConfigHelper.getInstance().stockIsOpen());
        FragmentActivity a = open(StockSettingActivity.class, StockSettingActivity.Companion.newIndexIntent(
                org.robolectric.RuntimeEnvironment.getApplication()));
        String shown = awaitText(a, "自动出入库");
        assertTrue(shown, shown.contains("出入库允许修改日期") && shown.contains("出入库允许修改项目") && shown.contains("显示成本价"));
        android.view.View row = a.findViewById(R.id.ck_autoStockInOut);
        // A positive height shows the row is laid out and visible, not merely present in the
        // hierarchy.
        assertTrue(row.getHeight() > 0);
        row.performClick();
        assertEquals(SettingAutoStockInOutActivity.class.getName(), JobTestSupport.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void autoStockInSwitchIsKept() {
        FragmentActivity a = open(SettingAutoStockInOutActivity.class, SettingAutoStockInOutActivity.Companion.newIndexIntent(
                org.robolectric.RuntimeEnvironment.getApplication()));
        awaitText(a, "其他入库");
        SuperMenuItemView first = ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recycler_view))
                .getChildAt(0).findViewById(R.id.miv_item);
        // No auto setting is seeded in this test, so the first row, 其他入库, starts off.
        assertFalse(first.getRightSwitch().isChecked());
        first.getRightSwitch().setChecked(true);
        // Saving posts global/memory and the configs are then fetched again; the last configs GET
        // must come after the post. With requests [GET configs, POST memory, GET configs],
        // lastIndexOf gives 2 and indexOf gives 1, so the wait ends.
        JobTestSupport.idleUntil(() -> server.requests().contains("POST global/memory")
                && server.requests().lastIndexOf("GET main/index/configs") > server.requests().indexOf("POST global/memory"));
        // The helper's cached bean is updated only after that refetch, so the test waits for
        // otherPodoAutoIn to read "1" there as well.
        JobTestSupport.idleUntil(() -> BizConfigHelper.getInstance().getIndexConfigsBean().getStockConfigs() != null
                && "1".equals(BizConfigHelper.getInstance().getIndexConfigsBean().getStockConfigs().getOtherPodoAutoIn()));
        // The server's stored configs carry the switch too, so reopening the screen reads it back
        // from there.
        assertEquals("1", ((java.util.Map<?, ?>) server.records("main/index/configs").get(0).get("stockConfigs")).get("otherPodoAutoIn"));
        Activity again = open(SettingAutoStockInOutActivity.class, SettingAutoStockInOutActivity.Companion.newIndexIntent(
                org.robolectric.RuntimeEnvironment.getApplication()));
        awaitText(again, "其他入库");
        SuperMenuItemView reopened = ((androidx.recyclerview.widget.RecyclerView) again.findViewById(R.id.recycler_view))
                .getChildAt(0).findViewById(R.id.miv_item);
        // A fresh screen shows the switch on, so it was kept rather than held only in the first
        // screen's state.
        assertTrue(reopened.getRightSwitch().isChecked());

        // switched on, an approved other stock-in takes its stock in at once: done (已入库), with no stock-in made by hand
        java.util.Map<String, Object> screw = seed("scm/product", "productName", "螺丝");
        // Two screws at 0.50 each are submitted and then passed by the same user.
        approvedOtherStockIn(screw, 2);
        String shown = awaitText(open(tapRow(openMenu("1233"))), "已入库");
        assertTrue(shown, shown.contains("出入库详情\n入库\n2.00"));
        // No hand-made stock-in was posted, so the 已入库 state came from the switch.
        assertFalse(posted("POST scm/otherStockIn"));
        shown = awaitText(openMenu("1209"), "螺丝"); // the balance, valued at the other stock-in's price
        // 2 × 0.50 gives the 1.00 stock value.
        assertTrue(shown, shown.contains("成本价：0.50") && shown.contains("库存金额：1.00"));
    }

    @Test
    public void handSavedTransferStockOutIsTakenInAtOnce() { // only 调拨入库 switched on: the approved transfer waits in 待出库; its stock-out saved there goes in at once
        seed("main/index/configs", "stockConfigs", new java.util.HashMap<>(java.util.Map.of("usePodo", "1", "allocationPodoAutoIn", "1")));
        // The default warehouse is the source; 二号仓, seeded active, is the destination.
        java.util.Map<String, Object> out = defaultWarehouse(), in = seed("scm/warehouse", "warehouseName", "二号仓", "status", "1");
        Object screw = seed("scm/product", "productName", "螺丝").get("id");
        // Ten screws are put in the source warehouse, which the stock-out form later shows as 10.0
        // remaining.
        seed("scm/goodStockIn", "warehouseId", out.get("id"), "itemList", List.of(java.util.Map.of("productId", screw, "quantity", 10)));
        // A transfer of 4 screws between the two warehouses is seeded with its status already set
        // and the first user as its owner, so it lists under menu 1207.
        seed("scm/stockAllocation", "stockAllocationNo", "DB-001", "bizType", "539", "status", "6", "warehouseId", out.get("id"), "warehouseName", "默认仓库",
                "mateWarehouseId", in.get("id"), "mateWarehouseName", "二号仓",
                "userId", server.records(cn.selvolix.stubserver.StubServer.USERS).get(0).get("id"), "userName", JobTestSupport.MOBILE, "itemList", List.of(java.util.Map.of("productId", screw, "quantity", 4)));
        // The row's tv_chu_ku button opens the stock-out form, not the row itself.
        Activity form = open(tapRowButton(open(cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity.class, menuIntent("1207")), R.id.tv_chu_ku));
        awaitText(form, "库存剩余数量：10.0");
        ((ItemNoView) form.findViewById(R.id.miv_no)).setCenterLeftEditString("CK-001");
        form.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> posted("POST scm/allocationOut"));
        // The test posted only the stock-out, yet exactly one allocationIn record exists, made by
        // the auto stock-in.
        assertEquals(1, server.records("scm/allocationIn").size());
        assertEquals("8", server.records("scm/stockAllocation").get(0).get("status")); // all moved
    }

    @Test
    public void autoOtherStockOutKeepsWhatTheWarehouseHolds() { // 其他出库 switched on: a line's quantity is capped at the stock the picker carries
        seed("main/index/configs", "stockConfigs", new java.util.HashMap<>(java.util.Map.of("usePodo", "1", "otherPodoAutoOut", "1")));
        new cn.selvolix.puma.contract.user.OpenCorpContract.P().initGlobalConfig();
        // The line form reads this flag, so it must be loaded before the form opens.
        JobTestSupport.idleUntil(() -> BizConfigHelper.getInstance().isAutoOtherStockOut());
        java.util.Map<String, Object> store = defaultWarehouse();
        Object screw = seed("scm/product", "productName", "螺丝").get("id");
        seed("scm/goodStockIn", "warehouseId", store.get("id"), "itemList", List.of(java.util.Map.of("productId", screw, "quantity", 20)));
        cn.selvolix.commonbiz.bean.ParamsBean bean = new cn.selvolix.commonbiz.bean.ParamsBean();
        bean.setBizType("536");
        // The line form is given the kind 536 and the default warehouse, which holds 20 screws.
        bean.setWarehouseItem(new cn.selvolix.commonbiz.bean.common.WarehouseItem("默认仓库", String.valueOf(store.get("id"))));
        Activity line = pickedLine(cn.selvolix.puma.ui.scm.otherstock.prod.OtherStockOutProdAddFragment.class, bean, "螺丝");
        // The balance row shows the 20 seeded into the warehouse.
        assertEquals("20", ((SuperMenuItemView) line.findViewById(R.id.miv_balQuantity)).getCenterRightTextString());
        SuperMenuItemView num = line.findViewById(R.id.miv_num);
        num.getEtCenterRight().setText("30"); // more than there is: cut to the 20 held
        // A capped entry is rewritten as "20.0", while a value within the stock keeps its typed
        // form: 30 becomes 20.0, and 3 stays 3.
        assertEquals("20.0", num.getCenterRightEditString());
        num.getEtCenterRight().setText("3");
        assertEquals("3", num.getCenterRightEditString()); // 3 of the 20: kept
    }

    @Test
    public void stockMenuItemMeetsTheOverdueCheck() {
        // A bare FragmentActivity is enough to host the check's dialog.
        Activity host = open(FragmentActivity.class, new Intent());
        List<Intent> launched = new ArrayList<>();
        // The launcher only records intents, so any screen the check lets through would show up in
        // launched.
        ActivityResultLauncher<Intent> launcher = new ActivityResultLauncher<Intent>() {
            @Override public void launch(Intent input, ActivityOptionsCompat options) { launched.add(input); }
            @Override public void unregister() { }
            @Override public ActivityResultContract<Intent, ?> getContract() { return null; }
        };
        // Menu 1205 with the value "stock", the same item menuIntent builds.
        BuildDialogItem item = new BuildDialogItem("入库单", "1205");
        item.setValue("stock");
        VipUpgradeManager.Companion.getInstance().checkAdvancedVipModule(host, item, launcher);
        awaitDialog("库存模块已到期，请续费后使用");
        // The base class opens the company with its stock module answered as overdue; the manager
        // records that as 1 and shows the renewal dialog.
        assertEquals(1, VipUpgradeManager.Companion.getInstance().getStockIsOverDue());
        // Nothing is launched, so the menu item stays blocked.
        assertTrue(launched.isEmpty());
    }
}
