/*
 * A NestedScrollView that holds header content above a RecyclerView found by id. Once the list has
 * more than 15 items, the scroll position equal to the header height (mTopContentHeight) becomes a
 * stop point. isHandle runs on each scroll or fling event. It measures the header height when it
 * is first needed and sizes the RecyclerView either to this view's height or to MATCH_PARENT,
 * storing that choice in the RecyclerView's overScrollMode. The scroll and fling overrides let
 * this view move only on one side of the stop point: drags at the stop point go to the list, and
 * flings that would cross it end exactly on it.
 */
package cn.selvolix.customlib.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.customlib.util.FlingUtil
import cn.selvolix.widlib.R

open class NScrollIncludeRecyclerView : NestedScrollView {

    private val TAG = "NR"

    /**
     * Set in onFinishInflate; if the layout has no view with that id it stays null, and every
     * override then behaves like a plain NestedScrollView.
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Offset of the RecyclerView from the top of this view's content; 0 means not yet measured.
     */
    private var mTopContentHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    override fun onFinishInflate() {
        super.onFinishInflate()
        mRecyclerView = findViewById<RecyclerView>(R.id.oper_log_recycler_id)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // isHandle sets OVER_SCROLL_NEVER for lists of 15 items or fewer, so their MATCH_PARENT
        // height is kept. Otherwise the list gets the measuredHeight from the previous pass, which
        // is 0 before the first measure.
        if (mRecyclerView != null && mRecyclerView?.overScrollMode == View.OVER_SCROLL_NEVER) {
            //少于15项就不滚动
        } else {
            //修改RecyclerView的布局高度，为scrollView的可视高度
            setRecyclerViewLayoutParams(measuredHeight)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * 3. scrollView先滚动
     *
     * @param target
     * @param dx
     * @param dy
     * @param consumed
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // With a stop point of 300, a drag of 50 at scrollY 100 is consumed here. At scrollY 280
        // the sum 330 passes 300, so nothing is consumed and the RecyclerView gets all 50. At
        // exactly 300 neither branch runs.
        if (isHandle()) {

            if (scrollY < mTopContentHeight) {
                if (scrollY + dy <= mTopContentHeight) {
                    scrollBy(0, dy)
                    consumed[1] = dy
                }
            } else if (scrollY > mTopContentHeight) {
                if (scrollY + dy >= mTopContentHeight) {
                    scrollBy(0, dy)
                    consumed[1] = dy
                }
            }
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }


    /**
     * 4. scrollView先滚动
     *
     * @param target
     * @param velocityX
     * @param velocityY
     * @return
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {

        if (isHandle()) {

            // FlingUtil turns the velocity into a distance, which is only compared with the gap to
            // the stop point.
            val currDy = FlingUtil.getDistanceByVelocity(context, velocityY.toInt());
            if (scrollY < mTopContentHeight) {
                if (velocityY > 0) {
                    //向上滚动中
                    if (scrollY + currDy > mTopContentHeight) {
                        // Jumps straight to the stop point without animating; the return value
                        // below is still super's, whatever was scrolled here.
                        scrollBy(0, (mTopContentHeight - scrollY))
                    }
                }
            } else if (scrollY > mTopContentHeight) {
                if (velocityY < 0) {
                    //向下滚动中
                    if (scrollY - currDy < mTopContentHeight) {
                        scrollBy(0, -(scrollY - mTopContentHeight))
                    }
                }
            }

        }

        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    /**
     * 1.
     *
     * @param velocityY 接触滑动的速率
     */
    override fun fling(velocityY: Int) {
        if (isHandle()) {
            val currDy = FlingUtil.getDistanceByVelocity(context, velocityY)
            if (scrollY < mTopContentHeight) {
                if (velocityY > 0) {
                    //向上滚动中
                    if (scrollY + currDy > mTopContentHeight) {
                        // smoothScrollBy:将执行点移动 一段距离：NestedScrollView寻找合适的目标view，然后执行该方法
                        smoothScrollBy(0, mTopContentHeight - scrollY)
                    } else {
                        super.fling(velocityY)
                    }
                } else {
                    super.fling(velocityY)
                }
            } else if (scrollY > mTopContentHeight) {
                if (velocityY > 0) {
                    //向上滚动中
                    super.fling(velocityY)
                } else {
                    //向下滚动中
                    if (scrollY - currDy >= mTopContentHeight) {
                        // 不能再向下滚动的时候
                        super.fling(velocityY)
                    } else {
                        if (scrollY - currDy < mTopContentHeight) {
                            // Example: scrollY 500, stop point 300, distance 400. 500-400=100 is
                            // below 300, so this view animates back 200 and lands on 300.
                            val scrollViewNeedScrollY = (scrollY - mTopContentHeight)
                            smoothScrollBy(0, -(scrollViewNeedScrollY))
                            Log.d(TAG, "fling：scrollY=${scrollY}-----topContentHeight=${mTopContentHeight}-----scrollViewNeedScrollY=${scrollViewNeedScrollY}")
                        }
                    }
                }
            } else {
                super.fling(velocityY)
            }

        } else {
            super.fling(velocityY)
        }


    }


    /**
     * recyclerView的顶部滑动，需要滑动的距离
     *
     * @param view
     */
    private fun getTopContentHeight(view: View?) {
        if (view != null) {
            // Adds the top of the RecyclerView and of each parent up to the direct child of this
            // view. For example, a list at top 40 inside a layout at top 200 gives 240. It adds to
            // the field, so the field must start at 0.
            mTopContentHeight += view.top
            if (view.parent != null && view.parent is View && view.parent !is NScrollIncludeRecyclerView) {
                getTopContentHeight(view.parent as View)
            }
        }
    }

    //项数大于15就需要处理
    private fun isHandle(): Boolean {
        var isHandler = false
        // A missing adapter gives a null count, which is treated like a short list.
        var itemCount = mRecyclerView?.adapter?.itemCount

        if (mRecyclerView != null) {
            if (itemCount != null && itemCount > 15) {
                isHandler = true
                // Cached after the first measurement; a result of 0 is summed again on the next
                // call.
                if (0 == mTopContentHeight) {
                    getTopContentHeight(mRecyclerView)
                    Log.d(TAG, "mTopContentHeight=$mTopContentHeight")

                }

                // overScrollMode records which size was last applied, so layout params change only
                // when the mode switches, not on every event.
                if (mRecyclerView?.overScrollMode != View.OVER_SCROLL_ALWAYS) {
                    //修改RecyclerView的布局高度，为scrollView的可视高度
                    mRecyclerView?.overScrollMode = View.OVER_SCROLL_ALWAYS
                    setRecyclerViewLayoutParams(measuredHeight)
                }

            } else {
                if (mRecyclerView?.overScrollMode != View.OVER_SCROLL_NEVER) {
                    Log.d(TAG, "设置RecyclerView为OVER_SCROLL_NEVER")
                    mRecyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
                    setRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
        return isHandler
    }

    private fun setRecyclerViewLayoutParams(height: Int) {
        // Only LinearLayout, RelativeLayout and FrameLayout params are changed; other parent types
        // keep their height. Reassigning layoutParams requests a new layout.
        mRecyclerView?.layoutParams?.let { it ->
            when (it) {
                is LinearLayout.LayoutParams -> {
                    it.height = height
                    mRecyclerView?.layoutParams = it
                    Log.d(TAG, "layoutParams.height=${it.height}")
                }
                is RelativeLayout.LayoutParams -> {
                    it.height = height
                    mRecyclerView?.layoutParams = it
                    Log.d(TAG, "layoutParams.height=${it.height}")
                }
                is FrameLayout.LayoutParams -> {
                    it.height = height
                    mRecyclerView?.layoutParams = it
                    Log.d(TAG, "layoutParams.height=${it.height}")
                }
            }

        }

    }
}
