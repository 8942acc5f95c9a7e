package cn.selvolix.puma.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.R;
import cn.selvolix.stubserver.StubServer;

/**
 * Shared set-up of the document job tests (J19-J27): the stand-in back end, a logged-in user with
 * an opened company, and a look at what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DocJobBase {

    protected StubServer server;

    @Before
    public void startBackEnd() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void stopBackEnd() {
        JobTestSupport.stopServer(server);
    }

    protected String seed(String kind, Object... kv) {
        Map<String, Object> rec = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) rec.put((String) kv[i], kv[i + 1]);
        return String.valueOf(server.seed(kind, rec).get("id"));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Every text the activity's window shows (visible views only), one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Idles the main looper until the screen shows the text. */
    protected static void awaitText(Activity activity, String text) {
        try {
            JobTestSupport.idleUntil(() -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("screen lacks \"" + text + "\":\n" + screenText(activity), e);
        }
    }

    /** Waits until the form names the user on its applicant row (miv_user), which it fills once its fetch of the user is answered. */
    public static void awaitApplicant(Activity form) {
        JobTestSupport.idleUntil(() -> form.findViewById(R.id.miv_user) != null && JobTestSupport.MOBILE.equals(
                ((cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView) form.findViewById(R.id.miv_user)).getCenterLeftTextString()));
    }

    /** Lets a second past, as a user does between two taps (the app ignores a repeated fast click). */
    protected static void pause() {
        try {
            Thread.sleep(1100); // the app's click guard reads the wall clock
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** The text of the latest toast (the app's custom toast view). */
    protected static String lastToast() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_toast_show)).getText());
    }

    /** Clicks the list row (or any clickable parent) of the first visible text equal to the given one. */
    protected static void clickText(Activity activity, String text) {
        awaitText(activity, text);
        JobTestSupport.idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null); // not only a label holding it
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing clickable shows \"" + text + "\"");
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first shown view under v whose text is the given text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Runs the picker the screen started for a result (its next started activity), taps the row
     * showing the text, and hands the picker's result back to the screen.
     */
    protected static void pickInStartedScreen(Activity screen, String text) {
        pickInStartedScreen(screen, text, text);
    }

    /** As above, once the picker also shows the text read. */
    protected static void pickInStartedScreen(Activity screen, String text, String read) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        if (started == null) throw new AssertionError("no picker was started");
        Activity picker = Robolectric.buildActivity(activityClass(started.intent), started.intent).setup().get();
        awaitText(picker, read);
        clickText(picker, text);
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the form's add-line view and hands a line back as the line editor the form starts does
     * (through ParamsBean.sProducts), then waits for the form to show it.
     */
    protected void handBackLine(Activity form, View addLine, String productName, double quantity, double price) {
        addLine.performClick();
        Intent editor = shadowOf(form).getNextStartedActivity();
        org.junit.Assert.assertTrue(editor.getComponent().getClassName().contains("FragmentTransContainerActivity"));
        cn.selvolix.commonbiz.bean.common.Product line = new cn.selvolix.commonbiz.bean.common.Product();
        line.setProductId(seed("setting/product", "productName", productName, "unit", "吨"));
        line.setProductName(productName);
        line.setQuantity(quantity);
        line.setPrice(price);
        line.setAmount(quantity * price);
        cn.selvolix.commonbiz.bean.ParamsBean.sProducts.add(line);
        shadowOf(form).receiveResult(editor, Activity.RESULT_OK, new Intent());
        awaitText(form, productName);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
