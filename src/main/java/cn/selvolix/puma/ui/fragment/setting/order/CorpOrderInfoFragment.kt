/*
 * Shows the current company's subscription package: its tier, expiry date, and each quota with
 * what remains. initLauncher registers refreshLauncher, initView binds every view field, and
 * initData calls loadData, which asks the presenter for the package data. The presenter replies
 * through onVipInfoSuccess, which writes all the bound text views. So the views must be bound
 * before that callback arrives. The "查看明细" links open detail screens through refreshLauncher, and
 * a RESULT_OK return from any of them runs loadData again, so the counts shown are refreshed.
 */
package cn.selvolix.puma.ui.fragment.setting.order

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OrderUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract
import cn.selvolix.puma.ui.fragment.setting.order.mx.AlipayMxFragment
import cn.selvolix.puma.ui.fragment.setting.order.mx.CmBankMxFragment
import cn.selvolix.puma.ui.fragment.setting.order.mx.PingAnMxFragment
import cn.selvolix.puma.ui.fragment.setting.order.mx.TaxDiskMxFragment
import cn.selvolix.puma.ui.fragment.setting.order.mx.TencentMxFragment
import cn.selvolix.puma.ui.user.invalid.DisableStaffListFragment

/**
 * The class implements the contract's View so the presenter can call back into onVipInfoSuccess.
 * It also acts as the click listener for the buy button.
 */
class CorpOrderInfoFragment : BaseMvpFragment<CorpOrderInfoContract.P>(), View.OnClickListener, CorpOrderInfoContract.View {
    /**
     * Only the detail links and takeUserDetail launch through this launcher. The buy button and
     * the history menu use plain startActivity, so coming back from them does not reload the data.
     */
    private lateinit var refreshLauncher: ActivityResultLauncher<Intent>
    /**
     * All view fields are lateinit and assigned in initView. Reading one before initView has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mIvVpiBg: ImageView
    private lateinit var mTvBuy: RoundTextView
    private lateinit var mTvExpireTime: TextView
    private lateinit var mTvExpireTips: TextView
    private lateinit var mTvMaxUserNum: TextView
    private lateinit var mTvCorpNum: TextView
    private lateinit var mTvBranchNum: TextView
    private lateinit var mTvSmsNum: TextView
    private lateinit var mTvOcrNum: TextView
    private lateinit var mTvAttachSpaceNum: TextView
    private lateinit var mTvPrintTemp: TextView
    private lateinit var mTvTaxDiskNum: TextView
    private lateinit var mTvAlipayNum: TextView
    private lateinit var mTvPinganNum: TextView
    private lateinit var mTvTencentNum: TextView
    private lateinit var mTvCmBankNum: TextView

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_order_info
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_history
    }

    override fun initLauncher() {
        super.initLauncher()
        // The callback reloads only on RESULT_OK. A cancelled or any other result code leaves the
        // screen as it was.
        refreshLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // This lets the fragment receive options-menu callbacks such as onOptionsItemSelected
        // below.
        setHasOptionsMenu(true)
        mActivity.title = "公司套餐"
        mIvVpiBg = findViewById(R.id.iv_vpi_bg)
        mTvExpireTime = findViewById(R.id.tv_expire_time)
        mTvExpireTips = findViewById(R.id.tv_expire_tips)
        mTvMaxUserNum = findViewById(R.id.tv_max_user_num)
        mTvCorpNum = findViewById(R.id.tv_corp_num)
        mTvBranchNum = findViewById(R.id.tv_branch_num)
        mTvSmsNum = findViewById(R.id.tv_sms_num)
        mTvOcrNum = findViewById(R.id.tv_ocr_num)
        mTvAttachSpaceNum = findViewById(R.id.tv_attach_space_num)
        mTvPrintTemp = findViewById(R.id.tv_print_temp_num)
        mTvTaxDiskNum = findViewById(R.id.tvTaxDiskNum)
        mTvAlipayNum = findViewById(R.id.tv_alipay_num)
        mTvPinganNum = findViewById(R.id.tv_pingan_num)
        mTvTencentNum = findViewById(R.id.tv_tencent_num)
        mTvCmBankNum = findViewById(R.id.tv_cmBank_num)
        mTvBuy = findViewById(R.id.tv_buy)
        // Only the buy button is wired to onClick, which is why onClick checks just this one id.
        mTvBuy.setOnClickListener(this)
    }

    override fun initData(view: View) {
        super.initData(view)
        loadData()
    }

    /**
     * The ids are read from the UserInfo singleton on every call, so a reload always uses the ids
     * current at that moment.
     */
    private fun loadData() {
        val opCorpId = UserInfo.getInstance().opCorpId
        val corpId = UserInfo.getInstance().corpId
        // If mPresenter is null, nothing is requested and onVipInfoSuccess never runs, so the
        // views keep whatever they showed before.
        mPresenter?.getVipInfo(opCorpId, corpId)
    }

    /**
     * Opens OrderDetailFragment with an empty ParamsBean. Because plain startActivity is used,
     * this screen does not refresh when the user returns.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_buy) {
            val bean = ParamsBean()
            startActivity(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    OrderDetailFragment::class.java, bean))
        }
    }

    /**
     * Returns true when the history item is handled, so the event is consumed. Any other item goes
     * to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_history) {
            startActivity(
                IntentUtil.getFragmentIntent(
                    mActivity,
                    OrderHistoryFragment::class.java, ParamsBean()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null vipInfo is ignored entirely. Otherwise the tier picks the background image: advanced
     * is checked first, then standard, and anything else falls to the basic branch.
     */
    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        if (vipInfo != null) {
            if (OrderUtil.isAdvancedVip(vipInfo.vip)) {
                // 高级版本
                mIvVpiBg.setImageResource(R.drawable.icon_order_my_bg_3)
            } else if (OrderUtil.isStandardVip(vipInfo.vip)) {
                // 标准版本
                mIvVpiBg.setImageResource(R.drawable.icon_order_my_bg_2)
            } else {
                // 基础版本
                mIvVpiBg.setImageResource(R.drawable.icon_order_my_bg_1)
                // For the basic tier, nine quota rows are hidden. The max-user, company-count and
                // print-template rows stay visible. The text of the hidden rows is still filled in
                // below.
                findViewById<View>(R.id.lly_branch_num).visibility = View.GONE
                findViewById<View>(R.id.lly_ocr_num).visibility = View.GONE
                findViewById<View>(R.id.lly_sms_num).visibility = View.GONE
                findViewById<View>(R.id.lly_attach_space_num).visibility = View.GONE
                findViewById<View>(R.id.lly_taxDiskNum).visibility = View.GONE
                findViewById<View>(R.id.lly_alipay_num).visibility = View.GONE
                findViewById<View>(R.id.lly_pingan_num).visibility = View.GONE
                findViewById<View>(R.id.lly_tencent_num).visibility = View.GONE
                findViewById<View>(R.id.lly_cmBank_num).visibility = View.GONE
            }
            mTvExpireTime.text = DateUtil.fmtDefaultDate(vipInfo.expireTime)
            // An empty tip hides the tips view. Otherwise the tip is wrapped in full-width
            // parentheses, so a tip "X" is shown as "（X）".
            val tips = OrderUtil.getCorpExpireTime(vipInfo.expireTime)
            if (TextUtils.isEmpty(tips)) {
                mTvExpireTips.visibility = View.GONE
            } else {
                mTvExpireTips.text = "（$tips）"
            }
            // With userNum 10 and balUserNum 3, the text reads "10人（剩余可用3人） 查看明细". Unlike the five
            // account rows below, this row always carries the clickable link, whatever the counts
            // are.
            mTvMaxUserNum.text = SpannableUtils.getBuilder(vipInfo.userNum)
                .append("人（剩余可用").append(vipInfo.balUserNum.toString())
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("人）").append(" 查看明细")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(object : ClickableSpan() {
                    // The tap goes to takeUserDetail, which may refuse it with a toast for users
                    // who are not the main admin.
                    override fun onClick(view: View) {
                        takeUserDetail()
                    }

                    // The base drawing is kept, then the colour is forced to colorPrimary and the
                    // underline is removed, so the link looks like coloured text rather than a
                    // default underlined link.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ViewUtil.getColor(R.color.colorPrimary)
                        ds.isUnderlineText = false
                    }
                }).create()
            // Without LinkMovementMethod, a TextView does not deliver taps to its ClickableSpan,
            // and the "查看明细" link would do nothing.
            mTvMaxUserNum.movementMethod = LinkMovementMethod.getInstance()
            // The company, branch, OCR, SMS, storage and print rows use the same "total（剩余
            // balance）" pattern with no link. Only the unit word differs, and the company and
            // branch rows say "剩余可用".
            mTvCorpNum.text = SpannableUtils.getBuilder(vipInfo.corpNum.toString())
                .append("个（剩余可用").append(vipInfo.balCorpNum.toString())
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("个）").create()
            mTvBranchNum.text = SpannableUtils.getBuilder(vipInfo.branchNum.toString())
                .append("个（剩余可用").append(vipInfo.balBranchNum.toString())
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("个）").create()
            mTvOcrNum.text = SpannableUtils.getBuilder(vipInfo.ocrNum.toString())
                .append("次（剩余").append(vipInfo.balOcrNum.toString())
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("次）").create()
            mTvSmsNum.text = SpannableUtils.getBuilder(vipInfo.smsNum.toString())
                .append("条（剩余").append(vipInfo.balSmsNum.toString())
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("条）").create()
            // Storage is shown in GB, so attachSpace "5" with balAttachSpace "2" reads
            // "5GB（剩余2GB）".
            mTvAttachSpaceNum.text = SpannableUtils.getBuilder(vipInfo.attachSpace)
                .append("GB（剩余").append(vipInfo.balAttachSpace)
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("GB）").create()

            mTvPrintTemp.text = SpannableUtils.getBuilder(vipInfo.printNum)
                .append("个（剩余").append(vipInfo.balPrintNum)
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("个）").create()

            // The five account rows share one rule. If the count is exactly "0" or null, the row
            // shows plain text with null replaced by "0" and has no link. Any other value gets the
            // detail link. For example, a null taxDiskNum and balTaxDiskNum give "0个（剩余0个）".
            if (TextUtils.equals(vipInfo.taxDiskNum, "0") || vipInfo.taxDiskNum == null) {
                mTvTaxDiskNum.text = SpannableUtils.getBuilder(vipInfo.taxDiskNum ?: "0")
                    .append("个（剩余").append(vipInfo.balTaxDiskNum ?: "0")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").create()
            } else {
                // With taxDiskNum "2" and balTaxDiskNum "1", this reads "2个（剩余1个） 查看明细". Tapping
                // the link opens the tax-disk detail screen.
                mTvTaxDiskNum.text = SpannableUtils.getBuilder(vipInfo.taxDiskNum)
                    .append("个（剩余").append(vipInfo.balTaxDiskNum)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").append(" 查看明细")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            takeTaxDiskDetail()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ViewUtil.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    }).create()
                // This is set only in the linked branch, because only that branch contains a
                // ClickableSpan.
                mTvTaxDiskNum.movementMethod = LinkMovementMethod.getInstance()
            }

            // This uses the same zero-or-null rule as the tax-disk row, applied to the Alipay
            // count and its balance.
            if (TextUtils.equals(vipInfo.alipayNum, "0") || vipInfo.alipayNum == null) {
                mTvAlipayNum.text = SpannableUtils.getBuilder(vipInfo.alipayNum ?: "0")
                    .append("个（剩余").append(vipInfo.balAlipayNum ?: "0")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").create()
            } else {
                mTvAlipayNum.text = SpannableUtils.getBuilder(vipInfo.alipayNum)
                    .append("个（剩余").append(vipInfo.balAlipayNum)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").append(" 查看明细")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The link opens AlipayMxFragment through refreshLauncher.
                            takeAlipayDetail()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ViewUtil.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    }).create()
                mTvAlipayNum.movementMethod = LinkMovementMethod.getInstance()
            }

            // This uses the same zero-or-null rule, applied to pinganBankNum and balPinganBankNum.
            if (TextUtils.equals(vipInfo.pinganBankNum, "0") || vipInfo.pinganBankNum == null) {
                mTvPinganNum.text = SpannableUtils.getBuilder(vipInfo.pinganBankNum ?: "0")
                    .append("个（剩余").append(vipInfo.balPinganBankNum ?: "0")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").create()
            } else {
                mTvPinganNum.text = SpannableUtils.getBuilder(vipInfo.pinganBankNum)
                    .append("个（剩余").append(vipInfo.balPinganBankNum)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").append(" 查看明细")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The link opens PingAnMxFragment through refreshLauncher.
                            takePinganDetail()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ViewUtil.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    }).create()
                mTvPinganNum.movementMethod = LinkMovementMethod.getInstance()
            }

            // This uses the same zero-or-null rule, applied to tencentBankNum and
            // balTencentBankNum.
            if (TextUtils.equals(vipInfo.tencentBankNum, "0") || vipInfo.tencentBankNum == null) {
                mTvTencentNum.text = SpannableUtils.getBuilder(vipInfo.tencentBankNum ?: "0")
                    .append("个（剩余").append(vipInfo.balTencentBankNum ?: "0")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").create()
            } else {
                mTvTencentNum.text = SpannableUtils.getBuilder(vipInfo.tencentBankNum)
                    .append("个（剩余").append(vipInfo.balTencentBankNum)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").append(" 查看明细")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The link opens TencentMxFragment through refreshLauncher.
                            takeTencentDetail()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ViewUtil.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    }).create()
                mTvTencentNum.movementMethod = LinkMovementMethod.getInstance()
            }

            // This uses the same zero-or-null rule. Here the balance field is named balCMBankNum,
            // not following the count's casing.
            if (TextUtils.equals(vipInfo.cmBankNum, "0") || vipInfo.cmBankNum == null) {
                mTvCmBankNum.text = SpannableUtils.getBuilder(vipInfo.cmBankNum ?: "0")
                    .append("个（剩余").append(vipInfo.balCMBankNum ?: "0")
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").create()
            } else {
                mTvCmBankNum.text = SpannableUtils.getBuilder(vipInfo.cmBankNum)
                    .append("个（剩余").append(vipInfo.balCMBankNum)
                    .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    .append("个）").append(" 查看明细")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The link opens CmBankMxFragment through refreshLauncher.
                            takeCmBankDetail()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ViewUtil.getColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    }).create()
                mTvCmBankNum.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Each take*Detail method launches its own detail fragment with an empty ParamsBean through
     * refreshLauncher. A RESULT_OK return reloads this screen's counts through loadData.
     */
    private fun takeTaxDiskDetail() {
        val bean = ParamsBean()
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, TaxDiskMxFragment::class.java, bean))
    }

    private fun takeTencentDetail() {
        val bean = ParamsBean()
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, TencentMxFragment::class.java, bean))
    }

    private fun takePinganDetail() {
        val bean = ParamsBean()
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, PingAnMxFragment::class.java, bean))
    }

    private fun takeCmBankDetail() {
        val bean = ParamsBean()
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, CmBankMxFragment::class.java, bean))
    }

    private fun takeAlipayDetail() {
        val bean = ParamsBean()
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, AlipayMxFragment::class.java, bean))
    }

    /**
     * Only the main admin may open the staff list. Anyone else gets a toast, and nothing is
     * launched.
     */
    private fun takeUserDetail() {
        if (!UserInfo.getInstance().isMainAdmin) {
            ToastUtil.toast("只有主管理员才能查看允许登录员工明细")
            return
        }
        val bean = ParamsBean()
        // isFromUserExceedPage is set to false explicitly on the bean before launch. It is the
        // only field this class sets on any ParamsBean.
        bean.isFromUserExceedPage = false
        refreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, DisableStaffListFragment::class.java, bean))
    }
}
