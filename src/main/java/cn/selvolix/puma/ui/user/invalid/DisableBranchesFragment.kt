/*
 * Lists branches in a checkbox list so the user can pick which ones to disable. The minimum count
 * and any preselected branches come from the "paramsBean" argument. Each toggle goes through
 * switchItem, which updates mSelectBranches, rebinds that row and refreshes the counter text. On
 * save the selection is checked against the minimum and the joined ids go to a lazily created
 * UpdateBranchStatusContract.P, whose success callback returns RESULT_OK and closes the activity.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.BranchListBean
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.user.PickUserBranchContract
import cn.selvolix.puma.ui.setting.corp.contract.UpdateBranchStatusContract
import cn.selvolix.puma.util.BizDataUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DisableBranchesFragment :BaseMvpListFragment<PickUserBranchContract.P,PinnedHeaderEntity<Branch>>(),PickUserBranchContract.View {
    private var leastDisableNum = 0//至少被禁用的公司数
    /**
     * Rows read their checked state from this list through contains, so it is the source of truth,
     * not the checkbox views.
     */
    val mSelectBranches = ArrayList<Branch>()
    /**
     * Created on the first valid save and reused on later ones, so it is attached to a view only
     * once.
     */
    private var mSetStatusP: UpdateBranchStatusContract.P? = null
    /**
     * Set in initView; updateDesc dereferences it with !!, so updateDesc must not run before
     * initView.
     */
    private var mTvDesc :TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no paramsBean, the minimum stays 0 and nothing is preselected.
        arguments?.apply {
            val paramsBean = getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                leastDisableNum = paramsBean.quantity
                if (paramsBean.branchs != null) {
                    mSelectBranches.addAll(paramsBean.branchs)
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("分公司停用")
        mTvDesc = findViewById<TextView>(R.id.tv_desc)
        updateDesc()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        findViewById<View>(R.id.bw_btn_left).setOnClickListener { mActivity.finish() }
        findViewById<View>(R.id.bw_btn_right).setOnClickListener { intoMenuSave() }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_disable_branches

    override fun loadData(loadType: Int) {
        // Added to the shared request params before every load, refreshes included.
        mParams["status"] = "1"
        super.loadData(loadType)
    }

    override fun getOptionMenuRes(): Int = -1

    override fun getAdapter(): BaseQuickAdapter<PinnedHeaderEntity<Branch>, BaseViewHolder> {
        return object :BaseHeaderAdapter<PinnedHeaderEntity<Branch>>(mList){
            override fun addItemTypes() {
                addItemType(1, R.layout.adapter_item_sub_head)
                addItemType(0, R.layout.item_line_one_checkbox)
            }

            override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<Branch>) {
                when(helper.itemViewType){
                    0->{
                        val menuItemView = helper.itemView as SuperMenuItemView
                        val leftCb = menuItemView.leftCb
                        val branch = item.data
                        if (branch != null) {
                            menuItemView.setCenterLeftTextString(branch.branchName)
                            //设置checkbox正确的选择状态
                            leftCb.setOnCheckedChangeListener(null)//取消监听
                            // Clearing the listener first keeps this programmatic change on a
                            // recycled row from calling switchItem with a stale branch or
                            // position.
                            leftCb.isChecked = mSelectBranches.contains(branch)
                            leftCb.setOnCheckedChangeListener { _, isChecked ->
                                //切换item
                                switchItem(isChecked, branch, helper.adapterPosition)
                            }
                            // A tap anywhere on the row flips the checkbox and fires the listener
                            // above, so row taps and checkbox taps follow one path.
                            helper.itemView.setOnClickListener {
                                leftCb.isChecked = !leftCb.isChecked
                            }
                        }
                    }
                    1->{
                        helper.setText(R.id.tv_head,item.pinnedHeaderName)
                    }
                }
            }
        }
    }

    fun switchItem(isSelected: Boolean, item: Branch, pos: Int) {
        if (isSelected) {
            mSelectBranches.add(item)
        } else {
            mSelectBranches.remove(item)
        }
        // Rebinding the row re-reads its checked state from mSelectBranches.
        mQuickAdapter.notifyItemChanged(pos)

        updateDesc()
    }

    private fun updateDesc() {
        mTvDesc!!. text = "可停用分公司，请至少选择${leastDisableNum}个(已选：${mSelectBranches.size}个）"
    }

    /**
     * 保存
     */
    override fun intoMenuSave() {
        // An empty selection is never sent, even when the minimum is 0.
        if (mSelectBranches.isEmpty() || mSelectBranches.size < leastDisableNum) {
            // coerceAtLeast keeps the message from asking for 0. With a minimum of 0 and nothing
            // picked it asks for 1; with a minimum of 3 and 2 picked it asks for 3.
            ToastUtil.toast("至少选择${leastDisableNum.coerceAtLeast(1)}个分公司进行停用")
            return
        }
        // BranchIds are added in selection order to a builder made with "," as separator, and its
        // result string is what updateBranchStatus receives.
        val builder = BizDataUtil.Builder(",")
        for (branch in mSelectBranches) {
            builder.addValue(branch.branchId)
        }
        if (mSetStatusP == null) {
            mSetStatusP = UpdateBranchStatusContract.P()
            mSetStatusP!!.attachView(mActivity, object : UpdateBranchStatusContract.View{
                override fun enableSuccess() {
                    mActivity.setResult(Activity.RESULT_OK)
                    mActivity.finish()
                }

                // A failed update leaves the screen open with the selection kept.
                override fun enableFail() { }

            })
        }
        mSetStatusP!!.updateBranchStatus(builder.create().toString(),"2")
    }
    override fun onSuccess(response: BranchListBean, loadType: Int, currentPage: Int) {
        val branches = response.list
        val temp = ArrayList<PinnedHeaderEntity<Branch>>()
        branches?.run {
            forEach {
                // A branch whose id equals "0" gets an extra type 1 header row, labelled with its
                // name, just before its own row. Every branch also gets a type 0 checkbox row, so
                // ids "0","5" give header, row, row.
                if (TextUtils.equals("0", it.branchId)) {
                    temp.add(
                        PinnedHeaderEntity(
                            it,
                            1,
                            it.branchName
                        )
                    )
                }
                temp.add(
                    PinnedHeaderEntity(
                        it,
                        0,
                        it.branchName
                    )
                )
            }
        }
        // Passes true and 1 for the two arguments where the corp screen passes its page info.
        handleData(mList, temp, loadType, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

}
