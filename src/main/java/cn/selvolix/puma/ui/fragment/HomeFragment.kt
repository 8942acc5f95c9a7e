/*
 * Shows a home dashboard that is built from panel module views and reloaded through a chain of
 * presenter callbacks. initData picks the first date option and requests the default panel type.
 * onDefPanelTypeSuccess fills the header and requests the global config, whose callback sets the
 * branch flag and requests the panel list. onPanelInfosSuccess rebuilds the root layout from
 * mModuleMap and posts loadItemData, which gives every listed module its own parameter map. Date,
 * panel-type, search and RxBus events re-enter this chain at different points, and the RxBus
 * subscriptions are disposed in onDestroyView.
 */
package cn.selvolix.puma.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import cn.selvolix.commonbiz.bean.ItemSearchBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.util.DataFmtUtils
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.rx.RxEventHomeDoubleClick
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData
import cn.selvolix.customlib.helper.PickViewHelper
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.GlobalMemoryIndex
import cn.selvolix.puma.support.helper.GlobalConfigHelper
import cn.selvolix.puma.ui.fragment.home.BaseHomeFragment
import cn.selvolix.puma.ui.setting.panel.SettingPanelListActivity
import cn.selvolix.puma.ui.setting.panel.data.PanelDefBean
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.ui.widget.home.BaseHome
import cn.selvolix.puma.ui.widget.home.BaseHomeView
import cn.selvolix.puma.ui.widget.home.contract.HomeContract
import cn.selvolix.puma.util.BizDataUtil
import io.reactivex.disposables.Disposable

/**
 * Implements HomeContract.View, so the presenter reports back through onDefPanelTypeSuccess,
 * onGlobalConfigSuccess, onPanelInfosSuccess and onError.
 */
class HomeFragment : BaseHomeFragment(), HomeContract.View {

    private lateinit var mLoadingLayout: LoadingLayout
    private lateinit var mNestedScrollView: NestedScrollView
    private lateinit var mLlRootView: LinearLayout
    private lateinit var mTvPanelType: TextView
    private lateinit var mTvDate: TextView
    private lateinit var mTvPanelSetting: TextView

    /**
     * 面板更多信息
     */
    private lateinit var mIvMore: ImageView
    /**
     * A RESULT_OK from the launched screen broadcasts RxEventRefreshHomeData instead of reloading
     * directly, so every subscriber reloads, including this fragment through mRefreshHomeData. It
     * is also handed to the presenter in initModuleMap.
     */
    private lateinit var mRefreshDataLauncher: ActivityResultLauncher<Intent>
    /**
     * Receives the result of the search screen opened by getMoreInfo.
     */
    private lateinit var mSearchLauncher: ActivityResultLauncher<Intent>

    /**
     * The custom-date view, its two fields and the dialog are created on first use in
     * showCustomDateDialog and then reused.
     */
    private var mDateContentView: View? = null
    private var mMivDateFrom: SuperMenuItemView? = null
    private var mMivDateTo: SuperMenuItemView? = null
    private var mDateBuilderDialog: BuilderDialog? = null
    private var mRefreshHomeData: Disposable? = null

    /**
     * Null means getMoreInfo builds a fresh list on the next tap, and a "nameReset" result sets it
     * back to null. Otherwise the same instance is kept and refilled in place.
     */
    private var mSearchDataList: ArrayList<SearchDataItem>? = null

    /**
     * Lazily loaded date options. Index 0 is the default set in initData, and the item with id
     * "-1" is the custom range.
     */
    private val mDateDialogList: List<BuildDialogItem> by lazy {
        BizDataUtil.getHomeDateTypes()
    }
    /**
     * Modules that loadItemData and loadItemDataWithDate feed, rebuilt on every
     * onPanelInfosSuccess. The newGuide and banner views are shown but are never added here.
     */
    private val mHomeViewList = mutableListOf<BaseHome>()

    /**
     * Holds "3" until setTopUI, the panel-type picker or a search result replaces it. It is sent
     * as "panelType" in every panel and module request.
     */
    private var mPanelType = "3"

    /**
     * 日期弹框数据
     */
    private var mBuildDialogItem: BuildDialogItem? = null

    /**
     * 经营数据
     */
    private var mIsContainBranchData = "1"

    private var mDoubleClickDisposable: Disposable? = null

    /**
     * Reused across searches and carries both the live search list and its deep-copied backup.
     */
    private var mSearchParams = ParamsBean()
    /**
     * Keyed by panel code, plus the fixed keys "fakeData", "newGuide" and "banner" that
     * onPanelInfosSuccess looks up directly.
     */
    private val mModuleMap = HashMap<String, BaseHomeView<*>>()

    override fun initLauncher() {
        super.initLauncher()
        mSearchLauncher =
            IntentUtil.registerForActivityResult(this) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data ?: return@registerForActivityResult
                    // A reset discards the cached list, so the next tap on More rebuilds it from
                    // the current panel type and branch flag.
                    if (data.getBooleanExtra("nameReset", false)) {
                        mSearchDataList = null
                        return@registerForActivityResult
                    }
                    val itemSearchBean =
                        data.getSerializableExtra("data") as? ItemSearchBean
                            ?: return@registerForActivityResult

                    // Copies the returned items into the existing list object. When
                    // mSearchDataList is null, nothing is kept.
                    itemSearchBean.dataItems?.let {
                        mSearchDataList?.clear()
                        mSearchDataList?.addAll(it)
                    }
                    // If params lacks "panelType" or holds a non-String value, the current type
                    // stays. For example, a missing key with mPanelType "3" keeps "3".
                    mPanelType = itemSearchBean.params["panelType"] as? String ?: mPanelType
                    mIsContainBranchData = itemSearchBean.params["isContainBranch"] as String
                    mTvPanelType.text = BizDataUtil.getPanelTypeName(mPanelType)
                    // Only the panel list is reloaded after saving the branch flag. The global
                    // config is not fetched again.
                    mPresenter.updateIndexMemory(mIsContainBranchData)
                    getPanelDatas()
                }
            }

        mRefreshDataLauncher =
            IntentUtil.registerForActivityResult(this) {
                if (it.resultCode == Activity.RESULT_OK) {
                    RxBus.getInstance().send(RxEventRefreshHomeData())
                }
            }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initModuleMap()
    }

    override fun onDestroyView() {
        // Both subscriptions touch views (the scroll view and the panel layout), so they are
        // disposed before the view is torn down.
        RxBus.unRegister(mDoubleClickDisposable, mRefreshHomeData)
        super.onDestroyView()
    }

    private fun initModuleMap() {
        // Passes mModuleMap to the presenter, which fills it together with the current panel type
        // and the refresh launcher.
        mPresenter.getModuleMap(mActivity, mPanelType, mRefreshDataLauncher, mModuleMap)
    }

    override fun initView(view: View) {
        super.initView(view)
        mLoadingLayout = findViewById(R.id.loading_layout)
        mNestedScrollView = findViewById(R.id.rootNestedScrollView)
        mLlRootView = findViewById(R.id.ll_root)
        mTvPanelType = findViewById(R.id.tv_panelType)
        mTvPanelType.setOnClickListener(this)
        mTvDate = findViewById<TextView>(R.id.tv_date)
        mTvDate.setOnClickListener(this)
        // 面板查询更多
        mIvMore = findViewById<ImageView>(R.id.iv_more)
        mIvMore.setOnClickListener(this)
        mTvPanelSetting = findViewById<TextView>(R.id.tv_panelTypeSetting)
        mTvPanelSetting.setOnClickListener(this)
        // The gradient runs from solid blue at the top to the same blue with zero alpha at the
        // bottom.
        findViewById<View>(R.id.iv_home_bg)
            .setBackground(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#1F79FF"), Color.parseColor("#001F79FF")),
                ),
            )
    }

    override fun initData(view: View) {
        super.initData(view)
        mPresenter.attachView(context, this)

        // Keeps a range already chosen if initData runs again. Otherwise the first date option
        // becomes the default.
        if (null == mBuildDialogItem) {
            mBuildDialogItem = mDateDialogList[0]
        }
        getDefPanelType()
    }

    private fun corpHasPanelFun(): Boolean {
        // True only when panels are open for the account and OperateAuthUtil.noAuth(90, 6) reports
        // no restriction.
        val canUsePanel =
            UserInfo.getInstance().panelIsOpen() && !OperateAuthUtil.noAuth(
                90,
                6,
            )
        return canUsePanel
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // 双击滚动到顶部
        mDoubleClickDisposable =
            RxBus.getInstance().toObservable(RxEventHomeDoubleClick::class.java).subscribe {
                mNestedScrollView.smoothScrollTo(0, 0)
            }

        // A refresh restarts from the global config, so both the branch flag and the panel list
        // are reloaded. The header stays as it is.
        mRefreshHomeData =
            RxBus.getInstance().toObservable(RxEventRefreshHomeData::class.java).subscribe {
                getGlobalConfig()
            }
        // Retrying after an error also restarts from the global config and not from the default
        // panel type.
        mLoadingLayout.setOnReloadListener(
            object : LoadingLayout.OnReloadListener {
                override fun onReload(v: View) {
                    getGlobalConfig()
                }

                override fun emptyOnReload(v: View) {
                }
            },
        )
    }

    private fun getDefPanelType() {
        val map = HashMap<String, Any?>()
        // Sends no parameters. The answer arrives in onDefPanelTypeSuccess.
        mPresenter.getDefPanelType(map)
    }

    override fun onDefPanelTypeSuccess(
        response: PanelDefBean?,
        defPanelType: BuildDialogItem,
        types: MutableList<BuildDialogItem>,
    ) {
        // The header runs first because setTopUI sets mPanelType, which getPanelDatas later reads.
        setTopUI(types, defPanelType, response)
        getGlobalConfig()
    }

    private fun getGlobalConfig() {
        mPresenter.getGlobalConfig()
    }

    override fun onGlobalConfigSuccess(memory: GlobalMemoryIndex) {
        mIsContainBranchData = memory?.value2 ?: "0"
        getPanelDatas()
    }

    private fun getPanelDatas() {
        // Asks for the panels of the current type with the fixed platform and status values. The
        // answer arrives in onPanelInfosSuccess or onError.
        val map = HashMap<String, Any?>()
        map["panelType"] = mPanelType
        map["platform"] = "2"
        map["status"] = "1"
        mPresenter.getPanelInfos(map)
    }

    override fun onPanelInfosSuccess(response: MutableList<PanelItem>?) {
        // Module views are reused from mModuleMap, so they must be detached here before being
        // added again. A view cannot have two parents, and the list would otherwise load the same
        // modules twice.
        mLlRootView.removeAllViews()
        mHomeViewList.clear()
        response?.apply {
            for (panelItem in this) {
                // Panel codes that have no module in mModuleMap are skipped without notice.
                val homeView = mModuleMap[panelItem.panelCode]
                homeView?.let {
                    // The panel item is set so loadItemData can read its switch1 and switch2.
                    it.panelItem = panelItem
                    mHomeViewList.add(it)
                    mLlRootView.addView(it)
                }
            }
        }

        // When global config value3 is "1", the fake-data module goes first with a null panelItem,
        // so loadItemData adds no switch parameters for it.
        if (GlobalConfigHelper.instance.globalMemoryIndex?.value3 == "1") {
            val fakeDataModel = mModuleMap["fakeData"]
            fakeDataModel?.let {
                it.panelItem = null
                mHomeViewList.add(it)
                mLlRootView.addView(it, 0)
            }
        }

        val newGuideModel = mModuleMap["newGuide"]
        // The new-guide module always sits after the panels.
        mLlRootView.addView(newGuideModel)
        // The banner goes to index 2 when more than two children exist, otherwise it goes last.
        // Example: [fake, A, B, newGuide] gives [fake, A, banner, B, newGuide], while [A,
        // newGuide] gives [A, newGuide, banner].
        if (mLlRootView.childCount > 2) {
            val bannerModule = mModuleMap["banner"]
            mLlRootView.addView(bannerModule, 2)
        } else {
            val bannerModule = mModuleMap["banner"]
            mLlRootView.addView(bannerModule)
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS)
        // Loading is posted so it runs after this callback has finished attaching the views and
        // setting the SUCCESS status.
        BaseApp.getHandler().post {
            loadItemData()
        }
    }

    override fun onError() {
        mLoadingLayout.setStatus(LoadingLayout.ERROR)
    }

    private fun loadItemData() {
        for (baseHome in mHomeViewList) {
            // Each module gets its own map, so switch values from one panel never leak into the
            // next.
            val params = HashMap<String, Any?>()
            params["panelType"] = mPanelType
            // 是否是假数据
            params["isFake"] = GlobalConfigHelper.instance.fake
            params["isContainBranch"] = mIsContainBranchData

            // Modules whose isFilterDateParam is true get no date keys. When mBuildDialogItem is
            // null, both dates are null.
            if (!baseHome.isFilterDateParam()) {
                params["dateFrom"] = mBuildDialogItem?.value
                params["dateTo"] = mBuildDialogItem?.value1
            }

            val homeView = baseHome as? BaseHomeView<*>

            homeView?.panelItem?.let { panelItem ->
                if (!panelItem.switch1.isNullOrEmpty()) {
                    params["switch1"] = panelItem.switch1
                }
                if (!panelItem.switch2.isNullOrEmpty()) {
                    params["switch2"] = panelItem.switch2
                }
            }
            baseHome.loadData(params as HashMap<String, Any>)
        }
    }

    /**
     * 日期发生改变时，刷新此类型的日期数据
     */
    private fun loadItemDataWithDate() {
        // Only modules that take date parameters are reloaded, because the date is the only thing
        // that changed.
        for (baseHome in mHomeViewList) {
            val params = HashMap<String, Any?>()
            params["panelType"] = mPanelType
            // 是否是假数据
            params["isFake"] = GlobalConfigHelper.instance.fake
            params["isContainBranch"] = mIsContainBranchData

            if (baseHome.isFilterDateParam()) {
                continue
            }

            if (!baseHome.isFilterDateParam()) {
                params["dateFrom"] = mBuildDialogItem?.value
                params["dateTo"] = mBuildDialogItem?.value1
            }

            val homeView = baseHome as? BaseHomeView<*>

            homeView?.panelItem?.let { panelItem ->
                if (!panelItem.switch1.isNullOrEmpty()) {
                    params["switch1"] = panelItem.switch1
                }
                if (!panelItem.switch2.isNullOrEmpty()) {
                    params["switch2"] = panelItem.switch2
                }
            }
            baseHome.loadData(params as HashMap<String, Any>)
        }
    }

    private fun setTopUI(
        types: List<BuildDialogItem>,
        defPanelType: BuildDialogItem?,
        response: PanelDefBean?,
    ) {
        // With no types the header is blank and has no arrow. Otherwise it shows the default type
        // with a dropdown arrow, and the id falls back to "" when there is no default.
        if (types.isEmpty()) {
            mPanelType = ""
            mTvPanelType.text = ""
            mTvPanelType.setCompoundDrawables(null, null, null, null)
        } else {
            mPanelType = defPanelType?.id ?: ""
            mTvPanelType.text = defPanelType?.name
            mTvPanelType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ViewUtil.getDrawable(mActivity, R.drawable.home_arrow_arrow_down),
                null,
            )
        }

        // With a single type there is nothing to pick, so the arrow is removed again.
        if (types.size == 1) {
            mTvPanelType.setCompoundDrawables(null, null, null, null)
        }
        // 面板更多
        if (UserInfo.getInstance().isMainCorp && response?.hasBranch == "1") {
            mIvMore.visibility = View.VISIBLE
        } else {
            mIvMore.visibility = View.GONE
        }
    }

    private fun showDateDialog() {
        DialogUtil.show(context, mDateDialogList) { index, _, _ ->
            val picked = mDateDialogList[index]
            // The item with id "-1" is the custom range, kept only once confirmed; the other
            // items apply straight away.
            if (isCustomDate(picked)) {
                // The list item itself is passed, and on confirm its value and value1 are
                // overwritten. Reopening the custom range therefore shows the last confirmed
                // dates.
                showCustomDateDialog(picked)
            } else {
                mBuildDialogItem = picked
                mTvDate.text = mBuildDialogItem?.name
                loadItemDataWithDate()
            }
        }
    }

    private fun isCustomDate(mBuildDialogItem: BuildDialogItem?): Boolean {
        return mBuildDialogItem?.id == "-1"
    }

    override fun detachView() {
        super.detachView()
        // Also disposes mDisposable after the base detach.
        RxBus.unRegister(mDisposable)
    }

    private fun showCustomDateDialog(dateType: BuildDialogItem?) {
        // The layout is inflated once, so the fields keep their last text between openings.
        if (null == mDateContentView) {
            mDateContentView =
                ViewUtil.getContentView(context, R.layout.layout_home_pick_custom_date)
        }
        mMivDateFrom = mDateContentView?.findViewById<View>(R.id.miv_date_from) as SuperMenuItemView
        mMivDateFrom?.setOnClickListener(this)
        mMivDateTo = mDateContentView?.findViewById<View>(R.id.miv_date_to) as SuperMenuItemView
        mMivDateTo?.setOnClickListener(this)
        // Pre-fills the fields with the range stored on the custom item.
        mMivDateFrom?.setCenterLeftTextString(dateType?.value)
        mMivDateTo?.setCenterLeftTextString(dateType?.value1)
        // The dialog is built only once. Its confirm listener keeps the dateType from that first
        // call, which is the same custom item from mDateDialogList.
        if (null == mDateBuilderDialog) {
            mDateBuilderDialog =
                BuilderDialog.Builder(context)
                    .setCancelable(true)
                    .setTitle("请选择日期")
                    .setDialogType(2)
                    .setContentView(mDateContentView)
                    .isAutoDismiss(false)
                    .setConfirmClickListener { _, _ ->
                        val fromDate = mMivDateFrom?.getCenterLeftTextString()
                        val toDate = mMivDateTo?.getCenterLeftTextString()
                        // itemIsEmpty returns a message when either field is blank. Auto-dismiss
                        // is off, so the dialog stays open after the toast and is closed by hand
                        // only on success.
                        val msg = ViewUtil.itemIsEmpty(mMivDateFrom, mMivDateTo)
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.toast(msg)
                            return@setConfirmClickListener
                        }
                        // Writes the chosen dates into the custom item, which then becomes the
                        // active range.
                        dateType?.value = fromDate
                        dateType?.value1 = toDate
                        mDateBuilderDialog?.dismiss()
                        mBuildDialogItem = dateType
                        mTvDate.text = dateType?.name
                        loadItemDataWithDate()
                    }
                    .create()
                    .setDialogStyle(Gravity.CENTER)
        }
        mDateBuilderDialog?.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_more -> {
                getMoreInfo()
            }
            R.id.miv_date_from -> {
                // The picker is attached to the dialog's decor view. Its callback shows the dialog
                // again and then writes the date formatted by DateUtil.fmtDate.
                val decorView = mDateBuilderDialog?.window?.decorView as ViewGroup
                PickViewHelper.showYearMonthDay(context, decorView) { date, _ ->
                    mDateBuilderDialog?.show()
                    mMivDateFrom?.setCenterLeftTextString(DateUtil.fmtDate(date))
                }
            }
            R.id.miv_date_to -> {
                val decorView = mDateBuilderDialog?.window?.decorView as ViewGroup
                PickViewHelper.showYearMonthDay(context, decorView) { date, _ ->
                    mDateBuilderDialog?.show()
                    mMivDateTo?.setCenterLeftTextString(DateUtil.fmtDate(date))
                }
            }
            R.id.tv_date -> {
                showDateDialog()
            }
            R.id.tv_panelType -> {
                pickPanelTypeDialog()
            }
            R.id.tv_panelTypeSetting -> {
                // Needs panels to be open and OperateAuthUtil.noAuth to report no restriction. A
                // RESULT_OK from the settings list then triggers the RxBus refresh.
                if (UserInfo.getInstance().panelIsOpen()) {
                    val noAuth =
                        OperateAuthUtil.noAuth(
                            mActivity,
                            90,
                            6,
                        )
                    if (noAuth) {
                        return
                    }
                    mRefreshDataLauncher.launch(SettingPanelListActivity.newIndexIntent(mActivity, null, mPanelType))
                } else {
                    DialogUtil.show(mActivity, "请前往扩展中心开通\"自定义仪表盘\"功能")
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    private fun pickPanelTypeDialog() {
        // The chosen type is saved through the presenter and the panel list is reloaded. The
        // global config is not fetched again.
        val panelTypes = UserManager.getInstance().panelTypes
        DialogUtil
            .show(mActivity, panelTypes) { index, _, _ ->
                val buildDialogItem = panelTypes[index] as BuildDialogItem
                mPanelType = buildDialogItem.id
                mTvPanelType.text = buildDialogItem.name
                mPresenter.savePanelType(mPanelType)
                getPanelDatas()
            }
    }

    private fun getMoreInfo() {
        // The list is built once per panel type and branch state, until a "nameReset" result
        // clears it.
        if (mSearchDataList == null) {
            mSearchDataList = ListSearchHelper.getHomeSearchList(
                mPanelType, BizDataUtil.getPanelTypeName(mPanelType),
                mIsContainBranchData
            )
            if (mSearchDataList != null) {
                try {
                    // A deep copy is stored as the backup. If copying fails, the error is logged
                    // and the search still opens without a new backup.
                    val searchDataListBak = DataFmtUtils.deepCopy(mSearchDataList)
                    mSearchParams.searchDataListBak = searchDataListBak
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        mSearchDataList?.let {
            mSearchParams.searchDataList = it
            // Opens the "/app/SearchFragment" route with mSearchParams, and mSearchLauncher
            // handles the result.
            val fragmentIntent = IntentUtil.getFragmentIntent(mActivity, "/app/SearchFragment", mSearchParams)
            mSearchLauncher.launch(fragmentIntent)
        }
    }

    companion object {
        /**
         * 此fragment真正的实例化方式
         */
        @JvmStatic
        fun newInstance(): HomeFragment {
            // Attaches an empty arguments bundle.
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
