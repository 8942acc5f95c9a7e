/*
 * Renewal and upgrade screen built on BasePayFragment with default orderType "2". A standard
 * (advanced) VIP is offered only the standard version. Others see basic and standard, and when
 * updatevip is "3" this becomes an upgrade order "3" with standard preselected. The user-count
 * picker starts from planUserNum, and plans are requested for the chosen version at the end.
 */
package cn.selvolix.puma.ui.fragment.setting.order

import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.contract.setting.pay.OrderPayContract

class ReNewOrderPayFragment : BasePayFragment<OrderPayContract.P>(), View.OnClickListener,
    OrderPayContract.View {

    override fun initView(view: View) {
        super.initView(view)
        mActivity.setTitle("续费/升级")
        tvDateTile?.text = "续费时长"
        orderType = "2"
    }


    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo) {
        mParam.clear()
        val vip = vipInfo.vip
        // A vip of "-1" is shown as basic ("2").
        mPgvOrderVersion.setCurrValue(if (TextUtils.equals(vip,"-1")) "2" else vip)
        mPgvOrderVersion.showAllUserNum(false)
        if (OrderUtil.isAdvancedVip(vip)) {
            mTvCurVersion.text = "当前为标准版"
            mPgvOrderVersion.setList(
                BuildDialogItem(
                    "标准版", "3"
                )
            )
            mPgvOrderVersion.setFirstSelect()
        } else {
            mTvCurVersion.text = "当前为基础版，可升级为标准版"
            mPgvOrderVersion.setList(
                BuildDialogItem("基础版", "2"), BuildDialogItem(
                    "标准版", "3"
                )
            )
            if (updatevip == "3") {
                orderType = "3"
                mPgvOrderVersion.setSelect("3")
            } else {
                mPgvOrderVersion.setFirstSelect()
            }
        }
        extList.clear()
        mPresenter.getExtList(extList, vipInfo)
        mExtView?.setValues(extList)

        //只有基础版升级自动进行使用周期类型切换
        if (OrderUtil.isAdvancedVip(vip)) {
            mPgvDate.setList(oneYear, twoYear)
            mPgvDate.setFirstSelect()
        } else if (updatevip == "3") {
            orderType = "3"
            mPgvDate.setList(oneYear, twoYear, BuildDialogItem("仅升级", "0"))
            mPgvDate.setSelect("0")
            mExtView?.collapse()
        } else {
            mPgvDate.setList(oneYear, twoYear)
            mPgvDate.setFirstSelect()
        }

        // The current-version label reports the planned user count, and the picker starts from
        // that value.
        mTvCurUserNum.text = "当前版本为${vipInfo.planUserNum}人版，可升级更多人版本"
        mPgvUserNum.setCurrValue(vipInfo.planUserNum)
        mPgvUserNum.showAllUserNum(false)
        getPlans(mPgvOrderVersion.selectedItem)

    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_order_pay_renew
    }
}
