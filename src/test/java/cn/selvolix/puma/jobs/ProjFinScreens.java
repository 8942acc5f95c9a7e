package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** Small helpers for the project / finance job tests: open a screen, read its list rows, seed records. */
final class ProjFinScreens {

    private ProjFinScreens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the screen, once the screen has put up its content. */
    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity activity, int id) {
        JobTestSupport.idleUntil(() -> activity.findViewById(id) != null);
        return (V) activity.findViewById(id);
    }

    /** The rows of the first list adapter in the screen, once it holds at least n. */
    static List<?> rows(Activity activity, int n) {
        JobTestSupport.idleUntil(() -> data(activity.getWindow().getDecorView()) != null
                && data(activity.getWindow().getDecorView()).size() >= n);
        return data(activity.getWindow().getDecorView());
    }

    private static List<?> data(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
            List<?> d = ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData();
            if (!d.isEmpty()) return d;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                List<?> d = data(((ViewGroup) v).getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    /** True when a text view of the screen shows text containing the given part. */
    static boolean shows(Activity activity, String part) {
        try { // waits as idleUntil does: a loaded machine may take more than a few seconds, and a busy loop starves the threads that answer
            JobTestSupport.idleUntil(() -> laidOutShows(activity.getWindow().getDecorView(), part));
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lays the window out on a phone-sized screen (so lists bind their rows), then looks. */
    private static boolean laidOutShows(View root, String part) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shows(root, part);
    }

    private static boolean shows(View v, String part) {
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    /** Taps the screen's drawn tab of that title (its tab strip) and answers, once its page draws the text awaited, the texts it draws, one a line. */
    static String tab(Activity activity, String title, String awaited) {
        View strip = view(activity, cn.selvolix.puma.R.id.magic_indicator);
        JobTestSupport.idleUntil(() -> laidOutShows(activity.getWindow().getDecorView(), title) && DocJobBase.find(strip, title) != null
                && DocJobBase.find(strip, title).getWidth() > 0);
        View t = DocJobBase.find(strip, title);
        while (!t.isClickable()) t = (View) t.getParent();
        t.performClick();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(cn.selvolix.puma.R.id.view_pager);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        StringBuilder sb = new StringBuilder();
        JobTestSupport.idleUntil(() -> {
            laidOutShows(activity.getWindow().getDecorView(), title);
            sb.setLength(0);
            texts(page, sb);
            return sb.toString().contains(awaited);
        });
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Opens the screen a workbench menu item leads to, as HomeGridView / MoreFunctionsActivity do. */
    static Activity openMenu(String id) {
        Intent intent = cn.selvolix.puma.util.BizIntentUtil.getFuncIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), new cn.selvolix.customlib.widget.dialog.BuildDialogItem(id, id));
        return open(intent);
    }

    /** Taps a row of the screen's list as a user would (its adapter's item click) and returns the screen it starts. */
    static Intent tapRow(Activity activity, int position) {
        JobTestSupport.idleUntil(() -> recycler(activity.getWindow().getDecorView()) != null);
        RecyclerView rv = recycler(activity.getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rv, position);
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData().isEmpty()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Taps a button once more, as a user would after reading the tip (a save button drops taps within a second of the last: ClickProxy). */
    static void tapAgain(View button) {
        try {
            Thread.sleep(1_050);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        button.performClick();
    }

    /** Confirms the tips on screen (BuilderDialog's 确定), if any are showing. */
    static void confirmIfShown() {
        for (int i = 0; i < 5; i++) { // one tip may lead to the next (project, then department)
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing() || d.findViewById(cn.selvolix.puma.R.id.bw_btn_right) == null) return;
            d.findViewById(cn.selvolix.puma.R.id.bw_btn_right).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Approves the document on its check screen as a user does: 通过, then the approval form's button. */
    static void approve(Activity check, StubServer server) {
        JobTestSupport.idleUntil(() -> DocJobBase.find(check.getWindow().getDecorView(), "通过") != null);
        J32FundAccountJobTest.clickText(check.getWindow().getDecorView(), "通过");
        Activity agree = open(JobTestSupport.nextStarted(check));
        view(agree, cn.selvolix.puma.R.id.bw_btn_right).performClick();
        awaitFinish(agree, server);
    }

    /** The check's 付款, tapped once worded and wired (its record in): the lines it opens to write off. */
    static Activity pay(Activity check) {
        android.widget.Button pay = view(check, cn.selvolix.puma.R.id.bt_rp);
        JobTestSupport.idleUntil(() -> pay.isShown() && "付款".contentEquals(pay.getText()));
        pay.performClick();
        return open(JobTestSupport.nextStarted(check));
    }

    /** 核销 on the lines: the payment form it opens. */
    static Activity writeOff(Activity lines) {
        rows(lines, 1); // its lines loaded: before them 核销 has nothing to pay
        lines.findViewById(cn.selvolix.puma.R.id.bw_btn_center).performClick();
        return open(JobTestSupport.nextStarted(lines));
    }

    /** The payment form's account picked (a stored account's id), saved; idles until the form closes. */
    static void saveWithAccount(Activity payment, String account, StubServer server) {
        pick(payment, view(payment, cn.selvolix.puma.R.id.miv_account), new cn.selvolix.commonbiz.bean.common.Account("现金", account));
        payment.findViewById(cn.selvolix.puma.R.id.bw_btn_right).performClick();
        awaitFinish(payment, server);
    }

    /** Idles until the screen closes itself (its save went through); else fails naming the last tip and requests. */
    static void awaitFinish(Activity activity, StubServer server) {
        try {
            JobTestSupport.idleUntil(activity::isFinishing);
        } catch (AssertionError e) {
            List<String> req = server.requests();
            List<String> tips = new java.util.ArrayList<>();
            for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
                tips.add(String.valueOf(((android.widget.TextView) t.getView().findViewById(cn.selvolix.puma.R.id.tv_toast_show)).getText()));
            }
            throw new AssertionError("screen still open; tips: " + tips + "; last requests: "
                    + req.subList(Math.max(0, req.size() - 6), req.size()), e);
        }
    }

    /** True when the dialog on screen shows text containing the given part. */
    static boolean dialogShows(String part) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), part);
    }

    /** The text of the latest toast (ToastUtil shows it in its own layout). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : String.valueOf(((android.widget.TextView) t.getView().findViewById(cn.selvolix.puma.R.id.tv_toast_show)).getText());
    }

    /** Taps a row that opens a picker and hands back the picked item as the picker would ("data"). */
    static void pick(Activity activity, View row, java.io.Serializable picked) {
        row.performClick();
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (started == null) throw new AssertionError("the row opened no picker");
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Map<String, Object> seed(StubServer server, String kind, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return server.seed(kind, m);
    }
}
