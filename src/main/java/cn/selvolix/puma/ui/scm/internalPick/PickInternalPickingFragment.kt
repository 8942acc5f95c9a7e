/*
 * Lists picking records with search and paging so the user can pick one and return it to the
 * calling activity. loadData merges the current search parameters into mParams before the base
 * class fetches. onSuccess hands the response's list to handleData to fill mList. Tapping a
 * content row puts that Meterial into the result under "data" with RESULT_OK and finishes the
 * activity.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.Meterial
import cn.selvolix.puma.bean.scm.RefMeterialBean
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.internalPick.adapter.PickMeterialAdapter
import cn.selvolix.puma.ui.scm.internalPick.contract.PickInternalPickingContract

import java.io.Serializable

class PickInternalPickingFragment : BaseSearchListFragment<PickInternalPickingContract.P, Meterial>(), PickInternalPickingContract.View {

    companion object {
        fun newInstance(page: String): PickInternalPickingFragment {
            val fragment = PickInternalPickingFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes() = R.layout.common_fragment_popup_list

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择领料单")
    }

    override fun initRvView() {
        super.initRvView()
        // Adds the top decoration unconditionally, unlike InternalPickingFragment, which adds it
        // only for some pages.
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun loadData(loadType: Int) {
        // Search parameters are copied into mParams on every load, so later values overwrite
        // earlier ones for the same key.
        val params = mItemSearchBean?.params
        if (params != null) {
            mParams.putAll(params)
        }
        super.loadData(loadType)
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getPickInternalPickSearchList()
    }

    override fun getAdapter(): PickMeterialAdapter {
        return PickMeterialAdapter(mList)
    }

    override fun onSuccess(response: RefMeterialBean?, loadType: Int, mCurPage: Int) {
        // When the response or its pageInfo is null, loading is treated as finished, so no further
        // page is requested; a null list is passed to handleData as is.
        handleData(mList, response?.list, loadType, response?.pageInfo?.loadFinish(mCurPage)?:true, mCurPage)
        mQuickAdapter?.notifyDataSetChanged()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            if (adapter.getItemViewType(position) == 0) {
                var item = mList[position]
                // The caller reads the chosen record from the "data" extra; the cast requires
                // Meterial to be Serializable, otherwise it throws.
                var intent = Intent().putExtra("data", item as Serializable)
                mActivity.setResult(Activity.RESULT_OK, intent)
                mActivity.finish()
            }
        }
    }
}
