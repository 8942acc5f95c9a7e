/*
 * Lets the user verify their current phone number, change to a new number, or bind a number,
 * depending on a mode flag passed in the launching intent. The flag is read in onCreate, and
 * setFlagInfo uses it to set the titles and field states. Tapping resend sends the image code and
 * the combined region and number through MsgImageCodeHelper, and a success starts a 60-second
 * resend countdown. Tapping next either checks the SMS code against the old number or asks the
 * presenter to update the number. The presenter's success callbacks then chain verify mode into a
 * new instance in reset mode, or finish.
 */
package cn.selvolix.puma.ui.setting.user

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.RxUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.InterceptViewGroup
import cn.selvolix.customlib.widget.indexList.search.IndexListItem
import cn.selvolix.customlib.widget.textview.AlphaTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.user.MsgCodeBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.MsgImageCodeHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment
import cn.selvolix.puma.ui.setting.user.contract.UserEditMobileContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.UserUtil

import io.reactivex.disposables.Disposable

/**
 *
 * 账号 绑定/修改 手机号码
 *
 */
class UserBindMobileActivity : BaseMvpActivity<UserEditMobileContract.P>(), UserEditMobileContract.View, View.OnClickListener {

    /**
     * Holds the running resend countdown. It is disposed before a new countdown starts, and is
     * passed to RxBus.unRegister in detachView.
     */
    private var mDisposable: Disposable? = null

    private lateinit var mBtnNext: Button
    lateinit var mIvImageCode: ImageView
    lateinit var mProgressBar: ProgressBar
    private lateinit var mTvTitle: TextView
    private lateinit var mSmsCode: EditTextWithDel
    private lateinit var mTvResend: AlphaTextView
    private lateinit var mIvg: InterceptViewGroup
    /**
     * Mode, compared against BIND (0), VERIFY_MOBILE (1) and RESET_MOBILE (2). It stays 0 (BIND)
     * when the intent carries no paramsBean extra.
     */
    private var mFlag: Int = 0

    private lateinit var mMsgImageCodeHelper: MsgImageCodeHelper

    protected lateinit var mTvRegion: AlphaTextView
    protected lateinit var mEtPhoneNumber: EditTextWithDel
    lateinit var mEtImageCode: EditTextWithDel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the mode is already set when base-class setup runs. The
        // cast throws if the extra is not a ParamsBean.
        intent?.getSerializableExtra("paramsBean")?.run {
            mFlag = (this as ParamsBean).flag
        }
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_region -> {
                //选择国家地区
                IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment::class.java, ParamsBean()).run {
                    startActivityForResult(this, REQUEST_COUNTRY_CODE)
                }
            }
            R.id.iv_image_code -> {
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
            }
            R.id.tv_resend -> {
                //获取验证码
                mMsgImageCodeHelper.sendMsgCode(
                        mEtImageCode.text.toString(),
                        getSmsType(),
                        BizDataUtil.getMobileTextString(mTvRegion.text.toString(), mEtPhoneNumber.text.toString()),
                        "sms")
            }
            R.id.btn_next -> {
                doNextClick()
            }
            else -> {

            }
        }
    }

    /**
     * Verify mode only checks the code for the current number and answers through
     * smsCodeValidInfoSuccess. Every other mode submits the number for update and answers through
     * onUpdateSuccess.
     */
    private fun doNextClick() {
        when (mFlag) {
            VERIFY_MOBILE -> {
                //验证手机验证码 判断-老手机号是否有效
                val map = HashMap<String, Any>()
                map["mobile"] = BizDataUtil.getMobileTextString(mTvRegion.text.toString(), mEtPhoneNumber.text.toString())
                map["smsCode"] = mSmsCode.text.toString()
                map["smsType"] = "onlyValid"
                mPresenter.smsCodeValidInfo(map)
            }
            else -> {
                val map = HashMap<String, Any>()
                map["mobile"] = BizDataUtil.getMobileTextString(mTvRegion.text.toString(), mEtPhoneNumber.text.toString())
                map["smsCode"] = mSmsCode.text.toString()
                mPresenter.update(map)
            }
        }
    }

    /**
     * Must agree with the smsType that doNextClick sends in verify mode, so the code requested and
     * the code checked are the same kind.
     */
    private fun getSmsType(): String {
        return if (mFlag == VERIFY_MOBILE) {
            "onlyValid"
        } else {
            "changeMobile"
        }
    }


    override fun initView() {
        super.initView()
        mTvTitle = findViewById(R.id.tv_title)
        mIvg = findViewById(R.id.ivg)
        mEtImageCode = findViewById(R.id.et_image_code)
        mIvImageCode = findViewById(R.id.iv_image_code)
        mIvImageCode.setOnClickListener(this)
        mTvRegion = findViewById(R.id.tv_region)
        mTvRegion.setOnClickListener(this)
        mEtPhoneNumber = findViewById(R.id.et_phone_number)
        mProgressBar = findViewById(R.id.progress_bar)
        mSmsCode = findViewById(R.id.smsCode)
        mTvResend = findViewById(R.id.tv_resend)
        mTvResend.setOnClickListener(this)
        // The tip ends with the support number string, drawn in the primary color.
        findViewById<TextView>(R.id.tv_tips).setText(SpannableUtils.getBuilder("若一直收不到可拨打 ")
                .append(ViewUtil.getString(R.string.zw_tel)).setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).create())
        mBtnNext = findViewById(R.id.btn_next)
        mBtnNext.setOnClickListener(this)
        // Must come after all findViewById calls, since setFlagInfo writes to these views.
        setFlagInfo(mFlag)
    }

    private fun setFlagInfo(flag: Int) {
        when (flag) {
            VERIFY_MOBILE -> {
                title = "身份验证"
                mTvTitle.text = "原手机号"
                mBtnNext.text = "下一步"
                // In verify mode the number area is locked (touches intercepted, half transparent)
                // and prefilled, because only the stored number may be verified.
                mIvg.setIntercept(true)
                mIvg.alpha = 0.5f
                val mobile = UserInfo.getInstance().mobile
                if (!TextUtils.isEmpty(mobile)) {
                    // Fills the fields only when the stored mobile splits into exactly two parts,
                    // region and number; any other result leaves them empty.
                    BizDataUtil.splitMobileText(mobile)?.let {
                        if (it.size == 2) {
                            mTvRegion.text = it[0]
                            mEtPhoneNumber.setText(it[1])
                        }
                    }
                }
            }
            RESET_MOBILE -> {
                title = "修改手机号"
                mTvTitle.text = "新手机号"
                mBtnNext.text = "下一步"
            }
            // BIND and any unknown flag get the same bind layout.
            BIND -> {
                title = "绑定手机号"
                mTvTitle.visibility = View.INVISIBLE
                mBtnNext.text = "立即绑定"
            }
            else -> {
                title = "绑定手机号"
                mTvTitle.visibility = View.INVISIBLE
                mBtnNext.text = "立即绑定"
            }
        }
    }

    override fun initData() {
        super.initData()
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
        // mMsgImageCodeHelper is lateinit and assigned only here, so the tv_resend click depends
        // on initData having run.
        mMsgImageCodeHelper = object : MsgImageCodeHelper(mActivity) {


            override fun onGetMsgCodeSuccess(response: MsgCodeBean) {
                startCountDown()
            }

            // A rejected image code clears the entry and fetches a fresh image, so the user
            // retypes against the new one.
            override fun onRandCodeInValid() {
                super.onRandCodeInValid()
                mEtImageCode.setText("")
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
            }
        }

        // One watcher is shared by both fields, so next is enabled only when neither is empty. For
        // example, a filled number with an empty SMS code leaves next disabled.
        val textCheck = object : CustomTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                mBtnNext.isEnabled = !TextUtils.isEmpty(mSmsCode.text.toString())
                        && !TextUtils.isEmpty(mEtPhoneNumber.text.toString())
            }
        }
        mSmsCode.setCustomTextWatcher(textCheck)
        mEtPhoneNumber.setCustomTextWatcher(textCheck)
    }


    fun startCountDown() {
        // Disposing first stops an earlier countdown from writing to the button alongside the new
        // one.
        mDisposable?.dispose()
        // Each tick disables resend and shows the remaining count. Completion re-enables it and
        // restores the request label.
        mDisposable = RxUtil.countdown(60).subscribe(
                {
                    mTvResend.isEnabled = false
                    mTvResend.text = "重发（" + it + "）"
                },
                {
                    // 忽略异常
                },
                {
                    mTvResend.isEnabled = true
                    mTvResend.text = "获取验证码"
                }
        )
    }


    override fun detachView() {
        super.detachView()
        RxBus.unRegister(mDisposable)
    }


    /**
     * Only a successful country pick is handled here; all other results go to the base class.
     * data!! throws if an OK result arrives without an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_COUNTRY_CODE) {
                val indexListItem: IndexListItem = data!!.getSerializableExtra("data") as IndexListItem
                mTvRegion.text = indexListItem.code
            } else super.onActivityResult(requestCode, resultCode, data)
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The result depends on the mode: bind finishes with RESULT_OK, reset asks the user to log in
     * again, and verify moves on to reset mode.
     */
    override fun onUpdateSuccess() {
        when (mFlag) {
            BIND -> {
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
            VERIFY_MOBILE -> {
                val paramsBean = ParamsBean()
                // 2 is RESET_MOBILE, so a new instance opens for entering the new number; this
                // instance is not finished.
                paramsBean.flag = 2
                startActivity(newIndexIntent(mActivity, paramsBean))
            }
            RESET_MOBILE -> {
                // The dialog's only button logs the user out without a further confirmation, since
                // the session belongs to the old number.
                DialogUtil.showOne(mActivity, ViewUtil.getString(R.string.tips), "手机号修改成功，请重新登录", "重新登录", DialogInterface.OnClickListener { _, _ ->
                    UserUtil.logOutNoConfirm(null, mActivity)
                }, false, Gravity.CENTER)
            }
            else -> {
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }
    }

    /**
     * Reached after a verify-mode code check; it opens the same reset-mode screen as
     * onUpdateSuccess does for VERIFY_MOBILE.
     */
    override fun smsCodeValidInfoSuccess() {
        val paramsBean = ParamsBean()
        paramsBean.flag = 2
        startActivity(newIndexIntent(mActivity, paramsBean))
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_user_bind_mobile
    }


    companion object {
        const val BIND = 0
        const val VERIFY_MOBILE = 1 //验证原手机号码
        const val RESET_MOBILE = 2 //验证原手机号码后可进行手机号码的修改
        private const val REQUEST_COUNTRY_CODE = 42

        /**
         * The "paramsBean" key must match the key read in onCreate, or the mode falls back to
         * BIND.
         */
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            return Intent(context, UserBindMobileActivity::class.java).putExtra("paramsBean", paramsBean)
        }
    }
}
