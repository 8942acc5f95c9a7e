/*
 * Builds the four automatic stock in/out options for a settings dialog and saves a change to one
 * of them. loadData fills a reused list and checks each item whose stockConfigs value from the
 * cached index configs is "1". update sends the change with module "stock" through
 * GlobalMemoryContract.P. On success it reloads the index configs into BizConfigHelper before
 * reporting updateSuccess to the view, and any failure reports updateFail. attachView must run
 * before update.
 */
package cn.selvolix.puma.contract.setting.personalized

import android.content.Context
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.bean.common.IndexConfigsBean
import cn.selvolix.puma.contract.component.GlobalMemoryContract
import cn.selvolix.puma.contract.component.IndexConfigsContract
import cn.selvolix.puma.support.helper.BizConfigHelper

interface SettingAutoStockInOutContract {

    interface View {
        fun updateSuccess()
        fun updateFail()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun update(code: String, value: String)
        abstract fun loadData() : ArrayList<BuildDialogItem>
    }

    class P : Presenter() {

        /**
         * Created in attachView, so calling update first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mP: GlobalMemoryContract.P

        /**
         * The same list instance is cleared, refilled and returned on every loadData call.
         */
        private val mList = ArrayList<BuildDialogItem>()

        override fun attachView(context: Context?, view: View) {
            super.attachView(context, view)
            mP = GlobalMemoryContract.P()
        }

        override fun loadData(): ArrayList<BuildDialogItem> {
            mList.clear()
            mList.add(BuildDialogItem("其他入库", "otherPodoAutoIn"))
            mList.add(BuildDialogItem("其他出库", "otherPodoAutoOut"))
            mList.add(BuildDialogItem("调拨出库", "allocationPodoAutoOut"))
            mList.add(BuildDialogItem("调拨入库", "allocationPodoAutoIn"))
            // If the cached configs or stockConfigs are null, each item keeps its constructed
            // checked state. Otherwise only the exact string "1" checks an item; null, "0" or
            // anything else unchecks it.
            BizConfigHelper.getInstance().indexConfigsBean?.let {
                it.stockConfigs?.let {
                    getItem("otherPodoAutoIn")?.isChecked = it.otherPodoAutoIn == "1"
                    getItem("otherPodoAutoOut")?.isChecked = it.otherPodoAutoOut == "1"
                    getItem("allocationPodoAutoIn")?.isChecked = it.allocationPodoAutoIn == "1"
                    getItem("allocationPodoAutoOut")?.isChecked = it.allocationPodoAutoOut == "1"
                }
            }
            return mList
        }

        override fun update(code: String, value: String) {
            val params = HashMap<String, Any>()
            /**
             * 模块拼接
             * stock     :  库存
             */
            params["module"] = "stock"
            params["code"] = code
            params["value"] = value
            // The view is attached again on each update, so each save gets a fresh listener.
            mP.attachView(mContext, object : GlobalMemoryContract.View{
                override fun onSuccess() {
                    // reload the index configs so the new setting takes effect locally
                    BizConfigHelper.getInstance().init(object : IndexConfigsContract.View{

                        override fun onConfigSuccess(response: IndexConfigsBean?) {
                            // The response is stored even when it is null.
                            BizConfigHelper.getInstance().indexConfigsBean = response
                            mView?.updateSuccess()
                        }

                        override fun onConfigError() {
                            mView?.updateFail()
                        }
                    })
                }

                override fun globalSettingFail() {
                    mView?.updateFail()
                }
            })

            mP.create(params)
        }

        /**
         * Linear scan that returns the first item whose id equals the given id, or null if none
         * matches.
         */
        private fun getItem(id: String) : BuildDialogItem? {
            for (item in mList) {
                if (id == item.id)
                    return item
            }
            return null
        }

    }
}
