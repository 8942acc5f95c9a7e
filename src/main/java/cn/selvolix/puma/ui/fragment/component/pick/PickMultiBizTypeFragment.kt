/*
 * Lets the user tick several entries from a fixed list passed in through the fragment arguments,
 * and hands the ticked entries back to the calling activity. onCreate reads a serialized
 * ParamsBean to seed mSelect with an earlier selection and to keep the full list in
 * mBuildDialogList, and initData then hands that list to handleData as a single finished first
 * page. A row tap flips that item's membership in mSelect, then redraws the rows and the counter.
 * The confirm button puts mSelect into the result Intent under "data" with RESULT_OK and finishes
 * the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat

class PickMultiBizTypeFragment : BaseListFragment<BuildDialogItem>(), View.OnClickListener {

    /**
     * Shared by the adapter, the counter and the result; contains and remove use equals, so a
     * preselected item shows as ticked only if it equals a row item.
     */
    internal val mSelect = arrayListOf<BuildDialogItem>()
    private lateinit var mBtnConfirm: Button
    private lateinit var mTvSelected: TextView
    private var mBuildDialogList: List<BuildDialogItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields null through the nullable cast, but a value of another type
            // would throw ClassCastException.
            val bean = it.getSerializable("paramsBean") as ParamsBean?
            bean?.run {
                // The selection is replaced only when the bean carries a list; otherwise mSelect
                // stays empty.
                selectDialogList?.let { list ->
                    mSelect.clear()
                    mSelect.addAll(list)
                }
            }
            mBuildDialogList = bean?.buildDialogList
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择业务类型")
        mTvSelected = view.findViewById(R.id.tv_selected)
        // onClick here acts only on btn_confirm, so tapping the counter does nothing.
        mTvSelected.setOnClickListener(this)
        mBtnConfirm = view.findViewById<Button>(R.id.btn_confirm).apply {
            setOnClickListener(this@PickMultiBizTypeFragment)
        }
        // Must run after both lateinit views are assigned, or it throws
        // UninitializedPropertyAccessException.
        changeUI()
    }

    private fun changeUI() {
        // With two items ticked, this fills {0} with 2; MessageFormat groups large numbers, so
        // 1000 becomes "1,000".
        mTvSelected.text = MessageFormat.format("已选择{0}业务类型", mSelect.size)
        mBtnConfirm.text = "确定"
    }

    override fun initData(view: View) {
        super.initData(view)
        // true marks the list as fully loaded and 1 is the page number, matching how the paged
        // pickers pass loadFinish and currentPage.
        handleData(mList, mBuildDialogList, Constants.FIRST_IN, true, 1)
        mQuickAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            val data = Intent()
            // ArrayList is Serializable, so this picks the Serializable overload of putExtra.
            data.putExtra("data", mSelect)
            mActivity.setResult(Activity.RESULT_OK, data)
            mActivity.finish()
        }
    }

    override fun getAdapter(): BaseQuickAdapter<BuildDialogItem, BaseViewHolder> {
        return object : QuickAdapter<BuildDialogItem>(mList, R.layout.item_biz_type_pick) {
            override fun convert(helper: BaseViewHolder, item: BuildDialogItem) {
                val menuItemView = helper.itemView as SuperMenuItemView
                menuItemView.setCenterLeftTextString(item.name)
                val rightIv = menuItemView.rightIv
                // Rows are recycled, so both branches are needed to clear a tick left from an
                // earlier item.
                rightIv.visibility = if (mSelect.contains(item)) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = mList[position]!!
            val checked = !mSelect.contains(item)
            switchItem(checked, item)
        }
    }

    private fun switchItem(isChecked: Boolean, item: BuildDialogItem) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        mQuickAdapter.notifyDataSetChanged()
        changeUI()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_staff_list
    }
}
