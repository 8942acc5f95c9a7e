/*
 * Edits a branch: deleting and updating it at "/setting/branch", and fetching its staff from
 * "/setting/depts". Each request reports its result through the matching View callback, read
 * null-safely. Only delete overrides onFailShowDialog, handing a failed response to
 * BizDialogHelper. updateNormalSaleCompany mirrors the add flow but calls update on a fresh
 * NormalSaleCompanyAddEditContract.P, sends invoiceSaleCompanyId, and calls the view's onSuccess
 * when that nested update succeeds.
 */
package cn.selvolix.puma.ui.setting.corp.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.common.DeptUserListBean
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.bean.setting.SettingBranchBean
import cn.selvolix.puma.support.helper.BizDialogHelper

/**
 * 组织结构编辑
 */
interface BranchEditContract {

    abstract class Presenter : BasePresenter<BranchEditContract.View>() {
        /**
         * @param hashMap 删除部门参数
         */
        abstract fun delete(hashMap: HashMap<String, Any>)

        /**
         * @param hashMap 修改部门参数
         */
        abstract fun update(hashMap: HashMap<String, Any>)

        /**
         * @param branchId 部门id
         */
        abstract fun getStaffList(branchId: String)


        abstract fun updateNormalSaleCompany(response: SettingBranchBean)

    }

    interface View {
        fun onSuccess()

        fun onDeleteSuccess()

        fun onUpdateSuccess(response: SettingBranchBean?)

        fun onStaffListSuccess(users: List<Staff>?)

    }

    class P : BranchEditContract.Presenter() {
        /**
         * 删除部门
         */
        override fun delete(hashMap: HashMap<String, Any>) {
            NetManager.getInstance().requestDelete(mContext, "/setting/branch", hashMap, mContext.getString(R.string.deleting), object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onSuccess(tag: Any, response: BaseBizFailBean?) {
                    // The response body is not passed on; the view is only told that the delete
                    // succeeded.
                    mView?.onDeleteSuccess()
                }

                // On failure, the whole BaseData is handed to BizDialogHelper.showBizFailDialog
                // with an empty string, false and null as the remaining arguments.
                override fun onFailShowDialog(tag: Any, baseData: BaseData<BaseBizFailBean>) {
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null)
                }
            });
        }

        /**
         * 修改部门名称
         */
        override fun update(hashMap: HashMap<String, Any>) {
            NetManager.getInstance().requestPut(mContext, "/setting/branch", hashMap, mContext.getString(R.string.updating), object : CommonResponseCallBack<SettingBranchBean>() {
                override fun onSuccess(tag: Any, response: SettingBranchBean?) {
                    mView?.onUpdateSuccess(response)
                }
            });
        }

        override fun getStaffList(branchId: String) {
            val map = HashMap<String, Any>()
            // deptId is always sent as the string "-1"; only branchId varies between calls.
            map.put("deptId", "-1")
            map.put("branchId", "$branchId")

            NetManager.getInstance()
                    .requestGet(mContext, "/setting/depts",
                            map, getString(R.string.loading),
                            object : CommonResponseCallBack<DeptUserListBean>() {
                                override fun onSuccess(tag: Any, response: DeptUserListBean?) {
                                    // Only the userList part of the response reaches the view; if
                                    // the response itself is null, the view gets null.
                                    mView?.onStaffListSuccess(response?.userList)
                                }
                            })
        }

        override fun updateNormalSaleCompany(response: SettingBranchBean) {
            val info = response.info
            val map = java.util.HashMap<String, Any?>()
            // taxCode is always put, even when null, while the info fields below are sent only
            // when info exists, including invoiceSaleCompanyId.
            map.put("taxCode", response.taxCode)
            info?.let {
                map.put("accountNo", it.accountNo)
                map.put("address", it.address)
                map.put("bank", it.bank)
                map.put("mobile", it.mobile)
                map.put("invoiceSaleCompanyId", it.invoiceSaleCompanyId)
            }
            // The name comes from branchName, not from info, so a renamed branch also renames its
            // sale company.
            map.put("name", response.branchName)
            // Only update is called on this presenter, which is why its onCreateSuccess is empty.
            val presenter = NormalSaleCompanyAddEditContract.P()
            presenter.attachView(mContext, object : NormalSaleCompanyAddEditContract.View {
                override fun onCreateSuccess(response: String?) {

                }

                override fun onUpdateSuccess(response: String?) {
                    mView?.onSuccess()
                }
            })
            presenter.update(map)
        }
    }
}
