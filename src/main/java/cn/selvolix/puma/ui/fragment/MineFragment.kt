/*
 * Shows the signed-in user's profile card (nickname, role badge, company or branch name, plan name
 * and expiry) above two grids of settings entries that open other screens. Profile data comes
 * either from the cached MyUserInfoBean in lazyInit or from the presenter's loadData, and both
 * paths end in onMyUserInfoSuccess filling the views. Each grid item carries a string id from the
 * companion constants, and initEvent maps that id back to a target screen, most of them only after
 * an OperateAuthUtil permission check. Screens opened through mRefreshLauncher reload the profile
 * when they return RESULT_OK, and an RxBus subscription rebuilds the grids on RxEventCorpOpen
 * until detachView releases it. The lateinit views are only assigned in initView, so reading them
 * before it has run throws.
 */
package cn.selvolix.puma.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.support.BaseUrl
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.StatusBarUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.contract.main.MyUserInfoContract
import cn.selvolix.puma.ui.activity.setting.AboutUsActivity
import cn.selvolix.puma.ui.activity.setting.DraftsActivity
import cn.selvolix.puma.ui.activity.setting.NoviceGuidanceActivity
import cn.selvolix.puma.ui.activity.setting.bizlog.BizLogActivity
import cn.selvolix.puma.ui.activity.setting.category.CategoryActivity
import cn.selvolix.puma.ui.activity.setting.product.ProductActivity
import cn.selvolix.puma.ui.fragment.setting.order.CorpOrderInfoFragment
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment
import cn.selvolix.puma.ui.fragment.setting.role.RoleListFragment
import cn.selvolix.puma.ui.setting.corp.CorpActivity
import cn.selvolix.puma.ui.setting.deptStaff.DepartmentStaffActivity
import cn.selvolix.puma.ui.setting.personalized.CorpSettingActivity
import cn.selvolix.puma.ui.setting.personalized.ExpansionCenterActivity
import cn.selvolix.puma.ui.setting.user.UserInfoActivity
import cn.selvolix.puma.ui.setting.workflow.WorkflowTemplatesFragment
import cn.selvolix.puma.ui.widget.setting.SettingGridView
import cn.selvolix.puma.util.BizDataUtil

import io.reactivex.disposables.Disposable

import java.util.ArrayList

/**
 * Serves as the click listener for the header views and as the view side of MyUserInfoContract, so
 * the presenter reports back through onMyUserInfoSuccess and onMyUserInfoFail.
 */
class MineFragment : BaseMvpFragment<MyUserInfoContract.P>(), View.OnClickListener,
        MyUserInfoContract.View {

    private lateinit var mTvName: TextView

    private lateinit var mTvCorpName: TextView

    /**
     * Role badge: shown for the main administrator or when a main role name is returned, otherwise
     * set to GONE with empty text.
     */
    private lateinit var mTvRole: RoundTextView

    /** 企业套餐名称 */
    private lateinit var mTvOrderName: TextView

    private lateinit var mTvOrderExpireDate: TextView

    /**
     * Package-detail link, visible only while OrderUtil.isProbationVip accepts the current plan
     * id.
     */
    private lateinit var mTvPackageInfo: TextView

    /** 头像名称 */
    private lateinit var mTvPortraitName: RoundTextView

    /** 基础设置 */
    private var sgvBaseSetting: SettingGridView? = null
    /**
     * Grid for the "其他" group; both grids are nullable and every use goes through ?., so a layout
     * without them skips their setup.
     */
    private var sgvOtherSetting: SettingGridView? = null

    /**
     * Plan id as text, null until the first profile result; onClick passes it to
     * OrderDetailFragment.
     */
    private var mCurrVip: String? = null

    /**
     * Launcher for screens whose changes can affect the profile card, assigned in initLauncher.
     */
    private lateinit var mRefreshLauncher: ActivityResultLauncher<Intent>

    override fun initLauncher() {
        mRefreshLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reloads; a cancelled or any other result leaves the card as it
                // was.
                mPresenter.loadData()
            }
        }
    }


    /** 页面重新显示时恢复状态栏样式 */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The status bar colour belongs to the shared activity window, so another page may have
        // changed it while this one was hidden; it is reapplied each time the page is shown.
        if (!hidden) {
            setStatusStyle()
        }
    }

    override fun setStatusStyle() {
        StatusBarUtil.setColor(mActivity, ViewUtil.getColor(R.color.mine_status_bar))
        StatusBarUtil.setLightMode(mActivity)
    }

    override fun initView(v: View) {
        super.initView(v)
        // Applied once when the views are built; later re-shows are covered by onHiddenChanged.
        setStatusStyle()
        mTvName = findViewById<View>(R.id.tv_name) as TextView
        mTvCorpName = findViewById<View>(R.id.tv_corp_name) as TextView
        mTvRole = findViewById<View>(R.id.tv_role) as RoundTextView
        mTvPortraitName = findViewById<View>(R.id.tv_portrait_name) as RoundTextView

        // Every clickable header view goes through ClickProxy to onClick, which dispatches on the
        // view id.
        findViewById<View>(R.id.cl_user_info).setOnClickListener(ClickProxy(this))

        mTvOrderName = findViewById(R.id.tv_order_info_name)
        mTvOrderExpireDate = findViewById(R.id.tv_order_expire_date)
        findViewById<View>(R.id.tv_cs_info).setOnClickListener(ClickProxy(this))

        findViewById<View>(R.id.tv_help_center).setOnClickListener(ClickProxy(this))
        findViewById<View>(R.id.tv_ext_center).setOnClickListener(ClickProxy(this))

        sgvBaseSetting = findViewById(R.id.sgv_base_setting)
        sgvOtherSetting = findViewById(R.id.sgv_other_setting)
        mTvPackageInfo = findViewById(R.id.tv_to_package_detail)
        mTvPackageInfo.setOnClickListener(ClickProxy(this))
        v.findViewById<View>(R.id.rl_order_info).setOnClickListener(ClickProxy(this))
    }

    override fun initData(v: View) {
        super.initData(v)
        // The third argument of each item is the id the grid callback matches on; for example
        // "收支类别" carries CATEGORY, "1".
        val dialogItemList: MutableList<BuildDialogItem> = ArrayList()
        dialogItemList.add(BuildDialogItem("产品服务", R.drawable.icon_mine_product, PRODUCT))
        dialogItemList.add(BuildDialogItem("收支类别", R.drawable.icon_mine_category, CATEGORY))
        dialogItemList.add(BuildDialogItem("账套/分公司", R.drawable.icon_mine_corp, BRANCH))
        dialogItemList.add(BuildDialogItem("部门/员工", R.drawable.icon_mine_staff, DEPT_STAFF))
        dialogItemList.add(BuildDialogItem("角色权限", R.drawable.icon_mine_authority, ROLE))
        // The approval entry is added only for the main corp, so the base grid has seven items
        // there and six on a branch account.
        if (UserInfo.getInstance().isMainCorp) { //主账套
            dialogItemList.add(BuildDialogItem("审批设置", R.drawable.icon_mine_approval, APPROVE))
        }
        dialogItemList.add(BuildDialogItem("个性设置", R.drawable.icon_mine_personalized, PERSONALIZED))
        // initData runs again on every RxEventCorpOpen, and each run builds fresh lists, so the
        // approval entry follows the current corp.
        sgvBaseSetting?.setData("基础设置", dialogItemList)
        val dialogItems: MutableList<BuildDialogItem> = ArrayList()
        dialogItems.add(BuildDialogItem("业务日志", R.drawable.icon_mine_biz_log, BIZ_LOG))
        dialogItems.add(BuildDialogItem("草稿箱", R.drawable.icon_mine_drafts, DRAFTS))
        dialogItems.add(BuildDialogItem("关于我们", R.drawable.icon_mine_about_us, ABOUT_US))
        dialogItems.add(BuildDialogItem("新手引导", R.drawable.icon_mine_novice_guidance, NOVICE_GUIDANCE))
        sgvOtherSetting?.setData("其他", dialogItems)
    }

    /**
     * Uses the cached profile when its userInfo is present and so avoids a request; otherwise asks
     * the presenter, which answers through onMyUserInfoSuccess.
     */
    override fun lazyInit() {
        super.lazyInit()
        val userInfo = MyUserInfoBean.getInstance()
        if (userInfo.userInfo == null) {
            mPresenter!!.loadData()
        } else {
            onMyUserInfoSuccess(userInfo)
        }
    }

    /**
     * Kept so detachView can unregister the bus subscription.
     */
    private var mCorpInfoChangeDisposable: Disposable? = null

    override fun initEvent(v: View) {
        super.initEvent(v)
        // On a corp-open event it sets the inherited onResumeLoadData flag and rebuilds both
        // grids.
        mCorpInfoChangeDisposable = RxBus.getInstance()
                .toObservable(RxEventCorpOpen::class.java).subscribe {
                    onResumeLoadData = true
                    initData(mContentView)
                }
        // Each entry checks OperateAuthUtil.noAuth with its own permission code and stops when it
        // returns true; DEPT_STAFF, ROLE and APPROVE open through mRefreshLauncher so a RESULT_OK
        // return reloads the card, while the others use startActivity and do not.
        sgvBaseSetting?.setOnClickCallBack { dialogCallBackBean ->
            when (dialogCallBackBean.id) {
                PRODUCT -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1001, true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(ProductActivity.newInstance(mActivity))
                }
                CATEGORY -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1003, true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(CategoryActivity.newInstance(mActivity))
                }
                BRANCH -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1023, true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(CorpActivity.newInstance(mActivity))
                }
                DEPT_STAFF -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1025, true)) {
                        return@setOnClickCallBack
                    }
                    mRefreshLauncher.launch(DepartmentStaffActivity.newInstance(mActivity))
                }
                ROLE -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1027, true)) {
                        return@setOnClickCallBack
                    }
                    mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, RoleListFragment::class.java, ParamsBean()))
                }
                APPROVE -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1029, true)) {
                        return@setOnClickCallBack
                    }
                    mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, WorkflowTemplatesFragment::class.java, ParamsBean()))
                }
                PERSONALIZED -> {
                    // The string "1017" parses to the Int 1017, passed just like the numeric codes
                    // in the other branches.
                    if (OperateAuthUtil.noAuth(mActivity, "1017".toInt(), true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(CorpSettingActivity.newIndexIntent(mActivity))
                }
            }
        }

        // ABOUT_US and NOVICE_GUIDANCE open without any permission check.
        sgvOtherSetting?.setOnClickCallBack { dialogCallBackBean ->
            when (dialogCallBackBean.id) {
                BIZ_LOG -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1015, true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(BizLogActivity.newInstance(mActivity))
                }
                DRAFTS -> {
                    if (OperateAuthUtil.noAuth(mActivity, 1019, true)) {
                        return@setOnClickCallBack
                    }
                    startActivity(DraftsActivity.newInstance(mActivity))
                }
                ABOUT_US -> startActivity(AboutUsActivity.newIndexIntent(mActivity))
                // The guide is opened with ParamsBean type "1".
                NOVICE_GUIDANCE -> startActivity(
                        NoviceGuidanceActivity.newInstance(mActivity,
                                ParamsBean().setType("1"))
                )
            }
        }
    }

    /** 个人信息接口返回 */
    override fun onMyUserInfoSuccess(response: MyUserInfoBean) {
        val userInfo = response.userInfo
        mTvName.text = userInfo.nickname
        // Stored as text so the same value feeds isProbationVip, getVipName and the package-detail
        // screen.
        mCurrVip = "" + userInfo.corpVip
        // adminLevel "1" shows "主管理员" whatever mainRole holds; otherwise the badge shows mainRole,
        // hidden when TextUtils.isEmpty is true, which includes null.
        if ("1" == userInfo.adminLevel) {
            mTvRole.text = "主管理员"
            mTvRole.visibility = View.VISIBLE
        } else {
            if (TextUtils.isEmpty(response.mainRole)) {
                mTvRole.text = ""
                mTvRole.visibility = View.GONE
            } else {
                mTvRole.text = response.mainRole
                mTvRole.visibility = View.VISIBLE
            }
        }
        // The company name comes from the global UserInfo singleton, not from the response; on a
        // branch account corpName "A" and branchName "B" display as "A(B)".
        val userInfo1 = UserInfo.getInstance()
        if (userInfo1.isMainCorp) {
            mTvCorpName.text = userInfo1.corpName
        } else {
            mTvCorpName.text = userInfo1.corpName + "(" + userInfo1.branchName + ")"
        }
        if (OrderUtil.isProbationVip(mCurrVip)) {
            mTvPackageInfo.visibility = View.VISIBLE
        } else {
            mTvPackageInfo.visibility = View.GONE
        }
        val name = OrderUtil.getVipName("" + response.userInfo.corpVip)
        mTvOrderName.text = name
        // OrderUtil.getMineFragmentExpireTime turns the stored corpExpireTime into the displayed
        // text.
        mTvOrderExpireDate.text = OrderUtil.getMineFragmentExpireTime(userInfo.corpExpireTime)

        // The avatar shows text derived from the nickname by BizDataUtil.getRadiusRealName instead
        // of an image.
        mTvPortraitName.text = BizDataUtil.getRadiusRealName(userInfo.nickname)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_setting
    }

    /**
     * A failed load leaves every view showing whatever it last held.
     */
    override fun onMyUserInfoFail() {}

    override fun detachView() {
        super.detachView()
        // Unregistering stops later corp-open events from calling initData on a detached view.
        RxBus.unRegister(mCorpInfoChangeDisposable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_user_info -> startActivity(UserInfoActivity.newIndexIntent(mActivity))
            R.id.tv_ext_center -> startActivity(ExpansionCenterActivity.newIndexIntent(mActivity))
            // The help page URL is BaseUrl.BASE_PORTAL_URL with "app-yuque.html" appended, opened
            // in BannerViewActivity.
            R.id.tv_help_center -> startActivity(BannerViewActivity.newInstance(context, BaseUrl.BASE_PORTAL_URL + "app-yuque.html"))
            R.id.tv_cs_info -> {
                startActivity(IntentUtil.getFragmentIntent(mActivity, CsFragment::class.java, ParamsBean()))
            }
            R.id.rl_order_info -> startActivity(IntentUtil.getFragmentIntent(mActivity, CorpOrderInfoFragment::class.java, ParamsBean()))
            R.id.tv_to_package_detail -> {
                // Passes mCurrVip, which is still null if no profile result has arrived yet.
                startActivity(IntentUtil.getFragmentIntent(mActivity, OrderDetailFragment::class.java,
                        ParamsBean().setVip(mCurrVip)))
            }
        }
    }

    /**
     * Entry ids "0" to "10", one per grid item; each grid's callback matches only its own ids, so
     * a new entry needs a value not used in its grid and a branch in the matching when.
     */
    companion object {
        /** 账套/分公司 */
        const val BRANCH = "2"
        const val DEPT_STAFF = "3"
        const val ROLE = "4"

        /** 其他 */
        const val ABOUT_US = "9"
        const val NOVICE_GUIDANCE = "10"

        const val PRODUCT = "0"
        const val CATEGORY = "1"

        /** 审批设置 */
        const val APPROVE = "5"

        /** 个性设置 */
        const val PERSONALIZED = "6"
        const val BIZ_LOG = "7"
        const val DRAFTS = "8"

        /**
         * Attaches an empty Bundle, so arguments is never null for this fragment.
         */
        @JvmStatic
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
