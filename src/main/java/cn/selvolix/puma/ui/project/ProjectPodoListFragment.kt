/*
 * Lists a project's material inbound or outbound records, with quantity and amount totals in the
 * header. The type from the "paramsBean" argument sets the direction. initView turns it into the
 * word used in the title, the header labels and the row labels; initData passes it to the
 * presenter, and loadData sends it as ioType next to projectId. onSuccess merges each page into
 * mList and fills the header totals. Instead of a row click, the order-number line in each row is
 * a clickable span that opens the record's detail through takeDetail.
 */
package cn.selvolix.puma.ui.project

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.project.bean.ProjectPodoItem
import cn.selvolix.puma.ui.project.bean.ProjectPodoListBean
import cn.selvolix.puma.ui.project.contract.ProjectPodoListContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 项目材料出入库的单据列表
 */
class ProjectPodoListFragment : BaseMvpListFragment<ProjectPodoListContract.P, ProjectPodoItem>(), ProjectPodoListContract.View {
    private var mProjectId: String? = null
    private var mType: String? = null

    private var mTvTitle: TextView? = null
    private var mTvRightTitle: TextView? = null
    private var mTvAmount: TextView? = null
    private var mTvRightAmount: TextView? = null
    /**
     * Direction word for the labels: "入" for type "1" and "出" for type "2". For any other type it
     * stays null, and Kotlin string building then renders it as the text "null".
     */
    protected var mInOutName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val paramsBean = arguments!!.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                mProjectId = paramsBean.bizId
                mType = paramsBean.type
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mTvTitle = findViewById(R.id.tv_amount_title)
        mTvRightTitle = findViewById(R.id.tv_paid_amount_title)

        mTvAmount = findViewById(R.id.tv_amount)
        mTvRightAmount = findViewById(R.id.tv_paid_amount)

        // For example, type "2" gives the title 材料出库 and the header labels 出库数量 and 出库金额. The row
        // adapter also reads mInOutName when it binds each row.
        when (mType) {
            "1" -> mInOutName = "入"
            "2" -> mInOutName = "出"
        }
        mActivity.title = "材料${mInOutName}库"

        mTvTitle?.text = mInOutName + "库数量"
        mTvRightTitle?.text = "${mInOutName}库金额"
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity))
    }

    override fun initData(view: View) {
        super.initData(view)
        mPresenter?.setType(mType)
    }

    override fun loadData(loadType: Int) {
        mParams["projectId"] = mProjectId
        // Unlike the payroll list, the type is also sent in the request, as ioType.
        mParams["ioType"] = mType
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectPodoItem, BaseViewHolder> {
        return object : QuickAdapter<ProjectPodoItem>(mList, R.layout.item_project_podo) {
            override fun convert(helper: BaseViewHolder, item: ProjectPodoItem?) {
                if (item != null) {
                    helper.setText(R.id.tv_line1, item.productName.getFilterListTextValue())
                    helper.setText(R.id.tv_line2, "规格：${item.spec.getFilterListTextValue()}")
                    helper.setText(R.id.tv_line3, "产品编号：${item.productCode.getFilterListTextValue()}")
                    val textView = helper.getView<TextView>(R.id.tv_line4)
                    // The label, prefix and order number together, is built with a colorPrimary
                    // foreground and a click span whose onClick calls takeDetail for this row's
                    // item.
                    textView.text = SpannableUtils.getBuilder("${mInOutName}库单号：${item.podoNo.getFilterListTextValue()}")
                            .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                            .setClickSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    takeDetail(item)
                                }

                                // Keeps the primary color and turns off the underline that the
                                // default ClickableSpan drawing would add.
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = ViewUtil.getColor(R.color.colorPrimary)
                                    ds.isUnderlineText = false
                                }
                            })
                            .create()
                    // Without LinkMovementMethod, the TextView does not pass taps on to the
                    // ClickableSpan.
                    textView.movementMethod = LinkMovementMethod.getInstance();

                    // The quantity is formatted by fmtNum first and then combined with the item's
                    // unit by getProductNum.
                    helper.setText(R.id.tv_amount, "数量：${BizDataUtil.getProductNum(FmtUtil.fmtNum(item.quantity), item.unit)}")
                    helper.setText(R.id.tv_paid_amount, "金额：${FmtUtil.fmtAmount(item.cost)}")
                }
            }

        }
    }

    fun takeDetail(bean: ProjectPodoItem) {
        // Opens the detail for the record's bizType and podoId. Its callback starts the intent
        // with startActivityForResult and the REFRESH request code, not through an activity result
        // launcher.
        BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(bean.bizType, bean.podoId)) { intent ->
            startActivityForResult(intent, Constants.Request.REFRESH)
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
    }

    override fun onSuccess(response: ProjectPodoListBean, loadType: Int, currentPage: Int) {
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)

        // The header quantity uses fmtNum and the cost uses fmtAmount, the same formatting the
        // rows use; when totals is null, null is passed on to these formatters.
        mTvAmount?.text = FmtUtil.fmtNum(response.totals?.quantity)
        mTvRightAmount?.text = FmtUtil.fmtAmount(response.totals?.cost)

        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes() = R.layout.fragment_project_reimburse_list
}
