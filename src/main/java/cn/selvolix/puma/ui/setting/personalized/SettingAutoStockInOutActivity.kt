/*
 * Lists switchable items loaded from the presenter, one SuperMenuItemView switch per item, and
 * sends each toggle to the presenter as the item's id plus "1" or "0". The adapter is built once
 * over mList, so initData refreshes the screen by refilling that same list. After a call,
 * updateSuccess reloads the list from the presenter and updateFail only rebinds the rows.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseViewHolder

import cn.selvolix.puma.contract.setting.personalized.SettingAutoStockInOutContract

/**
 * 设置自动出入库
 */
class SettingAutoStockInOutActivity : BaseMvpActivity<SettingAutoStockInOutContract.P>(),
    SettingAutoStockInOutContract.View {


    lateinit var recyclerView: RecyclerView
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing the current items.
     */
    var mList = arrayListOf<BuildDialogItem>()

    var clickItem: BuildDialogItem? = null

    override fun initView() {
        setTitle("设置自动出入库")
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = object : QuickAdapter<BuildDialogItem>(mList, R.layout.item_switch) {
            override fun convert(helper: BaseViewHolder, data: BuildDialogItem?) {
                val item = helper.getView<SuperMenuItemView>(R.id.miv_item)
                if (data != null) {
                    item.centerLeftTextString = data.name
                    item.rightSwitch.setCheckedNoEvent(data.isChecked)
                    // Rows are recycled, so the listener left from a previously bound item is
                    // dropped and replaced, making a toggle report this row's data.
                    item.rightSwitch.setOnCheckedChangeListener(null)
                    item.rightSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                        clickItem = data
                        // The presenter receives the id and the new state as a string flag, for
                        // example "1" when the switch is turned on.
                        mPresenter.update(data.id, if (isChecked)  "1" else "0")
                    }
                }
            }

        }
    }

    override fun initData() {
        super.initData()
        // The loaded list replaces the contents of mList and the existing rows are rebound from
        // position 0 to the end.
        val list = mPresenter.loadData()
        mList.clear()
        mList.addAll(list)
        recyclerView.adapter?.notifyItemRangeChanged(0, mList.size)
    }

    override fun updateSuccess() {
        initData()
    }

    override fun updateFail() {
        // The toggle never changed data.isChecked, so rebinding puts the switch back: an item
        // stored as checked that the user turned off shows as on again.
        recyclerView.adapter?.notifyItemRangeChanged(0, mList.size)
    }

    override fun getLayoutRes() = R.layout.activity_auto_stock_in_out_setting

    companion object {

        fun newIndexIntent(context: Context): Intent {
            return Intent(context, SettingAutoStockInOutActivity::class.java)
        }
    }
}
