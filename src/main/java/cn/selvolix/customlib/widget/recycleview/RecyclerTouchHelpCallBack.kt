/*
 * Adapts ItemTouchHelper for drag-to-reorder in a RecyclerView. Drags start on long press and only
 * while enableDrag is true, and swipe gestures are turned off. Each step of a drag is passed to
 * the OnHelperCallBack owner as a from/target position pair. The owner can reorder its list with
 * itemMove, which swaps the items one step at a time and notifies the adapter. Selection changes
 * and the end of an interaction reach the owner after the base class has handled them.
 */
package cn.selvolix.customlib.widget.recycleview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class RecyclerTouchHelpCallBack(var onCallBack: OnHelperCallBack) : ItemTouchHelper.Callback() {
    /**
     * Read on every getMovementFlags call. Because it starts false, nothing can be dragged until a
     * caller sets it to true.
     */
    var enableDrag = false//是否能够进行拖拽

    /**
     * This turns off swipe gestures even though getMovementFlags grants left and right swipe
     * flags, so an ordinary swipe never reaches onSwiped.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Returning 0 blocks both drag and swipe for every holder. Otherwise up and down are the drag
     * directions, and left and right are the swipe directions.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (!enableDrag)
            0
        else
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * 在移动的时候回调
     * 当开始拖动时，你想要做一些UI通知，例如：高亮，你能够重写ItemTouchHelper#onSelectedChanged(速记:STATE_DRAG)
     *
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Holders of different view types never change places. For example, dragging an item over
        // a header of another type returns false and nothing moves.
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }
        // adapterPosition accounts for pending adapter updates. It can be NO_POSITION (-1) while
        // an update is in flight, and that value is passed on unchanged.
        val fromPosition = viewHolder.adapterPosition//拖动的position
        val targetPosition = target.adapterPosition//目标position
        onCallBack.onMove(fromPosition, targetPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onCallBack.remove(viewHolder, direction, viewHolder.layoutPosition)
    }

    /**
     * 定义拖拽时触发的操作
     */
    interface OnHelperCallBack {
        fun onMove(fromPosition: Int, targetPosition: Int)

        fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        /**
         * 当状态改变时会调用的方法
         */
        fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)

        /**
         * 用户操作完毕或者动画结束之后调用
         */
        fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // ItemTouchHelper passes a null holder when it returns to idle, so the owner never sees
        // that transition here. clearView marks the end instead.
        if (viewHolder != null)
            onCallBack.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onCallBack.clearView(recyclerView, viewHolder)
    }

    /**
     * 调整data中的顺序，并改变RecycleView显示顺序
     */
    fun itemMove(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?, data: MutableList<*>, fromPosition: Int, targetPosition: Int) {
        if (adapter == null) return
        // An empty list returns early, and the adapter is not notified.
        if (data.isNullOrEmpty())
            return

        //调换数据源中的数据位置
        when {
            // Moving down by adjacent swaps: from 1 to 3 swaps (1,2) and then (2,3). The item ends
            // at index 3, and items 2 and 3 each shift up by one.
            fromPosition < targetPosition -> {
                if (fromPosition < targetPosition) {
                    for (i in fromPosition until targetPosition) {
                        Collections.swap(data, i, i + 1)
                    }
                }
            }
            // Moving up: from 3 to 1 swaps (3,2) and then (2,1). When the positions are equal,
            // neither branch swaps, but notifyItemMoved is still called. An index outside the list
            // makes Collections.swap throw.
            targetPosition < fromPosition -> {
                for (i in fromPosition downTo targetPosition + 1) {
                    Collections.swap(data, i, i - 1)
                }
            }
        }
        //刷新item到规定位置
        adapter.notifyItemMoved(fromPosition, targetPosition)
    }
}
