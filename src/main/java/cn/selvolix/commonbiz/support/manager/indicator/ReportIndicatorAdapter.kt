/*
 * Gives the CommonNavigator one title view per entry in titles, plus a line indicator in the main
 * text color. Titles change from the auxiliary to the main text color when selected and keep the
 * library's default text size. Clicking a title reports its index to the FragmentContainerHelper,
 * which moves the indicator, and then to the optional listener.
 */
package cn.selvolix.commonbiz.support.manager.indicator

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import cn.selvolix.commonbiz.R
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ReportIndicatorAdapter(
    var titles: Array<String>?,
    var containerHelper: FragmentContainerHelper?,
    var itemClickListener: CustomOnItemClickListener?
) : CommonNavigatorAdapter() {

    /**
     * A null titles array yields zero, so no title views are requested.
     */
    override fun getCount(): Int {
        if (titles == null) {
            return 0
        }
        return titles!!.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = SimplePagerTitleView(context)

        // The navigator asks only for indices below getCount(), so the null branch is reached only
        // if titles was replaced after counting.
        colorTransitionPagerTitleView.text = if (titles == null) null else titles!![index]
        colorTransitionPagerTitleView.normalColor =
            ContextCompat.getColor(context!!, R.color.tv_color_aux_text)
        colorTransitionPagerTitleView.selectedColor =
            ContextCompat.getColor(context, R.color.tv_color_main_text)
        // The bottom padding of 12 is in pixels, not dp.
        colorTransitionPagerTitleView.setPadding(
            colorTransitionPagerTitleView.paddingLeft,
            colorTransitionPagerTitleView.paddingTop,
            colorTransitionPagerTitleView.paddingRight,12
        )//设置textview间隔
        // handlePageSelected runs before the listener, so the indicator update starts first. The
        // listener gets the index, the view and 0.
        colorTransitionPagerTitleView.setOnClickListener { v ->
            containerHelper?.handlePageSelected(index)
            itemClickListener?.onItemClick(index, v, 0)
        }
        return colorTransitionPagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.startInterpolator = AccelerateInterpolator()//设置自定义动画
        indicator.endInterpolator = DecelerateInterpolator(1.6f)
        indicator.lineHeight = UIUtil.dip2px(context, 3.0)//线平铺大   单位像素
        indicator.roundRadius = UIUtil.dip2px(context, 1.0)//线的圆角大小
        indicator.setColors(ContextCompat.getColor(context!!, R.color.tv_color_main_text))
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // In MODE_EXACTLY the line is 40 dp wide whatever the title width, for example 120 px at
        // density 3.0.
        indicator.lineWidth = UIUtil.dip2px(context, 40.0)
        return indicator
    }
}
