/*
 * A list screen that lets the user pick a procurement plan and hands the choice back to the
 * hosting activity as its result. onCreate reads a serialized ParamsBean from the arguments.
 * loadData turns its productId into a "projectId" filter before the base class loads a page, and
 * onSuccess merges each page into mList and redraws the rows. Tapping a row, or the
 * related-contract menu item, closes the activity with RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.pick.PickProcurementPlanContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListBean
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickProcurementPlanFragment :
        BaseMvpListFragment<PickProcurementPlanContract.P, PurchasPlanInfoBean>(),
        PickProcurementPlanContract.View {

    private var mProductId: String? = null
    private var mCurrentBean: PurchasPlanInfoBean? = null
    private lateinit var mivRelatedContract: SuperMenuItemView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val paramsBean = it.getSerializable("paramsBean") as? ParamsBean
            // The tag is cast safely, so a missing tag or one of another type leaves mCurrentBean
            // null instead of throwing.
            mCurrentBean = paramsBean?.let { pb -> pb.tag as? PurchasPlanInfoBean }
            mProductId = paramsBean?.productId
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        initRvView()
        setTitle("选择采购计划")
        // initEvent attaches a click listener to this lateinit view, so it has to be assigned
        // before that runs, or reading it throws.
        mivRelatedContract = findViewById(R.id.miv_related_contract)
    }

    override fun loadData(loadType: Int) {
        // With a null or empty productId no filter is added. Once set, the key stays in mParams
        // for later loads and refreshes.
        if (!mProductId.isNullOrEmpty()) {
            mParams["projectId"] = mProductId
        }
        super.loadData(loadType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_procurement_plan_pick_list
    }

    override fun getAdapter(): BaseQuickAdapter<PurchasPlanInfoBean, BaseViewHolder> {
        return object : QuickAdapter<PurchasPlanInfoBean>(
                mList,
                R.layout.item_procurement_plan_pick
        ) {
            override fun convert(helper: BaseViewHolder, item: PurchasPlanInfoBean) {
                helper.setText(R.id.tv_plan, item.purchasePlanName)
                helper.setText(R.id.tv_no, "编号：${item.purchasePlanNo}")
                helper.setText(R.id.tv_project, "项目：${item.projectName.getFilterListTextValue()}")
                helper.setText(R.id.tv_total_num, item.quantity)
                // The status text shows the still-to-purchase quantity after FmtUtil formats it.
                helper.setText(R.id.tv_status, "待采购(${FmtUtil.fmtNum(item.toQuantityIn)})")
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { _, _, i ->
            val item = mList[i]
            val intent = Intent()
            intent.putExtra("data", item)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }

        mivRelatedContract.setOnClickListener {
            // This result carries no "data" extra, so the caller can tell this choice apart from
            // picking a row.
            mActivity.setResult(Activity.RESULT_OK, Intent())
            mActivity.finish()
        }
    }

    override fun onSuccess(response: PurchasPlanListBean?, loadType: Int, currentPage: Int) {
        response?.let {
            // loadFinish(currentPage) tells handleData whether more pages remain. It also gets the
            // page size, and a null response leaves the list unchanged.
            handleData(mList, it.list, loadType, it.pageInfo.loadFinish(currentPage), it.pageInfo.pageSize)
            mQuickAdapter.notifyDataSetChanged()
        }
    }
}
