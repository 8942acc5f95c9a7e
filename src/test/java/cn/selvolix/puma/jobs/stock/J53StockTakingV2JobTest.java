package cn.selvolix.puma.jobs.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdAddFragmentV2;
import cn.selvolix.puma.ui.scm.stocktakingV2.StockTakingCheckActivityV2;
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingAddContractV2;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J53: a new company's stock-taking (menu 1211) opens the V2 plans list; a line is counted on the V2 line form from the
 * warehouse's products, and the saved plan opens on the V2 check screen with its lines; approved there (通过), it waits to be
 * handled (待处理) until 盘盈处理 and 盘亏处理 take in its gain and take out its loss, each note opening on its own check; the handled
 * plan is copied (复制), and 撤销 on 已处理 undoes its newest note, the plan waiting again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J53StockTakingV2JobTest extends StockJobBase {

    /** Makes a company on the new-company screens (its name, 保存; its industry, 保存), which opens it behind the licence gate. */
    private void openNewCompany() {
        Activity add = loaded(open(cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity.class, cn.selvolix.commonbiz.util.IntentUtil.getFragmentIntent(
                RuntimeEnvironment.getApplication(), cn.selvolix.puma.ui.setting.corp.CorpAddFragment.class, new cn.selvolix.commonbiz.bean.ParamsBean())), R.id.miv_name);
        ((cn.selvolix.customlib.widget.SuperMenuItemView) add.findViewById(R.id.miv_name)).setCenterRightEditString("新公司");
        add.findViewById(R.id.bw_btn_center).performClick();
        Activity info = loaded(open(JobTestSupport.nextStarted(add)), R.id.miv_industry);
        ((cn.selvolix.puma.ui.widget.menuItem.biz.ItemCorpIndustryView) info.findViewById(R.id.miv_industry)).setResult(new androidx.activity.result.ActivityResult(
                Activity.RESULT_OK, new Intent().putExtra("data", new cn.selvolix.puma.bean.setting.CorpIndustry("I", "信息传输、软件和信息技术服务业", null))));
        info.findViewById(R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(() -> "新公司".equals(UserInfo.getInstance().getCorpName()));
        JobTestSupport.nextStarted(info); // the licence gate's page, which the stock screens are opened behind
    }

    @Test
    public void newCompanyListShowsPlans() {
        openNewCompany(); // a company made now keeps its stock by the new scheme
        seed("scm/stockTaking", "status", "2", "warehouseName", "二号仓", "userName", "李四", "tradeTime", "2026-12-01 10:00:00");
        Activity a = openMenu("1211");
        String shown = awaitText(a, "盘点人：李四");
        assertTrue(shown, shown.contains("二号仓"));
        assertTrue(server.requests().toString(), server.requests().contains("GET scm/stockTaking/takingList"));
    }

    /** Pulled up past its first page of 20, 已处理 keeps the notes it shows and adds the next page under them. */
    @Test
    public void handledTabAddsItsNextPage() {
        openNewCompany();
        for (int i = 1; i <= 21; i++) seed("scm/stockTakingPodo", "bizType", "537", "tradeTime", "2026-12-01", "itemList", List.of(Map.of("quantity", i)));
        Activity list = openMenu("1211");
        JobTestSupport.idleUntil(() -> list.findViewById(R.id.view_pager) != null);
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(3);
        awaitText(list, "处理日期：2026-12-01");
        View rv = cn.selvolix.puma.jobs.DocJobBase.find(list.getWindow().getDecorView(), "处理日期：2026-12-01");
        while (!(rv instanceof androidx.recyclerview.widget.RecyclerView)) rv = (View) rv.getParent();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        rv.scrollBy(0, 100_000); // scrolled to the list's end, which asks for the next page
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) rv).getAdapter();
        JobTestSupport.idleUntil(() -> rows.getData().size() == 21);
    }

    @Test
    public void savedPlanOpensOnItsCheckScreen() {
        openNewCompany();
        Map<String, Object> warehouse = seed("scm/warehouse", "warehouseName", "二号仓", "status", "1");
        String warehouseId = String.valueOf(warehouse.get("id"));
        String productId = String.valueOf(seed("setting/product", "productName", "垫片", "productCode", "P-02", "unit", "个").get("id"));
        String washerId = String.valueOf(seed("setting/product", "productName", "垫圈", "productCode", "P-04", "unit", "个").get("id"));
        seed("scm/goodStockIn", "warehouseId", warehouseId, "itemList", List.of(Map.of("productId", productId, "quantity", 7, "price", 2),
                Map.of("productId", washerId, "quantity", 3, "price", 1)));
        // the V2 line form: its picker lists what the warehouse holds (7), and one more is counted
        Product line = countLine(StockTakingProdAddFragmentV2.class, warehouse, "垫片");
        assertEquals(8, line.getRealQuantity(), 0);
        assertEquals(1, line.getQuantityDiff(), 0);
        // what the V2 add screen's save sends, the line as its product list writes it
        boolean[] added = {false};
        StockTakingAddContractV2.P p = new StockTakingAddContractV2.P();
        p.attachView(RuntimeEnvironment.getApplication(), () -> added[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockTakingNo", "PD-V2-01");
        params.put("warehouseId", warehouseId);
        params.put("status", "2");
        params.put("profitNum", "1");
        params.put("lossNum", "2");
        params.put("workflowAddSubmitDTO", Map.of("approvers", UserInfo.getInstance().getUserId())); // for the user's approval
        params.put("itemList", List.of(Map.of("productId", productId, "quantity", line.getQuantity(), "realQuantity", line.getRealQuantity(),
                "quantityDiff", line.getQuantityDiff()), Map.of("productId", washerId, "quantity", 3, "realQuantity", 1, "quantityDiff", -2)));
        p.save(params);
        JobTestSupport.idleUntil(() -> added[0]);
        Map<String, Object> saved = server.records("scm/stockTaking").get(0);

        // the list's row tap asks the permission check, then starts the check screen
        Activity list = openMenu("1211");
        awaitText(list, "二号仓");
        Intent started = tapRow(list);
        assertEquals(StockTakingCheckActivityV2.class.getName(), started.getComponent().getClassName());
        Activity check = open(StockTakingCheckActivityV2.class, started);
        String shown = awaitText(check, "垫片");
        assertTrue(shown, shown.contains("二号仓"));

        // 通过 on its bottom bar approves it: it waits to be handled
        awaitText(check, "通过");
        View pass = cn.selvolix.puma.jobs.DocJobBase.find(check.getWindow().getDecorView(), "通过");
        while (!pass.isClickable()) pass = (View) pass.getParent();
        pass.performClick();
        Activity agree = open(JobTestSupport.nextStarted(check));
        agree.findViewById(R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(agree::isFinishing);
        awaitText(open(started), "待处理");

        // 盘盈处理 takes in its gain, 盘亏处理 takes out its loss, and nothing is left to handle
        list = openMenu("1211");
        awaitText(list, "二号仓");
        list.findViewById(R.id.tv_left).performClick();
        Activity gain = open(JobTestSupport.nextStarted(list));
        shown = awaitText(gain, "垫片");
        assertTrue(shown, shown.contains("盘盈数合计") && !shown.contains("垫圈"));
        assertEquals(null, handleLine(gain, new Category("盘盈收入", "9"), "PY-02"));
        list.findViewById(R.id.tv_right).performClick();
        Activity loss = open(JobTestSupport.nextStarted(list));
        shown = awaitText(loss, "垫圈");
        assertTrue(shown, shown.contains("盘亏数合计") && !shown.contains("垫片"));
        assertEquals(null, handleLine(loss, new Category("盘亏支出", "10"), "PK-02"));
        list.findViewById(R.id.tv_left).performClick();
        JobTestSupport.idleUntil(() -> toast().equals("当前不存在需要盘盈处理的单据"));
        // the 已处理 tab lists the two notes, each titled by its type, the loss's quantity negative; 撤销 above them
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(3);
        shown = awaitText(list, "数量：-2");
        assertTrue(shown, shown.contains("撤销\n盘亏处理\n处理日期：") && shown.contains("盘盈处理\n处理日期：") && shown.contains("数量：1"));

        // the stock-taking is handled (已处理); its gain's note opens on its check with the line taken in
        check = open(started);
        awaitText(check, "已处理");
        check.findViewById(R.id.miv_profit_danju).performClick();
        Activity note = open(JobTestSupport.nextStarted(check));
        awaitText(note, "PY-02"); // its head and its lines come in by two requests
        shown = awaitText(note, "垫片");
        assertTrue(shown, shown.contains("盘盈处理单") && shown.contains("PY-02"));
        note.findViewById(R.id.miv_let_danju).performClick(); // 盘点记录: the stock-taking it handled, which opens on its check
        Activity records = open(JobTestSupport.nextStarted(note));
        shown = awaitText(records, "盘点单号：PD-V2-01");
        assertTrue(shown, shown.contains("二号仓") && shown.contains("盘盈数：1.0") && shown.contains("盘亏数：2.0"));
        assertEquals(StockTakingCheckActivityV2.class.getName(), tapRow(records).getComponent().getClassName());
        // 更多 → 复制 starts a new plan from its lines
        more(check, "复制");
        shown = awaitText(open(JobTestSupport.nextStarted(check)), "垫圈");
        assertTrue(shown, shown.contains("垫片") && shown.contains("二号仓"));

        // 撤销 on 已处理 undoes the newest note: the loss's stock comes back, and the plan waits to be handled again
        View undo = cn.selvolix.puma.jobs.DocJobBase.find(list.getWindow().getDecorView(), "撤销");
        while (!undo.isClickable()) undo = (View) undo.getParent();
        undo.performClick();
        Activity handled = list;
        JobTestSupport.idleUntil(() -> posted("DELETE scm/stockTaking/cancelStockTaking") && !texts(handled.getWindow().getDecorView()).contains("数量：-2"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("盘盈处理\n处理日期："));
        shown = awaitText(openMenu("1209"), "8.00个");
        assertTrue(shown, shown.contains("3.00个"));
        awaitText(open(started), "待处理");
    }
}
