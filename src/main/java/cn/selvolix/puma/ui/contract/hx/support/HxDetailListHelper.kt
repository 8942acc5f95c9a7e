/*
 * Binds a list of HeXiaoListBean rows to the ItemHeXiaoMXView found in the activity. Drawing each
 * row, handling the add action and building request parameters are all passed to an IHxDetail
 * strategy. The helper owns one mutable list. setHxList refills it and pushes it to the view, and
 * hxParams, totalAmount and getHxList all read that same list.
 */
package cn.selvolix.puma.ui.contract.hx.support

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemHeXiaoMXView

class HxDetailListHelper(
    private val activity: Activity,
    private val iHx: IHxDetail,
    private val mAddHxMxLauncher: ActivityResultLauncher<Intent>? = null,
) {

    /**
     * The same list instance is handed to the view and to addHxClick, so it is cleared and
     * refilled rather than reassigned.
     */
    private var mHxList: MutableList<HeXiaoListBean> = mutableListOf()

    private lateinit var itemHxMx: ItemHeXiaoMXView

    /**
     * This runs during construction, so the activity's layout must already contain R.id.item_hx_mx
     * when the helper is created.
     */
    init {
        initHxView()
    }

    fun setHxList(list: List<HeXiaoListBean>?) {
        // A null list leaves the current rows and view untouched, while an empty list clears both.
        if (list != null) {
            mHxList.clear()
            mHxList.addAll(list)
            itemHxMx.setData(mHxList)
        }
    }

    val hxParams: MutableMap<String, Any>
        get() = iHx.getHxParams(mHxList)

    /**
     * 初始化核销信息
     */
    private fun initHxView() {
        itemHxMx = activity.findViewById(R.id.item_hx_mx)
        itemHxMx.init(object : ItemHeXiaoMXView.IHxMxAdapter {
            override fun bindView(data: HeXiaoListBean, pos: Int): View {
                return iHx.getHxListView(activity, data, pos)
            }

            override fun addClick() {
                iHx.addHxClick(activity, mAddHxMxLauncher, mHxList)
            }

        })
    }

    /**
     * Sums inputAmount only over rows whose isCheck is set. For example, checked rows of 100.0 and
     * 50.5 with an unchecked 20.0 give 150.5, and an empty list gives 0.0.
     */
    val totalAmount: Double
        get() {
        var totalAmount = 0.0
        mHxList.forEach {
            if (it.isCheck) {
                totalAmount = MathUtil.add(totalAmount, it.inputAmount)
            }
        }
        return totalAmount
    }

    /**
     * Returns the backing list itself, so callers see later setHxList changes and can change the
     * helper's rows.
     */
    fun getHxList(): List<HeXiaoListBean> {
        return mHxList
    }


}
