/*
 * Plan purchase screen built on BasePayFragment with orderType "1". When VIP info arrives, it
 * resets mParam and offers basic ("2") and standard ("3") versions, preselecting standard when
 * updatevip is "3". It also refills the extension list and offers one- and two-year periods, then
 * requests plans for the selected version. After each price calculation, a line listing what the
 * plan includes is added.
 */
package cn.selvolix.puma.ui.fragment.setting.order

import android.text.TextUtils
import android.view.View
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.setting.OrderPayBean
import cn.selvolix.puma.contract.setting.pay.OrderPayContract
import cn.selvolix.puma.util.BizDataUtil

class NewOrderPayFragment : BasePayFragment<OrderPayContract.P>(), View.OnClickListener,
    OrderPayContract.View {
    private var vipInfo: UserVipInfoBean.VipInfo? = null
    override fun initView(view: View) {
        super.initView(view)
        orderType = "1"
        mActivity.setTitle("购买套餐")
        tvDateTile?.text = "使用周期"
    }


    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo) {
        this.vipInfo = vipInfo
        mParam.clear()
        val vip = vipInfo.vip
        // A vip of "-1" is shown as basic ("2").
        mPgvOrderVersion.setCurrValue(if (TextUtils.equals(vip, "-1")) "2" else vip)
        mPgvOrderVersion.setList(
            BuildDialogItem("基础版", "2"),
            BuildDialogItem("标准版", "3")
        )
        if (updatevip == "3") {
            mPgvOrderVersion.setSelect("3")
        } else {
            mPgvOrderVersion.setFirstSelect()
        }
        extList.clear()
        mPresenter.getExtList(extList, vipInfo)
        mExtView?.setValues(extList)
        mPgvDate.setList(oneYear, twoYear)
        mPgvDate.setFirstSelect()

        // The current-version label is hidden once the user-count picker already has a selection.
        if (mPgvUserNum.selectedItem != null) {
            mTvCurVersion.visibility = View.GONE
        }
        mPgvUserNum.setCurrValue(vipInfo.userNum)
        getPlans(mPgvOrderVersion.selectedItem)

    }

    /**
     * The included-items line joins non-empty, non-"0" counts with "、". For example, planCorpNum
     * "5", planOcrNum "100" and the rest "0" give "5个账套、100次发票识别". The line is hidden when nothing
     * qualifies.
     */
    override fun onCalAmountSuccess(orderInfo: OrderPayBean?) {
        super.onCalAmountSuccess(orderInfo)
        if (orderInfo != null) {
            val builder = BizDataUtil.Builder("、")
            if (!TextUtils.isEmpty(orderInfo.planCorpNum) && orderInfo.planCorpNum != "0") {
                builder.addValue(orderInfo.planCorpNum + "个账套")
            }
            if (!TextUtils.isEmpty(orderInfo.planBranchNum) && orderInfo.planBranchNum != "0") {
                builder.addValue(orderInfo.planBranchNum + "个分公司")
            }
            if (!TextUtils.isEmpty(orderInfo.planOcrNum) && orderInfo.planOcrNum != "0") {
                builder.addValue(orderInfo.planOcrNum + "次发票识别")
            }
            if (!TextUtils.isEmpty(orderInfo.planSmsNum) && orderInfo.planSmsNum != "0") {
                builder.addValue(orderInfo.planSmsNum + "条短信")
            }
            if (!TextUtils.isEmpty(orderInfo.planSpaceNum) && orderInfo.planSpaceNum != "0") {
                builder.addValue(orderInfo.planSpaceNum + "G空间")
            }
            val create = builder.create()
            if (create.isEmpty()) {
                mTvCurUserNum.visibility = View.GONE
            } else {
                mTvCurUserNum.visibility = View.VISIBLE
                mTvCurUserNum.text = "套餐包含：$create"
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_order_pay
    }
}
