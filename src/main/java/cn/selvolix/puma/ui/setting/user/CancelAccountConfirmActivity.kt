/*
 * Confirms account cancellation by phone verification. The user picks a country code and enters a
 * phone number, an image code and an SMS code, then submits them. initView binds the views of the
 * shared bind-mobile layout. initData then relabels the screen, loads the first image code, builds
 * the SMS helper and wires the text watcher, and it relies on the lateinit views that initView
 * set. A successful SMS send starts the resend countdown. Submitting passes the mobile and smsCode
 * values to the presenter, and success sends the user to login.
 */
package cn.selvolix.puma.ui.setting.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.RxUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.indexList.search.IndexListItem
import cn.selvolix.customlib.widget.textview.AlphaTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.user.MsgCodeBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.MsgImageCodeHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment
import cn.selvolix.puma.ui.setting.user.contract.CancelAccountConfirmContract
import cn.selvolix.puma.util.BizDataUtil

import io.reactivex.disposables.Disposable

class CancelAccountConfirmActivity : BaseMvpActivity<CancelAccountConfirmContract.P>(), CancelAccountConfirmContract.View, View.OnClickListener {
    private lateinit var mTvTitle: TextView
    private lateinit var mEtImageCode: EditTextWithDel
    private lateinit var mBtnNext: Button
    @JvmField
    internal var mIvImageCode: ImageView? = null
    internal var mProgressBar: ProgressBar? = null
    protected lateinit var mEtPhoneNumber: EditTextWithDel
    protected lateinit var mTvRegion: AlphaTextView
    private lateinit var mSmsCode: EditTextWithDel
    private lateinit var mTvResend: AlphaTextView

    private var mMsgImageCodeHelper: MsgImageCodeHelper? = null

    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        mTvTitle = findViewById(R.id.tv_title)
        mEtImageCode = findViewById<EditTextWithDel>(R.id.et_image_code)
        mIvImageCode = findViewById(R.id.iv_image_code)
        mIvImageCode?.setOnClickListener(this)
        mTvRegion = findViewById<AlphaTextView>(R.id.tv_region)
        mTvRegion.setOnClickListener(this)
        mEtPhoneNumber = findViewById<EditTextWithDel>(R.id.et_phone_number)
        mProgressBar = findViewById(R.id.progress_bar)
        mSmsCode = findViewById<EditTextWithDel>(R.id.smsCode)
        mTvResend = findViewById<AlphaTextView>(R.id.tv_resend)
        mTvResend.setOnClickListener(this)
        // Builds the tip from the fixed text plus the R.string.zw_tel string, with the
        // colorPrimary foreground colour set on the builder.
        findViewById<TextView>(R.id.tv_tips).setText(SpannableUtils.getBuilder("若一直收不到可拨打 ")
            .append(ViewUtil.getString(R.string.zw_tel))
            .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).create())
        mBtnNext = findViewById(R.id.btn_next)
        mBtnNext.setOnClickListener(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_bind_mobile
    }

    override fun initData() {
        super.initData()
        setTitle("注销账号")
        // The layout belongs to the bind-mobile screen, so its own title is hidden and the button
        // text is replaced for this flow.
        mTvTitle.visibility = View.GONE
        mBtnNext.text = "确定注销账号"
        // Loads the first image code. The same call runs when the image is tapped and when the
        // helper reports an invalid code.
        BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
        mMsgImageCodeHelper = object : MsgImageCodeHelper(mActivity) {
            override fun onGetMsgCodeSuccess(response: MsgCodeBean) {
                startCountDown()
            }

            // After an invalid code the typed image code is cleared and a fresh image is fetched,
            // so the user retypes against the new one.
            override fun onRandCodeInValid() {
                super.onRandCodeInValid()
                mEtImageCode.setText("")
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
            }
        }

        val watcher = object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The button is enabled only while both the SMS code and the phone number are
                // non-empty; the image code is not checked. The same watcher sits on both fields,
                // so an edit to either one re-evaluates the button.
                mBtnNext.isEnabled = (!TextUtils.isEmpty(mSmsCode.text.toString())
                        && !TextUtils.isEmpty(mEtPhoneNumber.text.toString()))
            }
        }
        mSmsCode.setCustomTextWatcher(watcher)
        mEtPhoneNumber.setCustomTextWatcher(watcher)
    }
    internal fun startCountDown() {
        // Any running countdown is disposed first, so a second send cannot leave two timers
        // writing to mTvResend.
        mDisposable?.dispose()
        // Each tick disables resend and shows the emitted count in the label. Completion
        // re-enables resend and restores its label. Errors are swallowed, so resend then stays
        // disabled at the last count shown.
        mDisposable = RxUtil.countdown(60).subscribe({ integer ->
            mTvResend.isEnabled = false
            mTvResend.text = "重发（$integer）"
        }/*onNext*/, {  }/*onError*/, {
            mTvResend.isEnabled = true
            mTvResend.text = "获取验证码"
        }/*onCompleted*/)
    }

    override fun detachView() {
        super.detachView()
        RxBus.unRegister(mDisposable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                // The mobile value is built the same way as for the SMS request, from the region
                // text plus the number, so both requests carry the same value.
                val params: HashMap<String, Any> = HashMap()
                params["mobile"] = BizDataUtil.getMobileTextString(mTvRegion.text.toString(), mEtPhoneNumber.text.toString())
                params["smsCode"] = mSmsCode.text.toString()
                mPresenter.cancelAccount(params)
            }
            R.id.iv_image_code -> {
                BizDialogHelper.loadImageCode(mActivity, mIvImageCode, mProgressBar)
            }
            R.id.tv_region->{
                // The picked country comes back in onActivityResult under
                // Constants.Request.COUNTRY_CODE.
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment::class.java, ParamsBean()), Constants.Request.COUNTRY_CODE)
            }
            R.id.tv_resend->{
                // Passes the typed image code, the fixed strings "clearValid" and "sms", and the
                // same combined mobile value used on submit.
                mMsgImageCodeHelper!!.sendMsgCode(mEtImageCode.text.toString(), "clearValid",
                    BizDataUtil.getMobileTextString(mTvRegion.text.toString(), mEtPhoneNumber.text.toString()),
                    "sms")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result with the COUNTRY_CODE request updates the region; every other
        // combination goes to super. The picked item's code becomes the region text, which feeds
        // the later mobile strings.
        when (resultCode) {
            RESULT_OK -> if (requestCode == Constants.Request.COUNTRY_CODE){
                val item = data!!.getSerializableExtra("data") as IndexListItem
                mTvRegion.text = item.code
            } else
                super.onActivityResult(requestCode, resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCancelAccountSuccess() {
        // After the presenter reports success, the user is sent to login through UserManager.
        UserManager.getInstance().intoLogin(mActivity, false)
    }

    companion object {
        //kotlin中的一种静态的方式
        fun newIndexIntent(context: Context, paramsBean: ParamsBean? = null): Intent {
            //创建一个Intent 指定一个包名.类名
            val intent = Intent(context, CancelAccountConfirmActivity::class.java)
            //将ParamsBean 加到 intent的扩展字段
            intent.putExtra("paramsBean", paramsBean)
            return intent
        }
    }
}
