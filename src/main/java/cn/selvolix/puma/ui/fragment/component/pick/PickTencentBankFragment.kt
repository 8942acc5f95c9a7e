/*
 * Shows a paged list of supported banks in a popup list. Loading is handled by the MVP base class,
 * and onSuccess merges each page into mList and refreshes the adapter.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.view.View

import cn.selvolix.commonbiz.bean.common.Bank
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PickBankBean
import cn.selvolix.puma.contract.PickTencentBankContract
import cn.selvolix.puma.ui.adapter.PickTencentBankAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickTencentBankFragment : BaseMvpListFragment<PickTencentBankContract.P, Bank>(), View.OnClickListener, PickTencentBankContract.View {
    private lateinit var mAdapter: PickTencentBankAdapter

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("目前支持的银行")
    }

    override fun loadData(loadType: Int) {
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<Bank, BaseViewHolder> {
        // The adapter is backed by mList itself, so rows changed by handleData show up after
        // notifyDataSetChanged. Because mAdapter is lateinit, this must run before onSuccess.
        mAdapter = PickTencentBankAdapter(mList)
        return mAdapter
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

    }

    override fun onSuccess(response: PickBankBean?, loadType: Int, mCurPage: Int) {

        response?.let {
            val list = it.list
            // A null response is ignored. Otherwise loadFinish(mCurPage) decides whether more
            // pages remain, and pageSize is passed to handleData.
            handleData(mList,list, loadType, it.pageInfo.loadFinish(mCurPage),  it.pageInfo.pageSize)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
    }
}
