/*
 * Warns a company account that its plan is about to expire, as one step of a priority-ordered
 * popup chain. handle() supplies the chain and setData() supplies the user info, in either order,
 * and each one calls tryToShow(), which waits until both flags are set. Without user info the step
 * hands straight to the next handler. Otherwise it builds a centered dialog, shows it after
 * delayTime milliseconds, and advances the chain from the dialog's dismiss listener, so the next
 * popup waits until this one closes.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.support.ext.showWithDelay
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment
import kotlin.properties.Delegates

class CorpToExpirePopup @JvmOverloads constructor(
    var context: Context?,
    priority: Int,
    var delayTime: Long = 1000
) : BaseHandler(priority) {

    var chainInit = false
    var dataInit = false
    /**
     * Any assignment sets dataInit, even null, so a null passed to setData still lets tryToShow
     * run and pass control on instead of stalling the chain.
     */
    private var myUserInfo by Delegates.observable<MyUserInfoBean?>(null) { property, oldValue, newValue ->
        dataInit = true
    }
    private var chain by Delegates.observable<HandlerChain?>(null) { property, oldValue, newValue ->
        chainInit = true
    }

    override fun handle(chain: HandlerChain) {
        this.chain = chain
        tryToShow()
    }

    fun setData(myUserInfo: MyUserInfoBean?) {
        this.myUserInfo = myUserInfo
        tryToShow()
    }

    private fun tryToShow() {
        // Show only once both the user data and the chain have been supplied
        if ((dataInit && chainInit).not()) {
            return
        }
        // Both null checks call chain?.handler() and return, so this popup is skipped without
        // blocking later handlers.
        if (myUserInfo == null) {
            chain?.handler()
            return
        }
        val userInfoBean = myUserInfo?.userInfo
        if (userInfoBean == null) {
            chain?.handler()
            return
        }
        // The plan code, as a string, feeds the plan name, the buy-or-renew label and the order
        // screen's parameters below.
        val corpVip = userInfoBean.corpVip.toString()
        val view =
            ViewUtil.getContentView(context, R.layout.dialog_corp_to_expire_layout)
        val tv_corp_name = view.findViewById<TextView>(R.id.tv_corp_name)
        tv_corp_name.text = "尊敬的" + userInfoBean.corpName + "，您好！"
        val tv_text1 = view.findViewById<TextView>(R.id.tv_text1)
        tv_text1.text = SpannableUtils.getBuilder(
            "感谢您使用BOSS管账进行业财一体化的管理，" +
                    "您的套餐还有"
        ).append(OrderUtil.getToExpireTime(userInfoBean.corpExpireTime).toString() + "天就要到期")
            .setForegroundColor(
                ViewUtil.getColor(
                    R.color.colorPrimary
                )
            )
            .append(
                "了，到期后您将失去软件的登录与操作权益。"
            )
            .append(
                "\n\n为方便您继续使用，请尽快联系顾问老师进行套餐续订。感谢您一如既往的支持, 期待与您再次合作!"
            ).create()

        val tv_text2 = view.findViewById<TextView>(R.id.tv_text2)
        val vipName = OrderUtil.getVipName(corpVip)
        tv_text2.text =
            SpannableUtils.getBuilder("当前套餐：\n").setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .setBold()
                .append("套餐版本：" + vipName)
                .append("\n到期时间：" + DateUtil.fmtDefaultDate(userInfoBean.corpExpireTime))
                .append(
                    "\n最大用户数：" + userInfoBean.corpUserNum + "人"
                ).create()
        val iv_cs_portrait = view.findViewById<ImageView>(R.id.iv_cs_portrait)
        val tv_cs_name = view.findViewById<TextView>(R.id.tv_cs_name)
        val tv_cs_tel = view.findViewById<TextView>(R.id.tv_cs_tel)
        val csInfoBean = userInfoBean.corpCsInfo
        // With a nickname the label is the nickname plus the advisor suffix; without cs info or a
        // nickname, only the suffix is shown.
        tv_cs_name.text = csInfoBean?.nickname?.let { it + " -高级产品顾问" } ?: "高级产品顾问"
        tv_cs_tel.text = csInfoBean?.kfTel
        ImageUtils.loadCsFigure(context, csInfoBean?.avatar, iv_cs_portrait)
        val tv_pay = view.findViewById<TextView>(R.id.tv_pay)
        // A probation plan gets the buy label, and any other plan gets the renew label.
        if (OrderUtil.isProbationVip(corpVip)) {
            tv_pay.text = "立即购买"
        } else {
            tv_pay.text = "立即续费"
        }
        // Opens the order details with this plan code, then dismisses, which fires the dismiss
        // listener and advances the chain.
        tv_pay.setOnClickListener {
            context?.startActivity(
                IntentUtil.getFragmentIntent(
                    context, OrderDetailFragment::class.java,
                    ParamsBean().setVip(corpVip)
                )
            )
            dismiss()
        }
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        iv_close.setOnClickListener {
            dismiss()
        }
        // Touches outside the dialog do not close it, so the close and pay buttons are the shown
        // ways to dismiss it.
        val dialog =
            BuilderDialog.Builder(context).setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(view)
                .create()
                .setDialogStyle(Gravity.CENTER)
        // The chain advances here rather than in each button handler, so a dismissal from either
        // button moves on to the next popup.
        dialog.setOnDismissListener {
            chain?.handler()
        }
        // mIPopup is kept so that dismiss() can close this same dialog later.
        mIPopup = dialog
        mIPopup?.showWithDelay(delayTime)
    }

    private fun dismiss() {
        mIPopup?.dismissPopup()
    }
}
