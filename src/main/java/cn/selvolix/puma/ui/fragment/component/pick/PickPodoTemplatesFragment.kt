/*
 * A screen for picking a document template filtered by bizType. onCreate reads the bizType, the
 * preselected template and listShowAll from "paramsBean". loadData then always sends bizType with
 * the query. Tapping a row returns that template as "data" with RESULT_OK and finishes the
 * activity. Tapping a row's right icon deletes the template on the server via removeItem, after
 * the dialog callback runs, and removes the row on success. When the list is empty, the empty text
 * depends on whether the search view is showing.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.PodoTemplate
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.PodoTemplateListBean
import cn.selvolix.puma.contract.component.scm.PickPodoTemplatesContract
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.HashMap

/**
 * 选择单据模板
 */
class PickPodoTemplatesFragment : BaseSearchListFragment<PickPodoTemplatesContract.P, PodoTemplate>(),
        PickPodoTemplatesContract.View {


    private var listShowAll: Boolean = false
    private var mItemPick: PodoTemplate? = null
    /**
     * This is set only when "paramsBean" is present. loadData reads it, so the argument is
     * required before the first load.
     */
    private lateinit var bizType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val paramsBean = bundle.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                mItemPick = paramsBean.podoTemplate
                listShowAll = paramsBean.isListShowAll
                bizType = paramsBean.bizType
            }
        }
    }


    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择模板")
    }

    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        // It is put after the search parameters so that bizType always wins over a search-supplied
        // value under the same key.
        mParams.put("bizType", bizType)
        super.loadData(loadType)
    }

    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    override fun doSearch() {
        showSearchView()
    }

    override fun getQueryHint(): CharSequence {
        return ""
    }

    override fun getSearchValueKey(): String {
        return "podoTemplateName"
    }

    override fun getAdapter(): BaseQuickAdapter<PodoTemplate, BaseViewHolder> {
        return object : QuickAdapter<PodoTemplate>(mList, R.layout.item_split_temp) {
            override fun convert(helper: BaseViewHolder, item: PodoTemplate) {
                val superMenuItemView = helper.itemView as SuperMenuItemView
                superMenuItemView.setCenterLeftTextString(item.podoTemplateName)
                val rightIv = superMenuItemView.rightIv
                // The listener is replaced on every bind, and the holder's position is read only
                // when the icon is tapped.
                rightIv.setOnClickListener { removeItem(helper.position) }
            }
        }
    }

    internal fun removeItem(position: Int) {
        // The request is built inside the callback passed to DialogUtil.showTwo, so nothing is
        // sent until that callback runs.
        DialogUtil.showTwo(mActivity, getString(R.string.dialog_tip), getString(R.string.delete_podo_temp)) { dialogInterface, i ->
            val hashMap = HashMap<String, Any>()
            // The id is read from mList at the time the callback runs, using the position captured
            // at the tap.
            hashMap.put("templateId", mList[position].podoTemplateId)
            NetManager.getInstance().requestDelete(mActivity, "/scm/podoTemplate", hashMap, true, object : CommonResponseCallBack<String>() {

                override fun onSuccess(tag: Any?, response: String?) {
                    super.onSuccess(tag, response)
                    // The row is removed by index, so it relies on the list not having shifted
                    // between the tap and the response.
                    mList.removeAt(position)
                    mQuickAdapter.notifyDataSetChanged()
                }

                // This only delegates to the base callback, and the list is left untouched on
                // failure.
                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                }

            }
            )
        }
    }

    /**
     * This returns true only when a preselected template exists and its podoTemplateId equals the
     * item's. For example, ids "7" and "7" match, while any id compared against a null mItemPick
     * does not.
     */
    private fun isItemMatching(item: PodoTemplate): Boolean {
        if (mItemPick != null) {
            val podoTemplateId = item.podoTemplateId
            if (podoTemplateId == mItemPick!!.podoTemplateId) {
                return true
            }
        }
        return false
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { adapter, itemView, position ->
            val item = mList[position]!!
            val intent = Intent()
            intent.putExtra("data", item)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }
    }

    override fun onSuccess(response: PodoTemplateListBean?, loadType: Int, currentPage: Int) {
        // The response must be non-null, because pageInfo is read through a non-null assertion.
        handleData(mList, response?.templateList, loadType, response!!.pageInfo.loadFinish(currentPage), currentPage)
        mQuickAdapter.notifyDataSetChanged()
        if (mList.isEmpty()) {
            // While a search is showing, an empty result just says there is no data. Otherwise the
            // text explains that templates are added by choosing to save one when saving a new
            // document.
            if (searchIsShow()) {
                mLoadingLayout.setEmptyText("暂无数据")
            } else {
                mLoadingLayout.setEmptyText("暂无模板，可在新增单据保存时选择保存模板进行添加")
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }


}
