/*
 * Builds a CommonNavigator for a MagicIndicator and connects it to whatever drives page changes.
 * The first overload colors the bar by type, gives the titles and ViewPager to the app's
 * CommonNavigatorAdapter, and binds to the pager's scrolling. The other two overloads always use a
 * white bar and a FragmentContainerHelper instead of a pager. Their adapters call
 * handlePageSelected on that helper when a title is clicked, which moves the attached indicator.
 */
package cn.selvolix.commonbiz.support.manager

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.selvolix.commonbiz.R
import cn.selvolix.commonbiz.support.manager.indicator.HomeIndicatorAdapter
import cn.selvolix.commonbiz.support.manager.indicator.ReportIndicatorAdapter
import cn.selvolix.commonbiz.ui.adapter.CommonNavigatorAdapter
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.ViewUtil
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 此类用于和MagicIndicator相关的快捷方式
 */

object MagicIndicatorHelper {

    /**
     * Java callers also get a five-argument form in which isAdjustMode defaults to true, so titles
     * share the bar's width instead of scrolling.
     */
    @JvmOverloads
    @JvmStatic
    fun setMagicIndicator(
        context: Context?, magicIndicator: MagicIndicator, mViewPager: ViewPager?,
        titles: List<String>?, type: Int, isAdjustMode: Boolean = true
    ) {
        // Only these three type values set a background, and only these branches force-unwrap
        // context, so a null context throws here. Any other type keeps the existing background.
        if (type == CommonNavigatorAdapter.TYPE_BG_TRANS) {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
        } else if (type == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            magicIndicator.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorPrimary
                )
            )
        } else if (type == CommonNavigatorAdapter.TYPE_BG_WHITE) {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = isAdjustMode
        commonNavigator.adapter = CommonNavigatorAdapter(isAdjustMode, type, titles, mViewPager)
        magicIndicator.navigator = commonNavigator
        // Forwards the ViewPager's scroll and selection events to the navigator set just above.
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    @JvmStatic
    fun setMagicIndicator(
        context: Context?, magicIndicator: MagicIndicator,
        adjustMode: Boolean, containerHelper: FragmentContainerHelper,
        titles: Array<String>?, itemClickListener: CustomOnItemClickListener?
    ) {
        magicIndicator.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = adjustMode
        // Skim-over gives enter and leave callbacks to titles that are passed over during a jump
        // across several pages.
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = HomeIndicatorAdapter(titles, containerHelper, itemClickListener)

        magicIndicator.navigator = commonNavigator
        // Read after the navigator is attached, because attaching is when the navigator builds its
        // indicator through the adapter's getIndicator.
        val indicator = commonNavigator.pagerIndicator
        if (indicator is LinePagerIndicator) {
            val linePagerIndicator = indicator as LinePagerIndicator
            // Passes the indicator's current left, right and bottom, with 12 as the second value.
            ViewUtil.setDefaultMargin(
                linePagerIndicator, linePagerIndicator.left, 12,
                linePagerIndicator.right, linePagerIndicator.bottom
            )
        }
        // Without this call, the handlePageSelected calls made by title clicks would not reach
        // this indicator.
        containerHelper.attachMagicIndicator(magicIndicator)

    }


    /**
     * Wired the same way as the overload above, but uses ReportIndicatorAdapter.
     */
    @JvmStatic
    fun setReportMagicIndicator(
        context: Context?, magicIndicator: MagicIndicator,
        adjustMode: Boolean, containerHelper: FragmentContainerHelper,
        titles: Array<String>?, itemClickListener: CustomOnItemClickListener?
    ) {
        magicIndicator.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = adjustMode
        commonNavigator.isSkimOver = true
        commonNavigator.adapter =
            ReportIndicatorAdapter(titles, containerHelper, itemClickListener)

        magicIndicator.navigator = commonNavigator
        val indicator = commonNavigator.pagerIndicator
        if (indicator is LinePagerIndicator) {
            val linePagerIndicator = indicator as LinePagerIndicator
            ViewUtil.setDefaultMargin(
                linePagerIndicator, linePagerIndicator.left, 12,
                linePagerIndicator.right, linePagerIndicator.bottom
            )
        }
        containerHelper.attachMagicIndicator(magicIndicator)

    }

}
