/*
 * Shows the paged line items of one payroll tax record. The record is identified by the ParamsBean
 * that the check activity passes in. The bean's rpType sets the fragment title and is handed to
 * the adapter. loadData puts the record id into the shared request params before the base class
 * fetches a page. onSuccess merges each page into mList and refreshes the adapter.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf

import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.SocialTaxMxBean
import cn.selvolix.puma.bean.SocialTaxMxBeanList
import cn.selvolix.puma.contract.SocialTaxMxContract
import cn.selvolix.puma.ui.adapter.SocialTaxMXAdapter

class SocialTaxMXFragment : BaseMvpListFragment<SocialTaxMxContract.P, SocialTaxMxBean>(),
    SocialTaxMxContract.View {

    private var mParamsBean: ParamsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves the bean null when the argument is missing or is not a ParamsBean.
        // The other methods handle that null.
        mParamsBean = arguments?.getSerializable("paramsBean") as? ParamsBean
    }

    override fun loadData(loadType: Int) {
        val bizId = mParamsBean?.bizId ?: ""
        // The id has to be in mParams before super.loadData so that it goes out with every page
        // request. An empty string is sent when there is no bean.
        mParams["payrollTaxId"] = bizId
        super.loadData(loadType)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Uses the same type codes as the check activity. Unknown or missing types fall back to a
        // generic "明细" title.
        when (mParamsBean?.rpType) {
            "1" -> {
                setTitle("社保明细")
            }
            "2" -> {
                setTitle("公积金明细")
            }
            "3" -> {
                setTitle("个税明细")
            }
            else -> {
                setTitle("明细")
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_list_view

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun getAdapter(): SocialTaxMXAdapter {
        // Passes rpType so the adapter can vary the row display by record type.
        return SocialTaxMXAdapter(mList, mParamsBean?.rpType)
    }

    override fun onSuccess(response: SocialTaxMxBeanList?, loadType: Int, currentPage: Int) {
        response?.let {
            // The base helper merges itemList into mList according to loadType.
            // pageInfo.loadFinish(currentPage) tells it whether this page is the last one.
            handleData(
                mList,
                it.itemList,
                loadType,
                it.pageInfo.loadFinish(currentPage),
                currentPage
            )
            // The whole list is redrawn after each merge, whether the page was a refresh or a
            // load-more.
            mQuickAdapter.notifyDataSetChanged()
        }
    }
}
