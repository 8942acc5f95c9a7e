/*
 * Shows a paged, searchable list of contract groups and returns the one the user taps to the
 * calling activity. `onCreate` reads the current pick and a flag from the arguments. The current
 * pick gets the check mark, matched by `contractGroupId`. When the flag is set, a "全部" entry with
 * an empty id is placed at the top of the list. `onSuccess` keeps a deep copy of the loaded items
 * without that entry, and search filters that copy locally.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.ContractGroup
import cn.selvolix.commonbiz.bean.common.ContractGroupListBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.DataFmtUtils
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.pick.PickContractGroupContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickContractGroupFragment : BaseSearchListFragment<PickContractGroupContract.P, ContractGroup>(),
    PickContractGroupContract.View {

    var mListBak: List<ContractGroup>? = null
    /**
     * When true, `onSuccess` puts a synthetic "全部" entry first in the list.
     */
    private var listShowAll = false //最前面是否显示 全部
    /**
     * The current pick that receives the check mark; null means no row is marked.
     */
    internal var mItemPick: ContractGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val paramsBean = it.getSerializable("paramsBean") as ParamsBean?
            paramsBean?.run {
                mItemPick = this.contractGroup
                listShowAll = this.isListShowAll
            }

        }
    }

    override fun initView(view: View) {
        super.initView(view)
        initRvView()

        setTitle("选择合同类型")

    }



    /**
     * Adds no params of its own, unlike the common type picker.
     */
    override fun loadData(loadType: Int) {
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ContractGroup, BaseViewHolder> =
        object : QuickAdapter<ContractGroup>(mList, R.layout.item_line_one_pick) {
            override fun convert(helper: BaseViewHolder, item: ContractGroup) {
                val itemView = helper.itemView as SuperMenuItemView
                itemView.setCenterLeftTextString(item.contractGroupName)
                val rightIv = itemView.rightIv
                mItemPick?.let {
                    // Rows match the pick by id, not by object identity, so a copied or freshly
                    // loaded entry is still marked.
                    if (item.contractGroupId == it.contractGroupId) {
                        rightIv.visibility = View.VISIBLE
                    } else {
                        rightIv.visibility = View.GONE
                    }
                } ?: run {
                    rightIv.visibility = View.GONE
                }
            }

        }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Any tap, including on "全部", returns that row at once and closes the activity.
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = mList[position]!!
            val i = Intent()
            i.putExtra("data", item)
            mActivity.setResult(Activity.RESULT_OK, i)
            mActivity.finish()
        }

    }

    override fun onSuccess(response: ContractGroupListBean, loadType: Int, currentPage: Int) {
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        //检索用的备份
        mListBak = DataFmtUtils.deepCopy(mList)
        if (loadType == Constants.LOAD_MORE && listShowAll) mListBak = mListBak?.drop(1)
        // 3 为加载更多，此时不再插入“全部”
        if (loadType != Constants.LOAD_MORE && listShowAll) {
            // Inserted only on non-load-more loads, so it appears once at the top rather than once
            // per page.
            mList.add(0,ContractGroup("全部",""))
            // Sets the loading layout to its success state after the insert.
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS)
        }
        mQuickAdapter.notifyDataSetChanged()

    }


    /**
     * 设置搜索状态
     */
    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    /**
     * 执行搜索的操作
     */
    override fun doSearch() {
        showSearchView()
    }

    /**
     * 搜索提示语
     */
    override fun getQueryHint(): CharSequence {
        return ""
    }


    override fun queryTextSubmit(query: String?) {
        //根据查询关键字过滤备份列表
        val collect = mListBak?.filter {
            it.contractGroupName?.lowercase()?.contains(query.toString().lowercase()) ?: false
        }
        mList.clear()
        // Search results come from the backup, which never holds "全部", so the entry disappears
        // while filtering.
        handleData(mList, collect, Constants.FIRST_IN, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    /**
     * 关闭搜索
     */
    override fun onClose(): Boolean {
        // Closing the search reloads from the server, which puts "全部" back at the top.
        onRefresh()
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }


}
