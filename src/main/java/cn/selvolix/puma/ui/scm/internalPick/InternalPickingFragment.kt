/*
 * Shows a paged, searchable list of internal picking records grouped under pinned headers,
 * filtered by the page string given to newInstance. onCreate reads that page into mPage. loadData
 * then merges the search parameters and a page-specific status into mParams before the base class
 * fetches. onSuccess has the presenter turn the response into pinned-header entities that replace
 * mList. Tapping a content row opens an edit or check screen, and the add menu offers two creation
 * choices; each of these launches goes through mRefreshLauncher after a permission check.
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.listener.CustomOnItemClickListener
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.InternalPickingBean
import cn.selvolix.puma.bean.scm.Meterial
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.adapter.scm.InternalPickAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.internalPick.contract.InternalPickingContract

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

import java.util.ArrayList

class InternalPickingFragment : BaseSearchListFragment<InternalPickingContract.P, PinnedHeaderEntity<Meterial>>(), InternalPickingContract.View {

    /**
     * 页面类型，决定列表的状态过滤条件。
     */
    private var mPage: String? = null

    /**
     * Ids for the two add-dialog items, matched against bean.id in mMoreDialogItemListener; they
     * are distinct from the business types "531"/"532" sent when launching.
     */
    private val ADD_PICKING = "1"   //内部领料
    private val DEL_PICKING = "2"   //内部退料

    companion object {
        fun newInstance(page: String): InternalPickingFragment {
            val fragment = InternalPickingFragment()
            val bundle = Bundle()
            bundle.putString("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If no arguments were set, mPage stays null, so loadData adds no status filter and
            // initRvView adds no top decoration.
            mPage = arguments!!.getString("page")
        }
    }

    override fun loadData(loadType: Int) {
        //合并传入的过滤条件
        val params = mItemSearchBean?.params
        if (params != null) {
            mParams.putAll(params)
        }
        // Pages "2" to "5" each map to one status value, e.g. page "3" sends status "6"; any other
        // page, including null, leaves the status key untouched.
        when (mPage) {
            "2" -> mParams.put("status", "2")
            "3" -> mParams.put("status", "6")
            "4" -> mParams.put("status", "8")
            "5" -> mParams.put("status", "5")
        }
        super.loadData(loadType)
    }

    override fun getLayoutRes() = R.layout.fragment_contract_list

    override fun initView(view: View) {
        super.initView(view)
        mLoadingLayout.setEmptyText("点击右上角+ 新增内部领料")
        // Cleared first so that running initView again does not append duplicate dialog entries.
        mDialogList.clear()
        mDialogList.add(BuildDialogItem("新增领料", ADD_PICKING))
        mDialogList.add(BuildDialogItem("新增退料", DEL_PICKING))
    }

    override fun initRvView() {
        super.initRvView()
        when (mPage) {
            "2", "3", "4", "5" -> {
                // The top item decoration is added only for the filtered pages "2" to "5".
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
        }
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getInternalPickSearchList()
    }

    override fun getAdapter(): InternalPickAdapter {
        // Items whose view type is 1 are pinned as sticky headers; the decoration is added each
        // time getAdapter runs.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create())
        return InternalPickAdapter(mList, mPage)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, position ->
            if (adapter.getItemViewType(position) == 0) {
                var entity = mQuickAdapter!!.data[position]
                var data = (entity as PinnedHeaderEntity<Meterial>).data as Meterial
                var intent: Intent? = null
                // Status "0" opens the edit screen; otherwise only bizType "531" or "532" opens
                // the check screen, so a record with status "1" and bizType "530" opens nothing
                // because intent stays null.
                if (TextUtils.equals(data.status, "0")) {
                    var intentBean = IntentBean()
                    intentBean.setBizType(data.bizType)
                    intentBean.setBizId(data.meterialId)
                    intentBean.setStatus(data.status)
                    // The intent is built only when noAuth returns false; the third argument
                    // differs per action (3 for edit, 1 for check, 2 for add).
                    if (!OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1229"), 3)) {
                        intent = InternalPickEditActivity.newIndexIntent(context, intentBean)
                    }
                } else if (TextUtils.equals(data.bizType, "531") || TextUtils.equals(data.bizType, "532")) {
                    if (!OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1229"), 1)) {
                        intent = InternalPickCheckActivity.newIndexIntent(context, IntentBean().setBizId(data.meterialId).setBizType(data.bizType))
                    }
                }
                intent?.run {
                    mRefreshLauncher.launch(this)
                }
            }

        }
    }

    override fun onSuccess(response: InternalPickingBean?, loadType: Int, mCurPage: Int) {
        // setData receives mList while it still holds the current rows; mList is cleared only
        // afterwards and handleData refills it from the returned list. response!! throws if the
        // response is null.
        val list = mPresenter!!.setData(response!!, loadType, mPage, mList)
        mList.clear()
        handleData(mList, list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter?.notifyDataSetChanged()
    }

    /**
     * Filled in initView and read by position in mMoreDialogItemListener, so list order must match
     * the dialog's item order.
     */
    private val mDialogList = ArrayList<BuildDialogItem>()

    /**
     * Maps the tapped dialog position back to its item; ADD_PICKING launches the add screen with
     * type "531" and DEL_PICKING with "532", both behind the same permission check.
     */
    private val mMoreDialogItemListener = CustomOnItemClickListener { position, view, index ->
        val bean = mDialogList[position]
        when (bean.id) {
            ADD_PICKING -> {
                if (!OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1229"), 2)) {
                    var addIntent = InternalPickAddActivity.newIndexIntent(mActivity, "531")
                    mRefreshLauncher.launch(addIntent)
                }
            }
            DEL_PICKING -> {
                if (!OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1229"), 2)) {
                    var addIntent = InternalPickAddActivity.newIndexIntent(mActivity, "532")
                    mRefreshLauncher.launch(addIntent)
                }
            }
        }
    }
}
