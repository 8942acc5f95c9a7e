/*
 * The fragment turns a corporate order form into one shared request map and asks the presenter for
 * a price whenever a choice changes. The form covers edition, user count, term and optional
 * extras. onCreate reads the corp identifiers from the "paramsBean" argument, initView binds the
 * views, initData seeds opCorpId and requests VIP info, and initEvent wires the grid callbacks.
 * Picking an edition loads plans, and the plans then fill the user-number grid and trigger
 * pricing. Picking a user count or a term reprices directly. Tapping pay sends that same map to
 * addOrder.
 */
package cn.selvolix.puma.ui.fragment.setting.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.setting.OrderPayBean
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract
import cn.selvolix.puma.contract.setting.pay.OrderPayContract
import cn.selvolix.puma.ui.widget.pay.OrderExtView
import cn.selvolix.puma.ui.widget.pay.PayGridView
import cn.selvolix.puma.util.FmtUtil

/**
 * Subclasses supply the presenter type. getPlans, onClick and getAmount cast mPresenter to
 * OrderPayContract.P, so the supplied presenter must implement it.
 */
open class BasePayFragment<P : OrderPayContract.P?> : BaseMvpFragment<P>(),
    View.OnClickListener, OrderPayContract.View, CorpOrderInfoContract.View {
    protected lateinit var mTvCurVersion: TextView
    protected lateinit var mPgvOrderVersion: PayGridView
    protected lateinit var mTvCurUserNum: TextView
    protected lateinit var mPgvUserNum: PayGridView
    protected lateinit var mPgvDate: PayGridView
    protected lateinit var mTvExpireTime: TextView
    protected lateinit var mTvTotalAmount: TextView
    protected lateinit var mTvPay: RoundTextView
    /**
     * getAmount overwrites keys in this map and never clears it. A key from an earlier selection
     * stays until it is overwritten, and addOrder sends whatever is left.
     */
    protected var mParam = HashMap<String, Any>()
    protected var mOpCorpId: String? = ""
    protected var mCorpId: String? = ""
    /**
     * showOnlyUpdateBtn sets this to "2" or "3". It returns early and leaves the type unchanged
     * while it is "1".
     */
    protected var orderType: String? = ""
    protected var updatevip: String? = ""
    protected var mExtView: OrderExtView? = null
    /**
     * Each extra uses value as its request key and id as the value sent when checked. While the
     * list is empty, the callbacks never expand the extension view.
     */
    protected var extList = ArrayList<BuildDialogItem>()
    protected var tvDateTile: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val `object` = arguments.getSerializable("paramsBean") as ParamsBean?
            if (`object` != null) {
                mOpCorpId = `object`.opCorpId
                mCorpId = `object`.corpId
                // An empty corpId falls back to the logged-in user's corp. opCorpId gets its
                // fallback later, in initData and getAmount.
                if (TextUtils.isEmpty(mCorpId)) {
                    mCorpId = UserInfo.getInstance().corpId
                }
                updatevip = `object`.vip
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvCurVersion = findViewById<TextView>(R.id.tv_cur_version)
        mPgvOrderVersion = findViewById(R.id.pgv_order_version)
        mTvCurUserNum = findViewById(R.id.tv_cur_user_num) as TextView
        mPgvUserNum = findViewById(R.id.pgv_user_num) as PayGridView
        tvDateTile = findViewById(R.id.tv_date_title)
        mPgvDate = findViewById(R.id.pgv_date) as PayGridView
        mTvExpireTime = findViewById(R.id.tv_expire_time) as TextView
        mTvTotalAmount = findViewById(R.id.tv_total_amount) as TextView
        mTvPay = findViewById(R.id.tv_pay) as RoundTextView
        mTvPay.setOnClickListener(this)
        mExtView = findViewById(R.id.vas_view)
    }

    override fun initData(view: View) {
        super.initData(view)
        if (TextUtils.isEmpty(mOpCorpId)) {
            UserInfo.getInstance().opCorpId?.let { mParam["opCorpId"] = it }
        } else {
            mOpCorpId?.let { mParam["opCorpId"] = it }
        }
        // A separate info presenter is attached to this fragment, so the VIP result arrives in
        // onVipInfoSuccess, which does nothing here.
        val p = CorpOrderInfoContract.P()
        p.attachView(mActivity, this)
        p.getVipInfo(mOpCorpId, mCorpId)
    }

    override fun onVipInfoSuccess(vipInfo: UserVipInfoBean.VipInfo) {}
    override fun initEvent(view: View) {
        super.initEvent(view)
        if (mExtView != null) {
            val liveData = mExtView!!.checkStatusLiveData
            // Any change to the checked extras triggers a new price.
            liveData?.observe(this, object : Observer<List<*>?> {
                override fun onChanged(o: List<*>?) {
                    getAmount()
                }
            })
        }

        mPgvDate.setOnClickCallBack { it ->
            if (TextUtils.equals("0", it.id)) {
                if (mExtView != null) {
                    mExtView!!.collapse()
                }
            } else {
                if (!extList.isEmpty()) {
                    if (mExtView != null) {
                        mExtView!!.expand()
                    }
                }
            }
            getAmount()
        }
        mPgvOrderVersion.setOnClickCallBack { it ->
            showOnlyUpdateBtn()
            getPlans(it)
        }
        mPgvUserNum.setOnClickCallBack { it ->
            showOnlyUpdateBtn()
            getAmount()
        }
    }

    protected fun getPlans(it: BuildDialogItem?) {
        (mPresenter as OrderPayContract.P).getPlansByVip(it?.id)
    }

    override fun onPlansSuccess(list: ArrayList<BuildDialogItem>) {
        mPgvUserNum.setList(list)
        // Selecting the first plan makes sure getAmount has an item to read for userNum and
        // planId.
        mPgvUserNum.setFirstSelect()
        getAmount()
    }

    private fun showOnlyUpdateBtn() {
        if (orderType == "1") return
        // Raising the edition or the user count gives type "3" and terms 1 year, 2 years and
        // upgrade-only. Otherwise the type is "2" with only the two yearly terms. setFirstSelect
        // then defaults the term to 1 year.
        if (mPgvOrderVersion.isValueIncreased || mPgvUserNum.isValueIncreased) {
            orderType = "3"
            mPgvDate.setList(oneYear, twoYear, BuildDialogItem("仅升级", "0"))
        } else {
            orderType = "2"
            mPgvDate.setList(oneYear, twoYear)
        }
        if (!extList.isEmpty()) {
            mExtView?.expand()
        }
        mPgvDate.setFirstSelect()
    }

    protected val oneYear: BuildDialogItem
        protected get() = BuildDialogItem("1年", "1")
    protected val twoYear: BuildDialogItem
        protected get() = BuildDialogItem("2年", "2")

    //点击监听
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_pay -> {
                // The loading dialog stays up until onPaySuccess or onPayError hides it. Page
                // interception is switched on here, and this class never switches it back off.
                showDialog(getString(R.string.loading))
                BaseActivity.setInterceptPage(mActivity, true)
                (mPresenter as OrderPayContract.P).addOrder(mParam)
            }
        }
    }

    override fun onGetAmountError() {
        // The total shows "--" and pay is disabled, so the map cannot be ordered until a later
        // price succeeds.
        mTvTotalAmount.text = SpannableUtils.getBuilder("合计应付：").append("--").setSize(24).setBold()
            .create()
        mTvPay.isEnabled = false
    }

    /**
     * 获取订单金额
     */
    protected fun getAmount() {
        // Visibility is null when there is no extension view, and then the extras keys are left
        // untouched. If the view is VISIBLE, checked extras send their id and unchecked ones send
        // "". If it is GONE, every extra sends "". If it is INVISIBLE, nothing changes.
        val visibility = if (mExtView != null) mExtView!!.visibility else null
        if (visibility != null && visibility == View.VISIBLE) {
            if (!extList.isEmpty()) {
                for (item in extList) {
                    if (item.isChecked) mParam[item.value.toString()] = item.id else mParam[item.value.toString()] =
                        ""
                }
            }
        } else {
            if (visibility != null && visibility == View.GONE) {
                if (!extList.isEmpty()) {
                    for (item in extList) {
                        mParam[item.value.toString()] = ""
                    }
                }
            }
        }
        orderType?.let { mParam["orderType"] = it }
        // The same selected plan fills two keys: its id goes to userNum, and its value goes to
        // planId further down.
        val selected_item = mPgvUserNum.selectedItem
        if (selected_item != null) mParam["userNum"] = selected_item.id
        val month_item = mPgvDate.selectedItem
        if (month_item != null) mParam["year"] = month_item.id
        // This uses the same fallback to the user's opCorpId as initData, but stores it under
        // forOpCorpId.
        val opCorpId = if (TextUtils.isEmpty(mOpCorpId)) UserInfo.getInstance().opCorpId else mOpCorpId
        if (opCorpId != null) mParam["forOpCorpId"] = opCorpId
        mCorpId?.let { mParam["corpId"] = it }
        val item = mPgvOrderVersion.selectedItem
        if (item != null) mParam["vip"] = item.id
        val item1 = mPgvUserNum.selectedItem
        if (item1 != null) mParam["planId"] = item1.value
        // Without a presenter, the map is still updated but no price is requested.
        if (mPresenter != null) {
            (mPresenter as OrderPayContract.P).getAmount(mParam)
        }
    }

    override fun onCalAmountSuccess(orderInfo: OrderPayBean?) {
        // A null result leaves the previous total, expiry date and pay button state as they were.
        if (orderInfo != null) {
            mTvTotalAmount.text = SpannableUtils.getBuilder("合计应付：")
                .append(FmtUtil.fmtAmount(orderInfo.dueAmount)).setSize(24).setBold().create()
            mTvExpireTime.text = DateUtil.fmtDefaultDate(orderInfo.expireTime)
            mTvPay.isEnabled = true
        }
    }

    /**
     * On success this class only dismisses the loading dialog.
     */
    override fun onPaySuccess() {
        hideDialog()
    }

    override fun onPayError(resultStatus: String?) {
        // The result status is shown as a toast before the dialog is hidden.
        ToastUtil.toast(resultStatus)
        hideDialog()
    }
}
