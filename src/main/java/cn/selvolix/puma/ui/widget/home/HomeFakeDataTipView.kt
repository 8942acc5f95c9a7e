/*
 * Tip bar for simulated home data, with a button that clears that data. It is visible only when
 * the global memory index's value3 equals "1", whether that index comes from GlobalConfigHelper in
 * loadData or from the presenter in onSuccess. Clearing asks for confirmation, then calls the
 * presenter. On success the bar hides, the global fake flag is set to "0", and an RxBus event asks
 * the home screen to refresh.
 */
package cn.selvolix.puma.ui.widget.home

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.GlobalMemoryIndex
import cn.selvolix.puma.support.helper.GlobalConfigHelper
import cn.selvolix.puma.ui.widget.home.contract.HomeFakeDataContract
import java.util.HashMap

class HomeFakeDataTipView : BaseHomeView<HomeFakeDataContract.P>, HomeFakeDataContract.View {

    private lateinit var mTvClear: RoundTextView
    private var mDialog: BuilderDialog? = null

    constructor(context: Context, panelType: String?) : super(context, null) {
        // The panel type is assigned before init() runs, so initialisation can already see it.
        mPanelType = panelType
        init()
    }

    override fun initView() {
        super.initView()
        mTvClear = findViewById(R.id.tv_clear)
        mTvClear.setOnClickListener {
            // The confirmation dialog is built on the first tap and only re-shown afterwards. Its
            // confirm button triggers clearEvent.
            if (mDialog == null) {
                mDialog = DialogUtil.showTwo(context, context.getString(R.string.tips), "清空模拟数据后不能撤销，请确认", DialogInterface.OnClickListener { _, _ -> clearEvent() })
            } else mDialog?.show()
        }
    }

    private fun clearEvent() { //清除
        val map = HashMap<String, Any>()
        // The clear request carries no parameters, only an empty map.
        mPresenter.clearData(map)
    }

    override fun loadData(params: HashMap<String, Any>) {
        val memoryIndex = GlobalConfigHelper.instance.globalMemoryIndex
        // When no memory index is cached, visibility is left unchanged.
        memoryIndex?.let { visibility = if (TextUtils.equals("1", memoryIndex.value3)) View.VISIBLE else View.GONE }
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    override fun getResLayoutId(): Int {
        return R.layout.widget_home_analog_data
    }

    private fun sendGetHomeDataEvent(fake: String?) {
        // A null flag does nothing: the global flag is not touched and no refresh is sent.
        fake?.let {
            GlobalConfigHelper.instance.fake = fake
            RxBus.getInstance().send(RxEventRefreshHomeData())
        }
    }

    override fun onSuccess(response: GlobalMemoryIndex?) {
        response?.let {
            visibility = if (TextUtils.equals("1", response.value3)) View.VISIBLE else View.GONE
            // A missing value3 is stored as an empty string, so the global fake flag is never null
            // after a successful load.
            GlobalConfigHelper.instance.fake = if (response.value3 == null) "" else response.value3
        }

    }

    override fun onClearSuccess() {
        visibility = View.GONE
        // Hiding first and then broadcasting the refresh makes the home screen reload with the
        // fake flag at "0".
        sendGetHomeDataEvent("0")
    }
}
