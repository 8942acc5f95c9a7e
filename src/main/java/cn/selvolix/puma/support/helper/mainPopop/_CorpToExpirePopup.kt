/*
 * Builds a centered reminder dialog that tells a corporate account how many days remain on its
 * package, and hands it to the shared PopupWindowManager queue at the given priority. showPopup
 * reads everything from MyUserInfoBean: the company name, expiry time, version, user count and
 * adviser contact. Each call of showPopup calls addPopup exactly once. It passes no argument when
 * the user info or its userInfo is missing, and passes the built dialog otherwise. Both ways out
 * of the dialog, the pay button and the close icon, call showNextPopup so the queue moves on.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.support.manager.popup.PopupWindowBean
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.CsInfoBean
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment

/**
 * Description 企业套餐即将到期提醒
 */
class _CorpToExpirePopup(private val mPopupWindowManager: PopupWindowManager) {
    fun showPopup(context: Context?,priority : Int, myUserInfo: MyUserInfoBean?) {
        // When data is missing nothing is built, but addPopup is still called with no argument.
        if(myUserInfo == null) {
            mPopupWindowManager.addPopup()
            return
        }
        val userInfo = myUserInfo.userInfo
        if(userInfo == null) {
            mPopupWindowManager.addPopup()
            return
        }
        // vip is the text form of corpVip. The same string picks the version name and the button
        // label, and it is passed to the order detail screen.
        val vip:String = "${userInfo.corpVip}"
        val view:View = ViewUtil.getContentView(context, R.layout.dialog_corp_to_expire_layout)

        val tv_corp_name:TextView = view.findViewById(R.id.tv_corp_name)
        tv_corp_name.text = "尊敬的${userInfo.corpName}，您好！"

        val tv_text1:TextView = view.findViewById(R.id.tv_text1)
        tv_text1.text = SpannableUtils.getBuilder("感谢您使用BOSS管账进行业财一体化的管理，您的套餐还有")
            .append("${OrderUtil.getToExpireTime(userInfo.corpExpireTime)}天就要到期").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
            .append("了，到期后您将失去软件的登录与操作权益。")
            .append("\n\n为方便您继续使用，请尽快联系顾问老师进行套餐续订。感谢您一如既往的支持, 期待与您再次合作!")
            .create()

        val tv_text2:TextView = view.findViewById(R.id.tv_text2)
        tv_text2.text = SpannableUtils.getBuilder("当前套餐：\n").setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text)).setBold()
            .append("套餐版本：${OrderUtil.getVipName(vip)}")
            .append("\n到期时间：${DateUtil.fmtDefaultDate(userInfo.corpExpireTime)}")
            .append("\n最大用户数：${userInfo.corpUserNum}人").create()

        val iv_cs_portrait: ImageView = view.findViewById(R.id.iv_cs_portrait)
        val tv_cs_name: TextView = view.findViewById(R.id.tv_cs_name)
        val tv_cs_tel: TextView = view.findViewById(R.id.tv_cs_tel)
        val csInfo:CsInfoBean? = userInfo.corpCsInfo
        // With no csInfo or nickname, the name line shows only the adviser title.
        tv_cs_name.text = csInfo?.nickname?.let { "$it -高级产品顾问" } ?: "高级产品顾问"
        // A null kfTel leaves the phone line empty.
        tv_cs_tel.text = csInfo?.kfTel
        ImageUtils.loadCsFigure(context, csInfo?.avatar,iv_cs_portrait)


        val tv_button:TextView = view.findViewById(R.id.tv_pay)
        // Trial packages get a buy label and others get a renew label. The click action is the
        // same for both.
        if(OrderUtil.isProbationVip(vip)){
            tv_button.text = "立即购买"
        } else {
            tv_button.text = "立即续费"
        }
        tv_button.setOnClickListener {
            // With a null context no screen opens, but the queue still advances.
            context?.startActivity(IntentUtil.getFragmentIntent(context, OrderDetailFragment::class.java,ParamsBean().setVip(vip)))
            mPopupWindowManager.showNextPopup()
        }

        val iv_close:ImageView = view.findViewById(R.id.iv_close)
        iv_close.setOnClickListener {
            mPopupWindowManager.showNextPopup()
        }

        // Touching outside does not dismiss the dialog, so leaving it goes through the two
        // listeners that call showNextPopup.
        val dialog: BuilderDialog? = BuilderDialog.Builder(context).setDialogType(0).setCanceledOnTouchOutside(false)
            .setContentView(view).create().setDialogStyle(Gravity.CENTER)
        mPopupWindowManager.addPopup(PopupWindowBean(dialog,priority))

    }
}
