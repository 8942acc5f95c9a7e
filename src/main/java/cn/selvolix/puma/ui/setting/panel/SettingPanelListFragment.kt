/*
 * Shows an ordered list of panel items in one of two modes and saves the user's order and on/off
 * choices. Top-level mode loads the list from the server for the selected panel type. Child mode
 * shows the children of a PanelItem passed in the arguments. Rows can be dragged to reorder,
 * switched to change status, or tapped to open a nested editor whose result replaces that row.
 * Saving either returns the edited item to the caller (child mode) or sends the whole list through
 * the presenter (top-level mode), where updateSuccess then reloads and applies any pending
 * panel-type switch.
 */
package cn.selvolix.puma.ui.setting.panel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.recycleview.RecyclerTouchHelpCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.panel.contract.PanelListContract
import cn.selvolix.puma.ui.setting.panel.data.PanelItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken

class SettingPanelListFragment : BaseMvpListFragment<PanelListContract.P, PanelItem>(),
    PanelListContract.View, View.OnClickListener {

    private lateinit var mTvPanelType: TextView
    private lateinit var mTvReset: TextView

    private var mPanelType: String = ""
    private var mDefPanelType: String = ""
    /**
     * Index of the last tapped row, so onActivityResultRefreshData can write the returned item
     * back to the same slot.
     */
    var mClickPosition = 0

    private var mPanelItem: PanelItem? = null

    private lateinit var mTouchCallBack: RecyclerTouchHelpCallBack

    /**
     * Panel type picked in the dialog while the current type's settings are still being saved;
     * updateSuccess switches to it and then clears it.
     */
    private var mPickPanelType: BuildDialogItem? = null

    /**
     * True when the arguments carried a PanelItem; this selects child mode everywhere below.
     */
    val isChild: Boolean
        get() = mPanelItem != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPanelItem = it.getSerializable("data") as PanelItem?
            mPanelType = it.getString("panelType", "")
            mDefPanelType = mPanelType
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Pull-to-refresh and load-more are turned off; the list reloads only through the
        // onRefresh calls in this class.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mTvPanelType = findViewById(R.id.tv_change_panel)
        mTvPanelType.setOnClickListener(this)
        mTvReset = findViewById(R.id.tv_reset)
        mTvReset.setOnClickListener(this)
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun initData(view: View?) {
        super.initData(view)
        if (isChild) {
            mActivity.setTitle(mPanelItem?.panelName)
            findViewById<View>(R.id.fl_setting).visibility = View.GONE
            // Child mode fills mList straight from the passed item's children, with no network
            // request, because loadData skips the fetch when isChild is true.
            handleData(mList, mPanelItem?.children, Constants.FIRST_IN, true, 1)
        } else {
            mActivity.setTitle("自定义设置")
            val panelTypeItems = UserManager.getInstance().getPanelTypes()
            if (panelTypeItems.isEmpty()) {
                mPanelType = ""
                mTvPanelType.text = ""
            } else {
                // The label is set only when an id matches mPanelType. For example, if mPanelType
                // is "" and the types are a and b, the label stays blank and mPanelType is
                // unchanged.
                panelTypeItems.forEach {
                    if (it.id == mPanelType) {
                        mPanelType = it.id
                        mTvPanelType.text = it.name
                    }
                }
            }
        }
        mTouchCallBack = RecyclerTouchHelpCallBack(object : RecyclerTouchHelpCallBack.OnHelperCallBack {
            override fun onMove(fromPosition: Int, targetPosition: Int) {
                // Reorders the adapter's data list in place; on save, each row's new position
                // becomes its sort value.
                mTouchCallBack.itemMove(mRecyclerView.adapter, mQuickAdapter.data, fromPosition, targetPosition)
            }

            override fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                viewHolder?.itemView?.apply {
                    alpha = 1f
                    scaleX = 1f
                    scaleY = 1f
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // 默认设置不可滑动
                mTouchCallBack.enableDrag = false
                viewHolder.itemView.apply {
                    alpha = 1f
                    scaleX = 1f
                    scaleY = 1f
                }
            }
        })
        ItemTouchHelper(mTouchCallBack).attachToRecyclerView(mRecyclerView)
    }

    override fun loadData(loadType: Int) {
        if (!isChild) {
            // Both filters go into mParams before the base load, so the request asks for the
            // currently selected panel type.
            mParams.put("platform", "2")
            mParams.put("panelType", mPanelType)
            super.loadData(loadType)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_change_panel -> showPanelDialog()
            // On confirm, the list is saved with isDefault "1" to request the reset.
            R.id.tv_reset -> DialogUtil.showTwo(
                mActivity,
                ViewUtil.getString(R.string.tips),
                "是否恢复至该看板的系统初始设置，恢复后，不保留您自定义的模块及排版"
            ) { _, _ -> toSave("1") }
        }
    }

    private fun showPanelDialog() {
        val panelTypeItems = UserManager.getInstance().getPanelTypes()
        DialogUtil.show(mActivity, panelTypeItems, { i, _, _ ->
            val panelItem = panelTypeItems.get(i)
            // Choosing the type that is already shown does nothing.
            if (panelItem.id == mPanelType) {
                return@show
            }
            DialogUtil.showTwo(
                mActivity,
                ViewUtil.getString(R.string.tips),
                "是否保存当前看板的设置",
                "保存",
                "不保存",
                { _, _ ->
                    mPickPanelType = panelItem
                    // The switch is deferred: updateSuccess applies mPickPanelType only after this
                    // save succeeds.
                    toSave("0")
                },
                { _, _ ->
                    mPanelType = panelItem.id
                    mTvPanelType.text = panelItem.name
                    onRefresh()
                })
        })
    }

    override fun getAdapter(): BaseQuickAdapter<PanelItem, BaseViewHolder> {
        return SettingPanelAdapter(mList, object : OnItemClickListener {
            override fun onItemClick(position: Int, data: PanelItem?) {
                mClickPosition = position
                // Opens a nested editor for the tapped item; its result comes back through
                // onActivityResultRefreshData.
                mRefreshLauncher.launch(SettingPanelListActivity.newIndexIntent(mActivity, data, ""))
            }

            override fun onItemTouchDrag(position: Int, data: PanelItem?) {
                mTouchCallBack.enableDrag = true
            }

            override fun onCheckedChanged(isChecked: Boolean, item: PanelItem?) {
                // Writes "1" or "0" directly into the row's item, so the next save sends it.
                item?.status = if (isChecked) "1" else "0"
            }
        })
    }

    override fun onSuccess(response: MutableList<PanelItem>?, loadType: Int, currentPage: Int) {
        handleData(mList, response, loadType, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun updateSuccess() {
        // If no type switch is pending, it just reloads. Otherwise it applies the picked type
        // first, so onRefresh loads the new type.
        if (mPickPanelType == null) {
            onRefresh()
        } else {
            mPanelType = mPickPanelType!!.id
            mTvPanelType.text = mPickPanelType!!.name
            onRefresh()
            mPickPanelType = null
        }
        // Marks the host activity's result OK so its caller knows the settings changed.
        mActivity.setResult(Activity.RESULT_OK)
    }

    override fun getOptionMenuRes(): Int {
        if (isChild) {
            // Child mode returns -1 instead of the save menu resource.
            return -1
        }
        return R.menu.menu_save
    }

    override fun onActivityResultRefreshData(data: Intent?) {
       val item = data?.getSerializableExtra("data") as? PanelItem
        // Replaces the row at mClickPosition with the item returned under the "data" key.
        mList[mClickPosition] = item
        mQuickAdapter.notifyItemChanged(mClickPosition)
    }

    public override fun intoMenuSave() {
        if (isChild) {
            val intent = Intent()
            // Sort values are the current row indices as strings; for example, the third row gets
            // "2".
            mList.forEachIndexed { index, panelItem ->
                panelItem.sort = "$index"
            }
            // Writes the edited children back into the parent item and returns it under "data",
            // the key the caller's onActivityResultRefreshData reads.
            mPanelItem?.children = mList
            intent.putExtra("data", mPanelItem)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        } else {
            toSave("0")
        }
    }

    /**
     * isDefault "0" saves the current list; "1" asks for a reset. An empty list returns before any
     * request, so the reset does nothing in that case too.
     */
    private fun toSave(isDefault: String) {
        if (mList.isEmpty()) {
            return
        }
        val params = HashMap<String, Any>()
        params.put("isDefault" ,isDefault)
        params.put("panelType" ,mPanelType)
        mList.forEachIndexed { index, panelItem ->
            panelItem.sort="$index"
        }
        // The list is serialized with Gson as a JSON array and sent under "list" together with
        // panelType.
        val je = SingleUtil.gson
            .toJsonTree(
                mList,
                object : TypeToken<List<PanelItem>>() {}.type
            )
        if (je != null && je.isJsonArray) {
            params.put("list", je.asJsonArray)
        }
        mPresenter.updateSetting(params)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_setting_panel_list
    }

    companion object {
        /**
         * Stores the "data" and "panelType" keys that onCreate reads; passing a null panelItem
         * gives top-level mode.
         */
        fun newInstance(panelItem: PanelItem?, panelType: String?): SettingPanelListFragment {

            val args = Bundle()

            args.putSerializable("data", panelItem)
            args.putString("panelType", panelType)
            val fragment = SettingPanelListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
