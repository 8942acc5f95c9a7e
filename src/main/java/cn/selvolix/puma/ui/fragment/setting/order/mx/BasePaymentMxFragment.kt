/*
 * Shared list screen for the payment and invoice detail records. Subclasses supply the endpoint,
 * the title, extra request parameters and a row adapter, and this class wires them into the MVP
 * list framework. Each load points the presenter at the URL, puts the company IDs and the subclass
 * parameters into mParams, and then defers to the base list loading. Results are merged into mList
 * before the adapter is redrawn.
 */
package cn.selvolix.puma.ui.fragment.setting.order.mx

import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.PaymentMxBean
import cn.selvolix.puma.bean.setting.PaymentMxListBean
import cn.selvolix.puma.contract.setting.PaymentMxContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.fragment.CsFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.Date

abstract class BasePaymentMxFragment : BaseMvpListFragment<PaymentMxContract.P, PaymentMxBean>(), PaymentMxContract.View {

    override fun createPresenter() {
        mPresenter = PaymentMxContract.P()
        // The fragment attaches itself as the view, so presenter callbacks such as onSuccess
        // arrive here.
        mPresenter.attachView(mActivity, this)
    }

    override fun initView(view: View?) {
        super.initView(view)
        mActivity.setTitle(getTitle())
    }

    override fun getAdapter(): BaseQuickAdapter<PaymentMxBean, BaseViewHolder>? {
        return getListAdapter()
    }

    abstract fun getListAdapter(): BaseQuickAdapter<PaymentMxBean, BaseViewHolder>


    abstract fun getUrl(): String

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Only R.id.btn is handled. Rows must call addOnClickListener(R.id.btn), or this listener
        // never fires for the button.
        mQuickAdapter.setOnItemChildClickListener { _, view2, _ ->
            when (view2.id) {
                R.id.btn -> {
                    // An empty ParamsBean means CsFragment opens with no data from the tapped row.
                    startActivity(IntentUtil.getFragmentIntent(mActivity, CsFragment::class.java, ParamsBean()))
                }


            }
        }
    }

    abstract fun setExtraParams(mParams: java.util.HashMap<String, Any>?)

    override fun loadData(loadType: Int) {
        mPresenter.setUrl(getUrl())

        // These are put before setExtraParams, so a subclass writing the same key would overwrite
        // them. Every key must be in place before super.loadData runs.
        mParams.put("corpId", UserInfo.getInstance().corpId)
        mParams.put("opCorpId", UserInfo.getInstance().opCorpId)
        setExtraParams(mParams)
        super.loadData(loadType)
    }

    abstract fun getTitle(): CharSequence

    override fun onSuccess(response: PaymentMxListBean, loadType: Int, currentPage: Int) {
        response?.run {
            // handleData decides with loadType how response.list merges into mList. The adapter is
            // only told afterwards.
            handleData(mList, response.list, loadType, true, 1)
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    fun getExpireTimeStr(expireTime: String): CharSequence {
        // Parses expireTime with the pattern yyyy-MM-dd HH:mm:ss and compares it against now. When
        // dateCompare returns true, a span with the expired suffix is built, and otherwise a plain
        // String is returned.
        return if (DateUtil.dateCompare(Date(), DateUtil.getDate(expireTime, "yyyy-MM-dd HH:mm:ss"))) {
            // Expired: mark the date in red
            SpannableUtils.getBuilder("到期时间：")
                    .append(DateUtil.fmtDefaultDate(expireTime).getFilterListTextValue() ?: "--").append("（已过期）")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .create()
        } else {
            "到期时间：${DateUtil.fmtDefaultDate(expireTime).getFilterListTextValue()}"
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }


}
