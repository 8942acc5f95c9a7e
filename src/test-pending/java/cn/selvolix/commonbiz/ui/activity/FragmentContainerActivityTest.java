package cn.selvolix.commonbiz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class FragmentContainerActivityTest {

    @Test
    public void fragmentIntentShowsTheNamedFragmentWithItsParams() {
        ParamsBean params = new ParamsBean().setType("2");
        Intent intent = IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), ContainerShownFragment.class, params);

        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertTrue(shown instanceof ContainerShownFragment);
        assertTrue(shown.isVisible());
        assertNotNull(shown.getView().findViewById(R.id.fl_content));
        ParamsBean received = (ParamsBean) shown.getArguments().getSerializable(ParamsBean.KEY);
        assertEquals("2", received.getType());
    }

    @Test
    public void intentWithoutFragmentClosesTheContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
