package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.internalPick.InternalPickAddActivity;
import cn.selvolix.puma.ui.scm.internalPick.InternalPickCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup;

/** J57: a material picking is refused without its products, then saved, listed (menu 1229) and checked with what it took out; its stock-out form offers what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J57InternalPickJobTest extends StockJobBase {

    @Test
    public void pickingIsSavedListedAndChecked() {
        Map<String, Object> store = seed("scm/warehouse", "warehouseName", "一号仓", "status", "1");
        Map<String, Object> screw = seed("scm/product", "productName", "螺丝", "unit", "个");
        InternalPickAddActivity a = loaded(open(InternalPickAddActivity.class, InternalPickAddActivity.Companion.newIndexIntent(
                RuntimeEnvironment.getApplication(), "531")), R.id.bw_btn_right);
        ((ItemNoView) a.findViewById(R.id.miv_no)).setCenterLeftEditString("LL-001");
        a.findViewById(R.id.bw_btn_right).performClick();
        assertEquals("产品服务不能为空", toast());
        assertFalse(posted("POST manufactory/meterial"));

        pickWarehouse(a.findViewById(R.id.miv_warehouse), store);
        Map<String, Object> material = seed("setting/category", "categoryName", "材料", "rpType", "2");
        Map<String, Object> steel = seed("setting/category", "categoryName", "钢材", "rpType", "2", "pid", material.get("id"));
        cn.selvolix.commonbiz.bean.common.Product picked = product(screw, 3);
        picked.setCategoryId(String.valueOf(steel.get("id")));
        ((StockProductsViewGroup) a.findViewById(R.id.stockProductsView)).setProductList(List.of(picked));
        a.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(() -> posted("POST manufactory/meterial"));
        Map<String, Object> saved = server.records("manufactory/meterial").get(0);

        Activity list = openMenu("1229");
        String shown = awaitText(list, "编号：LL-001");
        assertTrue(shown, shown.contains("数量：3.00")); // the sum of its lines

        android.content.Intent toCheck = tapRow(list);
        Activity check = open(toCheck);
        shown = awaitText(check, "LL-001");
        assertTrue(shown, shown.contains("螺丝"));
        assertTrue(shown, shown.contains("支出类别：材料/钢材"));
        assertTrue(shown, shown.contains("出库详情\n出库\n0.00")); // nothing taken out while pending
        // its stock-out, as the 领料出库 form posts it, shows on the row
        seed("scm/meterialStockOut", "meterialId", saved.get("id"), "itemList", List.of(Map.of("productId", screw.get("id"), "quantity", 2)));
        shown = awaitText(open(toCheck), "LL-001");
        assertTrue(shown, shown.contains("出库详情\n出库\n2.00"));
        // 出库 on the pending picking (menu 1207) opens its 领料出库 form, offering what is left of the line
        seed("scm/stock/podo", "bizType", "531", "bizId", saved.get("id"), "docuNo", "LL-001", "undone", "1", "sign", "-1");
        Activity outs = open(cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity.class, menuIntent("1207"));
        awaitText(outs, "LL-001");
        awaitText(open(tapRowButton(outs, R.id.tv_chu_ku)), "待出库数量：1.0");

        // a line is accepted with its product, expense category and quantity: no price to pick
        Activity line = saveLine(cn.selvolix.puma.ui.scm.internalPick.podoItem.InternalPickProdAddFragment.class, "531", screw,
                new cn.selvolix.commonbiz.bean.common.Category("原材料", "9"));
        assertTrue(toast(), line.isFinishing());
        assertEquals("原材料", cn.selvolix.commonbiz.bean.ParamsBean.sProducts.get(0).getCategoryName());
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.clear();
    }
}
