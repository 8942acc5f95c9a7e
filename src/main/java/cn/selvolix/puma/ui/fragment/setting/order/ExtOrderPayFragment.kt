/*
 * Lets the user buy add-on services for a corp. It fetches VIP info, then the add-on plan rows,
 * and builds one input row or grid row per row. It reprices whenever a value changes and then
 * submits an order. Control runs initData → onVipInfoSuccess → getExtPlan → onExtPlanSuccess →
 * bindView. The row listeners write into the shared list, and calculateAmount turns that list into
 * params, which later feed the amount request and addOrder. toPayOrder only proceeds once params
 * holds something, and it checks extension status first whenever an OCR or SMS count is requested.
 */
package cn.selvolix.puma.ui.fragment.setting.order

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.setting.ExtPlans
import cn.selvolix.puma.bean.setting.OrderPayBean
import cn.selvolix.puma.bean.setting.ViewData
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract
import cn.selvolix.puma.contract.setting.pay.GetExtAmountContract
import cn.selvolix.puma.ui.widget.pay.PayValueAddedGridView

class ExtOrderPayFragment : BaseMvpFragment<GetExtAmountContract.P>(),
    GetExtAmountContract.View, CorpOrderInfoContract.View {
    private lateinit var llRoot: LinearLayout
    private lateinit var mHandler: Handler
    private var subList1: java.util.ArrayList<BuildDialogItem>? = null
    private var subList2: java.util.ArrayList<BuildDialogItem>? = null
    private var subList3: java.util.ArrayList<BuildDialogItem>? = null
    /**
     * Rows from the last onExtPlanSuccess. Each row's listener writes its own item.value here, and
     * calculateAmount reads them all.
     */
    private val list = ArrayList<ViewData>()
    private var mOpCorpId = ""
    private var mCorpId = ""
    /**
     * Rebuilt on every price calculation and reused as the order body. It stays empty until the
     * first calculation, which is how toPayOrder detects that nothing has been chosen.
     */
    private val params = HashMap<String, Any>()
    /**
     * Debounce delay for numeric inputs: a recalculation runs only after typing pauses this long.
     */
    private var mDelayMillis : Long = 800
    /**
     * Cleared by bindView as soon as any row is enabled.
     */
    private var isAllDisable = true
    /**
     * A single shared instance, so removeCallbacks can cancel a pending recalculation before a new
     * one is posted.
     */
    private val delayRunnable = Runnable {
        calculateAmount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The opCorpId comes from paramsBean when it is non-empty, otherwise from UserInfo when
        // that is non-empty, otherwise it stays "". The corpId falls back to UserInfo only when
        // the bean's value is empty. With no arguments or no bean, both ids stay "".
        arguments?.also {
            var paramsBean = it.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                if (!TextUtils.isEmpty(paramsBean.opCorpId)) {
                    mOpCorpId = paramsBean.opCorpId
                } else if (!TextUtils.isEmpty(UserInfo.getInstance().opCorpId)) {
                    mOpCorpId = UserInfo.getInstance().opCorpId
                }
                mCorpId = if (TextUtils.isEmpty(paramsBean.corpId)) UserInfo.getInstance().corpId else paramsBean.corpId
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mActivity.setTitle("购买增值服务")
        mHandler = BaseApp.getHandler()
        llRoot = findViewById(R.id.ll_root)

        findViewById<TextView>(R.id.tv_pay).setOnClickListener { v -> toPayOrder() }
    }

    override fun initData(view: View?) {
        super.initData(view)
        // A separate presenter attached to this fragment, so its VIP result comes back through
        // onVipInfoSuccess below.
        val vipInfoP = CorpOrderInfoContract.P()
        vipInfoP.attachView(mActivity, this)
        vipInfoP.getVipInfo(mOpCorpId, mCorpId)
    }

    override fun onExtPlanSuccess(
        vipInfo: UserVipInfoBean.VipInfo?,
        response: ExtPlans?,
        resultlist: java.util.ArrayList<ViewData>
    ) {
        // With a null vipInfo nothing is shown and no rows are built.
        if (vipInfo != null) {
            findViewById<TextView>(R.id.tv_expire_time).text =
                "套餐到期时间：" + DateUtil.fmtDefaultDate(vipInfo.expireTime)
            val viewById = findViewById<TextView>(R.id.tv_expire_time_remaining)
            // The remaining-time label is hidden when lastTime is empty.
            if (TextUtils.isEmpty(vipInfo.lastTime)) {
                viewById.visibility = View.GONE
            } else {
                viewById.text = "剩余时间：" + vipInfo.lastTime
            }
            // The list is replaced, but bindView appends views to llRoot without removing earlier
            // ones.
            this.list.clear();
            this.list.addAll(resultlist);
            bindView()
        }
    }

    /**
     * Example: with rows extOcrNum="100" and a deselected grid row holding "0", params becomes
     * forOpCorpId, corpId, extOcrNum=100 and that row's key=0. A later row with the same paramsKey
     * overwrites an earlier one.
     */
    private fun calculateAmount() {
        params.clear()
        params["forOpCorpId"] = mOpCorpId
        if (mCorpId != null) {
            params["corpId"] = mCorpId
        }
        for (item in list) {
            params[item.paramsKey] = item.value
        }
        mPresenter.getAmount(params)
    }

    override fun onGetAmountSuccess(orderInfo: OrderPayBean?) {
        // A null result leaves the previously shown total unchanged.
        if (orderInfo != null) {
            findViewById<TextView>(R.id.tv_total_amount).text = SpannableUtils.getBuilder("合计应付：")
                .append(orderInfo.dueAmount).setSize(24).setBold()
                .create()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_value_added_service
    }

    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo?) {
        // The corp VIP level from UserInfo and the fetched vipInfo both go to getExtPlan, whose
        // rows arrive in onExtPlanSuccess.
        val corpVip = UserInfo.getInstance().corpVip
        mPresenter.getExtPlan(corpVip, vipInfo)
    }

    private fun bindView() {
        for (item in list) {
            if (item.enable) {
                isAllDisable = false
            }
            // viewType 0 builds a numeric input row and 1 builds a grid selection row. Any other
            // type gets no view.
            when (item.viewType) {
                0 -> {
                    val viewGroup = ViewUtil.getContentView(
                        mActivity,
                        R.layout.item_order_value_add_service_input
                    )
                    val tvTile = viewGroup.findViewById<TextView>(R.id.tv_title)
                    val etNum = viewGroup.findViewById<EditText>(R.id.et_num)
                    ViewUtil.setEditTextEnable(etNum, item.enable)
                    // Disabled inputs also lose their hint, so they look empty rather than
                    // prompting.
                    if (!item.enable) {
                        etNum.hint = ""
                    }
                    etNum.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Each keystroke cancels the pending recalculation and reschedules it.
                            // Typing 1, 12, 120 with gaps under 800 ms triggers a single request,
                            // for "120".
                            mHandler.removeCallbacks(delayRunnable)
                            item.value = s.toString()
                            mHandler.postDelayed(delayRunnable, mDelayMillis)
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                    })
                    tvTile.text = item.name
                    ViewUtil.setTextViewDrawable(
                        tvTile,
                        ViewUtil.getDrawable(mActivity, item.resId),
                        null,
                        null,
                        null
                    )
                    llRoot.addView(viewGroup)
                }
                1 -> {
                    val viewGroup = ViewUtil.getContentView(
                        mActivity,
                        R.layout.item_order_value_add_service_select
                    )
                    val gvItem = viewGroup.findViewById<PayValueAddedGridView>(R.id.pgv_item)
                    val tvTitle = viewGroup.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = item.name
                    ViewUtil.setTextViewDrawable(
                        tvTitle,
                        ViewUtil.getDrawable(mActivity, item.resId),
                        null,
                        null,
                        null
                    )
                    // Grid options inherit the enabled state of their parent row.
                    item.subList?.let {
                        for (item1 in it) {
                            item1.setEnable(item.enable)
                        }
                    }
                    gvItem.setList(item.subList)
                    gvItem.setOnClickCallBack { value ->
                        if (value.isChecked) {
                            item.value = value.id
                        }else{
                            item.value = "0"
                        }
                        calculateAmount()
                    }

                    llRoot.addView(viewGroup)
                }
            }
        }
    }

    private fun toPayOrder() {
        // An empty params map means no calculation has run yet, so nothing has been selected.
        if (params.isEmpty()) {
            ToastUtil.customToast("请选择增值服务")
            return
        }
        // A count is treated as requested only when it is non-empty and not "0".
        val ocrFlag =
            !TextUtils.isEmpty(params["extOcrNum"] as CharSequence?) && params["extOcrNum"] != "0"
        val smsFlag =
            !TextUtils.isEmpty(params["extSmsNum"] as CharSequence?) && params["extSmsNum"] != "0"
        // The loading dialog is closed by onExtensionStatus rejections or by the fail and pay
        // callbacks below.
        showDialog(getString(R.string.loading))
        // Requesting OCR or SMS counts first needs the extension status. The order is then placed
        // from onExtensionStatus.
        if (ocrFlag || smsFlag) {
            mPresenter.getExtensionStatus(mCorpId)
        } else {
            mPresenter.addOrder(params)
        }
    }

    override fun onExtensionStatus(ocrUnOpen: Boolean, smsUnOpen: Boolean) {
        // The flags are rebuilt from params, so this callback acts on the same selection that
        // toPayOrder checked. The purchase is refused for a feature that is not yet opened.
        val ocrFlag =
            !TextUtils.isEmpty(params["extOcrNum"] as CharSequence?) && params["extOcrNum"] != "0"
        if (ocrUnOpen && ocrFlag) {
            hideDialog()
            ToastUtil.customToast("您还未开通发票识别功能，暂无法购买发票识别次数，请前往设置/扩展中心进行开通")
            return
        }
        val smsFlag =
            !TextUtils.isEmpty(params["extSmsNum"] as CharSequence?) && params["extSmsNum"] != "0"
        if (smsUnOpen && smsFlag) {
            hideDialog()
            ToastUtil.customToast("您还未开通短信催款功能功能，暂无法购买短信催款次数，请前往设置/扩展中心进行开通")
            return
        }
        BaseActivity.setInterceptPage(mActivity, true)
        mPresenter.addOrder(params)
    }

    /**
     * Every result callback from here on only closes the loading dialog.
     */
    override fun onFail() {
        hideDialog()
    }

    override fun onPaySuccess() {
        hideDialog()

    }

    override fun onPayError(resultStatus: String?) {
        hideDialog()
    }

    override fun onGetAmountError() {
        hideDialog()
    }
}
