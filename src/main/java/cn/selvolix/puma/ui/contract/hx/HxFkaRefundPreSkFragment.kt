/*
 * Shows one payee's write-off candidates under business code 208 and forwards the rows the user
 * checks. initView adjusts labels after the base setup, and loadData assembles the request map
 * before deferring to the base load. onSuccess rewrites each row's balance before setListData.
 * okEvent either answers the calling activity or starts the refund add screen.
 */
package cn.selvolix.puma.ui.contract.hx

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HeXiaoBean
import cn.selvolix.puma.ui.contract.fkapply.FKARefundPreSkAddActivity
import cn.selvolix.puma.ui.contract.hx.contract.HxFkaRefundPreSkContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable

class HxFkaRefundPreSkFragment : BaseHxListExtFragment<HxFkaRefundPreSkContract.P>(),
    HxFkaRefundPreSkContract.View {
    override fun initView(view: View) {
        // Called first so the title, labels and hidden exceed checkbox set below override the base
        // defaults.
        super.initView(view)
        mBizType = "208"
        mActivity.title = "核销明细"
        mivCustomer?.setTopLeftTextString("往来单位")
        mCbIsExceed?.visibility = View.GONE
        // When mPayee is null here, the centre label keeps its existing text.
        if (mPayee != null) {
            mivCustomer?.setCenterLeftTextString(mPayee!!.payeeName)
        }
    }

    override fun loadData(loadType: Int) {
        // A missing payee ends the load at the empty state; the base load, and with it any
        // request, is skipped.
        if (mPayee == null) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY)
            return
        }
        if (mItemSearchBean != null && mItemSearchBean!!.params != null) {
            mParams.putAll(mItemSearchBean!!.params!!)
        }
        // These are written after the search params, so these two keys hold this screen's code and
        // payee even if the search supplied its own.
        mParams["bizType"] = mBizType
        mParams["payeeId"] = mPayee?.payeeId
        super.loadData(loadType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_fka_refund_pre_sk
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object :
            QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_fka_refund_pre_sk) {
            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
                initEtCbLine(helper, data)
                helper.setText(
                    R.id.tv_first,
                    BizDataUtil.getNameWithPosition(helper.adapterPosition, data.projectName)
                )
                helper.setText(R.id.tv_second, data.docuNo)
                helper.setText(R.id.tv_third, DateUtil.fmtDefaultDate(data.tradeTime))
                // Shows applyBalAmount, the same value onSuccess copies into balAmount.
                helper.setText(R.id.tv_fourth, "可申请余额：" + FmtUtil.fmtAmount(data.applyBalAmount))
            }
        }
    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        // Every row's balAmount is replaced by applyBalAmount before setListData; a row with
        // applyBalAmount 50 and balAmount 120 reads 50 for both afterwards. Null responses are
        // dropped.
        response?.let { response ->
            response.arapList?.forEach { item ->
                item.balAmount = item.applyBalAmount
            }

            setListData(
                response.arapList,
                response.pageInfo, loadType, mCurPage
            )
        }
    }

    override fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean): Boolean {
        // Selection identity is arapId, and TextUtils.equals returns true when both ids are null.
        return TextUtils.equals(srcBean.arapId, loadBean.arapId)
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_search_jump
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getHxFkaRefundPreSkSearchList()
    }

    override fun okEvent() {
        val startData = ParamsBean()
        startData.payee = mPayee
        startData.hxList = mCheckList
        // If the screen received an hxList, it sends the checked rows back with RESULT_OK and
        // finishes. If not, it opens the refund add screen through mLauncher, and that step is
        // skipped when mLauncher is null.
        if (mParamsBean?.hxList != null) {
            val data = Intent()
            data.putExtra("data", startData as Serializable)
            mActivity.setResult(Activity.RESULT_OK, data)
            mActivity.finish()
        } else {
            val intent = FKARefundPreSkAddActivity.newIndexIntent(mActivity, startData)
            mLauncher?.launch(intent)
        }
    }
}
