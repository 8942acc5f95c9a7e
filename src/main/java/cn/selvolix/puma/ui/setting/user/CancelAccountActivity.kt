/*
 * Shows the user's corporations as a fixed list grouped under pinned headers before account
 * cancellation. Its cancel button closes the screen, and its confirm button opens
 * CancelAccountConfirmActivity. The base list activity loads data through the presenter and passes
 * each result to onSuccess. onSuccess merges that result into mList, which is the list given to
 * the adapter in getAdapter.
 */
package cn.selvolix.puma.ui.setting.user

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.CorpInfo
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean
import cn.selvolix.commonbiz.ui.activity.base.BaseMvpListActivity
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.user.contract.CancelAccountListContract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CancelAccountActivity : BaseMvpListActivity<CancelAccountListContract.P, PinnedHeaderEntity<CorpInfo>>(), CancelAccountListContract.View, View.OnClickListener {
    private var mRefreshLauncher: ActivityResultLauncher<Intent>? = null

    override fun initLauncher() {
        super.initLauncher()
        // Only a RESULT_OK result reloads the list through onRefresh; a cancelled or any other
        // result leaves the list unchanged.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this){
            if (it.resultCode == RESULT_OK) {
                onRefresh()
            }
        }
    }
    override fun initView() {
        super.initView()
        setTitle("注销账号")
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        // Both pull-to-refresh and load-more are switched off, so the user cannot reload or page
        // further by gesture.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
    }

    override fun getAdapter(): BaseQuickAdapter<PinnedHeaderEntity<CorpInfo>, BaseViewHolder> {
        return  CancelAccountCorpAdapter(mList)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_cancel_account_list
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_cancel->{
                finish()
            }
            R.id.tv_confirm-> startActivity(CancelAccountConfirmActivity.newIndexIntent(mActivity))
        }
    }

    override fun onSuccess(response: CorpManagerListBean?, loadType: Int, currentPage: Int){
        // handleData gets the page's rows (null if the response had none), whether paging is
        // finished for currentPage, and the page size. The whole adapter is redrawn afterwards.
        handleData(mList, response?.list, loadType, response?.pageInfo!!.loadFinish(currentPage), response!!.pageInfo!!.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Returns a plain intent with no extras; the caller starts it.
         */
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, CancelAccountActivity::class.java)
        }
    }
}
