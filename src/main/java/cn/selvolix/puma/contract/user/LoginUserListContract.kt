/*
 * Drives a paged list of login users and a two-step batch stop of selected users. loadData
 * requests one page of /setting/userLoginDetail and, on success, reports it with its page number
 * before advancing curPage. stopUsersPreCheck POSTs the selected users to
 * /setting/beforeBatchStopUsers and stopUsers PUTs the same payload to /setting/batchStopUsers,
 * each reporting success or failure through its own pair of View callbacks. All callbacks use
 * mView?., so results that arrive after the View is detached are dropped without error.
 */
package cn.selvolix.puma.contract.user

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.LoginUserItem
import cn.selvolix.commonbiz.bean.common.LoginUserListBean
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap

interface LoginUserListContract {
    interface View : IListView {

        fun onSuccess(response: LoginUserListBean?, loadType: Int, currentPage: Int)

        fun preCheckSuccess()

        fun preCheckFail()

        fun stopUserSuccess()

        fun stopUserFail()
    }

    abstract class Presenter : BaseListPresenter<View>() {

        /**
         * Nothing here makes stopUsers wait for stopUsersPreCheck; any ordering between the two is
         * left to the caller.
         */
        abstract fun stopUsers(list: ArrayList<LoginUserItem>)

        abstract fun stopUsersPreCheck(list: ArrayList<LoginUserItem>)
    }

    class P : Presenter() {



        override fun stopUsers(list: java.util.ArrayList<LoginUserItem>) {
            val params = java.util.HashMap<String, Any>()

            val jsonArray = JsonArray()

            // Each selected item becomes one object with "corpIds", "userId" and "mobile", in list
            // order; two items give a two-element array, and an empty list sends an empty "users"
            // array.
            list.forEach {
                val jsonObject = JsonObject().apply {
                    addProperty("corpIds", it.canLoginCorpIds)
                    addProperty("userId", it.userId)
                    addProperty("mobile", it.mobile)
                }

                jsonArray.add(jsonObject)
            }

            // The request map holds only "users"; no mParams or paging values are added to stop
            // calls.
            params["users"] = jsonArray

            NetManager.getInstance().requestPutJson(
                    mContext,
                    "/setting/batchStopUsers",
                    params, true,
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView?.stopUserSuccess()
                        }

                        // Server rejection and thrown errors both call super first and then
                        // collapse into stopUserFail, so the View sees one failure signal.
                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.stopUserFail()
                        }

                        override fun onError(tag: Any?, e: Throwable?) {
                            super.onError(tag, e)
                            mView?.stopUserFail()
                        }
                    })
        }

        override fun stopUsersPreCheck(list: java.util.ArrayList<LoginUserItem>) {
            val params = java.util.HashMap<String, Any>()

            val jsonArray = JsonArray()

            // Builds exactly the payload stopUsers builds, so if the caller passes the same list,
            // the check covers the same users that would be stopped.
            list.forEach {
                val jsonObject = JsonObject().apply {
                    addProperty("corpIds", it.canLoginCorpIds)
                    addProperty("userId", it.userId)
                    addProperty("mobile", it.mobile)
                }

                jsonArray.add(jsonObject)
            }

            params["users"] = jsonArray

            NetManager.getInstance().requestPostJson(
                    mContext,
                    "/setting/beforeBatchStopUsers",
                    params, true,
                    object : CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            mView?.preCheckSuccess()
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<String>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.preCheckFail()
                        }

                        override fun onError(tag: Any?, e: Throwable?) {
                            super.onError(tag, e)
                            mView?.preCheckFail()
                        }
                    })
        }

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            val params = HashMap<String, Any>()
            // The page number comes from the base class for this loadType and is put in before
            // mParams, so a "curPage" key inside mParams overwrites it.
            params["curPage"] = getCurPage(loadType)
            if (mParams != null) {
                params.putAll(mParams)
            }
            NetManager.getInstance().requestGet(mContext, "/setting/userLoginDetail", params,
                    object : CommonResponseCallBack<LoginUserListBean>() {
                        override fun onSuccess(tag: Any, response: LoginUserListBean?) {
                            // The View receives curPage before it is bumped, for example it is
                            // shown 1 and then curPage becomes 2. A failed load leaves curPage
                            // unchanged.
                            mView?.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        // Here the exception hook is onExceptionCallBack rather than onError. Both
                        // it and onFail report onListError with the same loadType that began with
                        // onListStart.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<LoginUserListBean>) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })

        }

    }
}
