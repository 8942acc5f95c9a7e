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
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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

    static Map<String, Object> seed(StubServer server, String kind, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return server.seed(kind, m);
    }
}
