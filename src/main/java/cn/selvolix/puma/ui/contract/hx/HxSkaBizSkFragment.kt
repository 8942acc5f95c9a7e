/*
 * Lists receivable business rows for one payee, the mPayee passed in, for multi-selection.
 * loadData shows the empty state and sends no request while no payee is set. Otherwise it sends
 * the payee, the business type from the picker, the project and an over-limit flag. onSuccess
 * copies applyBalAmount into balAmount on each arapList row before calling setListData, and
 * isSelected matches rows by bizId. okEvent passes on both the payee and the checked rows.
 */
package cn.selvolix.puma.ui.contract.hx

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HeXiaoBean
import cn.selvolix.puma.ui.contract.hx.contract.HxSkaBizSkContract
import cn.selvolix.puma.ui.contract.skapply.SKABizSkAddActivity
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HxSkaBizSkFragment: BaseHxListFragment<HxSkaBizSkContract.P>(), HxSkaBizSkContract.View {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_hx_ska_biz_sk
    }

    override fun initView(view: View) {
        super.initView(view)
        mBizType = "362"
        mActivity.title = "核销明细"

        mivCustomer?.apply {
            topLeftTextString = "往来单位"
        }
        mivBizType?.apply {
            // The business-type picker is filled for this screen's mBizType, and its current
            // choice is sent as queryBizType.
            setData(mBizType, mActivity)
        }
        mPayee?.apply {
            // The payee chosen earlier is shown read-only in the customer field. This screen
            // offers no picker to change it.
            mivCustomer?.centerLeftTextString = payeeName
        }
    }

    override fun loadData(loadType: Int) {
        // Without a payee the screen stops at the empty state, and the base loadData is never
        // called.
        if (mPayee == null) {
            mLoadingLayout.status = LoadingLayout.EMPTY
            return
        }
        mParams["bizType"] = mBizType
        mParams["payeeId"] = mPayee?.payeeId
        mParams["queryBizType"] = mivBizType?.selectBizType ?:""
        mParams["projectId"] = mProject?.projectId ?:""
        // The checkbox maps to "1" when checked and "0" otherwise. An unchecked or missing box
        // sends "0".
        mParams["isExceed"] = if(mCbIsExceed?.isChecked == true) "1" else "0"
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
        return object : QuickAdapter<HeXiaoListBean>(mList, R.layout.item_hx_ska_biz_sk) {

            override fun convert(helper: BaseViewHolder, data: HeXiaoListBean) {
                initEtCbLine(helper,data)
                helper.setText(R.id.tv_first, BizDataUtil.getNameWithPosition(helper.adapterPosition, data.capitalNo))
                helper.setText(R.id.tv_second, data.docuNo)
                helper.setText(R.id.tv_third, DateUtil.fmtDefaultDate(data.tradeTime))
                helper.setText(R.id.tv_fourth, "可申请余额：" + FmtUtil.fmtAmount(data.applyBalAmount))
            }
        }    }

    override fun onSuccess(response: HeXiaoBean?, loadType: Int, mCurPage: Int) {
        response?.let {
            it.arapList?.forEach { bean ->
                bean.balAmount = bean.applyBalAmount
            }
            setListData(it.arapList,it.pageInfo,loadType, mCurPage)
        }
    }

    override fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean): Boolean {
        // Previously checked rows are matched against reloaded ones by bizId.
        return srcBean.bizId == loadBean.bizId
    }


    override fun okEvent() {
        val bean = ParamsBean()
        // The payee travels with the selection, so the add screen and the returning caller both
        // receive it.
        bean.payee = mPayee
        bean.hxList = mCheckList
        // A non-null hxList in the opening ParamsBean sends the selection back as the "data" extra
        // and closes this screen. Otherwise SKABizSkAddActivity starts through mLauncher.
        if (mParamsBean?.hxList != null) {
            val intent = Intent()
            intent.putExtra("data", bean)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }else {
            val intent = SKABizSkAddActivity.newIndexIntent(mActivity, bean)
            mLauncher?.launch(intent)
        }
    }
}
