package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.scm.stockinout.StockInOutListActivity;
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutAddContract;

/** J50: stock-in orders (menu 1205) list the pending documents from /scm/stock/podos, whose stock-in form fills its number by 获取编号; a stock-in saved on one is done and shows its lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J50StockInOutJobTest extends StockJobBase {

    @Test
    public void stockInListShowsPendingDocuments() {
        seed("scm/stock/podo", "bizType", "373", "bizId", "77", "docuNo", "GH-001", "warehouseName", "一号仓", "undone", "1");
        Activity a = open(StockInOutListActivity.class, menuIntent("1205"));
        String shown = awaitText(a, "业务单号：GH-001");
        assertTrue(shown, shown.contains("入库仓库：一号仓"));
        assertTrue(shown, shown.contains("待入库"));
        assertTrue(server.requests().contains("GET scm/stock/podos"));

        // 入库 opens the row's stock-in form: without its number it is refused, and nothing is posted
        Activity add = open(tapRowButton(a, R.id.tv_chu_ku));
        JobTestSupport.idleUntil(() -> add.findViewById(R.id.bw_btn_center) != null);
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals("请输入单号", toast());
        assertFalse(posted("POST scm/goodStockIn"));

        // 获取编号 fills the next stock-in (505) number, passing one a stored stock-in already holds
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        seed("scm/goodStockIn", "bizType", "505", "podoNo", today + "0001");
        ItemNoView no = add.findViewById(R.id.miv_no);
        no.getRightTextView().performClick();
        JobTestSupport.idleUntil(() -> !no.getCenterLeftEditString().isEmpty());
        assertEquals(today + "0002", no.getCenterLeftEditString());
        assertEquals("2", no.getNoSeq());
    }

    @Test
    public void savedStockInIsDoneAndShowsItsLines() {
        String warehouseId = String.valueOf(seed("scm/warehouse", "warehouseName", "一号仓", "status", "1").get("id"));
        String productId = String.valueOf(seed("setting/product", "productName", "螺丝", "productCode", "P-01", "unit", "个").get("id"));
        seed("scm/stock/podo", "bizType", "373", "bizId", "77", "docuNo", "GH-001", "warehouseName", "一号仓", "undone", "1", "sign", "1");
        // what the add screen's save sends for the delivery note's stock-in (StockInOutAddActivity.save)
        Context app = RuntimeEnvironment.getApplication();
        boolean[] added = {false};
        StockInOutAddContract.P p = new StockInOutAddContract.P();
        p.attachView(app, new StockInOutAddContract.View() {
            @Override public void onGetProductSuccess(cn.selvolix.puma.bean.StockInOutAddProductBean response) { }
            @Override public void onAddSuccess() { added[0] = true; }
            @Override public void onAddError() { }
        });
        p.setUrl("505");
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodId", "77");
        params.put("podoNo", "RK-001");
        params.put("warehouseId", warehouseId);
        params.put("tradeTime", "2026-12-01");
        params.put("itemList", List.of(Map.of("productId", productId, "quantity", 5)));
        p.addStockInOut(params);
        JobTestSupport.idleUntil(() -> added[0]);

        Activity list = open(StockInOutListActivity.class, menuIntent("1205"));
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        String shown = awaitText(list, "入库单号：RK-001");
        assertTrue(shown, shown.contains("入库仓库：一号仓"));
        assertTrue(shown, !shown.contains("GH-001")); // no longer pending

        // the done row opens its document's check, with its lines
        Activity check = open(tapRow(list));
        assertTrue(check instanceof StockInOutCheckActivity);
        String detail = awaitText(check, "螺丝");
        assertTrue(detail, detail.contains("RK-001"));
        assertTrue(detail, detail.contains("数量合计\n5.00")); // the lines' total
        assertTrue(detail, detail.replace(" ", "").contains("业务员：" + JobTestSupport.MOBILE)); // who made it
    }
}
