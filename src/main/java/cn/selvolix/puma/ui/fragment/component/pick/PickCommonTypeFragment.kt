/*
 * Lets the user pick one or several common type entries (business type, invoice type or customer
 * channel, chosen by the `type` argument) from a paged, searchable list, and returns the choice to
 * the calling activity. `onCreate` reads the arguments into `type`, `status`, the multi-select
 * flag and the preselected items in `mSelect`. `loadData` sends `type` and `status` as request
 * params. `onSuccess` fills `mList` and keeps a deep copy in `mListBak`, which search filters
 * locally. Item clicks toggle membership in `mSelect`. In single mode a click finishes at once
 * with that item; in multi mode the confirm button finishes with the whole list.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.CommonTypeBean
import cn.selvolix.commonbiz.bean.common.CommonTypeItem
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.DataFmtUtils
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.CommonTypeContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat

/**
 *业务类型 发票类型 获客渠道
 */
class PickCommonTypeFragment : BaseSearchListFragment<CommonTypeContract.P, CommonTypeItem>(),
    CommonTypeContract.View {
    val mSelect = ArrayList<CommonTypeItem>() //选中列表
    /**
     * Matched against "expense", "invoiceType" and "channel" to pick the title, hides the option
     * menu for "invoiceType", and is sent to the server as the "module" param.
     */
    private var type: String? = "" //业务类型、发票类型、获客渠道
    private var status: String? = ""
    /**
     * Nullable, so every check compares with `== true`; a null flag behaves as single select.
     */
    private var isMultiSelect: Boolean? = false //是否多选
    private lateinit var mTvSelected: TextView //已选择
    private lateinit var mBtnConfirm: Button //确定
    /**
     * Snapshot of everything loaded so far; search filters this copy because `queryTextSubmit`
     * clears `mList` itself.
     */
    var mListBak: List<CommonTypeItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val paramsBean = it.getSerializable("paramsBean") as ParamsBean?
            paramsBean?.let { bean ->
                type = bean.type
                status = bean.status
                isMultiSelect = bean.isMultiSelect
            }

            // Multi mode seeds `mSelect` with the whole preselected `commonTypes` list, while
            // single mode seeds it with the one `commonTypeItem`, so the check mark shows on open
            // either way.
            if (isMultiSelect == true) {
                //多选
                paramsBean?.run {
                    commonTypes?.let { c ->
                        mSelect.clear()
                        mSelect.addAll(c)
                    }
                }
            } else {
                //单选
                paramsBean?.run {
                    commonTypeItem?.let { selectItem ->
                        mSelect.clear()
                        mSelect.add(selectItem)
                    }

                }
            }

        }


    }

    override fun initView(view: View) {
        super.initView(view)
        when (type) {
            "expense" -> setTitle("选择业务类型")
            "invoiceType" -> setTitle("选择发票类型")
            "channel" -> setTitle("选择获客渠道")
        }
        mTvSelected = view.findViewById(R.id.tv_selected)
        mTvSelected.setOnClickListener(this)
        mBtnConfirm = view.findViewById(R.id.btn_confirm)
        mBtnConfirm.setOnClickListener(this)
        // Single mode hides the bottom bar with the counter and confirm button, because a click
        // already ends the pick.
        if (isMultiSelect == true) changeUI() else {
            findViewById<View>(R.id.cl_bottom).visibility = View.GONE
        }

    }


    private fun changeUI() {
        // Three selected items give "已选择3".
        mTvSelected.text = MessageFormat.format("已选择{0}", mSelect.size)
        mBtnConfirm.text = "确定"

    }

    /**
     * Only the confirm button is handled here; clicks on the counter text fall through to the base
     * class.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                doConfirm()
            }
            else -> super.onClick(v)
        }
    }

    private fun doConfirm() {
        val i = Intent()
        // `mSelect` is an `ArrayList`, so it goes into the intent as a Serializable extra.
        i.putExtra("data", mSelect)
        mActivity.setResult(Activity.RESULT_OK, i)
        mActivity.finish()
    }

    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            // Params from the search bean are merged first, so the "module" and "status" keys set
            // below override any value the search bean supplies for them.
            mParams.putAll(mItemSearchBean.params)
        }
        mParams["module"] = type
        mParams["status"] = status
        super.loadData(loadType)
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

    /**
     * 发票类型不显示菜单
     */
    override fun getOptionMenuRes(): Int {
        if (type == "invoiceType") {
            return -1
        }
        return super.getOptionMenuRes()
    }

    override fun getAdapter(): BaseQuickAdapter<CommonTypeItem, BaseViewHolder> =
        object : QuickAdapter<CommonTypeItem>(mList, R.layout.item_line_one_pick) {
            override fun convert(helper: BaseViewHolder, item: CommonTypeItem) {
                val itemView = helper.itemView as SuperMenuItemView
                itemView.setCenterLeftTextString(item.typeName)
                val rightIv = itemView.rightIv
                // The check mark depends on `mSelect.contains`, so it relies on `CommonTypeItem`
                // equality and not on the item's list position.
                if (mSelect.contains(item)) {
                    rightIv.visibility = View.VISIBLE
                } else {
                    rightIv.visibility = View.GONE
                }

            }

        }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = mList[position]!!
            // Toggles the item: an item that is not selected is added, and an item that is
            // selected is removed.
            switchItem(!mSelect.contains(item), item)
        }

    }

    /**
     * In single mode the result is always the clicked item, even when the click has just removed
     * it from `mSelect`.
     */
    private fun switchItem(isChecked: Boolean, item: CommonTypeItem) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        if (isMultiSelect == true) {
            mQuickAdapter.notifyDataSetChanged()
            changeUI()
        } else {
            val i = Intent()
            i.putExtra("data", item)
            mActivity.setResult(Activity.RESULT_OK, i)
            mActivity.finish()

        }
    }

    override fun onSuccess(response: CommonTypeBean?, loadType: Int, currentPage: Int) {
        val list = response?.list
        // A null response or null page info counts as finished, so paging stops instead of asking
        // for another page.
        val loadFinish: Boolean = response?.pageInfo?.loadFinish(currentPage) ?: true
        handleData(mList, list, loadType, loadFinish, currentPage)
        //检索用的备份
        mListBak = DataFmtUtils.deepCopy<CommonTypeItem>(mList as MutableList<CommonTypeItem>?)
        mQuickAdapter.notifyDataSetChanged()
    }

    /**
     * 搜索提交内容
     */
    override fun queryTextSubmit(query: String?) {
        //根据查询关键字过滤备份列表
        val collect = mListBak?.filter {
            // Matching ignores case, and entries with a null `typeName` never match.
            it.typeName?.lowercase()?.contains(query.toString().lowercase()) ?: false
        }
        mList.clear()
        // The filtered result is handed over as a finished first page, so no load-more is
        // triggered while the search is shown.
        handleData(mList, collect, Constants.FIRST_IN, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    /**
     * 关闭搜索
     */
    override fun onClose(): Boolean {
        // Closing the search reloads from the server to restore the full list. Returning false
        // lets the search view run its own close handling as well.
        onRefresh()
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_list
    }

}
