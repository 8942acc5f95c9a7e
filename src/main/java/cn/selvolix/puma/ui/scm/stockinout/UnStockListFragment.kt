/*
 * Shows a paged, searchable list of stock documents still waiting to be processed, inbound or
 * outbound according to the "type" argument from newInstance. initData fills mTypeDialogList with
 * the document types for that direction. Picking one in the dialog stores its id in mBizType and
 * refreshes. loadData then sends it as bizType, together with undone "1" and the direction's sign.
 * Each row has two click targets: one opens StockInOutAddActivity after a permission check, and
 * the other opens the source document after BizIntentUtil's checks. An OK result from either
 * screen is passed up to the hosting StockInOutListActivity.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutListBean
import cn.selvolix.puma.ui.adapter.UnStockListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutListContract
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizIntentUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class UnStockListFragment : BaseSearchListFragment<StockInOutListContract.P, ListBean>(), StockInOutListContract.View {

    private var mTvSelectType: TextView? = null
    private lateinit var mTvDesc: StockListTipTextView
    private var mType: String? = null    // 分类 stock_in  stock_out
    private var mBizType =""    // 业务类型编号，空为全部
    /**
     * Built in initData for the current type. The dialog listener indexes into it by position, so
     * its order is the order shown.
     */
    private val mTypeDialogList = mutableListOf<BuildDialogItem>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mType = getString("type")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvSelectType = findViewById(R.id.tv_select_type)
        mTvDesc = findViewById(R.id.tv_desc)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_un_stock_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_search_jump
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvBottomDecoration(mActivity))
    }

    override fun initData(view: View) {
        super.initData(view)
        when (mType) {
            "stock_in" -> {
                // Each list starts with an entry whose id is empty, so choosing it sends an empty
                // bizType; the label is reset to match that entry.
                mTvDesc.init(StockListTipTextView.WhereFrom.RK)
                mTypeDialogList.clear()
                mTypeDialogList.add(BuildDialogItem("全部", ""))
                mTypeDialogList.add(BuildDialogItem("购货单", "373"))
                mTypeDialogList.add(BuildDialogItem("销售退货单", "372"))
                mTypeDialogList.add(BuildDialogItem("内部退料", "532"))
                mTypeDialogList.add(BuildDialogItem("产品完工", "533"))
                mTypeDialogList.add(BuildDialogItem("其他入库", "535"))
                mTypeDialogList.add(BuildDialogItem("调拨入库", "539"))
                mTvSelectType?.text = "全部类型"
            }
            "stock_out" -> {
                mTvDesc.init(StockListTipTextView.WhereFrom.CK)
                mTypeDialogList.clear()
                mTypeDialogList.add(BuildDialogItem("全部", ""))
                mTypeDialogList.add(BuildDialogItem("销货单", "371"))
                mTypeDialogList.add(BuildDialogItem("采购退货单", "374"))
                mTypeDialogList.add(BuildDialogItem("内部领料", "531"))
                mTypeDialogList.add(BuildDialogItem("其他出库", "536"))
                mTypeDialogList.add(BuildDialogItem("调拨出库", "539"))
                mTvSelectType?.text = "全部类型"
            }
        }
    }

    override fun loadData(loadType: Int) {
        // Search params are merged first so bizType, undone and sign below take precedence over
        // search keys of the same name.
        mItemSearchBean?.params?.apply { mParams.putAll(this) }
        // Set on every load, even when empty, so clearing the type filter replaces any earlier
        // value in mParams.
        mParams["bizType"] = mBizType
        mParams["undone"] = "1"
        when (mType) {
            "stock_in" -> {
                mParams["sign"] = "1"
            }
            "stock_out" -> {
                mParams["sign"] = "-1"
            }
        }
        // Called before super.loadData here, unlike StockedListFragment, which calls it after.
        mTvDesc.getRecalculateStatus()
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        // mType is passed as is, possibly null, unlike StockedListFragment, which requires it.
        mQuickAdapter = UnStockListAdapter(mList, mType)
        return mQuickAdapter
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The dialog shows mTypeDialogList as filled by initData; for an unrecognised type that
        // list is empty.
        mTvSelectType!!.setOnClickListener {
            DialogUtil.show(mActivity, mTypeDialogList, mMoreDialogItemListener)
        }
        mQuickAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_chu_ku -> {
                    // Rows are read from mList by adapter position, so mList must be the list the
                    // adapter renders, as passed in getAdapter.
                    val bean = mList[position]
                    val intent = StockInOutAddActivity.newIndexIntent(mActivity, bean, mType)
                    // Each direction checks its own operation code, and the click is dropped when
                    // noAuth returns true. A type matching neither branch starts nothing.
                    if (mType == "stock_in") {
                        if (OperateAuthUtil.noAuth(mActivity, 1205, 2)) {
                            return@setOnItemChildClickListener
                        }
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    } else if (mType == "stock_out") {
                        if (OperateAuthUtil.noAuth(mActivity, 1207, 2)) {
                            return@setOnItemChildClickListener
                        }
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    }
                }
                R.id.cl_item -> {
                    val bean = mList[position]
                    val bizType = bean?.bizType
                    val bizId = bean?.bizId
                    val instance = IntentBean.getInstance(bizType, bizId)

                    // doCheck hands the intent to the callback, and the activity starts only if
                    // startPreCheck approves it.
                    BizIntentUtil.doCheck(mActivity, instance) {
                        if (BizIntentUtil.startPreCheck(mActivity, instance, it)) {
                            startActivityForResult(it, Constants.Request.REFRESH)
                        }
                    }
                }
            }

        }
    }

    /**
     * Protected and reassignable by subclasses, since the class is open; it reads mTypeDialogList
     * at click time. Example: for stock_in, position 1 gives id "373", so the label shows that
     * entry's name and the next load sends bizType "373".
     */
    protected var mMoreDialogItemListener = CustomOnItemClickListener { position, _, _ ->
        val buildDialogItem = mTypeDialogList[position]
        val id = buildDialogItem.getId()
        val name = buildDialogItem.getName()
        mTvSelectType!!.text = name
        mBizType = id
        onRefresh()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getStockInOut(mType, "1")
    }

    override fun onSuccess(response: StockInOutListBean, loadType: Int, mCurPage: Int) {
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(mCurPage),
                response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }


    /**
     * Only REFRESH is handled, whether it came from the add screen or the source document screen;
     * the cast requires the host to be StockInOutListActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    mActivity.setResult(Activity.RESULT_OK)
                    (mActivity as StockInOutListActivity).setData()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): UnStockListFragment =
                UnStockListFragment().apply {
                    // The type must be "stock_in" or "stock_out" for initData, loadData and the
                    // click handlers to act; other values leave those branches unused.
                    arguments = Bundle().apply { putString("type", type) }
                }
    }
}
