/*
 * Checks that a main screen started with a tapped message, given only its id, goes on to start the
 * contract list. The message is seeded on the server first, and the test polls the started
 * activities until that screen appears.
 */
package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.bean.msg.MsgBean;
import cn.selvolix.puma.ui.activity.business.contract.ContractListActivity;

/** J11: a tapped notification opens the main screen with its message, which leads to the screen the message names. */
public class J11PushJobTest extends DocJobBase {

    @Test
    public void notificationOpensTheScreenItNames() {
        String messageId = seed("my/message", "title", "合同即将到期", "activityType", "1", "msgModule", "contract_in");
        // The tapped bean holds only the id; the title, type and module exist only in the seeded
        // record.
        MsgBean tapped = new Gson().fromJson("{\"messageId\":\"" + messageId + "\"}", MsgBean.class);
        Intent intent = MainActivity.newInstance(RuntimeEnvironment.getApplication()).putExtra("name_msg", tapped);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A one-element array, since the lambda cannot assign a local; it keeps a match found in
        // an earlier poll.
        Intent[] next = new Intent[1];
        JobTestSupport.idleUntil(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(ContractListActivity.class.getName())) next[0] = i;
            return next[0] != null;
        });
        assertEquals(ContractListActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
