/*
 * Picks corps to disable, using the same flow as the branch screen. A checkbox list of CorpInfo
 * rows feeds mSelectCorps through switchItem, the counter text follows the selection, and save
 * sends the joined corp ids. Here the list presenter also performs the status update, and the
 * fragment itself implements the enableSuccess and enableFail callbacks. Only the minimum count
 * comes from the "paramsBean" argument; nothing is preselected.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.CorpInfo
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.corp.contract.CorpManagerListContract
import cn.selvolix.puma.util.BizDataUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DisableCorpsFragment : BaseMvpListFragment<CorpManagerListContract.P,PinnedHeaderEntity<CorpInfo>>()
        ,CorpManagerListContract.View {
    /**
     * Stays 0 when no paramsBean is passed, and save still requires one pick in that case.
     */
    private var leastDisableNum = 0//至少被禁用的公司数
    private var mTvDesc :TextView? = null
    /**
     * Rows read their checked state from this list, so toggles must go through switchItem to stay
     * in sync.
     */
    val mSelectCorps = ArrayList<CorpInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val paramsBean = getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                leastDisableNum = paramsBean.quantity
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("账套停用")
        mTvDesc = findViewById<TextView>(R.id.tv_desc)
        // mTvDesc must be set above before updateDesc runs, because updateDesc uses !! on it.
        mPresenter.onlyShowList()
        updateDesc()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        findViewById<View>(R.id.bw_btn_left).setOnClickListener { mActivity.finish() }
        findViewById<View>(R.id.bw_btn_right).setOnClickListener { intoMenuSave() }
    }

    override fun loadData(loadType: Int) {
        // Set on every load, so refreshes and later pages carry the same filter.
        mParams["isFilter"] = "1"
        super.loadData(loadType)
    }

    /**
     * Shares the branch screen's layout, which provides tv_desc and both bottom buttons.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_disable_branches

    override fun getOptionMenuRes(): Int = -1

    override fun getAdapter(): BaseQuickAdapter<PinnedHeaderEntity<CorpInfo>, BaseViewHolder> {
        return object :BaseHeaderAdapter<PinnedHeaderEntity<CorpInfo>>(mList){
            override fun addItemTypes() {
                addItemType(1, R.layout.adapter_item_sub_head)
                addItemType(0, R.layout.item_line_one_checkbox)
            }

            override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<CorpInfo>) {
                when(helper.itemViewType){
                    0->{
                        val menuItemView = helper.itemView as SuperMenuItemView
                        val leftCb = menuItemView.leftCb
                        val corpInfo = item.data
                        if (corpInfo != null) {
                            menuItemView.setCenterLeftTextString(corpInfo.corpName)
                            //设置checkbox正确的选择状态
                            leftCb.setOnCheckedChangeListener(null)//取消监听
                            // The listener is cleared just above so this assignment on a recycled
                            // row does not call switchItem for another corp.
                            leftCb.isChecked = mSelectCorps.contains(corpInfo)
                            leftCb.setOnCheckedChangeListener { _, isChecked ->
                                //切换item
                                switchItem(isChecked, corpInfo, helper.adapterPosition)
                            }
                            // Row taps toggle the checkbox, so they reach switchItem through the
                            // same listener.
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

    fun switchItem(isSelected: Boolean, item: CorpInfo, pos: Int) {
        if (isSelected) {
            mSelectCorps.add(item)
        } else {
            mSelectCorps.remove(item)
        }
        // Rebinding the row re-reads its state from mSelectCorps.
        mQuickAdapter.notifyItemChanged(pos)
        updateDesc()
    }

    private fun updateDesc() {
       mTvDesc!!.text = "可停用账套，请至少选择${leastDisableNum}个(已选：${mSelectCorps.size}个）"
    }

    /**
     * 保存
     */
    override fun intoMenuSave() {
        // An empty selection is never sent, even when the minimum is 0.
        if (mSelectCorps.isEmpty() || mSelectCorps.size < leastDisableNum) {
            // With a minimum of 2 and one corp picked, the toast asks for 2; with a minimum of 0
            // and none picked, it asks for 1.
            ToastUtil.toast("至少选择${leastDisableNum.coerceAtLeast(1)}个账套进行停用")
            return
        }
        val builder = BizDataUtil.Builder(",")
        for (corpInfo in mSelectCorps) {
            builder.addValue(corpInfo.corpId)
        }
        // Sends the corp ids joined by the "," builder, and the outcome comes back through
        // enableSuccess or enableFail below.
        mPresenter.updateCorpStatus(builder.create().toString(),"2")
    }
    override fun onSuccess(response: CorpManagerListBean, loadType: Int, currentPage: Int) {
        // The returned entities go in as they are, with no header rows added. Paging uses
        // pageInfo's loadFinish for the current page and its page size.
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun enableSuccess() {
        // Returns RESULT_OK to the opener before closing.
        mActivity.setResult(Activity.RESULT_OK)
        mActivity.finish()
    }

    /**
     * A failed update keeps the screen open with the selection kept.
     */
    override fun enableFail() {
    }
}
