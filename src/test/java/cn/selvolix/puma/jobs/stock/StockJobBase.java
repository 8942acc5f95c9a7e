package cn.selvolix.puma.jobs.stock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.ui.scm.otherstock.StockOtherAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemNoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.stubserver.StubServer;

/**
 * Common set-up of the stock job tests: the stand-in server and a company opened behind the
 * licence gate (its stock module answered as overdue), plus a look at the texts a screen shows.
 */
public abstract class StockJobBase {

    protected StubServer server;

    @Before
    public void openCorp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void closeServer() {
        JobTestSupport.stopServer(server);
    }

    /** The intent the work panel's menu item would launch once past the stock check. */
    protected Intent menuIntent(String menuId) {
        BuildDialogItem item = new BuildDialogItem("", menuId);
        item.setValue("stock");
        return BizIntentUtil.getFuncIntent(RuntimeEnvironment.getApplication(), item);
    }

    /** Opens the screen the menu item leads to, as the launcher would start it. */
    protected Activity openMenu(String menuId) {
        Intent intent = menuIntent(menuId);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the screen shows the text, then answers every text shown. */
    protected String awaitText(Activity activity, String text) {
        try {
            JobTestSupport.idleUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(activity.getWindow().getDecorView())
                    + "requests: " + server.requests());
        }
        return texts(activity.getWindow().getDecorView());
    }

    /** 更多 on the check's bar, the entry, then the button of the dialog that asks to confirm it (when one is named). */
    protected void more(Activity check, String entry, String... confirm) {
        JobTestSupport.tapMenuItem(check, cn.selvolix.puma.R.id.action_more);
        List<String> taps = new java.util.ArrayList<>(List.of(entry));
        taps.addAll(List.of(confirm));
        for (String text : taps) {
            awaitDialog(text);
            View v = cn.selvolix.puma.jobs.DocJobBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
            while (!v.performClick()) v = (View) v.getParent();
        }
    }

    /** Waits until a dialog shows the text, then answers every text it shows. */
    protected String awaitDialog(String text) {
        try {
            JobTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with \"" + text + "\"; requests: " + server.requests());
        }
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof RecyclerView && v.isShown()) {
            // a list squeezed to no height by the screen size still lays out its rows
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The text of the last toast (ToastUtil's own view). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : String.valueOf(((TextView) t.getView().findViewById(cn.selvolix.commonbiz.R.id.tv_toast_show)).getText());
    }

    /** Waits for the layout, inflated off the main thread, to be set. */
    protected <A extends Activity> A loaded(A activity, int id) {
        JobTestSupport.idleUntil(() -> activity.findViewById(id) != null);
        return activity;
    }

    /** An other stock-in form (535) opened, its only warehouse filled in by itself, numbered QT-001. */
    protected StockOtherAddActivity otherStockIn() {
        IntentBean in = new IntentBean();
        in.setBizType("535");
        StockOtherAddActivity a = loaded(open(StockOtherAddActivity.class,
                StockOtherAddActivity.Companion.newIndexIntent(RuntimeEnvironment.getApplication(), in)), cn.selvolix.puma.R.id.bw_btn_right);
        JobTestSupport.idleUntil(() -> ((ItemWarehouseView) a.findViewById(cn.selvolix.puma.R.id.miv_warehouse)).getValue() != null);
        ((ItemNoView) a.findViewById(cn.selvolix.puma.R.id.miv_no)).setCenterLeftEditString("QT-001");
        return a;
    }

    /** An other stock-in of the product, so many at 0.50, submitted to the user and passed from its check under 1233's list. */
    protected void approvedOtherStockIn(Map<String, Object> product, double quantity) {
        StockOtherAddActivity a = otherStockIn();
        cn.selvolix.commonbiz.bean.common.Product line = product(product, quantity);
        line.setCostPrice(0.5);
        ((cn.selvolix.puma.ui.widget.menuItem.biz.productItems.StockProductsViewGroup) a.findViewById(cn.selvolix.puma.R.id.stockProductsView)).setProductList(List.of(line));
        approveBy(a);
        a.findViewById(cn.selvolix.puma.R.id.bw_btn_right).performClick(); // 提交
        JobTestSupport.idleUntil(() -> posted("POST scm/stockApplyIn"));
        pass(open(tapRow(openMenu("1233"))));
    }

    /** What the warehouse picker hands back to the row. */
    protected static void pickWarehouse(cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView row, Map<String, Object> warehouse) {
        Intent data = new Intent().putExtra("data", new cn.selvolix.commonbiz.bean.common.WarehouseItem(
                String.valueOf(warehouse.get("warehouseName")), String.valueOf(warehouse.get("id"))));
        row.onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, data));
        JobTestSupport.idleUntil(() -> true);
    }

    /** A product row as the product form hands it back. */
    protected static cn.selvolix.commonbiz.bean.common.Product product(Map<String, Object> rec, double quantity) {
        cn.selvolix.commonbiz.bean.common.Product p = new cn.selvolix.commonbiz.bean.common.Product();
        p.setProductId(String.valueOf(rec.get("id")));
        p.setProductName(String.valueOf(rec.get("productName")));
        p.setQuantity(quantity);
        return p;
    }

    /**
     * Opens a line form as the document's product list starts it, picks the product (and the category, when one is
     * given), types the quantity and taps 保存; answers the form.
     */
    protected Activity saveLine(Class<? extends androidx.fragment.app.Fragment> form, String bizType, Map<String, Object> rec,
                                cn.selvolix.commonbiz.bean.common.Category category) {
        cn.selvolix.commonbiz.bean.ParamsBean bean = new cn.selvolix.commonbiz.bean.ParamsBean();
        bean.setBizType(bizType);
        Activity a = loaded(open(cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity.class, cn.selvolix.commonbiz.util.IntentUtil
                .getTransFragmentIntent(RuntimeEnvironment.getApplication(), form, bean)), cn.selvolix.puma.R.id.tv_save);
        cn.selvolix.commonbiz.bean.common.Product p = product(rec, 0);
        p.setUnit(String.valueOf(rec.get("unit")));
        ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct) a.findViewById(cn.selvolix.puma.R.id.miv_product)).onActivityResult(
                new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", p)));
        if (category != null) {
            ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory) a.findViewById(cn.selvolix.puma.R.id.miv_category)).onActivityResult(
                    new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", category)));
        }
        JobTestSupport.idleUntil(() -> true);
        ((cn.selvolix.customlib.widget.SuperMenuItemView) a.findViewById(cn.selvolix.puma.R.id.miv_num)).getEtCenterRight().setText("3");
        a.findViewById(cn.selvolix.puma.R.id.tv_save).performClick();
        JobTestSupport.idleUntil(() -> true);
        return a;
    }

    /**
     * Opens a stock-taking line form as the document's product list starts it for the warehouse, picks the product
     * through its picker, counts one more with + and taps 保存; answers the line the form hands back.
     */
    protected cn.selvolix.commonbiz.bean.common.Product countLine(Class<? extends androidx.fragment.app.Fragment> form,
                                                                  Map<String, Object> warehouse, String productName) {
        cn.selvolix.commonbiz.bean.ParamsBean bean = new cn.selvolix.commonbiz.bean.ParamsBean();
        bean.setBizType("512");
        bean.setWarehouseItem(new cn.selvolix.commonbiz.bean.common.WarehouseItem(String.valueOf(warehouse.get("warehouseName")), String.valueOf(warehouse.get("id"))));
        Activity a = pickedLine(form, bean, productName);
        a.findViewById(cn.selvolix.puma.R.id.tv_plus).performClick();
        a.findViewById(cn.selvolix.puma.R.id.tv_save).performClick();
        JobTestSupport.idleUntil(a::isFinishing);
        return (cn.selvolix.commonbiz.bean.common.Product) org.robolectric.Shadows.shadowOf(a).getResultIntent().getSerializableExtra("data");
    }

    /** Opens a line form as the document's product list starts it (the bean names the kind and warehouse) and picks the product, the picker's first row; answers the form. */
    protected Activity pickedLine(Class<? extends androidx.fragment.app.Fragment> form, cn.selvolix.commonbiz.bean.ParamsBean bean, String productName) {
        Activity a = loaded(open(cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity.class, cn.selvolix.commonbiz.util.IntentUtil
                .getTransFragmentIntent(RuntimeEnvironment.getApplication(), form, bean)), cn.selvolix.puma.R.id.miv_product);
        cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickProduct row = a.findViewById(cn.selvolix.puma.R.id.miv_product);
        row.performClick();
        Activity picker = open(JobTestSupport.nextStarted(a));
        awaitText(picker, productName);
        RecyclerView rv = recycler(picker.getWindow().getDecorView());
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 0);
        row.onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent()));
        JobTestSupport.idleUntil(() -> true);
        return a;
    }

    /** The line's 类别 picked: an income category 产品销售, as its picker hands it back. */
    protected void salesCategory(Activity form) {
        Map<String, Object> sales = seed("setting/category", "categoryName", "产品销售", "rpType", "1");
        ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory) form.findViewById(cn.selvolix.puma.R.id.miv_category)).onActivityResult(
                new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data",
                        new cn.selvolix.commonbiz.bean.common.Category("产品销售", String.valueOf(sales.get("id"))))));
    }

    /**
     * On a stock-taking's handling screen: opens its line's form, counts the cost (单价), picks the category and keeps the line,
     * then saves the note under the number typed; answers the screen the save goes on to (null when it only closes).
     */
    protected Intent handleLine(Activity handle, cn.selvolix.commonbiz.bean.common.Category category, String no) {
        RecyclerView rv = handle.findViewById(cn.selvolix.puma.R.id.stockProductsView).findViewById(cn.selvolix.puma.R.id.nested_rv);
        JobTestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewById(cn.selvolix.puma.R.id.miv_item).performClick();
        Intent form = JobTestSupport.nextStarted(handle);
        Activity line = loaded(open(form), cn.selvolix.puma.R.id.tv_save);
        cn.selvolix.customlib.widget.SuperMenuItemView price = line.findViewById(cn.selvolix.puma.R.id.miv_price);
        price.performClick();
        JobTestSupport.idleUntil(() -> price.getCenterRightEditString().matches("[\\d.,]+"));
        ((cn.selvolix.puma.ui.widget.menuItem.product.ItemDetailBaseFieldPickCategory) line.findViewById(cn.selvolix.puma.R.id.miv_category)).onActivityResult(
                new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", category)));
        line.findViewById(cn.selvolix.puma.R.id.tv_save).performClick();
        JobTestSupport.idleUntil(line::isFinishing);
        org.robolectric.Shadows.shadowOf(handle).receiveResult(form, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(line).getResultIntent());
        ((cn.selvolix.customlib.widget.SuperMenuItemView) handle.findViewById(cn.selvolix.puma.R.id.miv_no)).setCenterLeftEditString(no);
        handle.findViewById(cn.selvolix.puma.R.id.bw_btn_center).performClick();
        JobTestSupport.idleUntil(handle::isFinishing);
        return org.robolectric.Shadows.shadowOf(handle).getNextStartedActivity();
    }

    /** Names the user as the approver on the form's approval block, once its flow is fetched. */
    protected static void approveBy(Activity form) {
        cn.selvolix.puma.ui.widget.container.WorkflowViewGroupV2 approval = form.findViewById(cn.selvolix.puma.R.id.approver_recipient_container);
        JobTestSupport.idleUntil(() -> approval.getWorkflowDefineBean() != null);
        approval.setApprovalData(new cn.selvolix.commonbiz.bean.common.Staff("管理员", cn.selvolix.commonbiz.bean.UserInfo.getInstance().getUserId()));
    }

    /** 通过 on a check screen's bottom bar, then its approval form's button: the user approves the document. */
    protected void pass(Activity check) {
        awaitText(check, "通过");
        View pass = cn.selvolix.puma.jobs.DocJobBase.find(check.getWindow().getDecorView(), "通过");
        while (!pass.isClickable()) pass = (View) pass.getParent();
        pass.performClick();
        Activity agree = open(JobTestSupport.nextStarted(check));
        agree.findViewById(cn.selvolix.puma.R.id.bw_btn_right).performClick();
        JobTestSupport.idleUntil(agree::isFinishing);
    }

    /** Taps the tab of the title drawn on the screen's tab strip, then waits until the screen shows the text; answers every text shown. */
    protected String tab(Activity activity, String title, String awaited) {
        JobTestSupport.idleUntil(() -> activity.findViewById(cn.selvolix.puma.R.id.magic_indicator) != null
                && cn.selvolix.puma.jobs.DocJobBase.find(activity.findViewById(cn.selvolix.puma.R.id.magic_indicator), title) != null);
        View t = cn.selvolix.puma.jobs.DocJobBase.find(activity.findViewById(cn.selvolix.puma.R.id.magic_indicator), title);
        while (!t.isClickable()) t = (View) t.getParent();
        t.performClick();
        return awaitText(activity, awaited);
    }

    /** Taps the first row of the screen's list as a user would and answers the screen it starts. */
    protected Intent tapRow(Activity activity) {
        JobTestSupport.idleUntil(() -> recycler(activity.getWindow().getDecorView()) != null);
        RecyclerView rv = recycler(activity.getWindow().getDecorView());
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        int row = 0; // the first record, past the date headers of a grouped list
        while (row < adapter.getData().size() - 1 && adapter.getItemViewType(row) != 0) row++;
        adapter.getOnItemClickListener().onItemClick(adapter, rv, row);
        try {
            JobTestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("the row opened nothing; toast \"" + toast() + "\"; requests: " + server.requests());
        }
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a button (by id) on the first row of the screen's list and answers the screen it starts. */
    protected Intent tapRowButton(Activity activity, int id) {
        JobTestSupport.idleUntil(() -> recycler(activity.getWindow().getDecorView()) != null);
        RecyclerView rv = recycler(activity.getWindow().getDecorView());
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        int row = 0;
        while (row < adapter.getData().size() - 1 && adapter.getItemViewType(row) != 0) row++;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id), row);
        JobTestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter
                && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData().isEmpty()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Opens the screen an intent names. */
    protected Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The body of the last request to a path, as the stand-in stored it. */
    protected boolean posted(String request) {
        return server.requests().contains(request);
    }

    /** The company's own warehouse, 默认仓库, which the stand-in made with the company (the oldest warehouse). */
    protected Map<String, Object> defaultWarehouse() {
        List<Map<String, Object>> all = server.records("scm/warehouse");
        return all.get(all.size() - 1);
    }

    protected Map<String, Object> seed(String kind, Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return server.seed(kind, m);
    }
}
