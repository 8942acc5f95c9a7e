/*
 * A read-only list of the invoice types that OCR can recognise. It adds a divider decoration and a
 * fixed footer, and each row shows the type's invoiceName and typeName. The whole list arrives in
 * one response, so it is never paged. Clicks do nothing.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.content.Context
import android.view.View
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.OcrInvoiceType
import cn.selvolix.puma.bean.OcrInvoiceTypeBean
import cn.selvolix.puma.contract.PickOcrInvoiceTypeContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 目前支持识别的发票类型
 */

class PickOcrInvoiceTypeFragment : BaseMvpListFragment<PickOcrInvoiceTypeContract.P, OcrInvoiceType>(), View.OnClickListener, PickOcrInvoiceTypeContract.View {

    override fun initView(view: View) {
        super.initView(view)
        setTitle("目前支持识别的发票类型")
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemDecoration(mActivity as Context))
        // The footer is attached to the adapter, so it stays below the rows however many there
        // are.
        mQuickAdapter.addFooterView(ViewUtil.getContentView(mActivity as Context, R.layout.foot_ocr_invoice_type))
    }

    override fun getAdapter(): BaseQuickAdapter<OcrInvoiceType, BaseViewHolder> {
        return object : QuickAdapter<OcrInvoiceType>(mList, R.layout.item_ocr_invoice_type) {

            override fun convert(holder: BaseViewHolder, item: OcrInvoiceType?) {
                // A null item binds nothing, so the row keeps any text left in its recycled view.
                item?.let {
                    holder.setText(R.id.tv_name, it.invoiceName)
                    holder.setText(R.id.tv_flag, it.typeName)
                }
            }
        }
    }


    override fun initEvent(view: View) {
        super.initEvent(view)
    }

    override fun onClick(v: View) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }

    override fun onSuccess(response: OcrInvoiceTypeBean?, loadType: Int, mCurPage: Int) {
        response?.let {
            // If remarkListVO is null, a null list is passed to handleData.
            val list = it.remarkListVO?.list
            // The list is marked as finished at page 1, which stops any further paging loads.
            handleData(mList, list, loadType, true, 1)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }
}
