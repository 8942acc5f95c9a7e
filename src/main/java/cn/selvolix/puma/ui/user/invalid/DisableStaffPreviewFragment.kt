/*
 * Shows the staff chosen on the list screen as a read-only list, taken from the ParamsBean in the
 * arguments, and asks whether to stop them. Cancel closes without a result. Confirm closes with
 * RESULT_OK, which the list screen's launcher turns into the actual stop request. Pull-to-refresh
 * is turned off, and the rows are loaded once in initData.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.LoginUserItem
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseViewHolder

class DisableStaffPreviewFragment : BaseListFragment<LoginUserItem>() {


    /**
     * Refers to the same list the bean carries. Nothing here modifies it.
     */
    private var mSelectedList: MutableList<LoginUserItem>? = null
    private var btnWidget: ButtonWidget? = null
    private var mParamsBean: ParamsBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParamsBean =
                it.getSerializable("paramsBean") as ParamsBean?
            mSelectedList = mParamsBean?.loginUserItemList
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Reads the count parsed in onCreate, which runs before initView.
        setTitle("是否停用以下${mSelectedList?.size}位员工？")
        mRefreshLayout.setEnableRefresh(false)
        btnWidget = findViewById(R.id.bw_two_save)
        btnWidget?.let {
            it.setLeftText("取消")
            it.setRightText("确定")
            it.setBtLeftClickListener(-1, object : ButtonWidget.OnClickListener {
                override fun onClick(what: Int, view: View?) {
                    mActivity.finish()
                }
            })
            it.setBtRightClickListener(-1, object : ButtonWidget.OnClickListener {
                override fun onClick(what: Int, view: View?) {
                    mActivity.setResult(Activity.RESULT_OK)
                    mActivity.finish()
                }
            })
        }

    }


    override fun initData(view: View) {
        super.initData(view)
        // The whole selection goes in as one load with the finished flag set, since there is no
        // server paging behind this list.
        handleData(mList, mSelectedList, 1, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun getAdapter() = object : QuickAdapter<LoginUserItem>(
        mList,
        R.layout.item_login_user_preview
    ) {
        override fun convert(holder: BaseViewHolder, item: LoginUserItem?) {
            item?.let {
                holder.setText(R.id.tv_radius_name, BizDataUtil.getRadiusRealName(it.nickName))
                holder.setText(R.id.tv_name, it.nickName)
            }

        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
    }

    override fun getLayoutRes() = R.layout.fragment_disable_staff_preview


}
