/*
 * Runs XReportAdapter inside a real RecyclerView with one report group of three children. It
 * checks that tapping the header folds the group open and that tapping a child posts that child to
 * the adapter's mutableLiveData. A second test calls FoldView.setData twice on a list that has
 * grown and checks that views are added only for the new children.
 */
package cn.selvolix.puma.biz_report.report.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.selvolix.puma.biz_report.R;
import cn.selvolix.puma.biz_report.report.bean.ReportBean;
import cn.selvolix.puma.biz_report.report.view.FoldItemView;
import cn.selvolix.puma.biz_report.report.view.FoldView;

/** J61, the reports tab catalogue: a group row folds open, and a tapped report is published. */
@RunWith(RobolectricTestRunner.class)
public class XReportAdapterTest {

    /**
     * Every child gets the same icon. Only the title and the position vary, and the position is
     * passed as a string.
     */
    private static ReportBean.ChildBean child(String title, String position) {
        return new ReportBean.ChildBean(title, R.drawable.icon_category_manual_cost, position);
    }

    @Test
    public void headerOpensTheGroupAndAChildClickIsPublished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportBean group = new ReportBean("资金报表", R.drawable.icon_category_manual_cost);
        ReportBean.ChildBean dept = child("部门收支", "2");
        group.setChildList(Arrays.asList(child("分类收支", "1"), dept, child("项目收支", "4")));
        XReportAdapter adapter = new XReportAdapter(new ArrayList<>(Collections.singletonList(group)));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // The test never runs a frame, so measuring and laying out by hand is what makes the
        // RecyclerView bind its first row. Both measure specs of 0 mean UNSPECIFIED, and the
        // layout then fixes the size at 1080x1920.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        android.view.View row = rv.getChildAt(0);
        FoldView fv = row.findViewById(R.id.fv);
        assertEquals(3, fv.getChildCount());

        // The header's rl area is the tap target. The arrow switching to the up icon is the
        // visible sign that the group opened.
        row.findViewById(R.id.rl).performClick();
        ImageView arrow = row.findViewById(R.id.iv_arrow);
        assertEquals(R.drawable.icon_expend_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // Index 1 is the second child, dept. assertSame then requires that exact object to be
        // published, not an equal copy.
        fv.getChildAt(1).performClick();
        assertSame(dept, adapter.mutableLiveData.getValue());
    }

    @Test
    public void aLongerListAddsViewsForTheNewChildrenOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoldView fv = new FoldView(activity);
        List<ReportBean.ChildBean> list = new ArrayList<>(Arrays.asList(child("年度利润表", "5"), child("月度利润表", "6")));
        fv.setData(list);
        list.add(child("应收账龄表", "9"));
        // The same list is passed again after a third child is added. A count of three, not five,
        // shows that the first two views were not added a second time.
        fv.setData(list);

        assertEquals(3, fv.getChildCount());
        assertEquals("应收账龄表", ((FoldItemView) fv.getChildAt(2)).mTvCategoryName.getText().toString());
    }
}
