/*
 * Shows the screen for a company whose plan has expired, offering a free extension trial, a demo
 * booking form, purchase, customer service contact and switching company. The base class reports
 * plan and user data through callbacks. onVipInfoSuccess stores the plan info, passes it to the
 * trial dialog helper and builds the expiry message. The helper is created in initEvent and tied
 * to the fragment lifecycle. The trial dialog and the demo form both pick area codes through
 * pickArea, which remembers the target TextView so the launcher registered in initLauncher can
 * write the chosen code into it.
 */
package cn.selvolix.puma.ui.user.invalid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.customlib.widget.indexList.search.IndexListItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.contract.user.UserSubmissionContract
import cn.selvolix.puma.ui.fragment.component.pick.PickCountryCodeFragment
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment
import cn.selvolix.puma.util.BizDataUtil

class FreshCorpVipExpireFragment : BaseCorpInvalidFragment() {
    private var vipInfo: UserVipInfoBean.VipInfo? = null
    /**
     * Created in initEvent. It is null before that, so the safe calls elsewhere do nothing until
     * then.
     */
    private var mFreshDialogHelper: FreshCorpVipExpireTryDialog? = null
    private lateinit var mTvTry: TextView
    private lateinit var mTvBookDemo: TextView
    private lateinit var mTvBuy: TextView
    private lateinit var mTvCs: TextView
    private lateinit var mTvCsInfo: TextView
    private lateinit var mTvChangeCorp: TextView
    /**
     * The TextView that receives the next picked area code. pickArea replaces it on every call, so
     * only the most recent requester gets the result.
     */
    private var mTvArea: TextView? = null
    lateinit var pickArea: ActivityResultLauncher<Intent>

    override fun initLauncher() {
        super.initLauncher()
        // Reacts only to RESULT_OK. If the "data" extra is missing or is not an IndexListItem,
        // item is null and the target's text is set to null.
        pickArea = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data?.takeIf { intent -> intent.hasExtra("data") }
                val item: IndexListItem? = data?.getSerializableExtra("data") as? IndexListItem
                mTvArea?.text = item?.code
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvTry = findViewById(R.id.tv_try)
        mTvBookDemo = findViewById(R.id.tv_book_demo)
        mTvBuy = findViewById(R.id.tv_buy)
        mTvCsInfo = findViewById(R.id.tv_cs_info)
        mTvCs = findViewById(R.id.tv_cs)
        mTvChangeCorp = findViewById(R.id.tv_change_corp)
    }

    override fun initData(view: View) {
        loadData()
        val spannable = SpannableUtils.getBuilder("想要了解更多套餐或优惠信息，您也可以咨询我们的客户服务人员。\n")
                .append("免费热线：").append(ViewUtil.getString(R.string.zw_tel)).setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        SystemUtil.callMobile(mPermissionHelper, mActivity, "tel:" + ViewUtil.getString(R.string.zw_tel))
                    }

                    // ClickableSpan draws link text underlined by default. This override keeps the
                    // primary colour and removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ViewUtil.getColor(R.color.colorPrimary)
                        ds.isUnderlineText = false
                    }
                })
                .append("\n（周一至周五，9:00-18: 00）").setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text)).create()
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // hotline would not respond.
        mTvCsInfo.movementMethod = LinkMovementMethod.getInstance()
        mTvCsInfo.text = spannable
    }

    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        this.vipInfo = vipInfo
        // The helper may already exist, because it is built in initEvent. It is given the fresh
        // info here so it does not keep the value it captured when it was created.
        mFreshDialogHelper?.vipInfo = this.vipInfo
        vipInfo?.run {
            val builder = SpannableUtils.getBuilder("尊敬的用户-${corpName}，您好!")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                    .append("\n感谢贵公司使用Boss管账，您的套餐").append("已到期").setForegroundColor(ViewUtil.getColor(R.color.text_org))
                    .append("，为感谢您对我们的支持，我们将赠送您一次").append("免费延长试用期").setForegroundColor(ViewUtil.getColor(R.color.text_org))
                    .append("的机会，")
            // tryNum is compared as a string. Only "2" shows the prompt to leave contact details
            // or ask customer service. "0", "1", null or any other value, such as "3", falls
            // through to the prompt to tap the button below.
            when (vipInfo.tryNum) {
                "0" -> {
                    builder.append("点击下方按钮即可完成办理！")
                }
                "1" -> {
                    builder.append("点击下方按钮即可完成办理！")
                }
                "2" -> {
                    builder.append("留下联系方式或咨询客服即可办理！")
                }
                else -> {
                    builder.append("点击下方按钮即可完成办理！")
                }
            }
            mTvExpireDesc?.text = builder.create()
        }
    }

    override fun onMyUserInfoSuccess(response: MyUserInfoBean?) {
        // Stores the customer service info that showCsInfoDialog later reads for the WeChat QR
        // code. It stays null until this callback runs.
        mCsInfo = response?.userInfo?.getCorpCsInfo()
    }

    override fun initEvent(view: View) {
        // The helper captures the current vipInfo. The first and second trial successes close the
        // dialog and call openCorp, while the third success only closes the dialog.
        mFreshDialogHelper = object : FreshCorpVipExpireTryDialog(mActivity, vipInfo) {
            override fun pickArea(v: TextView?) {
                this@FreshCorpVipExpireFragment.pickArea(v)
            }

            override fun onFirstTrySuccess() {
                dismissDialog()
                openCorp()
            }

            override fun onSecondTrySuccess() {
                dismissDialog()
                openCorp()
            }

            override fun onThirdTrySuccess() {
                dismissDialog()
            }
        }
        // Registering the helper as an observer lets it follow this fragment's lifecycle. The !!
        // is safe because the helper was assigned on the previous line.
        lifecycle.addObserver(mFreshDialogHelper!!)
        mTvTry.setOnClickListener {
            mFreshDialogHelper?.freeExtended()
        }
        mTvBookDemo.setOnClickListener {
            showBookDemoDialog()
        }
        mTvBuy.setOnClickListener {
            takeModeOrderInfo()
        }
        mTvCs.setOnClickListener {
            showCsInfoDialog()
        }
        mTvChangeCorp.setOnClickListener {
            // Opens the company manager through the base class's refreshLauncher, so the base
            // class handles the returned result.
            refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment::class.java, ParamsBean()))
        }
    }


    /**
     * Records which TextView should receive the result, then opens the country code picker. The
     * launcher callback fills that view once the picker returns.
     */
    fun pickArea(v: TextView?) {
        this@FreshCorpVipExpireFragment.mTvArea = v
        pickArea.launch(IntentUtil.getFragmentIntent(mActivity, PickCountryCodeFragment::class.java, ParamsBean()))
    }

    private fun showCsInfoDialog() {
        val view = ViewUtil.getContentView(context, R.layout.dialog_cs_info_layout)
        val iv = view.findViewById<ImageView>(R.id.iv_cs_wx)
        ImageUtils.loadCsWx(mActivity, mCsInfo?.wxQrcode, iv)
        // Touching outside does not dismiss the dialog, so the close icon is the only way out.
        val dialog = BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(view)
                .create()
                .setDialogStyle(Gravity.CENTER)
                .setDialogWidth(0.85f)
        dialog.show()
        val ivClose: View = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun showBookDemoDialog() {
        val view = ViewUtil.getContentView(context, R.layout.dialog_book_demo_expire_layout)
        val etMobile = view.findViewById<EditTextWithDel>(R.id.et_mobile)
        val tvArea = view.findViewById<TextView>(R.id.tv_area)
        val etName = view.findViewById<EditTextWithDel>(R.id.et_name)
        val dialog = BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(view)
                .create()
                .setDialogStyle(Gravity.CENTER)
                .setDialogWidth(0.85f)
        dialog.show()
        val btn = view.findViewById<TextView>(R.id.tv_submit)
        btn.setOnClickListener {
            // Each tap on submit creates and attaches a new presenter. On success the dialog
            // closes. onError is empty, so after a failure the form stays open and can be
            // resubmitted.
            val p = UserSubmissionContract.P()
            p.attachView(mActivity, object : UserSubmissionContract.View {
                override fun onSuccess() {
                    dialog.dismiss()
                }

                override fun onError() {

                }

            })
            // The map sends type "1", a mobile number built by BizDataUtil from the area code and
            // the typed number, and contact set to null when the name is empty. Because of that
            // null, the map is built as Any? and then cast to the presenter's HashMap<String, Any>
            // type.
            p.doCommit(hashMapOf<String, Any?>().apply {
                put("type", "1")
                put("mobile", BizDataUtil.getMobileTextString(tvArea.text.toString(), etMobile.text.toString()))
                val name = etName.text.toString()
                put("contact", if (name.isNotEmpty()) name else null)
            } as HashMap<String, Any>, true)
        }
        tvArea.setOnClickListener {
            pickArea(it as? TextView)
        }
        val ivClose: View = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Also dismisses the loading dialog shown by the trial helper, so both loading indicators
     * close together.
     */
    override fun hideDialog() {
        super.hideDialog()
        mFreshDialogHelper?.dismissLoadingDialog()
    }

    override fun getLayoutRes(): Int {
        return R.layout.pay_fragment_fresh_corp_vip_expire
    }


    companion object {
        /**
         * The fragment is given an empty arguments Bundle, since it needs no parameters.
         */
        fun newInstance(): FreshCorpVipExpireFragment {
            val args = Bundle()
            val fragment = FreshCorpVipExpireFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
