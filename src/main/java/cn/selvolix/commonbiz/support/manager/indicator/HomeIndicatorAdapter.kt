/*
 * Gives the CommonNavigator one title view per entry in titles, and a single black line indicator
 * under the selected title. A title click first tells the FragmentContainerHelper which index was
 * chosen, so the attached indicator animates to it. The same index then goes to the optional
 * listener.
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

class HomeIndicatorAdapter(
    var titles: Array<String>?,
    var containerHelper: FragmentContainerHelper?,
    var itemClickListener: CustomOnItemClickListener?
) : CommonNavigatorAdapter() {

    /**
     * A null array counts as zero titles, so the navigator asks for no title views.
     */
    override fun getCount(): Int {
        if (titles == null) {
            return 0
        }
        return titles!!.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = SimplePagerTitleView(context)
        colorTransitionPagerTitleView.text = if (titles == null) null else titles!![index]
        colorTransitionPagerTitleView.normalColor =
            ContextCompat.getColor(context!!, R.color.tv_color_sub_text)
        colorTransitionPagerTitleView.selectedColor =
            ContextCompat.getColor(context, R.color.black)
        colorTransitionPagerTitleView.textSize = 15.0f//设置textview大小
        // setPadding takes pixels, so the bottom gap is 12 px at any density; the other sides keep
        // their current values.
        colorTransitionPagerTitleView.setPadding(
            colorTransitionPagerTitleView.paddingLeft,
            colorTransitionPagerTitleView.paddingTop,
            colorTransitionPagerTitleView.paddingRight,
            12
        )//设置textview间隔
        // The index is captured per view. The listener receives it with the clicked view and 0 as
        // its third argument.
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
        // dip2px scales by screen density. At density 2.0, 3 dp gives a 6 px line height and 1 dp
        // gives a 2 px corner radius.
        indicator.lineHeight = UIUtil.dip2px(context, 3.0)//线平铺大   单位像素
        indicator.roundRadius = UIUtil.dip2px(context, 1.0)//线的圆角大小
        indicator.setColors(ContextCompat.getColor(context!!, R.color.black))
        // MODE_EXACTLY draws the line at lineWidth and not at the title's width. Here that is 14
        // dp, which is 28 px at density 2.0.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = UIUtil.dip2px(context, 14.0)
        return indicator
    }
}
