/*
 * Lists write-off rows for one payee and hands the checked ones on. initView sets the business
 * code and labels after the base setup. loadData adds the search and payee parameters before the
 * base load. onSuccess copies each row's applicable balance into balAmount before setListData.
 * okEvent returns the checked rows to the caller or opens the add screen with them.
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
import cn.selvolix.puma.ui.contract.fkapply.FKABizFkAddActivity
import cn.selvolix.puma.ui.contract.hx.contract.HxFkaBizFkContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable

class HxFkaBizFkFragment : BaseHxListExtFragment<HxFkaBizFkContract.P>(), HxFkaBizFkContract.View {
    override fun initView(view: View) {
        super.initView(view)
        // Sent as the bizType request parameter by loadData.
        mBizType = "365"
        mActivity.title = "核销明细"
        mivCustomer?.setTopLeftTextString("往来单位")
        mCbIsExceed?.visibility = View.GONE
        if (mPayee != null) {
            mivCustomer?.setCenterLeftTextString(mPayee!!.payeeName)
        }
    }

    override fun loadData(loadType: Int) {
        // With no payee, the empty state is shown and super.loadData is skipped, so no request is
        // made.
        if (mPayee == null) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY)
            return
        }
        // Search params go in first so that the bizType and payeeId written after them win; for
        // example, a payeeId from the search is replaced by the payee's own id.
        if (mItemSearchBean != null && mItemSearchBean!!.params != null) {
            mParams.putAll(mItemSearchBean!!.params!!)
        }
        mParams["bizType"] = mBizType
        mParams["payeeId"] = mPayee?.payeeId
        super.loadData(loadType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_fka_biz_fk
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object :
            QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_fka_refund_pre_sk) {
            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
                // The base-class binding runs before the four text fields are filled.
                initEtCbLine(helper, data)
                helper.setText(
                    R.id.tv_first,
                    BizDataUtil.getNameWithPosition(helper.adapterPosition, data.projectName)
                )
                helper.setText(R.id.tv_second, data.docuNo)
                helper.setText(R.id.tv_third, DateUtil.fmtDefaultDate(data.tradeTime))
                helper.setText(R.id.tv_fourth, "可申请余额：" + FmtUtil.fmtAmount(data.applyBalAmount))
            }
        }
    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        // A null response is ignored and the list stays unchanged. Otherwise balAmount is
        // overwritten with applyBalAmount on every row.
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
        // Rows match by arapId alone, and two null ids count as equal.
        return TextUtils.equals(srcBean.arapId, loadBean.arapId)
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_search_jump
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getHxFkBizFkSearchList()
    }

    override fun okEvent() {
        val startData = ParamsBean()
        startData.payee = mPayee
        startData.hxList = mCheckList
        // When the incoming params already carry an hxList, the selection is sent back as the
        // activity result and the activity finishes. Otherwise the add screen is launched, and
        // nothing happens if mLauncher is null.
        if (mParamsBean?.hxList != null) {
            val data = Intent()
            data.putExtra("data", startData as Serializable)
            mActivity.setResult(Activity.RESULT_OK, data)
            mActivity.finish()
        } else {
            val intent = FKABizFkAddActivity.newIndexIntent(mActivity, startData)
            mLauncher?.launch(intent)
        }
    }
}
