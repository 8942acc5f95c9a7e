package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

/**
 * J16: a list's filter icon opens '/app/SearchFragment' with its ListSearchHelper rows (as
 * BaseSearchListFragment does); the filled rows come back as the list's query params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class J16SearchFilterJobTest {

    @Test
    public void filterScreenReturnsTheFilledRowsAsParams() {
        List<SearchDataItem> rows = ListSearchHelper.getCustomer();
        ItemSearchBean def = ListSearchHelper.getDefSearchBean(rows);
        ParamsBean bean = new ParamsBean();
        bean.setSearchDataList(rows);
        bean.setParams(def.getParams());
        Intent intent = IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), "/app/SearchFragment", bean);
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

        ViewGroup root = activity.findViewById(R.id.ll_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            Object tag = root.getChildAt(i).getTag();
            if (!(tag instanceof SearchDataItem)) continue;
            SuperMenuItemView row = (SuperMenuItemView) root.getChildAt(i);
            String key = ((SearchDataItem) tag).getKey();
            if ("customerName".equals(key)) row.setCenterRightEditString("华为");
            if ("containDisabled".equals(key)) row.getRightSwitch().setChecked(true);
        }
        activity.findViewById(R.id.bw_btn_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ItemSearchBean result = (ItemSearchBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        HashMap<String, Object> params = result.getParams();
        assertEquals("华为", params.get("customerName"));
        assertEquals("1", params.get("containDisabled"));
        assertEquals("", params.get("customerCode"));
    }
}
