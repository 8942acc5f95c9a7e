/*
 * Draws a tab title whose look depends on its position and on whether it is selected. The
 * indicator calls onSelected and onDeselected with the tab's index and the total count. The first
 * and last tabs get drawable backgrounds, and middle tabs get a flat color. The scroll-progress
 * callbacks do nothing, so styles switch at once. The getContent methods report the text's box,
 * centred in the view, for indicators that measure title content.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import cn.selvolix.puma.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class OrcCheckPagerTitleView(context: Context) : AppCompatTextView(context),
    IMeasurablePagerTitleView {
    /**
     * ARGB values: a selected tab has white text on blue, and an unselected tab has blue text on
     * light gray.
     */
    private val mSelectedColor = 0xFFFFFFFF.toInt()
    private val mNormalColor = 0xFF3B87F7.toInt()
    private val mSelectedBgColor = 0xFF3B87F7.toInt()
    private val mNormalBgColor = 0xFFF0F2F5.toInt()

    private val mSelectedFirstBg: Int = R.drawable.shape_orc_check_first_bg_selected
    private val mNormalFirstBg: Int = R.drawable.shape_orc_check_first_bg_normal

    private val mSelectedLastBg: Int = R.drawable.shape_orc_check_last_bg_selected
    private val mNormalLastBg: Int = R.drawable.shape_orc_check_last_bg_normal

    init {
        init(context)
    }

    private fun init(context: Context) {
        gravity = Gravity.CENTER
        // Adds 10dp of horizontal padding and no vertical padding.
        val padding = UIUtil.dip2px(context, 10.0)
        setPadding(padding, 0, padding, 0)
        // Keeps each title on one line and ends it with an ellipsis when it is wider than its
        // equal-width slot.
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(mSelectedColor)
        // With two tabs, index 0 takes the first branch and index 1 equals totalCount - 1, so the
        // flat-color branch is never reached. With a single tab, the first branch wins.
        if (index == 0) {
            setBackgroundResource(mSelectedFirstBg)
        } else if (index == totalCount - 1) {
            setBackgroundResource(mSelectedLastBg)
        } else {
            setBackgroundColor(mSelectedBgColor)
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(mNormalColor)

        if (index == 0) {
            setBackgroundResource(mNormalFirstBg)
        } else if (index == totalCount - 1) {
            setBackgroundResource(mNormalLastBg)
        } else {
            setBackgroundColor(mNormalBgColor)
        }
    }

    override fun onLeave(
        index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
    ) {
    }

    override fun onEnter(
        index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
    ) {
    }

    override fun getContentLeft(): Int {
        val bound = Rect()
        val textWidth: Int =
            getPaint().getTextBounds(text.toString(), 0, text.length, bound).let { bound.width() }
        // Integer centring, for example left 100, width 200 and text 80 gives 160, and the right
        // edge gives 240.
        return left + width / 2 - textWidth / 2
    }

    override fun getContentTop(): Int {
        val metrics = paint.fontMetrics
        // Uses the font's full height rather than the glyphs' bounds, so the vertical box is the
        // same for any text; for example, a height of 40 and a contentHeight of 20 give a top of
        // 10 and a bottom of 30.
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    override fun getContentRight(): Int {
        val bound = Rect()
        val textWidth: Int =
            getPaint().getTextBounds(text.toString(), 0, text.length, bound).let { bound.width() }
        return left + width / 2 + textWidth / 2
    }

    override fun getContentBottom(): Int {
        val metrics = paint.fontMetrics
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }
}
