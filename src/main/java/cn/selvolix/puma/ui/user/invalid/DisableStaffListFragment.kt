/*
 * Lets the user tick staff accounts in a paged list and stop them, asking for confirmation on a
 * preview screen first. Ticks are kept in mSelectList, which the adapter reads back to restore
 * each checkbox and which is passed unchanged to the presenter and the preview. The confirm button
 * validates the count and asks the presenter for a pre-check. preCheckSuccess opens the preview,
 * and only an OK result from it sends stopUsers. When the screen is in exceed mode it closes on
 * success; otherwise it clears the ticks and reloads.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.LoginUserItem
import cn.selvolix.commonbiz.bean.common.LoginUserListBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.user.LoginUserListContract
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.math.abs

class DisableStaffListFragment :
    BaseMvpListFragment<LoginUserListContract.P, LoginUserItem>(),
    LoginUserListContract.View {
    /**
     * Items are matched with contains/remove, so a reloaded page only shows ticks again if the new
     * item objects compare equal to the old ones.
     */
    val mSelectList = arrayListOf<LoginUserItem>()
    private var mTvDesc: TextView? = null
    private lateinit var tvSelected: TextView

    private lateinit var btnConfirm: Button

    /**
     * Stays 0 when no arguments are given, so only the non-empty check in intoMenuSave then limits
     * confirmation.
     */
    private var leastDisableNum = 0 //最少停用多少人，从进入检查详情页面跳转过来的
    private var isFromUserExceedPage = false

    /**
     * A value of -1 from the server leaves the count text in tvSelected unchanged.
     */
    private var realUserNum = 0//实际启用人数
    private var userNum = 0//剩余启用人数

    private lateinit  var refreshLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val bean =
                bundle.getSerializable("paramsBean") as ParamsBean?
            if (bean != null) {
                leastDisableNum = bean.quantity
                isFromUserExceedPage = bean.isFromUserExceedPage
            }

        }
    }

    override fun initLauncher() {
        super.initLauncher()
        refreshLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mPresenter?.stopUsers(mSelectList)
            }

        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("允许登录员工明细")

        mTvDesc = findViewById(R.id.tv_desc)
        tvSelected = findViewById(R.id.tv_selected)
        tvSelected.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
        btnConfirm = findViewById(R.id.btn_confirm)
        btnConfirm.text = "停用员工"
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        btnConfirm.setOnClickListener {
            intoMenuSave()
        }
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    private fun preView() {
        if (mSelectList.isEmpty()) {
            ToastUtil.toast("请至少选择一条记录!")
            return
        }
        val bean = ParamsBean()
        bean.loginUserItemList = mSelectList
        val intent = IntentUtil.getFragmentIntent(
            mActivity,
            DisableStaffPreviewFragment::class.java,
            bean
        )
        refreshLauncher.launch(intent)
    }

    override fun loadData(loadType: Int) {
        // Set on every load, before the base class builds the request, so each page carries the
        // current opCorpId.
        mParams["opCorpId"] = UserInfo.getInstance().opCorpId
        super.loadData(loadType)
    }

    override fun getAdapter() = object :
        QuickAdapter<LoginUserItem>(mList, R.layout.item_login_user_check_box) {
        override fun convert(holder: BaseViewHolder, item: LoginUserItem?) {
            item?.let {
                holder.setText(R.id.tv_radius_name, BizDataUtil.getRadiusRealName(it.nickName))
                holder.setText(R.id.tv_name, it.nickName)
                holder.setText(R.id.tv_corp_names,"${item.canLoginCorpNames}")
                val checkbox = holder.getView<CheckBox>(R.id.checkbox)
                // The old listener is removed before isChecked is set; otherwise a recycled row
                // would call switchItem for the item it showed before.
                checkbox.setOnCheckedChangeListener(null)
                checkbox.isChecked = mSelectList.contains(item)
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    switchItem(isChecked, item, holder.adapterPosition)
                }
                // A row tap flips the checkbox, and that goes through the checkbox listener, so a
                // tap and a direct tick update the selection the same way.
                holder.itemView.setOnClickListener {
                    checkbox.isChecked = !checkbox.isChecked
                }
            }

        }
    }

    private fun switchItem(isCheck: Boolean, item: LoginUserItem, adapterPosition: Int) {
        if (isCheck) {
            mSelectList.add(item)
        } else mSelectList.remove(item)
        // Redraws the row so convert re-reads mSelectList. updateDesc needs initView to have run,
        // because mTvDesc is dereferenced with !!.
        mQuickAdapter.notifyItemChanged(adapterPosition)
        updateDesc()
    }

    private fun updateDesc() {
        if (isFromUserExceedPage) {
            mTvDesc!!.text =
                "请至少选择${leastDisableNum}位员工进行停用，姓名下面显示允许登录账套"
            if (realUserNum != -1) {
                // The target is the gap between the two server counts, in either order. With
                // realUserNum 12, userNum 10 and 3 ticks, this shows (3/2).
                tvSelected.text = "已选员工（${mSelectList.size}/${abs(realUserNum - userNum)}）"
            }
        } else {
            mTvDesc!!.text = "姓名下面显示允许登录账套"
            if (realUserNum != -1) {
                tvSelected.text = "合计：${realUserNum}人"
            }
        }

    }

    override fun getLayoutRes() = R.layout.fragment_disable_staff

    override fun getOptionMenuRes(): Int {
        return -1
    }

    override fun preCheckSuccess() {
        preView()
    }

    override fun preCheckFail() {
        hideDialog()
    }

    override fun stopUserSuccess() {
        hideDialog()
        // Both branches report OK to the host activity. Only the non-exceed branch stays open,
        // dropping the stopped staff from the selection before reloading.
        if (isFromUserExceedPage) {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
        } else {
            mActivity.setResult(Activity.RESULT_OK)
            mSelectList.clear()
            onRefresh()
        }
    }

    override fun stopUserFail() {
        hideDialog()
    }

    override fun onSuccess(response: LoginUserListBean?, loadType: Int, currentPage: Int) {
        val dataList = response?.userLoginDetailList
        handleData(mList, dataList, loadType, response?.pageInfo!!.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
        // The counts arrive with each page, so the text follows the latest response.
        response?.let {
            realUserNum = it.realUserNum
            userNum = it.userNum
            updateDesc()
        }
    }


    override fun intoMenuSave() {
        // Checked in this order: empty, then below leastDisableNum, then the server pre-check. Its
        // outcome arrives in preCheckSuccess or preCheckFail.
        if (mSelectList.isEmpty()) {
            ToastUtil.toast("请至少选择一条记录!")
            return
        }
        if (mSelectList.size < leastDisableNum) {
            ToastUtil.toast("请至少勾选${leastDisableNum}个员工进行停用!")
            return
        }
        mPresenter?.stopUsersPreCheck(mSelectList)

    }

}
