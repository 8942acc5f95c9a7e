/*
 * Fetches a cost price for each product in a supplied list and writes it back onto those same
 * products, behind a one-tap button. Callers hand over the list and business type through
 * setProductList, register a callback with setListener, and may set a trade time. A click checks
 * the rows, locks the button behind a countdown and sends one cost request per product. Each reply
 * flags its product as costed and stores its cost price and total cost; when all requests finish,
 * or one fails, the callback gets the same mutated list.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.productItems

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper
import cn.selvolix.commonbiz.util.web.converter.RxSchedulers
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.RxUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.CostPriceBean
import cn.selvolix.puma.util.FmtUtil

import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ItemOneKeyHeSuanView : FrameLayout {
    /**
     * Read by the row checks, the request batch and the callback; the requests change its products
     * in place.
     */
    private var mProductList: List<Product>? = null
    private var mDisposable: Disposable? = null
    private var mTimeDisposable : Disposable?= null
    private var mBizType: String? = null
    private var mTvHeSuan:TextView? = null
    private var mTradeTime: String? = null
    /**
     * Gets mProductList after the batch completes or errors, so callers receive the list even when
     * some rows were not costed.
     */
    var mListener: (List<Product>?) -> Unit = {}

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.widget_one_key_he_suan_view, this)
        initView()
        initEvent()
    }

    private fun initView() {
        mTvHeSuan = findViewById(R.id.tv_he_suan)
    }

    private fun initEvent() {
        mTvHeSuan!!.setOnClickListener { oneKeyHeSuan() }
    }

    /**
     * Runs one cost request per product and tracks the first failing row for the error dialog; the
     * loading dialog is closed on both the error and the completion path.
     */
    @SuppressLint("CheckResult")
    private fun oneKeyHeSuan(productList : List<Product>,bizType:String?){
        // Holds the 1-based row of the first failed product; 0 means no failure has been seen yet.
        var failedRow = 0
        val helper = LoadingDialogHelper(context)
        helper.showDialog("正在核算中..")
        // The delay postpones the emissions by 200 ms, and flatMap subscribes to each request as
        // its product arrives, so replies can finish out of order.
        mDisposable = Observable.fromIterable(productList)
                .delay(200,TimeUnit.MILLISECONDS)
                .flatMap { product ->
                    val param = HashMap<String, Any?>()
                    param["bizType"] = bizType
                    if (mTradeTime !=null) param["tradeTime"] = mTradeTime!!
                    param["productId"] = product.productId
                    param["warehouseId"] = product.warehouseId
                    param["unit"] = product.unit
                    param["quantity"] = "${product.quantity}"

                    val apiPath = "/scm/costSettle/getCostPrice"
                    // The doOnError after this map records the failing row: if the third product
                    // fails, indexOfFirst finds index 2 by identity and failedRow becomes 3, and
                    // later errors do not overwrite it.
                    NetManager.getInstance().getObservable<CostPriceBean>(context,0,apiPath,param,CostPriceBean::class.java)
                            .map<Product> { data ->
                                if (!data.isSuccess) {
                                    // Turns a business failure into a stream error, so the row is
                                    // recorded and the subscriber's error branch runs.
                                    throw RuntimeException(data.returnMsg)
                                }
                                val costPriceBean = data.returnData
                                // Parse or multiply errors are swallowed here, so the product
                                // stays flagged as costed even if its prices were not updated.
                                try {
                                    product.setHeSuan(true)

                                    product.costPrice = FmtUtil.parseDouble(costPriceBean.costPrice)
                                    product.cost = MathUtil.mul(product.costPrice, product.quantity) // 总成本
                                } catch (ignored: Exception) {
                                }
                                product
                            }
                            .doOnError { if (failedRow == 0) failedRow = productList.indexOfFirst { p -> p === product } + 1 }
                }
                .compose(RxSchedulers.io_main1())
                .subscribe({
                    Logger.d("accept Product")
                },{
                    Logger.d("accept Throwable:${it.message}")
                    // failedRow is the row of the product whose request failed.
                    DialogUtil.show(context, "第$failedRow" + "行产品核算成本价失败，原因：${it.message}")
                    mListener(mProductList)
                    helper.dismissDialog()
                    // Ends the batch so no further results arrive after the error dialog.
                    mDisposable!!.dispose()
                },{
                    mListener(mProductList)
                    helper.dismissDialog()
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hands both the request batch and the countdown subscription to RxBus.unRegister when the
        // view leaves its window.
        RxBus.unRegister(mDisposable,mTimeDisposable)
    }

    fun setListener(listener: (List<Product>?) -> Unit) {
        mListener = listener
    }

    /**
     * Must be called before a click, because oneKeyHeSuan does nothing while the list is null or
     * empty.
     */
    fun setProductList(productList: List<Product>?, bizType: String?){
        mProductList = productList
        mBizType = bizType
    }

    fun oneKeyHeSuan(){
        if (mProductList !=null && mProductList!!.isNotEmpty()){
            // The row checks run only for types 510 and 511; other types go straight to costing.
            if (mBizType == "510" || mBizType == "511"){
                // Stops at the first bad row and shows its 1-based number, for example row 2 for i
                // = 1, without sending any request.
                for (i in mProductList!!.indices){
                    val product = mProductList!![i]
                    when (product.status) {
                        "0" -> {
                            // 禁用状态
                            val msg = "第${i + 1}行产品已被停用，请移除或选择其他产品，您可以在设置/产品服务启用后再操作"
                            DialogUtil.showTwo(context, "提示", msg) { _, _ -> }
                            return
                        }
                        "-1" -> {
                            val msg = "第${i + 1}行产品为空，请移除或选择其他产品后再保存"
                            DialogUtil.showTwo(context, "提示", msg) { _, _ -> }
                            return
                        }
                    }

                    if (product.quantity == 0.0){
                        DialogUtil.showTwo(context, "提示", "第${i + 1}行产品核算成本价失败，原因：该产品数量为0") { _, _ -> }
                        return
                    }
                }
            }
            // The button unlocks only when the countdown completes, whether or not the requests
            // have finished.
            mTvHeSuan!!.isEnabled = false
            mTimeDisposable = RxUtil.countdown(10).subscribe({
                mTvHeSuan!!.text = "一键核算成本${it}s"
                mTvHeSuan!!.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text))
            },{

            },{
                mTvHeSuan!!.isEnabled = true
                mTvHeSuan!!.text = "一键核算成本"
                mTvHeSuan!!.setTextColor(ViewUtil.getColor(R.color.text_blue))
            })
            oneKeyHeSuan(mProductList!!,mBizType)
        }
    }

    /**
     * Read when each request is built, and sent as tradeTime only while it is non-null.
     */
    fun setTradeTime(tradeTime: String?) {
        mTradeTime = tradeTime
    }
}
