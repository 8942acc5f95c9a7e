/*
 * Applies a shared look to a SmartRefreshLayout: background color, load-more behavior, the
 * MaterialHeader color scheme and the footer text color. It only styles the header and footer
 * already attached when setStyle runs, so call it after they are set. setStyleBgWhite and
 * setStyleBgBlue only choose the pair of color resources passed on.
 */
package cn.selvolix.commonbiz.support.helper;

import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.ViewUtil;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 主要用于刷新
 */

public class RefreshHelper {

    /**
     * bgRes and footerRes are color resource ids, converted through ViewUtil.getColor. A null
     * layout is ignored.
     */
    public static void setStyle(SmartRefreshLayout refreshLayout, int bgRes, int footerRes){
        if(refreshLayout == null)
            return;

        refreshLayout.setBackgroundColor(ViewUtil.getColor(bgRes));

        // Loads more when the list is scrolled to its end, even if the content does not fill the
        // view. Once no more data remains, the footer does not follow the content.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);

        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        // Any other header type keeps its own colors.
        if(refreshHeader instanceof MaterialHeader){
            MaterialHeader header = (MaterialHeader) refreshHeader;
            header.setColorSchemeColors(
                    ViewUtil.getColor(R.color.colorPrimary),
                    ViewUtil.getColor(R.color.chart_bar_org),
                    ViewUtil.getColor(R.color.chart_bar_yel),
                    ViewUtil.getColor(R.color.chart_bar_green));
        }

        RefreshFooter refreshFooter = refreshLayout.getRefreshFooter();
        if(refreshFooter != null){
            // Looks up the view with id 1 inside the footer view and treats it as a TextView.
            TextView textView = refreshFooter.getView().findViewById(1);
            textView.setTextColor(ViewUtil.getColor(footerRes));
        }
    }

    public static void setStyleBgWhite(SmartRefreshLayout refreshLayout){
        setStyle(refreshLayout, R.color.background_app, R.color.tv_color_aux_text);
    }

    public static void setStyleBgBlue(SmartRefreshLayout refreshLayout){
        setStyle(refreshLayout, R.color.colorPrimary, R.color.white);
    }

}
