/*
 * Clips everything the layout draws, children included, to its measured bounds. The top two
 * corners are rounded by radius and the bottom corners stay square.
 */
package cn.selvolix.customlib.widget.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.selvolix.customlib.util.DimensionUtility

/**
 * 裁剪内容，仅使上方两个角为圆角
 */
class ClipRoundFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs){
    var radius=0f

    init {
        // The default is 12dp converted to pixels. A later change to radius applies on the next
        // draw.
        radius = DimensionUtility.dip2px(context, 12).toFloat()
    }

    override fun draw(canvas: Canvas) {
        val id=canvas.save()
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, in that order.
        path.addRoundRect(RectF( 0f,0f, measuredWidth.toFloat(), measuredHeight.toFloat()), floatArrayOf(radius, radius,radius, radius, 0f, 0f, 0f, 0f), Path.Direction.CW)
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(id)
    }
}
