package cn.selvolix.puma.jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.stubserver.StubServer;

/** Shared set-up of the report/settings job tests (J62-J77): the stand-in and an opened company behind the gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public abstract class SettingsJobBase {

    protected StubServer server;
    protected final List<Object> answers = new ArrayList<>();

    @Before
    public void startCorp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void stopCorp() {
        JobTestSupport.stopServer(server);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected Map<String, Object> seed(String kind, Object... kv) {
        Map<String, Object> rec = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        return server.seed(kind, rec);
    }

    /** Waits for the n-th answer and returns it. */
    @SuppressWarnings("unchecked")
    protected <T> T answer(int n) {
        JobTestSupport.idleUntil(() -> answers.size() >= n);
        return (T) answers.get(n - 1);
    }

    /** Opens the screen an intent names, as its callers start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** In the multi-picker the screen started for a result: the name ticked, 确定, and its answer handed back to the screen. */
    protected static void tickInPicker(Activity screen, String name) {
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        DocJobBase.clickText(picker, name);
        DocJobBase.clickText(picker, "确定");
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    /** Every text the window shows (visible views only), one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Idles until the screen shows the text. */
    protected static void awaitText(Activity activity, String text) {
        try {
            JobTestSupport.idleUntil(() -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("screen lacks \"" + text + "\":\n" + screenText(activity), e);
        }
    }

    /** Idles until a toast shows the text (any shown in this test: another answer's toast may come after it). */
    protected static void awaitToast(String text) {
        JobTestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> String.valueOf(toastText(t)).contains(text)));
    }

    private static CharSequence toastText(android.widget.Toast toast) {
        View v = toast.getView();
        TextView tv = v == null ? null : v.findViewById(cn.selvolix.puma.R.id.tv_toast_show);
        return tv != null ? tv.getText() : ShadowToast.getTextOfLatestToast();
    }

    /** A list view that records failures as "fail"/"error". */
    protected abstract class ListView implements IListView {
        @Override public void onListStart(int mode) { }
        @Override public void onListFail(int mode) { answers.add("fail"); }
        @Override public void onListError(int mode) { answers.add("error"); }
    }
}
