/*
 * Runs the VIP trial extension flow on screen, choosing a stage from vipInfo.tryNum. A tryNum of
 * "0" requests the first trial at once behind a loading dialog. Any other value opens a dialog
 * that collects mobile, image code and SMS code, and its submit button sends stage two or three.
 * The class is abstract: subclasses supply pickArea and the contract's success callbacks. Cleanup
 * runs only if the instance is registered as a lifecycle observer.
 */
package cn.selvolix.puma.ui.user.invalid

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.RxUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.user.MsgCodeBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.helper.MsgImageCodeHelper
import cn.selvolix.puma.util.BizDataUtil

import io.reactivex.disposables.Disposable

abstract class FreshCorpVipExpireTryDialog(var context: Context, var vipInfo: UserVipInfoBean.VipInfo?) : FreshCorpVipExpireTryContract.View, DefaultLifecycleObserver {


    private val presenter = FreshCorpVipExpireTryContract.P()
    private var mTvSendMsgCode: TextView? = null
    private var mLoadingDialogHelper: LoadingDialogHelper? = LoadingDialogHelper(context)

    private var mDisposable: Disposable? = null
    private var mDialog: BuilderDialog? = null
    private var mMsgImageCodeHelper: MsgImageCodeHelper? = null

    init {
        // Attached in the constructor so presenter callbacks can reach this object right away; it
        // is detached only in onDestroy.
        presenter.attachView(context, this)
    }

    fun dismissDialog() {
        mDialog?.dismiss()
    }

    fun dismissLoadingDialog() {
        mLoadingDialogHelper?.dismissDialog()
    }

    fun freeExtended() {
        // A null vipInfo or tryNum falls through to the dialog. There, submit shows the fallback
        // toast, because neither "1" nor "2" matches.
        if (vipInfo?.tryNum == "0") {
            mLoadingDialogHelper?.showDialog(ViewUtil.getString(R.string.loading))
            presenter.firstTryFreeExtended()
        } else {
            showFreeExtendedDialog(vipInfo?.tryNum)
        }
    }

    private fun showFreeExtendedDialog(tryNum: String?) {
        val contentView = ViewUtil.getContentView(context, R.layout.dialog_extended_probationary_period_layout)

        val etMobile = contentView.findViewById<EditTextWithDel>(R.id.et_mobile)
        val tvArea = contentView.findViewById<TextView>(R.id.tv_area)
        val etImageCode = contentView.findViewById<EditTextWithDel>(R.id.et_image_code)
        val ivImageCode = contentView.findViewById<ImageView>(R.id.iv_image_code)
        val pbImageCode = contentView.findViewById<ProgressBar>(R.id.progress_bar)
        val etMsgCode = contentView.findViewById<EditTextWithDel>(R.id.et_msg_code)
        // Kept as a field because startCountDown, run later from the helper callback, changes its
        // text and enabled state.
        mTvSendMsgCode = contentView.findViewById(R.id.tv_send_msg)

        ivImageCode?.setOnClickListener { BizDialogHelper.loadImageCode(context, ivImageCode, pbImageCode) }
        tvArea.setOnClickListener {
            pickArea(it as? TextView)
        }
        mTvSendMsgCode?.setOnClickListener {
            // The helper is read at click time. It is assigned at the end of this same method,
            // before any click can be handled.
            mMsgImageCodeHelper?.sendMsgCode(etImageCode.text.toString(), "onlyValid",
                    BizDataUtil.getMobileTextString(tvArea.text.toString(), etMobile.text.toString()), "sms")
        }

        mDialog = BuilderDialog.Builder(context)
                .setDialogType(0).setCanceledOnTouchOutside(false)
                .setContentView(contentView)
                .create().setDialogStyle(Gravity.CENTER).setDialogWidth(0.85f)
        mDialog?.show()
        contentView.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val msgCode = etMsgCode.text.toString()
            if (msgCode.isEmpty()) {
                ToastUtil.toast("验证码不能为空")
                return@setOnClickListener
            }
            val mobileText = BizDataUtil.getMobileTextString(tvArea.text.toString(), etMobile.text.toString())
            // tryNum was captured when the dialog opened. "1" sends the chained submission plus
            // tryVip; "2" sends only the type 3 submission.
            if (tryNum == "1") {
                presenter.secondTryFreeExtended(mobileText, etMsgCode.text.toString())
            } else if (tryNum == "2") {
                presenter.thirdTryFreeExtended(mobileText, etMsgCode.text.toString())
            } else {
                ToastUtil.toast("请联系客服处理")
            }
        }
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            mDialog?.dismiss()
        }

        BizDialogHelper.loadImageCode(context, ivImageCode, pbImageCode)

        mMsgImageCodeHelper = object : MsgImageCodeHelper(context) {
            override fun onGetMsgCodeSuccess(response: MsgCodeBean) {
                startCountDown()
            }

            // On a rejected image code, the typed code is cleared and a new image is fetched so
            // the user can retry.
            override fun onRandCodeInValid() {
                super.onRandCodeInValid()
                etImageCode.setText("")
                BizDialogHelper.loadImageCode(this@FreshCorpVipExpireTryDialog.context, ivImageCode, pbImageCode)
            }
        }
    }

    abstract fun pickArea(tvArea: TextView?)

    private fun startCountDown() {
        // Disposing the previous countdown keeps two timers from writing to the same button when a
        // code is resent.
        mDisposable?.dispose()
        // Each tick disables the button and shows the emitted value. On completion the button is
        // re-enabled with its original label.
        mDisposable = RxUtil.countdown(60).subscribe({
            mTvSendMsgCode?.isEnabled = false
            mTvSendMsgCode?.text = "重发（ $it s）"
        }, {}, {
            mTvSendMsgCode?.isEnabled = true
            mTvSendMsgCode?.text = "获取验证码"
        })
    }

    /**
     * Shared by all three stages. Only the first stage shows the loading dialog, so dismissing it
     * matters there.
     */
    override fun onError(returnMsg: String?) {
        ToastUtil.toast(returnMsg)
        mLoadingDialogHelper?.dismissDialog()
    }

    /**
     * Closes the dialog, passes the countdown to RxBus.unRegister and detaches the presenter,
     * which unregisters its own subscriptions.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        dismissDialog()
        RxBus.unRegister(mDisposable)
        presenter.detachView(context)
    }
}
