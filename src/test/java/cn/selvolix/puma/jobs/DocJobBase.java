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

import cn.selvolix.puma.JobTestSupport;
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
}
