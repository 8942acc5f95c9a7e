/*
 * Base screen for a company account that is no longer valid. It loads customer-service contact
 * details and VIP order info through two presenters, fills the contact views, and lets the user
 * dial numbers, copy a WeChat id, open company management or order detail, or log out.
 * initLauncher registers the result launchers and initView binds the views. The shared field
 * mCsInfo is null until onMyUserInfoSuccess sets it, so the phone click handlers do nothing before
 * that. A RESULT_OK from openCorpLauncher shows a loading dialog and calls openCorp, whose
 * callbacks hide it.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.helper.PermissionHelper
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.CircleImageView
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.MainActivity
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.CsInfoBean
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.contract.main.MyUserInfoContract
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract
import cn.selvolix.puma.contract.user.OpenCorpContract
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment
import cn.selvolix.puma.util.UserUtil
import java.text.MessageFormat

/**
 * 企业失效页面的基类，展示客服信息
 */
open class BaseCorpInvalidFragment : BaseFragment(),View.OnClickListener,MyUserInfoContract.View,CorpOrderInfoContract.View, OpenCorpContract.View{

    /**
     * Assigned in initView. Reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var mTvExpireStatus: TextView
    protected var mTvExpireDesc: TextView? = null
    protected var mTvOrderInfo: RoundTextView? = null
    protected var mTvCsName: TextView? = null
    protected var mMivCsMobile: SuperMenuItemView? = null
    protected var mMivCommonCs: SuperMenuItemView? = null
    private var mIvAvatar: CircleImageView? = null
    protected var mIvWxPicture: ImageView? = null
    protected var mTvWxh: TextView? = null

    /**
     * Written only by onMyUserInfoSuccess. Both phone click handlers and the copy span read it.
     */
    protected var mCsInfo: CsInfoBean? = null
    private var mGetCsInfoPresenter: MyUserInfoContract.P? = null

    /**
     * Both launchers are lateinit and assigned in initLauncher, so launch() works only after that
     * registration.
     */
    protected lateinit var refreshLauncher: ActivityResultLauncher<Intent>
    protected lateinit var openCorpLauncher: ActivityResultLauncher<Intent>

    /**
     * Handles the call-permission request made by SystemUtil.callMobile.
     * onRequestPermissionsResult forwards results only to this helper.
     */
    var mPermissionHelper: PermissionHelper = PermissionHelper(this)
    val permissionHelperV2 = PermissionHelperV2(this,this)

    override fun initLauncher() {
        super.initLauncher()
        openCorpLauncher = IntentUtil.registerForActivityResult(this){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The dialog stays up until onOpenError or onOpenSuccess calls hideDialog.
                showDialog(getString(R.string.loading))
                openCorp()
            }
        }

        refreshLauncher = IntentUtil.registerForActivityResult(this){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // RESULT_OK from the company-management screen started by the left button closes
                // this whole activity.
                mActivity.finish()
            }
        }

    }

    protected fun openCorp() {
        // The open request is sent with an empty parameter map.
        val params = java.util.HashMap<String, Any>()
        // A new presenter is created and attached on every call.
        val presenter = OpenCorpContract.P()
        presenter.attachView(mActivity, this)
        presenter.openCorp(params)
    }

    override fun onOpenError() {
        hideDialog()
    }

    override fun onOpenSuccess() {
        hideDialog()
        // MainActivity is started before finishing, so this screen is not left on the back stack.
        startActivity(MainActivity.newInstance(mActivity))
        mActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val paramsBean = args.getSerializable("paramsBean") as ParamsBean?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the exit menu never appears.
        setHasOptionsMenu(true)
        (mActivity as? BaseActivity)?.setNoneUpIndicator()
    }

    /**
     * Starts two independent requests. Contact info comes back in onMyUserInfoSuccess and VIP info
     * in onVipInfoSuccess.
     */
    protected fun loadData() {
        mGetCsInfoPresenter = MyUserInfoContract.P()
        mGetCsInfoPresenter?.attachView(mActivity, this)
        mGetCsInfoPresenter?.loadData()

        val orderInfoPresenter = CorpOrderInfoContract.P()
        orderInfoPresenter.attachView(mActivity, this)
        orderInfoPresenter.getVipInfo(
                UserInfo.getInstance().opCorpId,
                UserInfo.getInstance().corpId)

    }

    override fun initView(view: View) {
        super.initView(view)
        mActivity.setTitle("温馨提示")
        mTvExpireStatus = findViewById<TextView>(R.id.tv_expire_status)
        mTvExpireDesc = findViewById(R.id.tv_expire_desc)
        mTvOrderInfo = findViewById(R.id.tv_order_info)
        mTvCsName = findViewById(R.id.tv_cs_name)
        mMivCsMobile = findViewById(R.id.miv_cs_mobile)
        mMivCsMobile?.setOnClickListener(this)
        mMivCommonCs = findViewById(R.id.miv_common_cs)
        mMivCommonCs?.setOnClickListener(this)
        mIvAvatar = findViewById(R.id.iv_avatar)
        mIvWxPicture = findViewById(R.id.iv_wx_picture)
        mTvWxh = findViewById(R.id.tv_wxh)
        // The safe call skips layouts that lack these buttons, and the same holds for the nullable
        // fields above.
        findViewById<View>(R.id.bw_btn_left)?.setOnClickListener(this)
        findViewById<View>(R.id.bw_btn_right)?.setOnClickListener(this)
    }

    protected val corpName: String
        get() {
            // A null company name becomes an empty string, so callers never receive null.
            return if (UserInfo.getInstance().corpName == null) "" else UserInfo.getInstance().corpName
        }

    protected val mainAdmin: String?
        get() = UserInfo.getInstance().sysUserName


    override fun onClick(v: View) {
        when (v.id) {
            // Goes through refreshLauncher rather than startActivity so that a RESULT_OK result
            // can finish this activity.
            R.id.bw_btn_left -> refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment::class.java, ParamsBean()))

            R.id.bw_btn_right -> takeModeOrderInfo()

            R.id.miv_cs_mobile -> {
                // Returns silently if contact info has not loaded yet.
                val csInfo = mCsInfo ?: return
                // The number is prefixed with the tel: scheme to form a dial URI, for example
                // 12345 becomes tel:12345.
                SystemUtil.callMobile(mPermissionHelper, mActivity, "tel:" + csInfo.mobile)
            }
            R.id.miv_common_cs -> {
                val csInfo = mCsInfo ?: return
                SystemUtil.callMobile(mPermissionHelper, mActivity, "tel:" + csInfo.kfTel)
            }
        }
    }

    fun takeModeOrderInfo() {
        startActivity(IntentUtil.getFragmentIntent(mActivity, OrderDetailFragment::class.java, ParamsBean()))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the exit item before the superclass adds its own entries.
        inflater.inflate(R.menu.menu_exit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_exit) {
            UserUtil.logOut(permissionHelperV2, mActivity)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMyUserInfoSuccess(response: MyUserInfoBean?) {
        // A null response, userInfo or corpCsInfo sets mCsInfo to null and returns, leaving the
        // views as they were.
        mCsInfo = response?.userInfo?.corpCsInfo
        if (mCsInfo == null) return


        // Builds the label "微信号：<wxId>" followed by a primary-coloured, clickable "  复制". For
        // example, wxId abc gives "微信号：abc  复制".
        val text = SpannableUtils.getBuilder(MessageFormat.format("微信号：{0}", mCsInfo!!.wxId))
                .append("  复制")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Reads mCsInfo when tapped, so it copies the latest loaded id. The toast
                        // shows only if the clipboard write reports success.
                        if (SystemUtil.putTextIntoClip(mActivity, mCsInfo!!.wxId)) {
                            ToastUtil.toast("复制成功")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Overrides the default link style so the text keeps the primary colour
                        // without an underline.
                        ds.color = ViewUtil.getColor(R.color.colorPrimary)
                        ds.isUnderlineText = false
                    }
                }).create()
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mTvWxh?.movementMethod = LinkMovementMethod.getInstance()
        mTvWxh?.text = text

        mMivCsMobile?.centerRightTextString = mCsInfo?.mobile
        mMivCommonCs?.centerRightTextString = mCsInfo?.kfTel
        mTvCsName?.text = mCsInfo?.nickname
        // The QR code and avatar load into possibly null ImageViews. The !! is reached only after
        // the null check above.
        ImageUtils.loadCsWx(mActivity, mCsInfo!!.wxQrcode, mIvWxPicture)
        ImageUtils.loadCsFigure(mActivity, mCsInfo!!.avatar, mIvAvatar)
    }

    /**
     * No-op here, so VIP info is fetched but not shown by this class.
     */
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {

    }

    override fun onMyUserInfoFail() {

    }

    override fun onHideDialog() {
        hideDialog()
    }

    /**
     * Hides the loading dialog without navigating.
     */
    override fun intoCorpAdd() {
        hideDialog()
    }

    override fun intoCorpManager() {
        hideDialog()
        // Opens company management with startActivity instead of refreshLauncher, then finishes
        // this activity right away.
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment::class.java, ParamsBean()))
        mActivity.finish()
    }

    override fun corpInit() {
        hideDialog()
    }

}
