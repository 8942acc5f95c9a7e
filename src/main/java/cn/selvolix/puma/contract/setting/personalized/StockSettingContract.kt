/*
 * Saves three stock-module settings through a shared GlobalMemoryContract presenter and mirrors
 * each saved value into the cached config held by BizConfigHelper. Every setter builds a map with
 * module stock, its own code and the given value. It then attaches a new listener to the shared
 * inner presenter and calls create. The cache is updated only on success, just before the view is
 * told, so a failure leaves the cached value unchanged. attachView must run before any setter
 * because it creates the inner presenter.
 */
package cn.selvolix.puma.contract.setting.personalized

import android.content.Context
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.puma.contract.component.GlobalMemoryContract
import cn.selvolix.puma.support.helper.BizConfigHelper

interface StockSettingContract {
    interface View {
        // 修改项目
        fun modifyProjectSuccess()
        fun modifyProjectFail()

        // 修改交易时间
        fun modifyTradeTimeSuccess()
        fun modifyTradeTimeFail()

        // 是否显示成本价
        fun showCostPriceSuccess()
        fun showCostPriceFail()
    }

    /**
     * Declares one setter per setting; each takes the new value as a string.
     */
    abstract class Presenter : BasePresenter<View>() {
        abstract fun modifyProject(value : String)

        abstract fun modifyTradeTime(value : String)

        abstract fun showCostPrice(value : String)
    }

    class P: Presenter() {
        /**
         * Created in attachView without a view of its own. Each setter attaches its listener
         * before calling create, and a setter called before attachView throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mP: GlobalMemoryContract.P

        override fun attachView(context: Context, mvpView: View) {
            super.attachView(context, mvpView)
            mP = GlobalMemoryContract.P()
        }

        override fun modifyProject(value: String) {
            val paramMap = HashMap<String, Any?>()
            paramMap["module"] = "stock"
            paramMap["code"] = "modifyProject"
            paramMap["value"] = value
            mP.attachView(mContext, object : GlobalMemoryContract.View {
                override fun onSuccess() {
                    // The ?. chain skips the cache update when no config or stock config is loaded
                    // yet, but the view is still told of success.
                    BizConfigHelper.getInstance().indexConfigsBean?.stockConfigs?.modifyProject = value
                    mView?.modifyProjectSuccess()
                }

                override fun globalSettingFail() {
                    mView?.modifyProjectFail()
                }
            })
            mP.create(paramMap)
        }

        override fun modifyTradeTime(value: String) {
            val paramMap = HashMap<String, Any?>()
            paramMap["module"] = "stock"
            paramMap["code"] = "modifyTradeTime"
            paramMap["value"] = value
            mP.attachView(mContext, object : GlobalMemoryContract.View {
                override fun onSuccess() {
                    BizConfigHelper.getInstance().indexConfigsBean?.stockConfigs?.modifyTradeTime = value
                    mView?.modifyTradeTimeSuccess()
                }

                override fun globalSettingFail() {
                    mView?.modifyTradeTimeFail()
                }
            })
            mP.create(paramMap)
        }

        override fun showCostPrice(value: String) {
            val paramMap = HashMap<String, Any?>()
            paramMap["module"] = "stock"
            paramMap["code"] = "showCostPrice"
            paramMap["value"] = value
            mP.attachView(mContext, object : GlobalMemoryContract.View {
                override fun onSuccess() {
                    BizConfigHelper.getInstance().indexConfigsBean?.stockConfigs?.showCostPrice = value
                    mView?.showCostPriceSuccess()
                }

                override fun globalSettingFail() {
                    mView?.showCostPriceFail()
                }
            })
            mP.create(paramMap)
        }
    }
}
