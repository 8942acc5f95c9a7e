/*
 * Creates a branch by POSTing the given parameters to "/setting/branch" under a saving message,
 * then passes the returned SettingBranchBean, possibly null, to the view's onCreateSuccess.
 * createNormalSaleCompany takes a SettingBranchBean, such as the one onCreateSuccess receives, and
 * copies its fields into a map. It hands that map to a fresh NormalSaleCompanyAddEditContract.P.
 * The view's onSuccess fires only when that nested create succeeds.
 */
package cn.selvolix.puma.ui.setting.corp.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.SettingBranchBean

/**
 * 组织结构新建
 */
interface BranchAddContract {

    abstract class Presenter : BasePresenter<BranchAddContract.View>() {
        /**
         * @param hashMap 新增部门参数
         */
        abstract fun create(hashMap: HashMap<String, Any>)


        abstract fun createNormalSaleCompany(response: SettingBranchBean)
    }

    interface View {
        fun onSuccess();

        fun onCreateSuccess(response: SettingBranchBean?)
    }

    class P : BranchAddContract.Presenter() {
        /**
         * 新增部门
         */
        override fun create(hashMap: HashMap<String, Any>) {
            NetManager.getInstance().requestPost(mContext, "/setting/branch", hashMap, mContext.getString(R.string.saving), object : CommonResponseCallBack<SettingBranchBean>() {
                override fun onSuccess(tag: Any, response: SettingBranchBean?) {
                    // mView is read null-safely, so if the view has been cleared before the
                    // response arrives, the result is dropped.
                    mView?.onCreateSuccess(response)
                }
            });
        }

        /**
         *  组织结构新增时同步创建一个 同名的一般销售方
         */
        override fun createNormalSaleCompany(response: SettingBranchBean) {

            val info = response.info
            val map = java.util.HashMap<String, Any?>()
            // The info fields are added only when info is non-null, while taxCode is always put,
            // even as null, because the map takes Any?.
            info?.let { map.put("accountNo", it.accountNo) }
            info?.let { map.put("address", it.address) }
            info?.let { map.put("bank", it.bank) }
            info?.let { map.put("mobile", it.mobile) }
            info?.let { map.put("name", it.name) }
            map.put("taxCode", response.taxCode)
            // This overwrites the "name" put from info, so the sale company is always named after
            // branchName.
            map.put("name", response.branchName)

            // A new presenter is built and attached for every call; only create is invoked on it,
            // so its onUpdateSuccess is left empty.
            val presenter = NormalSaleCompanyAddEditContract.P()
            presenter.attachView(mContext, object : NormalSaleCompanyAddEditContract.View {
                override fun onCreateSuccess(response: String?) {
                    mView?.onSuccess()
                }

                override fun onUpdateSuccess(response: String?) {
                }
            })
            presenter.create(map)
        }
    }
}
